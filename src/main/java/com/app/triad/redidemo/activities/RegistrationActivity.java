/*
 * Shows the activity_memberdetails layout and nothing more; it binds no views and sets no
 * handlers.
 */
package com.app.triad.redidemo.activities;

import android.app.Activity;
import android.os.Bundle;

import com.app.triad.redidemo.R;

public class RegistrationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memberdetails);
    }
}
