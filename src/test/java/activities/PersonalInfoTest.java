/*
 * Tests the personal-info form reached from InsertInfo: five text fields saved to PersonalInfoDb
 * for the current token, with empty-field, mobile and e-mail checks before anything is stored.
 * storedRow reads the token's row back as a count plus pipe-joined columns. verdict clicks save
 * once and reports which check stopped it, so whole tables of inputs can be run through a single
 * open form.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.R;

import database.PersonalInfoDb;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PersonalInfoTest extends AppTest {

    /**
     * The order of FIELDS fixes the order of the values passed to fill.
     */
    static final int[] FIELDS = {R.id.et_name_personal_info, R.id.et_address_personal_info, R.id.et_mob_personal_info,
            R.id.et_email_personal_info, R.id.et_objective_personal_info};

    static void fill(Activity form, String... values) {
        // values needs at least five entries; any extra ones are ignored.
        for (int i = 0; i < FIELDS.length; i++) type(form, FIELDS[i], values[i]);
    }

    static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    static PersonalInfo openForm(InsertInfo hub) throws Exception {
        click(hub.findViewById(R.id.crdvw_personalinfo));
        return (PersonalInfo) follow(hub);
    }

    static String storedRow(Activity a) {
        Cursor c = PersonalInfoDb.getInstance(a).getDataBasedOnToken();
        // With no row the result is the bare count, so "0" means nothing was stored.
        if (!c.moveToFirst()) return c.getCount() + "";
        return c.getCount() + ":" + c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4);
    }

    @Test
    public void savesTheFormMarksTheSectionAndUpdatesItWhenReopened() throws Exception {
        InsertInfo hub = InsertInfoTest.openInsertInfo().get();
        PersonalInfo form = openForm(hub);
        fill(form, "Ann Lee", "1 Main St", "09876543210", "ann@mail.com", "Build things");
        click(form.findViewById(R.id.tv_save_personal_info));
        assertEquals("Saved successfully.", toast());
        assertTrue(form.isFinishing());
        assertEquals("1:Ann Lee|1 Main St|09876543210|ann@mail.com|Build things", storedRow(form));
        // Only the first of the six master flags is set by this save.
        assertEquals("100000", InsertInfoTest.masterRow());

        // Reopening loads the stored values, and the save below changes that same row, so the
        // count stays 1.
        form = openForm(hub);
        assertEquals("09876543210", text(form, R.id.et_mob_personal_info));
        assertEquals("ann@mail.com", text(form, R.id.et_email_personal_info));
        type(form, R.id.et_name_personal_info, "Ann B. Lee");
        type(form, R.id.et_email_personal_info, "ann.lee@mail.org");
        click(form.findViewById(R.id.tv_save_personal_info));
        assertTrue(form.isFinishing());
        assertEquals("1:Ann B. Lee|1 Main St|09876543210|ann.lee@mail.org|Build things", storedRow(form));
    }

    @Test
    public void emptyFieldMobileAndEmailChecksStopTheSave() throws Exception {
        PersonalInfo form = openForm(InsertInfoTest.openInsertInfo().get());
        // Objective is left empty, so the mandatory check fires first.
        fill(form, "Ann Lee", "1 Main St", "9876543210", "ann@mail.com", "");
        click(form.findViewById(R.id.tv_save_personal_info));
        assertEquals("Please fill in all mandatory fields.", toast());
        assertEquals("0", storedRow(form));
        type(form, R.id.et_objective_personal_info, "Build things");

        // Input and expected verdict. "email" rows passed the mobile check and were then stopped
        // by the invalid "ann@mail" set below. "mobile" rows raised the number alert: a leading 1,
        // 7 or 16 digits, a plus sign, a space.
        String[][] mobiles = {{"9876543210", "email"}, {"01234567", "email"}, {"512345678901234", "email"},
                {"1234567890", "mobile"}, {"9123456", "mobile"}, {"9123456789012345", "mobile"},
                {"+919876543210", "mobile"}, {"98765 43210", "mobile"}};
        type(form, R.id.et_email_personal_info, "ann@mail");
        for (String[] m : mobiles) {
            type(form, R.id.et_mob_personal_info, m[0]);
            // m[0] is the assertion message, so a failing row names its input.
            assertEquals(m[0], m[1], verdict(form));
        }
        // Rejected here: no dot in the domain, a one-letter ending, a double dot, a space, an
        // empty local part and a domain starting with a dot.
        String[][] emails = {{"a@b", "email"}, {"a@b.c", "email"}, {"a..b@c.com", "email"}, {"a b@c.com", "email"},
                {"@c.com", "email"}, {"a@.com", "email"}, {"x@y.io", "ok"}, {"a_b+c.d-e@mail-box.example.co", "ok"}};
        // A valid number keeps the mobile alert out of the e-mail rounds.
        type(form, R.id.et_mob_personal_info, "9876543210");
        for (String[] e : emails) {
            type(form, R.id.et_email_personal_info, e[0]);
            assertEquals(e[0], e[1], verdict(form));
        }
        assertEquals("1:Ann Lee|1 Main St|9876543210|x@y.io|Build things", storedRow(form));
    }

    /** Which check stopped the save: "mobile" (its alert), "email" (its message) or "ok". */
    private static String verdict(PersonalInfo form) {
        // Reset so the toast read at the end belongs to this click only.
        ShadowToast.reset();
        // Remembering the dialog shown before the click keeps an alert left from an earlier round
        // from counting as new.
        Dialog before = dialog();
        click(form.findViewById(R.id.tv_save_personal_info));
        Dialog alert = dialog();
        // A different, showing dialog means the mobile check raised its alert.
        if (alert != before && alert.isShowing()) {
            assertEquals("Invalid number", ((SweetAlertDialog) alert).getTitleText());
            alert.dismiss();
            return "mobile";
        }
        return "Please enter a valid e-mail id.".equals(toast()) ? "email" : "ok";
    }
}
