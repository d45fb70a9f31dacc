/*
 * Posts a notice with a title and body for the class and section held in the teacher dashboard's
 * static fields, stamped with the date the view was created. The save button checks the title and
 * then the detail, showing only the first missing one, before queueing the request. The request
 * reads the text fields when it is built, and a successful reply finishes the host activity.
 */
package com.alrevel.srijan.srijanteacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.LeaveModel;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class UploadNotification extends Fragment implements View.OnClickListener {
    EditText hwtitle,hwdetail;
    Button savhwb;
    /**
     * Date of view creation as yyyy-MM-dd, from the device clock, sent as date1.
     */
    String fDate;
    Context ctx;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ctx=getContext();
        View view =inflater.inflate(R.layout.fragment_upload_notification, container, false);
       hwtitle=view.findViewById(R.id.hwtitle);
        hwdetail=view.findViewById(R.id.hwdetail);
        savhwb=view.findViewById(R.id.savhwb);
        Date cdate = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        fDate = df.format(cdate);
        savhwb.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.savhwb:
                // Only an exact empty string is rejected; text made only of spaces passes.
                if(hwtitle.getText().toString().equals("")){
                    Toast.makeText(ctx,"Please enter title",Toast.LENGTH_SHORT).show();
                }
                else {
                    if(hwdetail.getText().toString().equals("")){
                        Toast.makeText(ctx,"Please enter detail",Toast.LENGTH_SHORT).show();
                    }else{
                        uploadNotification();
                    }

                }
                break;
                default:
                    break;

        }

    }
    private void uploadNotification()
    {
        // Posts to the clsnot endpoint with the same response model and success test as the
        // homework upload.
        ApiDataPoster<LeaveModel> jsonRequest = new ApiDataPoster<LeaveModel>(ApiUrl.clsnot,
                LeaveModel.class, new Response.Listener<LeaveModel>() {
            @Override
            public void onResponse(LeaveModel response) {
                if (response.getSuccess().equals("200")||response.getMessage().equals("Success")) {
                    Toast.makeText(ctx, "Activity submitted", Toast.LENGTH_SHORT).show();
                    // Finishing the host activity on success also discards this fragment, so a
                    // second submit from the same screen cannot occur.
                    // the user may have left the form before the answer came
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    // On a reply without success, the form stays open with its text for another
                    // try.
                    Toast.makeText(ctx, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        }, getUploadParams()
        );
        ApplicationApi.getRequestQueue().add(jsonRequest);
    }

    private HashMap<String, String> getUploadParams() {
        HashMap<String, String> params = new HashMap<>();
        // Class and section are not chosen on this screen. They come from the dashboard's static
        // fields as they are when the request is built.
        params.put("classn", TeacherDashboard.clss);
        params.put("secn",  TeacherDashboard.secst);
        params.put("date1", fDate);
        // Title and content are read from the fields here, at the moment the request is created.
        params.put("htitle",  hwtitle.getText().toString());
        params.put("content",hwdetail.getText().toString());
        params.put("tid", TeacherDashboard.staffid);
        return params;
    }
}
