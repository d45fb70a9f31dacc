/*
 * Takes attendance for the dashboard's current class and section, which it reads from
 * TeacherDashboard's static fields, so the dashboard must have loaded them first. The roster
 * answer fills both a local database table and the list. AttendenceAdapter stores each mark in the
 * database and clears the shared RadioGroup, which makes this screen recount present, absent and
 * leave from the database. Submitting sends class, section, staff id and every stored mark as one
 * JSON field, and the screen closes only when the server reports success.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.DatabaseHandler.DatabaseHandler;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.adapter.AttendenceAdapter;
import com.alrevel.srijan.srijanteacher.model.LeaveModel;
import com.alrevel.srijan.srijanteacher.model.StudentAttendenceList;
import com.alrevel.srijan.srijanteacher.model.StudentGroupListModel;
import com.alrevel.srijan.srijanteacher.model.StudentListGroup;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Attendance of the class teacher's class: the roster from ApiUrl.attd, each student marked
 * present, absent or on leave through AttendenceAdapter into DatabaseHandler, the totals of each
 * kind, and a submit that posts the marks to ApiUrl.subattd.
 */
public class AttendenceActivity extends AppCompatActivity {
    /**
     * AttendenceAdapter clears it after every mark; its listener then shows the new totals.
     */
    public static RadioGroup rg;
    /**
     * In this code these three buttons only show the counts; totals() rewrites their text.
     */
    RadioButton tpresent, tabsent, tleave;
    ListView lv;
    Button submit;
    DatabaseHandler db;
    /**
     * The rows the adapter shows; these are the same objects written to the student table.
     */
    ArrayList<StudentAttendenceList> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendence);
        getSupportActionBar().setTitle("Attendence");
        // The static field always points at the group of the most recently created screen.
        rg = findViewById(R.id.rg);
        tpresent = findViewById(R.id.tpresent);
        tabsent = findViewById(R.id.tabsent);
        tleave = findViewById(R.id.tleave);
        lv = findViewById(R.id.lv);
        submit = findViewById(R.id.submit);
        data = new ArrayList<>();
        db = new DatabaseHandler(this);
        // a new roster and no marks each time the screen opens
        db.deleteStudentList();
        db.deleteAttendence();
        // Counts are recomputed from the database rather than tracked per tap, so they always
        // match what is stored.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                totals();
            }
        });
        // Right after the tables are emptied, this shows Present: 0, Absent: 0 and Leave: 0.
        totals();
        // The roster arrives asynchronously, and the list stays empty until it does.
        getstudents();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitattendance();
            }
        });
    }

    /**
     * Each count is the size of a full list read from the database; for example, 27 present, 2
     * absent and 1 on leave shows Present: 27, Absent: 2, Leave: 1.
     */
    private void totals() {
        tpresent.setText("Present: " + db.getAllPresent().size());
        tabsent.setText("Absent: " + db.getAllAbsent().size());
        tleave.setText("Leave: " + db.getAllLeave().size());
    }

    private void getstudents() {
        ApiDataPoster<StudentGroupListModel> request = new ApiDataPoster<>(ApiUrl.attd, StudentGroupListModel.class,
                new Response.Listener<StudentGroupListModel>() {
                    @Override
                    public void onResponse(StudentGroupListModel response) {
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {
                            // The database and the list receive the same rows in the server's
                            // order.
                            for (StudentListGroup student : response.getStudentListGroup()) {
                                // unmarked rows are white; the adapter recolours a row when it is marked
                                StudentAttendenceList row = new StudentAttendenceList(student.getCompid(), student.getName(), "#ffffff", "#ffffff");
                                db.addStudentList(row);
                                data.add(row);
                            }
                            // The adapter is set once, after every row has been added.
                            lv.setAdapter(new AttendenceAdapter(AttendenceActivity.this, data));
                        } else {
                            // On a non-success answer, this toast appears, the list stays empty
                            // and the database table stays empty.
                            Toast.makeText(AttendenceActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AttendenceActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getRosterParams());
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * Returns a new map on each call, so getUploadParams can add keys without touching the roster
     * request.
     */
    private HashMap<String, String> getRosterParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_n", TeacherDashboard.clss);
        params.put("section_n", TeacherDashboard.secst);
        return params;
    }

    /**
     * Sends whatever marks are stored when the button is tapped, however many students they cover.
     */
    private void submitattendance() {
        ApiDataPoster<LeaveModel> request = new ApiDataPoster<>(ApiUrl.subattd, LeaveModel.class,
                new Response.Listener<LeaveModel>() {
                    @Override
                    public void onResponse(LeaveModel response) {
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {
                            Toast.makeText(AttendenceActivity.this, "Attendance submitted", Toast.LENGTH_SHORT).show();
                            // The screen closes only on success; after a failure, the marks stay
                            // in the database so the user can tap submit again.
                            finish();
                        } else {
                            Toast.makeText(AttendenceActivity.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(AttendenceActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getUploadParams());
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String, String> getUploadParams() {
        // Starts from the roster map, so the upload names the same class and section the roster
        // came from.
        HashMap<String, String> params = getRosterParams();
        params.put("staff_id", TeacherDashboard.staffid);
        // The list from getAllAttendenceType becomes a single JSON string in the "attendance" form
        // field.
        params.put("attendance", new Gson().toJson(db.getAllAttendenceType()));
        return params;
    }
}
