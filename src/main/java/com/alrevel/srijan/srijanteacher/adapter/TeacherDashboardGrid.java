/*
 * Supplies dashboard tiles to a grid or list widget, each tile showing a DashBoardGridModel's name
 * and image in a view inflated from the studentdash_icon layout. Tile views are recycled: the
 * first inflation stores a ViewHolder with both child views in the view's tag, and later calls for
 * a reused view take it back from there. Count, item and row reads all go straight to the list
 * given to the constructor.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.DashBoardGridModel;

import java.util.ArrayList;

public class TeacherDashboardGrid extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<DashBoardGridModel> list;


    public TeacherDashboardGrid(Context context, ArrayList<DashBoardGridModel> list) {
        this.context = context;
        this.list = list;

        mInflater = LayoutInflater.from(context);//inflating layout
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder keeps the text and image views so a recycled tile skips both findViewById
        // lookups.
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.studentdash_icon, null);

            holder.itemname = view.findViewById(R.id.itemnames);
            holder.iconimg = view.findViewById(R.id.profile_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both the text and the image are set on every call, new or reused, so a recycled tile
        // shows only the item at position i and nothing of the one it held before.
        holder.itemname.setText(list.get(i).getName());
        // getImgs supplies a drawable resource id, which the image view loads by id.
        holder.iconimg.setImageResource(list.get(i).getImgs());

        return view;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, e.g. the first tile has id 0.
        return position;
    }

    private class ViewHolder {
        TextView itemname;
        ImageView iconimg;
    }
}
