/*
 * Collects achievement or hobby entries, each with a title, a description, an optional
 * organisation name and an optional contact, and stores every entry as a row in
 * AchivementsHobbiesDb. alAchivementsHobbies holds an in-memory copy of those rows. It is loaded
 * from the table and changed by save and delete, and the list dialog's adapter reads it by
 * position. MasterDb keeps a marker for the "achivements_hobbies" section. Saving an entry updates
 * the marker, and emptying the list deletes it. The list dialog is rebuilt each time the list
 * button is pressed, and each of its rows offers a confirmed delete that removes the entry from
 * the table and then from the list.
 */
package activities;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.michael.easydialog.EasyDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.AchivementsHobbiesDb;
import database.MasterDb;

import java.util.ArrayList;
import java.util.regex.Pattern;

import models.SetGetAchivementsHobbies;

public class AchivementsHobbies extends AppCompatActivity implements View.OnClickListener {

    TextView tv_achv_hobbies_list, tv_achv_hobbies_save, tv_achv_hobbies_des;
    EditText et_achv_hobbies_title, et_achv_hobbies_des, et_achv_hobbies_org_name, et_achv_hobbies_org_contact;
    /**
     * Must stay in step with the table: save adds only after the insert succeeds, and delete
     * removes only after the row delete succeeds.
     */
    ArrayList<SetGetAchivementsHobbies> alAchivementsHobbies;
    /**
     * cursorMasterDb is read and closed within onCreate. cursorAchvHobbies is opened and closed on
     * each reload.
     */
    Cursor cursorAchvHobbies, cursorMasterDb;
    AchivementsHobbiesDb achivementsHobbiesDb;
    MasterDb masterDb;
    final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * The first digit must be 5, 6, 7, 8, 9 or 0, followed by 7 to 14 digits, which gives 8 to 15
     * digits in all. Pattern.matches needs the whole string to match, so 9876543210 passes, while
     * 1234567890 and +919876543210 fail.
     */
    final String MOBILE_PATTERN = "[567890]{1}[0-9]{7,14}";
    /**
     * Kept in a field so the delete handler can dismiss the dialog once the last entry is gone.
     */
    DialogPlus dialogPlus;
    /**
     * One adapter instance is reused each time the dialog is opened.
     */
    AchvHobbiesListAdap achvHobbiesListAdap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achivements_hobbies);
        initViewsByID();

        masterDb = MasterDb.getInstance(AchivementsHobbies.this);
        achivementsHobbiesDb = AchivementsHobbiesDb.getInstance(AchivementsHobbies.this);
        // Must be opened before insertCursorDataToArrayList reads the table below.
        achivementsHobbiesDb.open();

        // CommonValues.isEditable chooses between the saved data being edited and the
        // not-yet-saved data.
        if (CommonValues.isEditable) {
            cursorMasterDb = masterDb.getAllSavedDataToEdit();
            // The getString call below needs this cursor to have at least one row.
            cursorMasterDb.moveToFirst();
        } else {
            cursorMasterDb = masterDb.getAllUnsavedData();
            cursorMasterDb.moveToFirst();
        }

        if (alAchivementsHobbies == null) {
            alAchivementsHobbies = new ArrayList<>();
        }

        if (achvHobbiesListAdap == null) {
            achvHobbiesListAdap = new AchvHobbiesListAdap();
        }

        // The list is filled here only when column 3 of the first MasterDb row equals "1",
        // ignoring case. onResume reloads it in every case anyway.
        if (cursorMasterDb.getString(3).equalsIgnoreCase("1")) {
            insertCursorDataToArrayList();
        }
        cursorMasterDb.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the list always
        // reflects the table when the screen is shown.
        insertCursorDataToArrayList();

        // If the table is empty, the reload leaves the list unchanged. This check therefore sees
        // whatever entries the list already held.
        if (alAchivementsHobbies.size() == 0) {
            masterDb.deleteData("achivements_hobbies");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The table connection is closed only outside edit mode. In edit mode it is left open.
        if (!CommonValues.isEditable) {
            achivementsHobbiesDb.close();
        }
    }

    private void insertCursorDataToArrayList() {
        // Columns are read in the order title, description, organisation name, contact, id, which
        // matches the argument order of insertData.
        cursorAchvHobbies = achivementsHobbiesDb.getAllData();
        // The list is cleared and refilled only when the table has rows. An empty result keeps the
        // current contents.
        if (cursorAchvHobbies.getCount() > 0) {
            alAchivementsHobbies.clear();
            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (cursorAchvHobbies.moveToNext()) {
                SetGetAchivementsHobbies sg = new SetGetAchivementsHobbies();
                sg.setTitle(cursorAchvHobbies.getString(0));
                sg.setDes(cursorAchvHobbies.getString(1));
                sg.setOrgName(cursorAchvHobbies.getString(2));
                sg.setOrgContactDet(cursorAchvHobbies.getString(3));
                sg.setId(cursorAchvHobbies.getString(4));

                Log.e("insertCursorDataToArrayList: ", cursorAchvHobbies.getString(4));

                alAchivementsHobbies.add(sg);
            }
        }
        cursorAchvHobbies.close();
    }

    private void initViewsByID() {
        tv_achv_hobbies_list = findViewById(R.id.tv_achv_hobbies_list);
        tv_achv_hobbies_des = findViewById(R.id.tv_achv_hobbies_des);
        tv_achv_hobbies_save = findViewById(R.id.tv_achv_hobbies_save);
        et_achv_hobbies_title = findViewById(R.id.et_achv_hobbies_title);
        et_achv_hobbies_des = findViewById(R.id.et_achv_hobbies_des);
        et_achv_hobbies_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 200. For example, 35 typed characters give
                // "(165 characters)".
                tv_achv_hobbies_des.setText("* Description" + " (" + (200 - et_achv_hobbies_des.getText().length()) + " characters) :");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_achv_hobbies_org_name = findViewById(R.id.et_achv_hobbies_org_name);
        et_achv_hobbies_org_contact = findViewById(R.id.et_achv_hobbies_org_contact);

        tv_achv_hobbies_list.setOnClickListener(AchivementsHobbies.this);
        tv_achv_hobbies_save.setOnClickListener(AchivementsHobbies.this);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity because the activity is the single click listener for
        // both buttons.
        if (view == tv_achv_hobbies_save) {
            // Required fields are checked first and the contact format second, and each failure
            // has its own toast.
            if (isValidated()) {
                try {

                    if (isValidContact()) {

                        SetGetAchivementsHobbies sg = new SetGetAchivementsHobbies();
                        sg.setTitle(et_achv_hobbies_title.getText().toString());
                        sg.setDes(et_achv_hobbies_des.getText().toString());
                        sg.setOrgName(et_achv_hobbies_org_name.getText().toString());
                        sg.setOrgContactDet(et_achv_hobbies_org_contact.getText().toString());
                        // The time-based id is stored with the row and is the key that the delete
                        // handler uses later.
                        sg.setId("ID_" + System.currentTimeMillis());

                        long dbId = achivementsHobbiesDb.insertData(et_achv_hobbies_title.getText().toString(), et_achv_hobbies_des.getText().toString(), et_achv_hobbies_org_name.getText().toString(), et_achv_hobbies_org_contact.getText().toString(), sg.getId());
                        // The list gets the entry and MasterDb is updated only after the row
                        // insert succeeds. Fields are cleared only when both writes succeed.
                        if (dbId > 0) {
                            alAchivementsHobbies.add(sg);
                            // Marks the section in MasterDb. A return above zero means at least
                            // one row was updated.
                            final int j = masterDb.updateData("achivements_hobbies");
                            if (j > 0) {
                                clearFields();

                                Toast.makeText(getApplicationContext(), getString(R.string.successfullySavedMessage), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.invalidContact), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.mandatoryFieldMessage), Toast.LENGTH_LONG).show();
            }

        } else if (view == tv_achv_hobbies_list) {
            // The dialog opens only when there is at least one entry. Otherwise a no-data toast is
            // shown.
            if (alAchivementsHobbies.size() > 0) {
                // A new dialog is built on each press, with content height wrapped, shown from the
                // top and without a footer.
                dialogPlus = DialogPlus.newDialog(AchivementsHobbies.this).setContentHolder(new ViewHolder(R.layout.dialogplus_achiv_hobbies_lv)).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setGravity(Gravity.TOP).setFooter(null).create();
                final ListView lv_achv_dialogplus = (ListView) dialogPlus.findViewById(R.id.lv_achv_dialogplus);
                // Refreshes the adapter so it reflects entries added or removed since the dialog
                // was last shown.
                achvHobbiesListAdap.notifyDataSetChanged();
                lv_achv_dialogplus.setAdapter(achvHobbiesListAdap);

                dialogPlus.show();
            } else {
                Toast.makeText(getApplicationContext(),getString(R.string.no_data_found),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * An empty contact is valid. For example, abc matches neither pattern, so focus moves to the
     * contact field and the method returns false.
     */
    private boolean isValidContact() throws Exception {
        boolean isValid = true;

        // An optional contact must be either an e-mail address or a phone number
        if ((et_achv_hobbies_org_contact.getText().length() > 0) && (!Pattern.matches(EMAIL_PATTERN, et_achv_hobbies_org_contact.getText().toString())) && (!Pattern.matches(MOBILE_PATTERN, et_achv_hobbies_org_contact.getText().toString()))) {
            et_achv_hobbies_org_contact.requestFocus();
            isValid = false;
        }

        return isValid;
    }

    /**
     * Inflates the tip layout with the given message and shows it as a floating tip anchored to
     * the given field, with slide and fade animations. A touch outside closes it.
     */
    private void showEasyDialog(EditText et_id, int gravity, String message) {
        View view = getLayoutInflater().inflate(R.layout.layout_tip_content, null);
        TextView message_easy_diag = view.findViewById(R.id.message_easy_diag);
        message_easy_diag.setText(message);

        EasyDialog easyDialog = new EasyDialog(this);
        easyDialog.setGravity(gravity);
        easyDialog.setLayout(view)
                .setBackgroundColor(getResources().getColor(R.color.toolbar_color))
                .setAnimationTranslationShow(0, 1000, -600, 100, -50, 50, 0)
                .setAnimationAlphaShow(1000, 0.3f, 1.0f)
                .setAnimationTranslationDismiss(0, 500, -50, 800)
                .setAnimationAlphaDismiss(500, 1.0f, 0.0f)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(20, 20)
                .setOutsideColor(Color.TRANSPARENT)
                .setLocationByAttachedView(et_id);
        easyDialog.show();
    }

    private void clearFields() {
        // Clearing the description fires its TextWatcher, which resets the counter label to 200.
        et_achv_hobbies_title.setText("");
        et_achv_hobbies_des.setText("");
        et_achv_hobbies_org_name.setText("");
        et_achv_hobbies_org_contact.setText("");
    }

    private boolean isValidated() {
        // Only title and description are required. Any character counts, so a single space passes.
        return (et_achv_hobbies_title.getText().length() > 0 && et_achv_hobbies_des.getText().length() > 0);
    }

    /**
     * Renders alAchivementsHobbies inside the list dialog. Each row is numbered and has its own
     * delete button.
     */
    private class AchvHobbiesListAdap extends BaseAdapter {

        @Override
        public int getCount() {
            // The count comes straight from the list, so the dialog shows exactly the entries in
            // memory.
            return alAchivementsHobbies.size();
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
            // A new row view is inflated on every call, and convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.lv_child_achv_hobbies, parent, false);

            ImageView imgvw_del_achv_lv_child = view.findViewById(R.id.imgvw_del_achv_lv_child);
            TextView tv_achv_title_lv_child = view.findViewById(R.id.tv_achv_title_lv_child);
            TextView tv_achv_des_lv_child = view.findViewById(R.id.tv_achv_des_lv_child);
            TextView tv_org_det_lv_child = view.findViewById(R.id.tv_org_det_lv_child);

            // Numbering starts at one, so position 0 is shown as "1. " followed by the title.
            tv_achv_title_lv_child.setText((position + 1) + ". " + alAchivementsHobbies.get(position).getTitle());
            tv_achv_des_lv_child.setText(alAchivementsHobbies.get(position).getDes());

            Log.e("id: ", alAchivementsHobbies.get(position).getId());

            // The organisation line is shown when either the name or the contact is non-empty. The
            // two are joined by a newline. Otherwise the line is hidden.
            if (alAchivementsHobbies.get(position).getOrgName().length() > 0 || alAchivementsHobbies.get(position).getOrgContactDet().length() > 0) {
                tv_org_det_lv_child.setText(alAchivementsHobbies.get(position).getOrgName() + "\n" + alAchivementsHobbies.get(position).getOrgContactDet());
            } else {
                tv_org_det_lv_child.setVisibility(View.GONE);
            }

            imgvw_del_achv_lv_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Deletion happens only after the user confirms in the warning dialog.
                    CommonValues.showWarningAlert(AchivementsHobbies.this).setTitleText("Delete this item!")
                            .setContentText("Are you sure?")
                            .setConfirmText("Yes")
                            .setCancelText("No")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    // Deletes by the id stored with the entry, and the list is
                                    // changed only when the table reports a deleted row.
                                    long dbId = achivementsHobbiesDb.delete(alAchivementsHobbies.get(position).getId());
                                    if (dbId > 0) {
                                        // Uses the position captured when this row was built. The
                                        // notifyDataSetChanged call below rebuilds the rows, so
                                        // later deletes get current positions.
                                        alAchivementsHobbies.remove(position);
                                        // When the last entry is removed, the section marker is
                                        // deleted from MasterDb. The dialog is dismissed only if
                                        // that delete affected a row.
                                        if (alAchivementsHobbies.size() == 0) {
                                            int j = masterDb.deleteData("achivements_hobbies");
                                            if (j > 0) {
                                                dialogPlus.dismiss();
                                            }
                                        }
                                        achvHobbiesListAdap.notifyDataSetChanged();
                                        Toast.makeText(AchivementsHobbies.this, getString(R.string.successfullyDeletedMessage), Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(AchivementsHobbies.this, getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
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
