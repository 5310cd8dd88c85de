/*
 * Shared base for the Robolectric tests. Before each test it drops the database singletons and the
 * static screen state, empties the output folders and grants storage permission. Its static
 * helpers start or follow activities, click and then run the main looper, read toasts, dialogs and
 * master flags, wait for files written in the background and pull the text out of a PDF. Every
 * click helper idles the looper, so posted work has run before the next assertion.
 */
package activities;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.CreateTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import database.MasterDb;

import java.io.File;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared set-up for the app's tests: the database singletons keep their first Context and the
 * screens share static state, so each test starts from a clean slate here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetAppState() throws Exception {
        // Each entry is "Class:field": the database class in package database and the name of its
        // private static singleton field.
        for (String db : new String[]{"MasterDb:masterDb", "PersonalInfoDb:personalInfoDb",
                "EducationalInfoDb:educationalInfoDb", "ItSkillsDb:itSkillsDb",
                "ProjectsTrainingsDb:projectsTrainingsDb", "AchivementsHobbiesDb:achivementsHobbiesDb",
                "OthersInfoDb:othersInfoDb"}) {
            java.lang.reflect.Field f = Class.forName("database." + db.split(":")[0]).getDeclaredField(db.split(":")[1]);
            f.setAccessible(true);
            // Setting the static field to null makes the next getInstance build a new object bound
            // to this test's Context.
            f.set(null, null);
        }
        CommonValues.TOKEN = "";
        CommonValues.isEditable = false;
        CommonValues.isTableCreated = false;
        // Table state from an earlier test would otherwise make BlankPdf treat a table as already
        // created.
        CommonValues.al_PdfPTables = null;
        CreateTable.et_cells = null;
        EducationalInfo.alEduCareer = null;
        // The folders are created if missing and then emptied, so only() and the file-count checks
        // see nothing but what the current test writes.
        for (String path : new String[]{CommonValues.CV_RESUME_PATH, CommonValues.OFFICIAL_LETTER_PATH,
                CommonValues.INFORMAL_LETTER_PATH, CommonValues.CUSTOM_PDF_PATH}) {
            File dir = new File(path);
            dir.mkdirs();
            for (File f : dir.listFiles()) {
                f.delete();
            }
        }
        // Granted on every run because one test denies it, and the permission would otherwise
        // carry into later ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, and makes it visible, so its
        // views can be found and clicked.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one asked for, with the intent it sent. */
    static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so calling follow twice needs two
        // started activities.
        Intent next = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Opens a section's form from InsertInfo's card, as a user does. */
    static Activity openSection(int cardId) throws Exception {
        InsertInfo hub = start(InsertInfo.class);
        click(hub.findViewById(cardId));
        return follow(hub);
    }

    /** The current draft's master flag in the given column. */
    static String draftFlag(int column) {
        // The first row of getAllUnsavedData is the current draft, with one flag column per
        // section.
        Cursor c = MasterDb.getInstance(RuntimeEnvironment.getApplication()).getAllUnsavedData();
        c.moveToFirst();
        return c.getString(column);
    }

    static void click(View v) {
        v.performClick();
        // Idling after the click runs any work the click posted, such as dialogs, toasts and list
        // updates, before the caller asserts.
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void idle() {
        // Runs every task already queued on the main looper, and any due ones those tasks post in
        // turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // Null when no toast has been shown since the last reset.
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        // The latest dialog of the test, which may be an earlier one that is already closed.
        return ShadowDialog.getLatestDialog();
    }

    /** Waits, idling the main looper, until the background task has written the file. */
    static void waitFor(File file) throws Exception {
        // Polls at most 200 times at 50 ms, about 10 seconds, until the file exists and is not
        // empty.
        for (int i = 0; i < 200 && !(file.exists() && file.length() > 0); i++) {
            Thread.sleep(50);
            idle();
        }
        // A file can be non-empty before writing ends, so a last pause and idle give the writer
        // and its callbacks time to finish.
        Thread.sleep(100);
        idle();
    }

    static String pdfText(File file) throws Exception {
        PdfReader reader = new PdfReader(file.getAbsolutePath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, so the loop runs 1 to getNumberOfPages inclusive.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    /** The folder's one file, whose name must suit shared storage (no '|' or ':'). */
    static File only(String folder) {
        File[] files = new File(folder).listFiles();
        // The name check fails the test only when there is exactly one file. With zero or several
        // files the method returns null instead.
        assertFalse(files.length == 1 && files[0].getName().matches(".*[|:].*"));
        return files.length == 1 ? files[0] : null;
    }
}
