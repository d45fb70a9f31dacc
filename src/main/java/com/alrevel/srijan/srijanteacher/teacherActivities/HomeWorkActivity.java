/*
 * Drives a teacher's homework screen: a RecyclerView filled from the homework-list endpoint, a
 * save button, and a request that posts one homework entry. onCreate records today's date in the
 * static pdate and sends the teacher id from TeacherDashboard.staffid. It also copies
 * TeacherDashboard.clss and secst into the static stdclass and stdsec. uploadhw builds its form
 * fields with getUploadParams and reports only failures.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.adapter.HomeWorkAdapter;
import com.alrevel.srijan.srijanteacher.model.HomeworkListModel;
import com.alrevel.srijan.srijanteacher.model.Homeworklist;
import com.alrevel.srijan.srijanteacher.model.LeaveModel;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class HomeWorkActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView homework;
    Button savhwb;
    ArrayList<Homeworklist> data;
    /**
     * These statics are set in onCreate: pdate is today's date, and stdclass and stdsec are copied
     * from TeacherDashboard. They keep their last values after the screen closes.
     */
    public static String pdate, stdclass, stdsec;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Homework");

        homework = findViewById(R.id.homework);
        savhwb = findViewById(R.id.savhwb);
        savhwb.setOnClickListener(this);
        data = new ArrayList<>();
        Date c = Calendar.getInstance().getTime();
        // The pattern gives a four-digit year and a two-digit month and day joined by hyphens, in
        // the device's default time zone and locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        pdate = df.format(c);
        // Only staffid is used by the fetch, so assigning stdclass and stdsec after it starts
        // changes nothing in the request.
        getClasses(TeacherDashboard.staffid);
        stdclass = TeacherDashboard.clss;
        stdsec = TeacherDashboard.secst;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getClasses(String staffid) {
        ApiDataPoster request = new ApiDataPoster<HomeworkListModel>(ApiUrl.homeworklist, HomeworkListModel.class, new Response.Listener<HomeworkListModel>() {
            @Override
            public void onResponse(HomeworkListModel response) {
                // Either the code "200" or the message "Success" alone counts as success.
                if (response.getSuccess().equals("200") || (response.getMessage().equals("Success"))) {

                    Homeworklist[] rows = response.getHomeworklist();
                    for (int it = 0; it < rows.length; it++) {
                    }
                    // The adapter and a vertical LinearLayoutManager are attached only once a
                    // reply is accepted, so the RecyclerView lays out nothing before then.
                    HomeWorkAdapter adapter = new HomeWorkAdapter(HomeWorkActivity.this, data);
                    homework.setAdapter(adapter);
                    homework.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                } else {
                    Toast.makeText(HomeWorkActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorResp) {
                Toast.makeText(HomeWorkActivity.this, String.valueOf(errorResp), Toast.LENGTH_SHORT).show();
            }
        }, getClassParams(staffid));
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * The request carries the single "teacher" field, as the class-detail fetch does.
     */
    private HashMap<String, String> getClassParams(String staffid) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("teacher", staffid);
        return parms;
    }

    @Override
    public void onClick(View view) {
        // Only the save button reaches this check.
        if (view.getId() == R.id.savhwb) {
            for (int i = 0; i < HomeWorkAdapter.editModelArrayList.size(); i++) {
            }
        }
    }

    /**
     * Posts one homework entry; an accepted reply is silent, and only rejections or network errors
     * show a toast.
     */
    private void uploadhw(String stdclass, String stdsec, String scode, String pdate, String title, String text, String fname, String staffid) {
        ApiDataPoster request = new ApiDataPoster<LeaveModel>(ApiUrl.uphw, LeaveModel.class, new Response.Listener<LeaveModel>() {
            @Override
            public void onResponse(LeaveModel response) {
                // This toasts only when the code is not "200" and the message is not "Success" at
                // the same time.
                if (!response.getSuccess().equals("200") && !(response.getMessage().equals("Success"))) {
                    Toast.makeText(HomeWorkActivity.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorResp) {
                Toast.makeText(HomeWorkActivity.this, String.valueOf(errorResp), Toast.LENGTH_SHORT).show();
            }
        }, getUploadParams(stdclass, stdsec, scode, pdate, title, text, fname, staffid));
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String, String> getUploadParams(String stdclass, String stdsec, String scode, String pdate, String title, String text, String fname, String staffid) {
        HashMap<String, String> parms = new HashMap<>();
        // These are the server keys: the subject code goes under subject_n, the homework text
        // under t1 and the staff id under ints1.
        parms.put("class_n", stdclass);
        parms.put("section_n", stdsec);
        parms.put("subject_n", scode);
        parms.put("date1", pdate);
        parms.put("h_title", title);
        parms.put("t1", text);
        parms.put("filename", fname);
        parms.put("ints1", staffid);
        return parms;
    }
}
