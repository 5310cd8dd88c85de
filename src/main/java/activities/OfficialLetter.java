/*
 * Shows a menu of eight step rows and a generate button, and opens GenerateOfficialLetter for
 * whichever one is tapped, telling it which one as a string extra. initResources binds the views
 * and makes this activity their only click listener. onClick turns the tapped view into a code
 * from "0" to "8", and goToNextActivity starts the next screen and closes this one.
 */
package activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradetro.pdfwriter.R;

public class OfficialLetter extends AppCompatActivity implements View.OnClickListener
{
    TextView bt_gen_officiallettr;
    LinearLayout ll_ol_step_1,ll_ol_step_2,ll_ol_step_3,ll_ol_step_4,ll_ol_step_5,ll_ol_step_6,ll_ol_step_7,ll_ol_step_8;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.official_letter_homescreen);
        // Must run after setContentView, because findViewById looks in that layout; any earlier
        // and each field would be null and setOnClickListener would throw.
        initResources();
    }

    private void initResources()
    {
        ll_ol_step_1=findViewById(R.id.ll_ol_step_1);
        ll_ol_step_2=findViewById(R.id.ll_ol_step_2);
        ll_ol_step_3=findViewById(R.id.ll_ol_step_3);
        ll_ol_step_4=findViewById(R.id.ll_ol_step_4);
        ll_ol_step_5=findViewById(R.id.ll_ol_step_5);
        ll_ol_step_6=findViewById(R.id.ll_ol_step_6);
        ll_ol_step_7=findViewById(R.id.ll_ol_step_7);
        ll_ol_step_8=findViewById(R.id.ll_ol_step_8);
        bt_gen_officiallettr=findViewById(R.id.bt_gen_officiallettr);

        ll_ol_step_1.setOnClickListener(this);
        ll_ol_step_2.setOnClickListener(this);
        ll_ol_step_3.setOnClickListener(this);
        ll_ol_step_4.setOnClickListener(this);
        ll_ol_step_5.setOnClickListener(this);
        ll_ol_step_6.setOnClickListener(this);
        ll_ol_step_7.setOnClickListener(this);
        ll_ol_step_8.setOnClickListener(this);
        bt_gen_officiallettr.setOnClickListener(this);
    }

    @Override
    public void onBackPressed()
    {
        // Lets a return transition play before closing where the platform supports one; otherwise
        // the activity just finishes.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onClick(View v)
    {
        // The button sends "0" and each row sends its own number, so tapping row 3 sends "3"; any
        // other view matches no branch and nothing happens.
        if(v == bt_gen_officiallettr)
            goToNextActivity("0");
        else  if(v == ll_ol_step_1)
                goToNextActivity("1");
        else if(v == ll_ol_step_2)
                goToNextActivity("2");
        else if(v == ll_ol_step_3)
                goToNextActivity("3");
        else if(v == ll_ol_step_4)
            goToNextActivity("4");
        else if(v == ll_ol_step_5)
            goToNextActivity("5");
        else if(v == ll_ol_step_6)
                goToNextActivity("6");
        else if(v == ll_ol_step_7)
            goToNextActivity("7");
        else if(v == ll_ol_step_8)
            goToNextActivity("8");
    }

    private void goToNextActivity(String stepValue)
    {
        Intent intent= new Intent(OfficialLetter.this,GenerateOfficialLetter.class);
        // The code travels as a String under "step_value", so the receiver has to read it as a
        // string, not an int.
        intent.putExtra("step_value",stepValue);
        startActivity(intent);
        // Closing here means back from the next screen does not land on this menu.
        finish();
    }

}
