/*
 * Lets the user type values into a grid of EditTexts, rows by columns, and hands the filled cells
 * to CreateTable. On first use, the grid size comes from the rows and columns intent extras, and
 * the cells start empty with R/C hints. When CommonValues.isTableCreated is set, the grid takes
 * CreateTable's static row and column counts instead and is refilled from its stored cells. Both
 * paths fill et_cells in row-major order through the shared count index, and saving needs at least
 * one cell with text.
 */
package activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.CreateTable;
import com.bradetro.pdfwriter.R;

public class GetTableDataActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar tb_get_tabledata;
    /**
     * Cells in row-major order: the cell at row i, column j sits at index i * columns + j.
     */
    EditText[] et_cells;
    String rows, columns;
    TableLayout tl_get_tabledata;
    TableRow.LayoutParams layoutParams;
    /**
     * Holds rows times columns, and stays 0 when either extra is missing, which gives an empty
     * cell array.
     */
    int size;
    ImageView imgvw_save_tabledata;
    CreateTable createTable;
    TextView tv_rows_columns;
    /**
     * Running index into et_cells, advanced once per cell as the grid is built; fillTableWithData
     * also uses it to read the matching CreateTable cell.
     */
    int count;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_tabledata_activity);

        tb_get_tabledata = findViewById(R.id.tb_get_tabledata);
        tb_get_tabledata.setTitle("Insert Data Into Table");
        tb_get_tabledata.setTitleTextColor(Color.WHITE);
        imgvw_save_tabledata = findViewById(R.id.imgvw_save_tabledata);

        rows = getIntent().getStringExtra("rows");
        columns = getIntent().getStringExtra("columns");
        tv_rows_columns = findViewById(R.id.tv_rows_columns);
        if (rows != null && columns != null) {
            tv_rows_columns.setText("Total Rows: " + rows + "\n" +
                    "Total Columns: " + columns);

            // The extras arrive as strings and are parsed here; for example, "3" and "4" give 12
            // cells.
            size = Integer.parseInt(rows) * Integer.parseInt(columns);
        }

        et_cells = new EditText[size];
        layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 10, 10, 10);  //margins in pixels (not dp)

        tl_get_tabledata = findViewById(R.id.tl_get_tabledata);

        // This flag decides whether the grid is built blank from the extras or rebuilt from the
        // table CreateTable already holds.
        if (!CommonValues.isTableCreated) {
            createTableStructure();
        } else {
            fillTableWithData();
        }
        imgvw_save_tabledata.setOnClickListener(this);
    }

    private void fillTableWithData() {
        tv_rows_columns.setText("Total Rows: " + CreateTable.row_num + "\n" +
                "Total Columns: " + CreateTable.col_num);
        // The refilled grid takes the created table's size, and its new EditTexts are the cells
        // that save hands to CreateTable.
        rows = String.valueOf(CreateTable.row_num);
        columns = String.valueOf(CreateTable.col_num);
        size = CreateTable.row_num * CreateTable.col_num;
        et_cells = new EditText[size];
        for (int i = 0; i < CreateTable.row_num; i++) {
            TableRow tr = new TableRow(GetTableDataActivity.this);
            for (int j = 0; j < CreateTable.col_num; j++) {
                EditText et = new EditText(GetTableDataActivity.this);
                et.setMinimumWidth(150);
                // Copies the text of the stored cell at the same row-major index into the new
                // cell.
                et.setText(CreateTable.et_cells[count].getText().toString());
                et.setGravity(Gravity.CENTER);
                et.setPadding(10, 10, 10, 10);


                // (i + j + 2) % 2 has the same parity as i + j, which gives a checkerboard: cells
                // whose row and column sum is even, such as (0,0) and (1,1), get the plain
                // background, and the rest get the cell background with white text and hints.
                if ((i + j + 2) % 2 == 0) {
                    et.setBackground(getResources().getDrawable(R.drawable.blank_pdf_et_bg));
                } else {
                    et.setTextColor(Color.WHITE);
                    et.setHintTextColor(Color.WHITE);
                    et.setBackground(getResources().getDrawable(R.drawable.table_cell_bg));
                }
                et.setLayoutParams(layoutParams);
                et_cells[count] = et;
                count++;
                tr.addView(et);
            }
            tl_get_tabledata.addView(tr);
        }
    }

    private void createTableStructure() {
        // Each row of EditTexts is built left to right and then added to the table, so the
        // on-screen order matches the array order.
        for (int i = 0; i < Integer.parseInt(rows); i++) {
            TableRow tr = new TableRow(GetTableDataActivity.this);
            for (int j = 0; j < Integer.parseInt(columns); j++) {
                EditText et = new EditText(GetTableDataActivity.this);
                et.setMinimumWidth(150);
                // Hints are one-based; for example, row 0, column 2 shows R1/C3.
                et.setHint("R" + (i + 1) + "/C" + (j + 1));
                et.setGravity(Gravity.CENTER);
                et.setPadding(10, 10, 10, 10);

                if ((i + j + 2) % 2 == 0) {
                    et.setBackground(getResources().getDrawable(R.drawable.blank_pdf_et_bg));
                } else {
                    et.setTextColor(Color.WHITE);
                    et.setHintTextColor(Color.WHITE);
                    et.setBackground(getResources().getDrawable(R.drawable.table_cell_bg));
                }
                et.setLayoutParams(layoutParams);
                et_cells[count] = et;
                count++;
                tr.addView(et);
            }
            tl_get_tabledata.addView(tr);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == imgvw_save_tabledata) {
            if (checkingIsEmptyOrNot()) {
                // CreateTable receives the size strings and the live EditTexts, and the activity
                // closes right after setDataIntoTable returns.
                createTable = new CreateTable(rows, columns, et_cells, GetTableDataActivity.this);
                createTable.setDataIntoTable();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "* Cannot generate blank table",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean checkingIsEmptyOrNot() {
        boolean hasText = false;
        // One non-empty cell is enough; a fully blank grid, or an empty one when size is 0,
        // returns false.
        for (int i = 0; i < size; i++) {
            if (et_cells[i].getText().length() > 0) {
                hasText = true;
            }
        }
        return hasText;
    }

}
