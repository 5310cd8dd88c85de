/*
 * Collects one education entry at a time: a certificate picked from a fixed popup list, plus
 * degree, institute, year, marks and board. Each entry is checked, stored through
 * EducationalInfoDb and mirrored in the static list alEduCareer. Each time the screen resumes,
 * that list is rebuilt from the table. The details button is shown while the list has rows. When
 * the list is empty, the "educational_info" entry is deleted through MasterDb, and each stored
 * entry marks that entry again with updateData. CommonValues.isEditable picks which master cursor
 * onCreate reads and whether onDestroy closes the table.
 */
package activities;

import Fragments.EduInfoListFrag;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.michael.easydialog.EasyDialog;
import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.EducationalInfoDb;
import database.MasterDb;

import java.util.ArrayList;

import models.SetGetEduCareer;

public class EducationalInfo extends AppCompatActivity implements View.OnClickListener {

    EditText et_degrees_edu_info,et_institute_edu_info,et_year_edu_info,et_marks_edu_info,et_board_edu_info;
    Button bt_vw_details_edu_info;
    TextView tv_certificate_edu_info;
    TextView tv_save_edu_info;

    /**
     * Set to true only by a pick in the certificate popup, and reset to false in onCreate and
     * clearFields. isValidated requires it, so typed-over label text cannot stand in for a pick.
     */
    boolean isCertificateSelected;
    /**
     * The popup's choices. An item's position indexes this array directly, so the adapter and the
     * click handler must use the same array.
     */
    String[] certificate = new String[]{"10th","12th","Diploma","Graduation","Post Graduation","Doctorate"};

    ListPopupWindow certificateListPopup;

    /**
     * Static, so it outlives this activity. onCreate only creates it when it is null; onResume then
     * fills it with the current draft's rows.
     */
    public static ArrayList<SetGetEduCareer> alEduCareer;

    EducationalInfoDb educationalInfoDb;
    MasterDb masterDb;

