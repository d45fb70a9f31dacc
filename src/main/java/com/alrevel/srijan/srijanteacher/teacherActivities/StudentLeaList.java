/*
 * Shows the Student Leave List layout under a titled action bar with the up arrow enabled; it
 * loads no data of its own.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alrevel.srijan.srijanteacher.R;

public class StudentLeaList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_lea_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Student Leave List");
    }
}
