/*
 * Covers the IT-skills section. Skills are added through a chip dialog with a rating spinner, and
 * jobs through a career dialog with from and to dates or a currently-working box. The section is
 * saved with total experience in years and months, or as a fresher. table() flattens all nine
 * columns of every row, which shows the layout: jobs and skills share rows by list index, with the
 * fresher flag, the experience text and the row index on each. Tests cover experience and date
 * checks, reloading a saved section and insertData's return values.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;
import com.libaml.android.view.chip.ChipLayout;

import database.ItSkillsDb;
import database.MasterDb;

import java.util.ArrayList;
import java.util.Arrays;

import models.SetGetProfCareer;
import models.SetGetTechCareer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ItSkillsTest extends AppTest {

    /**
     * The cast holds only while the crdvw_itskills card leads to ItSkills.
     */
    static ItSkills open() throws Exception {
        return (ItSkills) openSection(R.id.crdvw_itskills);
    }

    /**
     * The chip input is the ChipLayout's second child, and IME_ACTION_DONE commits the typed text
     * before the rating is chosen. In these tests, spinner index 1 shows as Expert, 2 as Good and
     * 3 as Average. idle() lets the selection settle before save is clicked.
     */
    static void addSkill(ItSkills a, String skill, int rating) {
        click(a.findViewById(R.id.btn_technical_skills));
        Dialog d = dialog();
        AutoCompleteTextView input = (AutoCompleteTextView) ((ChipLayout) d.findViewById(R.id.chiplayout_prog_lang_diag)).getChildAt(1);
        input.setText(skill);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((Spinner) d.findViewById(R.id.spinner_it_career_diag)).setSelection(rating);
        idle();
        click(d.findViewById(R.id.tv_save_tech_career_diag));
    }

    /**
     * A null to-date ticks the currently-working checkbox instead of typing a date. The dialog is
     * returned because it closes only when the job is accepted, which callers check.
     */
    static Dialog addJob(ItSkills a, String from, String to) {
        click(a.findViewById(R.id.btn_prof_detls));
        Dialog d = dialog();
        ((TextView) d.findViewById(R.id.et_compname_prof_career_diag)).setText("Acme");
        ((TextView) d.findViewById(R.id.et_designation_prof_career_diag)).setText("Developer");
        ((TextView) d.findViewById(R.id.et_fromdate_prof_career_diag)).setText(from);
        if (to == null) click(d.findViewById(R.id.chckbx_prof_career_diag));
        else ((TextView) d.findViewById(R.id.et_todate_prof_career_diag)).setText(to);
        click(d.findViewById(R.id.tv_save_prof_career_diag));
        return d;
    }

    /**
     * Resets the toasts first, so the value returned is this save's message, or null if it raised
     * none.
     */
    static String save(ItSkills a, String years, String months) {
        ShadowToast.reset();
        type(a, R.id.et_yrs, years);
        type(a, R.id.et_mnths, months);
        click(a.findViewById(R.id.tv_save_it_skills));
        return toast();
    }

    /**
     * Writes one line per row, with nine columns joined by "|", and returns an empty string for an
     * empty table. StringBuilder appends a null String as "null", so the bare "||" seen below
     * means empty strings were stored.
     */
    static String table(Activity a) {
        Cursor c = ItSkillsDb.getInstance(a).getAllData();
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < 9; i++) s.append(c.getString(i)).append(i < 8 ? "|" : "\n");
        }
        return s.toString();
    }

    /**
     * Asks the adapter for the view at position i, so the check does not depend on which children
     * the ListView has laid out.
     */
    static String row(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void addSkillAndJobThenSaveWithTotalExperience() throws Exception {
        ItSkills a = open();
        addSkill(a, "Java", 1);
        assertFalse(dialog().isShowing());
        // The list shows the language and rating in upper case.
        assertEquals("Languages known: [JAVA]\nSelf-rating: EXPERT", row((ListView) a.findViewById(R.id.lv_tech_career), 0, R.id.tv_tech_career_lv_child));
        // The skills empty-text view hides once the list has an item.
        assertEquals(View.GONE, a.findViewById(R.id.tv_tech_career).getVisibility());
        addSkill(a, "SQL", 3);
        assertFalse(addJob(a, "01-01-2015", "30-06-2018").isShowing());
        assertEquals("Company name: ACME\nDesignation: DEVELOPER\n01-01-2015 to 30-06-2018",
                row((ListView) a.findViewById(R.id.lv_prof_career), 0, R.id.tv_prof_career_lv_child));

        assertEquals("Saved successfully.", save(a, "3", "4"));
        assertTrue(a.isFinishing());
        // Row 0 pairs the job with the first skill, and row 1 holds only SQL with blank job
        // fields. Both rows carry fresher 0 and the experience text "3 years - 4 months", and the
        // last column is the row index.
        assertEquals("Acme|Developer|01-01-2015|30-06-2018|[Java]|Expert|0|3 years - 4 months|0\n"
                + "||||[SQL]|Average|0|3 years - 4 months|1\n", table(a));
        assertEquals("1", draftFlag(2));
    }

    @Test
    public void reopenedSectionReloadsExperienceAndSavesAgain() throws Exception {
        ItSkills first = open();
        ArrayList<SetGetProfCareer> jobs = new ArrayList<>();
        SetGetProfCareer job = new SetGetProfCareer();
        job.setCompanyName("Acme");
        job.setDesignation("Dev");
        job.setFromDate("01-01-2015");
        job.setToDate("Currently Working");
        jobs.add(job);
        SetGetProfCareer noDesignation = new SetGetProfCareer();
        noDesignation.setCompanyName("Beta");
        noDesignation.setDesignation("");
        noDesignation.setFromDate("01-01-2012");
        noDesignation.setToDate("31-12-2014");
        jobs.add(noDesignation);
        SetGetTechCareer skill = new SetGetTechCareer();
        skill.setProg_lang("[Java]");
        skill.setRating("Good");
        // Seeds a saved section directly: two jobs, one skill and the experience in its stored
        // text form. The master flag is also set, so the reopened screen loads this data.
        ItSkillsDb.getInstance(first).insertData(jobs, new ArrayList<>(Arrays.asList(skill)), "3 years - 4 months", false);
        MasterDb.getInstance(first).updateData("it_info");
        first.finish();

        ItSkills a = open();
        // The stored text "3 years - 4 months" is split back into its years and months fields.
        assertEquals("3", ((TextView) a.findViewById(R.id.et_yrs)).getText().toString());
        assertEquals("4", ((TextView) a.findViewById(R.id.et_mnths)).getText().toString());
        assertEquals(1, ((ListView) a.findViewById(R.id.lv_tech_career)).getAdapter().getCount());
        assertEquals(2, ((ListView) a.findViewById(R.id.lv_prof_career)).getAdapter().getCount());
        ShadowToast.reset();
        click(a.findViewById(R.id.tv_save_it_skills));
        assertEquals("Saved successfully.", toast());
        // Saving unchanged writes the same two rows. The empty designation and the missing second
        // skill stay blank.
        assertEquals("Acme|Dev|01-01-2015|Currently Working|[Java]|Good|0|3 years - 4 months|0\n"
                + "Beta||01-01-2012|31-12-2014|||0|3 years - 4 months|1\n", table(a));
    }

    @Test
    public void experienceChecksAndFresherBox() throws Exception {
        ItSkills a = open();
        addSkill(a, "Java", 2);
        addJob(a, "01-01-2015", null);
        String bad = "Please enter valid years and months of experience.";
        // Months 12, years 41 and 0 years 0 months are all rejected. Months therefore run 0 to 11,
        // years go up to 40, and some experience is required. A non-numeric year gives the generic
        // error instead, and none of these attempts writes a row.
        assertEquals(bad, save(a, "3", "12"));
        assertEquals(bad, save(a, "41", "0"));
        assertEquals(bad, save(a, "0", "0"));
        assertEquals("Something went wrong. Please try again.", save(a, "3y", "2"));
        assertEquals("", table(a));

        click(a.findViewById(R.id.chkbx_fresher));
        SweetAlertDialog warning = (SweetAlertDialog) dialog();
        // The warning counts one saved item. Confirming it sets years to 0, disables that field
        // and hides the job button.
        assertEquals("Saved: 1 item(s)", warning.getTitleText());
        click(warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        TextView years = a.findViewById(R.id.et_yrs);
        assertEquals("0", years.getText().toString());
        assertFalse(years.isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.btn_prof_detls).getVisibility());
        ShadowToast.reset();
        click(a.findViewById(R.id.tv_save_it_skills));
        assertEquals("Saved successfully.", toast());
        // The fresher save stores the skill with flag 1 and "0 years - 0 months". The job added
        // earlier is not written.
        assertEquals("||||[Java]|Good|1|0 years - 0 months|0\n", table(a));
    }

    @Test
    public void careerDialogDateChecks() throws Exception {
        ItSkills a = open();
        int y = Integer.parseInt(CommonValues.currentYear);
        // Day 32, a from-date 41 years back, a to-date next year and a to-date with no day or
        // month each raise Invalid Date. Equal or reversed dates raise the order toast. A
        // from-date exactly 40 years back and an open-ended job are both accepted.
        String[][] cases = {{"32-01-2015", "01-02-2016", "date"}, {"01-01-" + (y - 41), "01-02-2016", "date"},
                {"01-01-2015", "01-01-" + (y + 1), "date"}, {"01-01-2015", "2016", "date"},
                {"01-01-2016", "01-01-2015", "order"}, {"01-01-2016", "01-01-2016", "order"},
                {"01-01-" + (y - 40), "02-01-" + (y - 40), "ok"}, {"01-01-2015", null, "ok"}};
        int added = 0;
        for (String[] k : cases) {
            ShadowToast.reset();
            ShadowDialog.reset();
            Dialog d = addJob(a, k[0], k[1]);
            String what = k[0] + "/" + k[1];
            // A date error raises the Invalid Date alert while the career dialog stays open, so
            // two dialogs are counted.
            assertEquals(what, k[2].equals("date"), ShadowDialog.getShownDialogs().size() == 2
                    && "Invalid Date".equals(((SweetAlertDialog) dialog()).getTitleText()));
            assertEquals(what, k[2].equals("order") ? "The from date must be before the to date." : null, toast());
            if (k[2].equals("ok")) added++;
            // The career dialog stays open on any rejection and closes only when the job is added
            // to the list.
            assertEquals(what, !k[2].equals("ok"), d.isShowing());
            assertEquals(what, added, ((ListView) a.findViewById(R.id.lv_prof_career)).getAdapter().getCount());
            // The dialog is dismissed so the next case opens a fresh one.
            d.dismiss();
        }
    }

    @Test
    public void fresherWithoutSkillsGetsItsMessageAndSavesNothing() throws Exception {
        ItSkills a = open();
        click(a.findViewById(R.id.chkbx_fresher));
        ShadowToast.reset();
        click(a.findViewById(R.id.tv_save_it_skills));
        // Ticking fresher with no skills is refused. Nothing is stored, the draft flag stays "0"
        // and the screen stays open.
        assertEquals("Please add your IT skills.", toast());
        assertEquals("", table(a));
        assertEquals("0", draftFlag(2));
        assertFalse(a.isFinishing());
    }

    @Test
    public void insertDataWritesOneRowPerIndexOfTheLongerList() throws Exception {
        ItSkills a = open();
        ItSkillsDb db = ItSkillsDb.getInstance(a);
        ArrayList<SetGetProfCareer> jobs = new ArrayList<>();
        for (String name : new String[]{"A", "B"}) {
            SetGetProfCareer job = new SetGetProfCareer();
            job.setCompanyName(name);
            job.setDesignation("D" + name);
            job.setFromDate("01-01-2015");
            job.setToDate("01-01-2016");
            jobs.add(job);
        }
        SetGetTechCareer skill = new SetGetTechCareer();
        skill.setProg_lang("[C]");
        skill.setRating("Good");
        ArrayList<SetGetTechCareer> skills = new ArrayList<>(Arrays.asList(skill));
        // Two jobs and one skill give two rows, the count of the longer list. A second insert of
        // the same data with false returns -1. With true the rows are replaced, as the table
        // holding only the "2 years" rows shows.
        assertTrue(db.insertData(jobs, skills, "1 years - 0 months", false) > 0);
        assertEquals(-1, db.insertData(jobs, skills, "1 years - 0 months", false));
        assertTrue(db.insertData(jobs, skills, "2 years - 0 months", true) > 0);
        assertEquals("A|DA|01-01-2015|01-01-2016|[C]|Good|0|2 years - 0 months|0\n"
                + "B|DB|01-01-2015|01-01-2016|||0|2 years - 0 months|1\n", table(a));
        // With both lists empty and true, the call returns 0 and the table ends up empty.
        assertEquals(0, db.insertData(new ArrayList<SetGetProfCareer>(), new ArrayList<SetGetTechCareer>(), "", true));
        assertEquals("", table(a));
    }
}
