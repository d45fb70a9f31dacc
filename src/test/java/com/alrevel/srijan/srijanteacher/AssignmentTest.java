/*
 * Drives the assignment screens end to end against the test server. A form is filled through the
 * dashboard, and a file or photo is attached through an upload or camera screen. The test then
 * reads what reached the server's assignment table and the FTP uploads folder. The shared fill
 * helper leaves the form in a known state so each test can branch from it: class, section, student
 * and subject at position 1, the student's group loaded, a due date three days ahead, and title
 * and detail typed. Refusals are checked through the toast text and through the server table
 * staying empty.
 */
package com.alrevel.srijan.srijanteacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.fragment.UploadAssignment;
import com.alrevel.srijan.srijanteacher.teacherActivities.AssignmentActivity;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.StartCameraA;
import com.alrevel.srijan.srijanteacher.utils.UploadImageA;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AssignmentTest extends AppTestBase {
    @Test
    public void assignmentForAGroupWithAFileIsListedAndItsAttachmentOpens() throws Exception {
        TeacherDashboard dashboard = login();
        UploadImageA upload = next(fill(dashboard, R.id.ups), UploadImageA.class);
        // A file is picked and storage access is granted before upload is tapped, so the screen
        // has both a source and permission to copy it.
        pick(upload, picture("beans.png", Bitmap.CompressFormat.PNG));
        grantStorage();
        upload.findViewById(R.id.upload).performClick();

        // The post is asynchronous, so the row is awaited before its STRING1 field is read; that
        // field is the stored file name, and it must keep the picked file's .png ending.
        waitFor("the assignment on the server", () -> !server.table("assignment").isEmpty());
        JsonObject posted = server.table("assignment").get(0);
        String file = posted.get("STRING1").getAsString();
        assertTrue(file, file.endsWith(".png"));
        // The file must reach the FTP folder under the same name that was posted.
        waitFor("the file on the FTP server", () -> new File(uploads, file).length() > 0);
        waitFor("the server's answer", () -> "Assignment submitted".equals(toast()));
        // This is checked only after the answer toast, so a second post sent before the answer
        // would make the size 2.
        assertEquals("posted once", 1, server.table("assignment").size());
        assertEquals("G1", posted.get("GROUP_NAME").getAsString());
        // fill picked today plus three days, so DATE2 must equal that date in LocalDate's
        // year-month-day text.
        assertEquals(LocalDate.now().plusDays(3).toString(), posted.get("DATE2").getAsString());

        // The same dashboard reopens the assignment screen, and its second tab must list exactly
        // the one posted assignment.
        AssignmentActivity list = tile(dashboard, 3, AssignmentActivity.class);
        secondTab(list);
        ListView rows = find(list, R.id.assn);
        waitFor("the assignment list", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // getView with a null convert view builds the first row afresh, and its download button is
        // clicked directly.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.hwdownload1).performClick();
        // The download goes through the system DownloadManager; Robolectric's shadow records the
        // request so its URI can be checked. That URI is the file host's assignment folder
        // followed by the posted name.
        DownloadManager downloads = (DownloadManager) list.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("http://apis.files-host.example/assignment/" + file,
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // A copy is also written under the School App folder of external storage. The test waits
        // until the copy's length matches the uploaded file, then compares every byte.
        File copy = new File(Environment.getExternalStorageDirectory(), "School App/" + file);
        waitFor("the direct copy", () -> copy.length() == new File(uploads, file).length());
        assertArrayEquals(Files.readAllBytes(new File(uploads, file).toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void formWithoutASubjectIsRefusedAndNothingPosted() throws Exception {
        // Every field is valid except subject, which is left at position 0, so the subject check
        // alone must refuse.
        AssignmentActivity form = tile(login(), 3, AssignmentActivity.class);
        select(form, R.id.st_class, 1);
        select(form, R.id.st_sec, 1);
        select(form, R.id.st_student, 1);
        select(form, R.id.st_sub, 0);
        pickDate(form, R.id.fdate, LocalDate.now().plusDays(3));
        type(form, R.id.title, "Seed germination");
        type(form, R.id.grpname, "Grow beans on wet cotton");
        form.findViewById(R.id.savhwb).performClick();
        assertEquals("Please Select Subject", toast());
        // Clearing the recorded toasts means the next read can only match if the capture button
        // raised its own refusal.
        ShadowToast.reset();
        form.findViewById(R.id.captureimage).performClick();
        assertEquals("Please Select Subject", toast());
        // Neither button may post anything.
        assertTrue(server.table("assignment").isEmpty());
    }

    /** Fills the form for Priya Singh's Science Club and, unless 0, chooses how to attach. */
    private static AssignmentActivity fill(TeacherDashboard dashboard, int attach) throws Exception {
        AssignmentActivity form = tile(dashboard, 3, AssignmentActivity.class);
        select(form, R.id.st_class, 1);
        select(form, R.id.st_sec, 1);
        select(form, R.id.st_student, 1);
        select(form, R.id.st_sub, 1);
        // The group label fills in asynchronously after the student is chosen. Waiting for it
        // keeps the later steps from running before that load.
        TextView group = form.findViewById(R.id.grpnames);
        waitFor("the student's group", () -> "Science Club".contentEquals(group.getText()));
        pickDate(form, R.id.fdate, LocalDate.now().plusDays(3));
        type(form, R.id.title, "Seed germination");
        type(form, R.id.grpname, "Grow beans on wet cotton");
        // A value of 0 stops with the form filled and nothing attached; otherwise attach is given
        // a view id such as R.id.ups or R.id.cams.
        if (attach != 0) {
            attach(form, attach);
        }
        return form;
    }

    @Test
    public void studentsAndGroupAreThoseOfTheSectionChosenLast() throws Exception {
        // Choosing section 2 after fill must replace what section 1 loaded. Afterwards only one
        // student remains, the group label is empty, and the static UploadAssignment.stdid holds
        // S201.
        AssignmentActivity form = fill(login(), 0);
        select(form, R.id.st_sec, 2);
        Spinner students = form.findViewById(R.id.st_student);
        TextView group = form.findViewById(R.id.grpnames);
        waitFor("Neha Gupta alone, with no group", () -> students.getCount() == 1 && group.length() == 0
                && "S201".equals(UploadAssignment.stdid));
    }

    @Test
    public void answerThatComesAfterTheFormIsLeftIsShown() throws Exception {
        // saveAndLeave gets the table and the toast text the server's answer should produce once
        // the form has been left.
        saveAndLeave(fill(login(), 0), "assignment", "Assignment submitted");
    }

    @Test
    public void cancelledPhotoIsNotSent() throws Exception {
        StartCameraA camera = allowCamera(next(fill(login(), R.id.cams), StartCameraA.class)).get();
        Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
        // A cancelled result with no data leaves the camera screen with no photo.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_CANCELED, null);
        grantStorage();
        camera.findViewById(R.id.upload).performClick();
        assertEquals("Please take a photo", toast());
        // A refused upload leaves the screen open.
        assertFalse(camera.isFinishing());
    }

    @Test
    public void uploadTakesTheFirstOfSeveralPickedFilesOnceItsCopyCanBeMade() throws Exception {
        TeacherDashboard dashboard = login();
        UploadImageA upload = next(fill(dashboard, R.id.ups), UploadImageA.class);
        // Upload with nothing picked is refused, and the screen stays open.
        upload.findViewById(R.id.upload).performClick();
        assertFalse("nothing picked", upload.isFinishing());

        // A second, freshly filled form supplies the upload screen for the real run.
        upload = next(fill(dashboard, R.id.ups), UploadImageA.class);
        // uploadFirstOfTwo picks both files and returns the posted STRING1 name. The .png ending
        // shows the first pick was sent, not the JPEG.
        String file = uploadFirstOfTwo(upload, picture("beans.png", Bitmap.CompressFormat.PNG),
                picture("seeds.jpg", Bitmap.CompressFormat.JPEG), "assignment", "STRING1");
        assertTrue(file, file.endsWith(".png"));
    }
}
