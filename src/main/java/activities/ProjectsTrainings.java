/*
 * Collects project or training entries (title, optional description, from-date and to-date) on one
 * screen, stores each in ProjectsTrainingsDb and keeps a matching in-memory list that a DialogPlus
 * popup shows. At creation it reads one master row, choosing saved-for-edit or unsaved data by
 * CommonValues.isEditable, and loads stored entries only when that row's flag column is "1".
 * Saving checks the fields and dates, inserts a row, appends to the list and marks the master
 * record with updateData("projects_trainings"). Deleting from the popup removes the row, and when
 * the list becomes empty it calls deleteData on the master record. The list is shared with the
 * inner adapter, so every change to it must be followed by notifyDataSetChanged.
 */
package activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.MasterDb;
import database.ProjectsTrainingsDb;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import models.SetGetProjects;

public class ProjectsTrainings extends AppCompatActivity implements View.OnClickListener{

    TextView tv_proj_vwlist,tv_proj_save;
    EditText et_proj_title,et_proj_des,et_proj_from_dt,et_proj_to_dt;
    CheckBox chkbx_proj_curr_working;
    DialogPlus dialog;
    TextView tv_projects_des;
    /**
     * In-memory copy of the stored entries. The adapter reads it directly by position, so its
     * order is the popup's order.
     */
    ArrayList<SetGetProjects> alProjTrainings;
    ProjectsTrainingsDb projectsTrainingsDb;
    /**
     * Neither cursor outlives the method that fills it: the master cursor is closed in onCreate,
     * and the entries cursor is closed in insertCursorDataToArrayList.
     */
    Cursor cursorProjectsTrainingsDb,cursorMasterDb;
    MasterDb masterDb;
    ProjectListAdap projectListAdap;
    /**
     * Mirrors the checkbox. While true, the to-date field holds the text "Currently Working" and
     * is disabled, and the to-date checks are skipped.
     */
    boolean isCurrentlyWorking;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.projects_trainings);

        initViewsById();

        masterDb = MasterDb.getInstance(this);
        projectsTrainingsDb = ProjectsTrainingsDb.getInstance(this);
        // Opened here and closed in onDestroy only when not in edit mode.
        projectsTrainingsDb.open();

        // moveToFirst is needed because getString below reads from the current row, so the chosen
        // master cursor must contain at least one row.
        if(CommonValues.isEditable){
            cursorMasterDb = masterDb.getAllSavedDataToEdit();
            cursorMasterDb.moveToFirst();

        }else{
            cursorMasterDb = masterDb.getAllUnsavedData();
            cursorMasterDb.moveToFirst();
        }

        if(alProjTrainings == null){
            alProjTrainings = new ArrayList<>();
        }

        if(projectListAdap == null){
            projectListAdap = new ProjectListAdap();
        }

        // Column 4 of the master row acts as a flag, and stored entries are loaded here only when
        // it equals "1".
        if(cursorMasterDb.getString(4).equalsIgnoreCase("1")){
            insertCursorDataToArrayList();
        }
        cursorMasterDb.close();



        chkbx_proj_curr_working.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isCurrentlyWorking = true;
                    et_proj_to_dt.setText("Currently Working");
                    et_proj_to_dt.setEnabled(false);
                }else{
                    isCurrentlyWorking = false;
                    // Unchecking clears the placeholder text so it cannot be taken for a typed
                    // date.
                    et_proj_to_dt.setText("");
                    et_proj_to_dt.setHint("When you have completed?");
                    et_proj_to_dt.setEnabled(true);

                }
            }
        });

        tv_proj_vwlist.setOnClickListener(this);
        tv_proj_save.setOnClickListener(this);

    }

    /**
     * Rebuilds the list from the table. A fresh cursor starts before its first row, so moveToNext
     * visits each row, and columns 0 to 3 map to title, description, from-date and to-date. When
     * the table is empty, the current list is kept rather than cleared.
     */
    private void insertCursorDataToArrayList() {
        cursorProjectsTrainingsDb = projectsTrainingsDb.getAllData();
        if(cursorProjectsTrainingsDb.getCount() > 0){

            alProjTrainings.clear();

            while(cursorProjectsTrainingsDb.moveToNext()){
                SetGetProjects sg = new SetGetProjects();
                sg.setTitle(cursorProjectsTrainingsDb.getString(0));
                sg.setDes(cursorProjectsTrainingsDb.getString(1));
                sg.setFromDt(cursorProjectsTrainingsDb.getString(2));
                sg.setToDt(cursorProjectsTrainingsDb.getString(3));

                alProjTrainings.add(sg);
            }
        }
        cursorProjectsTrainingsDb.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the list is reloaded from the table every
        // time the screen comes forward, whatever the master flag said. An empty result removes
        // the master entry.
        insertCursorDataToArrayList();
        if(alProjTrainings.size() == 0){
            masterDb.deleteData("projects_trainings");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In edit mode the shared database instance is left open.
        if(!CommonValues.isEditable){
            projectsTrainingsDb.close();
        }
    }

    private void initViewsById(){
        tv_proj_vwlist = findViewById(R.id.tv_proj_vwlist);
        tv_projects_des = findViewById(R.id.tv_projects_des);
        tv_proj_save = findViewById(R.id.tv_proj_save);
        et_proj_title = findViewById(R.id.et_proj_title);
        et_proj_des = findViewById(R.id.et_proj_des);
        et_proj_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many of 200 characters remain; for example, 35 typed characters give
                // "Description (165 characters) :".
                tv_projects_des.setText("Description ("+(200-et_proj_des.getText().length()) +" characters) :");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_proj_from_dt = findViewById(R.id.et_proj_from_dt);
        et_proj_to_dt = findViewById(R.id.et_proj_to_dt);
        chkbx_proj_curr_working = findViewById(R.id.chkbx_proj_curr_working);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by identity, since both buttons use this activity as their
        // listener.
        if(v == tv_proj_vwlist){
            if(alProjTrainings.size() > 0){
                // A new dialog is built on each tap, while the same adapter instance is reattached
                // to it.
                dialog = DialogPlus.newDialog(this)
                        .setContentHolder(new ViewHolder(R.layout.dialogplus_projects_lv))
                        .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setGravity(Gravity.TOP)
                        .setFooter(null)
                        .create();

                ListView lv_projects_dialogplus = (ListView) dialog.findViewById(R.id.lv_projects_dialogplus);
                projectListAdap.notifyDataSetChanged();
                lv_projects_dialogplus.setAdapter(projectListAdap);
                dialog.show();

            }else{
                Toast.makeText(getApplicationContext(),getString(R.string.no_data_found),Toast.LENGTH_LONG).show();
            }
        }else if(v == tv_proj_save){
            if(isValidated()){
                // The to-date is date-checked only when the checkbox is off, because otherwise the
                // field holds the placeholder text.
                if(CommonValues.isValidDate(et_proj_from_dt.getText().toString())
                        && (isCurrentlyWorking || CommonValues.isValidDate(et_proj_to_dt.getText().toString()))){
                    try {
                        // With the checkbox on, the placeholder is passed as the to-date, and
                        // isFromDateBeforeToDate then returns true without parsing.
                        if (!isFromDateBeforeToDate(et_proj_from_dt.getText().toString(), et_proj_to_dt.getText().toString())) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.fromDtBeforeToDt), Toast.LENGTH_LONG).show();

                        } else {

                            SetGetProjects sg = new SetGetProjects();
                            sg.setTitle(et_proj_title.getText().toString());
                            sg.setDes(et_proj_des.getText().toString());
                            sg.setFromDt(et_proj_from_dt.getText().toString());
                            if(isCurrentlyWorking){
                                sg.setToDt("Currently Working");
                            }else{
                                sg.setToDt(et_proj_to_dt.getText().toString());
                            }
                            // When the checkbox is set, the to-date field already holds "Currently
                            // Working", so the row gets the same text as the list entry.
                            long i = projectsTrainingsDb.insertData(et_proj_title.getText().toString(), et_proj_des.getText().toString(), et_proj_from_dt.getText().toString(), et_proj_to_dt.getText().toString(), isCurrentlyWorking);
                            // Only a positive result from insertData counts as success, and the
                            // entry joins the list only then, so the list and the table stay in
                            // step.
                            if (i > 0) {
                                alProjTrainings.add(sg);
                                // Fields are cleared only when the master update also reports
                                // changed rows. Otherwise the entry is already stored and listed,
                                // but the error toast shows and the fields keep their text.
                                int c = masterDb.updateData("projects_trainings");
                                if (c > 0) {
                                    clearFields();
                                    Toast.makeText(getApplicationContext(), getString(R.string.successfullySavedMessage), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                            }
                        }
                    }catch (Exception e){}
                }else{
                    CommonValues.showErrorAlert(this).setTitleText("Invalid Date").setContentText(getString(R.string.invalidDate)).show();
                }
            }else{
                Toast.makeText(getApplicationContext(), getString(R.string.mandatoryFieldMessage), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true for the placeholder. Otherwise it parses both dates as dd-MM-yyyy and requires
     * the to-date to be strictly later: 01-03-2020 to 02-03-2020 gives true, the same day gives
     * false, and a parse failure leaves valid false.
     */
    private boolean isFromDateBeforeToDate(String frmDt,String toDt){
        boolean isValid = true;
        if(!toDt.equalsIgnoreCase("Currently Working")){
            boolean valid = false;
            try {
                valid = new SimpleDateFormat("dd-MM-yyyy").parse(toDt).after(new SimpleDateFormat("dd-MM-yyyy").parse(frmDt));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(!valid){
                isValid = false;
            }
        }

        return isValid;
    }

    /**
     * setChecked(false) fires the listener only if the box was checked. Setting the flag directly
     * covers the case where it was not.
     */
    private void clearFields(){
        et_proj_title.setText("");
        et_proj_des.setText("");
        et_proj_from_dt.setText("");
        et_proj_to_dt.setText("");
        chkbx_proj_curr_working.setChecked(false);
        isCurrentlyWorking = false;
    }

    /**
     * Title and from-date are required, and so is the to-date unless the checkbox is on. The
     * description is optional, and any non-empty text, even spaces, counts as filled.
     */
    private boolean isValidated(){
        boolean isValid = true;
        String projTitle = et_proj_title.getText().toString();
        String projFromDt = et_proj_from_dt.getText().toString();
        String projToDt = et_proj_to_dt.getText().toString();

        if(projTitle.length() > 0 && projFromDt.length() > 0 && (projToDt.length() > 0 || isCurrentlyWorking) ){
            isValid = true;
        }else {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Treats a field of seven or fewer characters as not a date, since a dd-MM-yyyy value has ten.
     * It shows its own toast when it fails.
     */
    private boolean isValidDate(){
        boolean isValid = true;

        if (et_proj_from_dt.getText().length() <= 7 || (et_proj_to_dt.getText().length() <= 7 && !isCurrentlyWorking)) {
            Toast.makeText(getApplicationContext(), getString(R.string.invalidDate), Toast.LENGTH_LONG).show();
            isValid = false;
        }

        return isValid;
    }

    /**
     * Reads alProjTrainings directly, so its row count follows the list's size at the time of each
     * refresh.
     */
    private class ProjectListAdap extends BaseAdapter{

        @Override
        public int getCount() {
            return alProjTrainings.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh, so the GONE visibility set below cannot carry over to
            // another position.
            View view = getLayoutInflater().inflate(R.layout.lv_child_proj_trainings, parent, false);

            ImageView imgvw_del_proj_lv_child = view.findViewById(R.id.imgvw_del_proj_lv_child);
            TextView tv_proj_title_lv_child = view.findViewById(R.id.tv_proj_title_lv_child);
            TextView tv_proj_des_lv_child = view.findViewById(R.id.tv_proj_des_lv_child);
            TextView tv_proj_dt_lv_child = view.findViewById(R.id.tv_proj_dt_lv_child);


            // Entries are numbered from 1 in list order, so after a deletion the numbers shift
            // down.
            tv_proj_title_lv_child.setText((position+1) + ". "+alProjTrainings.get(position).getTitle());

            // An empty description hides its view, so no blank line is left in the row.
            if(alProjTrainings.get(position).getDes().length() > 0){
                tv_proj_des_lv_child.setText(alProjTrainings.get(position).getDes());
            }else{
                tv_proj_des_lv_child.setVisibility(View.GONE);
            }
            tv_proj_dt_lv_child.setText(alProjTrainings.get(position).getFromDt() + " to " + alProjTrainings.get(position).getToDt());

            imgvw_del_proj_lv_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonValues.showWarningAlert(ProjectsTrainings.this)
                            .setTitleText("Delete this item!")
                            .setContentText("Are you sure?")
                            .setConfirmText("Yes")
                            .setCancelText("No")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();

                                    // The table row is matched by the entry's from-date. The
                                    // position was captured when this row view was built, and
                                    // after removal notifyDataSetChanged rebuilds the rows with
                                    // fresh positions.
                                    int i = projectsTrainingsDb.delete(alProjTrainings.get(position).getFromDt());
                                    if (i > 0) {
                                        alProjTrainings.remove(position);
                                        if (alProjTrainings.size() == 0) {
                                            // After the last entry goes, the master entry is
                                            // deleted, and the popup closes only if that delete
                                            // reports removed rows.
                                            int c = masterDb.deleteData("projects_trainings");
                                            if (c > 0) {
                                                dialog.dismiss();
                                            }
                                        }
                                        projectListAdap.notifyDataSetChanged();
                                        Toast.makeText(ProjectsTrainings.this, getString(R.string.successfullyDeletedMessage), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(ProjectsTrainings.this, getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                                    }

                                }
                            })
                            .show();
                }
            });

            return view;
        }
    }
}
