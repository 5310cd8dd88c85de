/*
 * Drives the saved-list screen under Robolectric, using records saved through saveRecord. The
 * first test checks the rows and their text. It then generates from one row, opens a row's details
 * and deletes rows one by one through delete, which confirms the dialog and returns the recreated
 * activity. The second test goes from the list to details, then home, then back, using the
 * lifecycle calls a device makes, and checks that a delete still works afterwards.
 * CommonValues.TOKEN is shared static state: opening details sets it, and the test sets it itself
 * before querying the tables.
 */
package activities;

import static activities.CvResumePdfTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SavedListTest extends AppTest {

    /** Confirms a row's delete and gives the list that then shows; the screen recreates itself. */
    static SavedList delete(ActivityController<SavedList> c, int row) {
        // The old instance stays in s so isDestroyed can prove the confirm recreated the screen.
        // c.get() then returns the new one, so views a caller found before the delete belong to a
        // destroyed activity and must be looked up again.
        SavedList s = c.get();
        // getChildAt takes the on-screen child position, so row is the row's place in the list as
        // shown, with 0 the first.
        click(((ListView) s.findViewById(R.id.lv_saved_list_cv_resume)).getChildAt(row).findViewById(R.id.imgvw_del_savedlist_cv_resume));
        assertEquals("Delete this item!", ((cn.pedant.SweetAlert.SweetAlertDialog) dialog()).getTitleText());
        // Nothing is removed until this confirm button is clicked; the first click only opens the
        // dialog.
        click(dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals("Deleted successfully.", toast());
        assertTrue(s.isDestroyed());
        return c.get();
    }

    @Test
    public void savedRecordsAreListedGenerateOpenDetailsAndDeleteFromEveryTable() throws Exception {
        // Only Asha's token is kept, because the test later compares it with CommonValues.TOKEN
        // and puts it back to query the tables.
        String asha = saveRecord("Asha", 1, 1);
        saveRecord("Bina", 1, 1);
        start(InsertInfo.class);
        ActivityController<SavedList> c = Robolectric.buildActivity(SavedList.class).setup();
        SavedList s = c.get();
        ListView lv = s.findViewById(R.id.lv_saved_list_cv_resume);
        // Two records give two rows in the order they were saved, Asha first and Bina second.
        assertEquals(2, lv.getCount());
        assertEquals("Asha", text(lv.getChildAt(0), R.id.tv_name_savedlist_cv_resume));
        assertEquals("9876543210\nbina@mail.com", text(lv.getChildAt(1), R.id.tv_des_savedlist_cv_resume));
        // Generating from row 1 must use Bina's record only, so Asha's name must not appear in the
        // result.
        String resume = generate(s, 1, false);
        assertTrue(resume.contains("BINA") && !resume.contains("ASHA"));

        click(lv.getChildAt(0).findViewById(R.id.tv_vwdetails_savedlist_cv_resume));
        assertEquals(ViewDetailsCvResume.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // Opening details from row 0 leaves that row's token in CommonValues.TOKEN.
        assertEquals(asha, CommonValues.TOKEN);

        // Row 0 is Asha. The returned activity replaces s, and the list is found again on it.
        s = delete(c, 0);
        lv = s.findViewById(R.id.lv_saved_list_cv_resume);
        assertEquals(1, lv.getCount());
        assertEquals("Bina", text(lv.getChildAt(0), R.id.tv_name_savedlist_cv_resume));
        assertTrue(generate(s, 0, true).contains("Name: BINA"));
        // Asha's token goes back into CommonValues.TOKEN so the queries below look at the deleted
        // record. The six counts are summed, so a row left in any one table makes the total
        // non-zero.
        CommonValues.TOKEN = asha;
        assertEquals(0, PersonalInfoDb.getInstance(s).getDataBasedOnToken().getCount() + EducationalInfoDb.getInstance(s).getAllData().getCount()
                + ItSkillsDb.getInstance(s).getAllData().getCount() + AchivementsHobbiesDb.getInstance(s).getAllData().getCount()
                + ProjectsTrainingsDb.getInstance(s).getAllData().getCount() + OthersInfoDb.getInstance(s).getAllData().getCount());
        // Only Bina's entry remains in the master list.
        assertEquals(1, MasterDb.getInstance(s).getAllSavedData().getCount());

        // Deleting the last row empties the list, which the screen shows as the no-data image with
        // the list hidden.
        s = delete(c, 0);
        assertEquals(View.VISIBLE, s.findViewById(R.id.imgvw_no_data).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.lv_saved_list_cv_resume).getVisibility());
    }

    @Test
    public void listStillDeletesAfterDetailsHomeAndBack() throws Exception {
        saveRecord("Asha", 1, 1);
        saveRecord("Bina", 1, 1);
        // Each step runs in a device's order: the next screen resumes before the one left stops.
        ActivityController<SavedList> c = Robolectric.buildActivity(SavedList.class).setup();
        click(((ListView) c.get().findViewById(R.id.lv_saved_list_cv_resume)).getChildAt(0).findViewById(R.id.tv_vwdetails_savedlist_cv_resume));
        // The list pauses before details is built from the intent it started, and stops only once
        // details has resumed.
        c.pause();
        ActivityController<ViewDetailsCvResume> details = Robolectric.buildActivity(ViewDetailsCvResume.class, shadowOf(c.get()).getNextStartedActivity()).setup();
        c.stop();
        // The home icon starts HomeScreenActivity from details; details is then stopped and
        // destroyed.
        click(details.get().findViewById(R.id.imgvw_homepage));
        details.pause();
        ActivityController<HomeScreenActivity> home = Robolectric.buildActivity(HomeScreenActivity.class, shadowOf(details.get()).getNextStartedActivity()).setup();
        details.stop().destroy();
        // Back on home returns to the list: home pauses, the list restarts and resumes, and home
        // is torn down last.
        home.get().onBackPressed();
        home.pause();
        c.restart().start().resume();
        home.stop().destroy();

        // The delete runs on the list that went through stop and restart, and must still remove
        // Asha's record.
        SavedList s = delete(c, 0);
        assertEquals("Bina", text(((ListView) s.findViewById(R.id.lv_saved_list_cv_resume)).getChildAt(0), R.id.tv_name_savedlist_cv_resume));
        assertEquals(1, MasterDb.getInstance(s).getAllSavedData().getCount());
    }
}
