/*
 * Robolectric tests that log in, open a dashboard tile, fill its form and post it to the school
 * server. They then reopen the tile on its second tab and read the list the server answers from
 * the same in-memory table. Several tests change the class or section after a student is picked,
 * to check which student a save really uses. One test stops the server to check that forms whose
 * lists never arrive refuse to save. Stored data is read straight from the server's tables through
 * server.table.
 */
package com.alrevel.srijan.srijanteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.adapter.LeaveListAdapter;
import com.alrevel.srijan.srijanteacher.fragment.StudentRemarksSee;
import com.alrevel.srijan.srijanteacher.fragment.UploadSTudentRemarks;
import com.alrevel.srijan.srijanteacher.model.LeaveListm;
import com.alrevel.srijan.srijanteacher.teacherActivities.Activities;
import com.alrevel.srijan.srijanteacher.teacherActivities.AssignmentActivity;
import com.alrevel.srijan.srijanteacher.teacherActivities.ClassWorkActivity;
import com.alrevel.srijan.srijanteacher.teacherActivities.HomeworksActivity;
import com.alrevel.srijan.srijanteacher.teacherActivities.ClassDetail;
import com.alrevel.srijan.srijanteacher.teacherActivities.ClassNotifications;
import com.alrevel.srijan.srijanteacher.teacherActivities.CreateGroup;
import com.alrevel.srijan.srijanteacher.teacherActivities.DoubtAns;
import com.alrevel.srijan.srijanteacher.teacherActivities.LeaveApplication;
import com.alrevel.srijan.srijanteacher.teacherActivities.RemarkActivity;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import school.SchoolServer;

/** The tiles whose form posts to the school server and whose list shows what it holds. */
public class PostAndListTest extends AppTestBase {
    /** Waits for the list to hold the rows; the text of one view of the row. */
    private static String row(Activity screen, int list, int rows, int row, int view) throws InterruptedException {
        ListView lv = find(screen, list);
        // Waits for the exact row count, not just for an adapter, because the list loads over the
        // network and may start out empty.
        waitFor(rows + " rows in the list", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        // The row view is built with no view to reuse, so its text is only what the adapter sets
        // for that row.
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(view)).getText().toString();
    }

    @Test
    public void activityPostedForAClassIsListedForIt() throws Exception {
        TeacherDashboard dashboard = login();
        Activities form = tile(dashboard, 4, Activities.class);
        select(form, R.id.st_class, 1);
        select(form, R.id.st_sec, 1);
        type(form, R.id.hwtitle, "Science fair");
        type(form, R.id.hwdetail, "Working models by Friday");
        form.findViewById(R.id.savhwb).performClick();
        // The form closes itself after the server accepts the post, so isFinishing marks the post
        // as done.
        waitFor("the activity to be posted", form::isFinishing);

        Activities list = tile(dashboard, 4, Activities.class);
        // activitylist.php returns only rows whose class_n and section_n match the class and
        // section chosen here, so the list shows the activity only for the class it was posted
        // for.
        secondTab(list);
        select(list, R.id.st_class, 1);
        select(list, R.id.st_sec, 1);
        assertEquals("Science fair", row(list, R.id.lvs, 1, 0, R.id.events));
    }

    @Test
    public void activityAnswerIsShownAfterTheFormIsLeft() throws Exception {
        Activities form = tile(login(), 4, Activities.class);
        select(form, R.id.st_class, 1);
        select(form, R.id.st_sec, 1);
        type(form, R.id.hwtitle, "Science fair");
        type(form, R.id.hwdetail, "Working models by Friday");
        saveAndLeave(form, "activity", "Activity submitted");
    }

