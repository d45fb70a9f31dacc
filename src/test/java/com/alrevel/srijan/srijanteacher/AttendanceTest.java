/*
 * Covers marking attendance, which the tests drive through the roster ListView. Each row's
 * present, absent or leave button records a mark, and running totals update in three labels.
 * Submit posts every mark to the server's attendance table, after which the screen closes. Marks
 * are also kept in the app's DatabaseHandler, which the second test reads to show how repeated
 * taps are stored.
 */
package com.alrevel.srijan.srijanteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.DatabaseHandler.DatabaseHandler;
import com.alrevel.srijan.srijanteacher.model.MarkAttendenceModel;
import com.alrevel.srijan.srijanteacher.teacherActivities.AttendenceActivity;
import com.google.gson.JsonArray;

import java.util.List;

import org.junit.Test;

public class AttendanceTest extends AppTestBase {
    /**
     * Returns only once the roster adapter exists, because marking needs its rows.
     */
    private AttendenceActivity open() throws Exception {
        AttendenceActivity attendance = tile(login(), 0, AttendenceActivity.class);
        ListView roster = attendance.findViewById(R.id.lv);
        waitFor("the roster", () -> roster.getAdapter() != null);
        return attendance;
    }

    /** Taps present, absent or leave on a roster row. */
    private static void mark(AttendenceActivity attendance, int row, int button) {
        ListView roster = attendance.findViewById(R.id.lv);
        // getView with a null convert view inflates a fresh row for that position, so its button
        // can be clicked without the row being on screen.
        roster.getAdapter().getView(row, null, roster).findViewById(button).performClick();
    }

    private static String text(AttendenceActivity attendance, int id) {
        return ((TextView) attendance.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherMarksTheClassAndSubmits() throws Exception {
        AttendenceActivity attendance = open();
        ListView roster = attendance.findViewById(R.id.lv);
        // The roster holds three students, and each gets a different kind of mark.
        assertEquals(3, roster.getAdapter().getCount());
        mark(attendance, 0, R.id.present);
        mark(attendance, 1, R.id.absent);
        mark(attendance, 2, R.id.leave);
        assertEquals("Present: 1", text(attendance, R.id.tpresent));
        assertEquals("Absent: 1", text(attendance, R.id.tabsent));
        assertEquals("Leave: 1", text(attendance, R.id.tleave));
        attendance.findViewById(R.id.submit).performClick();
        waitFor("the marks on the server", () -> !server.table("attendance").isEmpty());
        // The post carries a marks array in roster order. Row 1 is S102, and the absent mark it
        // was given must arrive as attdType "2".
        JsonArray marks = server.table("attendance").get(0).getAsJsonArray("marks");
        assertEquals(3, marks.size());
        assertEquals("S102", marks.get(1).getAsJsonObject().get("enroll").getAsString());
        assertEquals("2", marks.get(1).getAsJsonObject().get("attdType").getAsString());
        // A successful submit finishes the screen.
        waitFor("the screen to close", attendance::isFinishing);
    }

    @Test
    public void aSecondMarkReplacesTheFirstAndTotalsCountEachKind() throws Exception {
        AttendenceActivity attendance = open();
        // Six taps on three rows, where the last tap on each row wins: row 0 ends absent, row 1
        // present and row 2 leave.
        mark(attendance, 0, R.id.present);
        mark(attendance, 0, R.id.absent);
        mark(attendance, 1, R.id.present);
        mark(attendance, 2, R.id.present);
        mark(attendance, 2, R.id.leave);
        mark(attendance, 2, R.id.leave);
        // The database still holds only three marks, one per row. Row 0's final absent mark is
        // stored as "2", and each kind is counted once.
        DatabaseHandler db = new DatabaseHandler(attendance);
        List<MarkAttendenceModel> marks = db.getAllAttendenceType();
        assertEquals(3, marks.size());
        assertEquals("2", marks.get(0).getAttdType());
        assertEquals(1, db.getAllPresent().size());
        assertEquals(1, db.getAllAbsent().size());
        assertEquals(1, db.getAllLeave().size());
        assertEquals("Present: 1", text(attendance, R.id.tpresent));
        // Only the count is checked on the leave label.
        assertTrue(text(attendance, R.id.tleave).endsWith(": 1"));
    }
}
