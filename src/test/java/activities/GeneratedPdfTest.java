/*
 * Checks the generated-PDF screen, which has one tab per output folder. Files placed in the
 * folders before launch appear as grid items, and an empty folder shows its empty-text view
 * instead of the grid. Tapping an item starts an activity carrying the file's absolute path.
 * Deleting an item after confirmation removes the file and switches that tab to its empty view.
 * The folder, grid and empty-view arrays are aligned by tab index.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import java.io.File;

import org.junit.Test;

public class GeneratedPdfTest extends AppTest {

    @Test
    public void fourTabsListTheirFilesOpenOneAndDeleteOne() throws Exception {
        String[] folders = {CommonValues.CV_RESUME_PATH, CommonValues.OFFICIAL_LETTER_PATH,
                CommonValues.INFORMAL_LETTER_PATH, CommonValues.CUSTOM_PDF_PATH};
        int[] grids = {R.id.grdvw_cv_resume_frag, R.id.grdvw_official_letter, R.id.grdvw_informal_letter, R.id.grdvw_custom_pdf};
        int[] empty = {R.id.tv_cv_resume_frag, R.id.tv_official_letter, R.id.tv_informal_letter, R.id.tv_custom_pdf};
        // Index 2, the informal-letter folder, gets no file, so that tab exercises the empty
        // state.
        for (int i = 0; i < 4; i++) {
            if (i != 2) new File(folders[i], "file" + i + ".pdf").createNewFile();
        }
        GeneratedPdf list = start(GeneratedPdf.class);
        // Launching alone neither shows a dialog nor starts another activity.
        assertNull(dialog());
        assertNull(shadowOf(list).getNextStartedActivity());
        TabLayout tabs = list.findViewById(R.id.tabLayout_gen_pdf);
        ViewPager pager = list.findViewById(R.id.vp_gen_pdf);
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            // The tab views sit inside the TabLayout's first child. Clicking tab i must move the
            // pager to page i.
            click(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
            assertEquals(i, pager.getCurrentItem());
            GridView grid = list.findViewById(grids[i]);
            assertEquals(i == 2 ? View.GONE : View.VISIBLE, grid.getVisibility());
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, list.findViewById(empty[i]).getVisibility());
            if (i == 2) continue;
            assertEquals(1, grid.getChildCount());
            assertEquals("file" + i + ".pdf", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_filename)).getText().toString());
            click(grid.getChildAt(0));
            // getNextStartedActivity takes the recorded intent off the queue, so each round sees
            // only the intent from its own click.
            assertEquals(new File(folders[i], "file" + i + ".pdf").getAbsolutePath(),
                    shadowOf(list).getNextStartedActivity().getStringExtra(CommonValues.intent_key));
        }
        // Deletes the only custom-PDF file, on tab 3, which the loop left open.
        click(((GridView) list.findViewById(R.id.grdvw_custom_pdf)).getChildAt(0).findViewById(R.id.tv_delete));
        SweetAlertDialog alert = (SweetAlertDialog) dialog();
        assertEquals("Delete!!", alert.getTitleText());
        click(alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals(list.getString(R.string.successfullyDeletedMessage), toast());
        assertFalse(new File(folders[3], "file3.pdf").exists());
        // With its folder now empty, the custom tab swaps the grid for the empty text without
        // restarting the screen.
        assertEquals(View.GONE, list.findViewById(R.id.grdvw_custom_pdf).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_custom_pdf).getVisibility());
    }
}
