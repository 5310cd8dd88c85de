/*
 * Lets the user build two lists, technical skills with a self-rating and professional career
 * entries, plus total years and months of experience, then stores them through ItSkillsDb and
 * marks the section in MasterDb. onCreate reads a master record and, when its column 2 is "1",
 * loads the stored rows into alTechCareer and alProfCareer, fills the experience fields and sets
 * isTokenAlreadyExists. Two dialogs append entries to the lists. The two inner adapters render the
 * lists and delete rows, sharing the lists and the placeholder TextViews with the activity. The
 * fresher checkbox, isValidated and isValidExp decide whether a save goes ahead, and a successful
 * save finishes the activity.
 */
package activities;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.libaml.android.view.chip.ChipLayout;
import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.ItSkillsDb;
import database.MasterDb;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import models.SetGetProfCareer;
import models.SetGetTechCareer;

/**
 * Serves as the click listener for both add buttons and the save text; onClick dispatches by
 * comparing view identity against those three fields.
 */
public class ItSkills extends AppCompatActivity implements View.OnClickListener
{
    EditText et_mnths,et_yrs;
    /**
     * isFresher mirrors the fresher checkbox and lifts the need for career entries;
     * isTokenAlreadyExists is true only when stored rows were loaded in onCreate, and it is passed
     * unchanged to insertData on save.
     */
    boolean isFresher,isTokenAlreadyExists;
    ListView lv_tech_career,lv_prof_career;
    TextView tv_tech_career, tv_prof_career,tv_save_it_skills;
    Button btn_technical_skills,btn_prof_detls;
    TechCareerAdap techCareerAdap;
    ProfCareerAdap profCareerAdap;
    Dialog dialog;
    /**
     * Shared by the adapters, both dialogs and the save path; the adapters read these lists
     * directly, so each change is followed by notifyDataSetChanged.
     */
    ArrayList<SetGetTechCareer> alTechCareer;
    ArrayList<SetGetProfCareer> alProfCareer;
    CheckBox chkbx_fresher;
    /**
     * spinnerSelectedItem holds the chosen rating text, or "" while the prompt entry is selected;
     * total_exp is built only when saving.
     */
    String spinnerSelectedItem,total_exp;
    Cursor cursorItSkills,cursorMasterDb;
    ItSkillsDb itSkillsDb;
    int numberOfRows;
    Spinner spinner_it_career_diag;
    MasterDb masterDb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.it_skills);
        // Must run after setContentView, since findViewById searches the layout that call
        // inflated.
        initViewsByIds();

        if(techCareerAdap==null)
            techCareerAdap = new TechCareerAdap();
        if(profCareerAdap==null)
            profCareerAdap = new ProfCareerAdap();

        if(alTechCareer==null)
            alTechCareer = new ArrayList<>();
        if(alProfCareer==null)
            alProfCareer = new ArrayList<>();

        // The database opened here is closed in onDestroy only when CommonValues.isEditable is
        // false.
        itSkillsDb = ItSkillsDb.getInstance(this);
        itSkillsDb.open();

        masterDb = MasterDb.getInstance(this);

        // isEditable chooses between the saved record being edited and the unsaved draft; in both
        // branches the cursor is moved to its first row before column 2 is read.
        if(CommonValues.isEditable)
        {
            cursorMasterDb = masterDb.getAllSavedDataToEdit();
            cursorMasterDb.moveToFirst();
        }

        else
        {
            cursorMasterDb = masterDb.getAllUnsavedData();
            cursorMasterDb.moveToFirst();
        }

        // A case-insensitive "1" in column 2 of the master row means IT skills were stored before,
        // so those rows are loaded; any other value starts the screen empty.
        if(cursorMasterDb.getString(2).equalsIgnoreCase("1"))
        {
            cursorItSkills = itSkillsDb.getAllData();
            numberOfRows = cursorItSkills.getCount();

            // Called while the new cursor still sits before its first row, so the loader's
            // moveToNext loop starts at row one.
            insertCursorTechDataToArrayList();

            // Rewinds the cursor, which the tech loop left past the end. Columns 7 and 6 are then
            // read from the first row, and the career loader starts from there.
            cursorItSkills.moveToFirst();
            // Column 7 holds the total-experience text, e.g. "3 years - 4 months"; its first number
            // goes to years and its second to months.
            String storedExp = cursorItSkills.getString(7).trim();
            et_yrs.setText(storedExp.split("\\D+")[0]);
            et_mnths.setText(storedExp.split("\\D+")[1]);

            // A "0" in column 6 means the user is not a fresher, so career rows are loaded. Any
            // other value restores the fresher state, with the list hidden and the add button
            // gone.
            if(cursorItSkills.getString(6).equalsIgnoreCase("0"))
            {
                isFresher = false;
                insertCursorProfDataToArrayList();
            }

            else
            {
                isFresher = true;
                chkbx_fresher.setChecked(true);
                lv_prof_career.setVisibility(View.GONE);
                tv_prof_career.setVisibility(View.VISIBLE);
                tv_prof_career.setText("Working Experience: Fresher");
                btn_prof_detls.setVisibility(View.GONE);
            }

            isTokenAlreadyExists=true;
            // Closed only after both loaders have read from it.
            cursorItSkills.close();
        }

        else
        {
            isFresher=false;
            isTokenAlreadyExists=false;
        }
        cursorMasterDb.close();

        // isFresher is updated before any confirmation dialog. So a cancel must call
        // setChecked(false), which runs this listener again with false and puts the flag and list
        // visibility back.
        chkbx_fresher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                isFresher = isChecked;

                if(isChecked)
                {
                    // With saved career entries, the list is cleared only after the user confirms.
                    // Without entries, the fields are set to fresher values at once.
                    if(alProfCareer.size()>0)
                    {
                        CommonValues.showWarningAlert(ItSkills.this).setTitleText("Saved: "+alProfCareer.size()+" item(s)")
                                .setContentText("Your saved professional career list will be deleted")
                                .setConfirmText("Okay").setCancelText("Cancel")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog)
                                    {
                                        alProfCareer.clear();
                                        lv_prof_career.setVisibility(View.GONE);
                                        tv_prof_career.setVisibility(View.VISIBLE);
                                        // Zeroed and locked so that isValidated sees non-empty
                                        // text and isValidExp accepts "0"/"0" for a fresher.
                                        et_yrs.setText("0");
                                        et_mnths.setText("0");
                                        et_mnths.setEnabled(false);
                                        et_yrs.setEnabled(false);
                                        tv_prof_career.setText("Working Experience: Fresher");
                                        btn_prof_detls.setVisibility(View.GONE);
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                                {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog)
                                    {
                                        sweetAlertDialog.dismissWithAnimation();
                                        chkbx_fresher.setChecked(false);
                                    }
                                }).show();
                    }

                    else
                    {
                        et_yrs.setText("0");
                        et_mnths.setText("0");
                        et_mnths.setEnabled(false);
                        et_yrs.setEnabled(false);
                        tv_prof_career.setText("Working Experience: Fresher");
                        btn_prof_detls.setVisibility(View.GONE);
                    }
                }

                else
                {
                    // Unchecking with entries still present only shows the list again. With none,
                    // the experience fields are cleared and unlocked so the user can type values.
                    if(alProfCareer.size()>0)
                    {
                        lv_prof_career.setVisibility(View.VISIBLE);
                        tv_prof_career.setVisibility(View.GONE);
                    }

                    else
                    {
                        et_yrs.setText("");
                        et_mnths.setText("");
                        et_yrs.setHint("years");
                        et_mnths.setHint("months");
                        et_mnths.setEnabled(true);
                        et_yrs.setEnabled(true);
                        tv_prof_career.setVisibility(View.VISIBLE);
                        tv_prof_career.setText("Your professional career will be displayed here");
                    }

                    // The add-career button returns in both unchecked cases.
                    btn_prof_detls.setVisibility(View.VISIBLE);
                }
            }
        });

        // Attached after the lists exist, because each adapter's getCount reads its list.
        lv_tech_career.setAdapter(techCareerAdap);
        lv_prof_career.setAdapter(profCareerAdap);

        btn_technical_skills.setOnClickListener(this);
        btn_prof_detls.setOnClickListener(this);
        tv_save_it_skills.setOnClickListener(this);
    }

    private void initViewsByIds()
    {
        et_mnths = findViewById(R.id.et_mnths);
        et_yrs = findViewById(R.id.et_yrs);
        lv_tech_career = findViewById(R.id.lv_tech_career);
        lv_prof_career = findViewById(R.id.lv_prof_career);
        tv_tech_career = findViewById(R.id.tv_tech_career);
        tv_prof_career = findViewById(R.id.tv_prof_career);
        tv_save_it_skills = findViewById(R.id.tv_save_it_skills);
        chkbx_fresher = findViewById(R.id.chkbx_fresher);
        btn_prof_detls = findViewById(R.id.btn_prof_detls);
        btn_technical_skills = findViewById(R.id.btn_technical_skills);
    }

    /**
     * Copies the language (column 4) and rating (column 5) of each row where both are non-empty,
     * skipping rows that lack either. Relies on the cursor starting before the first row. With
     * zero rows the list is left as it was.
     */
    private void insertCursorTechDataToArrayList()
    {
        if(cursorItSkills.getCount()>0)
        {
            alTechCareer.clear();

            while(cursorItSkills.moveToNext())
            {
                if(cursorItSkills.getString(4).length()>0 && cursorItSkills.getString(5).length()>0)
                {
                    SetGetTechCareer sg = new SetGetTechCareer();
                    sg.setProg_lang(cursorItSkills.getString(4));
                    sg.setRating(cursorItSkills.getString(5));
                    alTechCareer.add(sg);
                }
            }
        }
    }

    /**
     * Uses do-while so the row the cursor is already on, the first, is included. This requires the
     * cursor to be on a row. Company (0), from-date (2) and to-date (3) must be non-empty;
     * designation (1) may be empty.
     */
    private void insertCursorProfDataToArrayList()
    {
        if(cursorItSkills.getCount()>0)
        {
            alProfCareer.clear();

            do
            {
                if(cursorItSkills.getString(0).length()>0
                        && cursorItSkills.getString(2).length()>0 && cursorItSkills.getString(3).length()>0)

                {
                    SetGetProfCareer sg = new SetGetProfCareer();
                    sg.setCompanyName(cursorItSkills.getString(0));
                    sg.setDesignation(cursorItSkills.getString(1));
                    sg.setFromDate(cursorItSkills.getString(2));
                    sg.setToDate(cursorItSkills.getString(3));
                    alProfCareer.add(sg);
                }
            }

            while(cursorItSkills.moveToNext());
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs after onCreate and on each return to the screen. It shows each placeholder exactly
        // when its list is empty, so for a fresher the "Fresher" text stays visible.
        if(alTechCareer.size()>0)
            tv_tech_career.setVisibility(View.GONE);

        else
            tv_tech_career.setVisibility(View.VISIBLE);

        if(alProfCareer.size()>0)
            tv_prof_career.setVisibility(View.GONE);

        else
            tv_prof_career.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears both shared lists. The database is then closed only outside edit mode.
        alProfCareer.clear();
        alTechCareer.clear();

        if(!CommonValues.isEditable)
            itSkillsDb.close();
    }

    @Override
    public void onClick(View v)
    {
        if(v==btn_prof_detls)
            showProfDetailsDialog();

        else if(v==btn_technical_skills)
            showTechnicalSkillsDialog();

        else if(v==tv_save_it_skills)
        {
            // Any exception here, such as a parseInt failure in isValidExp, is caught and the
            // error message shown.
            try
            {
                if(isValidated())
                {
                    if(isValidExp())
                    {
                        // For years "3" and months "4" this gives "3 years - 4 months", the form
                        // that onCreate later splits on runs of non-digits.
                        total_exp = et_yrs.getText().toString()+" years - "+et_mnths.getText().toString()+" months";

                        // insertData receives both lists, the experience text and the existence
                        // flag, and a result above 0 counts as success.
                        // masterDb.updateData("it_info") must then also return above 0 before the
                        // success toast and finish. A failure at either step leaves the activity
                        // open with the data unchanged.
                        if(itSkillsDb.insertData(alProfCareer,alTechCareer,total_exp,isTokenAlreadyExists) > 0)
                        {
                            int j = masterDb.updateData("it_info");

                            if(j>0)
                            {
                                Toast.makeText(getApplicationContext(),getString(R.string.successfullySavedMessage),Toast.LENGTH_LONG).show();
                                finish();
                            }

                            else
                                Toast.makeText(getApplicationContext(),getString(R.string.errorMessage),Toast.LENGTH_LONG).show();
                        }

                        else
                            Toast.makeText(getApplicationContext(),getString(R.string.errorMessage),Toast.LENGTH_LONG).show();
                    }

                    else
                        Toast.makeText(getApplicationContext(),getString(R.string.invalidYearsOfExp),Toast.LENGTH_LONG).show();
                }


                else
                {
                    // Chooses the most specific message: missing skills first, then missing career
                    // entries for a non-fresher, else the general message for empty experience
                    // fields.
                    if(alTechCareer.size()==0)
                        Toast.makeText(getApplicationContext(),getString(R.string.subjectiveFieldIsBlank),Toast.LENGTH_LONG).show();

                    else if(alProfCareer.size()==0 && isFresher==false)
                        Toast.makeText(getApplicationContext(),getString(R.string.profCareerFieldIsBlank),Toast.LENGTH_LONG).show();

                    else
                        Toast.makeText(getApplicationContext(),getString(R.string.mandatoryFieldMessage),Toast.LENGTH_LONG).show();
                }
            }

            catch (Exception e)
            {
                Toast.makeText(getApplicationContext(),getString(R.string.errorMessage),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * All four conditions must hold. For example, a fresher with one skill and "0"/"0" experience
     * passes. A non-fresher with skills but no career entries fails on the last clause.
     */
    private boolean isValidated() throws Exception
    {
        return et_mnths.getText().length() > 0 && et_yrs.getText().length() > 0
                && alTechCareer.size() > 0 && (isFresher==true || alProfCareer.size() > 0);
    }


    /**
     * Months "12" fails and years "40" with months "11" passes. "0"/"0" is rejected only when
     * career entries exist. Non-numeric text makes parseInt throw, and the catch in onClick shows
     * the error toast.
     */
    private boolean isValidExp() throws Exception
    {
        //Not more than 40 years, 11 months
        return Integer.parseInt(et_mnths.getText().toString().trim())<12 && Integer.parseInt(et_yrs.getText().toString().trim())<41
                && (alProfCareer.size()<=0 || !(et_mnths.getText().toString().equalsIgnoreCase("0")  && et_yrs.getText().toString().equalsIgnoreCase("0")));
    }

    private void showTechnicalSkillsDialog()
    {
        // A new Dialog is built on each click and stored in the shared field, which the save
        // listener later dismisses.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.technical_career_diag);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);

        // Index 0 is a prompt; the spinner listener maps it to "", which the save check treats as
        // no rating.
        final String[] rate_skills = {"* Rate your above skill(s)", "Expert", "Good", "Average"};
        spinner_it_career_diag = dialog.findViewById(R.id.spinner_it_career_diag);
        TextView tv_save_tech_career_diag = dialog.findViewById(R.id.tv_save_tech_career_diag);
        final ChipLayout chiplayout_prog_lang_diag = dialog.findViewById(R.id.chiplayout_prog_lang_diag);
        // progLangList supplies the suggestions offered while typing chips.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, progLangList);
        chiplayout_prog_lang_diag.setAdapter(adapter);

        ArrayAdapter ratingAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,rate_skills);
        ratingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_it_career_diag.setAdapter(ratingAdapter);

        tv_save_tech_career_diag.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Needs at least one chip and a real rating. All chosen chips go into one entry as
                // the string form of the chip text list, with the single rating applied to them
                // all.
                if(chiplayout_prog_lang_diag.getText().size()>0 && spinnerSelectedItem.length()>0)
                {
                    SetGetTechCareer sg_temp = new SetGetTechCareer();
                    sg_temp.setProg_lang(chiplayout_prog_lang_diag.getText().toString());
                    sg_temp.setRating(spinnerSelectedItem);
                    alTechCareer.add(sg_temp);
                    tv_tech_career.setVisibility(View.GONE);
                    techCareerAdap.notifyDataSetChanged();
                    dialog.dismiss();
                }

                else
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.mandatoryFieldMessage), Toast.LENGTH_SHORT).show();
            }
        });

        spinner_it_career_diag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Converts the selected index to its label. For example, position 2 gives "Good",
                // and position 0 gives "".
                if(position>0)
                    spinnerSelectedItem=rate_skills[position];

                else
                    spinnerSelectedItem="";
            }

            public void onNothingSelected(AdapterView<?> parent)
            {
                spinnerSelectedItem="";
            }
        });

        dialog.show();
    }

    private void showProfDetailsDialog()
    {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.prof_career_diag);
        // Resizes the dialog when the keyboard opens, so the lower date fields stay reachable.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(false);

        TextView tv_save_prof_career_diag = dialog.findViewById(R.id.tv_save_prof_career_diag);
        final EditText et_compname_prof_career_diag = dialog.findViewById(R.id.et_compname_prof_career_diag);
        final EditText et_designation_prof_career_diag = dialog.findViewById(R.id.et_designation_prof_career_diag);
        final EditText et_fromdate_prof_career_diag = dialog.findViewById(R.id.et_fromdate_prof_career_diag);
        final EditText et_todate_prof_career_diag = dialog.findViewById(R.id.et_todate_prof_career_diag);
        CheckBox chckbx_prof_career_diag = dialog.findViewById(R.id.chckbx_prof_career_diag);

        // Checking the box writes the "Currently Working" marker into the to-date field and locks
        // the field. Unchecking empties the field and unlocks it. Save validation and
        // isFromDateBeforeToDate both match this exact text.
        chckbx_prof_career_diag.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked)
                {
                    et_todate_prof_career_diag.setText("Currently Working");
                    et_todate_prof_career_diag.setEnabled(false);
                }

                else
                {
                    et_todate_prof_career_diag.setText("");
                    et_todate_prof_career_diag.setEnabled(true);
                }
            }
        });

        tv_save_prof_career_diag.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Company, from-date and to-date are required. Designation is optional and stored
                // as "" when blank, so the list row can still render it.
                if(et_compname_prof_career_diag.getText().length()>0 && et_fromdate_prof_career_diag.getText().length()>0
                        && et_todate_prof_career_diag.getText().length()>0)
                {
                    // The from-date must always pass CommonValues.isValidDate; the to-date may
                    // instead be the marker text.
                    if(CommonValues.isValidDate(et_fromdate_prof_career_diag.getText().toString())
                            && (et_todate_prof_career_diag.getText().toString().equalsIgnoreCase("Currently Working")|| CommonValues.isValidDate(et_todate_prof_career_diag.getText().toString())) )
                    {
                        try
                        {
                            // A to-date one day after the from-date adds the entry. The same day
                            // or an earlier day shows the toast and keeps the dialog open.
                            if(isFromDateBeforeToDate(et_fromdate_prof_career_diag.getText().toString(),et_todate_prof_career_diag.getText().toString()))
                            {
                                SetGetProfCareer sg_temp = new SetGetProfCareer();
                                sg_temp.setCompanyName(et_compname_prof_career_diag.getText().toString());
                                sg_temp.setFromDate(et_fromdate_prof_career_diag.getText().toString());
                                sg_temp.setToDate(et_todate_prof_career_diag.getText().toString());

                                if(et_designation_prof_career_diag.getText().length()>0)
                                    sg_temp.setDesignation(et_designation_prof_career_diag.getText().toString());
                                else
                                    sg_temp.setDesignation("");

                                // The placeholder is hidden and the list shown before the adapter
                                // is notified, so the new row appears in a visible list.
                                tv_prof_career.setVisibility(View.GONE);
                                alProfCareer.add(sg_temp);
                                dialog.dismiss();
                                lv_prof_career.setVisibility(View.VISIBLE);
                                profCareerAdap.notifyDataSetChanged();
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(),getResources().getString(R.string.fromDtBeforeToDt),Toast.LENGTH_LONG).show();
                            }

                        }

                        catch (Exception e)
                        {}
                    }

                    else
                    {
                        CommonValues.showErrorAlert(ItSkills.this).setTitleText("Invalid Date")
                                .setContentText(getString(R.string.invalidDate)).show();
                    }

                }

                else
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.mandatoryFieldMessage), Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    /**
     * Both dates are parsed as dd-MM-yyyy. The end must be strictly after the start, so equal
     * dates return false. A parse failure leaves isAfter false and also returns false.
     */
    private boolean isFromDateBeforeToDate(String frmDt,String toDt) throws Exception
    {
        // Starts true so that the "Currently Working" case returns true without any parsing.
        boolean isToDtGreaterThanFrmDt = true;

        if(!toDt.equalsIgnoreCase("Currently Working"))
        {
            boolean isAfter = false;
            try
            {
                // Each call parses both strings with a new formatter and compares the resulting
                // instants with after.
                isAfter = new SimpleDateFormat("dd-MM-yyyy").parse(toDt).after(new SimpleDateFormat("dd-MM-yyyy").parse(frmDt));
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }

            if(isAfter==true)
                isToDtGreaterThanFrmDt = true;

            else
                isToDtGreaterThanFrmDt = false;
        }


        return isToDtGreaterThanFrmDt;
    }

    /**
     * Suggestion values for the chip input. As a field initializer it is set before onCreate runs,
     * so it is ready when the dialog opens.
     */
    String[] progLangList = {"C", "C++", "C#", "Java", "JSP", "PHP", "Servlet", "Python", "SQL", "PL/SQL", "Android"
                                                ,"Linux" ,"Perl" ,"Ruby", "Rails", "Oracle", "MongoDB","SQLite","PostgreSQL","MySQL",
                                                "Neo4j","CouchDB","Cassandra", "SEO", "Hadoop","HTML", "CSS",
                                                "JavaScript", "XML", "JSON", "AJAX", "Bootstrap", "Express.js"
                                                , "Node.js", "AngularJS", "Design Pattern", "Struts"
                                                , "Spring", "Hibernate", "JSF", "JQuery", "ASP.NET"
                                                , "ADO.NET","Ionic","Coredova"};

    /**
     * Renders alTechCareer by inflating a new row on every getView call. getItem and getItemId
     * return null and 0, so only getCount and getView supply data.
     */
    private class TechCareerAdap extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return alTechCareer.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View view = getLayoutInflater().inflate(R.layout.lv_child_tech_career,parent,false);
            ImageView imgvw_del_tech_career_lv_child = view.findViewById(R.id.imgvw_del_tech_career_lv_child);
            TextView tv_tech_career_lv_child = view.findViewById(R.id.tv_tech_career_lv_child);

            // toUpperCase changes only the displayed text; the stored entries keep their original
            // case.
            tv_tech_career_lv_child.setText("Languages known: "+alTechCareer.get(position).getProg_lang().toUpperCase()+"\nSelf-rating: "+alTechCareer.get(position).getRating().toUpperCase());

            imgvw_del_tech_career_lv_child.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Removes by the position captured when this row was built.
                    // notifyDataSetChanged then rebuilds every row, so the remaining rows get
                    // fresh positions.
                    alTechCareer.remove(position);

                    if(alTechCareer.size()==0)
                        tv_tech_career.setVisibility(View.VISIBLE);
                    techCareerAdap.notifyDataSetChanged();
                }
            });

            return view;
        }
    }

    /**
     * Same pattern as TechCareerAdap, applied to alProfCareer and the career placeholder.
     */
    private class ProfCareerAdap extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return alProfCareer.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            View view = getLayoutInflater().inflate(R.layout.lv_child_prof_career,parent,false);
            ImageView imgvw_del_prof_career_lv_child = view.findViewById(R.id.imgvw_del_prof_career_lv_child);
            TextView tv_prof_career_lv_child = view.findViewById(R.id.tv_prof_career_lv_child);

            // A blank designation shows as an empty value. The to-date may be the literal
            // "Currently Working", which is shown as entered.
            tv_prof_career_lv_child.setText("Company name: "+alProfCareer.get(position).getCompanyName().toUpperCase()+"\nDesignation: "+alProfCareer.get(position).getDesignation().toUpperCase()+"\n"+alProfCareer.get(position).getFromDate()+" to "+alProfCareer.get(position).getToDate());

            imgvw_del_prof_career_lv_child.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Deleting the last entry shows the placeholder again, and isValidated will
                    // then block saving unless the user is a fresher.
                    alProfCareer.remove(position);

                    if(alProfCareer.size()==0)
                        tv_prof_career.setVisibility(View.VISIBLE);
                    profCareerAdap.notifyDataSetChanged();
                }
            });

            return view;
        }
    }
}
