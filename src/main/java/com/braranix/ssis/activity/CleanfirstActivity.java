/*
 * Shows the activity_cleanfirst layout and nothing else; it reads no extras and sets no listeners.
 */
package com.braranix.ssis.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.braranix.ssis.R;

public class CleanfirstActivity extends AppCompatActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleanfirst);
    }
}
