/*
 * Shows sample template images for a CV or a resume and lets the user page through them with left
 * and right arrow icons. The boolean "key" extra picks the set: false shows three CV images and
 * true shows two resume images. count is the shared index into the active array. The right arrow
 * increments it and the left arrow decrements it, and each handler then hides the arrow that would
 * step past either end. Paging starts at index 0 with the left arrow hidden.
 */
package activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetro.pdfwriter.R;

public class ViewTemplate extends AppCompatActivity {

/**
 * Index of the image now shown in cv or resume. It starts at 0 and is read and changed by both
 * click handlers.
 */
int count = 0;
    /**
     * false selects the CV images and true selects the resume images. It is read once from the
     * intent and defaults to false when the extra is absent.
     */
    boolean key;
    TextView tv_vwtemplate;
    ImageView imgvw_rightarrow,imgvw_leftarrow,imgvw_template;

    /**
     * cv holds indices 0..2 and resume holds 0..1; the visibility checks in the click handlers
     * hard-code these end indices.
     */
    int[] cv ={R.drawable.cv_1,R.drawable.cv_2,R.drawable.cv_3};
    int[] resume = {R.drawable.resume_1,R.drawable.resume_2};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_template);

        tv_vwtemplate = findViewById(R.id.tv_vwtemplate);
        imgvw_leftarrow = findViewById(R.id.imgvw_leftarrow);
        imgvw_rightarrow =findViewById(R.id.imgvw_rightarrow);
        imgvw_template = findViewById(R.id.imgvw_template);

        key = getIntent().getBooleanExtra("key",false);

        // Both branches show index 0 and hide the left arrow, since nothing comes before the first
        // image.
        if(key == false)
        {
            tv_vwtemplate.setText("Your CV will be generated in this format");
            imgvw_template.setBackgroundResource(cv[count]);
            imgvw_leftarrow.setVisibility(View.INVISIBLE);
        }
        else
        {
            tv_vwtemplate.setText("Your RESUME will be generated in this format");
            imgvw_template.setBackgroundResource(resume[count]);
            imgvw_leftarrow.setVisibility(View.INVISIBLE);
        }

        imgvw_rightarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resume mode moves from index 0 to 1. Index 1 is the last resume image, so the
                // right arrow hides and the left arrow appears.
                if(key == true) {
                    // The image at count+1 is set before count is incremented, so both refer to
                    // the same new position.
                    imgvw_template.setBackgroundResource(resume[count+1]);
                    count = count+1;

                    if(count == 1)
                    {
                        imgvw_leftarrow.setVisibility(View.VISIBLE);
                        imgvw_rightarrow.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    imgvw_template.setBackgroundResource(cv[count + 1]);
                    count = count+1;
                    // CV mode: at index 2, the last image, only the left arrow shows; at index 1
                    // both arrows show. For example, two right taps from the start go 0→1→2.
                    if(count==2)
                    {
                        imgvw_leftarrow.setVisibility(View.VISIBLE);
                        imgvw_rightarrow.setVisibility(View.INVISIBLE);
                    }
                    else if(count == 1)
                    {
                        imgvw_leftarrow.setVisibility(View.VISIBLE);
                        imgvw_rightarrow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        imgvw_leftarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In resume mode the left arrow is visible only at count 1, so this reads
                // resume[0] and returns to the first image.
                if(key == true && count>=0) {
                    imgvw_template.setBackgroundResource(resume[count - 1]);
                    count = count-1;

                    if(count == 0)
                    {
                        imgvw_leftarrow.setVisibility(View.INVISIBLE);
                        imgvw_rightarrow.setVisibility(View.VISIBLE);
                    }
                }
                else  {
                    // CV mode: a left tap from 2 lands on 1, where both arrows show, and a tap
                    // from 1 lands on 0, where the left arrow hides.
                    imgvw_template.setBackgroundResource(cv[count - 1]);
                    count = count-1;

                    if(count == 0)
                    {
                        imgvw_leftarrow.setVisibility(View.INVISIBLE);
                        imgvw_rightarrow.setVisibility(View.VISIBLE);
                    }
                    else if(count == 1)
                    {
                        imgvw_leftarrow.setVisibility(View.VISIBLE);
                        imgvw_rightarrow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
