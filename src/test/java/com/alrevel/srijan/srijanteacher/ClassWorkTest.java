/*
 * Runs the class work screens end to end. The form opened from the dashboard is filled and an
 * image is attached through an upload or camera screen. The test checks the row in the server's
 * classwork table and the file in the FTP uploads folder. The list tab then shows today's entries,
 * and tapping an entry's attachment opens a dialog that loads the image. Other tests walk the
 * form's validation order, check that the camera's output name survives the screen being
 * recreated, and check that an answer arriving after the form is left is still shown.
 */
package com.alrevel.srijan.srijanteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevel.srijan.srijanteacher.teacherActivities.ClassWorkActivity;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.StartCameraF;
import com.alrevel.srijan.srijanteacher.utils.UploadImageF;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class ClassWorkTest extends AppTestBase {
    @Test
    public void classWorkWithAPickedImageShowsInTodaysListWithItsAttachment() throws Exception {
        TeacherDashboard dashboard = login();
        // R.id.ups leads to the picker-based upload screen.
        UploadImageF upload = next(fill(dashboard, R.id.ups), UploadImageF.class);
        pick(upload, picture("leaf.jpg", Bitmap.CompressFormat.JPEG));
        grantStorage();
        upload.findViewById(R.id.upload).performClick();

        waitFor("the class work on the server", () -> !server.table("classwork").isEmpty());
        JsonObject posted = server.table("classwork").get(0);
        // Position 1 of the class and subject spinners posts as VII and Science, and filename
        // keeps the .jpg ending of the picked file.
        assertEquals("Science", posted.get("subjectname").getAsString());
        assertEquals("VII", posted.get("class_n").getAsString());
        String file = posted.get("filename").getAsString();
        assertTrue(file, file.endsWith(".jpg"));
        waitFor("the file on the FTP server", () -> new File(uploads, file).length() > 0);

        ClassWorkActivity list = tile(dashboard, 1, ClassWorkActivity.class);
        secondTab(list);
        RecyclerView rows = find(list, R.id.homework);
        // The list loads asynchronously, so the first view holder is awaited before its title and
        // attachment label are read.
        waitFor("today's class work", () -> rows.findViewHolderForAdapterPosition(0) != null);
        TextView attachment = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imagename);
        assertEquals("Plant cells", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hwtitle)).getText().toString());
        attachment.performClick();
        // Tapping the attachment opens a dialog whose ImageView is filled from the file host. The
        // test waits until it holds a bitmap of the expected width.
        ImageView shown = dialog().findViewById(R.id.abm);
        waitFor("the attachment from the file host", () -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 1200);
    }

    @Test
    public void formRefusesWhatIsNotChosenOrFilledIn() throws Exception {
        // Validation runs in a fixed order: class, section, subject, title, then detail. Each step
        // sets the field the last toast named and tries again.
        ClassWorkActivity form = tile(login(), 1, ClassWorkActivity.class);
        select(form, R.id.st_sub, 0);
        form.findViewById(R.id.savhwb).performClick();
        assertEquals("Please select Class", toast());
        select(form, R.id.st_class, 1);
        form.findViewById(R.id.savhwb).performClick();
        assertEquals("Please select Section", toast());
        select(form, R.id.st_sec, 2);
        // The capture button refuses a missing subject just as save does.
        form.findViewById(R.id.captureimage).performClick();
        assertEquals("Please select Subject", toast());
        select(form, R.id.st_sub, 1);
        form.findViewById(R.id.savhwb).performClick();
        assertEquals("Please enter Title", toast());
        type(form, R.id.hwtitle, "Light");
        form.findViewById(R.id.savhwb).performClick();
        assertEquals("Please enter detail", toast());
        type(form, R.id.hwdetail, "Read chapter 11");
        form.findViewById(R.id.savhwb).performClick();
        // With every field set and nothing attached, save posts and closes the form.
        waitFor("the class work to be posted", form::isFinishing);
        // No attachment gives an empty filename, and section position 2 posts as B.
        assertEquals("", server.table("classwork").get(0).get("filename").getAsString());
        assertEquals("B", server.table("classwork").get(0).get("section_n").getAsString());
    }

    /** Fills the form and, unless 0, chooses how to attach. */
    private static ClassWorkActivity fill(TeacherDashboard dashboard, int attach) throws Exception {
        ClassWorkActivity form = tile(dashboard, 1, ClassWorkActivity.class);
        select(form, R.id.st_class, 1);
        select(form, R.id.st_sec, 1);
        select(form, R.id.st_sub, 1);
        type(form, R.id.hwtitle, "Plant cells");
        type(form, R.id.hwdetail, "Draw and label a plant cell");
        // A value of 0 leaves the form filled with nothing attached.
        if (attach != 0) {
            attach(form, attach);
        }
        return form;
    }

    @Test
    public void cameraPhotoKeepsItsNameWhenTheScreenIsMadeAgain() throws Exception {
        ActivityController<StartCameraF> camera = allowCamera(next(fill(login(), R.id.cams), StartCameraF.class));
        // The camera intent's EXTRA_OUTPUT is the file the photo must be written to.
        Uri photo = shadowOf(camera.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // recreate destroys and rebuilds the activity. The new instance must not start the camera
        // again, and must still upload from the earlier output path.
        camera.recreate();
        assertNoCamera(camera.get());
        // The 64 by 48 JPEG written here is the photo the upload reads.
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        grantStorage();
        camera.get().findViewById(R.id.upload).performClick();
        // The uploaded and posted name must be the one chosen before recreation.
        String name = new File(photo.getPath()).getName();
        waitFor("the photo on the FTP server", () -> new File(uploads, name).length() > 0);
        assertEquals(name, server.table("classwork").get(0).get("filename").getAsString());
    }

    @Test
    public void uploadTakesTheFirstOfSeveralPickedFilesOnceItsCopyCanBeMade() throws Exception {
        TeacherDashboard dashboard = login();
        UploadImageF upload = next(fill(dashboard, R.id.ups), UploadImageF.class);
        // With nothing picked, the upload is refused and the screen stays open.
        upload.findViewById(R.id.upload).performClick();
        assertFalse("nothing picked", upload.isFinishing());

        upload = next(fill(dashboard, R.id.ups), UploadImageF.class);
        // The .jpg ending shows the first of the two picked files was uploaded.
        String file = uploadFirstOfTwo(upload, picture("leaf.jpg", Bitmap.CompressFormat.JPEG),
                picture("root.png", Bitmap.CompressFormat.PNG), "classwork", "filename");
        assertTrue(file, file.endsWith(".jpg"));
    }

    @Test
    public void answerThatComesAfterTheFormIsLeftIsShown() throws Exception {
        // The toast expected after leaving the form is the server's class work answer.
        saveAndLeave(fill(login(), 0), "classwork", "Classwork submitted");
    }
}
