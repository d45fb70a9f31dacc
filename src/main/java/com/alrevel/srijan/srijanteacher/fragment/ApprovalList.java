/*
 * Shows the current staff member's leave applications. When the view is created it posts the staff
 * id to the leave list endpoint and, on a success answer, copies each returned application into
 * data and binds the list to the ListView through LeaveListAdapter. Any other answer, or a failed
 * request, shows a toast and leaves the list empty.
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
import com.alrevel.srijan.srijanteacher.adapter.LeaveListAdapter;
import com.alrevel.srijan.srijanteacher.model.LeaveListm;
import com.alrevel.srijan.srijanteacher.model.LeaveModels;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class ApprovalList extends Fragment {

    Context ctx;
    ListView lv;
    ArrayList<LeaveListm> data;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approval_list, container, false);
        ctx = getActivity();
        lv=view.findViewById(R.id.lv);

        // The list is remade on every view creation, so a returning view starts empty instead of
        // adding to old rows.
        data=new ArrayList<LeaveListm>();

        // The fetch runs each time the view is created, using the staff id held statically by
        // TeacherDashboard.
        getApplications(TeacherDashboard.staffid);

      return  view;
    }

    private void getApplications(String staffid) {

        ApiDataPoster request =new ApiDataPoster<>(ApiUrl.leavelist,
                LeaveModels.class, new Response.Listener<LeaveModels>()
        {
            @Override
            public void onResponse(LeaveModels response)
            {
                if (response.getSuccess().equals("200") || response.getMessage().equals("Success")){
                    LeaveListm[] item = response.getLeaveListm();
                    for (int i=0; i<item.length; i++) {
                        // Each returned entry is rebuilt from six of its fields: reason, submit
                        // date, comment, both leave dates and type.
                        data.add(new LeaveListm(item[i].getReason(),item[i].getSubdate(),item[i].getComment(),item[i].getDate2(),item[i].getDate1(),item[i].getType()));
                    }
                    LeaveListAdapter adp=new LeaveListAdapter(ctx,data);
                    // The adapter is set once, after every entry is added.
                    lv.setAdapter(adp);

                }else {
                    Toast.makeText(ctx, "No Data Found",Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // The error's text is shown and the list stays empty.
                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        },getApplicationParams(staffid));
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String,String> getApplicationParams(String staffid){
        HashMap<String, String> params = new HashMap<String, String>();
        // The staff id is the only parameter, sent under the key ints1.
        params.put("ints1", staffid);
        return params;
    }
}
