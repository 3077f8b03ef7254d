/*
 * Shows the activity_signdata layout and does nothing else: it binds no views, loads no data and
 * attaches no listeners.
 */
package com.braranix.ssis.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.braranix.ssis.R;

public class SigndataActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signdata);
    }
}
