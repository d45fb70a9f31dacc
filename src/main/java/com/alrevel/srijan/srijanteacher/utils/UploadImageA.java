/*
 * Lets a user pick one file, previews it if it is a JPG or PNG or shows its path if it is a PDF,
 * and on tapping upload saves a renamed copy under School_App on external storage, sends that copy
 * through UploadFile and posts the assignment details to the server. onCreate reads the assignment
 * fields from the intent extras, builds the timestamped base name and opens the picker at once.
 * onActivityResult stores the chosen path and extension in fields, and onClick reads those fields
 * to choose a branch. The posted string1 value is the copy's new name, so the server record and
 * the uploaded file share one name. On Android M and later the copy is only made once
 * write-storage permission is held.
 */
package com.alrevel.srijan.srijanteacher.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

public class UploadImageA extends AppCompatActivity implements View.OnClickListener {
    TextView filename;
    ImageView mImage;
    Button upload;
    /**
     * Request code for the picker; onActivityResult acts only on results that carry this value, 0.
     */
    private static final int EX_FILE_PICKER_RESULT = 0;
    /**
     * Assignment details copied from the launching intent and passed unchanged to uploadass.
     */
    String t1, comp_id, h_title, dates, g_type, groupname, sscls, sstd, ssub, date2, ints1;
    /**
     * Holds the last re-encoded image bytes; it is replaced on each JPG or PNG upload.
     */
    ByteArrayOutputStream bytes;
    int i;
    String scl_code;
    /**
     * paths is the full path of the picked file and exts its extension as the picker gave it; both
     * stay null until a file is picked, which sends onClick to its last branch. filenames is the
     * base name for the saved copy.
     */
    String fileName, filenames, exts, paths;
    Button browse;
    String user_name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        Bundle bundle1 = getIntent().getExtras();
        // If the intent has no extras, every assignment field stays null and is later posted as
        // null.
        if (bundle1 != null) {
            sscls = bundle1.getString("sscls");
            sstd = bundle1.getString("sstd");
            ssub = bundle1.getString("ssub");
            date2 = bundle1.getString("date2");
            h_title = bundle1.getString("h_title");
            t1 = bundle1.getString("t1");
            g_type = bundle1.getString("g_type");
            groupname = bundle1.getString("groupname");
            comp_id = bundle1.getString("comp_id");
            ints1 = bundle1.getString("ints1");

        }
        // The two stamps join into a base such as school_ followed by eight date digits and then
        // 090507 for 09:05:07. It is built once per activity, so repeated taps on upload reuse the
        // same copy name.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat dft= new SimpleDateFormat("HHmmss");
        String date = df.format(Calendar.getInstance().getTime());
        String datet = dft.format(Calendar.getInstance().getTime());
        filenames = "school_" + date + datet;
        // The picker opens straight away, before the views below are looked up; its result comes
        // back through onActivityResult after onCreate has returned, by which time mImage and
        // filename are bound.
        Intent intent = new Intent(getApplicationContext(), ExFilePickerActivity.class);
        intent.putExtra("ViewType", 1);
        startActivityForResult(intent, EX_FILE_PICKER_RESULT);
        upload = findViewById(R.id.upload);
        mImage = findViewById(R.id.camera_image);
        filename = findViewById(R.id.filename);
        upload.setOnClickListener(this);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes and a null intent are ignored, leaving paths and exts as
        // they were.
        if (requestCode == EX_FILE_PICKER_RESULT) {
            if (data != null) {
                ExFilePickerParcelObject object = data.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
                if (object.count > 0) {
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < object.count; i++) {
                        buffer.append(object.names.get(i));

                        if (i < object.count - 1) {
                            buffer.append(", ");
                        }
                    }
                    // Only the first picked name is used, even if several were chosen. With
                    // object.path /sdcard/Docs/ and name notes.v2.pdf, fileName is notes.v2.pdf,
                    // splitting on dots gives notes, v2 and pdf, and exts becomes pdf. A name with
                    // no dot makes the whole name the extension.
                    paths = object.path + object.names.get(0);
                    fileName = paths.substring(paths.lastIndexOf("/") + 1);
                    String parts[] = fileName.split("\\.");
                    exts = parts[parts.length - 1];
                    // The match is case-sensitive, so JPG or jpeg falls through to the last
                    // branch, which shows the image view without setting a bitmap.
                    if (exts.equals("jpg")) {
                        Bitmap bmp = BitmapFactory.decodeFile(paths);
                        mImage.setImageBitmap(bmp);
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);


                    } else if (exts.equals("png")) {
                        Bitmap bmp = BitmapFactory.decodeFile(paths);
                        mImage.setImageBitmap(bmp);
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

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.upload) {
            // the copies are kept in School_App, made here where it is not there yet
            new File(Environment.getExternalStorageDirectory(), "School_App").mkdirs();
            // The constant comes first so that a null exts, when nothing was picked, simply misses
            // every test and reaches the last branch.
            if ("jpg".equals(exts)) {
                // Below Android M, write access is granted at install time, so the copy is made
                // without a runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Without the permission nothing is written. requestPermission asks for it,
                    // and the user must tap upload again once it is granted, because
                    // onRequestPermissionsResult does not resume the upload.
                    if (checkPermission()) {
                        // decodeFile returns null when the file cannot be read or decoded, which
                        // stops the upload with a toast.
                        Bitmap bmp = BitmapFactory.decodeFile(paths);
                        if (bmp == null) {
                            Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(bmp);
                        bytes = new ByteArrayOutputStream();
                        // The copy is a fresh JPEG encode of the decoded bitmap at quality 100,
                        // not a byte-for-byte copy of the picked file, so its size and metadata
                        // can differ.
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        // createNewFile returns false when a file by this name already exists, and
                        // the stream below then overwrites it; a missing School_App folder makes
                        // it throw, which is caught below.
                        File file_new = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".jpg");
                        try {
                            file_new.createNewFile();
                            try (FileOutputStream fop = new FileOutputStream(file_new)) {
                                fop.write(bytes.toByteArray());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // UploadFile receives the new copy together with the connection settings,
                        // and execute starts it; the form post below is sent as soon as execute
                        // returns.
                        UploadFile upload = new UploadFile(file_new, 21, "203.0.113.10", "ftp_user", "PASSWORD", "/");
                        upload.execute();
                        // The record names the copy by filenames plus the extension, the same name
                        // the uploaded file carries.
                        uploadass(sscls, sstd, ssub, date2, h_title, t1, g_type, groupname, comp_id, filenames + ".jpg", ints1);
                        // finish is called as soon as both the upload and the post are started,
                        // without waiting for the server reply.
                        finish();
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    } else {
                        requestPermission();
                    }
                } else {
                // Same steps as the branch above, for devices where no runtime check is needed.
                Bitmap bmp = BitmapFactory.decodeFile(paths);
                if (bmp == null) {
                    Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
                    return;
                }
                mImage.setImageBitmap(bmp);
                bytes = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                File file_new = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".jpg");
                try {
                    file_new.createNewFile();
                    try (FileOutputStream fop = new FileOutputStream(file_new)) {
                        fop.write(bytes.toByteArray());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                    return;
                }
                UploadFile upload = new UploadFile(file_new, 21, "203.0.113.10", "ftp_user", "PASSWORD", "/");
                upload.execute();
                uploadass(sscls, sstd, ssub, date2, h_title, t1, g_type, groupname, comp_id, filenames + ".jpg", ints1);
                finish();

                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);
                }
            }
             else if ("png".equals(exts)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        Bitmap bmp = BitmapFactory.decodeFile(paths);
                        if (bmp == null) {
                            Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mImage.setImageBitmap(bmp);
                        bytes = new ByteArrayOutputStream();
                        // PNG copies are re-encoded in PNG format, and the quality value has no
                        // effect for this lossless format.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                        File file_new = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".png");
                        try {
                            file_new.createNewFile();
                            try (FileOutputStream fop = new FileOutputStream(file_new)) {
                                fop.write(bytes.toByteArray());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        UploadFile upload = new UploadFile(file_new, 21, "203.0.113.10", "ftp_user", "PASSWORD", "/");
                        upload.execute();
                        uploadass(sscls, sstd, ssub, date2, h_title, t1, g_type, groupname, comp_id, filenames + ".png", ints1);
                        finish();
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    } else {
                        requestPermission();
                    }
                } else {
                Bitmap bmp = BitmapFactory.decodeFile(paths);
                if (bmp == null) {
                    Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
                    return;
                }
                mImage.setImageBitmap(bmp);
                bytes = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                File file_new = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".png");
                try {
                    file_new.createNewFile();
                    try (FileOutputStream fop = new FileOutputStream(file_new)) {
                        fop.write(bytes.toByteArray());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                    return;
                }
                UploadFile upload = new UploadFile(file_new, 21, "203.0.113.10", "ftp_user", "PASSWORD", "/");
                upload.execute();
                uploadass(sscls, sstd, ssub, date2, h_title, t1, g_type, groupname, comp_id, filenames + ".png", ints1);
                finish();

                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);
                }
            } else if ("pdf".equals(exts)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        // PDFs are copied byte for byte rather than decoded.
                        File pdf1 = new File(paths);
                        try {
                            InputStream in = new FileInputStream(pdf1);
                            // The buffer is sized from File.length cast to int, so the whole file
                            // is held in memory at once.
                            byte[] buf = new byte[(int) pdf1.length()];
                            int offset = 0;
                            // read may return fewer bytes than asked, so the loop keeps reading
                            // from offset until the buffer is full; a return of -1 ends it early
                            // and leaves the rest of the buffer as zeros. For a 10000-byte file
                            // read in chunks of 8192 and 1808 bytes, offset goes 0, 8192, 10000
                            // and the loop stops.
                            while (offset < buf.length) {
                                int numRead = in.read(buf, offset, buf.length - offset);
                                if (numRead < 0) {
                                    break;
                                }
                                offset += numRead;
                            }
                            in.close();
                            File file_new = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".pdf");
                            FileOutputStream fop;
                            fop = new FileOutputStream(file_new);
                            fop.write(buf);
                            fop.close();
                            UploadFile upload = new UploadFile(file_new, 21, "203.0.113.10", "ftp_user", "PASSWORD", "/");
                            upload.execute();
                            uploadass(sscls, sstd, ssub, date2, h_title, t1, g_type, groupname, comp_id, filenames + ".pdf", ints1);
                            finish();

                        } catch (Exception e) {
                            // Any exception, including a missing source file thrown by the
                            // FileInputStream constructor, shows its text and returns before the
                            // post is sent.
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
                File pdf1 = new File(paths);
                try {
                    InputStream in = new FileInputStream(pdf1);
                    byte[] buf = new byte[(int) pdf1.length()];
                    int offset = 0;
                    while (offset < buf.length) {
                        int numRead = in.read(buf, offset, buf.length - offset);
                        if (numRead < 0) {
                            break;
                        }
                        offset += numRead;
                    }
                    in.close();
                    File file_new = new File(Environment.getExternalStorageDirectory(), "School_App/" + filenames + ".pdf");
                    FileOutputStream fop;
                    fop = new FileOutputStream(file_new);
                    fop.write(buf);
                    fop.close();
                    UploadFile upload = new UploadFile(file_new, 21, "203.0.113.10", "ftp_user", "PASSWORD", "/");
                    upload.execute();
                    uploadass(sscls, sstd, ssub, date2, h_title, t1, g_type, groupname, comp_id, filenames + ".pdf", ints1);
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
                // Reached when no file was picked or the extension is not jpg, png or pdf; nothing
                // is saved or posted.
                filename.setVisibility(View.INVISIBLE);
                mImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a form request with ApiDataPoster against ApiUrl.uass, parses the reply into
     * LeaveModel, and adds the request to the shared queue from ApplicationApi; the listeners run
     * later with the result.
     */
    private void uploadass(final String classN, final String sectionN, final String subjectName, final String date2, final String hTitle, final String t1, final String gType,final String groupName, final String compId, final String string1, final String ints1) {

        ApiDataPoster request = new ApiDataPoster<>(
                ApiUrl.uass, LeaveModel.class,
                new Response.Listener<LeaveModel>() {
                    @Override
                    public void onResponse(LeaveModel response) {
                        // Either a success code of 200 or a Success message counts as accepted;
                        // only then is the toast shown and the activity finished.
                        if (response.getSuccess().equals("200") || response.getMessage().equals("Success")){
                            Toast.makeText(UploadImageA.this, "Assignment submitted", Toast.LENGTH_SHORT).show();
                            finish();
                        }else {
                            Toast.makeText(UploadImageA.this, "error", Toast.LENGTH_SHORT).show();
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors only show the error text; nothing is retried.
                        Toast.makeText(UploadImageA.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                }, getUploadParams(classN, sectionN,subjectName,date2, hTitle, t1, gType, groupName, compId, string1, ints1));
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * Maps each argument to the parameter name the server reads; string1 carries the saved copy's
     * name, and an extra that was missing is stored as null.
     */
    private HashMap<String, String> getUploadParams(final String classN, final String sectionN, final String subjectName, final String date2, final String hTitle, final String t1, final String gType, final String groupName, final String compId, final String string1, final String ints1) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("class_n", classN);
        parms.put("section_n", sectionN);
        parms.put("subjectname", subjectName);
        parms.put("date2", date2);
        parms.put("h_title", hTitle);
        parms.put("t1", t1);
        parms.put("g_type", gType);
        parms.put("groupname", groupName);
        parms.put("comp_id", compId);
        parms.put("string1", string1);
        parms.put("ints1", ints1);
        return parms;
    }


    //runtime permission
    protected boolean checkPermission() {
        // Returns true only when write-storage permission is currently granted.
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    protected void requestPermission() {
        // When Android reports that a rationale should be shown, which happens after an earlier
        // denial, only a toast appears and no request is made, so the user has to grant the
        // permission in settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 100 is the one onRequestPermissionsResult checks.
                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty result array, as when the request is interrupted, counts as denied. A
                // denial is only logged, and a grant does nothing further here either, so the user
                // has to start the upload again.
                boolean writeStorage = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (!writeStorage) {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }
}
