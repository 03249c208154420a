/*
 * Shows the activity_step_record layout when created and adds no behavior beyond
 * AppCompatActivity's.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solvovia.ibuxing.R;

public class StepRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_record);

    }

}
