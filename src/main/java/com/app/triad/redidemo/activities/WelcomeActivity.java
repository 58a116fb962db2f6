/*
 * Shows the welcome screen and opens the login screen when the user taps either the floating
 * button or the layout itself.
 */
package com.app.triad.redidemo.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.triad.redidemo.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WelcomeActivity extends Activity
{
    FloatingActionButton fb_next_welcome;
    RelativeLayout welcomeLayout;
    private Context mCtx;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mCtx = WelcomeActivity.this;
        fb_next_welcome=findViewById(R.id.fb_next_welcome);
        welcomeLayout = findViewById(R.id.welcomeLayout);
        fb_next_welcome.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Both click targets are disabled before navigating, so a second quick tap on
                // either one cannot start another LoginActivity. Calling finish drops the welcome
                // screen from the back stack.
                fb_next_welcome.setEnabled(false);
                welcomeLayout.setEnabled(false);
                Intent intent =new Intent(WelcomeActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });



        welcomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This handler does the same as the button handler, so the whole screen acts as
                // one "next" control.
                fb_next_welcome.setEnabled(false);
                welcomeLayout.setEnabled(false);

                Intent intent =new Intent(WelcomeActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }



}
