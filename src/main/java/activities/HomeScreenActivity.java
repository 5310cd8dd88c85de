/*
 * Shows the app's home menu with two counters: saved drafts in the master database and generated
 * PDFs in four storage folders. The saved-draft count is read in onCreate and again in each
 * onResume, and the database is opened and closed around each read. The folders are created and
 * counted only after the external storage permission is granted, through the PermissionGen success
 * callback or through onResume. The File fields set by createFolders are the ones getAllFileList
 * reads, so creation must come first. Each tile or label opens its screen with a shared element
 * transition.
 */
package activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import database.MasterDb;

import java.io.File;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class HomeScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The two labels show the counts and also act as buttons; onClick tells them apart by object
     * identity.
     */
    TextView tv_savedlist_home_screen,tv_genlist_home_screen;
    ImageView imgvw_abtapp;
    MasterDb masterDb;
    Cursor cursorMasterDb;
    /**
     * These stay null until createFolders runs. getAllFileList throws while they are null, and the
     * callers catch that.
     */
    File customPdfPath,informalPdfPath,cvResumePath,officialPdfPath;
    /**
     * Counts of entries in each folder. They start at 0 and keep their last value when a recount
     * fails.
     */
    int numberOfCustomPdf,numberOfCvResume,numberOfOfficialLetter,numberOfInformalLetter;
    LinearLayout ll_cv_pdf,ll_letter_pdf,ll_blank_pdf,ll_informal_letter;
    Toolbar tb_homescreen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_activity);
        try {
            masterDb = MasterDb.getInstance(this);
            // Folders are created and counted in onSuccess, which is reached through the
            // PermissionGen callback for request code 100, and in onResume once the permission is
            // held.
            CommonValues.checkPermission(HomeScreenActivity.this);
            tb_homescreen = findViewById(R.id.tb_homescreen);
            tb_homescreen.setTitleTextColor(Color.WHITE);
            tb_homescreen.setTitle(getString(R.string.app_name));
            // Resets this shared static flag each time the home screen is created.
            CommonValues.isTableCreated = false;
            masterDb.open();
            cursorMasterDb = masterDb.getAllSavedData();
            tv_savedlist_home_screen = findViewById(R.id.tv_savedlist_home_screen);
            // The cursor is only used for its row count, so it is closed right away, before the
            // database itself.
            tv_savedlist_home_screen.setText("Saved List\n(" + cursorMasterDb.getCount() + ")");
            cursorMasterDb.close();
            masterDb.close();
            tv_genlist_home_screen = findViewById(R.id.tv_genlist_home_screen);
            // The label reads CV-official-informal-custom and uses whatever the fields hold now,
            // usually all 0 on first launch, e.g. "(0-0-0-0)". onResume, which always follows
            // onCreate, rewrites it.
            tv_genlist_home_screen.setText("Generated Pdf List\n(" + numberOfCvResume + "-" + numberOfOfficialLetter+"-"+numberOfInformalLetter+"-" + numberOfCustomPdf + ")");
            imgvw_abtapp = findViewById(R.id.imgvw_abtapp);
            ll_cv_pdf = findViewById(R.id.ll_cv_pdf);
            ll_letter_pdf = findViewById(R.id.ll_letter_pdf);
            ll_blank_pdf = findViewById(R.id.ll_blank_pdf);
            ll_informal_letter = findViewById(R.id.ll_informal_letter);
            tv_savedlist_home_screen.setOnClickListener(this);
            tv_genlist_home_screen.setOnClickListener(this);
            ll_letter_pdf.setOnClickListener(this);
            ll_blank_pdf.setOnClickListener(this);
            ll_cv_pdf.setOnClickListener(this);
            ll_informal_letter.setOnClickListener(this);
            imgvw_abtapp.setOnClickListener(this);
        }catch (Exception e){
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result to PermissionGen, which calls the @PermissionSuccess or
        // @PermissionFail method tagged with the matching request code, here 100.
        PermissionGen.onRequestPermissionsResult(HomeScreenActivity.this,requestCode,permissions,grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onSuccess() {
      try {
          createFolders();
          getAllFileList();
      }catch (Exception e){
      }
    }

    @PermissionFail(requestCode = 100)
    public void onFailure() {
        // With the permission denied, the app's system settings page is opened, built from a
        // "package:" URI of this app's package name, so the user can grant it there.
        Toast.makeText(this, "External Storage permission is necessary to continue further.", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Counts every entry listFiles returns, files and subfolders alike. listFiles returns null for
     * a missing or unreadable folder, and the NullPointerException goes to the caller; counts
     * after the failing folder keep their previous values.
     */
    private void getAllFileList() throws Exception{
        numberOfCustomPdf = customPdfPath.listFiles().length;
        numberOfOfficialLetter = officialPdfPath.listFiles().length;
        numberOfCvResume = cvResumePath.listFiles().length;
        numberOfInformalLetter = informalPdfPath.listFiles().length;
    }

    /**
     * mkdirs also creates missing parent folders. The exists checks skip folders that are already
     * there, so this can run on every resume.
     */
    private void createFolders() throws Exception{
        customPdfPath = new File(CommonValues.CUSTOM_PDF_PATH);
        officialPdfPath = new File(CommonValues.OFFICIAL_LETTER_PATH);
        cvResumePath = new File(CommonValues.CV_RESUME_PATH);
        informalPdfPath  = new File(CommonValues.INFORMAL_LETTER_PATH);
        if(!customPdfPath.exists()){
            customPdfPath.mkdirs();
        }
        if(!officialPdfPath.exists())
            officialPdfPath.mkdirs();
        if(!cvResumePath.exists())
            cvResumePath.mkdirs();
        if(!informalPdfPath.exists()){
            informalPdfPath.mkdirs();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            masterDb.open();
            cursorMasterDb = masterDb.getAllSavedData();
            // The view is looked up again here, although onCreate already stored it in the same
            // field.
            tv_savedlist_home_screen = findViewById(R.id.tv_savedlist_home_screen);
            tv_savedlist_home_screen.setText("Saved List\n(" + cursorMasterDb.getCount() + ")");
            cursorMasterDb.close();
            masterDb.close();
            // A permission granted later on the settings page brings no onSuccess, so the folders
            // are made here once the permission is held.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                createFolders();
            // Runs even without the permission. It then uses folder fields from an earlier
            // successful run, or throws on null fields, and the catch leaves the label as it was.
            getAllFileList();
            // e.g. 2 CVs, 0 official, 1 informal and 3 custom files give "Generated Pdf
            // List\n(2-0-1-3)".
            tv_genlist_home_screen.setText("Generated Pdf List\n(" + numberOfCvResume + "-" + numberOfOfficialLetter+"-"+numberOfInformalLetter+"-" + numberOfCustomPdf + ")");
        }catch (Exception e){
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the master database again on destroy, in addition to the close after each read.
        masterDb.close();
    }

    @Override
    public void onClick(View v) {
        if (v == ll_blank_pdf) {
            Intent i = new Intent(HomeScreenActivity.this, BlankPdf.class);
            // Each branch passes the clicked view as the shared element, under the transition name
            // from the transitionBetweenActivity string, so the tile animates into the next
            // screen.
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeScreenActivity.this, v, getString(R.string.transitionBetweenActivity));
            ActivityCompat.startActivity(HomeScreenActivity.this, i, activityOptionsCompat.toBundle());
        } else if (v == ll_letter_pdf) {
            Intent i = new Intent(HomeScreenActivity.this, OfficialLetter.class);
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeScreenActivity.this, v, getString(R.string.transitionBetweenActivity));
            ActivityCompat.startActivity(HomeScreenActivity.this, i, activityOptionsCompat.toBundle());
        } else if (v == ll_cv_pdf) {
            Intent i = new Intent(HomeScreenActivity.this, CvOrResume.class);
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeScreenActivity.this, v, getString(R.string.transitionBetweenActivity));
            ActivityCompat.startActivity(HomeScreenActivity.this, i, activityOptionsCompat.toBundle());
        }
        else if (v == ll_informal_letter) {
            Intent i = new Intent(HomeScreenActivity.this, InformalLetter.class);
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeScreenActivity.this, v, getString(R.string.transitionBetweenActivity));
            ActivityCompat.startActivity(HomeScreenActivity.this, i, activityOptionsCompat.toBundle());
        }
        else if(v == tv_savedlist_home_screen) {
            Intent i = new Intent(HomeScreenActivity.this, SavedList.class);
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeScreenActivity.this, v, getString(R.string.transitionBetweenActivity));
            ActivityCompat.startActivity(HomeScreenActivity.this, i, activityOptionsCompat.toBundle());
        } else if (v == imgvw_abtapp) {
            Intent i = new Intent(HomeScreenActivity.this, AboutApp.class);
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeScreenActivity.this, v, getString(R.string.transitionBetweenActivity));
            ActivityCompat.startActivity(HomeScreenActivity.this, i, activityOptionsCompat.toBundle());
        }else if (v == tv_genlist_home_screen){
            Intent i = new Intent(HomeScreenActivity.this, GeneratedPdf.class);
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(HomeScreenActivity.this, v, getString(R.string.transitionBetweenActivity));
            ActivityCompat.startActivity(HomeScreenActivity.this, i, activityOptionsCompat.toBundle());
        }
    }
}
