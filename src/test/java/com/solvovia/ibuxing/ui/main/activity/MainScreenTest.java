/*
 * Exercises MainActivity: building its tabs from the bottom-icon config, switching fragments
 * through BottomBar, exiting on a double back press, the version-update prompt and download, and
 * opening the step tab from a notification intent. Tab fragments are the ones attached to
 * R.id.frame_layout, and shown() requires that at most one of them is visible. Tests that change
 * ConfigArea.tabs or UpdateArea.latestVersion depend on tearDown to put the default values back
 * for the next test.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvovia.backend.Backend;
import com.solvovia.backend.ConfigArea;
import com.solvovia.backend.UpdateArea;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.common.scheme.BaseBrowserFragment;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.NotifyBroadcast;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.ui.main.bean.BottomIconBean;
import com.solvovia.ibuxing.ui.main.fragment.StepFragment;
import com.solvovia.ibuxing.ui.main.fragment.UserCenterFragment;
import com.solvovia.ibuxing.ui.main.fragment.VideoListFragment;
import com.solvovia.ibuxing.ui.main.widget.BottomBar;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Method-plus-path keys for backend.count: the version check and the exchange-limit check.
     */
    private static final String VERSION = "GET /walkingapigateway/web/config/get-app-version";
    private static final String LIMIT = "GET /walkingapigateway/user/user-steps/exchangeIsLimit";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StartHost.backend();
    }

    @Before
    public void setUp() {
        StartHost.serveBindings(app);
    }

    @After
    public void tearDown() {
        // Puts back the version "1.2.1" and the tab order 1, 2, 3, 4; arraycopy writes into the
        // existing ConfigArea.tabs array rather than replacing it.
        UpdateArea.latestVersion = "1.2.1";
        System.arraycopy(new String[]{"1", "2", "3", "4"}, 0, ConfigArea.tabs, 0, 4);
    }

    private MainActivity launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Keeps the fragment manager's order, which the default-tabs test compares against.
     */
    private static List<Fragment> tabs(MainActivity main) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frame_layout) tabs.add(f);
        }
        return tabs;
    }

    /**
     * Returns the single visible tab fragment, or null when all are hidden; the assertion fails if
     * two are visible.
     */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : tabs(main)) {
            if (!f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    /**
     * Reads the text in child 1 of the first child of bar item i, so this depends on how BottomBar
     * items are nested.
     */
    private static String label(BottomBar bar, int i) {
        return ((TextView) ((ViewGroup) ((ViewGroup) bar.getChildAt(i)).getChildAt(0)).getChildAt(1)).getText().toString();
    }

    /**
     * Puts the parsed bean on ApplicationDelegate before launch, so MainActivity builds its tabs
     * from it.
     */
    private static void icons(String json) {
        ApplicationDelegate.getInstance().setBottomIconBean(new Gson().fromJson(json, BottomIconBean.class));
    }

    @Test
    public void splashOpensMainWithTheServersTabsAndEachTabShowsItsFragment() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // The server sends the order 2, 1, 4, 3, which must give VideoList, Step, UserCenter and
        // BaseBrowser, in that order on the bar.
        System.arraycopy(new String[]{"2", "1", "4", "3"}, 0, ConfigArea.tabs, 0, 4);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(StartHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        // Launches main with the intent the splash started, so its extras come along.
        MainActivity main = launch(shadowOf(app).getNextStartedActivity());
        BottomBar bar = main.findViewById(R.id.bottomBar);
        List<Class<?>> expected = Arrays.asList(VideoListFragment.class, StepFragment.class, UserCenterFragment.class, BaseBrowserFragment.class);
        assertEquals(4, bar.getChildCount());
        assertEquals(Arrays.asList("视频", "走路", "我的", "赚钱"), Arrays.asList(label(bar, 0), label(bar, 1), label(bar, 2), label(bar, 3)));
        assertEquals(VideoListFragment.class, shown(main).getClass());
        // Clicks 1, 2, 3 and then 0, so every tab is selected once; idle runs the posted fragment
        // transactions before the check.
        for (int i : new int[]{1, 2, 3, 0}) {
            bar.getChildAt(i).performClick();
            shadowOf(main.getMainLooper()).idle();
            assertEquals(expected.get(i), shown(main).getClass());
            assertTrue(bar.getChildAt(i).isSelected());
        }
    }

    @Test
    public void withoutIconDataTheFourDefaultTabsAreUsed() {
        // Icon data without a data list falls back to four default tabs, Step, Video, Browser and
        // UserCenter, with Step shown first.
        icons("{}");
        MainActivity main = launch(new Intent(app, MainActivity.class));
        List<Class<?>> classes = new ArrayList<>();
        for (Fragment f : tabs(main)) classes.add(f.getClass());
        assertEquals(Arrays.asList(StepFragment.class, VideoListFragment.class, BaseBrowserFragment.class, UserCenterFragment.class), classes);
        BottomBar bar = main.findViewById(R.id.bottomBar);
        assertEquals(4, bar.getChildCount());
        assertEquals("走走", label(bar, 0));
        assertEquals(StepFragment.class, shown(main).getClass());
    }

    @Test
    public void unknownIconNamesAreSkippedInTabsAndBar() {
        // The entry with preIconName "9" matches no tab and is dropped from both the tabs and the
        // bar; the other two keep their order, so the step tab is at index 1.
        icons("{\"code\":\"200\",\"data\":[{\"iconName\":\"视频\",\"preIconName\":\"2\"},"
                + "{\"iconName\":\"商城\",\"preIconName\":\"9\"},{\"iconName\":\"走路\",\"preIconName\":\"1\"}]}");
        MainActivity main = launch(new Intent(app, MainActivity.class));
        BottomBar bar = main.findViewById(R.id.bottomBar);
        assertEquals(2, tabs(main).size());
        assertEquals(2, bar.getChildCount());
        assertEquals("走路", label(bar, 1));
        assertEquals(VideoListFragment.class, shown(main).getClass());
        bar.getChildAt(1).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(StepFragment.class, shown(main).getClass());
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsExits() throws Exception {
        MainActivity main = launch(new Intent(app, MainActivity.class));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(app.getString(R.string.press_exit_again), ShadowToast.getTextOfLatestToast());
        // The screen reads the wall clock.
        Thread.sleep(1600);
        // 1600 ms is past the 1.5 s window, so this press counts as a first press again: it shows
        // the toast without finishing, and the press right after it finishes the activity.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals(app.getString(R.string.press_exit_again), ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionAndConfirmDownloadsAndInstalls() throws Exception {
        Backend backend = StartHost.backend();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With latestVersion at 1.2.1 the check runs once and no update dialog appears; the 300 ms
        // pause gives one time to show.
        int asked = backend.count(VERSION);
        launch(new Intent(app, MainActivity.class));
        assertTrue(StartHost.waitFor(() -> backend.count(VERSION) == asked + 1, 5000));
        StartHost.waitFor(() -> false, 300);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || latest.findViewById(R.id.btn_update) == null);

        // "1.10.0" is offered as newer than "1.2.1" even though it sorts first as a string, so
        // versions are compared part by part as numbers.
        UpdateArea.latestVersion = "1.10.0";
        launch(new Intent(app, MainActivity.class));
        assertTrue(StartHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null, 5000));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("1.10.0", ((TextView) prompt.findViewById(R.id.tv_version_code)).getText().toString());
        shadowOf(app).clearNextStartedActivities();
        // Confirming closes the prompt, downloads Download/update.apk and starts an ACTION_VIEW
        // install intent; the APK is a zip whose assets/version.txt holds the offered version.
        prompt.findViewById(R.id.btn_update).performClick();
        assertFalse(prompt.isShowing());
        assertTrue(StartHost.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getExternalFilesDir("Download"), "update.apk");
        try (ZipFile zip = new ZipFile(apk); Scanner version = new Scanner(zip.getInputStream(zip.getEntry("assets/version.txt")))) {
            assertEquals("1.10.0", version.next());
        }
    }

    @Test
    public void notificationIntentReachesTheStepTabOnCreateAndOnNewIntent() {
        Backend backend = StartHost.backend();
        int checks = backend.count(LIMIT);
        // The broadcast receives a ball in the "ballbean" extra and starts an activity, and that
        // intent is used to launch main.
        BallRewardBean.DataBean.BallBean ball = new BallRewardBean.DataBean.BallBean();
        ball.setCode("randomShowNum1");
        ball.setGoldAmount(30);
        new NotifyBroadcast().onReceive(app, new Intent().putExtra("ballbean", ball));
        Intent fromNotification = shadowOf(app).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, fromNotification).setup();
        MainActivity main = controller.get();
        // Launching from the notification sends one exchange-limit check.
        assertTrue(StartHost.waitFor(() -> backend.count(LIMIT) == checks + 1, 5000));

        BottomBar bar = main.findViewById(R.id.bottomBar);
        // Switching to UserCenter first means the later newIntent must visibly switch back to
        // StepFragment, and it sends a second limit check.
        bar.getChildAt(3).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(UserCenterFragment.class, shown(main).getClass());
        controller.newIntent(fromNotification);
        shadowOf(main.getMainLooper()).idle();
        assertEquals(StepFragment.class, shown(main).getClass());
        assertTrue(StartHost.waitFor(() -> backend.count(LIMIT) == checks + 2, 5000));
    }
}
