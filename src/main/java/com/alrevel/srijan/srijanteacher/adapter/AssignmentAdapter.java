/*
 * Shows homework entries as rows with date, subject, title and a download link, the link hidden
 * when the entry has no file name. Tapping the link builds a URL from a fixed base path plus the
 * entry's file name and passes it to downloadFile. That starts a DownloadManager request and also
 * a background thread that reads the same URL into a file under "School App" in external storage.
 * Row views are recycled through a ViewHolder kept in each view's tag.
 */
package com.alrevel.srijan.srijanteacher.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.Assignment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

public class AssignmentAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<Assignment> list;
    /**
     * Scratch copies of the current entry's values, overwritten on each getView call and read only
     * within that call.
     */
    String dates1, subject1, download1, content1;

    public AssignmentAdapter(Context context, List<Assignment> list) {
        this.context = context;
        this.list = list;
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
        TextView dates1;
        TextView subject1;
        TextView download1;
        TextView content1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.assignmentitem, null);
            holder.dates1 = convertView.findViewById(R.id.dates1);
            holder.subject1 = convertView.findViewById(R.id.subject1);
            holder.download1 = convertView.findViewById(R.id.hwdownload1);
            holder.content1 = convertView.findViewById(R.id.content1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        dates1 = list.get(position).getDATE1();
        subject1 = list.get(position).getSUBJECT_NAME();
        download1 = list.get(position).getSTRING1();
        content1 = list.get(position).getH_TITLE();

        holder.dates1.setText(dates1);
        holder.subject1.setText(subject1);
        // getSTRING1() must not be null here; an empty string hides the link, and any other value
        // shows it again on a recycled row.
        if (download1.equals("")) {
            holder.download1.setVisibility(View.GONE);
        } else {
            holder.download1.setVisibility(View.VISIBLE);
        }

        holder.content1.setText(content1);

        // The listener is set again on every bind so that a recycled row downloads the entry at
        // its current position, not the one it showed before.
        holder.download1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a file name "hw1.pdf" gives the base path followed by "hw1.pdf";
                // the name is appended as is, with no encoding.
                String final_url = "http://apis.files-host.example/assignment/" + list.get(position).getSTRING1();
                downloadFile(final_url);
            }
        });

        return convertView;
    }

    /**
     * Downloads the file twice: once queued through DownloadManager into the app's external
     * Downloads folder, and once read directly on a background thread into external storage under
     * "School App".
     */
    public void downloadFile(String url) {

        try {
            DownloadManager downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // A malformed url throws MalformedURLException, an IOException caught at the end,
            // before anything is queued.
            URL u = new URL(url);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The name is the text after the last '/', so ".../assignment/hw1.pdf" gives
            // "hw1.pdf"; with no '/', lastIndexOf gives -1 and the whole string is kept.
            String filenameofurl = url.substring(url.lastIndexOf('/') + 1);


            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The queued copy goes to the app-specific Downloads folder on external storage, under
            // the same file name.
            request.setDestinationInExternalFilesDir(context,
                    Environment.DIRECTORY_DOWNLOADS, filenameofurl);

            downloadmanager.enqueue(request);
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/School App/" + filenameofurl);
            // Creates the "School App" folder if needed; the result of mkdirs is not checked.
            file.getParentFile().mkdirs();

            // The direct copy is read on a thread of its own, so the tap does not wait for it
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URLConnection ucon = u.openConnection();

                        // The stream is closed by try-with-resources even when a read throws.
                        try (BufferedInputStream bis = new BufferedInputStream(ucon.getInputStream())) {
                            // The buffer starts at 50 bytes and grows, so the whole file sits in
                            // memory before anything is written.
                            ByteArrayBuffer baf = new ByteArrayBuffer(50);
                            int current = 0;
                            // Reads one byte at a time; the BufferedInputStream keeps each read
                            // from going to the network.
                            while ((current = bis.read()) != -1) {
                                baf.append((byte) current);
                            }

                            // The output file is opened only after the full read, so a failed
                            // download does not create or change the file.
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                fos.write(baf.toByteArray());
                            }
                        }
                    } catch (IOException e) {
                        // Errors on the thread are only printed; the user gets no message, and the
                        // DownloadManager copy goes ahead on its own.
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
