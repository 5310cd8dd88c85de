/*
 * Drives the educational-section form through its own widgets. One helper opens the form from the
 * section hub, one picks a certificate from its popup, and one types the five text fields and
 * presses save. rows() then reads the whole table back. The tests check the toast or dialog that
 * each save attempt raises, the stored row count, the draft flag, and the details list with its
 * confirmed delete. They also check that a record saved under one draft leaves the next draft's
 * list empty.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.EducationalInfoDb;
import database.MasterDb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EducationalInfoTest extends AppTest {

    /**
     * The cast holds only while the crdvw_educationalinfo card leads to EducationalInfo.
     */
    static EducationalInfo open() throws Exception {
        return (EducationalInfo) openSection(R.id.crdvw_educationalinfo);
    }

    /**
     * Degree, institute and board are fixed, so only year and marks vary between calls. Save is
     * pressed last, so each call is exactly one save attempt. A successful save clears the fields,
     * so each call retypes all five.
     */
    static void fill(EducationalInfo a, String year, String marks) {
        type(a, R.id.et_degrees_edu_info, "BSc Physics");
        type(a, R.id.et_institute_edu_info, "City College");
        type(a, R.id.et_board_edu_info, "State University");
        type(a, R.id.et_year_edu_info, year);
        type(a, R.id.et_marks_edu_info, marks);
        click(a.findViewById(R.id.tv_save_edu_info));
    }

    /**
     * The popup must be showing right after the click, or the assertion fails before any item is
     * chosen. idle() lets the pick settle before callers read the certificate text. In these tests
     * index 3 shows as Graduation and index 1 as 12th.
     */
    static void pick(EducationalInfo a, int certificate) {
        click(a.findViewById(R.id.tv_certificate_edu_info));
        assertTrue(a.certificateListPopup.isShowing());
        a.certificateListPopup.performItemClick(certificate);
        idle();
    }

    /**
     * Returns every stored row, not just the current draft's. As the first test's joined string
     * shows, columns 0 to 5 are certificate, degree, institute, year, marks and board.
     */
    static Cursor rows(Activity a) {
        return EducationalInfoDb.getInstance(a).getAllData();
    }

    @Test
    public void addTwoRowsViewTheListAndDeleteOne() throws Exception {
        EducationalInfo a = open();
        // Index 3 is read back as Graduation and is stored in column 0 of the first row.
        pick(a, 3);
        assertEquals("Graduation", ((TextView) a.findViewById(R.id.tv_certificate_edu_info)).getText().toString());
        fill(a, "2015", "78");
        assertEquals("Saved successfully.", toast());
        assertEquals("", ((TextView) a.findViewById(R.id.et_degrees_edu_info)).getText().toString());
        // The same data is saved again without a fresh certificate pick. It is refused as a
        // missing mandatory field, so the pick does not survive a successful save, and the row
        // count stays at 1.
        fill(a, "2011", "8.5");
        assertEquals("Please fill in all mandatory fields.", toast());
        assertEquals(1, rows(a).getCount());
        // After re-picking (index 1, shown as 12th), the identical year and marks save as a second
        // row.
        pick(a, 1);
        fill(a, "2011", "8.5");
        Cursor c = rows(a);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("Graduation|BSc Physics|City College|2015|78|State University", c.getString(0) + "|" + c.getString(1)
                + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4) + "|" + c.getString(5));
        // After the first successful save, the draft's flag at index 1 reads "1".
        assertEquals("1", draftFlag(1));

        View details = a.findViewById(R.id.bt_vw_details_edu_info);
        assertEquals(View.VISIBLE, details.getVisibility());
        click(details);
        assertEquals("View Educational Details", ((TextView) a.findViewById(R.id.tv_edu_info_nodata)).getText().toString());
        ListView list = a.findViewById(R.id.lv_edu_info_list);
        // Both rows are listed. The 12th row is rendered as a multi-line sentence built from its
        // stored fields, with marks suffixed "%/cgpa".
        assertEquals(2, list.getChildCount());
        assertEquals("12th:\nIn 2011\nCompleted BSc Physics from City College,\nUnder State University\nScoring 8.5 %/cgpa",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_edu_info_lv_child)).getText().toString());

        // Child 0 is the Graduation row. Confirming its delete leaves only the 2011 row in the
        // table, in the static alEduCareer list and in the ListView, which shrinks without
        // reopening the screen.
        click(list.getChildAt(0).findViewById(R.id.imgvw_del_edu_info_lv_child));
        SweetAlertDialog warning = (SweetAlertDialog) dialog();
        assertEquals("Delete this item!", warning.getTitleText());
        click(warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals("Deleted successfully.", toast());
        c = rows(a);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("2011", c.getString(3));
        assertEquals(1, EducationalInfo.alEduCareer.size());
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void yearOfPassingAndMarksChecks() throws Exception {
        EducationalInfo a = open();
        // The cases trace the bounds. y-51 and y+6 are rejected while y-50 and y+5 pass, so the
        // year must lie from 50 years back to 5 years ahead, and "201" fails as a year. Marks must
        // be strictly above 0 and below 100: "100", "0" and "55." fail, while "99" and "9.25"
        // pass.
        int y = Integer.parseInt(CommonValues.currentYear);
        String[][] cases = {{"" + (y - 51), "60", "year"}, {"" + (y + 6), "60", "year"}, {"201", "60", "year"},
                {"" + (y - 50), "100", "marks"}, {"" + (y - 50), "0", "marks"}, {"" + (y - 50), "55.", "marks"},
                {"" + (y - 50), "99", "ok"}, {"" + (y + 5), "9.25", "ok"}};
        int saved = 0;
        for (String[] k : cases) {
            // Resetting both shadows makes toast() and dialog() report only this iteration's
            // messages.
            ShadowToast.reset();
            ShadowDialog.reset();
            // A certificate is picked every round because a successful save clears the previous
            // pick.
            pick(a, 0);
            fill(a, k[0], k[1]);
            String what = k[0] + "/" + k[1];
            // A year failure raises an alert and no toast. A marks failure raises only its toast.
            // An accepted case gives the saved toast and no dialog.
            assertEquals(what, k[2].equals("year") ? "Invalid Year of Passing" : null,
                    dialog() == null ? null : ((SweetAlertDialog) dialog()).getTitleText());
            assertEquals(what, k[2].equals("marks") ? "Marks must be above 0 and below 100, e.g. 85 or 85.5."
                    : k[2].equals("ok") ? "Saved successfully." : null, toast());
            if (k[2].equals("ok")) saved++;
            // Each accepted case adds exactly one row and each rejected one adds none, so the
            // running count must match the table.
            assertEquals(what, saved, rows(a).getCount());
        }
    }

    @Test
    public void noCertificatePickedGivesMandatoryMessageAndSavesNothing() throws Exception {
        EducationalInfo a = open();
        fill(a, "2015", "78");
        assertEquals("Please fill in all mandatory fields.", toast());
        assertEquals(0, rows(a).getCount());
        // Nothing was saved, so the draft's flag stays "0" and the details button stays hidden.
        assertEquals("0", draftFlag(1));
        assertFalse(a.findViewById(R.id.bt_vw_details_edu_info).isShown());
    }

    @Test
    public void withoutAMasterRowTheCertificatePopupStillOpens() throws Exception {
        // The database is opened but no master row is inserted, and the form is started directly
        // instead of through the hub. The test passes if the popup still shows and accepts a
        // click.
        MasterDb.getInstance(RuntimeEnvironment.getApplication()).open();
        pick(start(EducationalInfo.class), 2);
    }

    @Test
    public void aNewDraftListsNoneOfASavedRecordsRows() throws Exception {
        EducationalInfo a = open();
        pick(a, 3);
        fill(a, "2015", "78");
        // Saves the current draft as a finished record. The form opened next belongs to a new
        // draft, whose static list starts empty even though a Graduation row was saved before.
        CvResumePdfTest.saveRecord("Asha", 0, 0);
        EducationalInfo b = open();
        assertEquals(0, EducationalInfo.alEduCareer.size());
        assertFalse(b.findViewById(R.id.bt_vw_details_edu_info).isShown());
    }
}
