/*
 * Tests the me tab, UserCenterFragment, hosted in a bare FragmentActivity, along with WeChat
 * sign-in in LoginActivity through UMShareAPI and logout and update checks in SettingActivity.
 * Login state is written directly through ImplPreferencesHelper, using a customer and token from
 * the Backend, and read back through AndroidUtil.isLogin and isWxLogin. A tap is judged by the
 * activity it starts, because the rows lead to LoginActivity, BrowserActivity or SettingActivity
 * depending on which kind of login is held.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.solvovia.backend.Backend;
import com.solvovia.backend.UpdateArea;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.ui.main.activity.LoginActivity;
import com.solvovia.ibuxing.ui.main.activity.SettingActivity;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me tab, login, settings logout against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private Backend backend;
    private Application app;
    private FragmentActivity host;

    @BeforeClass
    public static void server() {
        StartHost.backend();
    }

    @Before
    public void setUp() {
        backend = StartHost.backend();
        app = RuntimeEnvironment.getApplication();
    }

    private void showMeTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenterFragment()).commitNow();
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /**
     * Type "1" also stores the id as the WeChat open id, and the nickname is a fixed prefix plus
     * the id.
     */
    private Backend.Customer loginAs(String type, String id) {
        Backend.Customer c = backend.customerFor(type, id);
        ImplPreferencesHelper prefs = new ImplPreferencesHelper();
        prefs.setCustomerId(c.customerId);
        prefs.setToken(backend.issueToken(c));
        prefs.setNickName("昵称" + id);
        if ("1".equals(type)) prefs.setOpenID(id);
        return c;
    }

    /** The class of the activity the tap started (null if none). */
    private String tap(int id) {
        // Clears the queue so only the intent from this tap is read.
        shadowOf(app).clearNextStartedActivities();
        host.findViewById(id).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        StartHost.waitFor(() -> false, 50); // lets ButterKnife take the next click
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /**
     * Asks UMShareAPI for WEIXIN platform info without an activity and waits up to 2 s for the
     * openid; returns null if none arrives.
     */
    private String wechatOpenId() {
        AtomicReference<String> openId = new AtomicReference<>();
        UMShareAPI.get(app).getPlatformInfo(null, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            public void onStart(SHARE_MEDIA p) {
            }

            public void onComplete(SHARE_MEDIA p, int action, Map<String, String> data) {
                openId.set(data.get("openid"));
            }

            public void onError(SHARE_MEDIA p, int action, Throwable t) {
            }

            public void onCancel(SHARE_MEDIA p, int action) {
            }
        });
        StartHost.waitFor(() -> openId.get() != null, 2000);
        return openId.get();
    }

    @Test
    public void meTabShowsNicknameGoldAndMoneyFromTheServer() {
        Backend.Customer c = loginAs("2", "me-tab-device");
        // 12345 gold is shown as is, and as money it shows 1.23 (1.2345 to two decimals).
        c.gold = 12345;
        showMeTab();
        assertTrue(StartHost.waitFor(() -> "12345".equals(text(R.id.gold_coin_tv)), 5000));
        assertEquals("1.23", text(R.id.money_tv));
        assertEquals("昵称me-tab-device", text(R.id.phone_num_tv));
    }

    @Test
    public void wechatLoginStoresTheUserPostsTheEventAndRefreshesTheMeTab() {
        Backend.Customer wechat = backend.customerFor("1", wechatOpenId());
        wechat.gold = 500;
        showMeTab();
        // Before login the gold shows "--" and the name row shows the login prompt.
        assertTrue(StartHost.waitFor(() -> "--".equals(text(R.id.gold_coin_tv)), 5000));
        assertEquals("立即登录", text(R.id.phone_num_tv));

        host.findViewById(R.id.login_ll).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        login.findViewById(R.id.wechat_login_tv).performClick();
        // On success LoginActivity finishes itself.
        assertTrue(StartHost.waitFor(login::isFinishing, 5000));

        ImplPreferencesHelper prefs = new ImplPreferencesHelper();
        assertEquals(wechat.customerId, prefs.getCustomerId());
        assertEquals(wechat.loginId, prefs.getOpenID());
        assertEquals(wechat.nickname, prefs.getNickName());
        assertTrue(AndroidUtil.isLogin() && AndroidUtil.isWxLogin());
        // The tab that is already shown updates to the new gold and nickname without being
        // rebuilt.
        assertTrue(StartHost.waitFor(() -> "500".equals(text(R.id.gold_coin_tv)), 5000));
        assertEquals(wechat.nickname, text(R.id.phone_num_tv));
    }

    @Test
    public void failedSignInShowsItsMessageAndStays() {
        // With null WeChat config, authorization fails: a toast carries the failure message, and
        // the activity stays with no login.
        PlatformConfig.setWeixin(null, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wechat_login_tv).performClick();
        assertTrue(StartHost.waitFor(() -> ShadowToast.getLatestToast() != null, 2000));
        View toast = ShadowToast.getLatestToast().getView();
        assertTrue(((TextView) toast.findViewById(android.R.id.message)).getText().toString().contains("微信授权失败"));
        assertFalse(login.isFinishing());
        assertFalse(AndroidUtil.isLogin());
    }

    @Test
    public void walletWithdrawalAndInviteNeedTheRightLogin() {
        showMeTab();
        String login = LoginActivity.class.getName();
        // Logged out, the wallet, withdrawal and invite rows go to LoginActivity, while settings
        // opens regardless.
        assertEquals(login, tap(R.id.wallet_ll));
        assertEquals(login, tap(R.id.withdrawal_ll));
        assertEquals(login, tap(R.id.invite_friend_ll));
        assertEquals(SettingActivity.class.getName(), tap(R.id.setting_ll));

        // A device login ("2") opens the wallet and invite in a browser, but withdrawal and the
        // login row still go to LoginActivity; a WeChat login ("1") opens withdrawal and the login
        // row starts nothing.
        loginAs("2", "gate-device");
        assertTrue(tap(R.id.wallet_ll).endsWith("BrowserActivity"));
        assertTrue(tap(R.id.invite_friend_ll).endsWith("BrowserActivity"));
        assertEquals(login, tap(R.id.withdrawal_ll));
        assertEquals(login, tap(R.id.login_ll));

        loginAs("1", "gate-openid");
        assertTrue(tap(R.id.withdrawal_ll).endsWith("BrowserActivity"));
        assertNull(tap(R.id.login_ll));
    }

    @Test
    public void logoutClearsTheUserZeroesStepsAndResetsTheMeTab() {
        Backend.Customer c = loginAs("1", "logout-openid");
        c.gold = 700;
        // A static step count that logout must set back to 0.
        StepFragment.currentSteps = 4321;
        showMeTab();
        assertTrue(StartHost.waitFor(() -> "700".equals(text(R.id.gold_coin_tv)), 5000));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View logout = settings.findViewById(R.id.exit_app_tv);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Confirms logout in the dialog; exactly one logout request must reach the backend.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(StartHost.waitFor(settings::isFinishing, 5000));

        assertEquals(1, backend.count("GET /walkingapigateway/user/walking-user/logout"));
        assertFalse(AndroidUtil.isLogin());
        assertFalse(AndroidUtil.isWxLogin());
        assertEquals(0, StepFragment.currentSteps);
        // The me tab that is still shown falls back to the login prompt and "--".
        assertEquals("立即登录", text(R.id.phone_num_tv));
        assertEquals("--", text(R.id.gold_coin_tv));
    }

    @Test
    public void checkUpdateRowOffersANewerReleaseThroughTheUpdateFlow() {
        UpdateArea.latestVersion = "1.10.0";
        // finally puts back 1.2.1 even if the wait fails, so the other tests see the default
        // version.
        try {
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            settings.findViewById(R.id.checkUpdate).performClick();
            assertTrue(StartHost.waitFor(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.btn_update) != null, 5000));
        } finally {
            UpdateArea.latestVersion = "1.2.1";
        }
    }
}
