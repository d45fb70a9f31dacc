/*
 * Lets a user pick a file, preview it, and submit it as classwork. onCreate stores the form values
 * passed in the launching intent and opens the file picker at once. onActivityResult records the
 * first picked file's path and extension in fields that onClick reads later, so the upload button
 * does nothing useful before a pick. On upload, a jpg, png or pdf is copied into School_App under
 * a timestamped name, that copy is passed to UploadFile, and uploadhw posts the form values with
 * the copy's name to postUrl through the shared Volley queue. On API 23 and above, storage
 * permission is checked before any copy is written.
 */
package com.alrevel.srijan.srijanteacher.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alrevel.srijan.srijanteacher.R;
import com.alrevel.srijan.srijanteacher.model.LeaveModel;
import com.alrevel.srijan.srijanteacher.network.ApiDataPoster;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import ru.bartwell.exfilepicker.ExFilePickerActivity;
import ru.bartwell.exfilepicker.ExFilePickerParcelObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class UploadImageF extends AppCompatActivity implements View.OnClickListener {

    /**
     * Buffer holding the re-encoded image from the last jpg or png upload; the pdf branches use a
     * local array of the same name instead.
     */
    ByteArrayOutputStream bytes;
    ImageView mImage;
    Button browse;
    Button upload;
    /**
     * Base name for the copy, fixed once in onCreate: "school_" followed by the yyyyMMdd date and
     * HHmmss time with no separator, so 14 digits after the prefix; each branch appends its own
     * extension.
     */
    String filenames;
    /**
     * Full path of the first picked file, built in onActivityResult and read again by onClick.
     */
    String paths;
    TextView filename;
    /**
     * Extension of the picked file, compared case-sensitively, so "JPG" matches no upload branch;
     * it stays null until a pick succeeds.
     */
    String exts;
    /**
     * Request code sent to the picker and matched in onActivityResult.
     */
    private static final int EX_FILE_PICKER_RESULT = 0;
    String fileName;
    int i;
    String dates;
    String scl_code;
    String user_name;
    /**
     * Form values copied from the intent extras and sent unchanged as POST parameters; they stay
     * null when the intent has no extras.
     */
    String sscls,sstd,ssub,date1,h_title,t1,ints1;
    // where the work is posted after the upload, and what is then shown; UploadImage posts homework
    String postUrl = ApiUrl.upcw, posted = "Classwork submitted";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);

        // With no extras every form field stays null, and getUploadParams still puts those nulls
        // into the map.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            sscls= extras.getString("sscls");
            sstd= extras.getString("sstd");
            ssub= extras.getString("ssub");
            date1= extras.getString("date1");
            h_title= extras.getString("h_title");
            t1= extras.getString("t1");
            ints1= extras.getString("ints1");


        }

        // Built once per screen, so repeated uploads from the same screen write to the same copy
        // name.
        filenames = ("school_" + new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) +
                new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime()));
        // The picker opens as soon as the screen is created, and its answer arrives in
        // onActivityResult under request code 0.
        Intent intent = new Intent(getApplicationContext(), ExFilePickerActivity.class);
        intent.putExtra("ViewType", 1);
        startActivityForResult(intent, EX_FILE_PICKER_RESULT);
        upload = findViewById(R.id.upload);
        mImage = findViewById(R.id.camera_image);
        filename = findViewById(R.id.filename);
        upload.setOnClickListener(this);
    }

    /**
     * Only the request code and a non-null result intent are checked; when the result intent is
     * null, nothing changes, and paths and exts keep their earlier values.
     */
    @Override
    public void onActivityResult(int requestcode, int ret, Intent myFilePickerResult) {
        if (requestcode == EX_FILE_PICKER_RESULT) {
            if (myFilePickerResult != null) {
                ExFilePickerParcelObject object = myFilePickerResult.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
                if (object.count > 0) {

                    StringBuffer buffer = new StringBuffer();

                    for (int index = 0; index < object.count; index++) {
                        buffer.append(object.names.get(index));

                        if (index < object.count - 1) {
                            buffer.append(", ");

                        }
                    }
                    // Only the first selected name is used, even when several were picked; it is
                    // appended directly to the picker's directory path.
                    paths = object.path + object.names.get(0);
                    // Worked example: a path ending in "/a.b.jpg" gives fileName "a.b.jpg",
                    // splitting on dots gives ["a", "b", "jpg"], and the last part "jpg" becomes
                    // exts; a name with no dot becomes its own extension.
                    fileName = paths.substring(paths.lastIndexOf("/") + 1);
                    String parts[] = fileName.split("\\.");
                    exts = parts[parts.length - 1];

                    // jpg and png are decoded for a preview in the image view, pdf shows its path
                    // as text, and any other extension only resets visibility.
                    if (exts.equals("jpg")) {
                        Bitmap bitmap = BitmapFactory.decodeFile(paths);
                        mImage.setImageBitmap(bitmap);
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);

                    } else if (exts.equals("png")) {
                        Bitmap bitmap = BitmapFactory.decodeFile(paths);
                        mImage.setImageBitmap(bitmap);
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);

                    } else if (exts.equals("pdf")) {
                        filename.setVisibility(View.VISIBLE);
                        mImage.setVisibility(View.INVISIBLE);
                        filename.setText(paths);
                    } else {
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);

                    }
                }
            }
        }
    }

    /**
     * Only the upload button is handled; each recognised extension writes a copy, starts the file
     * transfer, posts the record and then closes the screen.
     */
    @Override
    public void onClick(View view) {


        switch (view.getId()) {

            case R.id.upload:
                // the copies are kept in School_App, made here where it is not there yet
                new File(android.os.Environment.getExternalStorageDirectory(), "School_App").mkdirs();
                // Calling equals on the literal keeps this null-safe, so with no pick, exts is
                // null and control reaches the final else, which uploads nothing.
                if ("jpg".equals(exts)) {
                    // Code for above or equal 23 API Oriented Device
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (checkPermission()) {
                            // Your Permission granted already .Do next code
                            Bitmap bitmap = BitmapFactory.decodeFile(paths);
                            if (bitmap == null) {
                                Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            mImage.setImageBitmap(bitmap);
                            bytes = new ByteArrayOutputStream();
                            // The copy is a fresh JPEG at quality 100 rather than a byte copy of
                            // the original, so its size can differ from the picked file.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            File image = new File(android.os.Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".jpg");
                            try {
                                // On an IOException from creating or writing the copy, the error
                                // is shown and nothing is sent, either to UploadFile or to the
                                // server.
                                image.createNewFile();
                                try (FileOutputStream fos = new FileOutputStream(image)) {
                                    fos.write(bytes.toByteArray());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The copy, not the original, is handed to UploadFile with port 21,
                            // the server settings and remote directory "/", and the task is
                            // started.
                            new UploadFile(image, 21, "203.0.113.10", "FTP_USER", "FTP_PASSWORD", "/")
                                    .execute();
                            // The posted filename is the copy's generated name plus extension, so
                            // the server record matches the transferred copy and not the user's
                            // original name.
                            uploadhw(sscls,sstd,ssub, date1, h_title, t1, filenames+".jpg",ints1);
                            // The screen closes right after queuing the POST; the response toasts
                            // still use this activity as their context.
                            finish();
                            filename.setVisibility(View.INVISIBLE);
                            mImage.setVisibility(View.VISIBLE);
                        } else {
                            requestPermission();

                        }
                    } else {
                        // Code for Below 23 API Oriented Device
                        Bitmap bitmap = BitmapFactory.decodeFile(paths);
                        if (bitmap == null) {
                            Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(bitmap);
                        bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        File image = new File(android.os.Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".jpg");
                        try {
                            image.createNewFile();
                            try (FileOutputStream fos = new FileOutputStream(image)) {
                                fos.write(bytes.toByteArray());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }


                        new UploadFile(image, 21, "203.0.113.10", "FTP_USER", "FTP_PASSWORD", "/")
                                .execute();
                        uploadhw(sscls,sstd,ssub, date1, h_title, t1, filenames+".jpg",ints1);
                        finish();

                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    }

                } else if ("png".equals(exts)) {

                    // Code for above or equal 23 API Oriented Device
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (checkPermission()) {
                            // Your Permission granted already .Do next code
                            Bitmap bitmap = BitmapFactory.decodeFile(paths);
                            if (bitmap == null) {
                                Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            mImage.setImageBitmap(bitmap);
                            bytes = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument has no effect here; the
                            // copy gets the .png extension to match.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                            File image = new File(android.os.Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".png");
                            try {
                                image.createNewFile();
                                try (FileOutputStream fos = new FileOutputStream(image)) {
                                    fos.write(bytes.toByteArray());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                                return;
                            }


                            new UploadFile(image, 21, "203.0.113.10", "FTP_USER", "FTP_PASSWORD", "/")
                                    .execute();
                            // Same post as the jpg branch, with the png copy's name.
                            uploadhw(sscls,sstd,ssub, date1, h_title, t1, filenames+".png",ints1);
                            finish();
                            filename.setVisibility(View.INVISIBLE);
                            mImage.setVisibility(View.VISIBLE);
                        } else {
                            requestPermission();

                        }
                    } else {
                        // Code for Below 23 API Oriented Device
                        Bitmap bitmap = BitmapFactory.decodeFile(paths);
                        if (bitmap == null) {
                            Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(bitmap);
                        bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        File image = new File(android.os.Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".png");
                        try {
                            image.createNewFile();
                            try (FileOutputStream fos = new FileOutputStream(image)) {
                                fos.write(bytes.toByteArray());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }


                        new UploadFile(image, 21, "203.0.113.10", "FTP_USER", "FTP_PASSWORD", "/")
                                .execute();
                        uploadhw(sscls,sstd,ssub, date1, h_title, t1, filenames+".png",ints1);
                        finish();

                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    }

                } else if ("pdf".equals(exts)) {

                    // Code for above or equal 23 API Oriented Device
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (checkPermission()) {
                            // Your Permission granted already .Do next code
                            File file = new File(paths);

                            // The whole file is read into one array sized from its length on disk;
                            // an empty file gives a zero-length array and an empty copy.
                            int size = (int) file.length();
                            byte[] bytes = new byte[size];
                            try {
                                InputStream buf = new FileInputStream(file);
                                int read;
                                // read until the buffer is full or the stream ends
                                for (int offset = 0; offset < bytes.length; offset += read) {
                                    read = buf.read(bytes, offset, bytes.length - offset);
                                    if (read < 0) {
                                        break;
                                    }
                                }
                                buf.close();
                                // Create a file to write bytes
                                File copy = new File(android.os.Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".pdf");
                                FileOutputStream fos = new FileOutputStream(copy);
                                fos.write(bytes);
                                fos.close();


                                // The copy is handed to UploadFile and the record is posted only
                                // after the copy has been written and closed without an exception.
                                new UploadFile(copy, 21, "203.0.113.10", "FTP_USER", "FTP_PASSWORD", "/")
                                        .execute();
                                uploadhw(sscls,sstd,ssub, date1, h_title, t1, filenames+".pdf",ints1);
                                finish();


                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            filename.setVisibility(View.VISIBLE);
                            mImage.setImageResource(R.drawable.uploads);

                            filename.setText(paths);
                        } else {
                            requestPermission();

                        }
                    } else {
                        // Code for Below 23 API Oriented Device
                        File file = new File(paths);

                        int size = (int) file.length();
                        byte[] bytes = new byte[size];
                        try {
                            InputStream buf = new FileInputStream(file);
                            int read;
                            // read until the buffer is full or the stream ends
                            for (int offset = 0; offset < bytes.length; offset += read) {
                                read = buf.read(bytes, offset, bytes.length - offset);
                                if (read < 0) {
                                    break;
                                }
                            }
                            buf.close();
                            // Create a file to write bytes
                            File copy = new File(android.os.Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".pdf");
                            FileOutputStream fos = new FileOutputStream(copy);
                            fos.write(bytes);
                            fos.close();


                            new UploadFile(copy, 21, "203.0.113.10", "FTP_USER", "FTP_PASSWORD", "/")
                                    .execute();
                            uploadhw(sscls,sstd,ssub, date1, h_title, t1, filenames+".pdf",ints1);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        filename.setVisibility(View.VISIBLE);
                        mImage.setVisibility(View.INVISIBLE);

                        filename.setText(paths);
                    }

                } else {
                    filename.setVisibility(View.INVISIBLE);
                    mImage.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Builds a POST to postUrl whose response is parsed as LeaveModel, then adds it to the
     * application-wide queue; the result arrives asynchronously on the listeners below. The
     * parameters shadow the fields of the same names.
     */
    private void uploadhw(final String sscls, final String sstd, final String ssub, final String date1, final String h_title, final String t1, final String filename, final String ints1) {
        ApiDataPoster<LeaveModel> request = new ApiDataPoster<>(postUrl,
                LeaveModel.class,
                new Response.Listener<LeaveModel>() {
                    @Override
                    public void onResponse(LeaveModel response) {

                        // Either a success code of "200" or a message of "Success" counts as
                        // accepted; every other reply shows "error".
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")) {


                            Toast.makeText(UploadImageF.this, posted, Toast.LENGTH_SHORT).show();


                        } else {

                            Toast.makeText(UploadImageF.this, "error", Toast.LENGTH_SHORT).show();

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and HTTP failures reach this listener instead, and the VolleyError text
                // is shown as it is.
                Toast.makeText(UploadImageF.this, String.valueOf(error), Toast.LENGTH_SHORT).show();

            }
        }, getUploadParams(sscls, sstd, ssub, date1, h_title, t1, filename, ints1));

        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * Maps the form values to the server's field names, for example sscls goes out as class_n and
     * sstd as section_n; null values are kept in the map.
     */
    private HashMap<String, String> getUploadParams(String sscls, String sstd, String ssub, String date1, String h_title, String t1, String filename, String ints1) {

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("class_n", sscls);
        params.put("section_n", sstd);
        params.put("subject_n", ssub);
        params.put("date1", date1);
        params.put("h_title", h_title);
        params.put("t1", t1);
        params.put("filename",filename);
        params.put("ints1",ints1);

        return params;
    }

    /**
     * True only when write access to external storage is currently granted.
     */
    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(UploadImageF.this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When the system says a rationale should be shown, only the toast appears and no request is
     * made; otherwise, on API 23 and above, the request is sent with code 100, which
     * onRequestPermissionsResult matches.
     */
    protected void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(UploadImageF.this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(UploadImageF.this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    /**
     * A grant starts nothing by itself, so the user taps upload again; an empty result array, as
     * from a cancelled dialog, is treated as a denial and only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }
}
