/*
 * Lets a teacher photograph a class and submit it as that class and section's picture. The camera
 * writes straight to a JPEG on external storage named after the class and section from the
 * launching intent, and the picture is previewed when the camera returns. Tapping upload posts the
 * class, section and image name to the class-image endpoint through the shared Volley queue, sends
 * the file over FTP in the background and closes the screen. Because the name has no timestamp,
 * each retake overwrites the same file, and a recreated screen finds it without any saved state.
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

import androidx.annotation.NonNull;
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

public class StartCameraAt extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the capture. The storage permission request also uses 100, but permission
     * answers arrive in onRequestPermissionsResult, not onActivityResult.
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
     * This screen's photo name does not use this prefix; it comes from the class and section
     * instead.
     */
    String filenames = "school";

    String sscls;
    String sstd;

    String dates;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_camera);

        // With no extras, sscls and sstd stay null and the file becomes null_null.jpg, because
        // string concatenation turns null into the text null.
        Bundle b = getIntent().getExtras();
        if(b != null){
            sscls = b.getString("sscls");
            sstd = b.getString("sstd");
        }
        mImage=findViewById(R.id.camera_image);
        camera = findViewById(R.id.camera);

        upload = findViewById(R.id.upload);

        //----------- Getting current date ---------------//

        String d1 = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());

        String d2 = new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime());

        dates = d1+d2;

        // Empty VM policy so file:// URIs can be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Asks for camera and storage together under code 0. The answer comes back asynchronously,
        // so the capture below is skipped this time, and a camera grant later restarts the screen.
        if (ContextCompat.checkSelfPermission(StartCameraAt.this,
                Manifest.permission.CAMERA)

                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(StartCameraAt.this,

                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},

                    0);
        }
        File file = Environment.getExternalStorageDirectory();
        // One fixed name per class and section: class 5, section B gives 5_B.jpg, so each new
        // capture for that pair replaces the last.
        photofile = new File(file,"School_App"+File.separator+sscls+"_"+sstd+".jpg");
        this.file = Uri.fromFile(photofile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photofile));
        // the camera opens when the screen first opens with the camera allowed; a grant that comes
        // later opens the screen again (onRequestPermissionsResult)
        if (savedInstanceState == null && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // The camera app writes into School_App, so the folder must exist before the capture
            // starts.
            photofile.getParentFile().mkdirs();
            startActivityForResult(intent, TAKENPHOTO);
        }



        camera.setOnClickListener(this);
        upload.setOnClickListener(this);

    }


    /**
     * Shows the photo from the file the camera was told to write. A cancelled capture or another
     * request code leaves the preview unchanged.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != TAKENPHOTO || resultCode != RESULT_OK)
            return;
        mImage.setImageURI(file);

    }

    @Override
    public void onBackPressed() {

        // Closes the screen without uploading; the file stays on external storage.
        finish();
    }

    //------------Overriding click item------------------//

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.camera:
                // Retake: the new instance gets the same extras and so the same file name, and its
                // capture overwrites this one.
                Intent intent = new Intent(StartCameraAt.this, StartCameraAt.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
                break;

            case R.id.upload:
                // no photo: the camera was cancelled, or left the file it was given empty
                if (photofile.length() == 0) {
                    Toast.makeText(StartCameraAt.this, "Please take a photo", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Before Android 6, storage access is granted at install, so the upload goes ahead
                // without a runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (checkPermission()) {

                        // The image name sent matches photofile's name, so the server record
                        // points at the file the FTP task sends.
                        uploadClassImage(sscls,sstd,sscls+ "_" +sstd +".jpg");
                        // Runs on a background thread. Its result is not read, and finishing the
                        // activity does not stop it.
                        new UploadFile(photofile,21,"203.0.113.10","ftp_user_two","FTP_PASSWORD","/").execute();

                        finish();

                    } else {
                        requestPermission();
                    }
                } else {
                    uploadClassImage(sscls,sstd,sscls+ "_" +sstd +".jpg");
                    new UploadFile(photofile,21,"203.0.113.10","ftp_user_two","FTP_PASSWORD","/").execute();
                    finish();
                }
                break;
        }
    }

    /**
     * Queues a request to the class-image endpoint. On success it only shows a toast and does not
     * close the screen.
     */
    private void uploadClassImage(final String sscls, final String sstd, final String filenames) {
        ApiDataPoster<LeaveModel> request = new ApiDataPoster<LeaveModel>(ApiUrl.clsimg, LeaveModel.class, new Response.Listener<LeaveModel>() {

            @Override
            public void onResponse(LeaveModel finalResult) {

                // The reply counts as accepted when the success code is the string 200 or the
                // message is Success.
                if (finalResult.getSuccess().equals("200") || finalResult.getMessage().equals("Success")) {

                    Toast.makeText(StartCameraAt.this, "Class Image submitted", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(StartCameraAt.this, "error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(StartCameraAt.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }
        }, getUploadParams(sscls,sstd,filenames));

        ApplicationApi.getRequestQueue().add(request);
    }

    /**
     * The server expects the class under classn, the section under secn and the file name under
     * imagename.
     */
    private HashMap<String, String> getUploadParams(String sscls, String sstd, String filenames) {
        HashMap<String, String> parmus = new HashMap<String, String>();
        parmus.put("classn", sscls);
        parmus.put("secn", sstd);
        parmus.put("imagename", filenames);

        return parmus;
    }

    //-----------------checking permission-----------------//

    protected boolean checkPermission() {

        // Only the storage permission is checked here; the camera permission was dealt with in
        // onCreate.
        int result = ContextCompat.checkSelfPermission(StartCameraAt.this, WRITE_EXTERNAL_STORAGE);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    //---------------requesting permission-----------------//

    protected void requestPermission() {
        // When a rationale is due, only a toast is shown and no dialog appears. Otherwise, Android
        // 6 and later get the dialog under code 100.
        if (ActivityCompat.shouldShowRequestPermissionRationale(StartCameraAt.this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(StartCameraAt.this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    }

    //---------------Requesting permission results--------------//

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 100 is the storage request from requestPermission: a grant does nothing more, so
        // upload needs another tap, and a refusal is only logged. Code 0 is the request from
        // onCreate, and a camera grant restarts the screen, which then opens the camera.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                Log.e("value", "Permission Denied, You cannot use local drive .");
            }
        } else if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // the camera is allowed now: open this screen again, which opens the camera
            onClick(camera);
        }
    }
}
