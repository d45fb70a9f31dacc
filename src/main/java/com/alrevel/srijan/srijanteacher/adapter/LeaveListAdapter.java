/*
 * Backs a ListView of leave entries; each row shows the date range, the reason and the submitted
 * date. getView inflates a row only when no recycled view is offered. It keeps the row's three
 * TextViews, plus the reason's original text colours, in a ViewHolder stored as the view's tag.
 * The reason is highlighted when the entry's type is "2" and reset otherwise.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.LeaveListm;

import java.util.ArrayList;

public class LeaveListAdapter extends BaseAdapter {

    public ArrayList<LeaveListm> list;
    private Context context;
    private LayoutInflater mInflater;

    public LeaveListAdapter(Context ctx, ArrayList<LeaveListm> list) {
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
        // The row position doubles as the id, so an id follows a place in the list, not a
        // particular entry.
        return position;
    }

    private class ViewHolder {
        TextView dates,remk,subdate;
        /**
         * Text colours the reason view had when first inflated, kept so that a reused row can get
         * them back.
         */
        ColorStateList remkColors;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.leavealist, null);
            holder.dates = convertView.findViewById(R.id.dates);
            holder.remk=convertView.findViewById(R.id.reason);
            holder.subdate=convertView.findViewById(R.id.subdat);
            // Read once, right after inflating and before any highlight is applied, so it holds
            // the layout's own colours.
            holder.remkColors = holder.remk.getTextColors();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For dates a and b this shows "Date: a To b"; the submitted date gets the same "Date: "
        // prefix.
        holder.dates.setText("Date: "+list.get(position).getDate1()+" To "+list.get(position).getDate2());
        holder.remk.setText(list.get(position).getReason());
        holder.subdate.setText("Date: "+list.get(position).getSubdate());

        // Only type "2" gets the green background; other types get the row's own colours back, as
        // a recycled view may have been a type "2" row. getType must not return null.
        if(list.get(position).getType().equals("2")){
            holder.remk.setBackgroundColor(Color.parseColor("#228B22"));
            holder.remk.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.remk.setBackground(null);
            holder.remk.setTextColor(holder.remkColors);
        }


        return convertView;
    }
}
