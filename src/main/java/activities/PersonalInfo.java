/*
 * Collects name, address, mobile number, email and a career objective, fills in any saved record,
 * and saves through PersonalInfoDb. onCreate reads the first MasterDb row, picked by
 * CommonValues.isEditable, and its column 0 sets isTokenAlreadyExists, which decides between
 * update and insert. Saving checks that every field is filled, then tests the mobile and email
 * patterns. A first insert also marks "personal_info" in MasterDb.
 */
package activities;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.michael.easydialog.EasyDialog;
import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.MasterDb;
import database.PersonalInfoDb;

import java.util.regex.Pattern;

public class PersonalInfo extends AppCompatActivity implements View.OnClickListener
{
    TextView tv_save_personal_info;
    EditText et_objective_personal_info,et_name_personal_info,et_address_personal_info,et_mob_personal_info,et_email_personal_info;
    PersonalInfoDb personalInfoDb;
    MasterDb masterDb;
    Cursor cursorPersonalInfo,cursorMasterDb;
    /**
     * True when the master row flags this section as saved; save then updates, otherwise it
     * inserts and marks MasterDb.
     */
    boolean isTokenAlreadyExists;

    final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    /**
     * The whole string must match: first digit 5, 6, 7, 8, 9 or 0, then 7 to 14 more digits, for 8
     * to 15 digits in all, with no spaces, "+" or dashes. So "91234567" passes and "1234567890"
     * fails on its first digit.
     */
    final String MOBILE_PATTERN = "[567890]{1}[0-9]{7,14}";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info);
        initResources();
        personalInfoDb=PersonalInfoDb.getInstance(this);
        personalInfoDb.open();

        masterDb=MasterDb.getInstance(this);
        if(CommonValues.isEditable)
        {
            // Only the first row is read; with no row, getString below would throw.
            cursorMasterDb=masterDb.getAllSavedDataToEdit();
            cursorMasterDb.moveToFirst();
        }
        else
        {
            cursorMasterDb=masterDb.getAllUnsavedData();
            cursorMasterDb.moveToFirst();
        }

        // Column 0 of the master row is this section's flag; "1", compared without case, means a
        // saved record exists.
        if(cursorMasterDb.getString(0).equalsIgnoreCase("1"))
        {
            cursorPersonalInfo=personalInfoDb.getDataBasedOnToken();
            cursorPersonalInfo.moveToFirst();
            // Reads the current row, so it must come after moveToFirst and before close.
            fillAllEdtTextWithDatas();
            cursorPersonalInfo.close();
            isTokenAlreadyExists=true;
        }
        else
        {
            isTokenAlreadyExists=false;
        }
        cursorMasterDb.close();


    }

    private void initResources()
    {
        tv_save_personal_info=findViewById(R.id.tv_save_personal_info);
        et_objective_personal_info=findViewById(R.id.et_objective_personal_info);
        et_name_personal_info=findViewById(R.id.et_name_personal_info);
        et_address_personal_info=findViewById(R.id.et_address_personal_info);
        et_mob_personal_info=findViewById(R.id.et_mob_personal_info);
        et_email_personal_info=findViewById(R.id.et_email_personal_info);
        tv_save_personal_info.setOnClickListener(this);
    }

    private void fillAllEdtTextWithDatas()
    {
        // Columns are read by position: name, address, mobile, email, objective. insertData and
        // updateData take email before mobile.
        et_name_personal_info.setText(cursorPersonalInfo.getString(0));
        et_address_personal_info.setText(cursorPersonalInfo.getString(1));
        et_mob_personal_info.setText(cursorPersonalInfo.getString(2));
        et_email_personal_info.setText(cursorPersonalInfo.getString(3));
        et_objective_personal_info.setText(cursorPersonalInfo.getString(4));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When editing, the database stays open; only the new-entry path closes it.
        if(!CommonValues.isEditable)
            personalInfoDb.close();
    }

    @Override
    public void onClick(View v)
    {
        if(v==tv_save_personal_info)
        {
            // Empty fields are reported before any pattern test, so a blank mobile gets the
            // mandatory message, not the number alert.
            if(isValidated())
            {
                try
                {
                    if( isMobValidated() )
                    {
                        if (isEmailValidated())
                        {
                            if (!isTokenAlreadyExists)
                            {

                                // Inserts a new record for the current entry; an id above zero
                                // counts as success.
                                long ids = personalInfoDb.insertData(et_name_personal_info.getText().toString(), et_address_personal_info.getText().toString(), et_email_personal_info.getText().toString(), et_mob_personal_info.getText().toString(), et_objective_personal_info.getText().toString());
                                if (ids > 0)
                                {
                                    // Marking "personal_info" makes column 0 read "1" next time,
                                    // so later saves update this record instead of adding another.
                                    // If it returns 0 the error is shown and the screen stays
                                    // open.
                                    int j = masterDb.updateData("personal_info");
                                    if (j > 0)
                                    {
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.successfullySavedMessage), Toast.LENGTH_LONG).show();
                                        finish();
                                    } else
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                                } else
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                            } else {
                                // A count above zero means a row changed; the screen then closes.
                                int i = personalInfoDb.updateData(et_name_personal_info.getText().toString(), et_address_personal_info.getText().toString(), et_email_personal_info.getText().toString(), et_mob_personal_info.getText().toString(), et_objective_personal_info.getText().toString());
                                if (i > 0) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.successfullySavedMessage), Toast.LENGTH_LONG).show();
                                    finish();
                                } else
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                            }
                        }
                        else {
                            // Focus goes to the field that failed, so the user can fix it right
                            // after the message.
                            et_email_personal_info.requestFocus();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.emailIdValidationMessage), Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        et_mob_personal_info.requestFocus();
                        CommonValues.showErrorAlert(this).setTitleText("Invalid number").setContentText(getString(R.string.mobileNumberValidationMessage)).show();
                    }
                }
                catch (Exception e)
                {

                }
            }
            else
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.mandatoryFieldMessage), Toast.LENGTH_LONG).show();
        }
    }

    private boolean isValidated()
    {
        // Lengths are of the raw text, so spaces alone count as filled; the patterns below reject
        // such mobile and email values.
        return (et_name_personal_info.getText().length() >0 && et_address_personal_info.getText().length() >0 && et_mob_personal_info.getText().length() >0 && et_email_personal_info.getText().length() >0 && et_objective_personal_info.getText().length() >0);
    }

    private boolean isMobValidated()
    throws Exception
    {
        return Pattern.matches(MOBILE_PATTERN, et_mob_personal_info.getText().toString());
    }

    private boolean isEmailValidated()
    throws Exception
    {
        return Pattern.matches(EMAIL_PATTERN, et_email_personal_info.getText().toString());
    }

    private  void showEasyDialog(EditText et_id,int gravity,String message)
    {

        View viewContent = getLayoutInflater().inflate(R.layout.layout_tip_content,null);
        TextView message_easy_diag = viewContent.findViewById(R.id.message_easy_diag);
        message_easy_diag.setText(message);
        EasyDialog easyDialog = new EasyDialog(this);
        easyDialog.setGravity(gravity);
        easyDialog.setLayout(viewContent).setBackgroundColor(getResources().getColor(R.color.toolbar_color)).setAnimationTranslationShow(0, 1000, -600f, 100f, -50f, 50f, 0f).setAnimationAlphaShow(1000, 0.3f, 1.0f).setAnimationTranslationDismiss(0, 500, -50f, 800f).setAnimationAlphaDismiss(500, 1.0f, 0f).setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(20, 20)
                .setOutsideColor(Color.TRANSPARENT).setLocationByAttachedView(et_id)
                .show();
    }


}
