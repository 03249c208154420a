/*
 * Follows the chain of activities from the launch intent, for at most four screens. Before that it
 * starts the backend, grants three runtime permissions and serves bindings. For each screen it
 * sets up the activity, waits briefly, captures it, then waits until the activity finishes,
 * LostRoutes records a new path, or another activity is started. The step log and the backend
 * request log go into run.txt and are also printed.
 */
package com.solvovia.ibuxing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solvovia.backend.Backend;
import com.solvovia.ibuxing.host.LostRoutes;
import com.solvovia.ibuxing.host.StartHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PrintWriter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app as Android does (the manifest's Application, then
 * the launcher activity) beside the backend stand-in, follows the screens it opens, and writes a
 * PNG and a text dump of each into target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final File OUT = new File("target/start");

    @BeforeClass
    public static void backend() {
        // Starts the backend once before the test; the test body calls the same method again to
        // obtain the Backend.
        StartHost.backend();
    }

    @Test
    public void start() throws Exception {
        Backend backend = StartHost.backend();
        Application app = RuntimeEnvironment.getApplication();
        // The host grants the runtime permissions the way a user would on first start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        StartHost.serveBindings(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        StringBuilder run = new StringBuilder("application: " + app.getClass().getName() + "\n");
        // The cap of four ends a chain that keeps opening new screens; a null intent ends the run
        // earlier.
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Count before this screen, so the paths it adds can be sliced off afterwards.
            final int lost = LostRoutes.paths.size();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            // A condition that never holds makes this wait the full 300 ms, letting the screen
            // settle before capture.
            StartHost.waitFor(() -> false, 300);
            StartHost.capture(activity, ShadowDialog.getLatestDialog(), OUT, screen + "-" + type.getSimpleName());
            run.append("screen ").append(screen).append(": ").append(type.getName()).append('\n');
            StartHost.waitFor(() -> activity.isFinishing() || LostRoutes.paths.size() > lost
                    || shadowOf(app).peekNextStartedActivity() != null, 5000);
            // A start may be recorded on the application or on the activity, depending on which
            // context made it, so both are checked.
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                run.append("  opens ").append(intent.getComponent().getClassName()).append('\n');
            } else {
                // An intent without a component cannot be turned into an activity class, so the
                // loop stops.
                intent = null;
            }
            for (String path : LostRoutes.paths.subList(lost, LostRoutes.paths.size())) {
                run.append("  navigates to ").append(path).append(" (no route in the build yet)\n");
            }
            run.append("  finishing: ").append(activity.isFinishing()).append('\n');
        }
        run.append("backend requests:\n");
        for (String r : backend.log()) run.append("  ").append(r).append('\n');
        OUT.mkdirs();
        try (PrintWriter out = new PrintWriter(new File(OUT, "run.txt"), "UTF-8")) {
            out.print(run);
        }
        System.out.print(run);
    }
}