    @Test
    public void remarkGoesToAStudentOfTheClassAndSectionChosenLast() throws Exception {
        RemarkActivity form = tile(login(), 5, RemarkActivity.class);
        select(form, R.id.st_class, 1);
        select(form, R.id.st_sec, 1);
        select(form, R.id.st_sub, 1);
        select(form, R.id.st_student, 1);
        type(form, R.id.grpname, "Careful work in the lab");
        // After the class changes, the fragment's static stdid must follow the newly loaded
        // students, here S301, rather than keep the student picked for the first class.
        select(form, R.id.st_class, 2);
        waitFor("VIII-A's student", () -> "S301".equals(UploadSTudentRemarks.stdid));
        select(form, R.id.st_sec, 2);
        // VIII-B has no students, so the student spinner empties and the save that follows is
        // refused on the device without posting.
        waitFor("VIII-B's students", () -> ((Spinner) form.findViewById(R.id.st_student)).getCount() == 0);
        form.findViewById(R.id.savhwb).performClick();
        assertEquals("VIII-B has no students", "Please select student", toast());
        select(form, R.id.st_sec, 1);
        waitFor("VIII-A's student", () -> "S301".equals(UploadSTudentRemarks.stdid));
        saveAndLeave(form, "remark", "Group Created");
        // studentremarks.php stores the name it looks up from the comp_id sent. "Karan Mehta"
        // therefore shows the remark went to S301, not to the student picked first.
        assertEquals("Karan Mehta", server.table("remark").get(0).get("name").getAsString());
    }

    @Test
    public void remarkPostedForAStudentIsAmongTheirRemarks() throws Exception {
        TeacherDashboard dashboard = login();
        RemarkActivity form = tile(dashboard, 5, RemarkActivity.class);
        select(form, R.id.st_class, 1);
        select(form, R.id.st_sec, 1);
        select(form, R.id.st_sub, 1);
        select(form, R.id.st_student, 1);
        type(form, R.id.grpname, "Careful work in the lab");
        form.findViewById(R.id.savhwb).performClick();
        waitFor("the remark to be posted", form::isFinishing);
        // The stored name comes from the student id the form sent, resolved through the server's
        // students table.
        assertEquals("Priya Singh", server.table("remark").get(0).get("name").getAsString());

        RemarkActivity list = tile(dashboard, 5, RemarkActivity.class);
        secondTab(list);
        select(list, R.id.st_class, 1);
        select(list, R.id.st_sec, 1);
        select(list, R.id.st_student, 1);
        assertEquals("Careful work in the lab", row(list, R.id.lvs, 1, 0, R.id.remarks));
        // Switching the list to class 2 selects S301, and studentreview.php fetches remarks by
        // that comp_id. The only remark belongs to another student, so the list must become empty.
        select(list, R.id.st_class, 2);
        waitFor("VIII-A's student", () -> "S301".equals(StudentRemarksSee.stdid));
        ListView remarks = list.findViewById(R.id.lvs);
        waitFor("Karan Mehta's remarks, none", () -> remarks.getAdapter() != null && remarks.getAdapter().getCount() == 0);
    }

