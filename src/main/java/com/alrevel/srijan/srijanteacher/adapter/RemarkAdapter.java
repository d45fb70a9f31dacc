/*
 * Backs a ListView of remarks; each row shows a date, a subject name and the remark text taken
 * from getT1. Rows reuse recycled views through a ViewHolder stored in the view's tag, and the
 * text colour alternates by position.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.StudentListRemarks;

import java.util.ArrayList;

public class RemarkAdapter extends BaseAdapter {

    public ArrayList<StudentListRemarks> list;
    private Context context;
    private LayoutInflater mInflater;

    public RemarkAdapter(Context ctx, ArrayList<StudentListRemarks> list) {
        this.context = ctx;
        this.list = list;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so an id names a place in the list rather than a particular
        // remark.
        return position;
    }

    private class ViewHolder {
        TextView dates,subject,remarks;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be reused, so a new one is inflated and its
        // TextViews are looked up once. Otherwise the holder is read back from the tag set here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activities_items, null);
            holder.dates = convertView.findViewById(R.id.dates);
            holder.subject=convertView.findViewById(R.id.events);
            holder.remarks=convertView.findViewById(R.id.remarks);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call, because a reused view still shows the text of its
        // earlier row.
        holder.dates.setText(list.get(position).getDate1());
        holder.subject.setText(list.get(position).getSubjectname());
        holder.remarks.setText(list.get(position).getT1());
        // Even rows get yellow text; odd rows get the layout's white back, as a recycled view may
        // have been an even row.
        if(position%2 ==0){
            // Positions 0, 2, 4 and so on take this colour; 1, 3, 5 fall to the else branch.
            holder.dates.setTextColor(Color.parseColor("#FFFF99"));
            holder.subject.setTextColor(Color.parseColor("#FFFF99"));
            holder.remarks.setTextColor(Color.parseColor("#FFFF99"));
        } else {
            holder.dates.setTextColor(Color.WHITE);
            holder.subject.setTextColor(Color.WHITE);
            holder.remarks.setTextColor(Color.WHITE);
        }
        return convertView;
    }
}
