/*
 * Checks class image uploads from the gallery screen, through both the camera screen and the
 * picker screen. Each path posts a row to the server's classimage table. The image name in that
 * row is built from class and section, so VII and A give VII_A plus the file's extension. The file
 * reaches the FTP uploads folder under that name.
 */
package com.alrevel.srijan.srijanteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alrevel.srijan.srijanteacher.teacherActivities.GalleryActivity;
import com.alrevel.srijan.srijanteacher.utils.StartCameraAt;
import com.alrevel.srijan.srijanteacher.utils.UploadImageAt;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;

public class GalleryTest extends AppTestBase {
    @Test
    public void classImageTakenWithTheCameraIsUploaded() throws Exception {
        GalleryActivity gallery = tile(login(), 8, GalleryActivity.class);
        gallery.findViewById(R.id.cams).performClick();
        StartCameraAt camera = allowCamera(next(gallery, StartCameraAt.class)).get();
        // Before any photo is taken, the upload is refused.
        camera.findViewById(R.id.upload).performClick();
        assertEquals("no photo yet", "Please take a photo", toast());
        // The camera screen asks for ACTION_IMAGE_CAPTURE with an output path.
        Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // the camera app writes the photo where it was asked to
        Uri photo = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK arrives with an empty intent, so the photo must be read from the output path
        // and not from the result data.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, new Intent());
        grantStorage();
        camera.findViewById(R.id.upload).performClick();

        waitFor("the class image on the server", () -> !server.table("classimage").isEmpty());
        JsonObject posted = server.table("classimage").get(0);
        assertEquals("VII", posted.get("classn").getAsString());
        assertEquals("A", posted.get("secn").getAsString());
        // The original file name is replaced by class and section: VII_A.jpg.
        assertEquals("VII_A.jpg", posted.get("imagename").getAsString());
        waitFor("the photo on the FTP server", () -> new File(uploads, "VII_A.jpg").length() > 0);
        // There is a single row, so the refused tap before the photo posted nothing.
        assertEquals("posted once", 1, server.table("classimage").size());
    }

    @Test
    public void pickedImageIsUploadedOnlyWhenItCanBeReadAndCopied() throws Exception {
        GalleryActivity gallery = tile(login(), 8, GalleryActivity.class);
        grantStorage();
        gallery.findViewById(R.id.ups).performClick();
        UploadImageAt upload = next(gallery, UploadImageAt.class);
        // Three bytes give a file that exists but does not decode as an image.
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.jpg");
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        pick(upload, broken);
        upload.findViewById(R.id.upload).performClick();
        // Such a file is refused with this toast, before any post.
        assertEquals("Please select an image", toast());

        gallery.findViewById(R.id.ups).performClick();
        upload = next(gallery, UploadImageAt.class);
        // The first of the two picks is used, and its .png extension carries into VII_A.png.
        assertEquals("VII_A.png", uploadFirstOfTwo(upload, picture("class.png", Bitmap.CompressFormat.PNG),
                picture("other.jpg", Bitmap.CompressFormat.JPEG), "classimage", "imagename"));
    }
}
