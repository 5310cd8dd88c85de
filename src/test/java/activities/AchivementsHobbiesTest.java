/*
 * Drives the achievements and hobbies form the way a user would. It adds entries, checks the saved
 * rows in the database and the draft's master flag, lists the entries in the dialog and deletes
 * them one by one. Row counts are read straight from AchivementsHobbiesDb, so each check sees what
 * the screen actually stored.
 */
package activities;

import static activities.CvResumePdfTest.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.R;

import database.AchivementsHobbiesDb;

import org.junit.Test;

public class AchivementsHobbiesTest extends AppTest {

    /**
     * Reached through InsertInfo's card rather than started directly, so the form gets the intent
     * the hub sends.
     */
    static AchivementsHobbies open() throws Exception {
        return (AchivementsHobbies) openSection(R.id.crdvw_achievements_hobbies);
    }

    /**
     * Fills all four fields, then taps save. Empty strings leave the optional fields blank.
     */
    static void add(AchivementsHobbies a, String title, String des, String org, String contact) throws Exception {
        Thread.sleep(2); // the row id is the clock's millisecond
        type(a, R.id.et_achv_hobbies_title, title);
        type(a, R.id.et_achv_hobbies_des, des);
        type(a, R.id.et_achv_hobbies_org_name, org);
        type(a, R.id.et_achv_hobbies_org_contact, contact);
        click(a.findViewById(R.id.tv_achv_hobbies_save));
    }

    /**
     * The count comes from the database, not the list, so it also covers rows the screen never
     * shows.
     */
    static int rows(AchivementsHobbies a) {
        return AchivementsHobbiesDb.getInstance(a).getAllData().getCount();
    }

    /**
     * Taps the row's delete icon, confirms in the alert and expects the success toast. It
     * therefore fails if the alert never appears.
     */
    static void delete(ListView lv, int row) {
        click(lv.getChildAt(row).findViewById(R.id.imgvw_del_achv_lv_child));
        SweetAlertDialog d = (SweetAlertDialog) dialog();
        assertEquals("Delete this item!", d.getTitleText());
        click(d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals("Deleted successfully.", toast());
    }

    @Test
    public void addListAndDeleteEntries() throws Exception {
        AchivementsHobbies a = open();
        type(a, R.id.et_achv_hobbies_des, "Won the state cup");
        // The label counts down characters left: "Won the state cup" has 17 characters and the
        // label shows 183, so the limit is 200.
        assertEquals("* Description (183 characters) :", text(a, R.id.tv_achv_hobbies_des));
        add(a, "Chess", "Won the state cup", "Chess club", "9876543210");
        assertEquals("Saved successfully.", toast());
        // A successful save clears the form, so the next add starts from empty fields.
        assertEquals("", text(a, R.id.et_achv_hobbies_title));
        add(a, "Painting", "Oil colours", "", "");
        assertEquals(2, rows(a));
        assertEquals("9876543210", cell(AchivementsHobbiesDb.getInstance(a).getAllData(), 3));
        // Column 3 of the draft's master row turns to "1" once this section holds a row.
        assertEquals("1", draftFlag(3));

        click(a.findViewById(R.id.tv_achv_hobbies_list));
        ListView lv = a.findViewById(R.id.lv_achv_dialogplus);
        assertEquals(2, lv.getChildCount());
        View first = lv.getChildAt(0), second = lv.getChildAt(1);
        assertEquals("1. Chess", text(first, R.id.tv_achv_title_lv_child));
        assertEquals("Chess club\n9876543210", text(first, R.id.tv_org_det_lv_child));
        // The second entry has no organisation or contact, so its organisation line is hidden
        // rather than shown blank.
        assertEquals(View.GONE, second.findViewById(R.id.tv_org_det_lv_child).getVisibility());

        delete(lv, 0);
        assertEquals(1, rows(a));
        assertEquals("1", draftFlag(3));
        // After the first row is deleted, the list is rebuilt and numbered again, so Painting
        // becomes item 1.
        assertEquals("1. Painting", text(lv.getChildAt(0), R.id.tv_achv_title_lv_child));
        delete(lv, 0);
        assertEquals(0, rows(a));
        // The flag goes back to "0" only when the last row is gone. One remaining row kept it at
        // "1".
        assertEquals("0", draftFlag(3));
        // Deleting the last entry closes the list dialog, so its ListView is no longer in the
        // window.
        assertNull(a.findViewById(R.id.lv_achv_dialogplus));
    }

    @Test
    public void saveNeedsTitleAndDescriptionAndAValidOptionalContact() throws Exception {
        AchivementsHobbies a = open();
        add(a, "Chess", "", "", "");
        assertEquals("Please fill in all mandatory fields.", toast());
        // Only the last three contacts are accepted: an e-mail, the 8-digit "98765432" and an
        // empty contact, which is optional.
        String[] contacts = {"abc", "1234567890", "+919876543210", "9876543", "a.b@mail.co", "98765432", ""};
        for (int i = 0; i < contacts.length; i++) {
            add(a, "Chess", "Cup", "", contacts[i]);
            assertEquals(contacts[i], i < 4 ? "The contact must be an e-mail id or a mobile number." : "Saved successfully.", toast());
            // Each accepted save adds one row. For i = 4, 5 and 6 the count is 1, 2 and 3, which
            // is max(0, i - 3), while i below 4 stays at 0.
            assertEquals(contacts[i], Math.max(0, i - 3), rows(a));
        }
    }
}
