/*
 * Covers the OthersInfo section reached from the InsertInfo hub. Family and language fields are
 * typed as text, gender and marital status come from two list popups, and the date of birth is
 * validated before the row is saved to OthersInfoDb. row flattens the single stored row into eight
 * pipe-joined columns, so a whole save is compared as one string. Reopening from the same hub
 * shows the saved values loaded back, and an edit updates that one row rather than adding another.
 */
package activities;

import static activities.CvResumePdfTest.*;
import static org.junit.Assert.*;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.OthersInfoDb;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class OthersInfoTest extends AppTest {

    /**
     * The cast relies on the card click having started OthersInfo.
     */
    static OthersInfo open(InsertInfo hub) throws Exception {
        click(hub.findViewById(R.id.crdvw_othersinfo));
        return (OthersInfo) follow(hub);
    }

    static void fill(OthersInfo o, String dob) {
        // Values pair by index with the ids below; the date of birth goes last.
        String[] values = {"ram", "farmer", "sita", "teacher", "english", dob};
        int[] ids = {R.id.et_father_name_othersinfo, R.id.et_father_occupation_othersinfo, R.id.et_mother_name_othersinfo,
                R.id.et_mother_occupation_othersinfo, R.id.et_lang_othersinfo, R.id.et_dob_othersinfo};
        for (int i = 0; i < ids.length; i++) {
            type(o, ids[i], values[i]);
        }
    }

    /**
     * gender and status are popup row positions; as the tests expect, 0 gives Male/Single and 1
     * gives Female/Married.
     */
    static void choose(OthersInfo o, int gender, int status) {
        click(o.findViewById(R.id.tv_gender));
        assertTrue(o.genderListPopup.isShowing());
        o.genderListPopup.performItemClick(gender);
        click(o.findViewById(R.id.tv_marital_status));
        o.maritalstatusListPopup.performItemClick(status);
        idle();
        assertFalse(o.genderListPopup.isShowing() || o.maritalstatusListPopup.isShowing());
    }

    static String row(OthersInfo o) {
        android.database.Cursor c = OthersInfoDb.getInstance(o).getAllData();
        // Exactly one row is expected, so a second save that inserted instead of updating would
        // fail here.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // No separator after the eighth column, giving "ram|farmer|...|15-08-1990".
            s.append(c.getString(i)).append(i < 7 ? "|" : "");
        }
        return s.toString();
    }

    @Test
    public void familyPopupsSaveThenReopenAndUpdate() throws Exception {
        InsertInfo hub = start(InsertInfo.class);
        OthersInfo o = open(hub);
        click(o.findViewById(R.id.tv_family_det));
        // The header toggles the family block: the first click hides it and the second shows it
        // again.
        assertEquals(View.GONE, o.findViewById(R.id.ll_family_det).getVisibility());
        click(o.findViewById(R.id.tv_family_det));
        assertEquals(View.VISIBLE, o.findViewById(R.id.ll_family_det).getVisibility());
        fill(o, "15-08-1990");
        choose(o, 1, 1);
        assertEquals("Female", text(o, R.id.tv_gender));
        assertEquals("Married", text(o, R.id.tv_marital_status));
        click(o.findViewById(R.id.tv_save_othersinfo));
        assertEquals("Saved successfully.", toast());
        assertTrue(o.isFinishing());
        assertEquals("ram|farmer|sita|teacher|Female|Married|english|15-08-1990", row(o));
        // "1" at draftFlag(5) shows this section's master flag was set by the save.
        assertEquals("1", draftFlag(5));

        o = open(hub);
        assertEquals("sita", text(o, R.id.et_mother_name_othersinfo));
        assertEquals("Married", text(o, R.id.tv_marital_status));
        type(o, R.id.et_lang_othersinfo, "english, hindi");
        click(o.findViewById(R.id.tv_save_othersinfo));
        assertTrue(o.isFinishing());
        // Only the language column changes, and row() still finds a single row.
        assertEquals("ram|farmer|sita|teacher|Female|Married|english, hindi|15-08-1990", row(o));
    }

    @Test
    public void saveNeedsEveryFieldAndADateOfBirthWithinSixtyYears() throws Exception {
        OthersInfo o = open(start(InsertInfo.class));
        fill(o, "15-08-1990");
        click(o.findViewById(R.id.tv_save_othersinfo));
        // Gender and marital status are still unset, so the mandatory check stops the save before
        // the date is looked at.
        assertEquals("Please fill in all mandatory fields.", toast());
        choose(o, 0, 0);
        int year = Integer.parseInt(CommonValues.currentYear);
        // Tomorrow in dd-MM-yyyy form, a date in the future.
        String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        for (String dob : new String[]{"15/08/1990", "1990-08-15", "32-01-1990", "15-13-1990", "aa-08-1990",
                "31-12-" + (year - 61), tomorrow}) {
            type(o, R.id.et_dob_othersinfo, dob);
            click(o.findViewById(R.id.tv_save_othersinfo));
            SweetAlertDialog d = (SweetAlertDialog) dialog();
            assertTrue(dob, d.isShowing() && d.getTitleText().equals("Invalid DOB"));
            assertEquals("Please enter a valid date of birth as dd-mm-yyyy.", d.getContentText());
            d.dismiss();
            assertEquals(0, OthersInfoDb.getInstance(o).getAllData().getCount());
        }
        // 1 January sixty years back is accepted, so it sits inside the lower bound; fill also
        // retypes every field.
        fill(o, "01-01-" + (year - 60));
        click(o.findViewById(R.id.tv_save_othersinfo));
        // Male and Single come from choose(o, 0, 0) earlier.
        assertEquals("ram|farmer|sita|teacher|Male|Single|english|01-01-" + (year - 60), row(o));
    }
}
