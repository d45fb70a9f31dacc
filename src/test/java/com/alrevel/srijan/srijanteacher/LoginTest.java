/*
 * Robolectric tests of the login screens. They drive LoginActivity and ForgotPassword through
 * their views, then check which activity is started, the dashboard's text, the "username" entry
 * kept in the "myprefs" shared preferences, and the teachers table on the school server. The
 * server's login.php accepts a mobile number only with its stored password, and changepassword.php
 * changes a password only when the staff id and the mobile number belong to the same teacher.
 */
package com.alrevel.srijan.srijanteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.loginpages.ForgotPassword;
import com.alrevel.srijan.srijanteacher.loginpages.LoginActivity;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTestBase {
    /**
     * The empty-string default stands for "no login kept", which is what the logout and refusal
     * tests compare against.
     */
    private static String keptLogin() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myprefs", Context.MODE_PRIVATE).getString("username", "");
    }

    @Test
    public void teacherLogsInAndTheLoginIsKept() throws Exception {
        login();
        assertEquals("9876543210", keptLogin());
        // On a second launch with the number kept, the login screen must start TeacherDashboard
        // and finish itself without its form being used.
        LoginActivity again = launch();
        assertEquals(TeacherDashboard.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void dashboardShowsTheTeacherAndThirteenTiles() throws Exception {
        TeacherDashboard dashboard = login();
        assertEquals("Anita Sharma", ((TextView) dashboard.findViewById(R.id.tname)).getText().toString());
        assertEquals("VII-A", ((TextView) dashboard.findViewById(R.id.classt)).getText().toString());
        assertEquals(13, ((GridView) dashboard.findViewById(R.id.dash)).getAdapter().getCount());
    }

    @Test
    public void logoutTileForgetsTheLoginAndReturnsToLogin() throws Exception {
        TeacherDashboard dashboard = login();
        // Position 12 is the last of the 13 tiles counted above. It must clear the kept number and
        // finish the dashboard, leaving LoginActivity as the next screen.
        tile(dashboard, 12, LoginActivity.class);
        assertEquals("", keptLogin());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity login = launch();
        // The empty-field checks run in order and before any request. The username error comes
        // first, and the password error appears only once a number is typed.
        login.findViewById(R.id.login).performClick();
        assertEquals("Please enter mobile number", ((EditText) login.findViewById(R.id.username)).getError().toString());
        type(login, R.id.username, "9876543210");
        login.findViewById(R.id.login).performClick();
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.password)).getError().toString());
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        // A wrong password is refused by the server, not on the device, so the toast follows the
        // network answer and has to be waited for.
        waitFor("the refusal", () -> "Wrong mobile number or password".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", keptLogin());
    }

    @Test
    public void forgotPasswordLinkChangesThePassword() throws Exception {
        LoginActivity login = launch();
        login.findViewById(R.id.forgot).performClick();
        ForgotPassword change = next(login, ForgotPassword.class);
        type(change, R.id.username, "9876543210");
        type(change, R.id.tid, "T01");
        type(change, R.id.password, "newpass1");
        type(change, R.id.rpassword, "newpass1");
        change.findViewById(R.id.login).performClick();
        next(change, LoginActivity.class);
        // Row 0 is the teacher loaded from the data file. changepassword.php overwrote its
        // password field in place.
        assertEquals("newpass1", server.table("teachers").get(0).get("password").getAsString());
    }

    @Test
    public void passwordChangeRefusesMismatchAndAnotherTeachersId() throws Exception {
        ForgotPassword change = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        type(change, R.id.username, "9876543210");
        type(change, R.id.tid, "T01");
        type(change, R.id.password, "newpass1");
        type(change, R.id.rpassword, "newpass2");
        change.findViewById(R.id.login).performClick();
        // A mismatch between the two new passwords is caught on the device, so the toast is there
        // at once with no wait.
        assertEquals("Please enter correct password", toast());
        type(change, R.id.rpassword, "newpass1");
        type(change, R.id.tid, "T02");
        change.findViewById(R.id.login).performClick();
        // No teacher with staff id T02 has 9876543210 as PRESENT_CONTACT, so changepassword.php
        // answers "400", which the form shows as "error".
        waitFor("the refusal", () -> "error".equals(toast()));
        assertNull(shadowOf(change).getNextStartedActivity());
        // The refused change leaves the data file's password "teach123" in place.
        assertEquals("teach123", server.table("teachers").get(0).get("password").getAsString());
    }
}
