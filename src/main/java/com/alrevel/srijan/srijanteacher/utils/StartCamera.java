/*
 * Takes one photo with the device camera and submits it as homework. onCreate builds a file name
 * from the current date and time, points the camera intent at that file on external storage, and
 * opens the camera once the camera permission is held; the result is then shown in the image view.
 * Upload sends the homework fields and the file name to the homework endpoint, starts an
 * UploadFile task for the file and closes the screen. Retaking, and a camera grant that arrives
 * later, both restart this activity with the same extras, so a fresh name and a fresh camera
 * launch follow.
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
import android.util.Log;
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

public class StartCamera extends AppCompatActivity implements View.OnClickListener {
    private static final int PERMISSION_REQUEST_CODE = 100;
    Bitmap photo;
    /**
     * Homework fields taken from the caller's extras and sent unchanged as form values by
     * uploadhw. They stay null when the intent carries no extras.
     */
    String sscls, sstd,ssub,date1,h_title,t1,ints1;
    String filenames = "school";
    String dates;
    Button upload,camera;

    int index;
    private File photofile;
    private ImageView mImage;
    private Uri file;
    private ColorMatrixColorFilter filter;
    private ColorMatrix colorMatrix;
    private Paint paint;
    private int TAKENPHOTO = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_camera);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            sscls  = b.getString("sscls");
            sstd =  b.getString("sstd");
            ssub = b.getString("ssub");
            date1 = b.getString("date1");
            h_title = b.getString("h_title");
            t1 = b.getString("t1");
            ints1 = b.getString("ints1");
        }
        mImage = findViewById(R.id.camera_image);
        camera =findViewById(R.id.camera);
        upload =findViewById(R.id.upload);
        String timeStamp = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        String timeStamp1 = new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime());

        // Eight date digits followed by six time digits. At 09:05:07 the tail is "090507", giving
        // a file named school_<date>090507.jpg inside School_App.
        dates = timeStamp + timeStamp1;
        if (savedInstanceState != null) {
            // made again (after a rotation, say) while the camera is open: the same photo name
            dates = savedInstanceState.getString("dates");
        }
        // Empty VM policy so the file:// URI can be passed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // If the camera is not yet granted, camera and storage are requested together with request
        // code 0. The answer arrives in onRequestPermissionsResult, and this onCreate carries on
        // without opening the camera.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
        }
        File file1 = Environment.getExternalStorageDirectory();
        // The photo's full path. Both file and the camera extra point here, so the camera writes
        // straight into this file, and the image is read back from the file rather than from the
        // result intent.
        photofile = new File(file1, "School_App" + File.separator + filenames + "_" + dates + ".jpg");
        file = Uri.fromFile(photofile);
        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
        // the camera opens when the screen first opens with the camera allowed; a grant that comes
        // later opens the screen again (onRequestPermissionsResult)
        if (savedInstanceState == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The School_App folder may not exist yet, so it is created before the camera tries to
            // write into it.
            photofile.getParentFile().mkdirs();
            startActivityForResult(cameraintent, TAKENPHOTO);
        }
        camera.setOnClickListener(this);
        upload.setOnClickListener(this);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("dates", dates);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // TAKENPHOTO and PERMISSION_REQUEST_CODE are both 100, but they are matched in separate
        // callbacks (activity results versus permission results), so they do not collide.
        if (requestCode == TAKENPHOTO) {
            if (resultCode == RESULT_OK) {
                // Loads the image from the file the camera wrote. On cancel the view keeps
                // whatever it showed before.
                mImage.setImageURI(file);
            }
        }
    }

    /**
     * Closes the screen with no other step; any photo already written stays in School_App.
     */
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera:
                // Retake: the new instance of this screen gets a new timestamp, so the next photo
                // goes to a new file and the old one is left in place. The extras are copied so
                // the homework fields travel along.
                Intent intent = new Intent(StartCamera.this, StartCamera.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
                break;
            case R.id.upload:
                // no photo: the camera was cancelled, or left the file it was given empty
                if (photofile.length() == 0) {
                    Toast.makeText(StartCamera.this, "Please take a photo", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Below Android M, storage permission is granted at install time, so the runtime
                // check is skipped there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermission()) {
                        // The file name here is built the same way as photofile's name, so the
                        // record sent to the homework endpoint names the file handed to
                        // UploadFile. finish() does not wait for either request.
                        uploadhw(sscls,sstd,ssub,date1,h_title,t1,filenames + "_" + dates + ".jpg",ints1);
                        new UploadFile(photofile, 21, "203.0.113.10", "FTP_USER", "FTP_PASSWORD", "/").execute();
                        finish();
                    } else {
                        // Without storage permission nothing is uploaded. After a grant the user
                        // must tap upload again, because the permission callback for this code
                        // only logs a denial.
                        requestPermission();
                    }
                } else {
                    uploadhw(sscls,sstd,ssub,date1,h_title,t1,filenames + "_" + dates + ".jpg",ints1);
                    new UploadFile(photofile, 21, "203.0.113.10", "FTP_USER", "FTP_PASSWORD", "/").execute();
                    finish();
                }
                break;
        }
    }

    /**
     * Queues a form post of the homework fields to ApiUrl.uphw. A reply whose success code is
     * "200" or whose message is "Success" shows a confirmation, and any other reply shows a short
     * "error" toast. Errors delivered to the error listener show their own text.
     */
    private void uploadhw(String sscls, String sstd, String ssub, String date1, String h_title, String t1, String filename, String ints1) {
        ApiDataPoster request = new ApiDataPoster<>(ApiUrl.uphw, LeaveModel.class, new Response.Listener<LeaveModel>() {
            @Override
            public void onResponse(LeaveModel response) {
                if (response.getSuccess().equals("200") || response.getMessage().equals("Success"))
                {
                    Toast.makeText(StartCamera.this, "Homework submitted", Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(StartCamera.this, "error", Toast.LENGTH_SHORT).show();
                }
            }

        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(StartCamera.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
                    }
                },
                getUploadParams(sscls,sstd,ssub,date1,h_title,t1,filename,ints1)
        );
        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * Maps each value to the form key the endpoint receives; for example, the class goes as
     * class_n and sstd goes as section_n. Null values are stored as null entries.
     */
    private HashMap<String, String> getUploadParams(String sscls, String sstd, String ssub, String date1, String h_title, String t1, String filename, String ints1) {
        HashMap<String, String> params = new HashMap<>();
        params.put("class_n",sscls);
        params.put("section_n", sstd);
        params.put("subject_n", ssub);
        params.put("date1", date1);
        params.put("h_title", h_title);
        params.put("t1", t1);
        params.put("filename", filename);
        params.put("ints1", ints1);
        return params;
    }

    /**
     * True only when writing to external storage is granted; the camera permission is not checked
     * here.
     */
    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(StartCamera.this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    protected void requestPermission() {
        // When a rationale is due, only a long toast is shown and no request is made, so the user
        // has to grant the permission from settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(StartCamera.this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Request code 100 comes from requestPermission, which asks for storage only. A
                // denial is only logged.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
            case 0:
                // Request code 0 comes from onCreate, where CAMERA is first in the array, so
                // grantResults[0] is the camera answer. The storage answer at index 1 is not read
                // here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // the camera is allowed now: open this screen again, which opens the camera
                    onClick(camera);
                }
                break;
        }
    }
}
