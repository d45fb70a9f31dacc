/*
 * Fills an AdapterView with the staff's classes, one TextView row per Staffclass showing the value
 * from getS_class. Rows reuse recycled views, with the TextView cached in a ViewHolder kept in the
 * view's tag, so findViewById runs only when a row is first inflated.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.Staffclass;

import java.util.ArrayList;

public class StClassAdapter extends BaseAdapter {

    public ArrayList<Staffclass> list;
    private Context context;
    private LayoutInflater mInflater;

    public StClassAdapter(Context ctx, ArrayList<Staffclass> list) {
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
        // The id is just the position, so it changes whenever items shift in the list.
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

        // Set on every call, since a reused view still holds the text of the row it showed before.
        holder.name.setText(list.get(position).getS_class());
        return convertView;
    }
}
