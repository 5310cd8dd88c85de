/*
 * Checks the CV and résumé hub. Two cards start InsertInfo and SavedList. The template card opens
 * a choice dialog whose CV and résumé buttons start ViewTemplate with a boolean "key" extra.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradetro.pdfwriter.R;

import org.junit.Test;

public class CvOrResumeTest extends AppTest {

    @Test
    public void cardsOpenInsertInfoSavedListAndTheTemplateChoice() {
        CvOrResume hub = start(CvOrResume.class);
        click(hub.findViewById(R.id.crdvw_insertinfo));
        assertEquals(InsertInfo.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        click(hub.findViewById(R.id.crdvw_gotosavedlist));
        assertEquals(SavedList.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        int[] buttons = {R.id.dialogplus_cv, R.id.dialogplus_resume};
        for (int i = 0; i < 2; i++) {
            // The choice dialog must be gone before each round, so the second round proves it
            // closed after the first pick.
            assertNull(hub.findViewById(R.id.dialogplus_cv));
            click(hub.findViewById(R.id.crdvw_vwtemplate));
            click(hub.findViewById(buttons[i]));
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(ViewTemplate.class.getName(), next.getComponent().getClassName());
            // The default is the opposite of the expected value: for i = 0 it expects false with
            // default true. A missing extra therefore fails the check.
            assertEquals(i == 1, next.getBooleanExtra("key", i == 0));
            // Lets the dialog's dismissal run before the next round checks that it is gone.
            idle();
        }
    }
}
