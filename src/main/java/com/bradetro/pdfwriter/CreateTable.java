/*
 * Builds iText PDF tables from form input and hands them to the rest of the program through
 * CommonValues.al_PdfPTables, where each PdfPTable in the list holds one row. A constructor picks
 * the source, which is a grid of EditText cells, a single text string, or one of five typed record
 * lists chosen by a key. It also stores the row and column counts in static fields shared by every
 * instance. The caller then runs the matching fill method, and every fill method first replaces
 * al_PdfPTables with a new list, so rows from an earlier call are dropped. Two getCell overloads
 * build padded cells and put " - " in place of empty text.
 */
package com.bradetro.pdfwriter;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.util.ArrayList;

import models.SetGetAchivementsHobbies;
import models.SetGetEduCareer;
import models.SetGetProfCareer;
import models.SetGetProjects;
import models.SetGetTechCareer;

public class CreateTable {

    /**
     * Used only by setDataIntoTable, to show toasts and read the error string resource.
     */
    Context ctx;

    /**
     * Static, so each constructor call overwrites the counts for every CreateTable instance. A
     * fill method uses the values set last, which need not be those of its own constructor.
     */
    public static int row_num, col_num;
    /**
     * Static as well; only the EditText constructor sets it and only setDataIntoTable reads it.
     */
    public static EditText[] et_cells;
    /**
     * Read only by createSingleRowColumnTable.
     */
    String text;

    /**
     * Holds the row being built; after a fill method ends it refers to the last row added to the
     * list.
     */
    PdfPTable tableRow;

    /*
     Array Lists for Various tables
    */

    ArrayList<SetGetEduCareer> alEduCareer;
    ArrayList<SetGetProfCareer> alProfCareer;
    ArrayList<SetGetTechCareer> alTechCareer;
    ArrayList<SetGetProjects> alProjTrainings;
    ArrayList<SetGetAchivementsHobbies> alAchivHobbies;

    /**
     * Index of the next EditText or list entry to read. setDataIntoTable starts it at 0 on each
     * call.
     */
    int count;

    /**
     * parseInt throws NumberFormatException for empty or non-numeric counts, before et_cells is
     * set. clone copies only the array, not the EditTexts, so setDataIntoTable reads each field's
     * text as it is at fill time. The array needs at least rows × columns entries.
     */
    public CreateTable(String row_count_str, String col_count_str, EditText[] array_et_cells, Context cntx) {
        this.ctx = cntx;
        row_num = Integer.parseInt(row_count_str);
        col_num = Integer.parseInt(col_count_str);
        et_cells = array_et_cells.clone();
    }

    /**
     * Leaves et_cells and the record lists as they are. col_num becomes the column count of the
     * table that createSingleRowColumnTable builds, even though that table gets one cell.
     */
    public CreateTable(Context cntx, String info, int row_num, int col_num) {
        this.ctx = cntx;
        CreateTable.row_num = row_num;
        CreateTable.col_num = col_num;
        text = info;
    }

    /**
     * The key is matched ignoring case, so "itskills" also selects alTechCareer. An unmatched key
     * stores the list nowhere, and a null key throws NullPointerException. The raw list is
     * assigned unchecked, so a wrong element type only shows up as a ClassCastException when a
     * fill method reads an entry.
     */
    public CreateTable(Context cntx, ArrayList arraylist, int row_num, int col_num, String which_list_calling) {
        count = 0;
        this.ctx = cntx;
        CreateTable.row_num = row_num;
        CreateTable.col_num = col_num;

        if (which_list_calling.equalsIgnoreCase("educational_info")) {
            alEduCareer = arraylist;
        } else if (which_list_calling.equalsIgnoreCase("ProfessionalInfo")) {
            alProfCareer = arraylist;
        } else if (which_list_calling.equalsIgnoreCase("ITSkills")) {
            alTechCareer = arraylist;
        } else if (which_list_calling.equalsIgnoreCase("ProjTrainings")) {
            alProjTrainings = arraylist;
        } else if (which_list_calling.equalsIgnoreCase("AchivHobbies")) {
            alAchivHobbies = arraylist;
        }
    }

