/*
 * Exercises the custom PDF screen from start to end. It types headers, descriptions and footers,
 * sets alignment through the popup menu, sizes a table in a dialog and fills its grid in
 * GetTableDataActivity, then generates the PDF. The generated file is read back for its text and
 * for the x position of chosen words. An ActivityController is kept so the screen can be paused
 * and resumed after the grid closes, which makes BlankPdf pick up the table the grid stored in
 * CommonValues.
 */
package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BlankPdfTest extends AppTest {

    static void align(BlankPdf pdf, int field, int item) {
        // Alignment applies to the field that has focus, so the target field must be focused
        // before the menu opens.
        pdf.findViewById(field).requestFocus();
        click(pdf.findViewById(R.id.imgvw_align));
        // The align menu is a popup window whose content is a ListView, so an item is chosen by
        // its position.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, item, 0);
        idle();
    }

    /**
     * Returns the dialog so the caller can check whether it closed. It stays open when the size
     * entered is refused.
     */
    static Dialog sizeDialog(BlankPdf pdf, String rows, String columns) {
        click(pdf.findViewById(R.id.tv_addtable_blank_pdf));
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_rows_table_diag)).setText(rows);
        ((EditText) d.findViewById(R.id.et_columns_table_diag)).setText(columns);
        click(d.findViewById(R.id.bt_generate_table_diag));
        return d;
    }

    static EditText cell(Object grid, int row, int col) {
        // The TableLayout's children are rows and each row's children are cells, so row and col
        // both count from 0.
        return (EditText) ((TableRow) ((TableLayout) ((GetTableDataActivity) grid).findViewById(R.id.tl_get_tabledata)).getChildAt(row)).getChildAt(col);
    }

    /** Fills the one-row grid the user reaches from BlankPdf, saves it and comes back. */
    static void saveRow(ActivityController<BlankPdf> c, String... cells) throws Exception {
        // The size dialog has already started the grid activity, so follow opens it with that
        // intent.
        GetTableDataActivity grid = (GetTableDataActivity) follow(c.get());
        for (int i = 0; i < cells.length; i++) {
            cell(grid, 0, i).setText(cells[i]);
        }
        click(grid.findViewById(R.id.imgvw_save_tabledata));
        // Pausing and resuming BlankPdf lets it re-read the table state the grid stored, which
        // changes the button label to "Table Created".
        c.pause().resume();
    }

    static float xOf(File file, final String word) throws Exception {
        // A one-element array, because the anonymous listener can only write into an effectively
        // final variable. The value stays -1 when the word is not on page 1.
        final float[] x = {-1};
        new PdfReaderContentParser(new PdfReader(file.getPath())).processContent(1, new RenderListener() {
            public void renderText(TextRenderInfo info) {
                // Each matching chunk overwrites x, so the result is the baseline start of the
                // last chunk on page 1 that contains the word.
                if (info.getText().contains(word)) x[0] = info.getBaseline().getStartPoint().get(0);
            }
            public void beginTextBlock() {}
            public void endTextBlock() {}
            public void renderImage(ImageRenderInfo info) {}
        });
        return x[0];
    }

    static String text(Object a, int id) {
        return ((TextView) ((android.app.Activity) a).findViewById(id)).getText().toString();
    }

    @Test
    public void customPdfHasHeadersDescriptionsTableAndFootersWithChosenAlignment() throws Exception {
        ActivityController<BlankPdf> c = Robolectric.buildActivity(BlankPdf.class).setup();
        BlankPdf pdf = c.get();
        type(pdf, R.id.et_header1_blank_pdf, "Main Heading");
        type(pdf, R.id.et_des_1, "Plain description");
        type(pdf, R.id.et_footer3_blank_pdf, "Small footer");
        align(pdf, R.id.et_header1_blank_pdf, 0);
        align(pdf, R.id.et_des_1, 2);

        // An empty row count is refused with a toast, and no grid is opened.
        Dialog d = sizeDialog(pdf, "", "3");
        assertEquals("* Fields cannot be left blank.", toast());
        // Zero columns is refused as well: a table needs at least one row and one column.
        d = sizeDialog(pdf, "2", "0");
        assertEquals("* Table must contain atleast 1 row and column", toast());
        d = sizeDialog(pdf, "2", "3");
        assertFalse(d.isShowing());
        GetTableDataActivity grid = (GetTableDataActivity) follow(pdf);
        assertEquals("Total Rows: 2\nTotal Columns: 3", text(grid, R.id.tv_rows_columns));
        // Hints count from 1, so row index 1 and column index 2 read "R2/C3".
        assertEquals("R2/C3", cell(grid, 1, 2).getHint().toString());
        // Every other cell has white text; its background is dark enough to read it (contrast over 4.5:1).
        assertEquals(Color.WHITE, cell(grid, 0, 1).getCurrentTextColor());
        // Against white text, a 4.5:1 contrast needs (1 + 0.05) / (L + 0.05) > 4.5, which gives L
        // < 1.05 / 4.5 - 0.05 ≈ 0.183. The 0.18 bound sits just below that.
        assertTrue(Color.luminance(((GradientDrawable) cell(grid, 0, 1).getBackground()).getColor().getDefaultColor()) < 0.18f);
        click(grid.findViewById(R.id.imgvw_save_tabledata));
        // A grid with every cell empty is refused, and the grid stays open.
        assertEquals("* Cannot generate blank table", toast());
        cell(grid, 0, 0).setText("Apple");
        cell(grid, 1, 2).setText("Pear");
        click(grid.findViewById(R.id.imgvw_save_tabledata));
        assertEquals("Table created successfully.", toast());
        assertTrue(grid.isFinishing());
        // One PdfPTable is built per grid row, so a 2 by 3 grid gives two tables of three cells.
        assertEquals(2, CommonValues.al_PdfPTables.size());
        String[] expected = {"Apple", " - ", " - ", " - ", " - ", "Pear"};
        for (int i = 0; i < 6; i++) {
            PdfPTable row = CommonValues.al_PdfPTables.get(i / 3);
            // Index i maps to table i / 3 and cell i % 3. For example i = 5 is table 1, cell 2,
            // which holds "Pear", and every empty cell holds " - ".
            assertEquals(expected[i], row.getRow(0).getCells()[i % 3].getPhrase().getContent());
        }
        c.pause().resume();
        assertEquals("Table Created", text(pdf, R.id.tv_addtable_blank_pdf));

        click(pdf.findViewById(R.id.tv_gen_pdf));
        File file = only(CommonValues.CUSTOM_PDF_PATH);
        String text = pdfText(file);
        for (String s : new String[]{"Main Heading", "Plain description", "Apple", "Pear", "Small footer"}) {
            assertTrue(s, text.contains(s));
        }
        // Item 0 puts the heading at 36 pt from the page's left edge.
        assertEquals(36f, xOf(file, "Main Heading"), 0.5f);
        // Item 2 pushes the description past x = 300, while the footer that was never aligned
        // lands between 200 and 300.
        assertTrue(xOf(file, "Plain description") > 300);
        assertTrue(xOf(file, "Small footer") > 200 && xOf(file, "Small footer") < 300);
        // Generating the PDF resets the table flag, so the next document starts without the old
        // table.
        assertFalse(CommonValues.isTableCreated);
        // The viewer gets the file's absolute path under CommonValues.intent_key.
        assertEquals(file.getAbsolutePath(), shadowOf(pdf).getNextStartedActivity().getStringExtra(CommonValues.intent_key));
    }

    @Test
    public void editingACreatedTableReachesTheTableAndThePdf() throws Exception {
        ActivityController<BlankPdf> c = Robolectric.buildActivity(BlankPdf.class).setup();
        sizeDialog(c.get(), "1", "2");
        saveRow(c, "Old", "Kept");
        assertEquals("Table Created", text(c.get(), R.id.tv_addtable_blank_pdf));
        click(c.get().findViewById(R.id.tv_addtable_blank_pdf));
        GetTableDataActivity grid = (GetTableDataActivity) follow(c.get());
        // Editing starts the grid without a "rows" extra, yet it shows the stored size and values.
        // The grid is therefore rebuilt from the table already created.
        assertNull(grid.getIntent().getStringExtra("rows"));
        assertEquals("Total Rows: 1\nTotal Columns: 2", text(grid, R.id.tv_rows_columns));
        assertEquals("Old", cell(grid, 0, 0).getText().toString());
        cell(grid, 0, 0).setText("New");
        click(grid.findViewById(R.id.imgvw_save_tabledata));
        assertEquals("Table created successfully.", toast());
        // No pause and resume is needed here: generation uses the edited table that the grid
        // stored.
        click(c.get().findViewById(R.id.tv_gen_pdf));
        String text = pdfText(only(CommonValues.CUSTOM_PDF_PATH));
        assertTrue(text.contains("New") && text.contains("Kept") && !text.contains("Old"));
    }

    @Test
    public void blankPdfIsRefusedAndBackWarnsOnlyWhenSomethingWouldBeLost() throws Exception {
        ActivityController<BlankPdf> c = Robolectric.buildActivity(BlankPdf.class).setup();
        // With nothing typed and no table, generation is refused and no file is written.
        click(c.get().findViewById(R.id.tv_gen_pdf));
        assertEquals("* Cannot generate a blank PDF", toast());
        assertEquals(0, new File(CommonValues.CUSTOM_PDF_PATH).listFiles().length);
        c.get().onBackPressed();
        // Back on an empty screen finishes at once, with no warning.
        assertTrue(c.get().isFinishing());

        c = Robolectric.buildActivity(BlankPdf.class).setup();
        sizeDialog(c.get(), "1", "2");
        saveRow(c, "A", "B");
        c.get().onBackPressed();
        SweetAlertDialog warning = (SweetAlertDialog) dialog();
        assertEquals("Alert!", warning.getTitleText());
        // Once a table exists, back shows a warning and the screen stays open until the user
        // confirms.
        assertFalse(c.get().isFinishing());
        click(warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertTrue(c.get().isFinishing());
        // Confirming drops the table state, so a later BlankPdf starts without it.
        assertFalse(CommonValues.isTableCreated);
        assertNull(CommonValues.al_PdfPTables);
    }
}
