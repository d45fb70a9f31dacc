/*
 * Lists the teacher, class, section, subject code and subject name of each homework-list row for
 * the logged-in teacher. onCreate sets up the layout and up arrow, then getClasses posts the
 * teacher id from TeacherDashboard.staffid. On an accepted reply every returned row is copied into
 * data and shown through a ClassDetailAdapter; otherwise a No Data Found toast appears, and a
 * network failure shows the error text.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.adapter.ClassDetailAdapter;
import com.alrevel.srijan.srijanteacher.model.HomeworkListModel;
import com.alrevel.srijan.srijanteacher.model.Homeworklist;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassDetail extends AppCompatActivity {
    ListView class_detail;
    /**
     * Holds the copied rows; it is created once in onCreate and only appended to, so the single
     * fetch per activity fills it.
     */
    ArrayList<Homeworklist> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Class Details");

        class_detail = findViewById(R.id.cl_detail);
        data = new ArrayList<>();

        // The fetch is asynchronous, so the ListView has no adapter until the reply arrives.
        getClasses();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            case android.R.id.home:
                // The action-bar up arrow behaves like the back button.
                this.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void getClasses(){
        ApiDataPoster request = new ApiDataPoster<HomeworkListModel>(ApiUrl.homeworklist, HomeworkListModel.class, new Response.Listener<HomeworkListModel>() {
            @Override
            public void onResponse(HomeworkListModel response) {
                // A reply counts as success when either the code is "200" or the message is
                // "Success"; one alone is enough.
                if (response.getSuccess().equals("200") || (response.getMessage().equals("Success"))) {

                    Homeworklist[] rows = response.getHomeworklist();
                    for (int it = 0; it < rows.length; it++) {
                        // Each row's five fields are copied into a new Homeworklist rather than
                        // the response object being kept.
                        data.add(new Homeworklist(rows[it].getTeacher(), rows[it].getSt_class(), rows[it].getSt_section(), rows[it].getSubject_code(), rows[it].getSubjectname()));
                    }
                    // The adapter is built once, after every row is added, and replaces whatever
                    // the list showed before.
                    ClassDetailAdapter adapter = new ClassDetailAdapter(ClassDetail.this, data);
                    class_detail.setAdapter(adapter);

                } else {
                    Toast.makeText(ClassDetail.this, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorResp) {
                // Shows the string form of the VolleyError, which begins with its class name.
                Toast.makeText(ClassDetail.this, String.valueOf(errorResp), Toast.LENGTH_SHORT).show();
            }
        }, getClassParams());
        ApplicationApi.getRequestQueue().add(request);

    }
    /**
     * The id is read when the request is built, so whatever TeacherDashboard.staffid holds at that
     * moment is sent under "teacher".
     */
    private HashMap<String, String> getClassParams() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("teacher", TeacherDashboard.staffid);
        return parms;
    }
}
