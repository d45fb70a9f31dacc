/*
 * Lists class work entries in a RecyclerView as read-only rows: detail text, title, class-section
 * and subject. When an entry names a file, the row shows an Attachment link. Tapping it checks
 * connectivity through AppStatus and, when online, opens a dialog into which Picasso loads the
 * file, its name appended to a fixed class-work base address. The entry list is held in a static
 * field shared by every instance of this adapter.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.HomeWorkDetail;
import com.alrevel.srijan.srijanteacher.network.AppStatus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ShowClassWorkAdapter extends RecyclerView.Adapter<ShowClassWorkAdapter.MyViewHolder> {

    public static String detail;
    /**
     * Static, so the list from the most recent constructor call is the one every instance binds
     * and builds image addresses from.
     */
    public static ArrayList<HomeWorkDetail> editModelArrayList;
    public static int pos1;
    Context ctx;
    public int pos;
    private LayoutInflater inflater;

    public ShowClassWorkAdapter(Context ctx, ArrayList<HomeWorkDetail> editModelArrayList) {

        inflater = LayoutInflater.from(ctx);
        this.editModelArrayList = editModelArrayList;
        this.ctx = ctx;
    }

    @Override
    public ShowClassWorkAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.homeworkitemsh, parent, false);
        ShowClassWorkAdapter.MyViewHolder holder = new ShowClassWorkAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShowClassWorkAdapter.MyViewHolder holder, final int position) {

        holder.hwdetail.setText(editModelArrayList.get(position).getT1());
        // For class 7 and section A the row shows 7-A.
        holder.class_sec.setText(editModelArrayList.get(position).getClass_n() + "-" + editModelArrayList.get(position).getSection_n());
        holder.subs.setText(editModelArrayList.get(position).getSubjectname());
        holder.title.setText(editModelArrayList.get(position).getH_title());
        // getFilename must not be null, as equals is called on it. An empty name hides the link
        // with INVISIBLE, which keeps its space in the row.
        if(editModelArrayList.get(position).getFilename().equals("")){
            holder.imagename.setText("");
            holder.imagename.setVisibility(View.INVISIBLE);
        }else{
            holder.imagename.setText("Attachment");
            holder.imagename.setVisibility(View.VISIBLE);
            // The listener is attached in this branch, where the entry has a file name to build
            // the image address from.
            holder.imagename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos = position;
                    // Without a connection no dialog is opened; a short toast asks the user to
                    // connect instead.
                    if(AppStatus.getInstance(ctx).isOnline()) {
                        ShowPopupImage(pos);
                    }
                    else {
                        Toast.makeText(ctx, "Please Connect With Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }


        Log.d("print", "yes");
    }

    @Override
    public int getItemCount() {

        return editModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public  TextView hwdetail;
        public TextView class_sec,imagename,subs,title;


        public MyViewHolder(final View itemView) {
            super(itemView);

            hwdetail = itemView.findViewById(R.id.hwdetail);
            title = itemView.findViewById(R.id.hwtitle);
            class_sec = itemView.findViewById(R.id.class_secs);
            imagename = itemView.findViewById(R.id.imagename);
            subs = itemView.findViewById(R.id.class_subj);

        }

    }

    private void ShowPopupImage(final int position)
    {

        // Exceptions while building the dialog or starting the load are printed and swallowed, so
        // a failure leaves the user with no dialog.
        try
        {
            // Get the LayoutInflater from the context
            LayoutInflater inflaterImage = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate the view from a predefined XML layout
            AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
            View layout1 = inflaterImage.inflate(R.layout.popshowimage, null);
            final AlertDialog dialog = builder1.create();
            // Window settings are applied after create and before show: the keyboard stays hidden
            // and the dialog is centred.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setView(layout1, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity= Gravity.CENTER;

            final ImageView abmPopup = layout1.findViewById(R.id.abm);
            // The file name is appended to the fixed class-work address. Picasso loads it off the
            // main thread and scales it to 1200 by 1200 pixels before setting it, so the picture
            // appears only after the dialog is already showing.
            Picasso.with(ctx).load("http://apis.portal-files.example/classwork/"+editModelArrayList.get(position).getFilename()).resize(1200,1200).into(abmPopup);
            abmPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            builder1.setView(layout1);
            dialog.show();


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
