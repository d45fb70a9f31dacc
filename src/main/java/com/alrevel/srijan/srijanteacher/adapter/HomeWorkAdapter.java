/*
 * Shows one editable row per Homeworklist item in a RecyclerView: class and section joined by a
 * hyphen, the subject name, and an EditText holding the homework detail. Text typed into a row is
 * written straight back into that row's model, so the list passed in ends up holding the edits.
 * Each row's capture button opens a chooser dialog. Either of its two options stores the row index
 * in the static pos1 and then starts StartCamera or UploadImage. The item list and pos1 are
 * static, so every instance shares them and they stay readable after the dialog is gone.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.Homeworklist;
import com.alrevel.srijan.srijanteacher.utils.StartCamera;
import com.alrevel.srijan.srijanteacher.utils.UploadImage;

import java.util.ArrayList;

public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.MyViewHolder> {

    public static String detail;
    /**
     * Static, so each constructor call replaces the list that every instance of this adapter
     * reads. It must not be null, as getItemCount calls size on it.
     */
    public static ArrayList<Homeworklist> editModelArrayList;
    /**
     * Row index of the last chooser option picked, copied from pos just before the camera or
     * upload activity starts.
     */
    public static int pos1;
    Context ctx;
    /**
     * Row index whose capture button was pressed last; ShowPopupWindow's options copy it into
     * pos1.
     */
    public int pos;
    private LayoutInflater inflater;

    public HomeWorkAdapter(Context ctx, ArrayList<Homeworklist> editModelArrayList) {

        inflater = LayoutInflater.from(ctx);
        this.editModelArrayList = editModelArrayList;
        this.ctx = ctx;
    }

    @Override
    public HomeWorkAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.homeworkitems, parent, false);
        HomeWorkAdapter.MyViewHolder holder = new HomeWorkAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeWorkAdapter.MyViewHolder holder, final int position) {
        // Class and section are joined with a hyphen, so class 5 and section B show as 5-B. The
        // setText call on the EditText below also fires the holder's TextWatcher.
        holder.class_sec.setText(editModelArrayList.get(position).getSt_class() + "-" + editModelArrayList.get(position).getSt_section());
        holder.subs.setText(editModelArrayList.get(position).getSubjectname());
        holder.editText.setText(editModelArrayList.get(position).getDetail());

        holder.captureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound. It goes into a field
                // because the dialog's listeners read pos later, not this parameter.
                pos = position;
                ShowPopupWindow();
            }
        });

        Log.d("print", "yes");
    }

    @Override
    public int getItemCount() {

        return editModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public EditText editText;
        public TextView class_sec,imagename,subs;
        protected Button captureImage;
        public MyViewHolder(final View itemView) {
            super(itemView);

            editText = itemView.findViewById(R.id.hwdetail);
            class_sec = itemView.findViewById(R.id.class_secs);
            imagename = itemView.findViewById(R.id.imagename);
            subs = itemView.findViewById(R.id.class_subj);
            captureImage = itemView.findViewById(R.id.captureimage);

            // Keeps the typed homework detail in the row's model, which onBindViewHolder shows again.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // NO_POSITION is -1 and means the holder is not tied to a row, for example
                    // after its item was removed; writing then would call get(-1) and throw.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        editModelArrayList.get(getAdapterPosition()).setDetail(editable.toString());
                    }
                }
            });
        }

    }
    private void ShowPopupWindow()
    {

        // Any exception while building or showing the dialog is printed and swallowed, so a failed
        // click simply shows nothing.
        try
        {
            // Get the LayoutInflater from the context
            LayoutInflater inflaterImage = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate the view from a predefined XML layout
            AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
            View layout1 = inflaterImage.inflate(R.layout.popupchooseimage, null);
            final AlertDialog dialog = builder1.create();
            // The window exists once create has run, so its keyboard mode and centred gravity can
            // be set here, before show.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Zero spacing on all four sides lets the inflated layout fill the dialog without
            // default padding.
            dialog.setView(layout1, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity=Gravity.CENTER;

            ImageView abmPopup = layout1.findViewById(R.id.abm);
            ImageView imageView=layout1.findViewById(R.id.banking);
            final LinearLayout cams = layout1.findViewById(R.id.cams);
            LinearLayout ups = layout1.findViewById(R.id.ups);

            cams.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // pos1 is copied before the activity starts, so it already holds the chosen
                    // row when that activity is created; the chooser is then dismissed.
                    pos1 = pos;
                    Intent imagec = new Intent(ctx, StartCamera.class);
                    ctx.startActivity(imagec);
                    dialog.dismiss();
                }
            });
            ups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same order as the camera option: copy the row index, start UploadImage, then
                    // close the dialog.
                    pos1 = pos;
                    Intent imageu = new Intent(ctx, UploadImage.class);
                    ctx.startActivity(imageu);
                    dialog.dismiss();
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

    private void ShowPopupImage(final int position)
    {

        try
        {
            // Get the LayoutInflater from the context
            LayoutInflater inflaterImage = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate the view from a predefined XML layout
            AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
            View layout1 = inflaterImage.inflate(R.layout.popshowimage, null);
            final AlertDialog dialog = builder1.create();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.setView(layout1, 0, 0, 0, 0);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.getWindow().getAttributes().gravity=Gravity.CENTER;

            ImageView abmPopup = layout1.findViewById(R.id.abm);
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
