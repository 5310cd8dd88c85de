/*
 * Walks the template preview reached from CvOrResume's view-template card and checks which picture
 * and arrows show as the arrows are clicked. shown folds the screen into one string, text:drawable
 * id:arrows, with L when the left arrow is visible and R when the right one is. The first CV
 * picture, for example, gives the CV text, cv_1's id and R. The CV has three pictures and the
 * resume two, so only a middle picture shows both arrows.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bradetro.pdfwriter.R;

import org.junit.Test;

public class ViewTemplateTest extends AppTest {

    private static String shown(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_vwtemplate)).getText() + ":"
                + shadowOf(a.findViewById(R.id.imgvw_template).getBackground()).getCreatedFromResId() + ":"
                + (a.findViewById(R.id.imgvw_leftarrow).getVisibility() == View.VISIBLE ? "L" : "")
                + (a.findViewById(R.id.imgvw_rightarrow).getVisibility() == View.VISIBLE ? "R" : "");
    }

    private static Activity open(int choice) throws Exception {
        CvOrResume hub = start(CvOrResume.class);
        click(hub.findViewById(R.id.crdvw_vwtemplate));
        // The second click picks CV or resume in the dialog the card opened.
        click(hub.findViewById(choice));
        return follow(hub);
    }

    @Test
    public void arrowsWalkThreeCvAndTwoResumePictures() throws Exception {
        String cv = "Your CV will be generated in this format:";
        Activity a = open(R.id.dialogplus_cv);
        assertEquals(cv + R.drawable.cv_1 + ":R", shown(a));
        click(a.findViewById(R.id.imgvw_rightarrow));
        assertEquals(cv + R.drawable.cv_2 + ":LR", shown(a));
        click(a.findViewById(R.id.imgvw_rightarrow));
        assertEquals(cv + R.drawable.cv_3 + ":L", shown(a));
        click(a.findViewById(R.id.imgvw_leftarrow));
        assertEquals(cv + R.drawable.cv_2 + ":LR", shown(a));
        click(a.findViewById(R.id.imgvw_leftarrow));
        assertEquals(cv + R.drawable.cv_1 + ":R", shown(a));

        String resume = "Your RESUME will be generated in this format:";
        a = open(R.id.dialogplus_resume);
        assertEquals(resume + R.drawable.resume_1 + ":R", shown(a));
        click(a.findViewById(R.id.imgvw_rightarrow));
        assertEquals(resume + R.drawable.resume_2 + ":L", shown(a));
        click(a.findViewById(R.id.imgvw_leftarrow));
        assertEquals(resume + R.drawable.resume_1 + ":R", shown(a));
    }
}
