/*
 * Adapts a list of Staffsubject entries for a list or spinner widget, showing each entry's subject
 * text in one row inflated from the monthname layout. Rows are recycled: the first inflation
 * stores a ViewHolder in the view's tag, and later calls reuse it, so each row looks up its
 * TextView only once.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.Staffsubject;

import java.util.ArrayList;

public class StSubjectAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, and public; every count and row read goes straight to this
     * list, so it must not be null.
     */
    public ArrayList<Staffsubject> list;
    public StSubjectAdapter(Context context, ArrayList<Staffsubject> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);//inflating layout
    }


    public int getCount() {
        return list.size();
    }

    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Only a null view inflates a new row; a recycled one gives back its holder from the tag.
     * Either way the subject text for position i is written last, so a reused row never keeps the
     * text of its earlier item.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {


        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // No parent is passed, so the row is not attached here; the widget adds the returned
            // view itself.
            view = mInflater.inflate(R.layout.monthname, null);//inflating passed layout file
            holder.name = view.findViewById(R.id.monthname);  //here hold is just a class of viewHolder

            view.setTag(holder);  //setting the view holder in the form of  a tag
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(list.get(i).getS_subject());

        return view;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, e.g. the third row has id 2.
        return position;
    }

    private class ViewHolder {
        TextView name;

    }

}
