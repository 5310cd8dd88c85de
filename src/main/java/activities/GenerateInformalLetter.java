/*
 * Builds a one-off informal letter as an A4 PDF from eight text fields and opens it in ViewPdf.
 * Storage permission is requested in onCreate through CommonValues, and PermissionGen routes the
 * result to onSuccess or onFailure by request code 100. onSuccess creates the output folder, and
 * generation writes into it. A click on the generate label checks for blank fields and the date,
 * binds a PdfWriter to the shared Document, adds paragraphs in letter order, then closes the
 * document, starts the viewer and finishes.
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
import com.itextpdf.text.Element;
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

public class GenerateInformalLetter extends AppCompatActivity implements View.OnClickListener{
    EditText et_from_il;
    EditText et_date_il;
    EditText et_opening_il;
    EditText et_body_intro;
    EditText et_body_mainpart;
    EditText et_body_finalpara;
    EditText et_closing_il;
    EditText et_sign_il;

    TextView tv_gen_informallettr;

    String text;
    /**
     * Created once in onCreate. Each press attaches a new writer and opens it, and the activity
     * finishes after a successful close, so one Document serves one letter.
     */
    Document doc;
    Paragraph paragraph;
    /**
     * Assigned only in onSuccess, so generation depends on the permission having been granted.
     */
    File informalLetterFolder;
    String fileName;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gen_informal_letter);
        initResoures();
        CommonValues.checkPermission(GenerateInformalLetter.this);

        try {
            if (doc == null)
                doc = new Document(PageSize.A4);
        }catch (Exception e){e.printStackTrace();}
    }

    private void initResoures() {
        this.et_from_il = findViewById(R.id.et_from_il);
        this.et_date_il = findViewById(R.id.et_date_il);
        this.et_opening_il = findViewById(R.id.et_opening_il);
        this.et_body_intro = findViewById(R.id.et_body_intro);
        this.et_body_mainpart = findViewById(R.id.et_body_mainpart);
        this.et_body_finalpara = findViewById(R.id.et_body_finalpara);
        this.et_closing_il = findViewById(R.id.et_closing_il);
        this.et_sign_il = findViewById(R.id.et_sign_il);

        this.tv_gen_informallettr = findViewById(R.id.tv_gen_informallettr);

        tv_gen_informallettr.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the annotated method whose request code
        // matches.
        PermissionGen.onRequestPermissionsResult(GenerateInformalLetter.this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onSuccess()
    {
        informalLetterFolder = new File(CommonValues.INFORMAL_LETTER_PATH);
        if (!informalLetterFolder.exists()){
            // mkdirs also creates any missing parent folders, and its result is not checked.
            informalLetterFolder.mkdirs();
        }
    }
    @PermissionFail(requestCode = 100)
    public void onFailure()
    {
        Toast.makeText(this, "External Storage permission is necessary to continue further.", Toast.LENGTH_LONG).show();
        // Opens this app's system settings page so the user can grant the permission there.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_gen_informallettr){
            if (checkBlankFields()) {
                try {
                    if (isValidDate(et_date_il.getText().toString())) {
                        // The name carries day, month, year, hour, minute and second, so letters
                        // made in different seconds get different files.
                        fileName = "InformalLetter_" + new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(new Date()) + ".pdf";
                        File pdfFile = new File(informalLetterFolder, fileName);
                        // The writer must be attached before doc.open(); paragraphs added before
                        // that would not reach the file.
                        PdfWriter.getInstance(doc, new FileOutputStream(pdfFile.getAbsolutePath()));
                        doc.open();

                        text = "From,\n"+et_from_il.getText().toString()+"\n\n";
                        // Normal weight at size 20. The sender and date are right-aligned;
                        // everything after is left-aligned.
                        createPdf(text,Font.NORMAL,20,Element.ALIGN_RIGHT);

                        text = "Date: "+et_date_il.getText().toString()+"\n\n";
                        createPdf(text,Font.NORMAL,20,Element.ALIGN_RIGHT);

                        text = "\n\n"+et_opening_il.getText().toString()+"\n\n";
                        createPdf(text, Font.NORMAL, 20, Element.ALIGN_LEFT);

                        // Each of the three body fields is optional and skipped when empty.
                        // checkBlankFields has already ensured at least one is filled.
                        if (et_body_intro.getText().length() > 0)
                        {
                            text = et_body_intro.getText().toString()+"\n";
                            createPdf(text, Font.NORMAL, 20, Element.ALIGN_LEFT);
                        }

                        if (et_body_mainpart.getText().length() > 0)
                        {
                            text = et_body_mainpart.getText().toString()+"\n";
                            createPdf(text, Font.NORMAL, 20, Element.ALIGN_LEFT);
                        }

                        if (et_body_finalpara.getText().length() > 0)
                        {
                            // The last body paragraph gets an extra blank line to separate it from
                            // the closing.
                            text = et_body_finalpara.getText().toString()+"\n\n";
                            createPdf(text, Font.NORMAL, 20, Element.ALIGN_LEFT);
                        }

                        text = et_closing_il.getText().toString()+"\n\n";
                        createPdf(text, Font.NORMAL, 20, Element.ALIGN_LEFT);

                        text = et_sign_il.getText().toString()+"\n";
                        createPdf(text, Font.NORMAL, 20, Element.ALIGN_LEFT);

                        Toast.makeText(getApplicationContext(), "Successfully generated.", Toast.LENGTH_SHORT).show();

                        // Closing finishes and flushes the PDF, and it must happen before the
                        // viewer opens the path.
                        doc.close();

                        Intent i = new Intent(GenerateInformalLetter.this, ViewPdf.class);
                        i.putExtra(CommonValues.intent_key, pdfFile.getAbsolutePath());
                        startActivity(i);

                        // Finished here only on success. On an invalid date or an error, the form
                        // stays open with its text.
                        finish();
                    } else {
                        et_date_il.requestFocus();
                        CommonValues.showErrorAlert(GenerateInformalLetter.this).setTitleText("Invalid Date").setContentText(getString(R.string.invalidLetterDate)).show();
                    }
                }catch (Exception e){
                    Toast.makeText(getApplicationContext(), getString(R.string.errorMessage), Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                Toast.makeText(getApplicationContext(), getString(R.string.mandatoryFieldMessage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A failure while adding is swallowed, so that paragraph is missing and the rest of the letter
     * is still written.
     */
    private void createPdf(String text,int style,int size,int alignment){
        try {
            paragraph = new Paragraph(text, setFontStyle(size, style));
            paragraph.setAlignment(alignment);
            doc.add(paragraph);
        }catch (Exception e){

        }
    }


    private Font setFontStyle(int size, int style) {
        // Every paragraph uses Times Roman; only size and style vary by caller.
        return new Font(Font.FontFamily.TIMES_ROMAN, size, style);
    }

    /**
     * Expects dd-mm-yyyy split on "-". The day and month must exist in that year's calendar, so
     * "0-5" and "31-2" fail. The year must be the current or the next one. A non-numeric part
     * makes the date invalid.
     */
    private boolean isValidDate(String date) {
        boolean isValid = true;

        if (date.contains("-")) {
            // split discards trailing empty parts, so "5-3-" gives two parts and is rejected as
            // not having three.
            String[] dateSplitter = date.split("-");
            if (dateSplitter.length == 3) {
                try {
                    int dd = Integer.parseInt(dateSplitter[0]);
                    int mm = Integer.parseInt(dateSplitter[1]);
                    int yyyy = Integer.parseInt(dateSplitter[2]);

                    // Month must be 1 to 12 and day at least 1 before isDayInMonth checks the
                    // upper bound for that month and year.
                    if (dd > 0 && mm > 0 && mm < 13 && yyyy >= Integer.parseInt(CommonValues.currentYear) && yyyy <= Integer.parseInt(CommonValues.currentYear) + 1
                            && CommonValues.isDayInMonth(dd, mm, yyyy)) {
                        isValid = true;
                    } else {
                        isValid = false;
                    }
                } catch (NumberFormatException e) {
                    // A part that is not a whole number makes the date invalid.
                    isValid = false;
                }
            }
            else
            {
                isValid = false;
            }
        }
        else
        {
            isValid = false;
        }
        return isValid;
    }

    private boolean checkBlankFields() {
        // From, date, opening, closing and signature are all required. Of the three body fields,
        // any one is enough.
        return this.et_from_il.getText().length() > 0 && this.et_date_il.getText().length() > 0 && this.et_opening_il.getText().length() > 0
                && (this.et_body_intro.getText().length() > 0 || this.et_body_mainpart.getText().length() > 0 || this.et_body_finalpara.getText().length() > 0)
                && this.et_closing_il.getText().length() > 0 && this.et_sign_il.getText().length() > 0;
    }
}
