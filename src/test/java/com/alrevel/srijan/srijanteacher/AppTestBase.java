package com.alrevel.srijan.srijanteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrevel.srijan.srijanteacher.loginpages.LoginActivity;
import com.alrevel.srijan.srijanteacher.network.ApplicationApi;
import com.alrevel.srijan.srijanteacher.teacherActivities.TeacherDashboard;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.bartwell.exfilepicker.ExFilePickerParcelObject;
import school.SchoolServer;

/**
 * Each test runs the app against fresh stand-ins from stubs/server: the school server, reached as
 * the HTTP proxy, and the FTP server whose upload folder the file host serves.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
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

        /**
         * Only call is used. The other operations answer with nothing.
         */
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

    protected SchoolServer server;
    protected File uploads;

    /**
     * A fresh upload folder for each test, so no file left by an earlier test can satisfy a wait.
     */
    @Before
    public void startStandIns() throws Exception {
        uploads = Files.createTempDirectory("uploads").toFile();
        server = SchoolServer.start(uploads);
    }

    @After
    public void stopStandIns() {
        // The queue stops before the server, so its network threads end before the server goes
        // away.
        ApplicationApi.getRequestQueue().stop();
        server.stop();
    }

    /** Runs the main looper, its clock keeping pace, until the condition holds; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each step, so one that already holds returns at once
        // without idling the looper.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // The looper clock moves by the same 10 ms just slept, so delayed posts come due in
            // step with real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The activity that {@code from} started last, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // The start may come from a network callback, so it is waited for rather than expected at
        // once.
        waitFor(type.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the started intent itself, so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen's view, once its fragment has shown it. */
    protected static <T extends View> T find(Activity screen, int id) throws InterruptedException {
        // Fragment transactions commit asynchronously, so the view may exist only after the looper
        // has run.
        waitFor(screen.getResources().getResourceEntryName(id) + " to show", () -> screen.findViewById(id) != null);
        return screen.findViewById(id);
    }

    protected static LoginActivity launch() {
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Logs in from the launcher with the data file's teacher; the dashboard, its profile loaded. */
    protected TeacherDashboard login() throws InterruptedException {
        LoginActivity login = launch();
        type(login, R.id.username, "9876543210");
        type(login, R.id.password, "teach123");
        login.findViewById(R.id.login).performClick();
        TeacherDashboard dashboard = next(login, TeacherDashboard.class);
        // The dashboard fetches the profile after opening. The profile counts as loaded once
        // staffid is set and a name is shown.
        waitFor("the teacher's profile", () -> TeacherDashboard.staffid != null
                && ((TextView) dashboard.findViewById(R.id.tname)).length() > 0);
        return dashboard;
    }

    /** Taps a dashboard tile; the screen that it opens. */
    protected static <T extends Activity> T tile(TeacherDashboard dashboard, int position, Class<T> type) throws InterruptedException {
        GridView grid = dashboard.findViewById(R.id.dash);
        // No view is passed, and the id given is the tile's position.
        grid.performItemClick(null, position, position);
        return next(dashboard, type);
    }

    /** Waits for the spinner's rows from the server, then picks one. */
    protected static void select(Activity screen, int spinnerId, int position) throws InterruptedException {
        Spinner spinner = screen.findViewById(spinnerId);
        waitFor("rows in spinner " + screen.getResources().getResourceEntryName(spinnerId),
                () -> spinner.getAdapter() != null && spinner.getCount() > position);
        // as a user's pick: the screen's listener hears of it once, on the next layout pass
        spinner.setSelection(position, false);
        // The 50 ms lets the layout pass run and deliver the one selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the form's attach button and chooses R.id.cams for the camera or R.id.ups for a file. */
    protected static void attach(Activity form, int choice) throws InterruptedException {
        form.findViewById(R.id.captureimage).performClick();
        // The chooser is the dialog opened last, by the attach tap.
        dialog().findViewById(choice).performClick();
    }

    /** Switches a tile screen to its second fragment. */
    protected static void secondTab(Activity screen) {
        screen.findViewById(R.id.tab2).performClick();
        // Runs the pending fragment replace before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the date picker behind the label and sets the date on it. */
    protected static void pickDate(Activity screen, int label, LocalDate date) throws InterruptedException {
        find(screen, label).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // The picker counts months from zero, so LocalDate month 3 becomes 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Only the positive button passes the date to the screen's listener. updateDate alone does
        // not.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        // This is null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    protected static void grantStorage() {
        // Storage only. The camera permission is granted separately, in allowCamera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A picture file on the device's storage, as a user would have. */
    protected static File picture(String name, Bitmap.CompressFormat format) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // A small bitmap in one solid colour gives a non-empty file in either format.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 90 applies to JPEG. PNG ignores it.
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    /** Answers the file picker that {@code screen} opened with the given files, of one folder. */
    protected static void pick(Activity screen, File... files) {
        // The picker was started for a result, and it must be the ExFilePicker activity.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("ru.bartwell.exfilepicker.ExFilePickerActivity", picker.getComponent().getClassName());
        ArrayList<String> names = new ArrayList<>();
        Arrays.stream(files).forEach(file -> names.add(file.getName()));
        Intent result = new Intent().putExtra(ExFilePickerParcelObject.class.getCanonicalName(),
                new ExFilePickerParcelObject(files[0].getParent() + "/", names, names.size()));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
    }

    /**
     * The camera screen, opened without the camera allowed, opens no camera; once allowed it opens
     * again, makes the photo's folder and opens the camera. The screen opened again.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> ActivityController<T> allowCamera(T first) {
        // Before the grant, the first screen must not have opened the camera.
        assertNoCamera(first);
        File folder = new File(Environment.getExternalStorageDirectory(), "School_App");
        // Removes the folder that ApplicationApi made, so the screen is seen to make it again.
        // delete fails, and so does the test, if the folder holds files.
        assertTrue(folder.delete());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Both permissions are reported as granted. The screen answers by starting itself again.
        first.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent again = shadowOf(first).getNextStartedActivity();
        assertEquals(first.getClass().getName(), again.getComponent().getClassName());
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        ActivityController<T> camera = Robolectric.buildActivity((Class<T>) first.getClass(), again).setup();
        // Peeked rather than taken, so the camera intent stays for the test to answer.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(camera.get()).peekNextStartedActivityForResult().intent.getAction());
        assertTrue("no folder for the photo", folder.isDirectory());
        return camera;
    }

    /** Saves the form and leaves it for the screen's second tab before the answer comes. */
    protected void saveAndLeave(Activity form, String table, String answer) throws InterruptedException {
        form.findViewById(R.id.savhwb).performClick();
        // Switching tabs at once checks that the post still completes after the form's fragment
        // has been replaced.
        secondTab(form);
        // The row is waited for before the toast, since the answer comes after the post.
        waitFor("the post", () -> !server.table(table).isEmpty());
        waitFor("the answer", () -> answer.equals(toast()));
    }

    /** Fails if the screen opened the camera since the last look. */
    protected static void assertNoCamera(Activity screen) {
        // Drains every intent started for a result, so the next call sees only newer ones.
        for (ShadowActivity.IntentForResult asked; (asked = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals("camera opened", MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        }
    }

    /**
     * Picks two files on the upload screen while a plain file stands where its School_App folder
     * goes: the copy fails and nothing is sent. Once the folder can be made, the first file is sent;
     * the name posted in the table's column.
     */
    protected String uploadFirstOfTwo(Activity upload, File first, File second, String table, String column) throws Exception {
        pick(upload, first, second);
        grantStorage();
        File folder = new File(Environment.getExternalStorageDirectory(), "School_App");
        // delete and createNewFile must both succeed, or the blocking file is not in place.
        assertTrue(folder.delete() && folder.createNewFile());
        upload.findViewById(R.id.upload).performClick();
        // The toast carries the exception, and the screen stays open for another try.
        assertTrue(toast(), toast().contains("IOException"));
        assertFalse(upload.isFinishing());

        // With the blocking file gone, the screen can make the folder on the next tap.
        assertTrue(folder.delete());
        upload.findViewById(R.id.upload).performClick();
        waitFor("the post", () -> !server.table(table).isEmpty());
        // Only the first row is read, since one post is expected for the first file.
        String file = server.table(table).get(0).get(column).getAsString();
        // The post carries only the file's name, so its bytes on the FTP side are waited for
        // separately.
        waitFor("the file on the FTP server", () -> new File(uploads, file).length() > 0);
        return file;
    }
}
