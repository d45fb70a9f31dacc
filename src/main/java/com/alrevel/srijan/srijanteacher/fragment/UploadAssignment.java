/*
 * A form where a teacher picks a submission date, class, section, subject and student, types an
 * assignment, and then either posts it to the server or passes the same values to a camera or
 * image-upload screen. Creating the view starts three list requests to one endpoint, told apart by
 * a types value, and each fills a spinner behind a placeholder row. Each spinner choice writes one
 * of the shared static selection fields. Class and section changes reload the student list, and
 * any change asks for the group name again once all four selections are set. Saving and attaching
 * run the same checks before posting or opening a chooser dialog.
 */
package com.alrevel.srijan.srijanteacher.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.adapter.StClassAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StSecAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StStudentAdapter;
import com.alrevel.srijan.srijanteacher.adapter.StSubjectAdapter;
import com.alrevel.srijan.srijanteacher.model.GroupName;
import com.alrevel.srijan.srijanteacher.model.GrpNameS;
import com.alrevel.srijan.srijanteacher.model.LeaveModel;
import com.alrevel.srijan.srijanteacher.model.StaffClassModel;
import com.alrevel.srijan.srijanteacher.model.Staffclass;
import com.alrevel.srijan.srijanteacher.model.Staffsection;
import com.alrevel.srijan.srijanteacher.model.StaffsectionModel;
import com.alrevel.srijan.srijanteacher.model.Staffsubject;
import com.alrevel.srijan.srijanteacher.model.StudentGroupListModel;
import com.alrevel.srijan.srijanteacher.model.StudentListGroup;
import com.alrevel.srijan.srijanteacher.model.Subjecthw;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.ApiUrl;
import com.alrevel.srijan.srijanteacher.utils.StartCameraA;
import com.alrevel.srijan.srijanteacher.utils.UploadImageA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * The fragment is its own click listener for the save and attach buttons, and onClick tells them
 * apart by view id.
 */
public class UploadAssignment extends Fragment implements View.OnClickListener  {
    /**
     * Today's year, zero-based month and day. They are read again on each tap of the date field
     * and used as the picker's starting date.
     */
    int yy, mm, dd;
    int tyy, tmm, tdd;
    /**
     * The picked date's zero-padded day and month and its year, joined into date2.
     */
    String yy1, tyy1, mm1, tmm1, dd1, tdd1;
    String mm2, tmm2, dd2, tdd2, yy2, tyy2;
    String scl_code;
    /**
     * date1 is today as d-M-yyyy without padding and is compared with the picked date on save.
     * date2 is the picked date as yyyy-MM-dd and is the form that gets sent.
     */
    String date1,date2,date3,date4;
    /**
     * Each spinner's listener reads the row at the selected position from the list that fed its
     * adapter, so positions in data1 to data4 line up with spinner positions.
     */
    Spinner st_class,st_student,st_sub,st_sec;
    /**
     * data1 to data3 start with a placeholder row at position 0. data4 has none.
     */
    ArrayList<Staffclass> data1;
    ArrayList<Staffsection> data2;
    ArrayList<Staffsubject> data3;
    ArrayList<StudentListGroup> data4;
    Button captureimage,savhwb;
    EditText grpname,title;
    Context ctx;
    String u_class,u_section;
    TextView grpnames,fdate;
    /**
     * These are public static, so they outlive this fragment and other classes can read them. They
     * hold the chosen class, section, subject code, student id and group id, and onCreateView
     * clears them on each new view.
     */
    public static String sscls,sstd,ssub,stdid,grpid;
    String teacherauto;

