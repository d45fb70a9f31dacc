/*
 * Lists home work entries in a RecyclerView as read-only rows showing the detail text, title,
 * class-section and subject. An entry with a file name gets a visible Attachment link. Tapping the
 * link asks AppStatus whether the device is online and, if so, opens a centred dialog in which
 * Picasso loads that file from a fixed home-work base address. The entries sit in a static list,
 * so every instance of this adapter reads whichever list was passed to the latest constructor.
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

public class ShowHomeWorkAdapter extends RecyclerView.Adapter<ShowHomeWorkAdapter.MyViewHolder> {

    public static String detail;
    /**
     * Static: a new adapter replaces the list that earlier instances also bind rows from and build
     * image addresses from.
     */
    public static ArrayList<HomeWorkDetail> editModelArrayList;
    public static int pos1;
    Context ctx;
    public int pos;
    private LayoutInflater inflater;

    public ShowHomeWorkAdapter(Context ctx, ArrayList<HomeWorkDetail> editModelArrayList) {

        inflater = LayoutInflater.from(ctx);
        this.editModelArrayList = editModelArrayList;
        this.ctx = ctx;
    }

    @Override
    public ShowHomeWorkAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.homeworkitemsh, parent, false);
        ShowHomeWorkAdapter.MyViewHolder holder = new ShowHomeWorkAdapter.MyViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(ShowHomeWorkAdapter.MyViewHolder holder, final int position) {

        holder.hwdetail.setText(editModelArrayList.get(position).getT1());
        // Class and section are joined with a hyphen, so class 9 and section C read 9-C.
        holder.class_sec.setText(editModelArrayList.get(position).getClass_n() + "-" + editModelArrayList.get(position).getSection_n());
        holder.subs.setText(editModelArrayList.get(position).getSubjectname());
        holder.title.setText(editModelArrayList.get(position).getH_title());
        // equals is called on getFilename, so it must not return null. An empty name hides the
        // link but, being INVISIBLE rather than GONE, leaves its space in place.
        if(editModelArrayList.get(position).getFilename().equals("")){
            holder.imagename.setText("");
            holder.imagename.setVisibility(View.INVISIBLE);
        }else{
            holder.imagename.setText("Attachment");
            holder.imagename.setVisibility(View.VISIBLE);
            // The tap handler is attached only here, where the entry has a file name for the image
            // address.
            holder.imagename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos = position;
                    // Only when online is the popup built; offline, a short toast is shown and
                    // nothing else happens.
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

        // Any exception here is printed and swallowed, so a failed popup shows nothing to the
        // user.
        try
        {
            // Get the LayoutInflater from the context
            LayoutInflater inflaterImage = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate the view from a predefined XML layout
            AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
            View layout1 = inflaterImage.inflate(R.layout.popshowimage, null);
            final AlertDialog dialog = builder1.create();
            // These window settings need the dialog created first and take effect when it is
            // shown: hidden keyboard, centred placement.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setView(layout1, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity= Gravity.CENTER;

            final ImageView abmPopup = layout1.findViewById(R.id.abm);
            // The home-work base address plus the file name gives the image address. Picasso
            // fetches it in the background and decodes it at 1200 by 1200 pixels, so the dialog
            // opens first and the image fills in when the load finishes.
            Picasso.with(ctx).load("http://apis.portal-files.example/homework/"+editModelArrayList.get(position).getFilename()).resize(1200,1200).into(abmPopup);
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
