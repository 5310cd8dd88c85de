/*
 * Exercises the official-letter flow end to end. OfficialLetter shows eight step rows and a
 * generate button, and each click finishes it and starts GenerateOfficialLetter. That form is
 * filled, validated and written to a PDF under OFFICIAL_LETTER_PATH, whose text is then read back.
 * open and fill are shared steps, and letters() lists the output folder so a test can prove
 * nothing was written. Date expectations hang on YEAR, so the accepted range moves with the clock.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import java.io.File;

import org.junit.Test;

public class OfficialLetterTest extends AppTest {

    /**
     * FIELDS and STEPS are parallel: step row i is expected to focus FIELDS[i], so their orders
     * must stay matched.
     */
    static final int[] FIELDS = {R.id.et_from_ol, R.id.et_date_ol, R.id.et_to_ol, R.id.et_subject_ol,
            R.id.et_salutation_ol, R.id.et_body_ol, R.id.et_signoff_ol, R.id.et_enclosure_ol};
    static final int[] STEPS = {R.id.ll_ol_step_1, R.id.ll_ol_step_2, R.id.ll_ol_step_3, R.id.ll_ol_step_4,
            R.id.ll_ol_step_5, R.id.ll_ol_step_6, R.id.ll_ol_step_7, R.id.ll_ol_step_8};
    /**
     * Parsed once at class load; a NumberFormatException here fails every test in the class.
     */
    static final int YEAR = Integer.parseInt(CommonValues.currentYear);

    /**
     * Each call starts a fresh OfficialLetter, so a step screen is never reused between rows.
     */
    static GenerateOfficialLetter open(int id) throws Exception {
        OfficialLetter steps = start(OfficialLetter.class);
        click(steps.findViewById(id));
        assertTrue(steps.isFinishing());
        return (GenerateOfficialLetter) follow(steps);
    }

    static GenerateOfficialLetter fill(GenerateOfficialLetter form, String date) {
        // Eight texts in FIELDS order; the enclosure stays empty so tests can set it on their own.
        String[] texts = {"Alice Sender", date, "Bob Manager", "Leave Request", "Dear Sir", "Please grant me leave.", "Alice", ""};
        for (int i = 0; i < FIELDS.length; i++) {
            type(form, FIELDS[i], texts[i]);
        }
        return form;
    }

    static File[] letters() {
        // listFiles returns null when the folder is missing, and letters().length would then
        // throw.
        return new File(CommonValues.OFFICIAL_LETTER_PATH).listFiles();
    }

    @Test
    public void stepRowsFocusTheirFieldAndGenerateWritesTheLetterAndOpensIt() throws Exception {
        for (int i = 0; i < STEPS.length; i++) {
            GenerateOfficialLetter form = open(STEPS[i]);
            // step_value is the 1-based row number as a string; STEPS[0] carries "1".
            assertEquals(String.valueOf(i + 1), form.getIntent().getStringExtra("step_value"));
            assertTrue("step " + (i + 1), form.findViewById(FIELDS[i]).isFocused());
        }
        GenerateOfficialLetter form = fill(open(R.id.bt_gen_officiallettr), "5-6-" + YEAR);
        type(form, R.id.et_enclosure_ol, "Medical certificate");
        click(form.findViewById(R.id.tv_gen_officiallettr));
        assertEquals("Successfully generated.", toast());
        File pdf = only(CommonValues.OFFICIAL_LETTER_PATH);
        String text = pdfText(pdf);
        // "From,", "To," and "Thanking You," are not typed into any field, so finding them shows
        // the letter layout wrapped the typed values.
        for (String s : new String[]{"From,", "Alice Sender", "Date: 5-6-" + YEAR, "To,", "Bob Manager", "Subject: Leave Request",
                "Dear Sir", "Please grant me leave.", "Thanking You,", "Enclosure: Medical certificate"}) {
            assertTrue(s, text.contains(s));
        }
        assertTrue(form.isFinishing());
        // The PDF's absolute path is handed on under CommonValues.intent_key, which is how the
        // written letter gets opened.
        assertEquals(pdf.getAbsolutePath(), shadowOf(form).getNextStartedActivity().getStringExtra(CommonValues.intent_key));
    }

    @Test
    public void letterDateMustBeThisYearOrNextWithDayAndMonthInRange() throws Exception {
        GenerateOfficialLetter form = open(R.id.bt_gen_officiallettr);
        // Rejected in turn: last year, two years ahead, day 32, month 13, slashes, a missing year
        // and a non-numeric day.
        for (String date : new String[]{"5-6-" + (YEAR - 1), "5-6-" + (YEAR + 2), "32-6-" + YEAR, "5-13-" + YEAR, "5/6/" + YEAR, "5-6",
                "ab-6-" + YEAR}) {
            // The same form is reused; fill rewrites all eight fields each round, so only the date
            // differs.
            click(fill(form, date).findViewById(R.id.tv_gen_officiallettr));
            SweetAlertDialog alert = (SweetAlertDialog) dialog();
            assertTrue(date, alert.isShowing());
            assertEquals("Invalid Date", alert.getTitleText());
            assertEquals(form.getString(R.string.invalidLetterDate), alert.getContentText());
            // After the alert, the date field holds focus for correction.
            assertTrue(form.findViewById(R.id.et_date_ol).isFocused());
            alert.dismiss();
            assertEquals(0, letters().length);
        }
        // The last day of next year is accepted, the top of the allowed range.
        click(fill(form, "31-12-" + (YEAR + 1)).findViewById(R.id.tv_gen_officiallettr));
        assertTrue(pdfText(only(CommonValues.OFFICIAL_LETTER_PATH)).contains("Date: 31-12-" + (YEAR + 1)));
    }

    @Test
    public void emptySubjectGivesTheMandatoryMessageAndWritesNothing() throws Exception {
        GenerateOfficialLetter form = fill(open(R.id.bt_gen_officiallettr), "5-6-" + YEAR);
        // Clearing only the subject after a full fill ties the mandatory message to that one
        // field.
        type(form, R.id.et_subject_ol, "");
        click(form.findViewById(R.id.tv_gen_officiallettr));
        assertEquals(form.getString(R.string.mandatoryFieldMessage), toast());
        assertEquals(0, letters().length);
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aLetterThatCannotBeWrittenGivesTheErrorMessage() throws Exception {
        GenerateOfficialLetter form = fill(open(R.id.bt_gen_officiallettr), "5-6-" + YEAR);
        // Removing the output folder before generating makes the write fail.
        new File(CommonValues.OFFICIAL_LETTER_PATH).delete();
        click(form.findViewById(R.id.tv_gen_officiallettr));
        assertEquals(form.getString(R.string.errorMessage), toast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
