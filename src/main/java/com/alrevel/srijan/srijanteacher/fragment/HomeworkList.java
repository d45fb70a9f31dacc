/*
 * Shows the staff member's entries of type "4" for the current day in a vertical RecyclerView.
 * onCreateView stores today's date in pdate before getHomework posts the staff id, type and date
 * through the shared Volley queue. An accepted response has each detail copied into data and bound
 * through ShowHomeWorkAdapter. A rejected response shows a "No Data Found" toast, and a failed
 * request shows the error text. The request matches ClassWorkList except for the type value and
 * adapter.
 */
package com.alrevel.srijan.srijanteacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.adapter.ShowHomeWorkAdapter;
import com.alrevel.srijan.srijanteacher.model.HomeWorkDetail;
import com.alrevel.srijan.srijanteacher.model.ShowHomeWork;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class HomeworkList extends Fragment {

    RecyclerView homework;
    ArrayList<HomeWorkDetail> data;
    Context ctx;
    String pdate;

    public HomeworkList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_homework_list, container, false);
        ctx = getActivity();
        homework = view.findViewById(R.id.homework);
        // A new list per view keeps a second response from stacking onto rows already shown.
        data = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        SimpleDateFormat pdates = new SimpleDateFormat("yyyy-MM-dd");
        // The date comes from the device clock in its default zone, padded to a fixed width, e.g.
        // month 3 becomes "03".
        pdate = pdates.format(d);
        // Must run after pdate is set, because getHomeworkParams reads it when the request is built.
        getHomework();

        return view;
    }

    private void getHomework() {
        ApiDataPoster apiDataPoster = new
                ApiDataPoster(ApiUrl.clsst, ShowHomeWork.class, new Response.Listener<ShowHomeWork>() {
            @Override
            public void onResponse(ShowHomeWork response) {

                // Either code "200" or message "Success" is enough to accept the response. An
                // empty detail array then yields an empty list with no toast.
                if (response.getSuccess().equals("200") ||
                        response.getMessage().equals("Success")) {

                    HomeWorkDetail ds[] = response.getHomeWorkDetail();
                    for (int i = 0; i < ds.length; i++) {
                        // The seven fields are copied in the order the HomeWorkDetail constructor
                        // expects.
                        HomeWorkDetail template = new HomeWorkDetail(ds[i].getSubjectname(),
                                ds[i].getFilename(),
                                ds[i].getClass_n(),
                                ds[i].getH_title(),
                                ds[i].getDate1(),
                                ds[i].getT1(),
                                ds[i].getSection_n());

                        data.add(template);
                    }
                    final ShowHomeWorkAdapter adapter = new ShowHomeWorkAdapter(ctx, data);
                    homework.setAdapter(adapter);
                    // Without a layout manager the RecyclerView would show no items. Rows run top
                    // to bottom.
                    homework.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
                } else {
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Volley's error text is shown as is, and the list stays empty.
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getHomeworkParams());
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    private HashMap<String, String> getHomeworkParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("staff_id", TeacherDashboard.staffid);
        // Type "4" is the only request value that separates this fragment's data from
        // ClassWorkList's.
        hashMap.put("types", "4");
        hashMap.put("date1", pdate);
        return hashMap;
    }

}
