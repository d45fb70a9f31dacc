/*
 * Shows one row per Homeworklist item with its class, section and subject name, and alternates the
 * text colour by row parity. The items are held by reference in the public list field, so a caller
 * that changes them must call notifyDataSetChanged for the rows to update.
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
import com.alrevel.srijan.srijanteacher.model.Homeworklist;

import java.util.ArrayList;

public class ClassDetailAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    public ArrayList<Homeworklist> list;


    public ClassDetailAdapter(Context context, ArrayList<Homeworklist> result) {

        this.context = context;
        list = result;
        mInflater = LayoutInflater.from(context);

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

        // The id is just the row position, so it shifts whenever items are inserted, removed or
        // reordered.
        return position;
    }

    private class ViewHolder {
        TextView classname;
        TextView section;
        TextView subject;


    }

    /**
     * A null convertView inflates a new row and stores its ViewHolder as the tag; otherwise the
     * cached views are reused and only their text and colours are reset.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            // The layout's dates, events and remarks views are reused to show class, section and
            // subject respectively.
            convertView = mInflater.inflate(R.layout.activities_items, null);
            holder.classname = convertView.findViewById(R.id.dates);
            holder.section = convertView.findViewById(R.id.events);
            holder.subject = convertView.findViewById(R.id.remarks);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.classname.setText(list.get(position).getSt_class());
        holder.section.setText(list.get(position).getSt_section());
        holder.subject.setText(list.get(position).getSubjectname());
        // Even rows get yellow text; odd rows get the layout's white back, as a recycled view may
        // have been an even row.
        if (position % 2 == 0) {
            holder.classname.setTextColor(Color.parseColor("#FFFF99"));
            holder.section.setTextColor(Color.parseColor("#FFFF99"));
            holder.subject.setTextColor(Color.parseColor("#FFFF99"));
        } else {
            holder.classname.setTextColor(Color.WHITE);
            holder.section.setTextColor(Color.WHITE);
            holder.subject.setTextColor(Color.WHITE);
        }


        return convertView;
    }


}
