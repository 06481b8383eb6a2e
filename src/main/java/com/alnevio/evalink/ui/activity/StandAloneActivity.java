/*
 * Activity that only sets the activity_stand_alone layout on creation and has no other logic or
 * handlers.
 */
package com.alnevio.evalink.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alnevio.evalink.R;

public class StandAloneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stand_alone);
    }
}
