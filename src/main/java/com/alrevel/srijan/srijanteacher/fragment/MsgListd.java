/*
 * Lists messages addressed to the signed-in staff member and lets the teacher answer one in a
 * dialog. onCreateView resets data1, posts the staff id to load the list and wires row clicks
 * straight away. A tap passes the staff id and the row's student id, text and message id to
 * ShowPopups. Its submit button sends them, with the typed reply, through uploadreply. A
 * successful reply finishes the hosting activity.
 */
package com.alrevel.srijan.srijanteacher.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.adapter.DoubtAdapters;
import com.alrevel.srijan.srijanteacher.model.LeaveModel;
import com.alrevel.srijan.srijanteacher.model.MsgList;
import com.alrevel.srijan.srijanteacher.model.Msgt;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class MsgListd extends Fragment {


    ListView lv;
    ArrayList<MsgList> data1;
    Context ctx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_msg_listd, container, false);
        ctx = getActivity();
        lv = v.findViewById(R.id.lv);
        // A fresh list per view keeps a reload from appending to rows already present.
        data1 = new ArrayList<>();
        getQuestions();
        // Set before any data has loaded. The list has no rows until the response installs the
        // adapter, and the adapter is built from data1, so every position falls within data1.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ShowPopups(TeacherDashboard.staffid,data1.get(position).getStd_id(),data1.get(position).getContent(),data1.get(position).getId());
            }
        });
        return v;
    }

    private void getQuestions() {

        ApiDataPoster apiDataPoster = new ApiDataPoster(ApiUrl.msglist,
                Msgt.class, new Response.Listener<Msgt>() {
            @Override
            public void onResponse(Msgt response) {

                // Either code "200" or message "Success" accepts the response. Otherwise the list
                // stays empty and the user is told so.
                if (response.getSuccess().equals("200") ||
                        response.getMessage().equals("Success")) {

                    MsgList ds[] = response.getMsgList();
                    for (int i = 0; i < ds.length; i++) {
                        // Seven fields are copied into a new MsgList. std_id and id are later read
                        // from these copies when a row is tapped.
                        MsgList template = new MsgList(ds[i].getSECTION_N(),
                                ds[i].getStd_id(),
                                ds[i].getDates(),
                                ds[i].getId(),
                                ds[i].getCLASS_N(),
                                ds[i].getContent(),
                                ds[i].getNAME());

                        data1.add(template);
                    }
                    final DoubtAdapters adapter = new DoubtAdapters(getContext(), data1);
                    lv.setAdapter(adapter);
                } else {
                    Toast.makeText(getContext(), "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getContext(), String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getQuestionParams());
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }
    private HashMap<String, String> getQuestionParams() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The staff id goes under the key "ints1".
        hashMap.put("ints1", TeacherDashboard.staffid);
        return hashMap;
    }

    /**
     * The three final parameters are captured by the submit listener; content is only displayed.
     */
    private void ShowPopups(final String teacherid,final String stdid, String content, final String qid) {

        try {
            LayoutInflater layoutInflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AlertDialog.Builder aBuilder = new AlertDialog.Builder(this.getContext());
            final View popupView = layoutInflater.inflate(R.layout.msgreply, null);
            final AlertDialog ad = aBuilder.create();
            // Keeps the keyboard down when the dialog opens, so it appears only after the reply
            // field is tapped.
            ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            ad.setView(popupView, 0, 0, 0, 0);
            ad.setCanceledOnTouchOutside(true);
            ad.setCancelable(true);
            ad.getWindow().getAttributes().gravity = Gravity.CENTER;

            final TextView question = popupView.findViewById(R.id.question);
            final EditText msg = popupView.findViewById(R.id.msg);
            final Button submit = popupView.findViewById(R.id.submit);

            question.setText(content);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an exactly empty string is rejected; text of spaces alone, e.g. "  ",
                    // is sent as a reply.
                    if(msg.getText().toString().equals(""))
                    {
                        Toast.makeText(ctx, "Please enter text", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The dialog is not dismissed here; the request runs in the background
                        // while it stays open.
                        uploadreply(teacherid,stdid,msg.getText().toString(),qid);
                    }
                }
            });
            aBuilder.setView(popupView);
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadreply(String teacherid, String stdid, String content, String qid) {

        ApiDataPoster apiDataPoster = new ApiDataPoster(ApiUrl.doubtreply,
                LeaveModel.class, new Response.Listener<LeaveModel>() {
            @Override
            public void onResponse(LeaveModel response) {

                if (response.getSuccess().equals("200") ||
                        response.getMessage().equals("Success")) {
                    Toast.makeText(getContext(), "Reply submitted", Toast.LENGTH_SHORT).show();
                    // On success the hosting activity is finished, rather than the list being
                    // refreshed.
                    getActivity().finish();

                } else {
                    // A response that is not accepted shows a generic toast and leaves the dialog
                    // open for another try.
                    Toast.makeText(getContext(), "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getContext(), String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getUploadParams(teacherid,stdid,content,qid));
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    /**
     * Four keys are sent. The reply text goes unchanged under "content", and qid is the tapped
     * row's id.
     */
    private HashMap<String, String> getUploadParams(String teacherid, String stdid, String content, String qid) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("teacher", teacherid);
        hashMap.put("stdid", stdid);
        hashMap.put("content",content);
        hashMap.put("qid", qid);
        return hashMap;
    }
}
