/*
 * Collects a leave application: a reason, a comment and a from and to date chosen through two date
 * picker dialogs, then posts them with the staff id. Each picker shows the chosen date on its
 * TextView as day/month/year and stores a zero-padded year-month-day copy in date2 or date4, the
 * strings that are later parsed and sent. Submit checks the fields in a fixed order and reports
 * only the first gap, rejects a to date earlier than the from date, and otherwise posts the
 * request. A success answer closes the host activity, as Cancel does at once.
 */
package com.alrevel.srijan.srijanteacher.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ApplicationForm extends Fragment  implements View.OnClickListener {
    Context ctx;
    TextView tdate,fdate;
    EditText reason,impcom;
    Button submit,cancel;
    int tyy,tmm,tdd,yy,mm,dd;
    /**
     * Shared between the date callbacks and onClick; date2 and date4 stay null until a date is
     * picked in the matching dialog, while date1 and date3 only hold today's date as
     * day/month/year.
     */
    String tyy1,tyy2,tdd1,tdd2,tmm1,tmm2,date1,date2,date3,date4,dd1,dd2,mm1,mm2,yy1,yy2,u_class,u_section,scl_code,teacherauto;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_application_form, container, false);
        ctx = getActivity();

        fdate=view.findViewById(R.id.fdate);
        tdate=view.findViewById(R.id.tdate);
        reason=view.findViewById(R.id.reason);
        impcom=view.findViewById(R.id.impcom);
        submit=view.findViewById(R.id.submit);
        cancel=view.findViewById(R.id.cancel);

        // Submit and Cancel share this fragment's onClick and are told apart by view id; the date
        // fields get their own listeners.
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        fdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date is read on every tap and the dialog opens on it; Calendar.MONTH is
                // zero based, hence the +1 in the text, e.g. month index 2 shows as 3.
                Calendar cal = Calendar.getInstance();
                yy = cal.get(Calendar.YEAR);
                mm = cal.get(Calendar.MONTH);
                dd = cal.get(Calendar.DAY_OF_MONTH);
                dd2 = Integer.toString(dd);
                mm2 = Integer.toString(mm + 1);
                yy2 = Integer.toString(yy);
                date1=dd2+"/"+mm2+"/"+yy2;
                DatePickerDialog d = new DatePickerDialog(ctx,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int selectedYear,
                                                  int selctedMonth, int selectedDay) {
                                // The shown text is unpadded while date2 is padded: day 5, month
                                // index 2 and year Y show as 5/3/Y, and date2 becomes Y-03-05.
                                fdate.setText(selectedDay + "/" + (selctedMonth + 1) + "/" + selectedYear);
                                dd1 = checkDigit(selectedDay);
                                mm1 = checkDigit(selctedMonth + 1);
                                yy1 = Integer.toString(selectedYear);
                                date2 = yy1 + "-" + mm1 + "-" + dd1;
                            }
                        }, yy, mm, dd);
                // Hides the calendar part of the picker, leaving its day, month and year fields.
                d.getDatePicker().setCalendarViewShown(false);
                d.setTitle("please select date");
                d.show();
                tdate.requestFocus();
            }
        });



        tdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the from-date picker but fills tdate and date4; date4 is what submit
                // compares against date2.
                Calendar cal = Calendar.getInstance();
                tyy = cal.get(Calendar.YEAR);
                tmm = cal.get(Calendar.MONTH);
                tdd = cal.get(Calendar.DAY_OF_MONTH);
                tdd2 = Integer.toString(tdd);
                tmm2 = Integer.toString(tmm + 1);
                tyy2 = Integer.toString(tyy);

                date3=tdd2+"/"+tmm2+"/"+tyy2;

                DatePickerDialog d = new DatePickerDialog(ctx,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int selectedYear,
                                                  int selctedMonth, int selectedDay) {
                                tdate.setText(selectedDay + "/" + (selctedMonth + 1) + "/" + selectedYear);
                                tdd1 = checkDigit(selectedDay);
                                tmm1 = checkDigit(selctedMonth + 1);
                                tyy1 = Integer.toString(selectedYear);
                                date4 = tyy1 + "-" + tmm1 + "-" + tdd1; }
                        }, tyy, tmm, tdd);
                d.getDatePicker().setCalendarViewShown(false);
                d.setTitle("please select date");
                d.show();
            }
        });


        return view;
    }

    /**
     * Pads one-digit values with a leading zero, e.g. 7 gives "07" and 12 gives "12"; here it
     * receives days and months from the picker callbacks.
     */
    public String checkDigit(int number) {

        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit:
                // Checks run in the order reason, comment, from date, to date, and only the first
                // gap is reported; a date counts as missing while its TextView's text still equals
                // From Date or To Date.
                if (reason.getText().toString().equals("")){
                    Toast.makeText(ctx, "Please Enter Reason", Toast.LENGTH_SHORT).show();
                }
                else if (impcom.getText().toString().equals("")){
                    Toast.makeText(ctx, "Please Enter comment", Toast.LENGTH_SHORT).show();
                }else if(fdate.getText().toString().equals("From Date")){
                    Toast.makeText(ctx, "Please Select from date", Toast.LENGTH_SHORT).show();
                }
                else if(tdate.getText().toString().equals("To Date")){
                    Toast.makeText(ctx, "Please Select to date", Toast.LENGTH_SHORT).show();
                }
                else {
                    try {
                        // date2 and date4 are built as year-month-day
                        Date fromDate = new SimpleDateFormat("yyyy-MM-dd").parse(date2);
                        Date toDate = new SimpleDateFormat("yyyy-MM-dd").parse(date4);
                        // before is strict, so equal dates pass: a one-day leave with the same
                        // from and to date is accepted.
                        boolean ans = toDate.before(fromDate);
                        if (ans){
                            Toast.makeText(ctx, "Please select correct date", Toast.LENGTH_SHORT).show();
                        }
                        else {
                             // Sends the padded year-month-day strings, not the shown ones, with
                             // type fixed at "1".
                             uploadLeave(TeacherDashboard.staffid,reason.getText().toString(),date2,date4,impcom.getText().toString(),"1");
                        }
                    } catch (ParseException e) {
                        // A ParseException is only printed, so the tap then shows nothing to the
                        // user.
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.cancel:
                // Cancel closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
        }


    }

    private void uploadLeave(String staffid, String reason, String fromDate, String toDate, String comment, String type) {
        ApiDataPoster request =new ApiDataPoster<>(ApiUrl.leaveapp,
                LeaveModel.class, new Response.Listener<LeaveModel>()
        {
            @Override
            public void onResponse(LeaveModel response)
            {
                // Any other answer shows a plain error toast and leaves the form filled in for
                // another try.
                if (response.getSuccess().equals("200") || response.getMessage().equals("Success")){
                    Toast.makeText(ctx, "Application submitted",Toast.LENGTH_SHORT).show();
                    // the user may have left the form before the answer came
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }else {
                    Toast.makeText(ctx, "error",Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A failed request shows the error text and keeps the form open.
                Toast.makeText(ctx, String.valueOf(error),Toast.LENGTH_SHORT).show();
            }
        },getUploadParams(staffid,reason,fromDate,toDate,comment,type));
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * The from and to dates are sent as "date1" and "date2".
     */
    private HashMap<String,String> getUploadParams(String staffid,String reason,String fromDate,String toDate,String comment,String type){
        HashMap<String, String> params = new
                HashMap<String, String>();
        // The staff id goes under teacherid, and type passes through from the only caller, which
        // sends "1".
        params.put("teacherid",staffid);
        params.put("reason", reason);
        params.put("date1", fromDate);
        params.put("date2", toDate);
        params.put("comment", comment);
        params.put("type", type);
        return params;
    }
}
