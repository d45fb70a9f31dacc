package com.alrevel.srijan.srijanteacher.teacherActivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.utils.StartCameraAt;
import com.alrevel.srijan.srijanteacher.utils.UploadImageAt;

/**
 * A class image for the class teacher's class, taken with the camera (StartCameraAt) or picked
 * from the files (UploadImageAt); both get the class and section from the dashboard.
 */
public class GalleryActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupchooseimage);
        getSupportActionBar().setTitle("Gallery");
        findViewById(R.id.cams).setOnClickListener(this);
        findViewById(R.id.ups).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any clicked view other than R.id.cams opens the file upload screen.
        Intent intent = new Intent(this, view.getId() == R.id.cams ? StartCameraAt.class : UploadImageAt.class);
        // These extra keys must match the names StartCameraAt and UploadImageAt read the class and
        // section from.
        intent.putExtra("sscls", TeacherDashboard.clss);
        intent.putExtra("sstd", TeacherDashboard.secst);
        startActivity(intent);
        // finish makes Back from the camera or upload screen return past this chooser.
        finish();
    }
}
