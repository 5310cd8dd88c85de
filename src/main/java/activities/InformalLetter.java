/*
 * Shows an informal letter template and lets the user open a full-size preview of it, which the
 * cross icon closes again. The generate label opens GenerateInformalLetter.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.pdfwriter.R;

public class InformalLetter extends AppCompatActivity implements View.OnClickListener {
    ImageView imgvw_template_informal_letter,imgvw_cross_informal_letter;
    FrameLayout fl_zoomimg_informal_letter;
    TextView tv_gen_informallettr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.informal_letter);
        imgvw_template_informal_letter = findViewById(R.id.imgvw_template_informal_letter);
        imgvw_cross_informal_letter = findViewById(R.id.imgvw_cross_informal_letter);
        fl_zoomimg_informal_letter = findViewById(R.id.fl_zoomimg_informal_letter);
        tv_gen_informallettr = findViewById(R.id.tv_gen_informallettr);
        tv_gen_informallettr.setOnClickListener(this);
        imgvw_template_informal_letter.setOnClickListener(this);
        imgvw_cross_informal_letter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == imgvw_template_informal_letter){
            // The template thumbnail shows the zoom overlay frame. The cross hides it with GONE,
            // so it also stops taking layout space.
            fl_zoomimg_informal_letter.setVisibility(View.VISIBLE);
        }else if(v == imgvw_cross_informal_letter){
            fl_zoomimg_informal_letter.setVisibility(View.GONE);
        }else if(v == tv_gen_informallettr){
            // Opens the generator with a plain intent, without the shared element transition the
            // home screen uses.
            startActivity(new Intent(InformalLetter.this, GenerateInformalLetter.class));
        }
    }
}