    /* This function will create Table and fill values provided by user in et cells row by row. */
    public void setDataIntoTable() {
        // Any exception, such as an index past the end of et_cells, shows the error toast;
        // isTableCreated keeps its old value, and al_PdfPTables holds only the rows finished
        // before the failure.
        count = 0;
        // The try covers the list reset as well, so any failure during the build ends in the error
        // toast, never an exception to the caller.
        try {
            CommonValues.al_PdfPTables = new ArrayList<>();
            for (int row = 0; row < row_num; row++) {
                // Each row becomes its own PdfPTable of col_num columns, added to the shared list
                // in row order.
                tableRow = new PdfPTable(col_num);
                for (int col = 0; col < col_num; col++) {
                    tableRow.setWidthPercentage(100);
                    // Cells are read row by row: row r, column c uses et_cells[r * col_num + c].
                    // For 2 rows × 3 columns, row 0 takes indices 0–2 and row 1 takes 3–5. An
                    // empty field becomes " - ".
                    tableRow.addCell(getCell(et_cells[count].getText().toString(), PdfPCell.ALIGN_CENTER, true));
                    count++;
                }
                CommonValues.al_PdfPTables.add(tableRow);
            }
            Toast.makeText(ctx, "Table created successfully.", Toast.LENGTH_SHORT).show();
            // Set only after every row is built; the list-based fill methods never set this flag.
            CommonValues.isTableCreated = true;
        } catch (Exception e) {
            Toast.makeText(ctx, ctx.getString(R.string.errorMessage), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * FontSize and FontStyle set a Times Roman font and align sets the paragraph alignment inside
     * the cell, while the cell itself is centred. Any exception, such as null text, is swallowed
     * with no message. al_PdfPTables then stays as the empty list made at the start.
     */
    public void createSingleRowColumnTable(int FontSize, int FontStyle, int align) {
        try {
            CommonValues.al_PdfPTables = new ArrayList<>();

            tableRow = new PdfPTable(col_num);
            tableRow.setWidthPercentage(100);
            tableRow.addCell(getCell(text, PdfPCell.ALIGN_CENTER, FontSize, FontStyle, align));

            CommonValues.al_PdfPTables.add(tableRow);
        } catch (Exception e) {
        }
    }

    /**
     * alignment is the cell's horizontal alignment and align is the paragraph's. Empty text gets a
     * " - " placeholder in the default font, so size and style apply only to non-empty text. Null
     * text throws NullPointerException from length().
     */
    private PdfPCell getCell(String text, int alignment, int size, int style, int align) {
        PdfPCell cell;
        if (text.length() > 0) {
            Phrase phrase = new Phrase();
            Paragraph paragraph = new Paragraph(text, new Font(Font.FontFamily.TIMES_ROMAN, size, style));
            paragraph.setAlignment(align);
            phrase.add(paragraph);
            cell = new PdfPCell(phrase);
        } else {
            cell = new PdfPCell(new Phrase(" - "));
        }
        cell.setPadding(8);
        cell.setHorizontalAlignment(alignment);
        return cell;
    }

    /**
     * A false border removes the cell outline, but every call in this class passes true, so all
     * cells keep the default border. Null text throws NullPointerException from length().
     */
    private PdfPCell getCell(String text, int alignment, boolean border) {
        PdfPCell cell;
        if (text.length() > 0) {
            cell = new PdfPCell(new Phrase(text));
        } else {
            cell = new PdfPCell(new Phrase(" - "));
        }
        cell.setPadding(8);
        cell.setHorizontalAlignment(alignment);
        if (!border) {
            cell.setBorder(Rectangle.NO_BORDER);
        }
        return cell;
    }

    /*
    This Function fill educational information values People enter in Form to Table Cells, with a
    Table Header in the First Row.
    */

    public void setEduDataIntoTable() {
        // Builds row_num + 1 tables, where row 0 is the header and each later row shows one
        // alEduCareer entry. For example, row_num 2 gives a header, entry 0 and entry 1. The list
        // needs at least row_num entries, or get throws IndexOutOfBoundsException, which nothing
        // here catches.
        CommonValues.al_PdfPTables = new ArrayList<>();
        // Uses <= instead of < because the header row takes index 0, so data rows run 1 to
        // row_num.
        for (int row = 0; row <= row_num; row++) {
            tableRow = new PdfPTable(col_num);

            for (int col = 0; col < col_num; col++) {
                tableRow.setWidthPercentage(100);
                if (row == 0) {
                    // Table Header
                    switch (col) {
                        case 0:
                            tableRow.addCell(getCell("Certificate".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 1:
                            tableRow.addCell(getCell("Degree/Stream".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 2:
                            tableRow.addCell(getCell("Institute".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 3:
                            tableRow.addCell(getCell("Board/University".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 4:
                            tableRow.addCell(getCell("Year of Passing".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 5:
                            tableRow.addCell(getCell("Aggregate % / cgpa".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        // Only six columns have names. From the seventh column on, the header
                        // shows "Null" and data rows show " - ".
                        default:
                            tableRow.addCell(getCell("Null", PdfPCell.ALIGN_CENTER, true));
                    }
                } else {
                    // Filling appropriate values with according to column value

                    switch (col) {
                        case 0:
                            // alEduCareer is null unless the object was made with the
                            // "educational_info" key; otherwise the first data row throws
                            // NullPointerException. A getter returning null also throws, inside
                            // getCell.
                            tableRow.addCell(getCell(alEduCareer.get(count).getCertificate(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 1:
                            tableRow.addCell(getCell(alEduCareer.get(count).getDegree(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 2:
                            tableRow.addCell(getCell(alEduCareer.get(count).getInstitute(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 3:
                            tableRow.addCell(getCell(alEduCareer.get(count).getBoard(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 4:
                            tableRow.addCell(getCell(alEduCareer.get(count).getYear(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 5:
                            tableRow.addCell(getCell(alEduCareer.get(count).getMarks(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        default:
                            tableRow.addCell(getCell(" - ", PdfPCell.ALIGN_CENTER, true));
                    }
                }
            }
            // count is not reset when the method starts. The header row sets it to 0, so data row
            // r reads entry r − 1 even if an earlier call left count at another value.
            if (row == 0) {
                count = 0;
            } else {
                count++;
            }
            CommonValues.al_PdfPTables.add(tableRow);
        }
    }

    /*
    This Function fill Professional information values People enter in Form to Table Cells, with a
    Table Header in the First Row.
    */

    public void setProfDataIntoTable() {
        // Same layout as setEduDataIntoTable with four named columns, reading alProfCareer entries
        // 0 to row_num − 1 in rows 1 to row_num. It needs the "ProfessionalInfo" key, or the first
        // data row throws NullPointerException.
        CommonValues.al_PdfPTables = new ArrayList<>();
        for (int row = 0; row <= row_num; row++) {
            tableRow = new PdfPTable(col_num);

            for (int col = 0; col < col_num; col++) {
                tableRow.setWidthPercentage(100);
                if (row == 0) {
                    // Table Header
                    switch (col) {
                        case 0:
                            tableRow.addCell(getCell("Company".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 1:
                            tableRow.addCell(getCell("Designation".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 2:
                            tableRow.addCell(getCell("From Date".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 3:
                            tableRow.addCell(getCell("To Date".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        // From the fifth column on, the header shows "Null" and data cells show "
                        // - ".
                        default:
                            tableRow.addCell(getCell("Null", PdfPCell.ALIGN_CENTER, true));
                    }
                } else {
                    // Filling appropriate values with according to column value

                    switch (col) {
                        case 0:
                            tableRow.addCell(getCell(alProfCareer.get(count).getCompanyName(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 1:
                            tableRow.addCell(getCell(alProfCareer.get(count).getDesignation(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 2:
                            tableRow.addCell(getCell(alProfCareer.get(count).getFromDate(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 3:
                            tableRow.addCell(getCell(alProfCareer.get(count).getToDate(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        default:
                            tableRow.addCell(getCell(" - ", PdfPCell.ALIGN_CENTER, true));
                    }
                }
            }
            // Resetting after the header makes data row 1 read entry 0; each later row moves count
            // on by one.
            if (row == 0) {
                count = 0;
            } else {
                count++;
            }
            CommonValues.al_PdfPTables.add(tableRow);
        }
    }

    public void setTechDataIntoTable(){
        // Header plus one row per alTechCareer entry, with two named columns. It needs the
        // "ITSkills" key, and the list needs at least row_num entries or get throws
        // IndexOutOfBoundsException.
        CommonValues.al_PdfPTables = new ArrayList<>();
        for (int row = 0; row <= row_num; row++) {
            tableRow = new PdfPTable(col_num);

            for (int col = 0; col < col_num; col++) {
                tableRow.setWidthPercentage(100);
                if (row == 0) {
                    // Table Header
                    switch (col) {
                        case 0:
                            tableRow.addCell(getCell("Subjects Known".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 1:
                            tableRow.addCell(getCell("Self-Rating".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        // From the third column on, the header shows "Null" and data cells show "
                        // - ".
                        default:
                            tableRow.addCell(getCell("Null", PdfPCell.ALIGN_CENTER, true));
                    }
                } else {
                    // Filling appropriate values with according to column value

                    switch (col) {
                        case 0:
                            tableRow.addCell(getCell(alTechCareer.get(count).getProg_lang(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 1:
                            tableRow.addCell(getCell(alTechCareer.get(count).getRating(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        default:
                            tableRow.addCell(getCell(" - ", PdfPCell.ALIGN_CENTER, true));
                    }
                }
            }
            // count tracks the entry for the next data row, starting at 0 after the header.
            if (row == 0) {
                count = 0;
            } else {
                count++;
            }
            CommonValues.al_PdfPTables.add(tableRow);
        }
    }

    public void setProjTrainingsDataIntoTable(){
        // Header plus one row per alProjTrainings entry, with four named columns. It needs the
        // "ProjTrainings" key; a null list or a short list throws on the first missing entry.
        CommonValues.al_PdfPTables = new ArrayList<>();
        for (int row = 0; row <= row_num; row++) {
            tableRow = new PdfPTable(col_num);

            for (int col = 0; col < col_num; col++) {
                tableRow.setWidthPercentage(100);
                if (row == 0) {
                    // Table Header
                    switch (col) {
                        case 0:
                            tableRow.addCell(getCell("Project Name".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 1:
                            tableRow.addCell(getCell("Description".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 2:
                            tableRow.addCell(getCell("From Date".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 3:
                            tableRow.addCell(getCell("To Date".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        // From the fifth column on, the header shows "Null" and data cells show "
                        // - ".
                        default:
                            tableRow.addCell(getCell("Null", PdfPCell.ALIGN_CENTER, true));
                    }
                } else {
                    // Filling appropriate values with according to column value

                    switch (col) {
                        case 0:
                            tableRow.addCell(getCell(alProjTrainings.get(count).getTitle(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 1:
                            tableRow.addCell(getCell(alProjTrainings.get(count).getDes(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 2:
                            tableRow.addCell(getCell(alProjTrainings.get(count).getFromDt(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 3:
                            tableRow.addCell(getCell(alProjTrainings.get(count).getToDt(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        default:
                            tableRow.addCell(getCell(" - ", PdfPCell.ALIGN_CENTER, true));
                    }
                }
            }
            // After the header, count starts at 0, so row r shows alProjTrainings entry r − 1.
            if (row == 0) {
                count = 0;
            } else {
                count++;
            }
            CommonValues.al_PdfPTables.add(tableRow);
        }
    }

    public void setAchivHobbiesDataIntoTable(){
        // Header plus one row per alAchivHobbies entry, with four named columns. It needs the
        // "AchivHobbies" key. The organisation columns are labelled optional, but an empty value
        // still shows as " - " and a null value throws in getCell.
        CommonValues.al_PdfPTables = new ArrayList<>();
        for (int row = 0; row <= row_num; row++) {
            tableRow = new PdfPTable(col_num);

            for (int col = 0; col < col_num; col++) {
                tableRow.setWidthPercentage(100);
                if (row == 0) {
                    // Table Header
                    switch (col) {
                        case 0:
                            tableRow.addCell(getCell("Title".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 1:
                            tableRow.addCell(getCell("Description".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 2:
                            tableRow.addCell(getCell("Organisation Name (if any)".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 3:
                            tableRow.addCell(getCell("Organisation Contact Details (if any)".toUpperCase(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        // From the fifth column on, the header shows "Null" and data cells show "
                        // - ".
                        default:
                            tableRow.addCell(getCell("Null", PdfPCell.ALIGN_CENTER, true));
                    }
                } else {
                    // Filling appropriate values with according to column value

                    switch (col) {
                        case 0:
                            tableRow.addCell(getCell(alAchivHobbies.get(count).getTitle(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 1:
                            tableRow.addCell(getCell(alAchivHobbies.get(count).getDes(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 2:
                            tableRow.addCell(getCell(alAchivHobbies.get(count).getOrgName(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        case 3:
                            tableRow.addCell(getCell(alAchivHobbies.get(count).getOrgContactDet(), PdfPCell.ALIGN_CENTER, true));
                            break;
                        default:
                            tableRow.addCell(getCell(" - ", PdfPCell.ALIGN_CENTER, true));
                    }
                }
            }
            // After the last row, count equals row_num, the number of entries read.
            if (row == 0) {
                count = 0;
            } else {
                count++;
            }
            // Each row is added right after it is finished, so an exception in a later row leaves
            // the rows already added in the shared list.
            CommonValues.al_PdfPTables.add(tableRow);
        }
    }
}
