/*
 * Fills an AdapterView with the staff's sections, one TextView row per Staffsection showing the
 * value from getS_section. A row is inflated only when no recycled view is offered, and its
 * TextView is then cached in a ViewHolder stored as the view's tag, so later calls skip the
 * lookup.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.Staffsection;

import java.util.ArrayList;

public class StSecAdapter extends BaseAdapter {

    public ArrayList<Staffsection> list;
    private Context context;
    private LayoutInflater mInflater;

    public StSecAdapter(Context ctx, ArrayList<Staffsection> list) {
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
        // Position serves as the id, so an id marks a place in the list, not a particular section.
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

        // Rewritten on each call, because a recycled row keeps the section text of its earlier
        // position.
        holder.name.setText(list.get(position).getS_section());
        return convertView;
    }
}
