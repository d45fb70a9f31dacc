/*
 * Lists question-and-answer exchanges from Msgstdlist items. Each row shows the date, the question
 * prefixed by the staff name on its own line, and the answer under a fixed "You :" label. Rows are
 * recycled through ViewHolder.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.Msgstdlist;

import java.util.ArrayList;

public class DoubtAdapter extends BaseAdapter{


    private LayoutInflater mInflater;
    private Context context;
    public ArrayList<Msgstdlist> list;

    public DoubtAdapter(Context context, ArrayList<Msgstdlist> result) {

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
        TextView answer;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            // Each new row inflates msglistitem and caches its date, question and answer views in
            // the tag.
            convertView = mInflater.inflate(R.layout.msglistitem, null);
            holder.dates = convertView.findViewById(R.id.dates);
            holder.question = convertView.findViewById(R.id.question);
            holder.answer = convertView.findViewById(R.id.answer);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.dates.setText(list.get(position).getDates());
        // The name and the question sit on separate lines, so staff name S and question Q render
        // as "S :" with Q on the next line.
        holder.question.setText(list.get(position).getStaffname() + " :"+ "\n" + list.get(position).getQuestion());
        // The answer always carries the fixed "You :" label on its own line, whatever the item
        // holds.
        holder.answer.setText("You :" + "\n" + list.get(position).getAnswer());


        return convertView;
    }
}
