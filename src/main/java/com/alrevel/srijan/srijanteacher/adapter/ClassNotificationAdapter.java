/*
 * Shows one row per ClassNotification with its date, its class and section joined by a hyphen, its
 * title and its content. Rows are recycled through ViewHolder and rebound from the held list on
 * every getView call.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.ClassNotification;

import java.util.ArrayList;

public class ClassNotificationAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    /**
     * Held by reference, and getCount and getView read it directly, so changes appear only after
     * notifyDataSetChanged.
     */
    public ArrayList<ClassNotification> list;
    public ClassNotificationAdapter(Context context, ArrayList<ClassNotification> result) {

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

        return position;
    }

    private class ViewHolder {
        TextView dates;
        TextView class_secs;
        TextView hwdetail;
        TextView title;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            // Each new row inflates classnotilist and caches its four text views in the tag, so
            // later binds skip the findViewById lookups.
            convertView = mInflater.inflate(R.layout.classnotilist, null);
            holder.dates = convertView.findViewById(R.id.dates);
            holder.class_secs = convertView.findViewById(R.id.class_secs);
            holder.hwdetail = convertView.findViewById(R.id.hwdetail);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.dates.setText(list.get(position).getDate1());
        // Class and section are joined with "-", so class 9 and section B show as "9-B".
        holder.class_secs.setText(list.get(position).getClassn()+"-"+list.get(position).getSection());
        holder.title.setText(list.get(position).getTitle());
        holder.hwdetail.setText(list.get(position).getContent());



        return convertView;
    }


}
