/*
 * Fetches the assignments posted for the signed-in staff member and lists them, opening a detail
 * dialog when a row is tapped. onCreateView resets the backing list and starts one POST through
 * the shared Volley queue, keyed by TeacherDashboard.staffid. The view is returned at once and
 * stays empty until the response arrives. On an accepted response the listener copies each item
 * into data1, installs the adapter and only then wires row clicks, so a click position indexes the
 * same list the adapter shows. ShowPopups builds the dialog from six fields of the tapped row.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.adapter.AssignmentAdapter;
import com.alrevel.srijan.srijanteacher.model.Assignment;
import com.alrevel.srijan.srijanteacher.model.AssignmentModel;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class AssignmentList extends Fragment {

    ListView lv;
    ArrayList<Assignment> data1;
    Context ctx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_assignment_list, container, false);
        ctx = getActivity();
        lv = v.findViewById(R.id.assn);
        // A fresh list each time the view is created keeps a new response from appending to rows
        // loaded for an earlier view.
        data1 = new ArrayList<>();
        getAssignments(TeacherDashboard.staffid);
        return v;
    }

    private void getAssignments(String id) {
        ApiDataPoster apiDataPoster = new ApiDataPoster(ApiUrl.uassl, AssignmentModel.class, new Response.Listener<AssignmentModel>() {
            @Override
            public void onResponse(AssignmentModel response) {
                // A response counts as accepted when either the success code is "200" or the
                // message is "Success"; for example, code "500" with message "Success" still fills
                // the list. Any other response is ignored without a message and the list stays
                // empty.
                if (response.getSuccess().equals("200") ||
                        response.getMessage().equals("Success")) {
                    Assignment ds[] = response.getAssignment();
                    for (int i = 0; i < ds.length; i++) {
                        // All thirteen fields are copied, in constructor order, into a new
                        // Assignment that both the adapter and the click handler read.
                        Assignment template = new Assignment(ds[i].getENTRY_NO(),
                                ds[i].getCLASS_N(),
                                ds[i].getSECTION_N(),
                                ds[i].getSUBJECT_NAME(),
                                ds[i].getDATE1(),
                                ds[i].getDATE2(),
                                ds[i].getH_TITLE(),
                                ds[i].getT1(),
                                ds[i].getG_TYPE(),
                                ds[i].getGROUP_NAME(),
                                ds[i].getCOMP_ID(),
                                ds[i].getSTRING1(),
                                ds[i].getINTs1());
                        data1.add(template);
                    }
                    final AssignmentAdapter adapter = new AssignmentAdapter(getContext(), data1);
                    lv.setAdapter(adapter);
                    // Clicks are wired only on an accepted response. The row's T1 becomes the
                    // dialog body, STRING1 the attachment value and H_TITLE the heading.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ShowPopups(data1.get(position).getSUBJECT_NAME(),
                                    data1.get(position).getT1(),
                                    data1.get(position).getDATE1(),
                                    data1.get(position).getDATE2(),
                                    data1.get(position).getSTRING1(),
                                    data1.get(position).getH_TITLE());
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            // A failed request leaves the list empty and says why.
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getAssignmentParams(id));
        // Queuing the request returns immediately; the listeners above run later, once Volley
        // delivers the result.
        ApplicationApi.getRequestQueue().add(apiDataPoster);
    }

    /**
     * The staff id is sent under the single key "ints1".
     */
    private HashMap<String, String> getAssignmentParams(String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ints1", id);
        return hashMap;
    }

    private void ShowPopups(String sub, String content, String date1, String date2, final String docs, String head) {

        try {
            LayoutInflater layoutInflater = (LayoutInflater) this.ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AlertDialog.Builder aBuilder = new AlertDialog.Builder(this.ctx);
            final View popupView = layoutInflater.inflate(R.layout.assignmentpopup, null);
            final AlertDialog ad = aBuilder.create();
            // Keeps the soft keyboard hidden when the dialog opens.
            ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Zero spacing on all four sides lets the popup layout fill the dialog without extra
            // padding.
            ad.setView(popupView, 0, 0, 0, 0);
            ad.setCanceledOnTouchOutside(true);
            ad.setCancelable(true);
            ad.getWindow().getAttributes().gravity = Gravity.CENTER;

            final TextView subject = popupView.findViewById(R.id.sub);
            final TextView description = popupView.findViewById(R.id.content);
            final TextView dates1 = popupView.findViewById(R.id.dates1);
            final TextView date2s = popupView.findViewById(R.id.dates2);
            final TextView download = popupView.findViewById(R.id.downloads);
            final TextView heading = popupView.findViewById(R.id.heading);

            subject.setText(sub);
            description.setText(content);
            // The labelled submission line shows date2, while the second date view shows date1
            // without a label.
            dates1.setText("Submission Date: " +date2);
            date2s.setText(date1);
            heading.setText(head);
            // An empty docs string hides the download label but keeps its space in the layout,
            // because the code uses INVISIBLE rather than GONE.
            if (!docs.equals("")) {
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            } else {
                download.setVisibility(View.INVISIBLE);
            }

            aBuilder.setView(popupView);
            ad.show();
        } catch (Exception e) {
            // If building or showing the dialog throws, for instance when a null field reaches the
            // equals check, the exception is only printed and no dialog appears.
            e.printStackTrace();
        }
    }
}
