/*
 * Binds a list of activity entries to rows showing date, event name and remarks, for a ListView or
 * other adapter view. Each row is inflated once and its three TextViews are cached in a ViewHolder
 * stored as the view's tag, so recycled rows skip the findViewById lookups. Even positions get a
 * yellow text colour.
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
import com.alrevel.srijan.srijanteacher.model.ActivityList;

import java.util.ArrayList;

public class ActivitesAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Read on every getCount and getView call, so whatever list this field holds at that moment is
     * what the view shows.
     */
    public ArrayList<ActivityList> list;


    public ActivitesAdapter(Context context, ArrayList<ActivityList> list) {
        this.context = context;
        this.list = list;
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
        // The position itself serves as the id, so ids are not stable when the list changes.
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activities_items, null);
            holder.dates = convertView.findViewById(R.id.dates);
            holder.events = convertView.findViewById(R.id.events);
            holder.remarks = convertView.findViewById(R.id.remarks);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from the branch above, so only the text
            // and colour are rebound.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.dates.setText(list.get(position).getDate1());

        holder.events.setText(list.get(position).getEventname());
        holder.remarks.setText(list.get(position).getRemarks());

        // Positions 0, 2, 4 and so on get #FFFF99 on all three fields; odd positions keep whatever
        // colour the view already has.
        if(position%2==0)
        {
            holder.dates.setTextColor(Color.parseColor("#FFFF99"));
            holder.events.setTextColor(Color.parseColor("#FFFF99"));
            holder.remarks.setTextColor(Color.parseColor("#FFFF99"));
        }

        return convertView;
    }
    private class ViewHolder {
        TextView dates;
        TextView events;
        TextView remarks;

    }
}
