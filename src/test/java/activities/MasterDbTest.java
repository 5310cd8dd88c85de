/*
 * Checks the master table that records, per token, which of six form sections hold data, through
 * its own return values and through the ticks InsertInfo shows. The first test sets and clears
 * each section flag in turn and resumes the activity before reading the ticks. The second switches
 * CommonValues.TOKEN to show which queries and deletes are scoped by token.
 */
package activities;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.widget.TextView;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.MasterDb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MasterDbTest extends AppTest {

    @Test
    public void eachSectionFlagShowsOnlyItsOwnTickAndResetHidesIt() {
        ActivityController<InsertInfo> c = InsertInfoTest.openInsertInfo();
        MasterDb db = MasterDb.getInstance(c.get());
        for (int i = 0; i < 6; i++) {
            // Odd indices pass the name upper-cased; the returned 1 shows updateData matches the
            // section regardless of case.
            String name = i % 2 == 0 ? InsertInfoTest.SECTIONS[i] : InsertInfoTest.SECTIONS[i].toUpperCase();
            assertEquals(1, db.updateData(name));
            // The pause and resume is what lets the screen pick up the changed flag before its
            // ticks are read.
            c.pause().resume();
            // A single 1 at position i: for i = 2 this is "00" + "1" + "000" = "001000".
            assertEquals("000000".substring(0, i) + "1" + "000000".substring(i + 1), InsertInfoTest.frames(c.get()));
            // Clearing the flag before the next turn keeps each expected pattern to one tick.
            assertEquals(1, db.deleteData(name));
        }
        c.pause().resume();
        assertEquals("000000", InsertInfoTest.frames(c.get()));
        // The 0 counts show "hobbies" changes no row.
        assertEquals(0, db.updateData("hobbies"));
        assertEquals(0, db.deleteData("hobbies"));
    }

    @Test
    public void savedAndUnsavedQueriesAndRowDeletesKeepTokensApart() {
        MasterDb db = MasterDb.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        CommonValues.TOKEN = "Token_A";
        assertEquals(1, db.insertData());
        // A second insert for the same token returns -1, so each token has at most one master row.
        assertEquals(-1, db.insertData());
        CommonValues.TOKEN = "Token_B";
        db.insertData();
        // all_tables moves the current token's row from the unsaved query to the saved-to-edit
        // query.
        assertEquals(1, db.updateData("all_tables"));
        assertEquals(0, db.getAllUnsavedData().getCount());
        assertEquals(1, db.getAllSavedDataToEdit().getCount());
        CommonValues.TOKEN = "Token_A";
        assertEquals(1, db.getAllUnsavedData().getCount());
        assertEquals(0, db.getAllSavedDataToEdit().getCount());
        // getAllSavedData is not scoped by token: it returns Token_B's row while TOKEN is Token_A.
        // Column 6 holds the token.
        Cursor saved = db.getAllSavedData();
        saved.moveToFirst();
        assertEquals("1:Token_B", saved.getCount() + ":" + saved.getString(6));

        HomeScreenActivity home = start(HomeScreenActivity.class);
        assertEquals("Saved List\n(1)", ((TextView) home.findViewById(R.id.tv_savedlist_home_screen)).getText().toString());
        db.open();
        // Deleting by an explicit token removes only that row; Token_A's unsaved row stays.
        assertEquals(1, db.deleteAllData("Token_B"));
        assertEquals(0, db.getAllSavedData().getCount());
        assertEquals(1, db.getAllUnsavedData().getCount());
        CommonValues.TOKEN = "Token_C";
        // Token_C has no row, so the update reports 0.
        assertEquals(0, db.updateData("personal_info"));
    }
}
