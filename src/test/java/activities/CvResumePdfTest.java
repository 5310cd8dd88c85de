/*
 * Generates CVs and résumés end to end. saveRecord fills all six sections of a new draft through
 * the database singletons, marks each section in MasterDb, and saves the draft on InsertInfo.
 * generate then taps a SavedList row, picks CV or résumé and waits for the viewer. The generated
 * PDF is read back and its text is checked for each section's fields and formatting. The last
 * tests deny the storage permission, remove the output folder or close a database, and check the
 * outcome: success, or the error toast with no viewer and no file.
 */
package activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.*;
import models.SetGetProfCareer;
import models.SetGetTechCareer;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CvResumePdfTest extends AppTest {

    /** Fills a new draft's six sections through the database classes as the section screens do, saves it on InsertInfo, gives its token. */
    static String saveRecord(String name, int jobs, int skills) {
        // The hub Context is passed to every getInstance, so each singleton, cleared by AppTest,
        // is bound to this activity.
        ActivityController<InsertInfo> c = Robolectric.buildActivity(InsertInfo.class).setup();
        InsertInfo hub = c.get();
        PersonalInfoDb.getInstance(hub).open();
        PersonalInfoDb.getInstance(hub).insertData(name, "park street", name.toLowerCase() + "@mail.com", "9876543210", "To build apps");
        EducationalInfoDb.getInstance(hub).open();
        EducationalInfoDb.getInstance(hub).insertData("Graduation", "delhi university", "b.tech", "iit delhi", "82", "2012");
        ArrayList<SetGetProfCareer> prof = new ArrayList<>();
        for (int i = 0; i < jobs; i++) {
            SetGetProfCareer p = new SetGetProfCareer();
            // The second job (i = 1) gets an empty designation, so the output shows how a blank
            // field renders.
            p.setCompanyName("acme" + i); p.setDesignation(i == 1 ? "" : "developer"); p.setFromDate("01-01-2013"); p.setToDate("Currently Working");
            prof.add(p);
        }
        ArrayList<SetGetTechCareer> tech = new ArrayList<>();
        for (int i = 0; i < skills; i++) {
            SetGetTechCareer t = new SetGetTechCareer();
            // The first skill is "[Java, SQL]" rated Expert and every later one is "[Python]"
            // rated Good. This lets a test tell which skill rows were stored.
            t.setProg_lang(i == 0 ? "[Java, SQL]" : "[Python]"); t.setRating(i == 0 ? "Expert" : "Good");
            tech.add(t);
        }
        ItSkillsDb.getInstance(hub).open();
        // The experience text depends on whether any job was added, and a record with 0 jobs later
        // shows as a fresher.
        ItSkillsDb.getInstance(hub).insertData(prof, tech, jobs > 0 ? "4 years - 2 months" : "0 years - 0 months", false);
        AchivementsHobbiesDb.getInstance(hub).open();
        AchivementsHobbiesDb.getInstance(hub).insertData("chess champion", "won the state cup", "chess club", "club@chess.org", "ID_1");
        ProjectsTrainingsDb.getInstance(hub).open();
        ProjectsTrainingsDb.getInstance(hub).insertData("pdf writer", "android app", "01-02-2015", "", true);
        OthersInfoDb.getInstance(hub).open();
        OthersInfoDb.getInstance(hub).insertData("ram", "farmer", "sita", "teacher", "english, hindi", "15-08-1990", "Single", "Male");
        for (String s : new String[]{"personal_info", "educational_info", "it_info", "achivements_hobbies", "projects_trainings", "others_info"}) {
            // Marks every section's master flag, so the draft counts as complete when it is saved.
            MasterDb.getInstance(hub).updateData(s);
        }
        // Pausing and resuming makes InsertInfo re-read the section flags before save is tapped.
        c.pause().resume();
        click(hub.findViewById(R.id.tv_save_insertinfo));
        // Returns the token that the save leaves in CommonValues.TOKEN.
        return CommonValues.TOKEN;
    }

    static String cell(Cursor c, int col) {
        // Always reads the first row, so the callers check single-row results or the first entry.
        c.moveToFirst();
        return c.getString(col);
    }

    static String text(Activity a, int id) {
        // Searches the whole window from its decor view, so views shown over the activity in its
        // window are found too.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void has(String text, String... parts) {
        for (String p : parts) {
            assertTrue(p, text.contains(p));
        }
    }

    /** Waits for the generated file's viewer to be started and gives the file's path. */
    static File opened(Activity from) throws Exception {
        Intent next = null;
        // Generation runs in the background, so the loop polls up to about 10 seconds, idling each
        // time, until the viewer intent is started.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            idle();
            next = shadowOf(from).getNextStartedActivity();
        }
        assertEquals(ViewPdf.class.getName(), next.getComponent().getClassName());
        assertEquals("Saved successfully.", toast());
        File f = new File(next.getStringExtra(CommonValues.intent_key));
        assertEquals(CommonValues.CV_RESUME_PATH, f.getParent());
        // The name must not contain '|' or ':', so it stays usable on shared storage.
        assertFalse(f.getName(), f.getName().matches(".*[|:].*"));
        return f;
    }

    /** Taps a saved-list row, picks CV or résumé and gives the text of the file the viewer opens. */
    static String generate(SavedList s, int row, boolean cv) throws Exception {
        ListView lv = s.findViewById(R.id.lv_saved_list_cv_resume);
        // Passes the row's view and position, so the list's item-click listener runs as it does on
        // a real tap.
        lv.performItemClick(lv.getChildAt(row), row, 0);
        idle();
        assertEquals("Generate as...", text(s, R.id.tv_dialogplus_title));
        click(s.findViewById(cv ? R.id.dialogplus_cv : R.id.dialogplus_resume));
        File f = opened(s);
        // The prefix shows which of the two templates was written.
        assertTrue(f.getName().startsWith(cv ? "Cv_" : "Resume_"));
        return pdfText(f);
    }

    @Test
    public void cvAndResumeHoldEverySectionAndOpenTheViewer() throws Exception {
        saveRecord("Asha", 2, 1);
        SavedList s = start(SavedList.class);
        String cv = generate(s, 0, true);
        // The expected text shows the CV's rules: the name in capitals, the first letter of
        // several fields capitalised, cells joined in table order, and an empty project end date
        // printed as "Currently Working".
        has(cv, "Curriculum Vitae", "Name: ASHA", "Address : Park street", "Email-id : asha@mail.com", "Mobile : 9876543210",
                "Graduation b.tech iit delhi delhi 2012 82", "Total Experience : 4 years - 2 months",
                "acme0 developer 01-01-2013 Currently Working", "acme1", "SUBJECTS KNOWN SELF-RATING", "[Java, SQL] Expert",
                "PROJECT NAME DESCRIPTION FROM DATE TO DATE", "pdf writer android app 01-02-2015 Currently Working",
                "chess champion won the state cup chess club club@chess.org", "Father's name : Ram", "Occupation : Farmer",
                "Mother's name : Sita", "Occupation : Teacher", "Date of Birth : 15-08-1990", "Marital Status : Single",
                "Gender : Male", "Languages Known : English, hindi", "Thank You !");
        String resume = generate(s, 0, false);
        // Only the first letter of a field is raised: "english, hindi" becomes "English, hindi",
        // and the company name is printed in capitals as "ACME0".
        has(resume, "ASHA", "Email-id : asha@mail.com", "Objectives", "To build apps", "Year of Passing : 2012",
                "Degree/Stream : B.tech", "Institute : Iit delhi", "Board/University : Delhi university", "Aggregate (% or CGPA) : 82",
                "Company Name : ACME0", "Company Name : ACME1", "Designation : Developer", "To Date : Currently Working",
                "Subjects Known : [Java, SQL]", "Self-Rating : Expert", "pdf writer android app", "chess champion",
                "Date of Birth : 15-08-1990", "Gender : Male", "Languages Known : English, hindi", "Thank You !");
        assertFalse(resume.contains("Curriculum Vitae"));
    }

    @Test
    public void fresherStateFollowsTheStoredFresherColumn() throws Exception {
        saveRecord("Asha", 1, 2);
        saveRecord("Bina", 0, 1);
        SavedList s = start(SavedList.class);
        // Row 0 is Asha's record, the first one saved, which has one job and two skills, so its
        // second skill "[Python] Good" must appear.
        String cv = generate(s, 0, true), resume = generate(s, 0, false);
        has(cv, "Total Experience : 4 years - 2 months", "acme0 developer", "[Python] Good");
        has(resume, "Company Name : ACME0", "Subjects Known : [Python]");
        assertFalse(cv.contains("FRESHER") || resume.contains("FRESHER"));
        cv = generate(s, 1, true);
        // Bina's record has no jobs, so its CV states FRESHER and has neither the experience line
        // nor the company table.
        has(cv, "Working Experience : FRESHER.");
        assertFalse(cv.contains("Total Experience") || cv.contains("COMPANY"));

        // Opens the row's details screen and then its professional-career card, where the stored
        // experience text appears.
        click(((ListView) s.findViewById(R.id.lv_saved_list_cv_resume)).getChildAt(0).findViewById(R.id.tv_vwdetails_savedlist_cv_resume));
        Activity details = follow(s);
        click(details.findViewById(R.id.crdvw_profcareer));
        assertEquals("Total Experience: 4 years - 2 months", text(details, R.id.tv_totalexp_cv_resume));
    }

    @Test
    public void generationBeforeThePermissionCallbackStillWritesIntoTheCvFolder() throws Exception {
        saveRecord("Asha", 1, 1);
        // The permission is denied after the record is saved. Generation must still write into the
        // CV folder and open the viewer.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(generate(start(SavedList.class), 0, true).contains("Name: ASHA"));
    }

    /** Taps CV on the first row when the file cannot be made; gives the toast once shown. */
    static String failedGenerate(SavedList s) throws Exception {
        // Clears earlier toasts, so toast() stays null until this attempt shows one.
        ShadowToast.reset();
        ListView lv = s.findViewById(R.id.lv_saved_list_cv_resume);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        idle();
        click(s.findViewById(R.id.dialogplus_cv));
        // Polls up to about 10 seconds, idling each time, because the failure toast comes from the
        // background task.
        for (int i = 0; i < 200 && toast() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // A failed generation must not start the viewer.
        assertNull(shadowOf(s).getNextStartedActivity());
        return toast();
    }

    @Test
    public void aFileThatCannotBeWrittenOrDataThatCannotBeReadGivesTheErrorAndNoViewer() throws Exception {
        saveRecord("Asha", 1, 1);
        SavedList s = start(SavedList.class);
        // The folder is empty after AppTest's reset, so delete removes it and the PDF cannot be
        // created there.
        new File(CommonValues.CV_RESUME_PATH).delete();
        assertEquals(s.getString(R.string.errorMessage), failedGenerate(s));
        new File(CommonValues.CV_RESUME_PATH).mkdirs();
        // The folder is restored, but closing OthersInfoDb makes reading the record fail instead.
        OthersInfoDb.getInstance(s).close();
        assertEquals(s.getString(R.string.errorMessage), failedGenerate(s));
        // Neither failure may leave a file behind, not even a partial one.
        assertEquals(0, new File(CommonValues.CV_RESUME_PATH).listFiles().length);
    }
}
