/*
 * Lets a teacher pick a class, then a section, then a student, and lists the remarks recorded for
 * that student. Class and section lists are fetched at once from one endpoint, told apart by
 * "types", each with a placeholder first row. A change of class or section stores the choice in a
 * static field and calls getstu, which empties the student and remark lists and refetches students
 * for the pair. Picking a student stores its id and calls getRemarks. Student and remark replies
 * check that the selection still matches before touching the lists, so a late reply for an earlier
 * choice is ignored.
 */
package com.alrevel.srijan.srijanteacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.adapter.RemarkAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StClassAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StSecAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StStudentAdapter;
import com.alrevel.srijan.srijanteacher.model.RemarkListModel;
import com.alrevel.srijan.srijanteacher.model.StaffClassModel;
import com.alrevel.srijan.srijanteacher.model.Staffclass;
import com.alrevel.srijan.srijanteacher.model.Staffsection;
import com.alrevel.srijan.srijanteacher.model.StaffsectionModel;
import com.alrevel.srijan.srijanteacher.model.StudentGroupListModel;
import com.alrevel.srijan.srijanteacher.model.StudentListGroup;
import com.alrevel.srijan.srijanteacher.model.StudentListRemarks;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class StudentRemarksSee extends Fragment {
    Context ctx;
    Spinner st_sec,st_class,st_student;
    /**
     * Class rows for the class spinner; index 0 is the placeholder, so indices match spinner
     * positions.
     */
    ArrayList<Staffclass> data1;
    /**
     * The current class, section and student id. Being static they outlive the fragment, and
     * onCreateView does not reset them.
     */
    public static String sscls,sstd,ssub,stdid;
    /**
     * Section rows for the section spinner, with the placeholder at index 0.
     */
    ArrayList<Staffsection> data2;
    /**
     * Students of the current class and section; the student spinner's adapter is built from this
     * list, so positions match.
     */
    ArrayList<StudentListGroup> data4;
    /**
     * Remarks of the current student, shown through lvs; cleared whenever the student, class or
     * section changes.
     */
    ArrayList<StudentListRemarks> data3;
    ListView lvs;

    public StudentRemarksSee() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_remarks_see, container, false);
        ctx=getActivity();
        st_sec=view.findViewById(R.id.st_sec);
        st_class=view.findViewById(R.id.st_class);
        st_student=view.findViewById(R.id.st_student);
        lvs=view.findViewById(R.id.lvs);
        data1=new ArrayList<>();
        data2=new ArrayList<>();
        data3=new ArrayList<>();
        data4=new ArrayList<>();
        // Both requests go out together and may answer in either order; getstu sends nothing until
        // each list has set its field.
        getcls();
        getsec();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select Class" placeholder, so this can hold that text and is
                // sent as is. The students are those of the new class.
                sscls = data1.get(position).getS_class();
                getstu();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives the "Select Section" placeholder text, which is stored and sent
                // like a real section.
                sstd = data2.get(position).getS_section();
                // A new section makes the listed students out of date, so they are refetched for
                // the pair.
                getstu();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        st_student.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The student list has no placeholder row, so position 0 is already a real
                // student.
                stdid = data4.get(position).getCompid();
                // Old remarks go before the new request, so the list never shows one student's
                // remarks under another's name while waiting.
                lvs.setAdapter(null);
                data3.clear();
                getRemarks(sscls,sstd,stdid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }
    private void getcls() {
        // The placeholder goes in before the request, so the server's classes follow from index 1.
        data1.add(new Staffclass("Select Class"));
        ApiDataPoster<StaffClassModel> request = new ApiDataPoster<>(ApiUrl.clsst,
                StaffClassModel.class,
                new Response.Listener<StaffClassModel>() {
                    @Override
                    public void onResponse(StaffClassModel response) {
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {
                            for (int i = 0; i < response.getStaffclass().length; i++) {
                                String stclass = response.getStaffclass()[i].getS_class();
                                data1.add(new Staffclass(stclass));
                            }
                            // The adapter is set once all rows are added; the spinner then selects
                            // position 0, which fires the class listener with the placeholder
                            // text.
                            StClassAdapter clsAdapter = new StClassAdapter(ctx, data1);
                            st_class.setAdapter(clsAdapter);

                        } else {
                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                getClassParams());
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String,String> getClassParams() {
        HashMap<String,String> params = new HashMap<>();
        params.put("staff_id", TeacherDashboard.staffid);
        // "types" "1" is what sets this request apart from the section request, which posts to the
        // same URL with "2".
        params.put("types", "1");

        return params;
    }

    private void getsec() {
        // Placeholder at index 0 so spinner positions match data2 indices.
        data2.add(new Staffsection("Select Section"));
        ApiDataPoster<StaffsectionModel> request = new ApiDataPoster<>(ApiUrl.clsst,
                StaffsectionModel.class,
                new Response.Listener<StaffsectionModel>() {
                    @Override
                    public void onResponse(StaffsectionModel response) {
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {
                            for (int i = 0; i < response.getStaffsection().length; i++) {
                                String stsec = response.getStaffsection()[i].getS_section();
                                data2.add(new Staffsection(stsec));
                            }
                            StSecAdapter secAdapter = new StSecAdapter(ctx, data2);
                            // Setting the adapter selects position 0, firing the section listener
                            // and so a first call of getstu.
                            st_sec.setAdapter(secAdapter);

                        } else {
                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                getSectionParams());
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String,String> getSectionParams() {
        HashMap<String,String> params = new HashMap<>();
        params.put("staff_id", TeacherDashboard.staffid);
        // The same URL as the class request; only this value differs.
        params.put("types", "2");

        return params;
    }
    /**
     * Runs on every class or section change, once both lists have given a class and a section.
     */
    private void getstu() {
        // the students listed so far are those of the class and section chosen before
        stdid = null;
        // The student spinner gets an empty adapter over the cleared list, so no student of the
        // old pair stays shown.
        data4.clear();
        st_student.setAdapter(new StStudentAdapter(ctx, data4));
        lvs.setAdapter(null);
        data3.clear();
        if (sscls == null || sstd == null) {
            return; // the class or section list has not come yet
        }
        // The pair is kept in finals so the reply can compare it with the selection current when
        // it arrives.
        final String cls = sscls, sec = sstd;
        ApiDataPoster<StudentGroupListModel> request = new ApiDataPoster<>(ApiUrl.grpstu,
                StudentGroupListModel.class,
                new Response.Listener<StudentGroupListModel>() {
                    @Override
                    public void onResponse(StudentGroupListModel response) {
                        // Compared by value: choosing section A, then B, then A again makes the
                        // first A reply match once more, and the clear below keeps two matching
                        // replies from doubling the rows.
                        if (!cls.equals(sscls) || !sec.equals(sstd)) {
                            return; // the answer for a class or section chosen before
                        }
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {
                            // drop students of a previously selected section
                            data4.clear();
                            // The list is rebuilt from the reply's id and name only.
                            for (int i = 0; i < response.getStudentListGroup().length; i++) {
                                String compid = response.getStudentListGroup()[i].getCompid();
                                String name = response.getStudentListGroup()[i].getName();
                                data4.add(new StudentListGroup(compid, name));
                            }
                            StStudentAdapter stusAdapter = new StStudentAdapter(ctx, data4);
                            // The new adapter selects position 0, so the first student's remarks
                            // load without a tap.
                            st_student.setAdapter(stusAdapter);

                        } else {
                            // On a refused reply the student list stays empty from the clear at
                            // the start.
                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                getStudentParams());
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String,String> getStudentParams() {
        HashMap<String,String> params = new HashMap<>();
        // Reads the static fields when called; getstu calls it only after its null check, so both
        // values are set.
        params.put("class_n", sscls);
        params.put("section_n", sstd);
        return params;
    }
    /**
     * Posts class, section, student and staff id; the reply is checked against the student id
     * alone.
     */
    private void getRemarks(final String cls, final String sec,final String std) {
        ApiDataPoster<RemarkListModel> request = new ApiDataPoster<>(ApiUrl.remarklist,
                RemarkListModel.class,
                new Response.Listener<RemarkListModel>() {
                    @Override
                    public void onResponse(RemarkListModel response) {
                        // After a class or section change stdid is null, so a pending remark reply
                        // for any student is dropped.
                        if (!std.equals(stdid)) {
                            return; // the remarks of a student chosen before
                        }
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {
                            // Rows are appended; data3 was cleared by the student listener before
                            // this request went out.
                            for (int i = 0; i < response.getStudentListRemarks().length; i++) {
                                String sub = response.getStudentListRemarks()[i].getSubjectname();
                                String name = response.getStudentListRemarks()[i].getName();
                                String date = response.getStudentListRemarks()[i].getDate1();
                                String remark = response.getStudentListRemarks()[i].getT1();
                                data3.add(new StudentListRemarks(sub, name, date,remark));
                            }
                            // The adapter is set after the loop; an empty array gives an empty
                            // list and no toast.
                            RemarkAdapter rl = new RemarkAdapter(ctx, data3);
                            lvs.setAdapter(rl);
                        } else {
                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                getRemarkParams(cls,sec,std));
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String, String> getRemarkParams(String cls,String sec,String std) {
        HashMap<String,String> params = new HashMap<>();
        params.put("class_n", cls);
        params.put("section_n", sec);
        params.put("student_id", std);
        // The staff id comes from the dashboard's static field at call time.
        params.put("staff_id", TeacherDashboard.staffid);
        return params;
    }
}
