/*
 * Tests the hub where a CV record is assembled from six sections. A draft token matching Token_
 * plus digits is kept in CommonValues.TOKEN and in TinyDB, and an unsaved master row holds one
 * flag per section. The hub shows a frame for each set flag. Saving is allowed only when all six
 * flags are set, and then turns the row into a saved record and clears the stored token. Refresh
 * erases a draft's sections, and edit mode loads a saved record with save and refresh hidden.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;
import com.bradetro.pdfwriter.TinyDB;

import database.MasterDb;
import database.PersonalInfoDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class InsertInfoTest extends AppTest {

    /**
     * These are the section columns set through updateData. They are aligned by index with FRAMES
     * and with the six columns that masterRow reads.
     */
    static final String[] SECTIONS = {"personal_info", "educational_info", "it_info", "achivements_hobbies",
            "projects_trainings", "others_info"};
    static final int[] FRAMES = {R.id.fl_personalinfo, R.id.fl_educationalinfo, R.id.fl_itskills,
            R.id.fl_achievements_hobbies, R.id.fl_projects_trainings, R.id.fl_othersinfos};

    /** Opens InsertInfo from the CV/résumé hub's card, as a user does. */
    static ActivityController<InsertInfo> openInsertInfo() {
        CvOrResume hub = start(CvOrResume.class);
        click(hub.findViewById(R.id.crdvw_insertinfo));
        // Replays the intent recorded from the hub through a controller, so tests can later pause,
        // resume and destroy the activity.
        return Robolectric.buildActivity(InsertInfo.class, shadowOf(hub).getNextStartedActivity()).setup();
    }

    /**
     * Returns one digit per section frame in FRAMES order, 1 when the frame is visible. For
     * example, only personal and others visible gives "100001".
     */
    static String frames(InsertInfo a) {
        StringBuilder s = new StringBuilder();
        for (int id : FRAMES) {
            s.append(a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return s.toString();
    }

    /**
     * Joins the first six columns of the unsaved row. An empty string means no unsaved row exists,
     * as after a completed save.
     */
    static String masterRow() {
        Cursor c = MasterDb.getInstance(RuntimeEnvironment.getApplication()).getAllUnsavedData();
        StringBuilder s = new StringBuilder();
        if (c.moveToFirst()) {
            for (int i = 0; i < 6; i++) s.append(c.getString(i));
        }
        return s.toString();
    }

    @Test
    public void newDraftOpensSectionsAndSavesOnlyWhenAllSixAreDone() throws Exception {
        ActivityController<InsertInfo> c = openInsertInfo();
        InsertInfo a = c.get();
        String token = CommonValues.TOKEN;
        assertTrue(token.matches("Token_\\d+"));
        assertEquals(token, new TinyDB(a).getString("token"));
        // A fresh draft already has a master row with every flag at 0.
        assertEquals("000000", masterRow());
        assertEquals("000000", frames(a));

        int[] cards = {R.id.crdvw_personalinfo, R.id.crdvw_educationalinfo, R.id.crdvw_itskills,
                R.id.crdvw_achievements_hobbies, R.id.crdvw_projects_trainings, R.id.crdvw_othersinfo};
        Class<?>[] forms = {PersonalInfo.class, EducationalInfo.class, ItSkills.class, AchivementsHobbies.class,
                ProjectsTrainings.class, OthersInfo.class};
        for (int i = 0; i < 6; i++) {
            click(a.findViewById(cards[i]));
            assertEquals(forms[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }

        MasterDb db = MasterDb.getInstance(a);
        // Five flags are set straight in the database. The hub is then cycled through pause and
        // resume before its frames are checked.
        for (int i = 0; i < 5; i++) db.updateData(SECTIONS[i]);
        c.pause().resume();
        assertEquals("111110", frames(a));
        click(a.findViewById(R.id.tv_save_insertinfo));
        // Five of six sections is refused and the flags stay as they were.
        assertEquals("Please save all six sections first.", toast());
        assertEquals("111110", masterRow());

        // Opening the hub again continues the same draft and token instead of starting a new one.
        InsertInfo again = openInsertInfo().get();
        assertEquals(token, CommonValues.TOKEN);
        assertEquals("111110", frames(again));

        db.updateData("others_info");
        c.pause().resume();
        click(a.findViewById(R.id.tv_save_insertinfo));
        // After the full save no unsaved row remains, one saved row exists, and the token stored
        // in TinyDB is cleared.
        assertEquals("", masterRow());
        assertEquals(1, db.getAllSavedDataToEdit().getCount());
        assertEquals("", new TinyDB(a).getString("token"));
        assertEquals("Saved", ((TextView) dialog().findViewById(R.id.tv_title_saved_successfully_dialog)).getText().toString());
        click(dialog().findViewById(R.id.tv_dismiss_saved_successfully_dialog));
        // Dismissing the saved dialog finishes the hub.
        assertTrue(a.isFinishing());
    }

    @Test
    public void refreshWarnsThenErasesTheDraftsSections() throws Exception {
        ActivityController<InsertInfo> c = openInsertInfo();
        InsertInfo a = c.get();
        click(a.findViewById(R.id.imgvw_refresh_insertinfo));
        // With no section saved, refresh only toasts and shows no warning dialog.
        assertEquals("Nothing to erase: no section is saved yet.", toast());

        click(a.findViewById(R.id.crdvw_personalinfo));
        PersonalInfo form = (PersonalInfo) follow(a);
        PersonalInfoTest.fill(form, "Ann Lee", "1 Main St", "9876543210", "ann@mail.com", "Build things");
        click(form.findViewById(R.id.tv_save_personal_info));
        // Personal is saved through its form and others is set directly, which gives the frames
        // "100001".
        MasterDb.getInstance(a).updateData("others_info");
        c.pause().resume();
        assertEquals("100001", frames(a));

        click(a.findViewById(R.id.imgvw_refresh_insertinfo));
        SweetAlertDialog warning = (SweetAlertDialog) dialog();
        assertEquals("Refresh All Data!", warning.getTitleText());
        click(warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals("All data erased.", toast());
        assertEquals("000000", masterRow());
        assertEquals("000000", frames(a));
        // After refresh, the personal table holds no rows for the current token.
        PersonalInfoDb.getInstance(a).open();
        assertEquals(0, PersonalInfoDb.getInstance(a).getDataBasedOnToken().getCount());
    }

    @Test
    public void editModeShowsTheSavedRecordWithoutSaveOrRefresh() throws Exception {
        MasterDb db = MasterDb.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        // Builds a saved record by hand: a fixed token, a master row with every section flag and
        // all_tables set, and one personal row. Setting isEditable then makes the hub open in edit
        // mode.
        CommonValues.TOKEN = "Token_1";
        db.insertData();
        for (String s : SECTIONS) db.updateData(s);
        db.updateData("all_tables");
        PersonalInfoDb p = PersonalInfoDb.getInstance(RuntimeEnvironment.getApplication());
        p.open();
        p.insertData("Ann Lee", "1 Main St", "ann@mail.com", "9876543210", "Build things");
        CommonValues.isEditable = true;

        // Started with no intent, straight into edit mode.
        ActivityController<InsertInfo> c = Robolectric.buildActivity(InsertInfo.class).setup();
        InsertInfo a = c.get();
        assertEquals("Token_1", CommonValues.TOKEN);
        // Edit mode keeps the record's token in CommonValues but stores none in TinyDB.
        assertEquals("", new TinyDB(a).getString("token"));
        assertEquals("111111", frames(a));
        assertEquals(View.GONE, a.findViewById(R.id.tv_save_insertinfo).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.imgvw_refresh_insertinfo).getVisibility());

        click(a.findViewById(R.id.crdvw_personalinfo));
        PersonalInfo form = (PersonalInfo) follow(a);
        assertEquals("Ann Lee", ((TextView) form.findViewById(R.id.et_name_personal_info)).getText().toString());
        // Destroying the hub resets the edit flag, so later screens open in normal mode.
        c.destroy();
        assertFalse(CommonValues.isEditable);
    }
}
