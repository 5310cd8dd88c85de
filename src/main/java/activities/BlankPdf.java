/*
 * Collects up to three headers, three description blocks, three footers and an optional set of
 * tables, writes them into a new A4 PDF file, and then opens that file in ViewPdf. The user fills
 * the text fields, and the alignment popup stores a left, center or right choice in a string for
 * whichever field has focus. Generation reads those strings back when it builds each Paragraph.
 * Table state is shared through the static CommonValues.isTableCreated flag and the
 * CommonValues.al_PdfPTables list; this screen reads them on resume and at generation, and resets
 * them after generating or on a confirmed back press. The output folder field is assigned only in
 * the permission-success callback, and the generate branch builds its file inside that folder.
 */
package activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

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

/**
 * One onClick handles all three clickable views and tells them apart by reference.
 */
public class BlankPdf extends AppCompatActivity implements View.OnClickListener{

    /**
     * Nine inputs: headers 1 to 3, footers 1 to 3 and three description blocks, each paired with
     * one of the alignment strings below.
     */
    EditText et_header1_blank_pdf, et_header2_blank_pdf, et_header3_blank_pdf, et_footer1_blank_pdf, et_footer2_blank_pdf,
    et_footer3_blank_pdf, et_des_1, et_des_2, et_des_3;

    Toolbar tb_blank_pdf;
    TextView tv_gen_pdf, tv_addtable_blank_pdf;
    File blankPdfFolder;
    ImageView imgvw_align;
    String fileName;

    /**
     * A single A4 Document is created in onCreate and kept; PdfWriter is bound to it only when the
     * user generates.
     */
    Document doc;
    /**
     * Reassigned for each non-empty field during generation and used only between building a block
     * and passing it to doc.add.
     */
    Paragraph paragraph;

    /**
     * Rebuilt on every tap of the alignment icon and kept as a field so the item listener can
     * dismiss it.
     */
    PopupMenu popupMenu;

