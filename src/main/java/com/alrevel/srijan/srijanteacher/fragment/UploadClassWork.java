/*
 * Lets a teacher post a piece of classwork for one class, section and subject. On creation it
 * sends three POSTs to the same URL, with types 1, 2 and 3, to fill the class, section and subject
 * spinners; each list starts with a placeholder entry at index 0. The spinner choices go into the
 * public static fields sscls, sstd and ssub, and pdate holds today's date. The save button checks
 * these and the two text fields, then posts them with an empty file name. The image button runs
 * the same checks and opens a dialog that hands the values to a camera or upload activity as
 * intent extras, then finishes the host activity.
 */
package com.alrevel.srijan.srijanteacher.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.adapter.StClassAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StSecAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StSubjectAdapter;
import com.alrevel.srijan.srijanteacher.model.LeaveModel;
import com.alrevel.srijan.srijanteacher.model.StaffClassModel;
import com.alrevel.srijan.srijanteacher.model.Staffclass;
import com.alrevel.srijan.srijanteacher.model.Staffsection;
import com.alrevel.srijan.srijanteacher.model.StaffsectionModel;
import com.alrevel.srijan.srijanteacher.model.Staffsubject;
import com.alrevel.srijan.srijanteacher.model.Subjecthw;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;
import com.alrevel.srijan.srijanteacher.utils.StartCameraF;
import com.alrevel.srijan.srijanteacher.utils.UploadImageF;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class UploadClassWork extends Fragment implements View.OnClickListener {
    /**
     * Taken from getActivity() once in onCreateView and used by every toast, adapter and intent in
     * this class, including those built in network callbacks.
     */
    Context ctx;
    Spinner st_sub,st_sec,st_class;
    EditText hwdetail,hwtitle;
    /**
     * Each list backs one spinner's adapter, so a spinner position i is also index i here; index 0
     * is always the placeholder added before the network call.
     */
    ArrayList<Staffclass> data1;
    ArrayList<Staffsection> data2;
    ArrayList<Staffsubject> data3;
    Button captureimage,savhwb;
    /**
     * These are static, so they belong to the class rather than to one fragment instance;
     * onCreateView clears the three selections but sets pdate afresh each time.
     */
    public static String sscls,sstd,pdate,ssub;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_upload_class_work, container, false);
        ctx = getActivity();
        // the selections of an earlier visit to this form are not this one's
        sscls = sstd = ssub = null;
        st_sub=rootView.findViewById(R.id.st_sub);
        st_sec=rootView.findViewById(R.id.st_sec);
        st_class=rootView.findViewById(R.id.st_class);
        hwdetail=rootView.findViewById(R.id.hwdetail);
        hwtitle=rootView.findViewById(R.id.hwtitle);
        captureimage=rootView.findViewById(R.id.captureimage);
        savhwb=rootView.findViewById(R.id.savhwb);
        // The lists must exist before the three loaders run, because each loader adds its
        // placeholder synchronously before queuing its request.
        data1=new ArrayList<>();
        data2=new ArrayList<>();
        data3=new ArrayList<>();

        // The three requests are queued one after another but answered in any order; each response
        // only touches its own list and spinner, so the order does not matter.
        getcls();getsub();getsec();

        st_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The subject spinner stores the subject code, not its name; the placeholder's
                // code is "0", which onClick treats as no subject chosen.
                ssub= data3.get(i).getS_code();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The placeholder at index 0 carries the label "Select Class", and onClick rejects
                // that value, so picking the placeholder counts as no choice.
                sscls= data1.get(i).getS_class();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                sstd= data2.get(i).getS_section();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Date c = Calendar.getInstance().getTime();
        // The pattern gives a dash-separated date with a four-digit year and two-digit month and
        // day. It uses the device's default time zone, and the value is sent as date1.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        pdate = df.format(c);
        savhwb.setOnClickListener(this);
        captureimage.setOnClickListener(this);
        return rootView;
    }

    private void getcls() {
        // The placeholder is added before the request so it stays at index 0, and server rows
        // follow at 1..n. If the request fails, no adapter is ever set, sscls stays null and save
        // asks for a class.
        data1.add(new Staffclass("Select Class"));
        final ApiDataPoster request = new ApiDataPoster<StaffClassModel>(ApiUrl.clsst,StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel cl) {
                // A reply counts as success if the code is "200", or else if the message is
                // "Success"; the message is only read when the code is something other than "200".
                if (cl.getSuccess().equals("200") || cl.getMessage().equals("Success") ) {
                    Staffclass[] staffClasss=cl.getStaffclass();
                    // Only the class name is copied from each server row into a fresh object
                    // appended to data1.
                    for(int a=0;a<staffClasss.length;a++){ data1.add(new Staffclass(staffClasss[a].getS_class()));   }
                    StClassAdapter ld = new StClassAdapter(ctx, data1);
                    st_class.setAdapter(ld);
                } else {
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getClassParams());
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * All three lists come from the same URL; only the "types" value decides which list the server
     * returns: 1 for classes here, 2 for sections, 3 for subjects.
     */
    private HashMap<String, String> getClassParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("staff_id", TeacherDashboard.staffid);
        map.put("types", "1");
        return map;
    }

    /**
     * Same pattern as getcls, with "Select Section" as the placeholder and sstd fed by the
     * spinner.
     */
    private void getsec() {

        data2.add(new Staffsection("Select Section"));
        final ApiDataPoster request = new ApiDataPoster<StaffsectionModel>(ApiUrl.clsst,StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel cl) {
                if (cl.getSuccess().equals("200") || cl.getMessage().equals("Success") ) {
                    Staffsection[] staffsections=cl.getStaffsection();
                    for(int a=0;a<staffsections.length;a++){ data2.add(new Staffsection(staffsections[a].getS_section()));   }
                    StSecAdapter ld = new StSecAdapter(ctx, data2);
                    st_sec.setAdapter(ld);
                } else {
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getSectionParams());
        ApplicationApi.getRequestQueue().add(request);
    }

    private HashMap<String, String> getSectionParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("staff_id", TeacherDashboard.staffid);
        map.put("types", "2");
        return map;
    }

    private void getsub() {
        // The subject placeholder has the code "0", matching the ssub check in onClick.
        data3.add(new Staffsubject("Select Subject","0"));
        final ApiDataPoster request = new ApiDataPoster<Subjecthw>(ApiUrl.clsst,Subjecthw.class, new Response.Listener<Subjecthw>() {
            @Override
            public void onResponse(Subjecthw cl) {
                if (cl.getSuccess().equals("200") || cl.getMessage().equals("Success") ) {
                    Staffsubject[] staffsubjects=cl.getStaffsubject();
                    // Both the subject name and its code are kept; the spinner listener reads only
                    // the code.
                    for(int a=0;a<staffsubjects.length;a++){ data3.add(new Staffsubject(staffsubjects[a].getS_subject(),staffsubjects[a].getS_code()));   }
                    StSubjectAdapter ld = new StSubjectAdapter(ctx, data3);
                    st_sub.setAdapter(ld);
                } else {
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getSubjectParams());
        ApplicationApi.getRequestQueue().add(request);

    }

    private HashMap<String, String> getSubjectParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("staff_id", TeacherDashboard.staffid);
        map.put("types", "3");
        return map;
    }

    /**
     * The values arrive as arguments rather than being read from the static fields. From the save
     * button, pfn is always the empty string because no image is attached.
     */
    private void uploadClassWork(String scls,String sst,String ssub,String pdt,String hwt,String hwd,String pfn,String stid) {
        final ApiDataPoster request = new ApiDataPoster<LeaveModel>(ApiUrl.upcw,LeaveModel.class, new Response.Listener<LeaveModel>() {
            @Override
            public void onResponse(LeaveModel cl) {
                // On success it shows a toast and closes the host activity; any other reply only
                // shows a generic "error" toast and leaves the form filled in for another try.
                if (cl.getSuccess().equals("200") || cl.getMessage().equals("Success") ) {

                    Toast.makeText(ctx, "Classwork submitted", Toast.LENGTH_SHORT).show();
                    // Finishing the activity returns the user to the previous screen once the
                    // server has accepted the work.
                    // the user may have left the form before the answer came
                    if (getActivity() != null) {
                        getActivity().finish();
                    }

                } else  {
                    Toast.makeText(ctx, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getUploadParams(scls,sst,ssub,pdt,hwt,hwd,pfn,stid));
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * The server field names differ from the parameter names: the detail goes as "t1", the staff
     * id as "ints1" and the title as "h_title". The same three keys, plus date1, are reused as
     * intent extras in ShowPopupWindow.
     */
    private HashMap<String, String> getUploadParams(String scls,String sst,String ssub,String pdt,String hwt,String hwd,String fn,String sid) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("class_n",scls);
        map.put("section_n",sst);
        map.put("subject_n",ssub);
        map.put("date1",pdt);
        map.put("h_title",hwt);
        map.put("t1", hwd);
        map.put("filename",fn);
        map.put("ints1",sid);
        return map;
    }

    @Override
    public void onClick(View view) {
        // Both buttons run the same checks in the same order, and only the first failing check
        // shows a toast. For example, with no class chosen and an empty title, only "Please select
        // Class" appears.
        switch (view.getId()) {
            case R.id.savhwb:
                // A null value means the spinner never reported a selection, for example because
                // its list failed to load and it has no adapter.
                if(sscls == null || sscls.equals("Select Class")){Toast.makeText(ctx,"Please select Class",Toast.LENGTH_SHORT).show();}
                else if(sstd == null || sstd.equals("Select Section")){Toast.makeText(ctx,"Please select Section",Toast.LENGTH_SHORT).show();}
                else if(ssub == null || ssub.equals("0")){Toast.makeText(ctx,"Please select Subject",Toast.LENGTH_SHORT).show();}
                else if(hwtitle.getText().toString().equals("")){Toast.makeText(ctx,"Please enter Title",Toast.LENGTH_SHORT).show(); }
                else if(hwdetail.getText().toString().equals("")){Toast.makeText(ctx,"Please enter detail",Toast.LENGTH_SHORT).show(); }
                else {
                    // The empty string is the file name for classwork saved without an image.
                    uploadClassWork(sscls,sstd,ssub,pdate, hwtitle.getText().toString(),hwdetail.getText().toString(),"",TeacherDashboard.staffid);
                }
                break;
            case R.id.captureimage:
                if(sscls == null || sscls.equals("Select Class")){Toast.makeText(ctx,"Please select Class",Toast.LENGTH_SHORT).show();}
                else if(sstd == null || sstd.equals("Select Section")){Toast.makeText(ctx,"Please select Section",Toast.LENGTH_SHORT).show();}
                else if(ssub == null || ssub.equals("0")){Toast.makeText(ctx,"Please select Subject",Toast.LENGTH_SHORT).show();}
                else if(hwtitle.getText().toString().equals("")){Toast.makeText(ctx,"Please enter Title",Toast.LENGTH_SHORT).show(); }
                else if(hwdetail.getText().toString().equals("")){Toast.makeText(ctx,"Please enter detail",Toast.LENGTH_SHORT).show(); }
                else {
                    // The dialog is only offered once all five checks pass, so the next activity
                    // always gets non-placeholder selections and non-empty text.
                    ShowPopupWindow();
                }
                break;
        }
    }

    /**
     * Builds a chooser dialog from the popupchooseimage layout, in which the cams row opens the
     * camera activity and the ups row opens the image-upload activity. Any exception while
     * building or showing it is printed, and then no dialog appears.
     */
    private void ShowPopupWindow() {
        try {
            LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ctx);
            View newView = mInflater.inflate(R.layout.popupchooseimage, null);
            final AlertDialog adDialog = alertDialogBuilder.create();
            // Keeps the soft keyboard hidden while the dialog is up.
            adDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Sets the view with zero spacing on all four sides so the layout fills the dialog's
            // content area.
            adDialog.setView(newView, 0, 0, 0, 0);
            adDialog.setCanceledOnTouchOutside(true);
            adDialog.setCancelable(true);
            adDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            ImageView abmImage = newView.findViewById(R.id.abm);
            ImageView bankingImage = newView.findViewById(R.id.banking);
            LinearLayout camsLayout = newView.findViewById(R.id.cams);
            LinearLayout upsLayout = newView.findViewById(R.id.ups);
            camsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The form state travels as extras; the selections use the field names (sscls,
                    // sstd, ssub), while the date, title, detail and staff id use the server keys
                    // from getUploadParams.
                    Intent intent = new Intent(ctx, StartCameraF.class);
                    intent.putExtra("sscls", sscls );
                    intent.putExtra("sstd", sstd );
                    intent.putExtra("ssub", ssub );
                    intent.putExtra("date1", pdate );
                    intent.putExtra("h_title", hwtitle.getText().toString() );
                    intent.putExtra("t1", hwdetail.getText().toString() );
                    intent.putExtra("ints1", TeacherDashboard.staffid );
                    ctx.startActivity(intent);
                    adDialog.dismiss();
                    // Finishing the host activity removes the form from the back stack, so leaving
                    // the camera screen does not return to a half-used form.
                    getActivity().finish();
                }
            });
            upsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, UploadImageF.class);
                    intent.putExtra("sscls", sscls );
                    intent.putExtra("sstd", sstd );
                    intent.putExtra("ssub", ssub );
                    intent.putExtra("date1", pdate );
                    intent.putExtra("h_title", hwtitle.getText().toString() );
                    intent.putExtra("t1", hwdetail.getText().toString() );
                    intent.putExtra("ints1", TeacherDashboard.staffid );
                    // Same extras as the camera branch, so either activity receives identical form
                    // data.
                    ctx.startActivity(intent);
                    adDialog.dismiss();
                    getActivity().finish();

                }
            });
            alertDialogBuilder.setView(newView);
            adDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
