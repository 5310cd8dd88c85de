/*
 * Displays a PDF file whose path arrives in the launching intent, and lets the user share that
 * file through an app chooser. onCreate binds the views, titles the toolbar, loads the file into
 * the PDF viewer and wires the share icon. The share handler reuses the same path captured during
 * setup. Any exception thrown during setup is swallowed, so the steps after the failing one are
 * skipped.
 */
package activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.bradetro.pdfwriter.CommonValues;
import com.bradetro.pdfwriter.R;

import java.io.File;

public class ViewPdf extends AppCompatActivity{

    PDFView pdfView;
    ImageView imgvw_share;
    Toolbar tb_vw_pdf;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_pdf);

        try {
            imgvw_share = findViewById(R.id.imgvw_share);
            pdfView = findViewById(R.id.pdfView);
            tb_vw_pdf = findViewById(R.id.tb_vw_pdf);

            tb_vw_pdf.setTitle("View PDF");
            tb_vw_pdf.setTitleTextColor(Color.WHITE);


            // The path is final so the anonymous click listener below can capture it. The caller
            // must put it under CommonValues.intent_key; if the extra is absent, new File(null)
            // throws NullPointerException and the share icon is never wired.
            final String path = getIntent().getStringExtra(CommonValues.intent_key);
            pdfView.fromFile(new File(path)).load();

            imgvw_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("application/pdf");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing via PDF Writer app");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, " --- PDF Writer App --- Available in Google PlayStore: https://play.google.com/store/apps/details?id=com.example.pdfwriter ");
                    // createChooser shows the app picker on every tap rather than reusing a
                    // default handler.
                    startActivity(Intent.createChooser(sharingIntent,"Select your choice"));
                }
            });

        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
