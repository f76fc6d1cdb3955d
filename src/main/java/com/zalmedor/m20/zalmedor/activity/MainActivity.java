/*
 * Shows the home screen as a full-screen window and sends each of four tappable layouts to its own
 * screen: men, women, tattoo and offers. onCreate inflates the layout and has setUIElements look
 * up the views into fields. It then attaches one click listener per layout, and each listener
 * starts its target activity with an Intent that names the class directly.
 */
package com.zalmedor.m20.zalmedor.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmedor.m20.zalmedor.R;

public class MainActivity extends AppCompatActivity {

    private LinearLayout menLayout,womenLayout,tatooLayout,offersLayout;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the framework throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Runs after setContentView so findViewById can find the views, and before the listeners
        // below, which need the fields it fills.
        setUIElements();
        Typeface tf = Typeface.createFromAsset(getAssets(),"font.otf");
        menLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity is called on this activity, so the new screen opens on top of the
                // home screen and Back returns here.
                Intent in = new Intent(getApplicationContext(),MenActivity.class);
                startActivity(in);
            }
        });

        womenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(),WomenActivity.class);
                startActivity(in);
            }
        });

        tatooLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(),TatooActivity.class);
                startActivity(in);
            }
        });

        offersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(),OffersActivity.class);
                startActivity(in);
            }
        });
    }

    private void setUIElements() {
        menLayout = (LinearLayout)findViewById(R.id.menClick);
        womenLayout = (LinearLayout)findViewById(R.id.womenClick);
        tatooLayout = (LinearLayout)findViewById(R.id.tatooClick);
        offersLayout = (LinearLayout)findViewById(R.id.offersClick);

        titleView = (TextView)findViewById(R.id.textView2);
    }
}
