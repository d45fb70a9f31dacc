/*
 * Backs a list of students for marking attendance. Each row shows a name on a background coloured
 * by that student's stored colour string, and three tappable labels mark the student present,
 * absent or on leave. A tap reads the student's current code from DatabaseHandler. It then either
 * overwrites the existing record with the new code ("1", "2" or "3") or adds a new record dated
 * with today's day and month. The matching colour is stored in the database and on the list item,
 * the list is refreshed and AttendenceActivity.rg is cleared. The constructor's list is kept by
 * reference, so item changes made here are visible to its owner.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.DatabaseHandler.DatabaseHandler;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.MarkAttendenceModel;
import com.alrevel.srijan.srijanteacher.model.StudentAttendenceList;
import com.alrevel.srijan.srijanteacher.teacherActivities.AttendenceActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AttendenceAdapter extends BaseAdapter {
    /**
     * position2 holds the index of the last tapped row and is -1 until the first tap; the handlers
     * read the student from it.
     */
    int position2 = -1, position3;
    /**
     * Enrollment number of the last tapped student, used as the key for the code lookup.
     */
    String enroll;
    List<MarkAttendenceModel> data1;
    /**
     * This adapter itself; the click handlers call notifyDataSetChanged on it.
     */
    public AttendenceAdapter adapter;

    private LayoutInflater mInflater;
    private Context context;
    public ArrayList<MarkAttendenceModel> attdData;
    /**
     * One item per row, held by reference; each tap rewrites the tapped item's attdtype colour
     * string.
     */
    private List<StudentAttendenceList> list;

    /**
     * Keeps the list without copying it and points adapter at this instance, so the anonymous
     * click listeners can refresh the list through it.
     */
    public AttendenceAdapter(Context context, List<StudentAttendenceList> result) {

        this.context = context;
        list = result;
        mInflater = LayoutInflater.from(context);
        adapter=this;

    }

    public int getCount() {

        return list.size();
    }

    public Object getItem(int position) {

        return list.get(position);
    }

    public long getItemId(int position) {

        return position;
    }

    private class ViewHolder {
        TextView name;
        TextView present;
        TextView absent;
        TextView leave;
        LinearLayout lv;

    }

    /**
     * Rows are recycled through ViewHolder, but the name, background and all three listeners are
     * rebound on every call. A recycled row now shows a different student, and its old listeners
     * captured the old position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.attendenceitem, null);
            holder.name = convertView.findViewById(R.id.name);
            holder.present = convertView.findViewById(R.id.present);
            holder.absent = convertView.findViewById(R.id.absent);
            holder.leave = convertView.findViewById(R.id.leave);
            holder.lv=convertView.findViewById(R.id.items);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText((list.get(position).getName()));
        // attdtype must be a colour string that Color.parseColor accepts, such as the three the
        // handlers write; any other value throws IllegalArgumentException and the row is not
        // drawn.
        holder.lv.setBackgroundColor(Color.parseColor((list.get(position).getAttdtype())));


        // Present handler: the loop acts only on the pass where i equals this row's position and
        // then breaks, so a position at or beyond getCount() does nothing.
        holder.present.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < getCount(); i++) {
                    if (i != position) {
                        continue;
                    }
                    position2 = i;
                    DatabaseHandler db = new DatabaseHandler(context);
                    // The present colour is written before the code is read back, and it is
                    // written again in each branch below.
                    db.updateAttendenceType((list.get(position2).getEnrollno()), ("#00a65a"));
                    enroll = list.get(position2).getEnrollno();
                    // The stored code picks the branch. Any of "1", "2" or "3" means a record
                    // exists, and it is overwritten with "1"; any other value adds a new record.
                    String marked = db.getAttendenceType(enroll);
                    if (marked.equals("1")) {
                        db.updateAttendence((list.get(position2).getEnrollno()), "1");
                        db.updateAttendenceType(list.get(position2).getEnrollno(), "#00a65a");
                        list.get(position2).setAttdtype("#00a65a");
                        adapter.notifyDataSetChanged();
                        // rg is a static field on AttendenceActivity and must be set before any
                        // tap, or this call throws; clearing it leaves no button in that group
                        // checked after a row is marked.
                        AttendenceActivity.rg.clearCheck();
                    } else if (marked.equals("3")) {
                        db.updateAttendence((list.get(position2).getEnrollno()), "1");
                        db.updateAttendenceType(list.get(position2).getEnrollno(), "#00a65a");
                        adapter.notifyDataSetChanged();
                        list.get(position2).setAttdtype("#00a65a");
                        AttendenceActivity.rg.clearCheck();
                    } else if (marked.equals("2")) {
                        db.updateAttendence((list.get(position2).getEnrollno()), "1");
                        db.updateAttendenceType(list.get(position2).getEnrollno(), "#00a65a");
                        adapter.notifyDataSetChanged();
                        list.get(position2).setAttdtype("#00a65a");
                        AttendenceActivity.rg.clearCheck();
                    } else {
                        // With no matching code, a record is added under the enrollment number
                        // with today's day of month, month and code "1".
                        Date date = Calendar.getInstance().getTime();
                        // Locale.US keeps the digits ASCII whatever the device's locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("d-M-yyyy", Locale.US);
                        String strDate = sdf.format(date);
                        // Splitting the "d-M-yyyy" text gives the unpadded day and then the month,
                        // so the 7th of month 11 yields "7" and "11"; the year in strdt[2] is not
                        // stored.
                        String strdt[] = strDate.split("-");
                        String strDate1 = strdt[0];
                        String strDate2 = strdt[1];
                        db.addAttendece(new MarkAttendenceModel(list.get(position2).getEnrollno(), strDate1, strDate2, "1", list.get(position2).getName()));
                        db.updateAttendenceType(list.get(position2).getEnrollno(), "#00a65a");
                        adapter.notifyDataSetChanged();
                        list.get(position2).setAttdtype("#00a65a");
                        AttendenceActivity.rg.clearCheck();
                    }

                    break;
                }
            }
        });
            // Absent handler: the same flow as present, using code "2" and colour "#dd4b39",
            // except that the colour is written only inside the branches, after the lookup.
            holder.absent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < getCount(); i++) {
                        if (i != position) {
                            continue;
                        }
                        position2 = i;
                        DatabaseHandler db = new DatabaseHandler(context);
                        enroll = list.get(position2).getEnrollno();
                        String marked = db.getAttendenceType(enroll);
                        if (marked.equals("2")) {
                            db.updateAttendence((list.get(position2).getEnrollno()), "2");
                            db.updateAttendenceType(list.get(position2).getEnrollno(), "#dd4b39");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#dd4b39");
                            AttendenceActivity.rg.clearCheck();
                        } else if (marked.equals("3")) {
                            db.updateAttendence((list.get(position2).getEnrollno()), "2");
                            db.updateAttendenceType(list.get(position2).getEnrollno(), "#dd4b39");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#dd4b39");
                            AttendenceActivity.rg.clearCheck();
                        } else if (marked.equals("1")) {
                            db.updateAttendence((list.get(position2).getEnrollno()), "2");
                            db.updateAttendenceType(list.get(position2).getEnrollno(), "#dd4b39");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#dd4b39");
                            AttendenceActivity.rg.clearCheck();
                        } else {
                            // A new absent record carries the same day and month fields as a new
                            // present record, with code "2".
                            Date date = Calendar.getInstance().getTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("d-M-yyyy", Locale.US);
                            String strDate = sdf.format(date);
                            String strdt[] = strDate.split("-");
                            String strDate1 = strdt[0];
                            String strDate2 = strdt[1];
                            db.addAttendece(new MarkAttendenceModel(list.get(position2).getEnrollno(), strDate1, strDate2, "2", list.get(position2).getName()));
                            db.updateAttendenceType(list.get(position2).getEnrollno(), "#dd4b39");
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#dd4b39");
                            AttendenceActivity.rg.clearCheck();
                        }
                        break;
                    }
                }
            });

        // Leave handler: the same flow, using code "3" and colour "#f39c12"; rg is cleared before
        // the lookup as well as in each branch.
        holder.leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<getCount();i++)
                {
                    if(i!=position)
                        continue;
                    AttendenceActivity.rg.clearCheck();
                    position2=i;
                    DatabaseHandler db=new DatabaseHandler(context);
                    enroll=list.get(position2).getEnrollno();
                    String marked =db.getAttendenceType(enroll);
                    if(marked.equals("1"))
                    {
                        db.updateAttendence((list.get(position2).getEnrollno()),"3");
                        db.updateAttendenceType(list.get(position2).getEnrollno(),"#f39c12");
                        adapter.notifyDataSetChanged();
                        list.get(position2).setAttdtype("#f39c12");
                        AttendenceActivity.rg.clearCheck();
                    }
                    else if(marked.equals("2"))
                    {
                        AttendenceActivity.rg.clearCheck();
                        db.updateAttendence((list.get(position2).getEnrollno()),"3");
                        adapter.notifyDataSetChanged();
                        list.get(position2).setAttdtype("#f39c12");
                        db.updateAttendenceType(list.get(position2).getEnrollno(),"#f39c12");
                        AttendenceActivity.rg.clearCheck();
                    }
                    else if(marked.equals("3"))
                    {
                        db.updateAttendence((list.get(position2).getEnrollno()),"3");
                        db.updateAttendenceType(list.get(position2).getEnrollno(),"#f39c12");
                        adapter.notifyDataSetChanged();
                        list.get(position2).setAttdtype("#f39c12");
                        AttendenceActivity.rg.clearCheck();
                    }
                    else{
                            // With no matching code, a leave record with code "3" is added using
                            // today's day and month, as in the other two handlers.
                            Date date = Calendar.getInstance().getTime();
                            SimpleDateFormat sdf=new SimpleDateFormat("d-M-yyyy", Locale.US);
                            String strDate=sdf.format(date);
                            String strdt[]=strDate.split("-");
                            String strDate1=strdt[0];
                            String strDate2=strdt[1];
                            db.addAttendece(new MarkAttendenceModel(list.get(position2).getEnrollno(),strDate1,strDate2,"3",list.get(position2).getName()));
                            adapter.notifyDataSetChanged();
                            list.get(position2).setAttdtype("#f39c12");
                            db.updateAttendenceType(list.get(position2).getEnrollno(),"#f39c12");
                        AttendenceActivity.rg.clearCheck();
                        }

                    break;
                }
            }
        });

        return convertView;
    }


}
