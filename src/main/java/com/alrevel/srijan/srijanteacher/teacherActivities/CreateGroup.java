/*
 * Lets a teacher build a student group by choosing a class, section, subject and one student and
 * typing a group name, then posts it. onCreate clears the static selections and fires three
 * requests to ApiUrl.clsst that differ only in the types value 1, 2 and 3; each reply fills a
 * spinner whose first entry is a placeholder. Spinner listeners copy the chosen value into the
 * static fields, and a class or section choice calls getstu to reload the student spinner once
 * both are set. onClick checks the statics in order and hands them to saveGroup, which closes the
 * screen when the server accepts.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.adapter.StClassAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StSecAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StStudentAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StSubjectAdapter;
import com.alrevel.srijan.srijanteacher.model.LeaveModel;
import com.alrevel.srijan.srijanteacher.model.StaffClassModel;
import com.alrevel.srijan.srijanteacher.model.Staffclass;
import com.alrevel.srijan.srijanteacher.model.Staffsection;
import com.alrevel.srijan.srijanteacher.model.StaffsectionModel;
import com.alrevel.srijan.srijanteacher.model.Staffsubject;
import com.alrevel.srijan.srijanteacher.model.StudentGroupListModel;
import com.alrevel.srijan.srijanteacher.model.StudentListGroup;
import com.alrevel.srijan.srijanteacher.model.Subjecthw;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class CreateGroup extends AppCompatActivity implements View.OnClickListener {
    Spinner st_sub, st_sec, st_class,st_student;
    /**
     * The four lists back the class, section, subject and student spinners in that order; a
     * listener's position i indexes the same list, since each adapter is built from it. The first
     * three start with a placeholder at index 0, the student list has none.
     */
    ArrayList<Staffclass> data1;
    ArrayList<Staffsection> data2;
    ArrayList<Staffsubject> data3;
    ArrayList<StudentListGroup> data4;
    Button savhwb;
    EditText grpname;
    /**
     * These are static, so the values outlive this activity; onCreate resets them and the
     * listeners and getstu keep them current. ssub holds the subject code, sstd the section, sscls
     * the class and stdid the chosen student's comp id.
     */
    public static String ssub,sstd,sscls,stdid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        // the selections of an earlier visit to this form are not this one's
        sscls = sstd = ssub = stdid = null;

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Create Group");

        st_sub = findViewById(R.id.st_sub);
        st_sec = findViewById(R.id.st_sec);
        st_class = findViewById(R.id.st_class);
        st_student = findViewById(R.id.st_student);
        grpname = findViewById(R.id.grpname);
        savhwb = findViewById(R.id.savhwb);

        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3 = new ArrayList<>();
        data4 = new ArrayList<>();

        // The three requests run independently and may answer in any order; a spinner stays empty
        // until its own reply sets its adapter.
        getcls();
        getsub();
        getsec();

        st_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The subject spinner yields the code, not the name, so the placeholder gives "0",
                // which onClick treats as not chosen.
                ssub = data3.get(i).getS_code();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 yields the text "Select Class", which onClick rejects. The students are
                // those of the new class.
                sscls = data1.get(i).getS_class();
                // This runs on every class pick, the placeholder included, so the student spinner
                // is emptied and refetched each time.
                getstu();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a section reloads the students using the class picked so far, which may
                // still be the placeholder.
                sstd = data2.get(i).getS_section();
                getstu();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        st_student.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // With no placeholder in the student list, the first student of a freshly loaded
                // list becomes stdid once the spinner reports its initial selection.
                stdid = data4.get(i).getCompid();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The activity itself handles the save button in onClick.
        savhwb.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            case android.R.id.home:
                // The up arrow acts like back; the static selections stay as they were until the
                // next onCreate.
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //getclass
    private void getcls(){
        // The placeholder goes in before the request so it stays at index 0 ahead of the server's
        // classes. On an error or a rejected reply the adapter is never set and sscls stays null.
        data1.add(new Staffclass("Select Class"));
        ApiDataPoster request = new ApiDataPoster<StaffClassModel>(ApiUrl.clsst, StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {
                if (response.getSuccess().equals("200") || (response.getMessage().equals("Success"))) {

                    Staffclass [] rows = response.getStaffclass();
                    for (int it = 0; it < rows.length; it++) {
                        // Only the class name is kept from each row.
                        data1.add(new Staffclass(rows[it].getS_class()));
                    }
                    StClassAdapter adapter = new StClassAdapter(CreateGroup.this, data1);
                    st_class.setAdapter(adapter);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorResp) {
                Toast.makeText(CreateGroup.this, String.valueOf(errorResp), Toast.LENGTH_SHORT).show();
            }
        }, getClassParams());
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String, String> getClassParams() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("staff_id",TeacherDashboard.staffid);
        // "types" picks what the shared endpoint returns: 1 here for classes, 2 for sections and 3
        // for subjects.
        parms.put("types","1");
        return parms;
    }

    //get section
    private void getsec(){
        // Placeholder at index 0; its text is the value onClick rejects for the section.
        data2.add(new Staffsection("Select Section"));
        ApiDataPoster request = new ApiDataPoster<StaffsectionModel>(ApiUrl.clsst, StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel response) {
                if (response.getSuccess().equals("200") || (response.getMessage().equals("Success"))) {

                    Staffsection [] rows = response.getStaffsection();
                    for (int it = 0; it < rows.length; it++) {
                        data2.add(new Staffsection(rows[it].getS_section()));
                    }
                    StSecAdapter adapter = new StSecAdapter(CreateGroup.this, data2);
                    st_sec.setAdapter(adapter);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorResp) {
                Toast.makeText(CreateGroup.this, String.valueOf(errorResp), Toast.LENGTH_SHORT).show();
            }
        }, getSectionParams());
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String, String> getSectionParams() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("staff_id",TeacherDashboard.staffid);
        parms.put("types","2");
        return parms;
    }

    //get subject
    private void getsub(){
        // The placeholder's code "0" is the value onClick rejects for the subject.
        data3.add(new Staffsubject("Select Subject","0"));
        ApiDataPoster request = new ApiDataPoster<Subjecthw>(ApiUrl.clsst, Subjecthw.class, new Response.Listener<Subjecthw>() {
            @Override
            public void onResponse(Subjecthw response) {
                if (response.getSuccess().equals("200") || (response.getMessage().equals("Success"))) {

                    Staffsubject [] rows = response.getStaffsubject();
                    for (int it = 0; it < rows.length; it++) {
                        // Subjects keep both name and code; the listener reads only the code.
                        data3.add(new Staffsubject(rows[it].getS_subject(),rows[it].getS_code()));
                    }
                    StSubjectAdapter adapter = new StSubjectAdapter(CreateGroup.this, data3);
                    st_sub.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorResp) {
                Toast.makeText(CreateGroup.this, String.valueOf(errorResp), Toast.LENGTH_SHORT).show();
            }
        }, getSubjectParams());
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String, String> getSubjectParams() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("staff_id",TeacherDashboard.staffid);
        parms.put("types","3");
        return parms;
    }

    //get student
    private void getstu(){
        // the students listed so far are those of the class and section chosen before
        stdid = null;
        // Clearing the list and attaching an empty adapter keeps a student of the old class or
        // section from being shown or picked while the new list loads.
        data4.clear();
        st_student.setAdapter(new StStudentAdapter(CreateGroup.this, data4));
        if (sscls == null || sstd == null) {
            return; // the class or section list has not come yet
        }
        // The selection at request time is captured so the reply can be matched against the
        // selection current when it arrives.
        final String cls = sscls, sec = sstd;
        ApiDataPoster request = new ApiDataPoster<StudentGroupListModel>(ApiUrl.grpstu, StudentGroupListModel.class, new Response.Listener<StudentGroupListModel>() {
            @Override
            public void onResponse(StudentGroupListModel response) {
                // Example: pick section A, then section B before A's reply lands; cls and sec hold
                // A while sstd now holds B, so A's students are dropped and only B's reply fills
                // the spinner.
                if (!cls.equals(sscls) || !sec.equals(sstd)) {
                    return; // the answer for a class or section chosen before
                }
                // On a rejected reply the spinner keeps the empty adapter set at the start of
                // getstu, so stdid stays null.
                if (response.getSuccess().equals("200") || (response.getMessage().equals("Success"))) {

                    StudentListGroup[] rows = response.getStudentListGroup();
                    // drop the students of the previously selected section
                    data4.clear();
                    for (int it = 0; it < rows.length; it++) {
                        data4.add(new StudentListGroup(rows[it].getCompid(),rows[it].getName()));
                    }
                    StStudentAdapter adapter = new StStudentAdapter(CreateGroup.this,data4);
                    // A fresh adapter makes the spinner select its first student, which sets stdid
                    // through the listener.
                    st_student.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorResp) {
                Toast.makeText(CreateGroup.this, String.valueOf(errorResp), Toast.LENGTH_SHORT).show();
            }
        }, getStudentParams());
        ApplicationApi.getRequestQueue().add(request);

    }

    private HashMap<String, String> getStudentParams() {
        HashMap<String, String> parms = new HashMap<>();
        // Both values come from the static selections; getstu asks only once both are set.
        parms.put("class_n",sscls);
        parms.put("section_n",sstd);
        return parms;
    }

    @Override
    public void onClick(View view) {
        // Only the save button is wired to this listener.
        if (view.getId() == R.id.savhwb){
            // Checks run in spinner order and stop at the first missing field. A static that its
            // spinner listener has not set yet is null, which counts as not chosen.
            if (sscls == null || sscls.equals("Select Class")){
                Toast.makeText(this, "Please select Class", Toast.LENGTH_SHORT).show();
            }else if (sstd == null || sstd.equals("Select Section")){
                Toast.makeText(this, "Please select Section", Toast.LENGTH_SHORT).show();
            }else if (ssub == null || ssub.equals("0")){
                Toast.makeText(this, "Please select Subject", Toast.LENGTH_SHORT).show();
            }else if (grpname.getText().toString().equals("")){
                Toast.makeText(this, "Please Enter Group Name", Toast.LENGTH_SHORT).show();
            }else if (stdid == null || stdid.equals("")){
                Toast.makeText(this, "Please select student", Toast.LENGTH_SHORT).show();
            }else {
                // The statics and the current group name are passed by value, so later spinner
                // changes do not alter this request.
                saveGroup(sscls,sstd,ssub,grpname.getText().toString(),stdid);
            }
        }
    }

    /**
     * Posts the group; on an accepted reply the activity finishes, otherwise a toast reports the
     * failure and the form stays open for another try.
     */
    private void saveGroup(String classn,String sectn,String subn,String egrpname,String stdid) {
        ApiDataPoster request = new ApiDataPoster<LeaveModel>(ApiUrl.grpsv, LeaveModel.class, new Response.Listener<LeaveModel>() {
            @Override
            public void onResponse(LeaveModel response) {
                if (response.getSuccess().equals("200") || (response.getMessage().equals("Success"))) {
                    Toast.makeText(CreateGroup.this, "Group Created", Toast.LENGTH_SHORT).show();
                    // Closing the form returns to the previous screen; the statics keep these
                    // values until the next onCreate.
                    finish();
                } else {
                    Toast.makeText(CreateGroup.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError errorResp) {
                Toast.makeText(CreateGroup.this, String.valueOf(errorResp), Toast.LENGTH_SHORT).show();
            }
        }, getUploadParams(classn,sectn,subn,egrpname,stdid));
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String, String> getUploadParams(String classn,String sectn,String subn,String egrpname,String stdid) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("class_n",classn);
        parms.put("section_n",sectn);
        // The subject value is the code from the subject spinner, sent under subject_name.
        parms.put("subject_name",subn);
        parms.put("group_name",egrpname);
        // Only one student's comp id is sent with the group.
        parms.put("comp_id",stdid);
        return parms;
    }

}
