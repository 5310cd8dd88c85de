/*
 * Shows the user's saved CV and resume entries and lets each one be turned into a PDF, viewed in
 * detail or deleted. getAllSavedToken reads every token from the master table and, for each, the
 * personal info rows stored under it, filling token_arr and alPersonalInfo so that a list position
 * indexes both. Tapping a row puts its token in the shared CommonValues.TOKEN and offers CV or
 * resume. Either choice runs GenerateCvResumeAsynTask on a timestamped file, and
 * onCvResumeGenerated then opens that file in ViewPdf. Tables are opened in onCreate, the list is
 * reloaded in onResume, and everything is closed in onDestroy.
 */
package activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.GenerateCvResumeAsynTask;
import com.bradetro.pdfwriter.GenerateCvResumeCallback;
import com.bradetro.pdfwriter.R;

import database.AchivementsHobbiesDb;
import database.EducationalInfoDb;
import database.ItSkillsDb;
import database.MasterDb;
import database.OthersInfoDb;
import database.PersonalInfoDb;
import database.ProjectsTrainingsDb;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import models.SetGetPersonalInfo;

/**
 * Registers itself as the task's callback, so a finished PDF comes back through
 * onCvResumeGenerated.
 */
public class SavedList extends AppCompatActivity implements GenerateCvResumeCallback {
    ListView lv_saved_list_cv_resume;
    ImageView imgvw_no_data;
    SavedListAdap savedListAdap;
    /**
     * One token per master row, in cursor order; click handlers read it by list position, so it
     * must stay aligned with alPersonalInfo.
     */
    String[] token_arr;
    /**
     * Backing data for SavedListAdap, cleared and refilled on each call to getAllSavedToken.
     */
    ArrayList<SetGetPersonalInfo> alPersonalInfo;
    InterstitialAd interstitialAd;
    /**
     * cvResumeFile is overwritten by each CV or resume click and read back when generation
     * finishes.
     */
    File cvResumeFolder, cvResumeFile;

    String fileName;
    GenerateCvResumeAsynTask generateCvResumeAsynTask;


