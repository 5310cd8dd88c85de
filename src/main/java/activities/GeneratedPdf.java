/*
 * Shows saved PDFs in four swipeable tabs (CV or resume, official letter, informal letter and
 * custom PDF) backed by GenPdfPagerAdap, and starts loading a full-screen interstitial ad when the
 * screen opens. The tab strip and the pager are linked both ways: a swipe updates the selected tab
 * through TabLayoutOnPageChangeListener, and a tab tap moves the pager in onTabSelected. Storage
 * permission is requested on creation, and a denial sends the user to the app's settings page.
 */
package activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class GeneratedPdf extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    Toolbar tb_gen_pdf;
    TabLayout tabLayout_gen_pdf;
    ViewPager vp_gen_pdf;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generated_pdf);

        initResources();
        // PermissionGen routes the answer to onSuccess, which does nothing here, or to onFailure.
        CommonValues.checkPermission(GeneratedPdf.this);

        // Prepare the Interstitial Ad
        interstitialAd = new InterstitialAd(this);

        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen_ad));

        // Build the ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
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
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onSuccess() {
    }

    @PermissionFail(requestCode = 100)
    public void onFailure() {
        Toast.makeText(this, "External Storage permission is necessary to continue further.",
                Toast.LENGTH_LONG).show();

        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        i.setData(uri);
        startActivity(i);
    }

    private void initResources() {
        tb_gen_pdf = findViewById(R.id.tb_gen_pdf);
        tb_gen_pdf.setTitle("Generated PDF List");
        tb_gen_pdf.setTitleTextColor(Color.WHITE);

        tabLayout_gen_pdf = findViewById(R.id.tabLayout_gen_pdf);
        vp_gen_pdf = findViewById(R.id.vp_gen_pdf);

        tabLayout_gen_pdf.addTab(tabLayout_gen_pdf.newTab().setText("Cv/Resume"));
        tabLayout_gen_pdf.addTab(tabLayout_gen_pdf.newTab().setText("Official Letter"));
        tabLayout_gen_pdf.addTab(tabLayout_gen_pdf.newTab().setText("Informal Letter"));
        tabLayout_gen_pdf.addTab(tabLayout_gen_pdf.newTab().setText("Custom PDF"));

        // The adapter is given the tab count, four here, so its pages line up with the tabs added
        // above.
        GenPdfPagerAdap pg_adap = new GenPdfPagerAdap(getSupportFragmentManager(),
                tabLayout_gen_pdf.getTabCount());
        vp_gen_pdf.addOnPageChangeListener(new TabLayout.
                TabLayoutOnPageChangeListener(tabLayout_gen_pdf));
        tabLayout_gen_pdf.setOnTabSelectedListener(this);
        // With four pages and two kept on each side, every page stays loaded while the second or
        // third tab is shown.
        vp_gen_pdf.setOffscreenPageLimit(2);   //pages kept alive on each side
        vp_gen_pdf.setAdapter(pg_adap);
        // The true argument draws pages in reverse order while the accordion transform animates
        // them.
        vp_gen_pdf.setPageTransformer(true, new AccordionTransformer());
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity through any exit transition rather than the default finish.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab's position equals its page index because the tabs and the adapter's pages are
        // built in the same order.
        vp_gen_pdf.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
