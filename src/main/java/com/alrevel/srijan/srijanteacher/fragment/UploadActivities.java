/*
 * A form for posting an activity with a title and a detail to a chosen class and section. Class
 * and section spinners fill from one endpoint, told apart by "types", each with a placeholder
 * first row, and their listeners store the choice in static fields that are reset on each view
 * creation. The save button runs onClick's checks in order, and only when all pass does
 * uploadActivity post class, section, title and detail. An accepted reply shows a toast and closes
 * the host activity; any other reply or an error leaves the form as it was.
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
import com.alrevel.srijan.srijanteacher.model.LeaveModel;
import com.alrevel.srijan.srijanteacher.model.StaffClassModel;
import com.alrevel.srijan.srijanteacher.model.Staffclass;
import com.alrevel.srijan.srijanteacher.model.Staffsection;
import com.alrevel.srijan.srijanteacher.model.StaffsectionModel;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class UploadActivities extends Fragment implements View.OnClickListener {
    Context ctx;
    Spinner st_sec,st_class;
    ArrayList<Staffclass> data1;
    /**
     * Current class, section and today's date; static, so they are shared by all instances of this
     * form.
     */
    public static String sscls,sstd,ssub,pdate;
    ArrayList<Staffsection> data2;
    EditText hwtitle,hwdetail;
    Button captureimage,savhwb;
    public UploadActivities() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_activities, container, false);
        ctx=getActivity();
        // the selections of an earlier visit to this form are not this one's
        sscls = sstd = null;
        st_sec=view.findViewById(R.id.st_sec);
        st_class=view.findViewById(R.id.st_class);
        hwdetail=view.findViewById(R.id.hwdetail);
        hwtitle=view.findViewById(R.id.hwtitle);
        captureimage=view.findViewById(R.id.captureimage);
        savhwb=view.findViewById(R.id.savhwb);
        data1=new ArrayList<>();
        data2=new ArrayList<>();
        getcls();
        getsec();
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder at position 0 is stored as its text; onClick rejects that text
                // like null.
                sscls = data1.get(position).getS_class();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Likewise, position 0 stores "Select Section", which onClick refuses.
                sstd = data2.get(position).getS_section();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // pdate is today's date as a four-digit year, two-digit month and two-digit day joined by
        // hyphens, fixed when the view is created.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        pdate = df.format(c);
        // Only the save button is given this fragment as its click listener; onClick still checks
        // the id.
        savhwb.setOnClickListener(this);
        return view;
    }

    private void getcls() {
        // Placeholder first, so the server's classes start at index 1 and spinner positions match
        // data1 indices.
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
                            // Setting the adapter selects position 0, firing the class listener
                            // with the placeholder text.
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
        // "types" "1" sets this request apart from the section request to the same URL, which uses
        // "2".
        params.put("types", "1");

        return params;
    }

    private void getsec() {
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
                            // Setting the adapter selects position 0 and stores the placeholder in
                            // sstd.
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
        params.put("types", "2");

        return params;
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and only the first failure is shown: with a class chosen, the
        // section still on its placeholder and an empty title, only the section toast appears.
        if (v.getId()==R.id.savhwb){
            if (sscls == null || sscls.equals("Select Class")){
                Toast.makeText(ctx, "Please select Class", Toast.LENGTH_SHORT).show();
            }else if (sstd == null || sstd.equals("Select Section")){
                Toast.makeText(ctx, "Please select Subject", Toast.LENGTH_SHORT).show();
            }else  if (hwtitle.getText().toString().equals("")){
                Toast.makeText(ctx, "Please enter Title", Toast.LENGTH_SHORT).show();
            }else  if (hwdetail.getText().toString().equals("")){
                Toast.makeText(ctx, "Please enter detail", Toast.LENGTH_SHORT).show();
            }else{
                // Title and detail are read once here and passed on as strings; later edits do not
                // change this request.
                uploadActivity(sscls, sstd, hwtitle.getText().toString(), hwdetail.getText().toString());
            }
        }
    }

    /**
     * The reply is parsed as LeaveModel only for its success code and message.
     */
    private void uploadActivity(final String cls, final String sec, final String hwtitle, final String details) {
        ApiDataPoster<LeaveModel> request = new ApiDataPoster<>(ApiUrl.upactivity,
                LeaveModel.class,
                new Response.Listener<LeaveModel>() {
                    @Override
                    public void onResponse(LeaveModel response) {
                        // Either the code "200" or the message "Success" alone is enough to count
                        // as accepted.
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {
                            Toast.makeText(ctx, "Activity submitted", Toast.LENGTH_SHORT).show();
                            // Closes the whole host activity, not just this fragment, after a
                            // successful post; there is none if the user left the form before the
                            // reply.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }


                        } else {
                            // A refused reply leaves every field filled, so pressing save again
                            // resends the same values.
                            Toast.makeText(ctx, "error", Toast.LENGTH_SHORT).show();

                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The toast shows the error's string form.
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                getUploadParams(cls, sec, hwtitle, details));
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String,String> getUploadParams(String cls,String sec,String hwtitle, String details) {
        HashMap<String,String> params = new HashMap<>();
        // Title is sent as "eventname" and detail as "remarks"; the map holds only these four
        // keys.
        params.put("class_n", cls);
        params.put("section_n", sec);
        params.put("eventname", hwtitle);
        params.put("remarks", details);


        return params;
    }
}
