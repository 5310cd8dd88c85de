/*
 * Places one PDF in the official-letter folder and then starts the home screen. It checks the
 * saved-list and generated-list counters and that the custom-PDF folder exists after launch. It
 * then clicks each entry point and asserts which activity that click starts.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import java.io.File;

import org.junit.Test;

public class HomeScreenTest extends AppTest {

    @Test
    public void startShowsCountsCreatesFoldersAndOpensEveryScreen() throws Exception {
        new File(CommonValues.OFFICIAL_LETTER_PATH, "a.pdf").createNewFile();
        HomeScreenActivity home = start(HomeScreenActivity.class);
        assertEquals("Saved List\n(0)", ((TextView) home.findViewById(R.id.tv_savedlist_home_screen)).getText().toString());
        // The counter lists one count per folder in the order CV, official, informal, custom, so
        // the single official letter gives 0-1-0-0.
        assertEquals("Generated Pdf List\n(0-1-0-0)", ((TextView) home.findViewById(R.id.tv_genlist_home_screen)).getText().toString());
        assertTrue(new File(CommonValues.CUSTOM_PDF_PATH).isDirectory());

        int[] ids = {R.id.ll_cv_pdf, R.id.ll_letter_pdf, R.id.ll_informal_letter, R.id.ll_blank_pdf,
                R.id.tv_savedlist_home_screen, R.id.tv_genlist_home_screen, R.id.imgvw_abtapp};
        Class<?>[] screens = {CvOrResume.class, OfficialLetter.class, InformalLetter.class, BlankPdf.class,
                SavedList.class, GeneratedPdf.class, AboutApp.class};
        // ids and screens are aligned by index. Each click's started intent is taken off the queue
        // before the next click, so every check sees its own intent.
        for (int i = 0; i < ids.length; i++) {
            click(home.findViewById(ids[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
