/*
 * Collects parents' names and jobs, languages, date of birth, gender and marital status, fills in
 * any saved values, and saves them through OthersInfoDb. onCreate reads the first MasterDb row,
 * picked by CommonValues.isEditable, and its column 5 sets isTokenAlreadyExists, which later
 * chooses update or insert. Gender and marital status can only be set through two ListPopupWindow
 * pickers, and their selection flags count in the mandatory check. On save, a first insert also
 * marks "others_info" in MasterDb.
 */
package activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.MasterDb;
import database.OthersInfoDb;

public class OthersInfo extends AppCompatActivity implements View.OnClickListener
{
    EditText et_father_name_othersinfo,et_father_occupation_othersinfo,et_mother_name_othersinfo,et_mother_occupation_othersinfo,et_lang_othersinfo,et_dob_othersinfo;
    TextView tv_gender, tv_marital_status,tv_save_othersinfo,tv_family_det;
    OthersInfoDb othersInfoDb;
    MasterDb masterDb;
    Cursor cursorOthersInfo;
    LinearLayout ll_family_det;
    /**
     * True only when column 5 of the master row was "1" at creation; save then calls updateData,
     * otherwise insertData and then the MasterDb mark.
     */
    boolean isTokenAlreadyExists;
    ListPopupWindow genderListPopup,maritalstatusListPopup;
    /**
     * A picker's item position indexes straight into this array, so position 1 gives "Female";
     * reordering it changes what each row saves.
     */
    String[] gender={"Male","Female","Others"};
    String[] maritalStatus={"Single","Married","Divorced","Widow","Widower"};
    Cursor cursorMasterDb;
    /**
     * Set only by choosing a picker item or by loading saved data; text typed or shown in the
     * TextViews alone does not satisfy isValidated.
     */
    boolean isGenderSelected,isMaritalStatusSelected;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.others_info);
        initViewsById();
        setListPopupWindow();
        othersInfoDb=OthersInfoDb.getInstance(this);
        othersInfoDb.open();

        masterDb=MasterDb.getInstance(this);
        // Editing reads getAllSavedDataToEdit and new entry reads getAllUnsavedData; only the
        // first row is used either way, and with no row getString below would throw.
        if(CommonValues.isEditable)
        {
            cursorMasterDb=masterDb.getAllSavedDataToEdit();
            cursorMasterDb.moveToFirst();
        }
        else
        {
            cursorMasterDb=masterDb.getAllUnsavedData();
            cursorMasterDb.moveToFirst();
        }

        // Column 5 of the master row is this section's flag; "1", compared without case, means a
        // saved record exists to load.
        if(cursorMasterDb.getString(5).equalsIgnoreCase("1"))
        {
            cursorOthersInfo=othersInfoDb.getAllData();
            cursorOthersInfo.moveToFirst();
            // Reads the row the cursor points at, so it must come after moveToFirst and before
            // close.
            fillAllEdtTextWithDatas();
            cursorOthersInfo.close();
            isTokenAlreadyExists=true;
        }
        else
        {
            isTokenAlreadyExists=false;
        }
        cursorMasterDb.close();
    }

    private void initViewsById()
    {
        tv_gender=findViewById(R.id.tv_gender);
        tv_marital_status=findViewById(R.id.tv_marital_status);
        tv_save_othersinfo=findViewById(R.id.tv_save_othersinfo);

        tv_family_det=findViewById(R.id.tv_family_det);
        ll_family_det=findViewById(R.id.ll_family_det);
        et_father_name_othersinfo=findViewById(R.id.et_father_name_othersinfo);
        et_father_occupation_othersinfo=findViewById(R.id.et_father_occupation_othersinfo);
        et_mother_name_othersinfo=findViewById(R.id.et_mother_name_othersinfo);
        et_mother_occupation_othersinfo=findViewById(R.id.et_mother_occupation_othersinfo);
        et_lang_othersinfo=findViewById(R.id.et_lang_othersinfo);
        et_dob_othersinfo=findViewById(R.id.et_dob_othersinfo);

        tv_family_det.setOnClickListener(this);
        tv_marital_status.setOnClickListener(this);
        tv_gender.setOnClickListener(this);
        tv_save_othersinfo.setOnClickListener(this);
    }

    private void fillAllEdtTextWithDatas()
    {
        // Columns are read by position: father name, father job, mother name, mother job, gender,
        // marital status, language, DOB. This differs from the argument order of insertData and
        // updateData.
        et_father_name_othersinfo.setText(cursorOthersInfo.getString(0));
        et_father_occupation_othersinfo.setText(cursorOthersInfo.getString(1));
        et_mother_name_othersinfo.setText(cursorOthersInfo.getString(2));
        et_mother_occupation_othersinfo.setText(cursorOthersInfo.getString(3));
        tv_gender.setText(cursorOthersInfo.getString(4));
        // Loaded values count as chosen, so a saved record left unchanged still passes
        // isValidated.
        isGenderSelected=true;
        tv_marital_status.setText(cursorOthersInfo.getString(5));
        isMaritalStatusSelected=true;
        et_lang_othersinfo.setText(cursorOthersInfo.getString(6));
        et_dob_othersinfo.setText(cursorOthersInfo.getString(7));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When editing, the database is left open on exit; only the new-entry path closes it here.
        if(!CommonValues.isEditable)
        {
            othersInfoDb.close();
        }
    }

    private void setListPopupWindow()
    {
        genderListPopup=new ListPopupWindow(this);
        genderListPopup.setAnchorView(tv_gender);
        // Both pickers reuse the certificate_list row layout and put each string into its
        // tv_certificate_list view.
        ArrayAdapter<String> genderListAdapter=new ArrayAdapter<String>(OthersInfo.this,R.layout.certificate_list,  R.id.tv_certificate_list,gender);
        genderListPopup.setAdapter(genderListAdapter);
        genderListPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing an item sets the text and the flag and turns the arrow back down;
                // onClick had turned it up when the list opened.
                tv_gender.setText(gender[position]);
                genderListPopup.dismiss();
                isGenderSelected=true;
                tv_gender.setCompoundDrawablesWithIntrinsicBounds(0, 0,android.R.drawable.arrow_down_float, 0);
            }
        });

        maritalstatusListPopup=new ListPopupWindow(this);
        maritalstatusListPopup.setAnchorView(tv_marital_status);
        ArrayAdapter<String> maritalStatusAdapter=new ArrayAdapter<String>(OthersInfo.this,R.layout.certificate_list,  R.id.tv_certificate_list, maritalStatus);
        maritalstatusListPopup.setAdapter(maritalStatusAdapter);
        maritalstatusListPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_marital_status.setText(maritalStatus[position]);
                maritalstatusListPopup.dismiss();
                isMaritalStatusSelected=true;
                tv_marital_status.setCompoundDrawablesWithIntrinsicBounds(0, 0,android.R.drawable.arrow_down_float, 0);
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        if (v == tv_family_det)
        {
            // Shows or hides the family section, with the arrow up while open and down while
            // hidden.
            if(ll_family_det.getVisibility()==View.VISIBLE)
            {
                ll_family_det.setVisibility(View.GONE);
                tv_family_det.setCompoundDrawablesWithIntrinsicBounds(0, 0,android.R.drawable.arrow_down_float, 0);
            }
            else
            {
                ll_family_det.setVisibility(View.VISIBLE);
                tv_family_det.setCompoundDrawablesWithIntrinsicBounds(0, 0,android.R.drawable.arrow_up_float, 0);
            }
        }
        //Gender click
        else if (v == tv_gender)
        {
            // The arrow turns up on every tap, even one that closes an open list; only choosing an
            // item turns it down again.
            tv_gender.setCompoundDrawablesWithIntrinsicBounds(0, 0,android.R.drawable.arrow_up_float, 0);
            if(!genderListPopup.isShowing())
                genderListPopup.show();
            else
                genderListPopup.dismiss();

        }
        //Marital status click
        else if (v == tv_marital_status)
        {
            tv_marital_status.setCompoundDrawablesWithIntrinsicBounds(0, 0,android.R.drawable.arrow_up_float, 0);
            if(!maritalstatusListPopup.isShowing())
                maritalstatusListPopup.show();
            else
                maritalstatusListPopup.dismiss();
        }
        //Save
        else if (v == tv_save_othersinfo)
        {
            try
            {
                // Checks run in order: all text fields filled and both pickers chosen, then a
                // valid date of birth, then the write. The first check that fails shows its own
                // message and stops there.
                if(isValidated())
                {
                    if (isValidDob())
                    {


                        if (isTokenAlreadyExists)
                        {
                            // updateData takes language and DOB before marital status and gender.
                            // A count above zero means a row changed, and the screen closes.
                            int i = othersInfoDb.updateData(et_father_name_othersinfo.getText().toString(), et_father_occupation_othersinfo.getText().toString(), et_mother_name_othersinfo.getText().toString(), et_mother_occupation_othersinfo.getText().toString(), et_lang_othersinfo.getText().toString(),et_dob_othersinfo.getText().toString(),tv_marital_status.getText().toString(),tv_gender.getText().toString());
                            if (i > 0)
                            {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.successfullySavedMessage), Toast.LENGTH_LONG).show();
                                finish();
                            }
                            else
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                        } else {
                            long ids = othersInfoDb.insertData(et_father_name_othersinfo.getText().toString(), et_father_occupation_othersinfo.getText().toString(), et_mother_name_othersinfo.getText().toString(), et_mother_occupation_othersinfo.getText().toString(), et_lang_othersinfo.getText().toString(),et_dob_othersinfo.getText().toString(),tv_marital_status.getText().toString(),tv_gender.getText().toString());
                            if (ids > 0) {
                                // Marking "others_info" makes column 5 read "1" on the next
                                // onCreate, so the record is loaded and updated rather than
                                // inserted again. If this returns 0 the error is shown and the
                                // screen stays open.
                                int j = masterDb.updateData("others_info");
                                if (j > 0) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.successfullySavedMessage), Toast.LENGTH_LONG).show();
                                    finish();
                                } else
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                            } else
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.errorMessage), Toast.LENGTH_LONG).show();

                        }
                    }
                    else {
                        // Focus moves to the date field so it can be corrected right after the
                        // alert.
                        et_dob_othersinfo.requestFocus();
                        CommonValues.showErrorAlert(this).setTitleText("Invalid DOB").setContentText(getString(R.string.invalidDob)).show();
                    }
                }
                else
                    Toast.makeText(getApplicationContext(), getString(R.string.mandatoryFieldMessage), Toast.LENGTH_LONG).show();
            }
            catch (Exception e)
            {

            }

        }
    }

    /**
     * Accepts only "day-month-year" with exactly three dash-separated integers. The day and month
     * must exist in that year's calendar, and the year within the 60 years before currentYear up to
     * currentYear itself, for 61 allowed years. The date must also not be after today. A
     * non-numeric part makes parseInt throw, which is caught, so the method returns false.
     */
    private boolean isValidDob()
    throws Exception
    {
        boolean isValid=false;
        try
        {
            String dob=et_dob_othersinfo.getText().toString().trim();
            int fromYear=Integer.parseInt(CommonValues.currentYear) - 60;
            // split drops trailing empty parts, so "1-2-" gives two parts and fails here, while
            // "1-2-3-4" gives four and fails too.
            if(dob.contains("-") && dob.split("-").length==3)
            {
                // parseInt accepts leading zeros, so "05" reads as 5. Checking the highest day is
                // left to isDayInMonth below, and future dates to isAfterCurrentDt.
                int day=Integer.parseInt(dob.split("-")[0]);
                int month=Integer.parseInt(dob.split("-")[1]);
                int year=Integer.parseInt(dob.split("-")[2]);

                if(day>0 && month>0 && month<13 && year>=fromYear && year<=Integer.parseInt(CommonValues.currentYear)
                        && CommonValues.isDayInMonth(day, month, year)) {
                    if (!CommonValues.isAfterCurrentDt(year, month, day))
                        isValid = true;
                }
            }
        }
        catch (Exception e)
        {

        }

        return isValid;

    }


    private boolean isValidated()
    throws Exception
    {
        // Lengths are of the raw text, so a field holding only spaces counts as filled.
        return (et_father_name_othersinfo.getText().length() >0 && et_father_occupation_othersinfo.getText().length() >0 && et_mother_name_othersinfo.getText().length() >0 && et_mother_occupation_othersinfo.getText().length() >0 && et_lang_othersinfo.getText().length() >0 && et_dob_othersinfo.getText().length() >0 && isGenderSelected && isMaritalStatusSelected);
    }

}
