/*
 * Fetches the question-and-answer replies tied to the logged-in staff id and shows them in a list.
 * onCreateView builds the view, starts with an empty list and calls getReplies with the
 * dashboard's static staff id. getReplies posts the map from getReplyParams through the shared
 * request queue. An accepted reply copies each entry into the list and attaches a DoubtAdapter;
 * any other reply or a network error only shows a toast.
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
import com.alrevel.srijan.srijanteacher.adapter.DoubtAdapter;
import com.alrevel.srijan.srijanteacher.model.MsgReplyList;
import com.alrevel.srijan.srijanteacher.model.Msgstdlist;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class ReplyList extends Fragment {
    Context ctx;
    ListView lv;
    ArrayList<Msgstdlist> list;

    public ReplyList() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ctx=getActivity();
        View view = inflater.inflate(R.layout.fragment_reply_list, container, false);
        // The list is created anew on each view creation, so a rebuilt view starts empty instead
        // of adding to the rows of an earlier one.
        list = new ArrayList<>();
        lv = view.findViewById(R.id.lv);
        // The request starts as soon as the view exists; the ListView stays empty until the
        // reply's listener sets an adapter.
        getReplies(TeacherDashboard.staffid);
        return view;
    }

    private void getReplies(final String staffid) {
        ApiDataPoster<MsgReplyList> request = new ApiDataPoster<>(ApiUrl.msgr,
                MsgReplyList.class,
                new Response.Listener<MsgReplyList>() {
                    @Override
                    public void onResponse(MsgReplyList response) {
                        // Either check passing is enough: a reply whose success code is "200" is
                        // accepted even if its message differs, and the reverse.
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {
                            for (int i = 0; i < response.getMsgstdlist().length; i++) {
                                String answer=response.getMsgstdlist()[i].getAnswer();
                                String question=response.getMsgstdlist()[i].getQuestion();
                                String date=response.getMsgstdlist()[i].getDates();
                                String staffname=response.getMsgstdlist()[i].getStaffname();
                                // Only answer, question, date and staff name are copied into the
                                // new row, in the order this constructor takes them.
                                list.add(new Msgstdlist(answer,question,date,staffname));
                            }
                            // The adapter is set once, after the loop; an accepted reply with an
                            // empty array gives an empty list and no toast.
                            DoubtAdapter rl = new DoubtAdapter(ctx, list);
                            lv.setAdapter(rl);
                        } else {
                            Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The toast shows the error's string form, whatever the failure was.
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                getReplyParams(staffid));
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String,String> getReplyParams(String staffid) {
        HashMap<String,String> params = new HashMap<>();
        // The staff id is sent under the key "std_id"; this map holds that one key.
        params.put("std_id", staffid);

        return params;
    }
}
