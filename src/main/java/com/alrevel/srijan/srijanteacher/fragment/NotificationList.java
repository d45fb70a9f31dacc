/*
 * Loads the class notifications for the signed-in staff member and shows them in a ListView.
 * onCreateView resets the list and posts the staff id under "ints1" through the shared Volley
 * queue. The response listener copies each notification into data and installs
 * ClassNotificationAdapter. A rejected response changes nothing on screen, and a failed request
 * shows the error in a toast.
 */
package com.alrevel.srijan.srijanteacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.adapter.ClassNotificationAdapter;
import com.alrevel.srijan.srijanteacher.model.ClassNotification;
import com.alrevel.srijan.srijanteacher.model.ClassnotificationModel;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class NotificationList extends Fragment {

    ListView lv;
    ArrayList<ClassNotification> data;
    Context ctx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notification_list, container, false);
        ctx = getActivity();
        lv = v.findViewById(R.id.lv);
        // A new list for each view, so rows are not appended twice.
        data = new ArrayList<>();
        getNotifications(TeacherDashboard.staffid);
        return v;
    }

    private void getNotifications(String id) {
        ApiDataPoster apiDataPoster = new ApiDataPoster(ApiUrl.clsnotl, ClassnotificationModel.class, new Response.Listener<ClassnotificationModel>() {
            @Override
            public void onResponse(ClassnotificationModel response) {
                // Accepted when the code is "200" or the message is "Success". Otherwise the list
                // stays empty and no message is shown.
                if (response.getSuccess().equals("200") ||
                        response.getMessage().equals("Success")) {
                    ClassNotification ds[] = response.getClassNotification();
                    for (int i = 0; i < ds.length; i++) {
                        // Five fields are copied, in constructor order, into a new
                        // ClassNotification.
                        ClassNotification template = new ClassNotification(ds[i].getClassn(),
                                ds[i].getSection(),
                                ds[i].getDate1(),
                                ds[i].getTitle(),
                                ds[i].getContent());
                        data.add(template);
                    }
                    // The adapter is built only after all items are added, so it sees the full
                    // list.
                    final ClassNotificationAdapter adapter = new ClassNotificationAdapter(ctx, data);
                    lv.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getNotificationParams(id));
        // Returns at once; the view shows an empty list until Volley delivers the response.
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    private HashMap<String, String> getNotificationParams(String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ints1", id);
        return hashMap;
    }
}
