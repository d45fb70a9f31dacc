/*
 * Lets a teacher pick a class and a section from two spinners and lists the activities recorded
 * for that pair. On view creation it posts two requests to the same class and section endpoint,
 * one per spinner; each answer fills its list behind a placeholder first entry and only then sets
 * the spinner's adapter. Picking a class only stores its name in sscls. Picking a section stores
 * it in sstd, empties the activity list and, once both are real choices, posts a third request
 * whose answer fills data3 and the ListView. The stored picks are static fields, so they are
 * shared by every instance of this fragment.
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
import com.alrevel.srijan.srijanteacher.adapter.ActivitesAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StClassAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StSecAdapter;
import com.alrevel.srijan.srijanteacher.model.ActiviesModels;
import com.alrevel.srijan.srijanteacher.model.ActivityList;
import com.alrevel.srijan.srijanteacher.model.StaffClassModel;
import com.alrevel.srijan.srijanteacher.model.Staffclass;
import com.alrevel.srijan.srijanteacher.model.Staffsection;
import com.alrevel.srijan.srijanteacher.model.StaffsectionModel;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivitiesList extends Fragment{

    Context ctx;
    /**
     * Static, so a pick made in one instance stays visible to any later one; sscls is null until
     * the class spinner reports its first selection.
     */
    public static String stdid,sstd,sscls,ssub;
    Spinner st_class,st_sec;
    ListView lvs;
    /**
     * data1 and data2 back the spinners and each hold a placeholder at index 0, so a spinner
     * position maps straight onto a list index; data3 holds the activities shown in lvs.
     */
    ArrayList<Staffclass> data1;
    ArrayList<Staffsection> data2;
    ArrayList<ActivityList> data3;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activities_list, container, false);
        ctx = getActivity();
        st_sec=view.findViewById(R.id.st_sec);
        st_class=view.findViewById(R.id.st_class);
        lvs=view.findViewById(R.id.lvs);
        // The lists are made before the requests go out, because the placeholders and the response
        // callbacks add to them.
        data1=new ArrayList<Staffclass>();
        data2=new ArrayList<Staffsection>();
        data3=new ArrayList<ActivityList>();


       // Both requests are sent at once and may answer in either order; each fills only its own
       // spinner, so neither depends on the other.
       getcls();
       getsec();


         st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only stores the class; a class change alone does not refresh the activity
                    // list, since the section listener does the fetch.
                    sscls = data1.get(position).getS_class();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


        // A section pick, including the placeholder at index 0 that a spinner usually selects when
        // its adapter is first set, clears the list and fetches activities for the stored class
        // and section, once both are real choices.
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sstd = data2.get(position).getS_section();
                // The list is detached and emptied before any fetch, so rows of the previous pair
                // never mix with new ones and a placeholder pick leaves the list blank.
                lvs.setAdapter(null);
                data3.clear();
                if (sscls != null && !sscls.equals("Select Class") && !sstd.equals("Select Section")) {
                    getActivities(sscls, sstd);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }

    private void getcls() {
        // The placeholder goes in before the request, so it stays at index 0 ahead of the fetched
        // classes; e.g. an answer with classes A and B gives Select Class, A, B.
        data1.add(new Staffclass("Select Class"));
        ApiDataPoster request =new ApiDataPoster<>(ApiUrl.clsst,
                StaffClassModel.class, new Response.Listener<StaffClassModel>()
        {
            @Override
            public void onResponse(StaffClassModel response)
            {
                // Accepted when either the code is "200" or the message is "Success"; any other
                // answer shows a No Data Found toast and the spinner gets no adapter.
                if (response.getSuccess().equals("200") || response.getMessage().equals("Success")){
                    Staffclass[] item = response.getStaffclass();
                    for (int i=0; i<item.length; i++) {
                        // Only the class name of each returned entry is copied, into a new
                        // Staffclass.
                        data1.add(new Staffclass(item[i].getS_class()));
                    }
                    StClassAdapter adp=new StClassAdapter(ctx,data1);
                    // The adapter is set only once the whole list is built, so the spinner offers
                    // every class at once.
                    st_class.setAdapter(adp);

                }else {
                    Toast.makeText(ctx, "No Data Found",Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A failed request shows the error's text in a toast; the spinner is left without
                // an adapter and offers no choices.
                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        },getClassParams());
        ApplicationApi.getRequestQueue().add(request);

    }

    /**
     * types "1" asks ApiUrl.clsst for classes, and getSectionParams sends "2" to the same URL for
     * sections.
     */
    private HashMap<String,String> getClassParams(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("staff_id", TeacherDashboard.staffid);
        params.put("types", "1");
        return params;
    }

    private void getsec() {
        // The section listener compares picks against this exact text, so the two strings must
        // match for the placeholder to be skipped.
        data2.add(new Staffsection("Select Section"));
        ApiDataPoster request =new ApiDataPoster<>(ApiUrl.clsst,
                StaffsectionModel.class, new Response.Listener<StaffsectionModel>()
        {
            @Override
            public void onResponse(StaffsectionModel response)
            {
                if (response.getSuccess().equals("200") || response.getMessage().equals("Success")){
                    Staffsection[] item = response.getStaffsection();
                    for (int i=0; i<item.length; i++) {
                        // Only the section name of each returned entry is copied.
                        data2.add(new Staffsection(item[i].getS_section()));
                    }
                   StSecAdapter adp=new StSecAdapter(ctx,data2);
                   st_sec.setAdapter(adp);

                }else {
                    Toast.makeText(ctx, "No Data Found",Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        },getSectionParams());
        ApplicationApi.getRequestQueue().add(request);

    }

    private HashMap<String,String>getSectionParams(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("staff_id", TeacherDashboard.staffid);
        params.put("types", "2");
        return params;
    }

    /**
     * The parameters shadow the static fields of the same names, so the request carries the values
     * passed in at call time.
     */
    private void getActivities(final String sscls, String sstd) {
        ApiDataPoster request =new ApiDataPoster<>(ApiUrl.activitylist,
                ActiviesModels.class, new Response.Listener<ActiviesModels>()
        {
            @Override
            public void onResponse(ActiviesModels response)
            {
                // Each answer appends to data3, which the section listener emptied just before
                // this request.
                if (response.getSuccess().equals("200") || response.getMessage().equals("Success")){
                    ActivityList[] item = response.getActivityList();
                    for (int i=0; i<item.length; i++) {
                        // Keeps only the date, event name and remarks of each returned entry.
                        data3.add(new ActivityList(item[i].getDate1(),item[i].getEventname(),item[i].getRemarks()));
                    }
                    ActivitesAdapter adp=new ActivitesAdapter(ctx,data3);
                    // A new adapter is made for each answer, since lvs was detached when the
                    // section changed.
                    lvs.setAdapter(adp);

                }else {
                    // The list stays empty here, as it was cleared before the request.
                    Toast.makeText(ctx, "No Data Found",Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A failed fetch shows the error text and leaves the list blank.
                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        },getActivityParams(sscls,sstd));
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * Sends the class and section for the activity query.
     */
    private HashMap<String,String> getActivityParams(String sscls,String sstd){
        HashMap<String, String> params = new HashMap<String, String>();
        // Only class and section are sent, under class_n and section_n; no staff id goes with this
        // query.
        params.put("class_n", sscls);
        params.put("section_n", sstd);

        return params;
    }

}