    /** With the school server down no form's lists come, and saving is refused. */
    @Test
    public void formsWhoseListsFailRefuseToSave() throws Exception {
        TeacherDashboard dashboard = login();
        // stop() closes both the HTTP and the FTP listener. Each form's list requests then fail
        // with Volley's NoConnectionError, which the forms show in a toast.
        server.stop();
        // tiles and forms are paired by index: tile 1 opens ClassWorkActivity, and so on up to
        // tile 9, which opens CreateGroup.
        int[] tiles = {1, 2, 3, 4, 5, 9};
        Class<?>[] forms = {ClassWorkActivity.class, HomeworksActivity.class, AssignmentActivity.class, Activities.class,
                RemarkActivity.class, CreateGroup.class};
        for (int i = 0; i < tiles.length; i++) {
            Activity form = tile(dashboard, tiles[i], forms[i].asSubclass(Activity.class));
            waitFor("the lists to fail", () -> toast() != null && toast().contains("NoConnectionError"));
            // Runs the main-thread work posted for the next second before the save is tried.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (form instanceof AssignmentActivity) {
                // AssignmentActivity is given a due date three days ahead. Its refusal then names
                // the subject, while the other five forms refuse over the class.
                pickDate(form, R.id.fdate, LocalDate.now().plusDays(3));
            }
            // Clears the connection-error toast so that toast() can only report the refusal.
            ShadowToast.reset();
            find(form, R.id.savhwb).performClick();
            // The assertion message is the form's class name, so a failure shows which form broke.
            assertEquals(forms[i].getSimpleName(), form instanceof AssignmentActivity ? "Please Select Subject" : "Please select Class", toast());
        }
        // start reads the same http.proxyPort and ftp4j.port settings, so a new server holding
        // only the data file's rows takes the stopped one's place in the field.
        server = SchoolServer.start(uploads);
    }

    @Test
    public void classDetailListsTheClassesTheTeacherHandles() throws Exception {
        ClassDetail detail = tile(login(), 6, ClassDetail.class);
        // Row 2 of the 3 teaching rows for this teacher. homeworklist.php turns its subject code
        // into a subject name, which the row shows as "Mathematics".
        assertEquals("VIII", row(detail, R.id.cl_detail, 3, 2, R.id.dates));
        assertEquals("Mathematics", row(detail, R.id.cl_detail, 3, 2, R.id.remarks));
    }

    @Test
    public void leaveApplicationIsListedWithItsDates() throws Exception {
        TeacherDashboard dashboard = login();
        LeaveApplication cancelled = tile(dashboard, 7, LeaveApplication.class);
        // Cancelling finishes the form at once and posts nothing, so the leave table's row 0 used
        // below is the application submitted next.
        find(cancelled, R.id.cancel).performClick();
        assertTrue(cancelled.isFinishing());
        LeaveApplication form = tile(dashboard, 7, LeaveApplication.class);
        LocalDate from = LocalDate.now().plusDays(5);
        pickDate(form, R.id.fdate, from);
        pickDate(form, R.id.tdate, from.plusDays(2));
        type(form, R.id.reason, "Family wedding");
        type(form, R.id.impcom, "Lessons planned with Mr. Rao");
        form.findViewById(R.id.submit).performClick();
        waitFor("the application to be posted", form::isFinishing);

        // table returns the stored JsonObjects themselves, so this edit changes the row the server
        // will list. Type "2" is what makes row 0 the approved leave checked below.
        server.table("leave").get(0).addProperty("type", "2");
        LeaveApplication list = tile(dashboard, 7, LeaveApplication.class);
        secondTab(list);
        // Both dates are shown as LocalDate's ISO text, for example a start 5 days ahead and an
        // end 7 days ahead.
        assertEquals("Date: " + from + " To " + from.plusDays(2), row(list, R.id.lv, 1, 0, R.id.dates));
        // an approved leave is green; a pending one shown in its recycled row is not
        ListView lv = list.findViewById(R.id.lv);
        LeaveListAdapter leaves = (LeaveListAdapter) lv.getAdapter();
        View approved = leaves.getView(0, null, lv);
        // A pending leave of type "1" is added straight to the adapter's public list, so getView
        // can be asked for position 1 without another request.
        leaves.list.add(new LeaveListm("Medical", from.toString(), "", from.toString(), from.toString(), "1"));
        TextView fresh = leaves.getView(1, null, lv).findViewById(R.id.reason);
        // Reusing the approved row's view for the pending leave must undo its styling, leaving no
        // background and the same text colour a fresh view gets.
        TextView reused = leaves.getView(1, approved, lv).findViewById(R.id.reason);
        assertNull(reused.getBackground());
        assertEquals(fresh.getCurrentTextColor(), reused.getCurrentTextColor());
    }

    @Test
    public void leaveEndingBeforeItStartsIsRefused() throws Exception {
        LeaveApplication form = tile(login(), 7, LeaveApplication.class);
        LocalDate from = LocalDate.now().plusDays(5);
        pickDate(form, R.id.fdate, from);
        pickDate(form, R.id.tdate, from.minusDays(1));
        type(form, R.id.reason, "Medical");
        type(form, R.id.impcom, "Certificate to follow");
        form.findViewById(R.id.submit).performClick();
        // An end date before the start is refused on the device. The single row found in the leave
        // table afterwards shows that nothing was posted.
        assertEquals("Please select correct date", toast());
        // An end date equal to the start is accepted as a one-day leave.
        pickDate(form, R.id.tdate, from);
        form.findViewById(R.id.submit).performClick();
        waitFor("a one-day leave to be posted", form::isFinishing);
        assertEquals(1, server.table("leave").size());
        assertEquals(from.toString(), server.table("leave").get(0).get("date2").getAsString());
    }

    @Test
    public void groupIsCreatedWithTheChosenStudent() throws Exception {
        CreateGroup form = tile(login(), 9, CreateGroup.class);
        select(form, R.id.st_class, 1);
        select(form, R.id.st_sec, 1);
        select(form, R.id.st_sub, 1);
        // Student position 2 of the first class and section. It is picked again after the detour
        // through VIII-B.
        select(form, R.id.st_student, 2);
        type(form, R.id.grpname, "Eco Club");
        select(form, R.id.st_class, 2);
        select(form, R.id.st_sec, 2);
        waitFor("VIII-B's students", () -> ((Spinner) form.findViewById(R.id.st_student)).getCount() == 0);
        form.findViewById(R.id.savhwb).performClick();
        assertEquals("VIII-B has no students", "Please select student", toast());
        select(form, R.id.st_class, 1);
        select(form, R.id.st_sec, 1);
        select(form, R.id.st_student, 2);
        form.findViewById(R.id.savhwb).performClick();
        waitFor("the group to be saved", form::isFinishing);
        // Index 1, because the data file already holds a group. savegroup.php gives a new group
        // the id "G" plus the table size plus one, so with one existing group this is "G2".
        JsonObject group = server.table("groups").get(1);
        assertEquals("Eco Club", group.get("GROUP_NAME").getAsString());
        // Exactly one member: the refused save in VIII-B added nobody, and savegroup.php adds an
        // id only when it is not already in members.
        assertEquals("[\"S103\"]", group.get("members").toString());
    }

    @Test
    public void doubtIsAnsweredAndTheReplyListed() throws Exception {
        TeacherDashboard dashboard = login();
        DoubtAns doubts = tile(dashboard, 10, DoubtAns.class);
        // The question view puts a prefix before the question text, so only the end of the text is
        // compared.
        assertTrue(row(doubts, R.id.lv, 1, 0, R.id.question).endsWith("Why do leaves change colour in autumn?"));
        ((ListView) doubts.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        ((TextView) dialog().findViewById(R.id.msg)).setText("Their chlorophyll breaks down.");
        // insertdoubt.php stores the reply only when the question's id, student id and staff id
        // all match what the dialog sends. Otherwise it answers "400".
        dialog().findViewById(R.id.submit).performClick();
        waitFor("the reply to be posted", doubts::isFinishing);

        DoubtAns replies = tile(dashboard, 10, DoubtAns.class);
        secondTab(replies);
        // msgstudentlist.php lists replies by the staff id sent as std_id, and the row shows the
        // teacher's own answer after "You :" and a line break.
        assertEquals("You :\nTheir chlorophyll breaks down.", row(replies, R.id.lv, 1, 0, R.id.answer));
    }

    @Test
    public void classNotificationAnswerIsShownAfterTheFormIsLeft() throws Exception {
        ClassNotifications form = tile(login(), 11, ClassNotifications.class);
        find(form, R.id.hwtitle);
        type(form, R.id.hwtitle, "Parents' meeting");
        type(form, R.id.hwdetail, "Saturday at 10 am in the hall");
        saveAndLeave(form, "notification", "Activity submitted");
    }

    @Test
    public void classNotificationIsPostedForTheTeachersClassAndListed() throws Exception {
        TeacherDashboard dashboard = login();
        ClassNotifications form = tile(dashboard, 11, ClassNotifications.class);
        find(form, R.id.hwtitle);
        type(form, R.id.hwtitle, "Parents' meeting");
        type(form, R.id.hwdetail, "Saturday at 10 am in the hall");
        form.findViewById(R.id.savhwb).performClick();
        waitFor("the notification to be posted", form::isFinishing);

        ClassNotifications list = tile(dashboard, 11, ClassNotifications.class);
        secondTab(list);
        // The class is never chosen in this test, yet the listed notification carries VII-A, the
        // class the dashboard shows for this teacher.
        assertEquals("VII-A", row(list, R.id.lv, 1, 0, R.id.class_secs));
        assertEquals("Parents' meeting", row(list, R.id.lv, 1, 0, R.id.title));
    }
}
