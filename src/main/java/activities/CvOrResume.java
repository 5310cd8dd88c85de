/*
 * A menu screen of three cards. The first card opens InsertInfo and the third opens SavedList,
 * each with a shared-element transition from the tapped card. The middle card opens a DialogPlus
 * choice whose two buttons both start ViewTemplate and differ only in the boolean extra "key".
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.bradetro.pdfwriter.R;

public class CvOrResume extends AppCompatActivity implements View.OnClickListener{
    CardView crdvw_insertinfo;
    CardView crdvw_vwtemplate;
    CardView crdvw_gotosavedlist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cv_resume);
        
        crdvw_insertinfo = findViewById(R.id.crdvw_insertinfo);
        crdvw_vwtemplate = findViewById(R.id.crdvw_vwtemplate);
        crdvw_gotosavedlist = findViewById(R.id.crdvw_gotosavedlist);
        
        
        crdvw_insertinfo.setOnClickListener(this);
        crdvw_vwtemplate.setOnClickListener(this);
        crdvw_gotosavedlist.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // Reverses this activity's entering transition, if it had one, before finishing, instead
        // of closing at once.
        ActivityCompat.finishAfterTransition(CvOrResume.this);

    }

    @Override
    public void onClick(View v) {
        // Cards are told apart by reference, so v has to be one of the three fields bound in
        // onCreate.
        if (v == crdvw_insertinfo){
            Intent i  = new Intent(CvOrResume.this,InsertInfo.class);
            // The shared element is matched by this transition name from a string resource, so the
            // started screen needs a view with the same transitionName for the card to animate
            // into it.
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(CvOrResume.this,v,getString(R.string.transitionBetweenActivity));
            ActivityCompat.startActivity(CvOrResume.this,i,activityOptionsCompat.toBundle());
        }
        else if (v == crdvw_vwtemplate){
            // The dialog is rebuilt on every tap, with its own content layout, wrap-content height
            // and no footer. Its buttons can only be looked up after create().
            final DialogPlus dialog = DialogPlus.newDialog(CvOrResume.this)
                    .setContentHolder(new ViewHolder(R.layout.dialogplus_layout))
                    .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setFooter(null)
                    .create();

            Button  dialogplus_cv = (Button) dialog.findViewById(R.id.dialogplus_cv);
            Button  dialogplus_resume = (Button) dialog.findViewById(R.id.dialogplus_resume);

            dialogplus_resume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the next screen starts, so it is not left
                    // open when the user comes back.
                    dialog.dismiss();
                    Intent i = new Intent(CvOrResume.this,ViewTemplate.class);
                    // The resume button passes true; the CV button below passes false under the
                    // same key.
                    i.putExtra("key",true);
                    startActivity(i);
                }
            });

            dialogplus_cv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent i = new Intent(CvOrResume.this,ViewTemplate.class);
                    i.putExtra("key",false);
                    startActivity(i);
                }
            });

            dialog.show();
        }
        else if (v == crdvw_gotosavedlist){
            Intent i  = new Intent(CvOrResume.this,SavedList.class);
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(CvOrResume.this,v,getString(R.string.transitionBetweenActivity));
            ActivityCompat.startActivity(CvOrResume.this,i,activityOptionsCompat.toBundle());
        }
    }
}
