/*
 * Exercises the details screen reached from the first saved-list row. The first test opens each of
 * the six section cards in turn, checking the dialog's title, its row count and its first row. It
 * then tries the generate, edit and home actions; each one finishes the screen, so details is
 * opened again from the same list before the next. The second test removes the personal rows and
 * builds the screen without an intent, relying on CommonValues.TOKEN set by hand. It checks that a
 * section still opens and that resuming after OthersInfoDb is closed does not finish the activity.
 */
package activities;

import static activities.CvResumePdfTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.OthersInfoDb;
import database.PersonalInfoDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ViewDetailsCvResumeTest extends AppTest {

    /**
     * Always row 0, so callers save a single record. follow gives the screen the click opened.
     */
    static ViewDetailsCvResume details(SavedList s) throws Exception {
        click(((ListView) s.findViewById(R.id.lv_saved_list_cv_resume)).getChildAt(0).findViewById(R.id.tv_vwdetails_savedlist_cv_resume));
        return (ViewDetailsCvResume) follow(s);
    }

    @Test
    public void sectionsShowInTheDialogThenGenerateEditAndHome() throws Exception {
        // With this record, the counts below expect two rows under Professional Career and
        // Subjects of Interest and one in every other section.
        String token = saveRecord("Asha", 2, 2);
        SavedList s = start(SavedList.class);
        ViewDetailsCvResume v = details(s);
        assertEquals("ASHA", text(v, R.id.tv_name_vwdetails_cv_resume));
        assertEquals("Address : Park street\nEmail-id : asha@mail.com\nMobile : 9876543210", text(v, R.id.tv_des_vwdetails_cv_resume));
        // cards, titles, counts and firstRows are parallel arrays: index i of each describes the
        // same section.
        int[] cards = {R.id.crdvw_educationalinfo, R.id.crdvw_profcareer, R.id.crdvw_subjofinterest, R.id.crdvw_projtrainings,
                R.id.crdvw_achvhobbies, R.id.crdvw_othersinfo};
        String[] titles = {"Educational Career", "Professional Career", "Subjects of Interest", "Projects/Trainings",
                "Achivements/Hobbies", "Others Info"};
        int[] counts = {1, 2, 2, 1, 1, 1};
        String[] firstRows = {"Graduation:\nIn 2012\nCompleted b.tech from iit delhi,\nUnder delhi university\nScoring 82 %/cgpa",
                "Company name: ACME0\nDesignation: DEVELOPER\n01-01-2013 to Currently Working",
                "Subjects known: [JAVA, SQL]\nSelf-rating: EXPERT",
                "Pdf writer\nAndroid app\n01-02-2015 to Currently Working",
                "Chess champion\nWon the state cup\nChess club\nClub@chess.org",
                "Father's name: RAM\nOccupation: Farmer\nMother's name: SITA\nOccupation: Teacher\nI am Single\nGender: Male\nDate of birth: 15-08-1990\nEnglish, hindi"};
        for (int i = 0; i < cards.length; i++) {
            click(v.findViewById(cards[i]));
            assertEquals(titles[i], text(v, R.id.tv_vwdetails_cv_resume));
            ListView lv = v.findViewById(R.id.lv_vwdetails_cv_resume);
            // The title is the assertion message, so a failure names the section.
            assertEquals(titles[i], counts[i], lv.getChildCount());
            assertEquals(firstRows[i], text(lv.getChildAt(0), R.id.tv_vwdetails_cv_resume_lv_child));
            // The total-experience line shows only for Professional Career (index 1) and is hidden
            // for the other five.
            assertEquals(titles[i], i == 1 ? View.VISIBLE : View.GONE, v.findViewById(R.id.tv_totalexp_cv_resume).getVisibility());
        }

        // Generating writes a file whose name starts with Cv_ and finishes the screen, which is
        // why a fresh details screen is opened before each later action.
        click(v.findViewById(R.id.bt_gen_cv));
        assertTrue(opened(v).getName().startsWith("Cv_"));
        assertTrue(v.isFinishing());

        v = details(s);
        click(v.findViewById(R.id.imgvw_edit));
        // Edit sets CommonValues.isEditable and opens InsertInfo with the same token. There the
        // save button is hidden and all six section frames are shown.
        assertTrue(v.isFinishing() && CommonValues.isEditable);
        InsertInfo edit = (InsertInfo) follow(v);
        assertEquals(token, CommonValues.TOKEN);
        assertEquals(View.GONE, edit.findViewById(R.id.tv_save_insertinfo).getVisibility());
        for (int id : new int[]{R.id.fl_personalinfo, R.id.fl_educationalinfo, R.id.fl_itskills, R.id.fl_achievements_hobbies,
                R.id.fl_projects_trainings, R.id.fl_othersinfos}) {
            assertEquals(View.VISIBLE, edit.findViewById(id).getVisibility());
        }

        v = details(s);
        click(v.findViewById(R.id.imgvw_homepage));
        assertTrue(v.isFinishing());
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(v).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardsOpenWithoutAPersonalRowAndAClosedTableDoesNotStopAResume() throws Exception {
        String token = saveRecord("Asha", 1, 1);
        SavedList s = start(SavedList.class);
        // The token is set by hand because this screen is built without an intent or a click from
        // the list.
        CommonValues.TOKEN = token;
        // With every personal row removed, the section cards must still open.
        PersonalInfoDb.getInstance(s).deleteAllData();
        ActivityController<ViewDetailsCvResume> c = Robolectric.buildActivity(ViewDetailsCvResume.class).setup();
        click(c.get().findViewById(R.id.crdvw_educationalinfo));
        assertEquals("Educational Career", text(c.get(), R.id.tv_vwdetails_cv_resume));
        c.pause();
        // OthersInfoDb is closed while the screen is paused, and the resume must go on without
        // finishing the activity.
        OthersInfoDb.getInstance(s).close();
        c.resume();
        assertFalse(c.get().isFinishing());
    }
}
