/*
 * Collects the parts of a formal letter from eight text fields, writes them in a fixed order and
 * styling into an A4 PDF through iText, and then opens that PDF in ViewPdf. On creation, an intent
 * extra holding a step number picks which field gets focus. Once storage access is granted, the
 * permission callbacks create the output folder. A click on the generate view writes the file only
 * if every field but the enclosure is filled and the date passes isValidDate. Each paragraph is
 * appended to the shared document by createPdf, so the writer must be attached and the document
 * opened before the first block and closed after the last.
 */
package activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class GenerateOfficialLetter extends AppCompatActivity implements View.OnClickListener {

    TextView tv_gen_officiallettr;
    EditText et_from_ol, et_date_ol, et_to_ol, et_subject_ol, et_salutation_ol, et_body_ol, et_signoff_ol, et_enclosure_ol;
    /**
     * Shared PDF document: created once in onCreate at A4 size, bound to a file and opened in
     * onClick, filled by createPdf, and closed before ViewPdf starts.
     */
    Document doc;
    String stepValue;
    String text;
    Paragraph paragraph;
    /**
     * Set only by onSuccess after the storage permission with request code 100 is granted, and
     * used as the parent folder of each new PDF.
     */
    File officialLetterFolder;
    String fileName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generate_officalletter);

        try {
            // In setRequestFocus, the values "1" to "8" map in order to from, date, to, subject,
            // salutation, body, sign-off and enclosure; any other value leaves focus where the
            // layout puts it.
            stepValue = getIntent().getStringExtra("step_value");
            initResources();
            // The answer to this request comes back through onRequestPermissionsResult, which lets
            // PermissionGen call onSuccess or onFailure.
            CommonValues.checkPermission(GenerateOfficialLetter.this);
            setRequestFocus();
            //Document objects
            try {
                // Only one Document is made per activity instance; the null check keeps an
                // existing one.
                if (doc == null) {
                    doc = new Document(PageSize.A4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // PermissionGen matches the request code against the methods annotated with 100 below and
        // calls the success or failure one.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onSuccess() {
        // Creates the folder tree under CommonValues.OFFICIAL_LETTER_PATH if it is not there yet,
        // so new PDFs have a place to go.
        officialLetterFolder = new File(CommonValues.OFFICIAL_LETTER_PATH);
        if (!officialLetterFolder.exists()) {
            officialLetterFolder.mkdirs();
        }
    }

    @PermissionFail(requestCode = 100)
    public void onFailure() {
        Toast.makeText(this, "External Storage permission is necessary to continue further.",
                Toast.LENGTH_LONG).show();

        // Opens this app's system settings page, addressed by a package URI built from its own
        // package name, so the user can grant the permission by hand.
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        i.setData(uri);
        startActivity(i);
    }

    private void setRequestFocus() {
        if (stepValue.equalsIgnoreCase("1")) {
            et_from_ol.requestFocus();
        } else if (stepValue.equalsIgnoreCase("2")) {
            et_date_ol.requestFocus();
        } else if (stepValue.equalsIgnoreCase("3")) {
            et_to_ol.requestFocus();
        } else if (stepValue.equalsIgnoreCase("4")) {
            et_subject_ol.requestFocus();
        } else if (stepValue.equalsIgnoreCase("5")) {
            et_salutation_ol.requestFocus();
        } else if (stepValue.equalsIgnoreCase("6")) {
            et_body_ol.requestFocus();
        } else if (stepValue.equalsIgnoreCase("7")) {
            et_signoff_ol.requestFocus();
        } else if (stepValue.equalsIgnoreCase("8")) {
            et_enclosure_ol.requestFocus();
        }
    }

    private void initResources() {
        tv_gen_officiallettr = findViewById(R.id.tv_gen_officiallettr);
        et_from_ol = findViewById(R.id.et_from_ol);
        et_date_ol = findViewById(R.id.et_date_ol);
        et_to_ol = findViewById(R.id.et_to_ol);
        et_subject_ol = findViewById(R.id.et_subject_ol);
        et_salutation_ol = findViewById(R.id.et_salutation_ol);
        et_body_ol = findViewById(R.id.et_body_ol);
        et_signoff_ol = findViewById(R.id.et_signoff_ol);
        et_enclosure_ol = findViewById(R.id.et_enclosure_ol);
        // Only the generate view gets a click listener; the fields are read only when it is
        // clicked.
        tv_gen_officiallettr.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == tv_gen_officiallettr) {
            // Checks run in this order: blank fields, then the date, then file writing; each
            // failed check shows its own message and writes nothing.
            if (checkBlankFields()) {
                if (isValidDate(et_date_ol.getText().toString())) {
                    try {
                        //creating unique names for each time file is created
                        fileName = "OfficialLetter_" + (new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss")).format(new Date()) + ".pdf";
                        // The name carries the time down to the second, in the pattern
                        // OfficialLetter_dd-MM-yyyy_HH-mm-ss.pdf.
                        File pdfFile = new File(officialLetterFolder, fileName);

                        // The writer must be attached before doc.open(), and both must happen
                        // before any createPdf call, or the paragraphs have no output to go to.
                        PdfWriter.getInstance(doc, new FileOutputStream(pdfFile.getAbsolutePath()));
                        doc.open();
                        //pdf creation starts here
                        text = "From," + "\n" + et_from_ol.getText().toString() + "\n\n";
                        // Body text is Times Roman 20 point and left aligned; the trailing blank
                        // lines on each block space the sections apart.
                        createPdf(text, Font.NORMAL, 20, Paragraph.ALIGN_LEFT);

                        text = "Date: " + et_date_ol.getText().toString() + "\n\n";
                        createPdf(text, Font.NORMAL, 20, Paragraph.ALIGN_LEFT);

                        text = "To," + "\n" + et_to_ol.getText().toString() + "\n\n";
                        createPdf(text, Font.NORMAL, 20, Paragraph.ALIGN_LEFT);

                        text = "Subject: " + et_subject_ol.getText().toString();
                        // Only the subject line is centered, underlined and 22 point, and it has
                        // no trailing newlines; the salutation block below starts with two to
                        // separate it.
                        createPdf(text, Font.UNDERLINE, 22, Paragraph.ALIGN_CENTER);

                        text = "\n\n" + et_salutation_ol.getText().toString() + "\n\n";
                        createPdf(text, Font.NORMAL, 20, Paragraph.ALIGN_LEFT);

                        text = et_body_ol.getText().toString() + "\n\n";
                        createPdf(text, Font.NORMAL, 20, Paragraph.ALIGN_LEFT);

                        text = "Thanking You," + "\n" + et_signoff_ol.getText().toString() + "\n\n";
                        createPdf(text, Font.NORMAL, 20, Paragraph.ALIGN_LEFT);

                        // The enclosure is optional, matching checkBlankFields, which leaves it
                        // out; its italic block is added only when the field has text.
                        if (et_enclosure_ol.getText().length() > 0) {
                            text = "Enclosure: " + et_enclosure_ol.getText().toString() + "\n\n";
                            createPdf(text, Font.ITALIC, 20, Paragraph.ALIGN_LEFT);
                        }

                        Toast.makeText(getApplicationContext(), "Successfully generated.", Toast.LENGTH_SHORT).show();
                        clearFields();
                        // Closing the document finishes the PDF on disk, which has to happen
                        // before ViewPdf is given its path.
                        doc.close();
                        Intent i = new Intent(GenerateOfficialLetter.this, ViewPdf.class);
                        // ViewPdf receives the absolute path under CommonValues.intent_key, and
                        // finish() takes this form off the back stack.
                        i.putExtra(CommonValues.intent_key, pdfFile.getAbsolutePath());
                        startActivity(i);
                        finish();
                    } catch (Exception e) {
                        // Any exception from opening the file through starting ViewPdf shows the
                        // generic error string instead.
                        Toast.makeText(getApplicationContext(), getString(R.string.errorMessage), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A rejected date puts focus back on the date field and shows an alert titled
                    // Invalid Date.
                    et_date_ol.requestFocus();
                    CommonValues.showErrorAlert(GenerateOfficialLetter.this).setTitleText("Invalid Date")
                            .setContentText(getString(R.string.invalidLetterDate)).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.mandatoryFieldMessage),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Accepts "day-month-year" with exactly three dash-separated whole numbers, a day and month
     * that exist in that year's calendar, and year equal to CommonValues.currentYear or the year
     * after. For example, if
     * currentYear is Y, "12-7-Y" and "12-7-(Y+1)" pass, and "12-7-(Y+2)" fails.
     */
    private boolean isValidDate(String date) {
        boolean valid = true;
        if (date.contains("-")) {
            // String.split drops trailing empty parts, so "12-7-" splits into two parts and fails
            // here; "-12-7" gives three parts with an empty first one, which parseInt rejects
            // below.
            if (date.split("-").length == 3) {
                try {
                    int day = Integer.parseInt(date.split("-")[0]);
                    int month = Integer.parseInt(date.split("-")[1]);
                    int year = Integer.parseInt(date.split("-")[2]);
                    // The conditions are checked left to right, so isDayInMonth is reached only
                    // when the month is 1 to 12 and the year is in range.
                    if (day > 0 && month > 0 && month < 13 && (year >= Integer.parseInt(CommonValues.currentYear)
                            && year <= Integer.parseInt(CommonValues.currentYear)+1)
                            && CommonValues.isDayInMonth(day, month, year)) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                } catch (NumberFormatException e) {
                    // A part that is not a whole number makes the date invalid.
                    valid = false;
                }
            } else {
                valid = false;
            }
        } else {
            valid = false;
        }
        return valid;
    }

    //clearing the fields after completing the operation
    private void clearFields() {
        et_from_ol.setText("");
        et_date_ol.setText("");
        et_to_ol.setText("");
        et_subject_ol.setText("");
        et_salutation_ol.setText("");
        et_body_ol.setText("");
        et_signoff_ol.setText("");
        et_enclosure_ol.setText("");
    }

    //Creating pdf using text with style, size and alignment set
    private void createPdf(String text, int font_style, int font_size, int alignment) {
        try {
            // Each call adds one paragraph to the end of doc, so the order of calls in onClick
            // sets the order of sections in the letter.
            paragraph = new Paragraph(text, setFontStyle(font_size, font_style));
            paragraph.setAlignment(alignment);
            doc.add(paragraph);
        } catch (Exception e) {
        }
    }

    //Setting font style for the pdf
    private Font setFontStyle(int size, int style) {
        // Every section uses Times Roman; only the size and style change between calls.
        return new Font(Font.FontFamily.TIMES_ROMAN, size, style);
    }

    private boolean checkBlankFields() {
        // Seven of the eight fields must be non-empty, with the enclosure left out; whitespace
        // counts as content, so a field holding only spaces passes.
        return (et_from_ol.getText().length() > 0 && et_date_ol.getText().length() > 0 &&
                et_to_ol.getText().length() > 0 && et_subject_ol.getText().length() > 0 &&
                et_salutation_ol.getText().length() > 0 && et_body_ol.getText().length() > 0 &&
                et_signoff_ol.getText().length() > 0);
    }
}
