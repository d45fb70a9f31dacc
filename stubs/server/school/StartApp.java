/*
 * The start, as the app's host runs it here: it starts the stand-in school server, file host and
 * FTP server (SchoolServer) on 127.0.0.1, on the ports of the stand-in settings in pom.xml, and has
 * Robolectric, the Android host, open the launcher activity that the manifest declares and print
 * what the screen holds. Given a mobile number and a password (-Dlogin="number password"), it
 * signs in with them on that screen and prints the screen that opens next.
 * Run: mvn -B -q test-compile exec:exec
 */
package school;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

public class StartApp {
    public static void main(String[] args) throws Exception {
        System.setProperty("start.login", String.join(" ", args).trim());
        SchoolServer server = SchoolServer.start(Files.createTempDirectory("school-files").toFile());
        System.out.println("Stand-ins: school server and file host at 127.0.0.1:" + System.getProperty("http.proxyPort")
                + " (the app's HTTP proxy), FTP at 127.0.0.1:" + System.getProperty("ftp4j.port"));
        Result result;
        try {
            result = new JUnitCore().run(Host.class);
        } finally {
            server.stop();
        }
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {
        @Test
        public void run() throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = open(launch);
            String login = System.getProperty("start.login");
            if (!login.isEmpty()) {
                String[] parts = login.split(" ");
                ((TextView) screen.findViewById(screen.getResources().getIdentifier("username", "id", app.getPackageName()))).setText(parts[0]);
                ((TextView) screen.findViewById(screen.getResources().getIdentifier("password", "id", app.getPackageName()))).setText(parts[1]);
                screen.findViewById(screen.getResources().getIdentifier("login", "id", app.getPackageName())).performClick();
                Intent next = null;
                for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    next = shadowOf(screen).getNextStartedActivity();
                }
                if (next == null) {
                    System.out.println("The login did not open another screen.");
                    print(screen);
                    return;
                }
                open(next);
            }
        }

        private Activity open(Intent intent) throws Exception {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            // let the screen's first requests answer
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            print(screen);
            return screen;
        }

        private void print(Activity screen) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
            print(screen.getWindow().getDecorView(), "  ");
        }

        private void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                String shown = text.getText().length() > 0 ? "\"" + text.getText() + "\"" : "(" + text.getHint() + ")";
                System.out.println(indent + view.getClass().getSimpleName().replace("AppCompat", "") + " " + shown.replace('\n', ' '));
            } else if (view instanceof ImageView) {
                System.out.println(indent + "ImageView" + (((ImageView) view).getDrawable() == null ? " (empty)" : ""));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}
