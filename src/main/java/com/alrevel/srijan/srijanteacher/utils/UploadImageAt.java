/*
 * Lets the user pick a file, previews it, and on the upload button re-encodes a jpg or png into a
 * copy on external storage named from the class and section extras. It then hands that copy to
 * UploadFile and posts the same name to the class-image API before closing. onCreate reads the
 * extras and opens the file picker at once. onActivityResult sets paths and extension, which
 * onClick reads later, so an upload depends on a pick having arrived first. On Android M and later
 * the write permission is checked before saving; when it is missing it is requested and the user
 * has to tap upload again.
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import ru.bartwell.exfilepicker.ExFilePickerActivity;
import ru.bartwell.exfilepicker.ExFilePickerParcelObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class UploadImageAt extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the re-encoded image bytes of the latest upload attempt and is replaced on every
     * attempt.
     */
    ByteArrayOutputStream bytes;
    /**
     * paths is the full path of the first picked file and extension is the text after its last
     * dot; both stay null until onActivityResult sets them.
     */
    String user_name, dates, paths, fileName, extension;
    Button upload,browse;
    ImageView mImage;
    TextView filename;
    /**
     * sscls and sstd come from the intent extras and form both the saved file name and the API
     * params; without extras they stay null, giving names like null_null.jpg.
     */
    String sstd, sscls, scl_code, imageName;
    int index;

    /**
     * Request code that onActivityResult matches to recognise the picker's reply.
     */
    private static final int EX_FILE_PICKER_RESULT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_image);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.sscls = extras.getString("sscls");
            this.sstd = extras.getString("sstd");
        }
        // Two patterns are joined with no separator: school_ followed by eight date digits and
        // then six time digits.
        imageName = "school_" + new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + new SimpleDateFormat("HHmmss").format(Calendar.getInstance().getTime());
        Intent intent = new Intent(getApplicationContext(), ExFilePickerActivity.class);
        intent.putExtra("ViewType", 1);

        // The picker is launched straight from onCreate, so the screen opens onto the chooser and
        // its reply comes back through onActivityResult.
        startActivityForResult(intent, EX_FILE_PICKER_RESULT);
        this.upload = findViewById(R.id.upload);
        this.mImage = findViewById(R.id.camera_image);
        this.filename = findViewById(R.id.filename);
        this.upload.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; any reply that carries data is handled, and a reply with null
        // data changes nothing.
        if (requestCode == EX_FILE_PICKER_RESULT)
            if (data != null) {
                ExFilePickerParcelObject obj = data.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
                int count = obj.count;
                if (count > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < count; i++) {
                        stringBuffer.append(obj.names.get(i));
                        if (i < count - 1)
                            stringBuffer.append(", ");
                    }

                    // Only the first selected name is used; it is appended directly to obj.path,
                    // so the path is only right when obj.path already ends with a separator.
                    paths = obj.path + obj.names.get(0);

                    fileName = paths.substring(paths.lastIndexOf("/") + 1);
                    String[] parts = fileName.split("\\.");
                    // For example, photo.final.jpg gives jpg, and a name with no dot gives the
                    // whole name; the comparisons below are case-sensitive, so JPG matches neither
                    // branch.
                    extension = parts[parts.length - 1];
                    if (extension.equals("jpg")) {
                        // The picked file is decoded for preview only; onClick decodes it again
                        // from paths before saving.
                        Bitmap myBitmap = BitmapFactory.decodeFile(paths);
                        mImage.setImageBitmap(myBitmap);
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    } else if (extension.equals("png")) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(paths);
                        mImage.setImageBitmap(myBitmap);
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    } else {
                        // Other file types get no preview, yet the image view is still made
                        // visible.
                        filename.setVisibility(View.INVISIBLE);
                        mImage.setVisibility(View.VISIBLE);
                    }
                }
            }
    }

    @Override
    public void onClick(View view) {
         if (view.getId() == R.id.upload) {
             // the copies are kept in School_App, made here where it is not there yet
             new File(Environment.getExternalStorageDirectory(), "School_App").mkdirs();
             // Save a copy under School_App, send it over FTP and register the image name
             if("jpg".equals(extension)) {


                 // Below M there are no runtime permissions, so the else branch saves without a
                 // check.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                     if (checkPermission()) {
                         Bitmap bitmap = BitmapFactory.decodeFile(paths);
                         // decodeFile gives null when the file cannot be decoded, and returning
                         // here avoids writing an empty copy or making any upload call.
                         if (bitmap == null) {
                             Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
                             return;
                         }
                         mImage.setImageBitmap(bitmap);
                         bytes = new ByteArrayOutputStream();
                         // The image is re-encoded at the top quality setting instead of the
                         // original bytes being copied.
                         bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                         // For example, sscls 5 and sstd A give School_App/5_A.jpg; later uploads
                         // for the same class and section overwrite this one file.
                         File file = new File(Environment.getExternalStorageDirectory(), "School_App/"+sscls+"_" + sstd + ".jpg");
                         try {
                             // createNewFile returns false when the file exists, which is harmless
                             // because FileOutputStream truncates it anyway; a missing School_App
                             // folder surfaces here as an IOException.
                             file.createNewFile();
                             try (FileOutputStream fo = new FileOutputStream(file)) {
                                 fo.write(bytes.toByteArray());
                             }
                         } catch (IOException e) {
                             e.printStackTrace();
                             // The toast shows the exception text, and the return skips the
                             // transfer and the API call so nothing refers to a copy that failed
                             // to save.
                             Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                             return;
                         }

                         UploadFile upload = new UploadFile(file, 21, "203.0.113.10", "ftp_user","ftp_password", "/");
                         upload.execute();
                         // The name sent to the API is built the same way as the saved file's
                         // name, so both refer to one object.
                         uploadClassImage(sscls, sstd, sscls+"_" + sstd + ".jpg");
                         // finish closes the screen while the Volley request may still be pending;
                         // its toasts use UploadImageAt.this as their context.
                         finish();


                         filename.setVisibility(View.INVISIBLE);
                         mImage.setVisibility(View.VISIBLE);
                     } else {
                         // Nothing is saved on this tap; after the permission is granted the user
                         // must press upload again.
                         requestPermission();
                     }
                 } else {
                 // Same sequence as the branch above, for devices below M.
                 Bitmap bitmap = BitmapFactory.decodeFile(paths);
                 if (bitmap == null) {
                     Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
                     return;
                 }
                 mImage.setImageBitmap(bitmap);
                 bytes = new ByteArrayOutputStream();
                 bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                 File file = new File(Environment.getExternalStorageDirectory(), "School_App/"+sscls+"_" + sstd + ".jpg");
                 try {
                     file.createNewFile();
                     try (FileOutputStream fo = new FileOutputStream(file)) {
                         fo.write(bytes.toByteArray());
                     }
                 } catch (IOException e) {
                     e.printStackTrace();
                     Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                     return;
                 }

                 UploadFile upload = new UploadFile(file, 21, "203.0.113.10", "ftp_user","ftp_password", "/");
                 upload.execute();
                 uploadClassImage(sscls, sstd,sscls+"_" + sstd + ".jpg");
                 finish();


                 filename.setVisibility(View.INVISIBLE);
                 mImage.setVisibility(View.VISIBLE);
                 }
             }
             else if("png".equals(extension)){
                 // Mirrors the jpg branch but encodes PNG and uses a .png name.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                     if (checkPermission()) {
                         Bitmap bitmap = BitmapFactory.decodeFile(paths);
                         if (bitmap == null) {
                             Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
                             return;
                         }
                         mImage.setImageBitmap(bitmap);
                         bytes = new ByteArrayOutputStream();
                         // PNG is lossless, so the quality argument has no effect here.
                         bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                         File file = new File(Environment.getExternalStorageDirectory(), "School_App/"+sscls+"_" + sstd + ".png");
                         try {
                             file.createNewFile();
                             try (FileOutputStream fo = new FileOutputStream(file)) {
                                 fo.write(bytes.toByteArray());
                             }
                         } catch (IOException e) {
                             e.printStackTrace();
                             Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                             return;
                         }

                         UploadFile upload = new UploadFile(file, 21, "203.0.113.10", "ftp_user","ftp_password", "/");
                         upload.execute();
                         uploadClassImage(sscls, sstd, sscls+"_" + sstd + ".png");
                         finish();


                         filename.setVisibility(View.INVISIBLE);
                         mImage.setVisibility(View.VISIBLE);
                     } else {
                         requestPermission();
                     }
                 } else {
                 Bitmap bitmap = BitmapFactory.decodeFile(paths);
                 if (bitmap == null) {
                     Toast.makeText(this, "Please select an image", Toast.LENGTH_SHORT).show();
                     return;
                 }
                 mImage.setImageBitmap(bitmap);
                 bytes = new ByteArrayOutputStream();
                 bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                 File file = new File(Environment.getExternalStorageDirectory(), "School_App/"+sscls+"_" + sstd + ".png");
                 try {
                     file.createNewFile();
                     try (FileOutputStream fo = new FileOutputStream(file)) {
                         fo.write(bytes.toByteArray());
                     }
                 } catch (IOException e) {
                     e.printStackTrace();
                     Toast.makeText(this, String.valueOf(e), Toast.LENGTH_SHORT).show();
                     return;
                 }

                 UploadFile upload = new UploadFile(file, 21, "203.0.113.10", "ftp_user","ftp_password", "/");
                 upload.execute();
                 uploadClassImage(sscls, sstd,sscls+"_" + sstd + ".png");
                 finish();


                 filename.setVisibility(View.INVISIBLE);
                 mImage.setVisibility(View.VISIBLE);
                 }
             }
             else {
                 // Any other extension, including null when nothing was picked, leads to no save
                 // and no upload.
                 filename.setVisibility(View.INVISIBLE);
                 mImage.setVisibility(View.VISIBLE);
             }
         }
    }

    /**
     * Builds an ApiDataPoster for ApiUrl.clsimg with the params from getUploadParams and parses
     * the reply into LeaveModel; the outcome is only reported through toasts.
     */
    private void uploadClassImage(final String sscls, final String sstd, final String imagename) {
        ApiDataPoster<LeaveModel> request = new ApiDataPoster<>(ApiUrl.clsimg,
                LeaveModel.class, new Response.Listener<LeaveModel>() {
            @Override
            public void onResponse(LeaveModel response) {
                if (!response.getSuccess().equals("200") && !response.getMessage().equals("Success")) {

                    Toast.makeText(UploadImageAt.this, "error", Toast.LENGTH_SHORT).show();
                } else {


                    Toast.makeText(UploadImageAt.this, "Class Image submitted", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Shows the VolleyError's string form, so network and server failures both end up
                // as a toast.
                Toast.makeText(UploadImageAt.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            }

        },  getUploadParams(sscls, sstd, imagename));
        // Adding the request to the shared queue returns at once; the listeners above run later
        // when the reply arrives.
        ApplicationApi.getRequestQueue().add(request);

    }

    /**
     * The keys classn, secn and imagename carry the class, section and stored file name; null
     * extras are put in as null values.
     */
    private HashMap<String, String> getUploadParams(String sscls, String sstd, String imagename) {
        HashMap<String, String> params = new HashMap<>();

        params.put("classn",sscls);
        params.put("secn",sstd);
        params.put("imagename",imagename);
        return params;
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is granted.
     */
    protected boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;

        } else {
            return false;
        }
    }

    protected void requestPermission() {

        // The rationale case only shows a toast pointing to App Settings and does not request the
        // permission; that case applies after the user has already denied it once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 100 must match the case handled in onRequestPermissionsResult.
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                // Only a denial is logged; a grant triggers nothing, so the pending upload is not
                // resumed.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                }
                break;
        }
    }
}