    /**
     * Generation accepts "left", "right" and "center" here and compares them case-insensitively.
     * Headers and footers start centered and descriptions start left. Any other value leaves the
     * Paragraph at its default alignment.
     */
    String alignment_h1 = "center", alignment_h2= "center", alignment_h3= "center", alignment_f1= "center", alignment_f2= "center", alignment_f3= "center",
            alignment_d1 = "left", alignment_d2 = "left", alignment_d3 = "left";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blank_pdf);
        try {
            initResources();
            CommonValues.checkPermission(this);
            try {
                if (doc == null) {
                    // Only the page size is set here; the writer and output file are attached
                    // later in onClick.
                    doc = new Document(PageSize.A4);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
       } catch (Exception e) {}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to PermissionGen, which calls the method annotated with the
        // matching request code, here onSuccess or onFailure for code 100.
        PermissionGen.onRequestPermissionsResult(BlankPdf.this, requestCode, permissions, grantResults);
    }

    /**
     * Runs through PermissionGen when request code 100 is granted and prepares the output folder.
     */
    @PermissionSuccess(requestCode = 100)
    public void onSuccess(){
        // This is the only assignment of blankPdfFolder; the generate branch of onClick creates
        // the PDF file inside it.
        blankPdfFolder = new File(CommonValues.CUSTOM_PDF_PATH);
        if (!blankPdfFolder.exists()) {
            // mkdirs also creates any missing parent folders. Its boolean result is not checked.
            blankPdfFolder.mkdirs();
        }
    }

    /**
     * Runs when the code-100 request is refused. It explains why in a long toast and then opens
     * the system settings page, while this activity stays in the back stack.
     */
    @PermissionFail(requestCode = 100)
    public void onFailure(){
        Toast.makeText(BlankPdf.this, "External Storage permission is necessary to continue further.", Toast.LENGTH_LONG).show();
        // The package URI built from getPackageName picks this app's own details page, where the
        // permission can be granted by hand.
        Intent intent = new Intent();
        intent.setAction(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package",
                getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Binds every view from R.layout.blank_pdf and registers the three clickable ones. onClick and
     * onResume rely on these fields, so this must run first in onCreate.
     */
    private void initResources(){

        et_footer1_blank_pdf = findViewById(R.id.et_footer1_blank_pdf);
        et_footer2_blank_pdf = findViewById(R.id.et_footer2_blank_pdf);
        et_footer3_blank_pdf = findViewById(R.id.et_footer3_blank_pdf);

        et_header1_blank_pdf = findViewById(R.id.et_header1_blank_pdf);
        et_header2_blank_pdf = findViewById(R.id.et_header2_blank_pdf);
        et_header3_blank_pdf = findViewById(R.id.et_header3_blank_pdf);

        et_des_1 = findViewById(R.id.et_des_1);
        et_des_2 = findViewById(R.id.et_des_2);
        et_des_3 = findViewById(R.id.et_des_3);

        tb_blank_pdf = findViewById(R.id.tb_blank_pdf);
        tb_blank_pdf.setTitle("Generate Your Custom PDF");
        tb_blank_pdf.setTitleTextColor(Color.WHITE);

        imgvw_align = findViewById(R.id.imgvw_align);
        tv_gen_pdf = findViewById(R.id.tv_gen_pdf);
        tv_addtable_blank_pdf = findViewById(R.id.tv_addtable_blank_pdf);

        // All three listeners point to this activity; onClick tells the views apart by comparing
        // references.
        imgvw_align.setOnClickListener(this);
        tv_addtable_blank_pdf.setOnClickListener(this);
        tv_gen_pdf.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The shared flag is read again on every resume, so the button reflects table state
            // after returning from any screen started here.
            if (CommonValues.isTableCreated) {
                tv_addtable_blank_pdf.setText("Table Created");
                // Green text and a green border mark an existing table; the else branch restores
                // the plain grey look after a reset.
                tv_addtable_blank_pdf.setTextColor(getResources().getColor(R.color.dark_green));
                tv_addtable_blank_pdf.setBackground(getResources().getDrawable(R.drawable.green_border_bg));
            } else {
                tv_addtable_blank_pdf.setText("Create Table");
                tv_addtable_blank_pdf.setTextColor(Color.DKGRAY);
                tv_addtable_blank_pdf.setBackground(getResources().getDrawable(R.drawable.blank_pdf_et_bg));
            }
        }catch (Exception e){}
    }

    @Override
    public void onClick(View v) {

        // With no table, a tap opens the size dialog. Once a table exists, the same button goes
        // straight to GetTableDataActivity without asking for a size.
        if(v == tv_addtable_blank_pdf) {

            if(!CommonValues.isTableCreated) {
                showTableDialog();
            }else{
                Intent i = new Intent(BlankPdf.this, GetTableDataActivity.class);
                startActivity(i);
            }

        } else if(v == imgvw_align){
            try {
                // The menu is anchored to the icon and built fresh each time with three text
                // items.
                popupMenu = new PopupMenu(BlankPdf.this, imgvw_align);
                popupMenu.getMenu().add("Left Align").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                popupMenu.getMenu().add("Center Align").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                popupMenu.getMenu().add("Right Align").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        popupMenu.dismiss();
                        // Items are matched by their text, so these strings must stay identical to
                        // the titles added above.
                        if (item.toString().equalsIgnoreCase("Left Align")) {
                            setLeftAlignment();
                        } else if (item.toString().equalsIgnoreCase("Center Align")) {
                            setCenterAlignment();
                        } else if (item.toString().equalsIgnoreCase("Right Align")) {
                            setRightAlignment();
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }catch (Exception e){}
        } else if (v == tv_gen_pdf){

            // Generation stops here unless at least one field has text or a table exists; see
            // checkValidations.
            if(checkValidations()) {
                try {
                    // The pattern dd-MM-yyyy_HH-mm-ss uses dashes and an underscore instead of
                    // slashes, which a path would read as folders. Names are distinct only down to
                    // the second.
                    fileName = "CustomPdf_" + new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(new Date()) + ".pdf";
                    File pdfFile = new File(blankPdfFolder, fileName);

                    // PdfWriter for writing pdf content
                    PdfWriter.getInstance(doc, new FileOutputStream(pdfFile.getAbsolutePath()));

                    // The writer must be bound before open; from here on, every added element is
                    // streamed into pdfFile.
                    doc.open();

                    // Each block follows the same steps: skip it if empty, build a Paragraph with
                    // its font size and trailing newlines, apply its alignment string, then add
                    // it. Header 1 is 28 pt bold italic and ends with one newline; headers 2 and 3
                    // are 24 and 20 pt and end with two.
                    if (et_header1_blank_pdf.getText().length() > 0) {
                        paragraph = new Paragraph(et_header1_blank_pdf.getText().toString() + "\n", setFontStyleHeader(28));
                        if (alignment_h1.equalsIgnoreCase("left")) {
                            paragraph.setAlignment(Paragraph.ALIGN_LEFT);
                        } else if (alignment_h1.equalsIgnoreCase("right")) {
                            paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
                        } else if (alignment_h1.equalsIgnoreCase("center")) {
                            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
                        }
                        doc.add(paragraph);
                    }
                    if (et_header2_blank_pdf.getText().length() > 0) {
                        paragraph = new Paragraph(et_header2_blank_pdf.getText().toString() + "\n\n", setFontStyleHeader(24));
                        if (alignment_h2.equalsIgnoreCase("left")) {
                            paragraph.setAlignment(Paragraph.ALIGN_LEFT);
                        } else if (alignment_h2.equalsIgnoreCase("right")) {
                            paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
                        } else if (alignment_h2.equalsIgnoreCase("center")) {
                            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
                        }
                        doc.add(paragraph);
                    }
                    if (et_header3_blank_pdf.getText().length() > 0) {
                        paragraph = new Paragraph(et_header3_blank_pdf.getText().toString() + "\n\n", setFontStyleHeader(20));
                        if (alignment_h3.equalsIgnoreCase("left")) {
                            paragraph.setAlignment(Paragraph.ALIGN_LEFT);
                        } else if (alignment_h3.equalsIgnoreCase("right")) {
                            paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
                        } else if (alignment_h3.equalsIgnoreCase("center")) {
                            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
                        }
                        doc.add(paragraph);
                    }
                    // Description blocks are 20 pt regular weight. Here the length comes from
                    // toString(), which gives the same count as the getText().length() used for
                    // headers.
                    if (et_des_1.getText().toString().length() > 0) {
                        paragraph = new Paragraph(et_des_1.getText().toString() + "\n", setNormalFontStyle(20));
                        if (alignment_d1.equalsIgnoreCase("left")) {
                            paragraph.setAlignment(Paragraph.ALIGN_LEFT);
                        } else if (alignment_d1.equalsIgnoreCase("right")) {
                            paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
                        } else if (alignment_d1.equalsIgnoreCase("center")) {
                            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
                        }
                        doc.add(paragraph);
                    }
                    if (et_des_2.getText().toString().length() > 0) {
                        paragraph = new Paragraph(et_des_2.getText().toString() + "\n\n", setNormalFontStyle(20));
                        if (alignment_d2.equalsIgnoreCase("left")) {
                            paragraph.setAlignment(Paragraph.ALIGN_LEFT);
                        } else if (alignment_d2.equalsIgnoreCase("right")) {
                            paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
                        } else if (alignment_d2.equalsIgnoreCase("center")) {
                            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
                        }
                        doc.add(paragraph);
                    }
                    if (et_des_3.getText().toString().length() > 0) {
                        paragraph = new Paragraph(et_des_3.getText().toString() + "\n\n", setNormalFontStyle(20));
                        if (alignment_d3.equalsIgnoreCase("left")) {
                            paragraph.setAlignment(Paragraph.ALIGN_LEFT);
                        } else if (alignment_d3.equalsIgnoreCase("right")) {
                            paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
                        } else if (alignment_d3.equalsIgnoreCase("center")) {
                            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
                        }
                        doc.add(paragraph);
                    }
                    // Tables sit between the descriptions and the footers, framed by two blank
                    // paragraphs of two newlines each. List order becomes page order.
                    if (CommonValues.isTableCreated) {

                        doc.add(new Paragraph("\n\n"));

                        for (int i = 0; i < CommonValues.al_PdfPTables.size(); i++) {
                            doc.add(CommonValues.al_PdfPTables.get(i));
                        }

                        doc.add(new Paragraph("\n\n"));

                    }

                    // Footers step down from 20 to 18 to 16 pt, all in regular weight.
                    if (et_footer1_blank_pdf.getText().length() > 0) {
                        paragraph = new Paragraph(et_footer1_blank_pdf.getText().toString() + "\n", setNormalFontStyle(20));
                        if (alignment_f1.equalsIgnoreCase("left")) {
                            paragraph.setAlignment(Paragraph.ALIGN_LEFT);
                        } else if (alignment_f1.equalsIgnoreCase("right")) {
                            paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
                        } else if (alignment_f1.equalsIgnoreCase("center")) {
                            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
                        }
                        doc.add(paragraph);
                    }
                    if (et_footer2_blank_pdf.getText().length() > 0) {
                        paragraph = new Paragraph(et_footer2_blank_pdf.getText().toString() + "\n\n", setNormalFontStyle(18));
                        if (alignment_f2.equalsIgnoreCase("left")) {
                            paragraph.setAlignment(Paragraph.ALIGN_LEFT);
                        } else if (alignment_f2.equalsIgnoreCase("right")) {
                            paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
                        } else if (alignment_f2.equalsIgnoreCase("center")) {
                            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
                        }
                        doc.add(paragraph);
                    }
                    if (et_footer3_blank_pdf.getText().length() > 0) {
                        paragraph = new Paragraph(et_footer3_blank_pdf.getText().toString() + "\n\n", setNormalFontStyle(16));
                        if (alignment_f3.equalsIgnoreCase("left")) {
                            paragraph.setAlignment(Paragraph.ALIGN_LEFT);
                        } else if (alignment_f3.equalsIgnoreCase("right")) {
                            paragraph.setAlignment(Paragraph.ALIGN_RIGHT);
                        } else if (alignment_f3.equalsIgnoreCase("center")) {
                            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
                        }
                        doc.add(paragraph);
                    }

                    Toast.makeText(getApplicationContext(), "Successfully generated.", Toast.LENGTH_SHORT).show();
                    // The fields and the shared table state are cleared first. close then finishes
                    // writing the file, so ViewPdf starts only after the PDF is complete.
                    clearFields();
                    doc.close();

                    Intent i = new Intent(BlankPdf.this, ViewPdf.class);
                    // The viewer receives the absolute file path under CommonValues.intent_key.
                    i.putExtra(CommonValues.intent_key, pdfFile.getAbsolutePath());
                    startActivity(i);
                    // This screen finishes, so going back from the viewer does not return here.
                    finish();

                } catch (Exception e) {
                    // Any failure while writing, from opening the stream to adding content, is
                    // logged here. ViewPdf is not started and the user stays on this screen.
                    Log.e("Exception: ", e.toString() + "");
                    Toast.makeText(getApplicationContext(), "Some error occurred. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(getApplicationContext(), "* Cannot generate a blank PDF", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Times Roman at the given point size in regular weight, used for descriptions and footers.
     */
    private Font setNormalFontStyle(int normalSize){
        return new Font(Font.FontFamily.TIMES_ROMAN,
                normalSize, Font.NORMAL);
    }

    /**
     * Times Roman with the bold and italic style bits combined by OR, used for the three headers.
     */
    private Font setFontStyleHeader(int headerSize){
        return new Font(Font.FontFamily.TIMES_ROMAN,
                headerSize, Font.BOLD|Font.ITALIC);
    }

    /**
     * Applies to each field that has focus when the item is chosen. It sets both the stored string
     * read at generation and the field's on-screen gravity, so the field shows the alignment the
     * PDF will use. If no field has focus, nothing changes.
     */
    private void setRightAlignment(){
        if(et_des_1.isFocused()){
            alignment_d1 = "right";
            et_des_1.setGravity(Gravity.RIGHT);
        }
        if(et_des_2.isFocused()){
            alignment_d2 = "right";
            et_des_2.setGravity(Gravity.RIGHT);
        }
        if(et_des_3.isFocused()){
            alignment_d3 = "right";
            et_des_3.setGravity(Gravity.RIGHT);
        }
        if(et_header1_blank_pdf.isFocused()){
            alignment_h1 = "right";
            et_header1_blank_pdf.setGravity(Gravity.RIGHT);
        }
        if(et_header2_blank_pdf.isFocused()){
            alignment_h2 = "right";
            et_header2_blank_pdf.setGravity(Gravity.RIGHT);
        }
        if(et_header3_blank_pdf.isFocused()){
            alignment_h3 = "right";
            et_header3_blank_pdf.setGravity(Gravity.RIGHT);
        }
        if(et_footer1_blank_pdf.isFocused()){
            alignment_f1 = "right";
            et_footer1_blank_pdf.setGravity(Gravity.RIGHT);
        }
        if(et_footer2_blank_pdf.isFocused()){
            alignment_f2 = "right";
            et_footer2_blank_pdf.setGravity(Gravity.RIGHT);
        }
        if(et_footer3_blank_pdf.isFocused()){
            alignment_f3 = "right";
            et_footer3_blank_pdf.setGravity(Gravity.RIGHT);
        }
    }

    /**
     * Same steps as setRightAlignment, using "center" and Gravity.CENTER.
     */
    private void setCenterAlignment(){
        if(et_des_1.isFocused()){
            alignment_d1 = "center";
            et_des_1.setGravity(Gravity.CENTER);
        }
        if(et_des_2.isFocused()){
            alignment_d2 = "center";
            et_des_2.setGravity(Gravity.CENTER);
        }
        if(et_des_3.isFocused()){
            alignment_d3 = "center";
            et_des_3.setGravity(Gravity.CENTER);
        }
        if(et_header1_blank_pdf.isFocused()){
            alignment_h1 = "center";
            et_header1_blank_pdf.setGravity(Gravity.CENTER);
        }
        if(et_header2_blank_pdf.isFocused()){
            alignment_h2 = "center";
            et_header2_blank_pdf.setGravity(Gravity.CENTER);
        }
        if(et_header3_blank_pdf.isFocused()){
            alignment_h3 = "center";
            et_header3_blank_pdf.setGravity(Gravity.CENTER);
        }
        if(et_footer1_blank_pdf.isFocused()){
            alignment_f1 = "center";
            et_footer1_blank_pdf.setGravity(Gravity.CENTER);
        }
        if(et_footer2_blank_pdf.isFocused()){
            alignment_f2 = "center";
            et_footer2_blank_pdf.setGravity(Gravity.CENTER);
        }
        if(et_footer3_blank_pdf.isFocused()){
            alignment_f3 = "center";
            et_footer3_blank_pdf.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Same steps using "left", which is also the starting value for the description blocks.
     */
    private void setLeftAlignment(){
        if(et_des_1.isFocused()){
            alignment_d1 = "left";
            et_des_1.setGravity(Gravity.LEFT);
        }
        if(et_des_2.isFocused()){
            alignment_d2 = "left";
            et_des_2.setGravity(Gravity.LEFT);
        }
        if(et_des_3.isFocused()){
            alignment_d3 = "left";
            et_des_3.setGravity(Gravity.LEFT);
        }
        if(et_header1_blank_pdf.isFocused()){
            alignment_h1 = "left";
            et_header1_blank_pdf.setGravity(Gravity.LEFT);
        }
        if(et_header2_blank_pdf.isFocused()){
            alignment_h2 = "left";
            et_header2_blank_pdf.setGravity(Gravity.LEFT);
        }
        if(et_header3_blank_pdf.isFocused()){
            alignment_h3 = "left";
            et_header3_blank_pdf.setGravity(Gravity.LEFT);
        }
        if(et_footer1_blank_pdf.isFocused()){
            alignment_f1 = "left";
            et_footer1_blank_pdf.setGravity(Gravity.LEFT);
        }
        if(et_footer2_blank_pdf.isFocused()){
            alignment_f2 = "left";
            et_footer2_blank_pdf.setGravity(Gravity.LEFT);
        }
        if(et_footer3_blank_pdf.isFocused()){
            alignment_f3 = "left";
            et_footer3_blank_pdf.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Empties the header, footer and description fields 1 and 2.
     */
    private void clearFields(){
        et_header1_blank_pdf.setText("");
        et_header2_blank_pdf.setText("");
        et_footer1_blank_pdf.setText("");
        et_footer2_blank_pdf.setText("");
        et_des_1.setText("");
        et_des_2.setText("");

        // Resetting the shared table state makes the next tap on the table button open the size
        // dialog again.
        CommonValues.al_PdfPTables = null;
        CommonValues.isTableCreated = false;
    }

    /**
     * Returns true when any of the nine text fields has text or a table exists, and false only
     * when all nine are empty and isTableCreated is false. Example: if only footer 3 has text, one
     * term inside the AND is false, so the AND is false and the method returns true.
     */
    private boolean checkValidations(){
        return (!(et_des_1.getText().toString().length() == 0 && (!CommonValues.isTableCreated) && et_des_2.getText().length() == 0
                && et_footer1_blank_pdf.getText().length() == 0 && et_header1_blank_pdf.getText().length() == 0 && et_header2_blank_pdf.getText().length() == 0 && et_footer2_blank_pdf.getText().length() == 0
                && et_header3_blank_pdf.getText().length() == 0 && et_footer3_blank_pdf.getText().length() == 0 && et_des_3.getText().length() == 0));
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when there is something to lose, using the same test as
        // generation.
        if(checkValidations()){
            final SweetAlertDialog sweetAlertDialog = CommonValues.showWarningAlert(BlankPdf.this);
            sweetAlertDialog.setTitleText("Alert!")
            .setContentText("If you leave this page all your datas here will be lost.\nDo you want to proceed?")
            .setConfirmText("Yes")
            .setCancelText("No")
            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                // Resets the shared table state before leaving so a later visit does not see this
                // screen's table as already created.
                CommonValues.isTableCreated = false;
                CommonValues.al_PdfPTables = null;
                ActivityCompat.finishAfterTransition(BlankPdf.this);
                }
            }).show();
        }else {
            // Nothing was entered, so the screen closes without a prompt.
            ActivityCompat.finishAfterTransition(BlankPdf.this);
        }
    }

    /**
     * Builds a new size dialog from R.layout.table_dialog on each call.
     */
    private void showTableDialog(){

        final Dialog table_diag = new Dialog(BlankPdf.this);
        // Android requires the title feature to be requested before setContentView. The
        // transparent window background lets the layout's own shape show.
        table_diag.requestWindowFeature(Window.FEATURE_NO_TITLE);
        table_diag.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        table_diag.setContentView(R.layout.table_dialog);
        // Taps outside the dialog do not close it; the cross icon closes it without other effects.
        table_diag.setCanceledOnTouchOutside(false);

        ImageView img_cross = table_diag.findViewById(R.id.imgvw_cancel_table_diag);
        EditText et_rows = table_diag.findViewById(R.id.et_rows_table_diag);
        EditText et_columns = table_diag.findViewById(R.id.et_columns_table_diag);
        Button bt_generate_table = table_diag.findViewById(R.id.bt_generate_table_diag);

        dialogItemOnClick(table_diag, img_cross, et_rows, et_columns, bt_generate_table);

        table_diag.show();

    }

    /**
     * Wires the cross to dismiss the dialog, and the generate button to check both counts before
     * opening GetTableDataActivity.
     */
    private void dialogItemOnClick(final Dialog table_diag, ImageView img_cross, final EditText et_rows, final EditText et_columns,
                                   Button bt_generate_table){
        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                table_diag.dismiss();
            }
        });

        bt_generate_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If either field is empty, the blank-field message is shown. The dialog stays
                // open in both error cases.
                if(et_rows.getText().length() > 0 &&  et_columns.getText().length() > 0){

                    // A count of only zeros, such as "0" or "00", is rejected here. The counts are
                    // passed on as the text typed into the fields.
                    if(!et_rows.getText().toString().matches("0+") &&  !et_columns.getText().toString().matches("0+")) {
                        // Example: rows "03" and columns "2" pass both checks and are sent as
                        // those exact strings.
                        table_diag.dismiss();
                        Intent i = new Intent(BlankPdf.this, GetTableDataActivity.class);
                        // Pass the no. of rows and columns to be generated to next activity
                        i.putExtra("rows", et_rows.getText().toString());
                        i.putExtra("columns", et_columns.getText().toString());
                        startActivity(i);
                    }else{
                        Toast.makeText(BlankPdf.this, "* Table must contain atleast 1 row and column", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(BlankPdf.this, "* Fields cannot be left blank.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