    /**
     * Opened by insertCursorDataToArrayList and closed there after the rows are copied.
     */
    Cursor cursorEduInfoDb;
    /**
     * Only read once in onCreate and closed right after.
     */
    Cursor cursorMasterDb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.educational_info);
        initViewsById();

        if (alEduCareer == null)
            alEduCareer = new ArrayList<>();

        // Any exception in this block skips the rest of the setup, including the certificate
        // popup. The empty catch then lets the screen open anyway.
        try {
            educationalInfoDb = EducationalInfoDb.getInstance(EducationalInfo.this);
            educationalInfoDb.open();

            masterDb = MasterDb.getInstance(this);
            // The edit flag picks between the saved record being edited and the unsaved draft.
            // Both cursors are moved to their first row before column 1 is read.
            if (CommonValues.isEditable) {
                cursorMasterDb = masterDb.getAllSavedDataToEdit();
                cursorMasterDb.moveToFirst();
            } else {
                cursorMasterDb = masterDb.getAllUnsavedData();
                cursorMasterDb.moveToFirst();
            }

            // Stored rows are loaded only when column 1 of the master row reads "1"; with no row
            // the form still opens, and the cursor is closed once read.
            if (cursorMasterDb.getCount() > 0 && "1".equalsIgnoreCase(cursorMasterDb.getString(1))) {
                insertCursorDataToArrayList();
            }
            cursorMasterDb.close();

            // onResume runs right after onCreate and reloads the list from the table, so the
            // button state chosen here is set again there.
            if (alEduCareer.size() > 0) {
                bt_vw_details_edu_info.setVisibility(View.VISIBLE);
            }else {
                // deleteData's return counts affected rows. The button is hidden only when
                // something was deleted, so it keeps its layout default otherwise.
                int j = masterDb.deleteData("educational_info");
                if (j > 0) {
                    bt_vw_details_edu_info.setVisibility(View.GONE);
                }
            }

            isCertificateSelected = false;
            certificateListPopup = new ListPopupWindow(EducationalInfo.this);
            // Anchored to the certificate label so the list drops from it. The arrow icon flips to
            // up when the list opens and back to down on a pick.
            certificateListPopup.setAnchorView(this.tv_certificate_edu_info);
            certificateListPopup.setAdapter(new ArrayAdapter<>(EducationalInfo.this, R.layout.certificate_list, R.id.tv_certificate_list, this.certificate));
            certificateListPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    tv_certificate_edu_info.setText(certificate[position]);
                    certificateListPopup.dismiss();
                    isCertificateSelected = true;
                    tv_certificate_edu_info.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
                }
            });

        }catch (Exception e){}
    }

    private void initViewsById() {
        this.et_degrees_edu_info = findViewById(R.id.et_degrees_edu_info);
        this.et_institute_edu_info = findViewById(R.id.et_institute_edu_info);
        this.et_year_edu_info = findViewById(R.id.et_year_edu_info);
        this.et_marks_edu_info = findViewById(R.id.et_marks_edu_info);
        this.et_board_edu_info = findViewById(R.id.et_board_edu_info);
        this.bt_vw_details_edu_info = findViewById(R.id.bt_vw_details_edu_info);
        this.tv_certificate_edu_info = findViewById(R.id.tv_certificate_edu_info);
        this.tv_save_edu_info = findViewById(R.id.tv_save_edu_info);

        tv_certificate_edu_info.setOnClickListener(this);
        tv_save_edu_info.setOnClickListener(this);

        bt_vw_details_edu_info.setOnClickListener(this);
    }

    /**
     * Replaces the list with the table's rows; an empty table empties it. Columns are read by
     * position: 0 certificate, 1 degree, 2 institute, 3 year, 4 marks, 5 board.
     */
    private void insertCursorDataToArrayList() throws Exception{
        // Reads every stored row. Any row order comes from getAllData.
        cursorEduInfoDb = educationalInfoDb.getAllData();
        // Cleared before refilling so that repeated resumes do not stack duplicate copies of the
        // same rows.
        alEduCareer.clear();
        if (cursorEduInfoDb.getCount() > 0) {
            while (cursorEduInfoDb.moveToNext()){
                SetGetEduCareer sg = new SetGetEduCareer();
                sg.setCertificate(cursorEduInfoDb.getString(0));
                sg.setDegree(cursorEduInfoDb.getString(1));
                sg.setInstitute(cursorEduInfoDb.getString(2));
                sg.setYear(cursorEduInfoDb.getString(3));
                sg.setMarks(cursorEduInfoDb.getString(4));
                sg.setBoard(cursorEduInfoDb.getString(5));

                alEduCareer.add(sg);
            }
        }
        cursorEduInfoDb.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            insertCursorDataToArrayList();
            if (alEduCareer.size() > 0) {
                bt_vw_details_edu_info.setVisibility(View.VISIBLE);
            } else {
                int j = masterDb.deleteData("educational_info");
                if (j > 0) {
                    bt_vw_details_edu_info.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In edit mode the table is left open here.
        if (!CommonValues.isEditable) {
            educationalInfoDb.close();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tv_certificate_edu_info) {
            certificateListPopup.show();
            tv_certificate_edu_info.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_up_float, 0);
        }else if (v == tv_save_edu_info){
            // Checks run in a fixed order: all fields present, then year, then marks. Each failure
            // shows its own message and stops the save.
            if (isValidated()){
                try {
                    if (isValidYear()) {
                        if (isValidMarks()) {

                            SetGetEduCareer sg = new SetGetEduCareer();
                            sg.setCertificate(tv_certificate_edu_info.getText().toString());
                            sg.setBoard(et_board_edu_info.getText().toString());
                            sg.setDegree(et_degrees_edu_info.getText().toString());
                            sg.setInstitute(et_institute_edu_info.getText().toString());
                            sg.setMarks(et_marks_edu_info.getText().toString());
                            sg.setYear(et_year_edu_info.getText().toString());

                            // Arguments go in the order certificate, board, degree, institute,
                            // marks, year, which is not the column order read back in
                            // insertCursorDataToArrayList. insertData's parameter list decides
                            // where each value lands.
                            long i = educationalInfoDb.insertData(tv_certificate_edu_info.getText().toString(), et_board_edu_info.getText().toString(),
                                    et_degrees_edu_info.getText().toString(), et_institute_edu_info.getText().toString(),
                                    et_marks_edu_info.getText().toString(), et_year_edu_info.getText().toString());
                            // A positive row id means the row was stored.
                            if (i > 0) {
                                // The list gets the entry only once its row is stored.
                                alEduCareer.add(sg);
                                // The form is cleared and success shown only when the master
                                // update also touched a row. Otherwise the entry stays stored and
                                // listed, but an error toast is shown and the fields keep their
                                // text.
                                int j = masterDb.updateData("educational_info");
                                if (j > 0) {
                                    clearFields();
                                    bt_vw_details_edu_info.setVisibility(View.VISIBLE);
                                    Toast.makeText(getApplicationContext(), getString(R.string.successfullySavedMessage), Toast.LENGTH_LONG).show();
                                }
                                else
                                {
                                    Toast.makeText(getApplicationContext(), getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                                }
                            }
                            else {
                                Toast.makeText(getApplicationContext(),getString(R.string.errorMessage),Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.invalidMarks), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        et_year_edu_info.requestFocus();
                        CommonValues.showErrorAlert(EducationalInfo.this).setTitleText("Invalid Year of Passing").setContentText(getString(R.string.invalidYearOfPassing)).show();
                    }
                }catch (Exception e){}
            }
            else
            {
                Toast.makeText(getApplicationContext(), getString(R.string.mandatoryFieldMessage), Toast.LENGTH_SHORT).show();
            }

        }
        else if (v == bt_vw_details_edu_info){
            // A new list fragment replaces the whole content area and is pushed on the support
            // back stack, so Back returns to this form.
            Fragment frag = new EduInfoListFrag();

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(android.R.id.content, frag);
            ft.addToBackStack("EduInfoList");
            ft.commit();

        }
    }

    /**
     * Without a point, the value must be a whole number from 1 to 99: "85" passes and "100" and
     * "0" fail. Text that is not a number throws, and the caller's catch ends the save without a
     * message. With a point, the length must be 3 to 5 and split must give two parts: "85.5" gives
     * ["85","5"] and passes. "55." gives one part, because split drops the trailing empty string,
     * and fails. "12.345" is six characters and fails.
     */
    private boolean isValidMarks() throws Exception{
        boolean isValid = true;
        String marks = et_marks_edu_info.getText().toString();

        if (marks.contains(".") && (marks.length() >= 3 && marks.length() <= 5)) {
            String[] markSplitter = marks.split("\\.");
            if (markSplitter.length != 2) {
                isValid = false;
            }
        }
        else if (!marks.contains(".")){
           if (Integer.parseInt(marks) >= 100 || Integer.parseInt(marks) <= 0){
               isValid = false;
           }
        }
        else
        {
            isValid = false;
        }
        return isValid;
    }

    /**
     * The year must have exactly four characters and fall in a window around
     * CommonValues.currentYear. If that parses to N, the window is N-50 through N+5 inclusive.
     * Wrong length refocuses the field; a non-numeric value throws to the caller.
     */
    private boolean isValidYear() throws Exception {
        boolean isValid = false;

        if (et_year_edu_info.getText().length() == 4) {
            int fromYear = Integer.parseInt(CommonValues.currentYear) - 50;
            int toYear = Integer.parseInt(CommonValues.currentYear) + 5;
            int year = Integer.parseInt(et_year_edu_info.getText().toString());

            if (year >= fromYear && year <= toYear) {
                isValid = true;
            }
        } else {
            et_year_edu_info.requestFocus();
        }
        return isValid;
    }

    private boolean isValidated()
    {
        // Every text field must be non-empty and a certificate must have been picked. Blank-only
        // text counts as filled.
        return this.et_year_edu_info.getText().length() > 0 && this.et_marks_edu_info.getText().length() > 0
                && this.et_institute_edu_info.getText().length() > 0 && this.et_degrees_edu_info.getText().length() > 0
                && this.et_board_edu_info.getText().length() > 0 && isCertificateSelected;
    }

    /**
     * Also clears isCertificateSelected, so the next save requires picking a certificate again.
     */
    private void clearFields()
    {
        isCertificateSelected = false;
        this.et_board_edu_info.setText("");
        this.et_degrees_edu_info.setText("");
        this.et_institute_edu_info.setText("");
        this.et_marks_edu_info.setText("");
        this.et_year_edu_info.setText("");

        // Restores the placeholder label. Because the flag above is cleared too, this text is not
        // taken as a pick.
        this.tv_certificate_edu_info.setText("Select Certificate");
    }

    /**
     * Shows a tip bubble with the given message attached to the given field.
     */
    private void showEasyDialog(EditText et_id,int gravity,String message){
        //The easyDialog content Layout
        View view = getLayoutInflater().inflate(R.layout.layout_tip_content, null);
        TextView message_easy_diag = view.findViewById(R.id.message_easy_diag);
        message_easy_diag.setText(message);

        EasyDialog easyDialog= new EasyDialog(EducationalInfo.this);
        easyDialog.setGravity(gravity);
        // Tapping outside closes the bubble. It is not stretched to full width and keeps a margin
        // of 20 on each side, and it is placed by the attached field.
        easyDialog
                .setLayout(view)
                .setBackgroundColor(getResources().getColor(R.color.toolbar_color))
                .setAnimationTranslationShow(0, 1000, -600f, 100f, -50f, 50f, 0f)
                .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(0, 500, -50f, 800f)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(20, 20)
                .setOutsideColor(Color.TRANSPARENT)
                .setLocationByAttachedView(et_id)
                .show();
    }

    @Override
    public void onBackPressed() {
        // An open certificate list is closed first, and back handling then continues in the same
        // press.
        if (certificateListPopup.isShowing()) {
            certificateListPopup.dismiss();
        }
        if (getFragmentManager().getBackStackEntryCount() > 0){
            getFragmentManager().popBackStack();
           
        } else
        {
            // The default handling also pops the support fragment back stack, which holds the
            // details list when it is showing.
            super.onBackPressed();
        }
    }
}
