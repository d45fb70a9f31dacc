/*
 * Fills an AdapterView with students, one TextView row per StudentListGroup showing the value from
 * getName. Rows reuse recycled views, and the TextView found at inflation is kept in a ViewHolder
 * stored as the view's tag, so the lookup happens once per inflated row.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.StudentListGroup;

import java.util.ArrayList;

public class StStudentAdapter extends BaseAdapter {

    public ArrayList<StudentListGroup> list;
    private Context context;
    private LayoutInflater mInflater;

    public StStudentAdapter(Context ctx, ArrayList<StudentListGroup> list) {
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
        // The id returned is the row position, so it shifts whenever students are added or removed
        // before it.
        return position;
    }

    private class ViewHolder {
        TextView name;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.monthname, null);
            holder.name = convertView.findViewById(R.id.monthname);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Written on every call, because a reused view would otherwise keep another student's
        // name.
        holder.name.setText(list.get(position).getName());
        return convertView;
    }
}
