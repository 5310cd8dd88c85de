/*
 * Tests the projects-and-trainings screen, where each save adds a row to ProjectsTrainingsDb and
 * clears the form for the next entry. add fills and saves one entry, and a null end date ticks the
 * currently-working box instead. table dumps every row as five pipe-joined columns, one line per
 * row. The tests cover adding, viewing the list and deleting from it until empty, the date-range
 * rules and the mandatory title.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.ProjectsTrainingsDb;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProjectsTrainingsTest extends AppTest {

    /**
     * The cast relies on the card id opening ProjectsTrainings.
     */
    static ProjectsTrainings open() throws Exception {
        return (ProjectsTrainings) openSection(R.id.crdvw_projects_trainings);
    }

    static void add(ProjectsTrainings a, String title, String from, String to) {
        // Resetting both shadows lets callers read only what this save produced, with dialog()
        // null when no alert appeared.
        ShadowToast.reset();
        ShadowDialog.reset();
        type(a, R.id.et_proj_title, title);
        // An empty title also gets an empty description.
        type(a, R.id.et_proj_des, title.isEmpty() ? "" : "About " + title);
        type(a, R.id.et_proj_from_dt, from);
        // null means currently working: the checkbox is ticked and the to-date is not typed.
        if (to == null) click(a.findViewById(R.id.chkbx_proj_curr_working));
        else type(a, R.id.et_proj_to_dt, to);
        click(a.findViewById(R.id.tv_proj_save));
    }

    static String table(Activity a) {
        Cursor c = ProjectsTrainingsDb.getInstance(a).getAllData();
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            // The fifth column is the currently-working flag, 0 or 1 in the expected table.
            for (int i = 0; i < 5; i++) s.append(c.getString(i)).append(i < 4 ? "|" : "\n");
        }
        return s.toString();
    }

    @Test
    public void addWithDatesOrCurrentlyWorkingViewListAndDelete() throws Exception {
        ProjectsTrainings a = open();
        click(a.findViewById(R.id.tv_proj_vwlist));
        assertEquals("No data found.", toast());
        add(a, "Library app", "01-02-2019", "30-06-2019");
        assertEquals("Saved successfully.", toast());
        // A successful save clears the title field.
        assertEquals("", ((TextView) a.findViewById(R.id.et_proj_title)).getText().toString());
        add(a, "Web shop", "01-03-2020", null);
        assertEquals("Saved successfully.", toast());
        // After the save, the to-date field is enabled for the next entry.
        assertTrue(a.findViewById(R.id.et_proj_to_dt).isEnabled());
        // A currently-working row stores "Currently Working" as its end date and 1 in the last
        // column.
        assertEquals("Library app|About Library app|01-02-2019|30-06-2019|0\n"
                + "Web shop|About Web shop|01-03-2020|Currently Working|1\n", table(a));
        // This section's master flag is 1 once a row exists; it returns to 0 after the last delete
        // below.
        assertEquals("1", draftFlag(4));

        click(a.findViewById(R.id.tv_proj_vwlist));
        ListView list = a.findViewById(R.id.lv_projects_dialogplus);
        assertTrue(list.isShown());
        // One child per saved row, with titles numbered from 1.
        assertEquals(2, list.getChildCount());
        assertEquals("2. Web shop", ((TextView) list.getChildAt(1).findViewById(R.id.tv_proj_title_lv_child)).getText().toString());
        assertEquals("01-03-2020 to Currently Working", ((TextView) list.getChildAt(1).findViewById(R.id.tv_proj_dt_lv_child)).getText().toString());
        // The first child is always deleted; left is the count expected afterwards, 1 then 0.
        for (int left = 1; left >= 0; left--) {
            click(list.getChildAt(0).findViewById(R.id.imgvw_del_proj_lv_child));
            SweetAlertDialog warning = (SweetAlertDialog) dialog();
            assertEquals("Delete this item!", warning.getTitleText());
            // Confirming the warning is what performs the delete.
            click(warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
            assertEquals("Deleted successfully.", toast());
            assertEquals(left, list.getChildCount());
        }
        assertEquals("", table(a));
        assertEquals("0", draftFlag(4));
        // The list hides once it is empty.
        assertFalse(list.isShown());
    }

    @Test
    public void dateChecks() throws Exception {
        ProjectsTrainings a = open();
        int y = Integer.parseInt(CommonValues.currentYear);
        // From, to and expected outcome. "date" gives the Invalid Date alert, "order" the ordering
        // toast, "ok" a save. Month 13, a start 41 years back, an end next year and a bare year
        // are rejected. Equal dates count as wrong order, and a start 40 years back is accepted.
        String[][] cases = {{"01-13-2019", "01-02-2020", "date"}, {"01-01-" + (y - 41), "01-02-2020", "date"},
                {"01-01-2019", "01-01-" + (y + 1), "date"}, {"2019", "01-02-2020", "date"},
                {"01-02-2020", "01-01-2020", "order"}, {"01-02-2020", "01-02-2020", "order"},
                {"01-01-" + (y - 40), "02-01-" + (y - 40), "ok"}, {"01-01-2019", null, "ok"}};
        int saved = 0;
        for (String[] k : cases) {
            add(a, "P", k[0], k[1]);
            String what = k[0] + "/" + k[1];
            // Alert title and toast are both checked, so each case shows exactly one outcome.
            assertEquals(what, k[2].equals("date") ? "Invalid Date" : null,
                    dialog() == null ? null : ((SweetAlertDialog) dialog()).getTitleText());
            assertEquals(what, k[2].equals("order") ? "The from date must be before the to date."
                    : k[2].equals("ok") ? "Saved successfully." : null, toast());
            // Every accepted case adds one row, and saved tracks the expected count.
            if (k[2].equals("ok")) saved++;
            assertEquals(what, saved, ProjectsTrainingsDb.getInstance(a).getAllData().getCount());
        }
    }

    @Test
    public void emptyTitleGivesMandatoryMessageAndSavesNothing() throws Exception {
        ProjectsTrainings a = open();
        // An empty title raises the mandatory toast only; no alert, no row, and the flag stays 0.
        add(a, "", "01-02-2019", "30-06-2019");
        assertEquals("Please fill in all mandatory fields.", toast());
        assertNull(dialog());
        assertEquals("", table(a));
        assertEquals("0", draftFlag(4));
    }
}