    MasterDb masterDb;
    /**
     * Cursors are kept as fields but are closed inside getAllSavedToken once they have been read.
     */
    Cursor cursorMasterDb;
    Cursor cursorPersonalDb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_list_cv_resume);
        try {
            imgvw_no_data = findViewById(R.id.imgvw_no_data);
            lv_saved_list_cv_resume = findViewById(R.id.lv_saved_list_cv_resume);

            // Full Screen Ad
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen_ad));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            // The listener shows the interstitial as soon as it has loaded; the isLoaded check
            // guards the show call.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Log.e("InterstitialAd ", "failed to load add");
                    }
                }
            });


            // Both are null on a fresh instance, so the list and adapter are created once per
            // activity instance.
            if (alPersonalInfo == null) {
                alPersonalInfo = new ArrayList<SetGetPersonalInfo>();
            }
            if (savedListAdap == null) {
                savedListAdap = new SavedListAdap();
            }

            // When the permission result is routed through PermissionGen, onSuccess or onFailure
            // below handles request code 100.
            CommonValues.checkPermission(this);

            // The master and child tables stay open for the activity's lifetime and are closed in
            // onDestroy. The home screen closes the shared master table, so onResume and a delete
            // open it again.
            masterDb = MasterDb.getInstance(this);
            masterDb.open();
            openAllDb();

            // The list is filled before the adapter is attached, so the first getCount already
            // sees the saved entries.
            getAllSavedToken();

            lv_saved_list_cv_resume.setAdapter(savedListAdap);

            lv_saved_list_cv_resume.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // A centred, footer-less dialog is built for every tap and offers the two
                    // output formats.
                    final DialogPlus dialog = DialogPlus.newDialog(SavedList.this).setContentHolder(new ViewHolder(R.layout.dialogplus_layout)).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setFooter(null).setGravity(Gravity.CENTER).create();
                    Button dialogplus_cv = (Button) dialog.findViewById(R.id.dialogplus_cv);
                    Button dialogplus_resume = (Button) dialog.findViewById(R.id.dialogplus_resume);
                    TextView tv_dialogplus_title = (TextView) dialog.findViewById(R.id.tv_dialogplus_title);
                    tv_dialogplus_title.setText("Generate as...");
                    tv_dialogplus_title.setTypeface(Typeface.DEFAULT_BOLD);
                    // The task gets only the activity, a flag and a file, so the shared
                    // CommonValues.TOKEN is the only link between this row and the generation.
                    CommonValues.TOKEN = token_arr[position];
                    dialogplus_cv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The name is "Cv_", then day-month-year_hour-minute-second, then
                            // ".pdf". Two clicks in the same second would produce the same name.
                            fileName = "Cv_" + new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(new java.util.Date()) + ".pdf";
                            cvResumeFile = new File(CommonValues.CV_RESUME_PATH, fileName);
                            // The CV button passes true and the resume button passes false. That
                            // flag is the only difference between the two handlers.
                            generateCvResumeAsynTask = new GenerateCvResumeAsynTask(SavedList.this, true, cvResumeFile);
                            // The callback is assigned before execute so that the finished task
                            // can reach onCvResumeGenerated.
                            generateCvResumeAsynTask.generateCvResumeCallback = SavedList.this;
                            generateCvResumeAsynTask.execute();
                        }
                    });
                    dialogplus_resume.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            fileName = "Resume_" + new SimpleDateFormat("dd-MM-yyyy_HH-mm-ss").format(new java.util.Date()) + ".pdf";
                            cvResumeFile = new File(CommonValues.CV_RESUME_PATH, fileName);
                            generateCvResumeAsynTask = new GenerateCvResumeAsynTask(SavedList.this, false, cvResumeFile);
                            generateCvResumeAsynTask.generateCvResumeCallback = SavedList.this;
                            generateCvResumeAsynTask.execute();
                        }
                    });
                    dialog.show();

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen dispatches the result to the annotated handlers below
        PermissionGen.onRequestPermissionsResult(SavedList.this, requestCode, permissions, grantResults);
    }

    /**
     * Runs when request code 100 is granted. mkdirs also creates any missing parent folders of the
     * output path.
     */
    @PermissionSuccess(requestCode = 100)
    public void onSuccess() {
        cvResumeFolder = new File(CommonValues.CV_RESUME_PATH);
        /** Create the output folder if it does not exist yet **/
        if (!cvResumeFolder.exists()) {
            cvResumeFolder.mkdirs();
        }
    }

    /**
     * Runs when request code 100 is denied. It explains why with a toast and opens this app's
     * system details page so the user can grant storage access there.
     */
    @PermissionFail(requestCode = 100)
    public void onFailure() {
        Toast.makeText(SavedList.this, "External Storage permission is necessary to continue further.", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // finishAfterTransition plays the reverse shared-element transition before finishing,
        // where the platform supports it.
        ActivityCompat.finishAfterTransition(this);
    }

    /**
     * Opens each of the six child tables through its shared instance; closeAllDb undoes this in
     * the same order.
     */
    private void openAllDb() {
        // open all tables
        PersonalInfoDb.getInstance(this).open();
        EducationalInfoDb.getInstance(this).open();
        ItSkillsDb.getInstance(this).open();
        AchivementsHobbiesDb.getInstance(this).open();
        ProjectsTrainingsDb.getInstance(this).open();
        OthersInfoDb.getInstance(this).open();
    }

    @Override
    public void onCvResumeGenerated() {
        // Called when the task reports success; it hands the absolute path of the last chosen file
        // to ViewPdf under CommonValues.intent_key.
        Intent i = new Intent(this, ViewPdf.class);
        // cvResumeFile is the file chosen by the most recent CV or resume click.
        i.putExtra(CommonValues.intent_key, cvResumeFile.getAbsolutePath());
        startActivity(i);
        Toast.makeText(getApplicationContext(), getString(R.string.successfullySavedMessage), Toast.LENGTH_SHORT).show();
    }

    /**
     * Adapter over alPersonalInfo. Each row's position is captured by its listeners and used to
     * index token_arr.
     */
    private class SavedListAdap extends BaseAdapter {
        @Override
        public int getCount() {
            return alPersonalInfo.size();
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
            View view = getLayoutInflater().inflate(R.layout.lv_child_saved_list_cv_resume, parent, false);
            ImageView imgvw_del_savedlist_cv_resume = view.findViewById(R.id.imgvw_del_savedlist_cv_resume);
            TextView tv_name_savedlist_cv_resume = view.findViewById(R.id.tv_name_savedlist_cv_resume);
            TextView tv_des_savedlist_cv_resume = view.findViewById(R.id.tv_des_savedlist_cv_resume);
            TextView tv_vwdetails_savedlist_cv_resume = view.findViewById(R.id.tv_vwdetails_savedlist_cv_resume);

            tv_name_savedlist_cv_resume.setText(alPersonalInfo.get(position).getName());
            // Mobile and email share one text view, separated by a line break.
            tv_des_savedlist_cv_resume.setText((alPersonalInfo.get(position).getMobile()) + "\n" + (alPersonalInfo.get(position).getEmail()));

            tv_vwdetails_savedlist_cv_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is set before ViewDetailsCvResume starts. The tapped view is the
                    // shared element of the scene transition.
                    CommonValues.TOKEN = token_arr[position];
                    Intent intent = new Intent(SavedList.this, ViewDetailsCvResume.class);
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(SavedList.this, v, getString(R.string.transitionBetweenActivity));
                    ActivityCompat.startActivity(SavedList.this, intent, activityOptionsCompat.toBundle());
                }
            });


            imgvw_del_savedlist_cv_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonValues.showWarningAlert(SavedList.this)
                            .setTitleText("Delete this item!")
                            .setContentText("Are you sure?")
                            .setConfirmText("Yes")
                            .setCancelText("No")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    masterDb.open();
                                    // deleteAllData returns a count. Only a positive count leads
                                    // on to the child deletes and the success message.
                                    int i = masterDb.deleteAllData(token_arr[position]);
                                    if (i > 0) {
                                        // master row deleted, so remove the rows with the same token from the child tables
                                        deleteFromAllChildTables(token_arr[position]);
                                        Toast.makeText(getApplicationContext(), getString(R.string.successfullyDeletedMessage), Toast.LENGTH_LONG).show();
                                        // The activity is recreated so the list and token_arr are
                                        // rebuilt without the deleted entry. Its old instance is
                                        // destroyed, closing the tables, before the new one opens them.
                                        recreate();
                                    } else
                                        Toast.makeText(getApplicationContext(), getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                                }
                            }).show();
                }
            });
            return view;
        }
    }

    /**
     * Any exception is passed up to the caller's catch. With two master rows each holding one
     * personal row, token_arr gets length 2 and the list gets 2 items, in cursor order.
     */
    private void getAllSavedToken() throws Exception {
        cursorMasterDb = masterDb.getAllSavedData();
        alPersonalInfo.clear();
        // With no master rows, the list view is hidden and the no-data image is shown instead, and
        // token_arr is not rebuilt.
        if (cursorMasterDb.getCount() > 0) {
            lv_saved_list_cv_resume.setVisibility(View.VISIBLE);
            imgvw_no_data.setVisibility(View.GONE);
            token_arr = new String[cursorMasterDb.getCount()];
            // The cursor starts at the first row and is advanced at the end of each pass, while
            // the loop count bounds it to the cursor's size.
            cursorMasterDb.moveToFirst();
            for (int i = 0; i < cursorMasterDb.getCount(); i++) {
                // extracting token from masterdb table...
                token_arr[i] = cursorMasterDb.getString(6);
                // fetch the personal info rows stored under this token
                cursorPersonalDb = PersonalInfoDb.getInstance(this).getAllSavedData(token_arr[i]);
                // Every personal row found for the token is added, each reading name, address,
                // mobile, email and career objective from columns 0 to 4.
                while (cursorPersonalDb.moveToNext()) {
                    SetGetPersonalInfo sg = new SetGetPersonalInfo();
                    sg.setName(cursorPersonalDb.getString(0));
                    sg.setAddress(cursorPersonalDb.getString(1));
                    sg.setMobile(cursorPersonalDb.getString(2));
                    sg.setEmail(cursorPersonalDb.getString(3));
                    sg.setCareer_obj(cursorPersonalDb.getString(4));
                    alPersonalInfo.add(sg);
                }
                // Each per-token cursor is closed before the next token is read.
                cursorPersonalDb.close();
                cursorMasterDb.moveToNext();
            }
        } else {
            lv_saved_list_cv_resume.setVisibility(View.GONE);
            imgvw_no_data.setVisibility(View.VISIBLE);
        }
        // The master cursor is closed on both branches after it has been read.
        cursorMasterDb.close();
    }

    @Override
    protected void onResume() {
        // onResume also runs just after onCreate, so on first display the list is read a second
        // time; the clear() in getAllSavedToken keeps rows from being duplicated. Returning from
        // another screen reloads the entries as well.
        super.onResume();
        try {
            masterDb.open();
            getAllSavedToken();
            // Tells the ListView to call getCount and getView again for the refreshed list.
            savedListAdap.notifyDataSetChanged();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the child tables and then the master table opened in onCreate.
        super.onDestroy();
        closeAllDb();
        masterDb.close();
    }

    /**
     * Closes the same six child tables that openAllDb opened.
     */
    private void closeAllDb() {
        PersonalInfoDb.getInstance(this).close();
        EducationalInfoDb.getInstance(this).close();
        ItSkillsDb.getInstance(this).close();
        AchivementsHobbiesDb.getInstance(this).close();
        ProjectsTrainingsDb.getInstance(this).close();
        OthersInfoDb.getInstance(this).close();
    }

    /**
     * The child deletes take no token argument, so the token is written to CommonValues.TOKEN
     * before any of them runs.
     */
    private void deleteFromAllChildTables(String token) {
        CommonValues.TOKEN = token;
        // The personal table is already open from openAllDb and is cleared without opening or
        // closing it. Each of the other five is opened, cleared and closed in turn.
        PersonalInfoDb.getInstance(this).deleteAllData();
        // open, delete all data and close for another database....
        EducationalInfoDb.getInstance(this).open();
        EducationalInfoDb.getInstance(this).deleteAllData();
        EducationalInfoDb.getInstance(this).close();
        ItSkillsDb.getInstance(this).open();
        ItSkillsDb.getInstance(this).deleteAllData();
        ItSkillsDb.getInstance(this).close();
        AchivementsHobbiesDb.getInstance(this).open();
        AchivementsHobbiesDb.getInstance(this).deleteAllData();
        AchivementsHobbiesDb.getInstance(this).close();
        ProjectsTrainingsDb.getInstance(this).open();
        ProjectsTrainingsDb.getInstance(this).deleteAllData();
        ProjectsTrainingsDb.getInstance(this).close();
        OthersInfoDb.getInstance(this).open();
        OthersInfoDb.getInstance(this).deleteAllData();
        OthersInfoDb.getInstance(this).close();
    }
}
