/*
 * Shows the staff member's entries of type "5" for the current day in a vertical RecyclerView.
 * onCreateView formats today's date into pdate, and getClassWork then posts the staff id, type and
 * date through the shared Volley queue. On an accepted response each detail is copied into data
 * and handed to ShowClassWorkAdapter; otherwise a toast reports that no data was found or shows
 * the error. HomeworkList uses the same endpoint and request shape and differs only in the type
 * value and adapter.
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
import com.alrevel.srijan.srijanteacher.adapter.ShowClassWorkAdapter;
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

public class ClassWorkList extends Fragment {

    RecyclerView homework;
    ArrayList<HomeWorkDetail> data;
    Context ctx;
    String pdate;

    public ClassWorkList() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_class_work_list, container, false);
        ctx = getActivity();
        homework = view.findViewById(R.id.homework);
        // The list is recreated with each view, so a new response does not append to rows from an
        // earlier one.
        data = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        SimpleDateFormat pdates = new SimpleDateFormat("yyyy-MM-dd");
        // Uses the device's default time zone and locale, so the value sent is the local calendar
        // day at the time the view is created, zero-padded as year-month-day.
        pdate = pdates.format(d);
        // Must run after pdate is set, because getClassWorkParams reads it when the request is built.
        getClassWork();

        return view;
    }

    private void getClassWork() {
        ApiDataPoster apiDataPoster = new
                ApiDataPoster(ApiUrl.clsst, ShowHomeWork.class, new Response.Listener<ShowHomeWork>() {
            @Override
            public void onResponse(ShowHomeWork response) {

                // Accepted when either the code is "200" or the message is "Success". An accepted
                // response with zero items still installs an empty adapter instead of showing the
                // toast.
                if (response.getSuccess().equals("200") ||
                        response.getMessage().equals("Success")) {

                    HomeWorkDetail ds[] = response.getHomeWorkDetail();
                    for (int i = 0; i < ds.length; i++) {
                        // Seven fields are copied, in constructor order, into a new
                        // HomeWorkDetail.
                        HomeWorkDetail template = new HomeWorkDetail(ds[i].getSubjectname(),
                                ds[i].getFilename(),
                                ds[i].getClass_n(),
                                ds[i].getH_title(),
                                ds[i].getDate1(),
                                ds[i].getT1(),
                                ds[i].getSection_n());

                        data.add(template);
                    }
                    final ShowClassWorkAdapter adapter = new ShowClassWorkAdapter(ctx, data);
                    homework.setAdapter(adapter);
                    // The RecyclerView draws nothing until a layout manager is set. Items stack
                    // top to bottom, not reversed.
                    homework.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
                } else {
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or parse failure shows Volley's error text and leaves the list empty.
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getClassWorkParams());
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    private HashMap<String, String> getClassWorkParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("staff_id", TeacherDashboard.staffid);
        // This is the only request value that differs from HomeworkList, which sends "4" to the
        // same endpoint.
        hashMap.put("types", "5");
        hashMap.put("date1", pdate);
        return hashMap;
    }
}
