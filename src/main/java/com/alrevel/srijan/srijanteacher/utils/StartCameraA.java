/*
 * Lets a teacher photograph an assignment and submit it. On first creation it opens the system
 * camera and points it at a timestamped JPEG in the School_App folder of external storage, then
 * shows the result when the camera returns. Tapping upload posts the assignment details from the
 * launching intent's extras, with the photo's file name, through the shared Volley queue. It then
 * starts an FTP transfer of the same file in the background and closes the screen. Retaking a
 * photo or gaining camera permission restarts the activity with the same extras, and the name's
 * timestamp survives recreation through the saved instance state.
 */
package com.alrevel.srijan.srijanteacher.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class StartCameraA extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the capture. The storage permission request also uses 100, but its answer
     * arrives through onRequestPermissionsResult, so the two never meet.
     */
    private int TAKENPHOTO = 100;

    private Uri file;
    private File photofile;

    int index;
    Bitmap photo;

    private ImageView mImage;
    private ColorMatrix colorMatrix;
    private Paint paint;
    private ColorMatrixColorFilter filter;

    Button upload;

    Button camera;
    /**
     * Prefix of the photo name. The full name is this prefix, an underscore, the 14-digit
     * timestamp (8 date digits then 6 time digits) and .jpg.
     */
    String filenames = "school";

    String sscls;
    String sstd;
    String ssub;
    String date2;
    String h_title;
    String t1;
    String g_type;
    String groupname;
    String comp_id;
    String ints1;

    String dates;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_camera);

        // Extras from the screen that started this one. With none, every detail stays null and
        // goes to the server as a null value in the parameter map.
        Bundle b = getIntent().getExtras();
        if(b != null){
            sscls = b.getString("sscls");
            sstd = b.getString("sstd");
            ssub = b.getString("ssub");
            date2 = b.getString("date2");
            h_title = b.getString("h_title");
            t1 = b.getString("t1");
            g_type = b.getString("g_type");
            groupname = b.getString("groupname");
            comp_id = b.getString("comp_id");
            ints1 = b.getString("ints1");

        }
        mImage=findViewById(R.id.camera_image);
        camera = findViewById(R.id.camera);

        upload = findViewById(R.id.upload);

        //----------- Getting current date ---------------//

        String d1 = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());

        String d2 = new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime());

        // The timestamp has one-second resolution, so two captures started within the same second
        // get the same name and the later one overwrites the earlier.
        dates = d1+d2;
        if (savedInstanceState != null) {
            // made again (after a rotation, say) while the camera is open: the same photo name
            dates = savedInstanceState.getString("dates");
        }

        // Empty VM policy so file:// URIs can be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Asks for camera and storage together under code 0. The answer comes back asynchronously,
        // so the capture below is skipped this time, and onRequestPermissionsResult restarts the
        // screen on a grant.
        if (ContextCompat.checkSelfPermission(StartCameraA.this,
                Manifest.permission.CAMERA)

                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(StartCameraA.this,

                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},

                    0);
        }
        File file = Environment.getExternalStorageDirectory();
        // The upload step keeps using this path: its length tells whether a photo was taken, and
        // the FTP task sends this file.
        photofile = new File(file,"School_App"+File.separator+filenames+"_"+dates+".jpg");
        this.file = Uri.fromFile(photofile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // the camera opens when the screen first opens with the camera allowed; a grant that comes
        // later opens the screen again (onRequestPermissionsResult)
        if (savedInstanceState == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The camera app writes into School_App, so the folder must exist first; mkdirs does
            // nothing if it already exists.
            photofile.getParentFile().mkdirs();
            startActivityForResult(intent, TAKENPHOTO);
        }



        camera.setOnClickListener(this);
        upload.setOnClickListener(this);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dates", dates);
    }

    /**
     * Shows the photo straight from the file the camera was told to write. A cancelled capture or
     * another request code leaves the preview unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != TAKENPHOTO || resultCode != RESULT_OK)
            return;
        mImage.setImageURI(file);

    }

    @Override
    public void onBackPressed() {

        // Closes the screen without uploading; a photo already taken stays on external storage.
        finish();
    }

    //------------Overriding click item------------------//

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera:
                // Retake: a fresh instance with the same extras starts with no saved state, so it
                // opens the camera again under a new timestamp. The old file is left in place.
                Intent intent = new Intent(StartCameraA.this, StartCameraA.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
                break;

            case R.id.upload:
                // no photo: the camera was cancelled, or left the file it was given empty
                if (photofile.length() == 0) {
                    Toast.makeText(StartCameraA.this, "Please take a photo", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Before Android 6, storage access is granted at install, so the upload goes ahead
                // without a runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (checkPermission()) {

                        // The name sent here is built the same way as photofile's, so the server
                        // record and the uploaded file share one name.
                        uploadass(sscls,sstd,ssub,date2,h_title,t1,g_type,groupname,comp_id,filenames+"_"+dates+".jpg",ints1);
                        // Runs the FTP transfer on a background thread. Its result is not read,
                        // and finishing the activity does not stop it.
                        new UploadFile(photofile,21,"203.0.113.10","ftp_user_one","FTP_PASSWORD","/").execute();

                        // Closes at once. The Volley callbacks below still run later and show
                        // their toasts using this activity as the context.
                        finish();

                    } else {
                        requestPermission();
                    }
                } else {
                    uploadass(sscls,sstd,ssub,date2,h_title,t1,g_type,groupname,comp_id,filenames+"_"+dates+".jpg",ints1);
                    new UploadFile(photofile,21,"203.0.113.10","ftp_user_one","FTP_PASSWORD","/").execute();
                    finish();
                }
                break;
        }
    }

    /**
     * Queues a request to the assignment endpoint with the parameters from getUploadParams. The
     * reply is parsed into LeaveModel and reported by toast.
     */
    private void uploadass(final String sscls, final String sstd, final String ssub, final String date2, final String h_title, final String t1, final String g_type, final String groupname, final String comp_id, final String filenames, final String ints1) {
        ApiDataPoster<LeaveModel> request = new ApiDataPoster<LeaveModel>(ApiUrl.uass, LeaveModel.class, new Response.Listener<LeaveModel>() {

            @Override
            public void onResponse(LeaveModel finalResult) {

                // The reply counts as accepted when the success code is the string 200 or the
                // message is Success; any other reply counts as an error.
                if (finalResult.getSuccess().equals("200") || finalResult.getMessage().equals("Success")) {

                    Toast.makeText(StartCameraA.this, "Assignment submitted", Toast.LENGTH_SHORT).show();

                    finish();
                } else {
                    Toast.makeText(StartCameraA.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(StartCameraA.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getUploadParams(sscls,sstd,ssub,date2,h_title,t1,g_type,groupname,comp_id,filenames,ints1));

        ApplicationApi.getRequestQueue().add(request);
    }


    /**
     * Maps the assignment details onto the server's form keys: class under class_n, section under
     * section_n, subject under subjectname and the photo's file name under string1.
     */
    private HashMap<String, String> getUploadParams(String sscls, String sstd, String ssub, String date2, String h_title, String t1, String g_type, String groupname, String comp_id, String filenames, String ints1) {
        HashMap<String, String> parmus = new HashMap<String, String>();
        parmus.put("class_n", sscls);
        parmus.put("section_n", sstd);
        parmus.put("subjectname", ssub);
        parmus.put("date2", date2);
        parmus.put("h_title", h_title);
        parmus.put("t1", t1);
        parmus.put("g_type", g_type);
        parmus.put("groupname", groupname);
        parmus.put("comp_id", comp_id);
        parmus.put("string1", filenames);
        parmus.put("ints1", ints1);

        return parmus;
    }

    //-----------------checking permission-----------------//

    protected boolean checkPermission() {

        // Only the storage permission is checked for upload; the camera permission was handled
        // when the screen opened.
        int result = ContextCompat.checkSelfPermission(StartCameraA.this, WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    //---------------requesting permission-----------------//

    protected void requestPermission() {
        // When the system says a rationale is due, only a toast is shown and no dialog is
        // requested. Otherwise, Android 6 and later get the dialog under code 100.
        if (ActivityCompat.shouldShowRequestPermissionRationale(StartCameraA.this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(StartCameraA.this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    }

    //---------------Requesting permission results--------------//

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 0, the camera-and-storage request from onCreate, is handled. An answer to the
        // storage request under code 100 starts nothing, so the user must tap upload again.
        // grantResults[0] is the camera permission, the first one asked for.
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int storageResult = grantResults[1];
                    // the camera is allowed now: open this screen again, which opens the camera
                    onClick(camera);
                }
                break;
        }
    }

}
