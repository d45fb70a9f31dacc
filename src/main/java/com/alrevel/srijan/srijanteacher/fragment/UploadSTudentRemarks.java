/*
 * Builds a form where a staff member picks a class, section, subject and student, types a text and
 * posts it as a student remark. When the view is created, three requests to one endpoint fill the
 * class, section and subject spinners, and each list starts with a placeholder entry. Choosing a
 * class or section then fetches the students of that class and section. Each pick is kept in a
 * public static field; onCreateView clears these fields, and onClick checks them before calling
 * uploadRemark. Every request goes through ApiDataPoster on the shared request queue, and every
 * result is reported by toast.
 */
package com.alrevel.srijan.srijanteacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class UploadSTudentRemarks extends Fragment implements View.OnClickListener{
    /**
     * These lists back the class, section, subject and student spinners in that order; position i
     * in a spinner is index i in its list, so each listener reads the picked item straight from
     * the list.
     */
    ArrayList<Staffclass> data1;
    ArrayList<Staffsection> data2;
    ArrayList<Staffsubject> data3;
    ArrayList<StudentListGroup> data4;
    Context ctx;
    Spinner st_sub,st_sec,st_class,st_student;
    /**
     * These fields are static, so they outlive this fragment instance. They hold the picked class
     * text, section text, subject code and student id, and each is null until its spinner reports
     * a pick.
     */
    public static String ssub,sstd,sscls,stdid;
    EditText grpname;
    Button savhwb;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.fragment_upload_student_remarks, container, false);
        ctx=getActivity();
        // the selections of an earlier visit to this form are not this one's
        sscls = sstd = ssub = stdid = null;
        st_sub=view.findViewById(R.id.st_sub);
        st_sec=view.findViewById(R.id.st_sec);
        st_class=view.findViewById(R.id.st_class);
        st_student=view.findViewById(R.id.st_student);
        grpname=view.findViewById(R.id.grpname);
        savhwb=view.findViewById(R.id.savhwb);

        // The lists must exist before the three fetches below, because each fetch adds its
        // placeholder at once and appends the server entries when the reply arrives.
        data1=new ArrayList<>();
        data2=new ArrayList<>();
        data3=new ArrayList<>();
        data4=new ArrayList<>();
        getcls();
        getsub();
        getsec();

        //select subject
        st_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The subject placeholder carries the code "0", which onClick treats as no subject
                // chosen.
                ssub=data3.get(i).getS_code();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //select class
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 yields the text "Select Class", which onClick checks for. The students
                // are those of the new class.
                sscls=data1.get(i).getS_class();
                getstu();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //select section
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a section, including the placeholder at position 0, reloads the student
                // list for the current class and section, as picking a class does.
                sstd=data2.get(i).getS_section();
                getstu();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        //select student name
        st_student.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The student list has no placeholder, so every position here is a real student
                // id.
                stdid=data4.get(i).getCompid();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The fragment itself handles the save button; onClick tells it apart by its view id.
        savhwb.setOnClickListener(this);
        return view;
    }
    //function to get class
    private void getcls()
    {
        // The placeholder goes in before the request, so the server's classes start at position 1;
        // for example, a reply with two classes leaves three entries.
        data1.add(new Staffclass("Select Class"));
        ApiDataPoster<StaffClassModel> apiDataPoster=new ApiDataPoster(ApiUrl.clsst, StaffClassModel.class,
                new Response.Listener<StaffClassModel>() {
                    @Override
                    public void onResponse(StaffClassModel response) {
                        // A reply counts as success when either the code is "200" or the message
                        // is "Success"; every request in this class uses the same test.
                        if (response.getSuccess().equals("200")||response.getMessage().equals("Success")){
                            Staffclass d[]=response.getStaffclass();

                            for (int i=0;i<d.length;i++)
                            {
                                data1.add(new Staffclass(d[i].getS_class()));
                            }

                            // The adapter is set only on a successful reply. After a failed reply
                            // the class spinner stays empty and sscls stays null, so getstu never
                            // fetches students.
                            StClassAdapter adapter1=new StClassAdapter(ctx,data1);
                            st_class.setAdapter(adapter1);
                        }
                        else {
                            Toast.makeText(ctx, "No Data Found",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener()

        {

            @Override
            public void onErrorResponse(VolleyError errorjs)

            {
                // A network or parse failure is shown as the text form of the Volley error.
                Toast.makeText(ctx, String.valueOf(errorjs),Toast.LENGTH_SHORT).show();


            }
        }, getClassParams());
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
    private HashMap<String, String> getClassParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", TeacherDashboard.staffid);
        // All three list requests go to ApiUrl.clsst with the same staff_id; only the types value
        // differs: 1 for classes, 2 for sections and 3 for subjects.
        params.put("types", "1");

        return params;
    }
    //function to get section
    private void getsec()
    {
        // As with classes, the placeholder sits at position 0 and holds the text that onClick
        // rejects.
        data2.add(new Staffsection("Select Section"));
        ApiDataPoster<StaffsectionModel> apiDataPoster=new ApiDataPoster(ApiUrl.clsst, StaffsectionModel.class,
                new Response.Listener<StaffsectionModel>() {
                    @Override
                    public void onResponse(StaffsectionModel response) {
                        if (response.getSuccess().equals("200")||response.getMessage().equals("Success")){
                            Staffsection d[]=response.getStaffsection();

                            for (int i=0;i<d.length;i++)
                            {
                                data2.add(new Staffsection(d[i].getS_section()));
                            }

                            StSecAdapter adapter2=new StSecAdapter(ctx,data2);
                            st_sec.setAdapter(adapter2);
                        }
                        else {
                            Toast.makeText(ctx, "No Data Found",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener()

        {

            @Override
            public void onErrorResponse(VolleyError errorjs)

            {
                Toast.makeText(ctx, String.valueOf(errorjs),Toast.LENGTH_SHORT).show();


            }
        }, getSectionParams());
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
    private HashMap<String, String> getSectionParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", TeacherDashboard.staffid);
        params.put("types", "2");

        return params;
    }
    //function to get subject
    private void getsub()
    {
        // The name is what the user reads, and "0" is the code that marks the entry as a
        // placeholder.
        data3.add(new Staffsubject("Select Subject","0"));
        ApiDataPoster<Subjecthw> apiDataPoster=new ApiDataPoster(ApiUrl.clsst, Subjecthw.class,
                new Response.Listener<Subjecthw>() {
                    @Override
                    public void onResponse(Subjecthw response) {
                        if (response.getSuccess().equals("200")||response.getMessage().equals("Success")){
                            Staffsubject d[]=response.getStaffsubject();

                            for (int i=0;i<d.length;i++)
                            {
                                // Both the subject name and its code are kept, but only the code
                                // is stored on selection and sent with the remark.
                                data3.add(new Staffsubject(d[i].getS_subject(),d[i].getS_code()));
                            }

                            StSubjectAdapter adapter3=new StSubjectAdapter(ctx,data3);
                            st_sub.setAdapter(adapter3);
                        }
                        else {
                            Toast.makeText(ctx, "No Data Found",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener()

        {

            @Override
            public void onErrorResponse(VolleyError errorjs)

            {
                Toast.makeText(ctx, String.valueOf(errorjs),Toast.LENGTH_SHORT).show();


            }
        }, getSubjectParams());
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
    private HashMap<String, String> getSubjectParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", TeacherDashboard.staffid);
        // The value 3 asks the shared endpoint for subjects; a reply is read as a Subjecthw.
        params.put("types", "3");

        return params;
    }
    //function to get all students
    private void getstu()
    {
        // the students listed so far are those of the class and section chosen before
        stdid = null;
        // The old students are cleared and an empty adapter is shown so that no student from the
        // previous pair stays selectable while the new request runs.
        data4.clear();
        st_student.setAdapter(new StStudentAdapter(ctx, data4));
        // A class or section is null until its own spinner reports a pick. Because this method
        // runs on either pick, it fetches only once both are known.
        if (sscls == null || sstd == null) {
            return; // the class or section list has not come yet
        }
        // The pair is captured so the reply can be matched with it. For example, class A is picked
        // and its request goes out, then class B is picked before A's reply arrives; A's reply
        // finds cls "A" unequal to sscls "B" and is ignored.
        final String cls = sscls, sec = sstd;
        ApiDataPoster<StudentGroupListModel> apiDataPoster=new ApiDataPoster(ApiUrl.grpstu, StudentGroupListModel.class,
                new Response.Listener<StudentGroupListModel>() {
                    @Override
                    public void onResponse(StudentGroupListModel response) {
                        if (!cls.equals(sscls) || !sec.equals(sstd)) {
                            return; // the answer for a class or section chosen before
                        }
                        if (response.getSuccess().equals("200")||response.getMessage().equals("Success")){
                            StudentListGroup d[]=response.getStudentListGroup();

                            // drop the students of an earlier reply
                            data4.clear();
                            for (int i=0;i<d.length;i++)
                            {
                                data4.add(new StudentListGroup(d[i].getCompid(),d[i].getName()));
                            }

                            // A fresh adapter is set for each reply; the spinner then selects its
                            // first student, and the listener sets stdid again.
                            StStudentAdapter adapter4=new StStudentAdapter(ctx,data4);
                            st_student.setAdapter(adapter4);
                        }
                        else {
                            // A failed reply leaves the empty list from getstu in place, so stdid
                            // stays null and saving is refused.
                            Toast.makeText(ctx, "No Data Found",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener()

        {

            @Override
            public void onErrorResponse(VolleyError errorjs)

            {
                Toast.makeText(ctx, String.valueOf(errorjs),Toast.LENGTH_SHORT).show();


            }
        }, getStudentParams());
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
    private HashMap<String, String> getStudentParams() {
        HashMap<String, String> params = new HashMap<>();
        // The static fields are read as the map is built, which happens inside getstu right after
        // the capture, so they match cls and sec.
        params.put("class_n", sscls);
        params.put("section_n", sstd);

        return params;
    }
    @Override
    public void onClick(View v) {
        // The checks run in this order, and only the first failing field is reported; nothing is
        // sent until all of them pass.
        if (v.getId()==R.id.savhwb)
        {
            // A null class means the class list never loaded or nothing was picked; the
            // placeholder text means the user left it at position 0.
            if (sscls == null || sscls.equals("Select Class"))
            {
                Toast.makeText(ctx, "Please select Class", Toast.LENGTH_SHORT).show();
            }
            else if (sstd == null || sstd.equals("Select Section"))
            {
                Toast.makeText(ctx, "Please select Section", Toast.LENGTH_SHORT).show();
            }
            else if (ssub == null || ssub.equals("0"))
            {
                Toast.makeText(ctx, "Please select Subject", Toast.LENGTH_SHORT).show();
            }
            else if (grpname.getText().toString().equals(""))
            {
                Toast.makeText(ctx, "Please Enter Group Name", Toast.LENGTH_SHORT).show();
            }
            else if (stdid == null || stdid.equals("0"))
            {
                Toast.makeText(ctx, "Please select student", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // The text from the group-name field is the remark that gets uploaded.
                uploadRemark(sscls,sstd,ssub,stdid,grpname.getText().toString());
            }

        }
    }
    //function to upload the student remark
    private void uploadRemark(String sscls, String sstd, String ssub, String stdid, String remark) {
        // The parameters shadow the static fields, so the request sends the values passed at click
        // time even if a spinner changes before it is built.
        ApiDataPoster<LeaveModel> apiDataPoster=new ApiDataPoster(ApiUrl.upremarks, LeaveModel.class,
                new Response.Listener<LeaveModel>() {
                    @Override
                    public void onResponse(LeaveModel response) {
                        if (response.getSuccess().equals("200")||response.getMessage().equals("Success")){
                            // On success the hosting activity is closed, which ends the form.
                            Toast.makeText(ctx, "Group Created",Toast.LENGTH_SHORT).show();
                            // the user may have left the form before the answer came
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                        else {
                            // A reply with neither a "200" code nor a "Success" message gets only
                            // a generic toast, and the form stays open for another try.
                            Toast.makeText(ctx, "error",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener()

        {

            @Override
            public void onErrorResponse(VolleyError errorjs)

            {
                Toast.makeText(ctx, String.valueOf(errorjs),Toast.LENGTH_SHORT).show();


            }
        }, getUploadParams(sscls,sstd,ssub,stdid, remark));
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
    private HashMap<String, String> getUploadParams(String sscls, String sstd, String ssub,String stdid, String remark) {
        HashMap<String, String> params = new HashMap<>();
        // The server receives the class and section as text, the student as comp_id, the subject
        // code as subject and the remark under t1.
        params.put("class_n", sscls);
        params.put("section_n", sstd);
        params.put("comp_id", stdid);
        // The staff id comes from the same TeacherDashboard field the list requests use.
        params.put("staff_id", TeacherDashboard.staffid);
        params.put("subject", ssub);
        params.put("t1", remark);

        return params;
    }

}