    /**
     * Looks up the views, wires the date field, buttons and spinners, and starts the class,
     * subject and section requests. Each list gets its placeholder row at once and its server rows
     * when its answer comes, in whatever order the answers arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upload_assignment, container, false);
        ctx = getActivity();
        // the selections of an earlier visit to this form are not this one's
        sscls = sstd = ssub = stdid = grpid = null;
        st_sub = view.findViewById(R.id.st_sub);
        st_sec = view.findViewById(R.id.st_sec);
        st_class = view.findViewById(R.id.st_class);
        st_student= view.findViewById(R.id.st_student);
        grpname= view.findViewById(R.id.grpname);
        title= view.findViewById(R.id.title);
        grpnames= view.findViewById(R.id.grpnames);
        savhwb=view.findViewById(R.id.savhwb);
        captureimage=view.findViewById(R.id.captureimage);
        fdate= view.findViewById(R.id.fdate);
        // Each tap reads today's date again, so date1 is always the day of the latest tap, and it
        // opens a picker that starts on today.
        fdate.setOnClickListener(new View.OnClickListener() {
            private DatePickerDialog datePickerDialog;
            public void onClick(View v) {
                // Get Current Date
                Calendar c = Calendar.getInstance();
                yy = c.get(Calendar.YEAR);
                mm = c.get(Calendar.MONTH);
                dd = c.get(Calendar.DAY_OF_MONTH);
                dd2 = Integer.toString(dd);
                // Calendar months are zero-based, hence the +1. No padding is added, and the
                // d-M-yyyy parse on save still accepts the result.
                mm2 = Integer.toString(mm + 1);
                yy2 = Integer.toString(yy);
                date1 = dd2 + "-" + mm2 + "-" + yy2;
                datePickerDialog = new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear , int dayOfMonth ) {
                        // The shown text is unpadded and is what save parses as the picked date,
                        // while date2 holds the padded form. For example, day 5 with monthOfYear 2
                        // shows 5-3-<year> and sets date2 to <year>-03-05.
                        fdate.setText(dayOfMonth  + "-"
                                + (monthOfYear + 1) + "-" + year);
                        dd1= checkDigit(dayOfMonth );
                        mm1= checkDigit(monthOfYear + 1);
                        yy1 = Integer.toString(year);
                        date2 = yy1 + "-" + mm1 + "-" + dd1;

                    }
                }, yy, mm, dd);
                // Hides the calendar view inside the picker dialog.
                datePickerDialog.getDatePicker().setCalendarViewShown(false);
                datePickerDialog.setTitle("please select date");
                datePickerDialog.show();
            }
        });
        savhwb.setOnClickListener(this);
        captureimage.setOnClickListener(this);
        // The lists must exist before the requests below start, since their callbacks append to
        // them.
        data1 = new ArrayList<Staffclass>();
        data2 = new ArrayList<Staffsection>();
        data3 = new ArrayList<Staffsubject>();
        data4 = new ArrayList<StudentListGroup>();
        getcls();
        getsub();
        getsec();
        st_sub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Subject lookups use the subject code; the placeholder's code is "0", which is
                // what the save and attach checks compare ssub with.
                ssub=data3.get(position).getS_code();
                // Every spinner change asks for the group name again using the latest values of
                // all four selections; while one is still null, none is asked for.
                getgrpname(sscls, sstd, stdid, ssub);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        st_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 gives the placeholder text "Select Class", which is not null. Save
                // and attach refuse it by comparing that text.
                sscls=data1.get(position).getS_class();
                // the students are those of the new class
                getstu();
                getgrpname(sscls, sstd, stdid, ssub);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        st_sec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 here gives "Select Section". Like the class placeholder, it is
                // refused on save by its text.
                sstd=data2.get(position).getS_section();
                getstu();
                getgrpname(sscls, sstd, stdid, ssub);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        st_student.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The student list has no placeholder row, so any selection gives an id taken from
                // a server row.
                stdid=data4.get(position).getCompid();
                getgrpname(sscls, sstd, stdid, ssub);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }
    /**
     * Adds the placeholder first so it stays at position 0, then asks for the teacher's classes
     * with types 1. On success each row's class name is appended and a new adapter is set. On an
     * unsuccessful answer no adapter is set, and on a network error a toast shows the error text.
     */
    private void getcls() {
        data1.add(new Staffclass("Select Class"));
        ApiDataPoster<StaffClassModel> request = new ApiDataPoster<>(
                ApiUrl.clsst,
                StaffClassModel.class,
                new Response.Listener<StaffClassModel>() {
                    @Override
                    public void onResponse(StaffClassModel response) {

                        // Either a 200 success code or a Success message is taken as success.
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {

                            Staffclass[] rows = response.getStaffclass();
                            for(int m=0;m<rows.length;m++) {
                                data1.add(new Staffclass(rows[m].getS_class()));
                            }
                            StClassAdapter stClassAdapter = new StClassAdapter(ctx, data1);
                            st_class.setAdapter(stClassAdapter);

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                getClassParams()
        );
        ApplicationApi.getRequestQueue().add(request);
    }
    /**
     * staffid is read from TeacherDashboard at the moment the request is built.
     */
    private HashMap<String, String> getClassParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", TeacherDashboard.staffid);
        params.put("types", "1");
        return params;
    }
    /**
     * Works the same way as getcls, but asks with types 2 and fills the section list.
     */
    private void getsec() {
        data2.add(new Staffsection("Select Section"));
        ApiDataPoster<StaffsectionModel> request = new ApiDataPoster<>(
                ApiUrl.clsst,
                StaffsectionModel.class,
                new Response.Listener<StaffsectionModel>() {
                    @Override
                    public void onResponse(StaffsectionModel response) {

                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {

                            Staffsection[] rows = response.getStaffsection();
                            for(int m=0;m<rows.length;m++) {
                                data2.add(new Staffsection(rows[m].getS_section()));
                            }
                            StSecAdapter stSecAdapter = new StSecAdapter(ctx, data2);
                            st_sec.setAdapter(stSecAdapter);

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                getSectionParams()
        );
        ApplicationApi.getRequestQueue().add(request);
    }
    private HashMap<String, String> getSectionParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", TeacherDashboard.staffid);
        params.put("types", "2");
        return params;
    }
    /**
     * Works the same way as getcls with types 3. The placeholder's code is "0", and each server
     * row keeps both its subject name and its code.
     */
    private void getsub() {
        data3.add(new Staffsubject("Select Subject","0"));
        ApiDataPoster<Subjecthw> request = new ApiDataPoster<>(
                ApiUrl.clsst,
                Subjecthw.class,
                new Response.Listener<Subjecthw>() {
                    @Override
                    public void onResponse(Subjecthw response) {
                        if(response.getSuccess().equals("200") || response.getMessage().equals("Success")){
                            Staffsubject[] rows=response.getStaffsubject();
                            for(int m=0;m < rows.length;m++) {
                                data3.add(new Staffsubject(rows[m].getS_subject(),rows[m].getS_code()));
                            }
                            StSubjectAdapter stSubjectAdapter = new StSubjectAdapter(ctx, data3);
                            st_sub.setAdapter(stSubjectAdapter);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getSubjectParams()
        );
        ApplicationApi.getRequestQueue().add(request);
    }
    private HashMap<String, String> getSubjectParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staff_id", TeacherDashboard.staffid);
        params.put("types", "3");
        return params;
    }
    /**
     * Empties the student spinner at once, then asks for the students of the current class and
     * section, keyed class_n and section_n.
     */
    private void getstu() {
        // the students listed so far are those of the class and section chosen before
        stdid = null;
        data4.clear();
        st_student.setAdapter(new StStudentAdapter(ctx, data4));
        if (sscls == null || sstd == null) {
            return; // the class or section list has not come yet
        }
        // These copies record which class and section this request was for, so the answer can be
        // compared with the selections current when it arrives.
        final String cls = sscls, sec = sstd;
        ApiDataPoster<StudentGroupListModel> request = new ApiDataPoster<>(
                ApiUrl.grpstu,
                StudentGroupListModel.class,
                new Response.Listener<StudentGroupListModel>() {
                    @Override
                    public void onResponse(StudentGroupListModel response) {
                        if (!cls.equals(sscls) || !sec.equals(sstd)) {
                            return; // the answer for a class or section chosen before
                        }
                        if(response.getSuccess().equals("200") || response.getMessage().equals("Success")){
                            StudentListGroup[] rows=response.getStudentListGroup();
                            // The list is cleared again so that a second answer for the same pair
                            // replaces the rows instead of adding to them.
                            data4.clear();
                            for(int m=0;m < rows.length;m++) {
                                // data4 has no placeholder row, so position 0 is a real student.
                                data4.add(new StudentListGroup(rows[m].getCompid(),rows[m].getName()));
                            }
                            StStudentAdapter stStudentAdapter = new StStudentAdapter(ctx, data4);
                            st_student.setAdapter(stStudentAdapter);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getStudentParams()
        );
        ApplicationApi.getRequestQueue().add(request);
    }
    /**
     * Called while getstu builds the request, after it has checked that both fields are non-null.
     */
    private HashMap<String, String> getStudentParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_n", sscls);
        params.put("section_n", sstd);
        return params;
    }
    /**
     * The parameters shadow the fields of the same names, so the method reads only its arguments.
     * It still writes the shared grpid field, which starts out null on every call.
     */
    private void getgrpname( String sscls, String sstd,String stdid, String ssub) {
        // no group until the class, section, student and subject lists have given all four
        grpnames.setText("");
        grpid = null;
        if (sscls == null || sstd == null || stdid == null || ssub == null) {
            return;
        }
        // Sends the four selections to the group-name endpoint. The answer fills the grpnames
        // label and grpid.
        ApiDataPoster<GrpNameS> request = new ApiDataPoster<>(
                ApiUrl.grpname,
                GrpNameS.class,
                new Response.Listener<GrpNameS>() {
                    @Override
                    public void onResponse(GrpNameS response) {
                        if(response.getSuccess().equals("200") || response.getMessage().equals("Success")){
                            GroupName[] rows=response.getGroupName();
                            // When several groups come back, each one overwrites the label and
                            // grpid, so the last group in the array wins. If the array is empty,
                            // no group is chosen.
                            for(int m=0;m < rows.length;m++) {
                                grpnames.setText( rows[m].getGROUP_NAME());
                                grpid= rows[m].getGrpid();
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getGroupNameParams( sscls, sstd, stdid, ssub)
        );
        ApplicationApi.getRequestQueue().add(request);
    }
    /**
     * ssub holds the subject code, not the name, even though it is sent under subject_name.
     */
    private HashMap<String, String> getGroupNameParams( String sscls, String sstd,String stdid, String ssub) {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_n", sscls);
        params.put("section_n", sstd);
        params.put("comp_id", stdid);
        params.put("subject_name", ssub);
        return params;
    }

    /**
     * Both buttons run five checks in the same order: date, subject, class, section, then
     * assignment text. Only the first failing check's toast is shown. The student and group are
     * not checked before the picked date is compared with date1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.savhwb:
                // "Submission Date" is treated as the unpicked text. Once a date has been picked,
                // the text has changed and date1 was set by that same tap, so the parse below has
                // a value.
                if(fdate.getText().toString().equals("Submission Date")){
                    Toast.makeText(ctx,"Please select date",Toast.LENGTH_SHORT).show();
                }else if(ssub == null || ssub.equals("0")){
                    Toast.makeText(ctx,"Please Select Subject",Toast.LENGTH_SHORT).show();
                }
               else if(sscls == null || sscls.equals("Select Class")){
                    Toast.makeText(ctx,"Please select class",Toast.LENGTH_SHORT).show();
                }else if(sstd == null || sstd.equals("Select Section")){
                    Toast.makeText(ctx,"Please select section",Toast.LENGTH_SHORT).show();
                }else if(grpname.getText().toString().equals("")){
                    Toast.makeText(ctx,"Please enter assigment",Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        // Both strings parse to midnight of their day, so picking today gives
                        // equal dates and is allowed. Only an earlier day is refused: with date1
                        // 10-6-<year> and a pick of 9-6-<year>, d2 is before d1 and the toast
                        // shows.
                        Date d1 = new SimpleDateFormat("dd-MM-yyyy").parse(date1);
                        Date d2 = new SimpleDateFormat("dd-MM-yyyy").parse(fdate.getText().toString());

                        if (d2.before(d1))
                        {
                            Toast.makeText(ctx,"Please select correct date",Toast.LENGTH_SHORT).show();
                            // date is before todays
                        }else {
                            // grpid fills both the g_type and groupname parameters, and string1 is
                            // sent empty. The date sent is date2 in yyyy-MM-dd form, not the fdate
                            // text.
                            uploadass(sscls,sstd,ssub,date2,title.getText().toString(),grpname.getText().toString(), grpid,grpid,stdid,"",TeacherDashboard.staffid);
                        }

                    } catch (ParseException e) {

                        // A parse failure only prints the stack trace. The user sees no message
                        // and nothing is sent.
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.captureimage:
                if(fdate.getText().toString().equals("Submission Date")){
                    Toast.makeText(ctx,"Please select date",Toast.LENGTH_SHORT).show();
                }else if(ssub == null || ssub.equals("0")){
                    Toast.makeText(ctx,"Please Select Subject",Toast.LENGTH_SHORT).show();
                }
                else if(sscls == null || sscls.equals("Select Class")){
                    Toast.makeText(ctx,"Please select class",Toast.LENGTH_SHORT).show();
                }else if(sstd == null || sstd.equals("Select Section")){
                    Toast.makeText(ctx,"Please select section",Toast.LENGTH_SHORT).show();
                }else if(grpname.getText().toString().equals("")){
                    Toast.makeText(ctx,"Please enter assigment",Toast.LENGTH_SHORT).show();
                }
                else {
                    try {

                        Date d1 = new SimpleDateFormat("dd-MM-yyyy").parse(date1);
                        Date d2 = new SimpleDateFormat("dd-MM-yyyy").parse(fdate.getText().toString());

                        if (d2.before(d1))
                        {
                            Toast.makeText(ctx,"Please select correct date",Toast.LENGTH_SHORT).show();

                            // date is before todays

                        }else {
                            // Instead of posting here, this opens a chooser that carries the same
                            // form values to a camera or upload screen.
                            ShowPopupWindow();
                        }
                    } catch (ParseException e) {

                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Builds a dialog from the popup layout with a camera choice and an upload choice. Each starts
     * its screen with the form values as extras, under the same keys the upload post uses. It then
     * closes the dialog and finishes the host activity, so the user does not come back to this
     * form. Back or a touch outside closes the dialog. Any exception while building it is printed
     * and no dialog appears.
     */
    private void ShowPopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater) ctx.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder helpBuilder = new AlertDialog.Builder(ctx);
            View layout = inflater.inflate(R.layout.popupchooseimage, null);
            final AlertDialog helpDialog  = helpBuilder.create();
            // Keeps the soft keyboard hidden while the dialog is open.
            helpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            helpDialog.setView(layout,0,0,0,0);
            helpDialog.setCanceledOnTouchOutside(true);
            helpDialog.setCancelable(true);
            WindowManager.LayoutParams layoutParams=helpDialog.getWindow().getAttributes();
            layoutParams.gravity= Gravity.CENTER;
            ImageView abm=layout.findViewById(R.id.abm);
            ImageView banking=layout.findViewById(R.id.banking);
            LinearLayout cams=layout.findViewById(R.id.cams);
            LinearLayout ups=layout.findViewById(R.id.ups);
            cams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras read the fields when the choice is tapped, so they carry the
                    // selections as they stand at that moment.
                    Intent intent=new Intent(ctx, StartCameraA.class);
                    intent.putExtra("sscls",sscls);
                    intent.putExtra("sstd",sstd);
                    intent.putExtra("ssub",ssub);
                    intent.putExtra("date2",date2);
                    intent.putExtra("h_title",title.getText().toString());
                    intent.putExtra("t1",grpname.getText().toString());
                    intent.putExtra("g_type",grpid);
                    intent.putExtra("groupname",grpid);
                    intent.putExtra("comp_id",stdid);
                    intent.putExtra("ints1",TeacherDashboard.staffid);
                    ctx.startActivity(intent);
                    helpDialog.dismiss();
                    getActivity().finish();
                }
            });
            ups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the same extras as the camera choice but starts the image-upload
                    // screen.
                    Intent intent=new Intent(ctx,UploadImageA.class);
                    intent.putExtra("sscls",sscls);
                    intent.putExtra("sstd",sstd);
                    intent.putExtra("ssub",ssub);
                    intent.putExtra("date2",date2);
                    intent.putExtra("h_title",title.getText().toString());
                    intent.putExtra("t1",grpname.getText().toString());
                    intent.putExtra("g_type",grpid);
                    intent.putExtra("groupname",grpid);
                    intent.putExtra("comp_id",stdid);
                    intent.putExtra("ints1",TeacherDashboard.staffid);
                    ctx.startActivity(intent);
                    helpDialog.dismiss();
                    getActivity().finish();

                }
            });

            helpBuilder.setView(layout);
            helpDialog.show();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes 07 while 12 stays 12.
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }
    /**
     * Posts the form to the assignment upload endpoint. The arguments are passed unchanged to
     * getUploadParams.
     */
    private void uploadass(String sscls, String sstd, String ssub,String date2, String title,String grpname, String grpid,String groupname,String stdid, String string1, String staffid) {
        ApiDataPoster<LeaveModel> request = new ApiDataPoster<>(
                ApiUrl.uass,
                LeaveModel.class,
                new Response.Listener<LeaveModel>() {
                    @Override
                    public void onResponse(LeaveModel response) {
                        // On success the user sees a confirmation toast. An answer that is neither
                        // a 200 code nor a Success message shows a generic error toast.
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {
                            Toast.makeText(ctx, "Assignment submitted", Toast.LENGTH_SHORT).show();
                            // The host activity closes only on success; on failure the form stays
                            // open so the user can try again.
                            // the user may have left the form before the answer came
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            Toast.makeText(ctx, "error", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ctx, String.valueOf(error), Toast.LENGTH_SHORT).show();

                    }
                }, getUploadParams(sscls, sstd, ssub,date2,title, grpname, grpid,groupname,stdid, string1, staffid)
        );
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * Each argument goes under one fixed key the server reads. Called from onClick, g_type and
     * groupname both receive grpid.
     */
    private HashMap<String, String> getUploadParams(String sscls, String sstd, String ssub,String date2, String title,String grpname, String grpid,String groupname,String stdid, String string1, String staffid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_n", sscls);
        params.put("section_n", sstd);
        params.put("subjectname", ssub);
        params.put("date2", date2);
        params.put("h_title", title);
        params.put("t1", grpname);
        params.put("g_type", grpid);
        params.put("groupname", groupname);
        params.put("comp_id", stdid);
        params.put("string1", string1);
        params.put("ints1", staffid);
        return params;
    }
}
