/*
 * Shared helpers for Robolectric runs. backend() starts a single Backend on first use and
 * publishes its URL, key and secret in system properties for the app to read; every later caller
 * gets the same instance, with its counters and customers. serveBindings makes bindService connect
 * to a real step service instance. waitFor alternates main-looper idling with real sleeps, so
 * results from background threads can arrive. capture draws the activity, and any open dialog
 * centred over a dimmed backdrop, into a PNG and writes a matching text dump of the view tree.
 */
package com.solvovia.ibuxing.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovia.backend.Backend;
import com.solvovia.ibuxing.app.EnvConfig;
import com.solvovia.ibuxing.step.lib.TodayStepService;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host side of a run (tests and the start command): the backend stand-in on 127.0.0.1, whose
 * address reaches the app through the EnvConfig setting, plus waiting and screen capture.
 */
public final class StartHost {
    /**
     * The same key and secret go to the Backend constructor and into system properties, so the app
     * and the backend share one pair.
     */
    public static final String APP_KEY = "host-app";
    public static final String APP_SECRET = "host-secret";
    private static Backend backend;

    /**
     * Synchronized so that two first calls cannot start two backends; the properties are set only
     * after a successful start.
     */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = new Backend(APP_KEY, APP_SECRET).start();
            } catch (Exception e) {
                // Wraps the checked start failure, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
            System.setProperty(EnvConfig.SERVER_PROPERTY, backend.url());
            System.setProperty("ibuxing.appKey", APP_KEY);
            System.setProperty("ibuxing.appSecret", APP_SECRET);
        }
        return backend;
    }

    /** Hands bindService the step service's own binder, as the device does for a local service. */
    public static void serveBindings(Application app) {
        Intent intent = new Intent(app, TodayStepService.class);
        // Builds and creates the service through Robolectric, so onBind returns a binder from a
        // live instance.
        TodayStepService service = Robolectric.buildService(TodayStepService.class, intent).create().get();
        // After this, bindService for this component on the application delivers that binder to
        // the connection.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class), service.onBind(intent));
    }

    /** Runs the main looper (and real time for network threads) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        // The deadline is in wall-clock time because network threads run in real time, not on the
        // paused looper.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Runs main-thread work that is due, including callbacks posted by background threads,
            // before the condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                // Each round sleeps 20 ms, so a 300 ms wait gives roughly 15 rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up, reporting false.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last idle and check, so a condition that became true during the final sleep still
        // counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Writes name.png (screenshot) and name.txt (view hierarchy) of the activity and an open dialog. */
    public static void capture(Activity activity, Dialog dialog, File dir, String name) throws Exception {
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        // An unsized decor view falls back to 1080x1920 and is then measured and laid out at
        // exactly that size.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        StringBuilder dump = new StringBuilder(activity.getClass().getName()).append('\n');
        dump(root, "  ", dump);
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            if (d.getWidth() == 0) {
                // The dialog may be at most five sixths of the screen width, for example 900 of
                // 1080 pixels.
                d.measure(View.MeasureSpec.makeMeasureSpec(w * 5 / 6, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
                d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            }
            // Dims the activity image with translucent black, then draws the dialog centred:
            // offset (w - dialog width) / 2 and (h - dialog height) / 2.
            canvas.drawARGB(120, 0, 0, 0);
            canvas.save();
            canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
            dump.append("dialog\n");
            dump(d, "  ", dump);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            out.print(dump);
        }
    }

    /**
     * Writes one line per view: simple class name, #id by resource entry name (or the number if
     * lookup fails), quoted non-empty text, gone or invisible, and [left,top widthxheight];
     * children are indented two more spaces.
     */
    private static void dump(View v, String indent, StringBuilder out) {
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                out.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getVisibility() != View.VISIBLE) out.append(v.getVisibility() == View.GONE ? " gone" : " invisible");
        out.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", out);
        }
    }
}
