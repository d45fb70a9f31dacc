/*
 * Lists MsgList messages, each row showing a date and one text block that combines the sender's
 * name, class and section with the message content. Rows are recycled through ViewHolder.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.MsgList;

import java.util.ArrayList;

public class DoubtAdapters extends BaseAdapter{


    private LayoutInflater mInflater;
    private Context context;
    public ArrayList<MsgList> list;

    public DoubtAdapters(Context context, ArrayList<MsgList> result) {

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
        TextView question;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            // Inflates msglistitems, which here supplies only date and question views, unlike the
            // three-view msglistitem used by DoubtAdapter.
            convertView = mInflater.inflate(R.layout.msglistitems, null);
            holder.dates = convertView.findViewById(R.id.dates);
            holder.question = convertView.findViewById(R.id.question);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.dates.setText(list.get(position).getDates());
        // Name, class and section form a header line such as "N 9-B:", and the content follows on
        // its own line.
        holder.question.setText(list.get(position).getNAME() + " "+list.get(position).getCLASS_N()+"-"+ list.get(position).getSECTION_N() + ":" + "\n" + list.get(position).getContent());


        return convertView;
    }
}
