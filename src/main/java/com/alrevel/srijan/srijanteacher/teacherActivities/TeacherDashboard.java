/*
 * Shows the teacher's home screen: a grid of thirteen feature tiles and a header with the
 * teacher's name and class-section. onCreate reads the saved login mobile number and shows a
 * blocking spinner. It then posts that number to the profile endpoint through Volley, and the
 * reply fills the header and the public static fields. The spinner is dismissed in the success,
 * failure and error callbacks. Tapping a tile opens the screen for its grid position, and the last
 * tile wipes the saved preferences and returns to login, so the tile order in list and the
 * position checks in the click handler must stay in step.
 */
package com.alrevel.srijan.srijanteacher.teacherActivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.adapter.TeacherDashboardGrid;
import com.alrevel.srijan.srijanteacher.loginpages.LoginActivity;
import com.alrevel.srijan.srijanteacher.model.DashBoardGridModel;
import com.alrevel.srijan.srijanteacher.model.TeacherDetail;
import com.alrevel.srijan.srijanteacher.model.TeacherProf;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class TeacherDashboard extends AppCompatActivity {
    TextView tname,classt;
    /**
     * Static, so these values belong to the class rather than this instance and stay readable
     * after this activity is gone. mobno is set in onCreate; the other five are set only by a
     * successful profile reply, so they stay null until one has arrived in this process.
     */
    public static String mobno,staffid,clss,secst,names,isclt;
    GridView dash;
    ProgressDialog progress;
    ArrayList<DashBoardGridModel> list;
    ArrayList<TeacherDetail> data;
    TeacherDashboardGrid adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_dashboard);

        // The login mobile number saved under "username" in "myprefs", or an empty string when
        // nothing is saved. It must be read before profiles() runs, because getProfileParams reads
        // it while the request is being built.
        mobno = getApplicationContext().getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("username", "");



        dash = findViewById(R.id.dash);
        tname = findViewById(R.id.tname);
        classt = findViewById(R.id.classt);
        list = new ArrayList<>();
        data = new ArrayList<>();
        progress = new ProgressDialog(TeacherDashboard.this);
        progress.setTitle("Fetching.....");
        progress.setMessage("Please Wait!!");
        progress.setCancelable(false);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner cannot be cancelled, so the screen stays blocked until a profile callback
        // dismisses it.
        progress.show();
        // The request is only queued here and answers later, so the grid below is built and shown
        // while the profile is still loading.
        profiles();
        // The order of these additions fixes the positions used in the click handler: index 0 is
        // Attendence and 12 is Logout. Adding or moving a tile means changing both places.
        list.add(new DashBoardGridModel("Attendence",R.drawable.ic_attendance));
        list.add(new DashBoardGridModel("Class Work",R.drawable.ic_classwork));
        list.add(new DashBoardGridModel("Home Work",R.drawable.ic_homework));
        list.add(new DashBoardGridModel("Assignment",R.drawable.ic_assignment));
        list.add(new DashBoardGridModel("Activities",R.drawable.ic_activities));
        list.add(new DashBoardGridModel("Remark",R.drawable.ic_remarks));
        list.add(new DashBoardGridModel("Class Detail",R.drawable.ic_classdetails));
        list.add(new DashBoardGridModel("Leave Application",R.drawable.ic_leaveapplication));
        list.add(new DashBoardGridModel("Gallery",R.drawable.ic_galleri));
        list.add(new DashBoardGridModel("Create Group",R.drawable.ic_cgrp));
        list.add(new DashBoardGridModel("Doubt List",R.drawable.ic_doubtlist));
        list.add(new DashBoardGridModel("Class Notification",R.drawable.ic_notification));
        list.add(new DashBoardGridModel("Logout",R.drawable.ic_power));
        adapter = new TeacherDashboardGrid(TeacherDashboard.this,list);
        dash.setAdapter(adapter);
        dash.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tile's index in list, so each branch opens the screen whose
                // title sits at that index.
                if(position==0)
                {
                    Intent i = new Intent(TeacherDashboard.this, AttendenceActivity.class);
                    startActivity(i);
                }
                else if (position==1)
                {
                    Intent i = new Intent(TeacherDashboard.this, ClassWorkActivity.class);
                    startActivity(i);
                }
                else if (position==2)
                {
                    Intent i = new Intent(TeacherDashboard.this, HomeworksActivity.class);
                    startActivity(i);
                }
                else if (position==3)
                {
                    Intent i = new Intent(TeacherDashboard.this, AssignmentActivity.class);
                    startActivity(i);
                }
                else if (position==4)
                {
                    Intent i = new Intent(TeacherDashboard.this, Activities.class);
                    startActivity(i);
                }
                else if (position==5)
                {
                    Intent i = new Intent(TeacherDashboard.this, RemarkActivity.class);
                    startActivity(i);
                }
                else if (position==6)
                {
                    Intent i = new Intent(TeacherDashboard.this, ClassDetail.class);
                    startActivity(i);
                }
                else if (position==7)
                {
                    Intent i = new Intent(TeacherDashboard.this, LeaveApplication.class);
                    startActivity(i);
                }
                else if (position==8)
                {
                    Intent i = new Intent(TeacherDashboard.this, GalleryActivity.class);
                    startActivity(i);
                }
                else if (position==12)
                {
                    // Logout: commit() writes the cleared preferences synchronously, so the saved
                    // username is gone before LoginActivity starts. finish() removes this
                    // dashboard from the back stack.
                    getApplicationContext().getSharedPreferences("myprefs", Context.MODE_PRIVATE).edit().clear().commit();
                    Intent i = new Intent(TeacherDashboard.this, LoginActivity.class);
                    startActivity(i);
                    finish();
                }

                else  if (position==9)
                {
                    // Positions 9 to 11 are checked after 12. The order of these else-if branches
                    // has no effect, because each one tests a different position.
                    Intent i = new Intent(TeacherDashboard.this, CreateGroup.class);
                    startActivity(i);
                }
                else if (position==10)
                {
                    Intent i = new Intent(TeacherDashboard.this, DoubtAns.class);
                    startActivity(i);
                }
                else if (position==11)
                {
                    Intent i = new Intent(TeacherDashboard.this, ClassNotifications.class);
                    startActivity(i);
                }

            }
        });
    }
    /**
     * Posts the mobile number to the profile endpoint. A reply whose success code is "200" or
     * whose message is "Success" counts as success, since either match is enough under ||. Each
     * returned TeacherDetail is then copied into data, and the first one feeds the header and the
     * static fields.
     */
    private void profiles() {

        ApiDataPoster request = new ApiDataPoster<>(ApiUrl.profile, TeacherProf.class, new Response.Listener<TeacherProf>() {
            @Override
            public void onResponse(TeacherProf response) {
                if (response.getSuccess().equals("200") || response.getMessage().equals("Success"))
                {
                    // The reply's array is copied field by field into new TeacherDetail objects
                    // appended to data. A second successful reply would append again, but only
                    // index 0 is ever read.
                    TeacherDetail obj[]=response.getTeacherDetail();
                    for (int i = 0;i<obj.length;i++)
                    {
                        data.add(new TeacherDetail(obj[i].getSTAFF_ID(),obj[i].getSTAFF_NAME(),obj[i].getFNAME(),obj[i].getDESIGNATION(),
                                obj[i].getMAX_QUALI(),obj[i].getDOB(),obj[i].getJOINING_DATE(),obj[i].getPRESENT_ADD(),obj[i].getPRESENT_CONTACT(),
                                obj[i].getEMAIL(), obj[i].getPHOTO(),obj[i].getPASS(),obj[i].getCT_CLASS(),obj[i].getCT_SEC(),obj[i].getIs_clt()
                                ));
                    }
                    tname.setText(data.get(0).getSTAFF_NAME());
                    // The header joins class and section with a hyphen; for example, class "5" and
                    // section "A" give "5-A".
                    classt.setText(data.get(0).getCT_CLASS()+"-"+data.get(0).getCT_SEC());
                    staffid = data.get(0).getSTAFF_ID();
                    clss = data.get(0).getCT_CLASS();
                    secst = data.get(0).getCT_SEC();
                    names = data.get(0).getSTAFF_NAME();
                    isclt = data.get(0).getIs_clt();
                    progress.dismiss();

                }
                else {
                    // A reply that fails the check leaves the header and static fields unchanged
                    // and only removes the spinner.
                    progress.dismiss();

                }
            }

        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                        // Failures delivered to the error listener close the spinner, then show
                        // the VolleyError's text in a short toast.
                        Toast.makeText(TeacherDashboard.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                getProfileParams()
        );
        ApplicationApi.getRequestQueue().add(request);
    }


    /**
     * Builds the form parameters for the profile call: a single entry, key "mobileno", holding the
     * value read from preferences, which may be empty.
     */
    private HashMap<String, String> getProfileParams() {

        HashMap<String, String> params = new HashMap<>();
        params.put("mobileno", mobno);
        return params;


    }
}
