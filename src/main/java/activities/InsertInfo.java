/*
 * Works as the hub for the six sections of a CV draft: personal, educational, IT skills,
 * achievements and hobbies, projects and trainings, and others. The master table's first row holds
 * one flag per section in columns 0 to 5. The value "1" marks a section as filled, and the
 * matching frame is then shown. A new draft gets a token that is kept in TinyDB and in the shared
 * CommonValues.TOKEN. The draft can be saved only when all six flags are "1". Refresh empties
 * every section table and clears the set flags. When CommonValues.isEditable is set, the screen
 * reads the saved row being edited and hides save and refresh.
 */
package activities;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;
import com.bradetro.pdfwriter.TinyDB;

import database.AchivementsHobbiesDb;
import database.EducationalInfoDb;
import database.ItSkillsDb;
import database.MasterDb;
import database.OthersInfoDb;
import database.PersonalInfoDb;
import database.ProjectsTrainingsDb;

public class InsertInfo extends AppCompatActivity implements View.OnClickListener {
    FrameLayout fl_personalinfo, fl_educationalinfo, fl_itskills, fl_projects_trainings, fl_achievements_hobbies, fl_othersinfos;
    TinyDB tinyDB;
    /**
     * The last master row read. isAllInfosSaved and revertMasterTableData read its columns, so
     * checkLayoutVisibility or checkWhetherAnyDataSavedOrNot must have positioned it first;
     * onResume does this before any click.
     */
    Cursor cursor;
    MasterDb masterDb;
    TextView tv_save_insertinfo;
    ImageView imgvw_refresh_insertinfo;
    CardView crdvw_personalinfo, crdvw_educationalinfo, crdvw_itskills, crdvw_othersinfo, crdvw_projects_trainings, crdvw_achievements_hobbies;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insertinfo);
        initResources();
        try {
            if (tinyDB == null) {
                tinyDB = new TinyDB(InsertInfo.this);
            }
            // The database is opened here and stays open for the activity's life. The open cursor
            // reads and the update on save depend on that.
            masterDb = MasterDb.getInstance(InsertInfo.this);
            masterDb.open();
            // New draft, with no stored token and not editing. The token is "Token_" plus the
            // current millisecond clock. It is stored before the master row is inserted. If the
            // insert reports no row, the token is dropped again and the screen closes.
            if (tinyDB.getString(CommonValues.tokenValueTinyDbString).isEmpty() && !CommonValues.isEditable) {
                CommonValues.TOKEN = "Token_" + System.currentTimeMillis();
                tinyDB.putString(CommonValues.tokenValueTinyDbString, CommonValues.TOKEN);
                if (masterDb.insertData() <= 0) {
                    tinyDB.clear();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                    finish();
                }
            } else if(CommonValues.isEditable){
                checkLayoutVisibility();
                tv_save_insertinfo.setVisibility(View.GONE);
                imgvw_refresh_insertinfo.setVisibility(View.GONE);
            }else {
                // Resumes an unfinished draft by restoring its token from TinyDB into the shared
                // CommonValues.TOKEN.
                CommonValues.TOKEN = tinyDB.getString(CommonValues.tokenValueTinyDbString);
                checkLayoutVisibility();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        // Finishes by reversing any shared element transition instead of closing abruptly.
        ActivityCompat.finishAfterTransition(this);
    }

    private void checkLayoutVisibility() {
        // The previous cursor is closed before it is replaced, so each call holds at most one open
        // cursor.
        if (cursor != null) cursor.close();
        if (CommonValues.isEditable) {
            cursor = masterDb.getAllSavedDataToEdit();
            cursor.moveToFirst();
        }else{
            cursor = masterDb.getAllUnsavedData();
            cursor.moveToFirst();
        }
        // Only the exact text "1" shows a frame. For example, the row ("1","0","1","0","0","0")
        // shows only the personal info and IT skills frames.
        if (cursor.getString(0).equalsIgnoreCase("1")) {
            fl_personalinfo.setVisibility(View.VISIBLE);
        } else {
            fl_personalinfo.setVisibility(View.GONE);
        }
        if (cursor.getString(1).equalsIgnoreCase("1")) {
            fl_educationalinfo.setVisibility(View.VISIBLE);
        } else {
            fl_educationalinfo.setVisibility(View.GONE);
        }
        if (cursor.getString(2).equalsIgnoreCase("1")) {
            fl_itskills.setVisibility(View.VISIBLE);
        } else {
            fl_itskills.setVisibility(View.GONE);
        }
        if (cursor.getString(3).equalsIgnoreCase("1")) {
            fl_achievements_hobbies.setVisibility(View.VISIBLE);
        } else {
            fl_achievements_hobbies.setVisibility(View.GONE);
        }
        if (cursor.getString(4).equalsIgnoreCase("1")) {
            fl_projects_trainings.setVisibility(View.VISIBLE);
        } else {
            fl_projects_trainings.setVisibility(View.GONE);
        }
        if (cursor.getString(5).equalsIgnoreCase("1")) {
            fl_othersinfos.setVisibility(View.VISIBLE);
        } else {
            fl_othersinfos.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after each section screen returns, so the frames and the cursor used by save and
        // refresh match the database.
        checkLayoutVisibility();
    }

    private void initResources() {
        imgvw_refresh_insertinfo = findViewById(R.id.imgvw_refresh_insertinfo);
        fl_personalinfo = findViewById(R.id.fl_personalinfo);
        fl_educationalinfo = findViewById(R.id.fl_educationalinfo);
        fl_itskills = findViewById(R.id.fl_itskills);
        fl_projects_trainings = findViewById(R.id.fl_projects_trainings);
        fl_achievements_hobbies = findViewById(R.id.fl_achievements_hobbies);
        fl_othersinfos = findViewById(R.id.fl_othersinfos);
        tv_save_insertinfo = findViewById(R.id.tv_save_insertinfo);
        crdvw_personalinfo = findViewById(R.id.crdvw_personalinfo);
        crdvw_educationalinfo = findViewById(R.id.crdvw_educationalinfo);
        crdvw_itskills = findViewById(R.id.crdvw_itskills);
        crdvw_othersinfo = findViewById(R.id.crdvw_othersinfo);
        crdvw_projects_trainings = findViewById(R.id.crdvw_projects_trainings);
        crdvw_achievements_hobbies = findViewById(R.id.crdvw_achievements_hobbies);
        crdvw_achievements_hobbies.setOnClickListener(this);
        crdvw_projects_trainings.setOnClickListener(this);
        crdvw_othersinfo.setOnClickListener(this);
        crdvw_itskills.setOnClickListener(this);
        crdvw_personalinfo.setOnClickListener(this);
        crdvw_educationalinfo.setOnClickListener(this);
        tv_save_insertinfo.setOnClickListener(this);
        imgvw_refresh_insertinfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == crdvw_personalinfo) {
            startActivity(new Intent(InsertInfo.this, PersonalInfo.class));
        } else if (v == crdvw_educationalinfo) {
            startActivity(new Intent(InsertInfo.this, EducationalInfo.class));
        } else if (v == crdvw_itskills) {
            startActivity(new Intent(InsertInfo.this, ItSkills.class));
        } else if (v == crdvw_othersinfo) {
            startActivity(new Intent(InsertInfo.this, OthersInfo.class));
        } else if (v == crdvw_projects_trainings) {
            startActivity(new Intent(InsertInfo.this, ProjectsTrainings.class));
        } else if (v == crdvw_achievements_hobbies) {
            startActivity(new Intent(InsertInfo.this, AchivementsHobbies.class));
        } else if (v == tv_save_insertinfo) {
            // Checks the flags of the cursor read at the last onResume or refresh.
            if (isAllInfosSaved()) {
                // On success, clearing TinyDB drops the draft token, so the next visit starts a
                // new draft. The edit flag is reset before the dialog shows.
                int i = masterDb.updateData("all_tables");
                if (i > 0) {
                    tinyDB.clear();
                    if (CommonValues.isEditable){
                        CommonValues.isEditable = false;
                    }
                    showSuccessDialog(getString(R.string.successfullySavedTitle),getString(R.string.successfullySavedMessage));
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.saveAllInfos), Toast.LENGTH_LONG).show();
            }
        } else if (v == imgvw_refresh_insertinfo) {
            // This re-reads the unsaved row, so the confirmation is offered only when at least one
            // section flag is "1".
            if (checkWhetherAnyDataSavedOrNot()) {
                CommonValues.showWarningAlert(InsertInfo.this)
                        .setTitleText("Refresh All Data!")
                        .setContentText("All your above saved data will be erased")
                        .setConfirmText("Proceed")
                        .setCancelText("Cancel")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // The section tables are emptied first. Then the master flags are
                                // cleared, using the cursor that checkWhetherAnyDataSavedOrNot
                                // just read.
                                revertAllTableData();
                                revertMasterTableData();
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.refreshMessage), Toast.LENGTH_LONG).show();
                                // Calls onResume directly to re-read the master row and hide the
                                // frames of the sections just cleared.
                                onResume();
                            }
                        }).show();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.alreadyRefreshedMessage), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Maps each set flag column to its section name for deleteData. For example, flags
     * "1","0","1","0","0","0" delete "personal_info" and "it_info" only.
     */
    private void revertMasterTableData() {
        if (cursor.getString(0).equalsIgnoreCase("1"))
            masterDb.deleteData("personal_info");
        if (cursor.getString(1).equalsIgnoreCase("1"))
            masterDb.deleteData("educational_info");
        if (cursor.getString(2).equalsIgnoreCase("1"))
            masterDb.deleteData("it_info");
        if (cursor.getString(3).equalsIgnoreCase("1"))
            masterDb.deleteData("achivements_hobbies");
        if (cursor.getString(4).equalsIgnoreCase("1"))
            masterDb.deleteData("projects_trainings");
        if (cursor.getString(5).equalsIgnoreCase("1"))
            masterDb.deleteData("others_info");
    }

    /**
     * Empties all six section tables whatever the flags say. Each database is opened, cleared and
     * closed in turn.
     */
    private void revertAllTableData() {
        PersonalInfoDb.getInstance(InsertInfo.this).open();
        PersonalInfoDb.getInstance(InsertInfo.this).deleteAllData();
        PersonalInfoDb.getInstance(InsertInfo.this).close();
        EducationalInfoDb.getInstance(InsertInfo.this).open();
        EducationalInfoDb.getInstance(InsertInfo.this).deleteAllData();
        EducationalInfoDb.getInstance(InsertInfo.this).close();
        ItSkillsDb.getInstance(InsertInfo.this).open();
        ItSkillsDb.getInstance(InsertInfo.this).deleteAllData();
        ItSkillsDb.getInstance(InsertInfo.this).close();
        AchivementsHobbiesDb.getInstance(InsertInfo.this).open();
        AchivementsHobbiesDb.getInstance(InsertInfo.this).deleteAllData();
        AchivementsHobbiesDb.getInstance(InsertInfo.this).close();
        ProjectsTrainingsDb.getInstance(InsertInfo.this).open();
        ProjectsTrainingsDb.getInstance(InsertInfo.this).deleteAllData();
        ProjectsTrainingsDb.getInstance(InsertInfo.this).close();
        OthersInfoDb.getInstance(InsertInfo.this).open();
        OthersInfoDb.getInstance(InsertInfo.this).deleteAllData();
        OthersInfoDb.getInstance(InsertInfo.this).close();
    }

    private boolean checkWhetherAnyDataSavedOrNot() {
        // Requires a non-null cursor, which onResume provides. This always reads the unsaved row,
        // even in edit mode.
        cursor.close();
        cursor = masterDb.getAllUnsavedData();
        cursor.moveToFirst();
        return cursor.getString(0).equalsIgnoreCase("1")
                || cursor.getString(1).equalsIgnoreCase("1")
                || cursor.getString(2).equalsIgnoreCase("1")
                || cursor.getString(3).equalsIgnoreCase("1")
                || cursor.getString(4).equalsIgnoreCase("1")
                || cursor.getString(5).equalsIgnoreCase("1");
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so its dismiss label is the only
     * way out. That label also finishes this screen.
     */
    private void showSuccessDialog(String title, String message) {
        final Dialog successDialog = new Dialog(InsertInfo.this);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setContentView(R.layout.saved_successfully_dialog);
        successDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
        successDialog.setCancelable(false);
        TextView tv_dismiss_saved_successfully_dialog, tv_title_saved_successfully_dialog, tv_des_saved_successfully_dialog;
        tv_dismiss_saved_successfully_dialog = successDialog.findViewById(R.id.tv_dismiss_saved_successfully_dialog);
        tv_title_saved_successfully_dialog = successDialog.findViewById(R.id.tv_title_saved_successfully_dialog);
        tv_des_saved_successfully_dialog = successDialog.findViewById(R.id.tv_des_saved_successfully_dialog);
        tv_title_saved_successfully_dialog.setText(title);
        tv_des_saved_successfully_dialog.setText(message);
        tv_dismiss_saved_successfully_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                finish();
            }
        });
        successDialog.show();
    }

    /**
     * True only when all six columns hold "1". One unfilled section blocks the save.
     */
    private boolean isAllInfosSaved() {
        return cursor.getString(0).equalsIgnoreCase("1")
                && cursor.getString(1).equalsIgnoreCase("1")
                && cursor.getString(2).equalsIgnoreCase("1")
                && cursor.getString(3).equalsIgnoreCase("1")
                && cursor.getString(4).equalsIgnoreCase("1")
                && cursor.getString(5).equalsIgnoreCase("1");
    }

    @Override
    protected void onDestroy() {
        // In edit mode, only the shared edit flag is reset and the master database is left open.
        // Otherwise the database is closed. The last cursor read is closed in both.
        if (cursor != null) cursor.close();
        if (CommonValues.isEditable) {
            CommonValues.isEditable = false;
        } else {
            masterDb.close();
        }
        super.onDestroy();
    }
}
