/*
 * Shows the about screen, asks for storage permission, loads an interstitial ad and shows it as
 * soon as it has loaded, and lets the user share the app icon with a promotional message.
 * Permission results are passed to PermissionGen, which calls onSuccess or onFailure for request
 * code 100, and onSuccess creates the imgPath directory. The share row's click handler writes the
 * icon as a PNG into that directory and then hands the file to a share chooser. Sharing therefore
 * works only after that directory exists.
 */
package activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class AboutApp extends AppCompatActivity {

    InterstitialAd interstitialAd;
    LinearLayout ll_share_abtapp;
    /**
     * Directory under the external storage root. onSuccess creates it, and the share handler
     * writes appicon.png inside it.
     */
    String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.example.pdfwriter/AppIcon";
    File path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app);
        ll_share_abtapp = findViewById(R.id.ll_share_abtapp);
        // The outcome of the permission request arrives later in onRequestPermissionsResult, not
        // here.
        CommonValues.checkPermission(AboutApp.this);

        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen_ad));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The ad library calls this after loading, so the ad appears on top of this
                    // screen as soon as it is ready.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Log.e("InterstitialAd ", "failed to load add");
                    }
                }
            });
        } catch (Exception e) {
            Log.e("InterstitialAd ", e.toString());
        }

        ll_share_abtapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File iconFile = new File(imgPath, "appicon.png");

                try {
                    // The bitmap is decoded and re-encoded on every click. PNG is lossless, so the
                    // quality value 100 has no effect on the output.
                    Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.ic_appicon);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    b.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytearray = baos.toByteArray();

                    // If the directory was never created, opening the stream throws, and the catch
                    // below shows an error instead of sharing.
                    FileOutputStream fos = new FileOutputStream(iconFile);
                    fos.write(bytearray);
                    fos.close();
                } catch (Exception e) {
                    // Without the icon file there is nothing to share.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.errorMessage), Toast.LENGTH_LONG).show();
                    return;
                }

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/*");
                // The attachment is a file URI that points at the icon just written.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(iconFile.getAbsoluteFile()));
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing via PDF Writer app");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, " --- PDF Writer App --- Available in Google PlayStore: https://play.google.com/store/apps/details?id=com.example.pdfwriter \n\n" + "Hello friend!\n" + "I'm using this app and it is very useful in generating OfficialLetters, CV/Resume or any PDF at a glance.\n" + "So I'll refer you to go for it & I hope you will also find it fruitful.\n" + "Thank You!");

                startActivity(Intent.createChooser(sharingIntent, "Select your choice"));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen matches requestCode against the methods annotated below and calls the
        // matching success or failure one.
        PermissionGen.onRequestPermissionsResult(AboutApp.this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onSuccess() {
        path = new File(imgPath);
        if (!path.exists()) {
            // mkdirs also creates any missing parent directories.
            path.mkdirs();
        }
    }

    @PermissionFail(requestCode = 100)
    public void onFailure() {
        Toast.makeText(AboutApp.this, "External Storage permission is necessary to continue further.", Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        // Opens this app's system settings page so the user can grant the permission by hand.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity and runs any exit transition first.
        ActivityCompat.finishAfterTransition(AboutApp.this);
    }
}
