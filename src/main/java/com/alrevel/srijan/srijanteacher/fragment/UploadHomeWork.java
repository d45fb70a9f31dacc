/*
 * Lets a teacher pick a class, section and subject from three spinners, enter a homework title and
 * detail, and then either post it as text or go on to a photo step. On view creation, three
 * requests to the same endpoint fill the spinner lists; they differ only in their "types" value.
 * Each list starts with a placeholder, so spinner position 0 never holds server data. The spinner
 * listeners copy the chosen values into static fields, and onClick validates those fields before
 * it calls uploadhw or opens the image chooser. A successful text upload, and either photo choice,
 * finishes the host activity.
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
import com.alrevel.srijan.srijanteacher.utils.StartCamera;
import com.alrevel.srijan.srijanteacher.utils.UploadImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class UploadHomeWork extends Fragment implements View.OnClickListener {
    EditText hwtitle,hwdetail;
    Spinner st_sub,st_sec,st_class;
    Button captureimage,savhwb;
    /**
     * Holds the subject code of the current choice, not its display name. The placeholder row
     * carries the code "0", which onClick treats as no subject chosen.
     */
    public  static    String ssub;
    /**
     * Static, like the other selections, so the value outlives this fragment instance;
     * onCreateView clears all three before a new form starts.
     */
    public  static    String sscls;
    public  static    String sstd;
    /**
     * The host activity, captured once in onCreateView and used for every toast, adapter, dialog
     * and intent in this class, including those built in network callbacks.
     */
    Context ctx;
    /**
     * Backing lists for the class, section and subject spinners. Index i in each list is the item
     * at spinner position i, which the selection listeners rely on.
     */
    ArrayList<Staffclass>data1;
    ArrayList<Staffsection> data2;
    ArrayList<Staffsubject> data3;
    /**
     * Today's date as yyyy-MM-dd, fixed when the view is created. Both the text upload and the
     * photo screens send it as date1.
     */
    public  static   String pdate;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_upload_home_work, container, false);
        ctx=getActivity();
        // the selections of an earlier visit to this form are not this one's
        sscls = sstd = ssub = null;
        st_sub=view.findViewById(R.id.st_sub);
        st_sec=view.findViewById(R.id.st_sec);
        st_class=view.findViewById(R.id.st_class);
        hwdetail=view.findViewById(R.id.hwdetail);
        hwtitle=view.findViewById(R.id.hwtitle);
        captureimage=view.findViewById(R.id.captureimage);
        savhwb=view.findViewById(R.id.savhwb);
        // The lists are created before the fetches so that the placeholder each get method adds
        // lands at index 0.
        data1=new ArrayList<>();
        data2=new ArrayList<>();
        data3=new ArrayList<>();
        // The three requests are asynchronous and may finish in any order. Each one touches only
        // its own list and spinner, so the order does not matter.
        getcls();
        getsub();
        getsec();
        st_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting an adapter makes the spinner report position 0, so ssub first becomes
                // the placeholder code "0". Picking position 2, for example, stores the code of
                // the second subject the server returned.
                ssub=data3.get(position).getS_code();

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the class text itself. The placeholder row yields "Select Class", which
                // onClick rejects.
                sscls=data1.get(position).getS_class();

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the section text; position 0 gives "Select Section", which onClick
                // rejects.
                sstd=data2.get(position).getS_section();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Uses the device clock and default time zone. A form left open past midnight keeps the
        // earlier date.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        pdate = df.format(c);
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        savhwb.setOnClickListener(this);
        captureimage.setOnClickListener(this);
        return view;
    }

    /**
     * Fetches the classes for this staff member and binds them to the class spinner behind a
     * "Select Class" placeholder.
     */
    private void getcls() {
        // Added before the request is queued, so the placeholder stays first however many rows the
        // server returns.
        data1.add(new Staffclass( "Select Class"));
        ApiDataPoster<StaffClassModel> jsonRequest = new ApiDataPoster<StaffClassModel>(ApiUrl.clsst,
                StaffClassModel.class, new Response.Listener<StaffClassModel>() {
            @Override
            public void onResponse(StaffClassModel response) {
                // Either a "200" success code or a "Success" message is accepted. If neither
                // matches, the spinner never gets an adapter and sscls stays null, so save reports
                // "Please select Class".
                if (response.getSuccess().equals("200")||response.getMessage().equals("Success")) {
                    Staffclass[] serverResponse = response.getStaffclass();
                    for (int i = 0; i < serverResponse.length; i++) {
                        // Only the class text is copied into a new model object.
                        data1.add(new Staffclass(serverResponse[i].getS_class()));
                    }
                    StClassAdapter adapter = new StClassAdapter(ctx, data1);
                    st_class.setAdapter(adapter);
                } else {
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On a network or parse failure, the Volley error text is shown and the spinner is
                // again left without an adapter.
                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        }, getClassParams()
        );
        ApplicationApi.getRequestQueue().add(jsonRequest);
    }

    /**
     * Type "1" asks the shared clsst endpoint for classes; sections use "2" and subjects use "3".
     */
    private HashMap<String, String> getClassParams() {
        HashMap<String, String> params = new HashMap<>();
        // The staff id is read from the dashboard's static field when the request is built.
        params.put("staff_id", TeacherDashboard.staffid);
        params.put("types", "1");
        return params;
    }
    /**
     * Same flow as getcls, filling the section spinner behind a "Select Section" placeholder.
     */
    private void getsec() {
        data2.add(new Staffsection( "Select Section"));
        ApiDataPoster<StaffsectionModel> jsonRequest = new ApiDataPoster<StaffsectionModel>(ApiUrl.clsst,
                StaffsectionModel.class, new Response.Listener<StaffsectionModel>() {
            @Override
            public void onResponse(StaffsectionModel response) {
                if (response.getSuccess().equals("200")||response.getMessage().equals("Success")) {
                    Staffsection[] serverResponse = response.getStaffsection();
                    for (int i = 0; i < serverResponse.length; i++) {
                        data2.add(new Staffsection(serverResponse[i].getS_section()));
                    }
                    StSecAdapter adapter = new StSecAdapter(ctx, data2);
                    st_sec.setAdapter(adapter);
                } else {
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        }, getSectionParams()
        );
        ApplicationApi.getRequestQueue().add(jsonRequest);
    }

    private HashMap<String, String> getSectionParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", TeacherDashboard.staffid);
        params.put("types", "2");
        return params;
    }
    /**
     * Unlike the other two lists, each subject keeps both its display name and its code. The code
     * is what the listener stores and what gets sent.
     */
    private void getsub() {
        // The placeholder code "0" is the value onClick checks to detect that no subject was
        // chosen.
        data3.add(new Staffsubject( "Select Subject","0"));
        ApiDataPoster<Subjecthw> jsonRequest = new ApiDataPoster<Subjecthw>(ApiUrl.clsst,
                Subjecthw.class, new Response.Listener<Subjecthw>() {
            @Override
            public void onResponse(Subjecthw response) {
                if (response.getSuccess().equals("200")||response.getMessage().equals("Success")) {
                    Staffsubject[] serverResponse = response.getStaffsubject();
                    for (int i = 0; i < serverResponse.length; i++) {
                        data3.add(new Staffsubject(serverResponse[i].getS_subject(),serverResponse[i].getS_code()));
                    }
                    StSubjectAdapter adapter = new StSubjectAdapter(ctx, data3);
                    st_sub.setAdapter(adapter);
                } else {
                    Toast.makeText(ctx, "No Data Found", Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {

                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        }, getSubjectParams()
        );

        ApplicationApi.getRequestQueue().add(jsonRequest);
    }

    private HashMap<String, String> getSubjectParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", TeacherDashboard.staffid);
        params.put("types", "3");
        return params;
    }
    /**
     * Posts a text-only homework entry to the uphw endpoint. Each argument becomes one request
     * parameter through getUploadParams.
     */
    private void uploadhw(final String class_n, final String section_n, final String subject_n, final String date1, final String h_title,
                          final String t1, final String filename, final String ints1)
    {
        ApiDataPoster<LeaveModel> jsonRequest = new ApiDataPoster<LeaveModel>(ApiUrl.uphw, LeaveModel.class,
                new Response.Listener<LeaveModel>() {
                    @Override
                    public void onResponse(LeaveModel response) {
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {
                            Toast.makeText(ctx, "Homework submitted", Toast.LENGTH_SHORT).show();
                            // On success the host activity is closed, which also removes this
                            // fragment.
                            // the user may have left the form before the answer came
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            // The server answered without success. The form stays open with its
                            // input, so the user can press save again.
                            Toast.makeText(ctx, "error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error also leaves the form as it was.
                Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getUploadParams(class_n, section_n, subject_n, date1, h_title, t1, filename, ints1)
        );
        ApplicationApi.getRequestQueue().add(jsonRequest);
    }

    /**
     * The keys are the field names the server receives. filename is passed through as given, and
     * the save button passes an empty string because no image goes with that upload.
     */
    private HashMap<String, String> getUploadParams(String class_n, String section_n, String subject_n, String date1, String h_title,
                                                   String t1, String filename, String ints1) {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_n", class_n);
        params.put("section_n",  section_n);
        params.put("subject_n",  subject_n);
        params.put("date1", date1);
        params.put("h_title", h_title);
        params.put("t1",  t1);
        params.put("filename", filename);
        params.put("ints1", ints1);
        return params;
    }

    @Override
    public void onClick(View v) {
        // Save and image capture run the same checks in the same order (class, section, subject,
        // title, detail) and show only the first failing message. Until each spinner has reported
        // a selection the matching static field is null, which counts as not chosen.
        switch (v.getId()) {
            case R.id.savhwb:
                if(sscls == null || sscls.equals("Select Class")){
                    Toast.makeText(ctx, "Please select Class", Toast.LENGTH_SHORT).show();
                }else{
                    if(sstd == null || sstd.equals("Select Section")){
                        Toast.makeText(ctx,"Please select Section",Toast.LENGTH_SHORT).show();
                    }else{
                        if(ssub == null || ssub.equals("0")){
                            Toast.makeText(ctx, "Please select Subject", Toast.LENGTH_SHORT).show();
                        }else{
                            if (hwtitle.getText().toString().equals("")){
                                Toast.makeText(ctx, "Please enter Title", Toast.LENGTH_SHORT).show();
                            }else{
                                if(hwdetail.getText().toString().equals("")){
                                    Toast.makeText(ctx, "Please enter detail",Toast.LENGTH_SHORT).show();
                                }else{
                                    // Class and section are sent as their display text and the
                                    // subject as its code; ints1 carries the staff id.
                                    uploadhw(sscls ,sstd ,ssub , pdate, hwtitle.getText().toString(), hwdetail.getText().toString(),
                                            "", TeacherDashboard.staffid);
                                }
                            }
                        }
                    }
                }
                break;

            case R.id.captureimage:
                if(sscls == null || sscls.equals("Select Class")){
                    Toast.makeText(ctx, "Please select Class", Toast.LENGTH_SHORT).show();
                }else{
                    if(sstd == null || sstd.equals("Select Section")){
                        Toast.makeText(ctx,"Please select Section",Toast.LENGTH_SHORT).show();
                    }else{
                        if(ssub == null || ssub.equals("0")){
                            Toast.makeText(ctx, "Please select Subject", Toast.LENGTH_SHORT).show();
                        }else{
                            if (hwtitle.getText().toString().equals("")){
                                Toast.makeText(ctx, "Please enter Title", Toast.LENGTH_SHORT).show();
                            }else{
                                if(hwdetail.getText().toString().equals("")){
                                    Toast.makeText(ctx, "Please enter detail",Toast.LENGTH_SHORT).show();
                                }else{
                                    // Instead of uploading here, this hands the validated form to
                                    // whichever photo screen the popup offers.
                                    ShowPopupWindow();
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

    }
    /**
     * Shows a cancellable, centred dialog offering to take a photo or pick an existing one. Either
     * choice starts the matching activity with the form values, then dismisses the dialog and
     * finishes the host activity.
     */
    private void ShowPopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
            View dialogLayout = inflater.inflate(R.layout.popupchooseimage, null);
            final AlertDialog dialog = alertDialog.create();
            // Keeps the soft keyboard hidden while the dialog is up.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The custom layout is placed with zero spacing on every side.
            dialog.setView(dialogLayout, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            ImageView abm = dialogLayout.findViewById(R.id.abm);
            ImageView bnk = dialogLayout.findViewById(R.id.banking);
            LinearLayout takePhoto = dialogLayout.findViewById(R.id.cams);
            LinearLayout uploadPhoto = dialogLayout.findViewById(R.id.ups);
            takePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i=new Intent(ctx, StartCamera.class);
                    // The extras carry the validated selections and the typed text. The date,
                    // title, detail and staff id keys match the parameter names uploadhw sends.
                    i.putExtra("sscls",sscls);
                    i.putExtra("sstd",sstd);
                    i.putExtra("ssub",ssub);
                    i.putExtra("date1",pdate);
                    i.putExtra("h_title",hwtitle.getText().toString());
                    i.putExtra("t1",hwdetail.getText().toString());
                    i.putExtra("ints1",TeacherDashboard.staffid);
                    ctx.startActivity(i);
                    dialog.dismiss();
                    // The form closes once the camera screen is launched, so from here on its
                    // values live only in the intent extras.
                    getActivity().finish();
                }
            });
            uploadPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same extras and the same closing steps as the camera option, but this opens
                    // the screen for choosing an existing image.
                    Intent i=new Intent(ctx,UploadImage.class);
                    i.putExtra("sscls",sscls);
                    i.putExtra("sstd",sstd);
                    i.putExtra("ssub",ssub);
                    i.putExtra("date1",pdate);
                    i.putExtra("h_title",hwtitle.getText().toString());
                    i.putExtra("t1",hwdetail.getText().toString());
                    i.putExtra("ints1",TeacherDashboard.staffid);
                    ctx.startActivity(i);
                    dialog.dismiss();
                    getActivity().finish();
                }
            });

            alertDialog.setView(dialogLayout);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
