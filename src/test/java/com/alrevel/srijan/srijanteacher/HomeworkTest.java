/*
 * Checks the homework screen. A filled form is posted with an attachment chosen through the
 * capture dialog. The row and file are then checked on the server and in the FTP folder, and the
 * second tab must list the homework. The fill helper gives a ready form for the late-answer test
 * and the camera test.
 */
package com.alrevel.srijan.srijanteacher;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrevel.srijan.srijanteacher.teacherActivities.HomeworksActivity;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.alrevel.srijan.srijanteacher.utils.StartCamera;
import com.alrevel.srijan.srijanteacher.utils.UploadImage;

import java.io.File;

import org.junit.Test;

public class HomeworkTest extends AppTestBase {
    @Test
    public void homeworkWithAPickedFileShowsInTodaysList() throws Exception {
        TeacherDashboard dashboard = login();
        HomeworksActivity form = tile(dashboard, 2, HomeworksActivity.class);
        // Class position 2 and section position 1 show later as VIII-A on the list row.
        select(form, R.id.st_class, 2);
        select(form, R.id.st_sec, 1);
        select(form, R.id.st_sub, 2);
        type(form, R.id.hwtitle, "Fractions");
        type(form, R.id.hwdetail, "Exercise 4.2, all questions");
        // The capture button opens a dialog, and its R.id.ups choice leads to the picker-based
        // upload screen.
        form.findViewById(R.id.captureimage).performClick();
        dialog().findViewById(R.id.ups).performClick();
        UploadImage upload = next(form, UploadImage.class);
        pick(upload, picture("sums.png", Bitmap.CompressFormat.PNG));
        grantStorage();
        upload.findViewById(R.id.upload).performClick();

        waitFor("the homework on the server", () -> !server.table("homework").isEmpty());
        // filename is the name the FTP copy is looked up under.
        String file = server.table("homework").get(0).get("filename").getAsString();
        waitFor("the file on the FTP server", () -> new File(uploads, file).length() > 0);
        // The answer toast confirms the server accepted the post.
        waitFor("the server's answer", () -> "Homework submitted".equals(toast()));

        HomeworksActivity list = tile(dashboard, 2, HomeworksActivity.class);
        secondTab(list);
        RecyclerView rows = find(list, R.id.homework);
        waitFor("today's homework", () -> rows.findViewHolderForAdapterPosition(0) != null);
        TextView row = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.class_secs);
        assertEquals("VIII-A", row.getText().toString());
        // A row with a file shows Attachment as its link label.
        assertEquals("Attachment", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imagename)).getText().toString());
    }

    private HomeworksActivity fill() throws Exception {
        HomeworksActivity form = tile(login(), 2, HomeworksActivity.class);
        select(form, R.id.st_class, 2);
        select(form, R.id.st_sec, 1);
        select(form, R.id.st_sub, 2);
        type(form, R.id.hwtitle, "Fractions");
        type(form, R.id.hwdetail, "Exercise 4.2");
        return form;
    }

    @Test
    public void answerThatComesAfterTheFormIsLeftIsShown() throws Exception {
        // saveAndLeave is given the homework table and the answer toast expected after the form is
        // left.
        saveAndLeave(fill(), "homework", "Homework submitted");
    }

    @Test
    public void cameraOpensOnceAllowed() throws Exception {
        HomeworksActivity form = fill();
        // attach with R.id.cams takes the camera route. The test only requires that allowCamera
        // succeeds on the StartCamera screen that opens.
        attach(form, R.id.cams);
        allowCamera(next(form, StartCamera.class));
    }
}
