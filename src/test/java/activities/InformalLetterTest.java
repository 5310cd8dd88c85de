/*
 * Exercises the informal-letter flow: the intro screen's template zoom, then the generate form
 * opened from its button. fill() types into eight fields that are aligned by index with its texts
 * array. A successful generate writes one PDF into the informal-letter folder, finishes the form
 * and starts a viewer with the file's path. The tests check the PDF text, the date rules, the need
 * for some body paragraph, and the error toast when the folder is missing.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import java.io.File;

import org.junit.Test;

public class InformalLetterTest extends AppTest {

    /**
     * The order matches the texts in fill(): from, date, opening, three body paragraphs, closing
     * and signature.
     */
    static final int[] FIELDS = {R.id.et_from_il, R.id.et_date_il, R.id.et_opening_il, R.id.et_body_intro,
            R.id.et_body_mainpart, R.id.et_body_finalpara, R.id.et_closing_il, R.id.et_sign_il};
    /**
     * Parsed once at class load. Every date case is built relative to it, so the tests keep their
     * meaning in any year.
     */
    static final int YEAR = Integer.parseInt(CommonValues.currentYear);

    static GenerateInformalLetter fill(GenerateInformalLetter form, String date, String intro) {
        // The main body paragraph is always empty, leaving the intro and the final paragraph as
        // the body text.
        String[] texts = {"Alice at home", date, "Dear Bob,", intro, "", "See you soon.", "With love,", "Alice"};
        for (int i = 0; i < FIELDS.length; i++) {
            type(form, FIELDS[i], texts[i]);
        }
        return form;
    }

    static GenerateInformalLetter open() throws Exception {
        InformalLetter home = start(InformalLetter.class);
        click(home.findViewById(R.id.tv_gen_informallettr));
        // The form is the activity started by the intro screen's generate button.
        return (GenerateInformalLetter) follow(home);
    }

    /**
     * File.listFiles returns null when the path is not a directory. Callers therefore use this
     * only while the folder exists.
     */
    static File[] letters() {
        return new File(CommonValues.INFORMAL_LETTER_PATH).listFiles();
    }

    @Test
    public void templateZoomsAndGenerateWritesTheLetterAndOpensIt() throws Exception {
        InformalLetter home = start(InformalLetter.class);
        View zoom = home.findViewById(R.id.fl_zoomimg_informal_letter);
        assertEquals(View.GONE, zoom.getVisibility());
        click(home.findViewById(R.id.imgvw_template_informal_letter));
        assertEquals(View.VISIBLE, zoom.getVisibility());
        click(home.findViewById(R.id.imgvw_cross_informal_letter));
        assertEquals(View.GONE, zoom.getVisibility());

        GenerateInformalLetter form = fill(open(), "5-6-" + YEAR, "How are you?");
        click(form.findViewById(R.id.tv_gen_informallettr));
        assertEquals("Successfully generated.", toast());
        // Exactly one letter is expected in the folder after one generation.
        File pdf = only(CommonValues.INFORMAL_LETTER_PATH);
        String text = pdfText(pdf);
        // Besides each typed field, the text must hold the "From," heading and the "Date: " prefix
        // that the letter adds around them.
        for (String s : new String[]{"From,", "Alice at home", "Date: 5-6-" + YEAR, "Dear Bob,", "How are you?",
                "See you soon.", "With love,", "Alice"}) {
            assertTrue(s, text.contains(s));
        }
        // Generating both finishes the form and starts a viewer whose extra is the new file's
        // absolute path.
        assertTrue(form.isFinishing());
        assertEquals(pdf.getAbsolutePath(), shadowOf(form).getNextStartedActivity().getStringExtra(CommonValues.intent_key));
    }

    @Test
    public void letterDateMustBeThisYearOrNextWithDayAndMonthInRange() throws Exception {
        GenerateInformalLetter form = open();
        // Each of these is rejected: last year, two years ahead, day 32, month 13, dots instead of
        // dashes, no year, and a non-numeric day. Each raises the Invalid Date alert, returns
        // focus to the date field and writes no file.
        for (String date : new String[]{"5-6-" + (YEAR - 1), "5-6-" + (YEAR + 2), "32-6-" + YEAR, "5-13-" + YEAR, "5.6." + YEAR, "5-6",
                "ab-6-" + YEAR}) {
            click(fill(form, date, "Hi").findViewById(R.id.tv_gen_informallettr));
            SweetAlertDialog alert = (SweetAlertDialog) dialog();
            assertTrue(date, alert.isShowing());
            assertEquals("Invalid Date", alert.getTitleText());
            assertEquals(form.getString(R.string.invalidLetterDate), alert.getContentText());
            assertTrue(form.findViewById(R.id.et_date_il).isFocused());
            // The alert is dismissed before the next attempt, so each round starts with none
            // showing.
            alert.dismiss();
            assertEquals(0, letters().length);
        }
        // The first day of next year is accepted, which with the cases above bounds the date to
        // this year or next.
        click(fill(form, "1-1-" + (YEAR + 1), "Hi").findViewById(R.id.tv_gen_informallettr));
        assertTrue(pdfText(only(CommonValues.INFORMAL_LETTER_PATH)).contains("Date: 1-1-" + (YEAR + 1)));
    }

    @Test
    public void letterWithoutAnyBodyParagraphGivesTheMandatoryMessage() throws Exception {
        // The intro is empty and the final paragraph is cleared too. With the main part always
        // empty, no body text remains.
        GenerateInformalLetter form = fill(open(), "5-6-" + YEAR, "");
        type(form, R.id.et_body_finalpara, "");
        click(form.findViewById(R.id.tv_gen_informallettr));
        assertEquals(form.getString(R.string.mandatoryFieldMessage), toast());
        assertEquals(0, letters().length);
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aLetterThatCannotBeWrittenGivesTheErrorMessage() throws Exception {
        GenerateInformalLetter form = fill(open(), "5-6-" + YEAR, "Hi");
        // The letter folder is removed before generating, so writing the PDF fails. File.delete
        // removes a directory only when it is empty.
        new File(CommonValues.INFORMAL_LETTER_PATH).delete();
        click(form.findViewById(R.id.tv_gen_informallettr));
        assertEquals(form.getString(R.string.errorMessage), toast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
