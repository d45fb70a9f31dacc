package com.alrevel.srijan.srijanteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.alrevel.srijan.srijanteacher.teacherActivities.GalleryActivity;
import com.alrevel.srijan.srijanteacher.utils.StartCameraAt;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleryTest extends AppTestBase {
    /**
     * The device's media scanner, which Robolectric lacks: an app targeting SDK 28 hands the camera
     * a file uri, which Android scans first; this answers with the file's own uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void classImageTakenWithTheCameraIsUploaded() throws Exception {
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        GalleryActivity gallery = tile(login(), 8, GalleryActivity.class);
        gallery.findViewById(R.id.cams).performClick();
        StartCameraAt camera = next(gallery, StartCameraAt.class);
        Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // the camera app writes the photo where it was asked to
        Uri photo = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, new Intent());
        grantStorage();
        camera.findViewById(R.id.upload).performClick();

        waitFor("the class image on the server", () -> !server.table("classimage").isEmpty());
        JsonObject posted = server.table("classimage").get(0);
        assertEquals("VII", posted.get("classn").getAsString());
        assertEquals("A", posted.get("secn").getAsString());
        assertEquals("VII_A.jpg", posted.get("imagename").getAsString());
        waitFor("the photo on the FTP server", () -> new File(uploads, "VII_A.jpg").length() > 0);
    }
}
