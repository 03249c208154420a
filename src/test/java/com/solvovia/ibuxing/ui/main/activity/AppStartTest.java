/*
 * Drives SplashActivity under Robolectric against the Backend returned by StartHost.backend() and
 * checks the start-up flow: the permission dialog, login by device id or by WeChat open id,
 * fetching the start, ad and bottom-icon config, and opening MainActivity. Network work runs in
 * the background, so results are polled with StartHost.waitFor and its timeout. Navigation is
 * detected either from LostRoutes.paths or from the next started activity intent. Request counts
 * are compared with a value read before launch, so requests made earlier do not affect the result.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.solvovia.backend.Backend;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.host.LostRoutes;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.utils.ADUtils;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Keys of the form method plus path, as passed to backend.count.
     */
    private static final String ICONS = "GET /walkingapigateway/web/config/bottom-icon-list";
    private static final String LOGIN = "POST /gateway/customer/login";
    private Backend backend;
    private Application app;

    @BeforeClass
    public static void server() {
        StartHost.backend();
    }

    @Before
    public void setUp() {
        backend = StartHost.backend();
        app = RuntimeEnvironment.getApplication();
        // Clears the routes recorded by an earlier test, so they cannot satisfy navigatedToMain.
        LostRoutes.paths.clear();
    }

    /**
     * With these three permissions held, the splash goes on without waiting at its permission
     * dialog.
     */
    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Uses peek, which leaves the intent in the queue, so later checks and drains still see it.
     */
    private boolean navigatedToMain() {
        Intent next = shadowOf(app).peekNextStartedActivity();
        return LostRoutes.paths.contains("/main/MainActivity")
                || (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith(".MainActivity"));
    }

    @Test
    public void startLogsInHoldsConfigAndOpensMain() {
        assertTrue(app instanceof AppApplication);
        assertTrue(AppApplication.getAppComponent() != null);
        grant();
        SplashActivity splash = launch();
        // Once logged in, the stored customer id must match the one the backend assigned for type
        // "2" and this device id.
        assertTrue(StartHost.waitFor(AndroidUtil::isLogin, 5000));
        assertEquals(backend.customerFor("2", AndroidUtil.getDeviceID()).customerId, AndroidUtil.getCustomerId());
        ApplicationDelegate delegate = ApplicationDelegate.getInstance();
        // All three config beans must be filled; the hot-start value 30 and the code id "csj-3"
        // then come from that config.
        assertTrue(StartHost.waitFor(() -> delegate.getSysStartBean().getData() != null
                && delegate.getAdsConfigBean().getData() != null && delegate.getBottomIconBean().getData() != null, 5000));
        assertEquals(30, AppApplication.getInstance().getSysStartBean().getData().getHotStart());
        assertEquals("csj-3", ADUtils.getCodeId("3"));
        assertTrue(StartHost.waitFor(this::navigatedToMain, 4000));
        // The splash finishes itself after opening main.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void wechatUserLogsInByOpenIdNotDevice() {
        // Simulates an earlier WeChat login: a stale customer id and token, plus an open id and a
        // nickname. Login must use type "1" with the open id, send the nickname to the backend,
        // and produce a customer different from the device login.
        ImplPreferencesHelper prefs = new ImplPreferencesHelper();
        prefs.setCustomerId("old");
        prefs.setToken("old-token");
        prefs.setOpenID("wx-open-7");
        prefs.setNickName("小明");
        prefs.setAvaterUrl("http://avatar/7.png");
        grant();
        launch();
        String wechatCustomer = backend.customerFor("1", "wx-open-7").customerId;
        assertTrue(StartHost.waitFor(() -> wechatCustomer.equals(AndroidUtil.getCustomerId()), 5000));
        assertTrue(AndroidUtil.isWxLogin());
        assertEquals("小明", backend.customerById(wechatCustomer).nickname);
        assertNotEquals(wechatCustomer, backend.customerFor("2", AndroidUtil.getDeviceID()).customerId);
    }

    @Test
    public void bottomIconsAreFetchedOnFirstStartOnly() {
        grant();
        int before = backend.count(ICONS);
        launch();
        assertTrue(StartHost.waitFor(this::navigatedToMain, 5000));
        // The first launch fetches the icons once. The second launch, after the navigation markers
        // are cleared, must not fetch again, so the count stays at before + 1.
        assertEquals(before + 1, backend.count(ICONS));
        LostRoutes.paths.clear();
        shadowOf(app).clearNextStartedActivities();
        launch();
        assertTrue(StartHost.waitFor(this::navigatedToMain, 5000));
        assertEquals(before + 1, backend.count(ICONS));
    }

    @Test
    public void permissionCancelGoesOnWithoutThem() {
        int logins = backend.count(LOGIN);
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Waiting on a condition that is never true acts as a fixed 300 ms pause; no login may be
        // sent while the permission dialog is open.
        StartHost.waitFor(() -> false, 300);
        assertEquals(logins, backend.count(LOGIN));
        // Cancel goes on without the permissions, and login and navigation still follow.
        dialog.findViewById(R.id.btnCancle).performClick();
        assertTrue(StartHost.waitFor(AndroidUtil::isLogin, 5000));
        assertTrue(StartHost.waitFor(this::navigatedToMain, 4000));
    }

    @Test
    public void permissionConfirmAsksTheSystemAndGoesOnOnceHeld() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Confirm makes the activity request permissions, which Robolectric records as an intent
        // started for result, carrying the REQUEST_PERMISSIONS action and the permission names.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        StartHost.waitFor(() -> false, 100);
        Intent asked = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertTrue(Arrays.asList(asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"))
                .contains(Manifest.permission.READ_PHONE_STATE));
        grant();
        // After the grant, pause and resume let the splash see the permissions and go on.
        controller.pause().resume();
        assertTrue(StartHost.waitFor(this::navigatedToMain, 5000));
    }

    @Test
    public void resumingAgainWithThePermissionsHeldLogsInAndOpensMainOnce() {
        grant();
        int logins = backend.count(LOGIN);
        // setup() already resumes once, and pause().resume() resumes a second time. The test still
        // requires exactly one login request and one started activity, and the 2500 ms pause gives
        // any duplicate time to show up.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().resume();
        assertTrue(StartHost.waitFor(this::navigatedToMain, 5000));
        StartHost.waitFor(() -> false, 2500);
        assertEquals(logins + 1, backend.count(LOGIN));
        int opened = 0;
        while (shadowOf(app).getNextStartedActivity() != null) opened++;
        assertEquals(1, opened);
    }

    @Test
    public void everyRequestCarriesTheSignedHeaders() {
        grant();
        int from = backend.headerLog().size();
        launch();
        // Indices from "from" onward cover only this launch; each of its first four requests must
        // carry a valid signature, this device id and the app key.
        assertTrue(StartHost.waitFor(() -> backend.headerLog().size() >= from + 4, 5000));
        List<Map<String, String>> sent = backend.headerLog().subList(from, from + 4);
        for (Map<String, String> headers : sent) {
            assertTrue(backend.signatureValid(headers));
            assertEquals(AndroidUtil.getDeviceID(), headers.get("device-id"));
            assertEquals(StartHost.APP_KEY, headers.get("app-id"));
        }
    }
}

