/*
 * Robolectric tests that drive the step tab's StepFragment, and also StepViewHolder and
 * HomeActivityAdapter, against the in-process Backend that StartHost provides. A test usually
 * calls logIn to create a fresh customer and store its id and token in preferences, then calls
 * showTab to attach the fragment with a step-counter sensor and a bound TodayStepService. It then
 * clicks bubbles or buttons and polls with StartHost.waitFor until a dialog, a view or a Backend
 * counter shows the result. The fields backend, app, activity, fragment and service are shared
 * between setUp, the helpers and each test. The static StepArea.freeExchanges is reset after every
 * test.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvovia.backend.Backend;
import com.solvovia.backend.StepArea;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.step.lib.TodayStepService;
import com.solvovia.ibuxing.ui.main.bean.BallRewardBean;
import com.solvovia.ibuxing.ui.main.bean.HomeBanner;
import com.solvovia.ibuxing.ui.main.bean.HomeBannerBean;
import com.solvovia.ibuxing.ui.main.bean.TuiABean;
import com.solvovia.ibuxing.utils.SPUtils;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.widget.magicIndicator.LuckBubbleView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the step tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StepTabTest {
    /**
     * Request key passed to backend.count to measure how many gold claims reached the server, so a
     * test can tell a tap that only opens the video dialog from a real claim.
     */
    private static final String CLAIM = "POST /walkingapigateway/user/gold-coin/receiveGold";
    private Backend backend;
    private Application app;
    private FragmentActivity activity;
    private StepFragment fragment;
    private TodayStepService service;

    @BeforeClass
    public static void server() {
        // Calls StartHost.backend once before any test of the class runs; setUp calls it again to
        // keep the Backend for each test.
        StartHost.backend();
    }

    @Before
    public void setUp() {
        backend = StartHost.backend();
        app = RuntimeEnvironment.getApplication();
        // Static flag, so the value set here also holds for every later test in the same process.
        ApplicationDelegate.isNormalJb = true;
        // StepFragment drops a bubble tap within 1 s (real time, static) of the last one, so each
        // test starts past the previous test's taps.
        StartHost.waitFor(() -> false, 1100);
    }

    @After
    public void tearDown() {
        // aLimitedExchangeClaimsOnlyAfterTheRewardVideo sets this static count to 0, and resetting
        // it to 3 keeps later tests on free exchanges.
        StepArea.freeExchanges = 3;
    }

    /**
     * The device id comes from System.nanoTime, so each call gets a new customer instead of one
     * left over from an earlier test. The stored customer id and token are what the app's requests
     * carry, and every logged-in test calls this before showTab.
     */
    private Backend.Customer logIn(int steps, int gold) {
        Backend.Customer customer = backend.customerFor("2", "device-" + System.nanoTime());
        customer.gold = gold;
        // The server reports this step count, for example 1300 in the first test, which the ring
        // then shows.
        customer.values.put("steps.reported", steps);
        customer.values.put("steps.speed", 1.0);
        new ImplPreferencesHelper().setCustomerId(customer.customerId);
        new ImplPreferencesHelper().setToken(backend.issueToken(customer));
        return customer;
    }

    /** Shows the tab in an activity; the step service binds as on a device. */
    private void showTab() {
        // Adds a TYPE_STEP_COUNTER sensor to Robolectric's sensor manager so that a step counter
        // is present when the service starts.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        service = Robolectric.buildService(TodayStepService.class).create().get();
        // Routes any bindService for the TodayStepService component to this instance's binder, so
        // the fragment connects to the same object the test keeps in service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TodayStepService.class), service.onBind(null));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new StepFragment();
        // commitNow attaches the fragment synchronously, so its views exist as soon as showTab
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private LuckBubbleView bubble(int id) {
        return activity.findViewById(id);
    }

    /**
     * Looks only at the latest dialog and returns it when it is showing and holds viewId,
     * otherwise null. waitFor can poll this until that kind of dialog appears; an older dialog
     * that is still open is never returned.
     */
    private Dialog dialogWith(int viewId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null ? dialog : null;
    }

    /**
     * Fails with a NullPointerException when the dialog has no view with this id.
     */
    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void bubblesFromTheServerClaimIntoTheBalanceDialog() {
        // Starts with 1300 reported steps and 12000 gold, which gives the 130-coin claim and the
        // 12130 balance checked below.
        Backend.Customer customer = logIn(1300, 12000);
        showTab();
        // The server's walk data reaches the ring once the service is bound.
        assertTrue(StartHost.waitFor(() -> fragment.mArcProgressBar.getValue() == 1300, 5000));
        assertTrue(StartHost.waitFor(() -> bubble(R.id.rtbotm).getBullBean() != null, 5000));
        assertEquals("exchangeStep", bubble(R.id.rtbotm).getBullBean().getCode());
        assertEquals("randomShowNum2", bubble(R.id.rttop).getBullBean().getCode());
        bubble(R.id.rtbotm).performClick();
        assertTrue(StartHost.waitFor(() -> dialogWith(R.id.total_coin_count_tv) != null, 5000));
        Dialog dialog = dialogWith(R.id.total_coin_count_tv);
        assertEquals("130", text(dialog, R.id.obtain_coin_count));
        // 12000 + 130 = 12130, shown with one decimal. Only the prefix up to the approximation is
        // checked.
        assertTrue(text(dialog, R.id.total_coin_count_tv).startsWith("12130.0≈1.2"));
        // The claimed bubble is gone after the refresh.
        assertTrue(StartHost.waitFor(() -> bubble(R.id.rtbotm).getBullBean() == null, 5000));
        // 1300 steps reach the first stage: its reward is claimed once.
        dialog.dismiss();
        // The first dialog is dismissed first, so the condition below can only pass once a
        // different dialog for the stage reward is shown.
        activity.findViewById(R.id.iv_reward_coin_anim).performClick();
        assertTrue(StartHost.waitFor(() -> dialogWith(R.id.total_coin_count_tv) != dialog && dialogWith(R.id.total_coin_count_tv) != null, 5000));
        assertEquals("10", text(dialogWith(R.id.total_coin_count_tv), R.id.obtain_coin_count));
        // 12000 + 130 from the bubble + 10 from the stage = 12140 on the server side.
        assertEquals(12140, customer.gold);
        // Disabling the button after the claim is what keeps the stage reward from being claimed
        // twice.
        assertTrue(StartHost.waitFor(() -> !activity.findViewById(R.id.iv_reward_coin_anim).isEnabled(), 5000));
    }

    @Test
    public void loggedOutBubblesFillInListOrder() {
        // There is no logIn, so the tab loads as a guest.
        showTab();
        // The guest's bubbles from the stand-in first.
        assertTrue(StartHost.waitFor(() -> bubble(R.id.lfbotm).getBullBean() != null, 5000));
        BallRewardBean.DataBean data = new BallRewardBean.DataBean();
        data.drumCoinList = new ArrayList<>();
        // Five codes for the four bubbles checked below. The asserts show the fill order lftop,
        // rttop, lfbotm, rtbotm, and the fifth code "c" gets none of those four slots.
        for (String code : new String[]{"exchangeStep", "randomHideNum", "a", "b", "c"}) {
            BallRewardBean.DataBean.BallBean ball = new BallRewardBean.DataBean.BallBean();
            ball.setCode(code);
            data.drumCoinList.add(ball);
        }
        // Passes the list straight to the fragment's callback, so the layout comes from this data
        // and not from the server's guest bubbles.
        fragment.onBallReward(data);
        assertEquals("exchangeStep", bubble(R.id.lftop).getBullBean().getCode());
        assertEquals("randomHideNum", bubble(R.id.rttop).getBullBean().getCode());
        assertEquals("a", bubble(R.id.lfbotm).getBullBean().getCode());
        assertEquals("b", bubble(R.id.rtbotm).getBullBean().getCode());
    }

    @Test
    public void aLimitedExchangeClaimsOnlyAfterTheRewardVideo() {
        // With no free exchanges left, the exchange bubble has to go through the reward video.
        StepArea.freeExchanges = 0;
        Backend.Customer customer = logIn(200, 0);
        showTab();
        assertTrue(StartHost.waitFor(() -> bubble(R.id.rtbotm).getBullBean() != null, 5000));
        // Baseline count taken before the tap, so the next two asserts measure only this test's
        // claims.
        int claims = backend.count(CLAIM);
        bubble(R.id.rtbotm).performClick();
        assertTrue(StartHost.waitFor(() -> dialogWith(R.id.lookVideo) != null, 5000));
        // An unchanged count shows that the tap opened the video dialog without claiming.
        assertEquals(claims, backend.count(CLAIM));
        dialogWith(R.id.lookVideo).findViewById(R.id.lookVideo).performClick();
        assertTrue(StartHost.waitFor(() -> dialogWith(R.id.total_coin_count_tv) != null, 5000));
        assertEquals(claims + 1, backend.count(CLAIM));
        // 200 steps give 20 gold, the same one-to-ten ratio as 1300 steps to 130 coins in the
        // first test.
        assertEquals(20, customer.gold);
    }

    @Test
    public void theDoubleVideoClaimsTheLuckBubbleAgain() {
        Backend.Customer customer = logIn(0, 0);
        showTab();
        assertTrue(StartHost.waitFor(() -> bubble(R.id.lftop).getBullBean() != null, 5000));
        // Auto-double is on until switched off; off, the dialog offers the double button.
        activity.findViewById(R.id.iv_autofb).performClick();
        // The click switches the stored auto-double setting off, which is why the first dialog
        // still shows its double button.
        assertFalse(SPUtils.getAutoFb(activity));
        bubble(R.id.lftop).performClick();
        assertTrue(StartHost.waitFor(() -> dialogWith(R.id.coin_double_tv) != null, 5000));
        Dialog first = dialogWith(R.id.coin_double_tv);
        View doubleButton = first.findViewById(R.id.coin_double_tv);
        assertEquals(View.VISIBLE, doubleButton.getVisibility());
        doubleButton.performClick();
        // The reference check waits for a new dialog, because the first one also contains
        // coin_double_tv.
        assertTrue(StartHost.waitFor(() -> ShadowDialog.getLatestDialog() != first && dialogWith(R.id.coin_double_tv) != null, 5000));
        Dialog second = dialogWith(R.id.coin_double_tv);
        // The doubled dialog hides its double button, so the reward cannot be doubled again.
        assertEquals(View.GONE, second.findViewById(R.id.coin_double_tv).getVisibility());
        assertTrue(text(second, R.id.total_coin_count_tv).startsWith("20.0"));
        // The customer starts at 0, so the server balance equals the doubled amount shown in the
        // dialog.
        assertEquals(20, customer.gold);
    }

    @Test
    public void closingTheTabUnbindsTheStepServiceAndDropsItsListener() throws Exception {
        logIn(0, 0);
        showTab();
        // Reads the private stepCallback field by reflection; it becomes non-null once the
        // fragment has registered its listener with the service.
        Field listener = TodayStepService.class.getDeclaredField("stepCallback");
        listener.setAccessible(true);
        assertTrue(StartHost.waitFor(() -> {
            try {
                return listener.get(service) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 5000));
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // After the fragment is removed, no service connection is left bound and the listener
        // field is cleared.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertNull(listener.get(service));
    }

    /** The home page's step header scales every bubble by the coefficient, up to the fourth. */
    @Test
    public void theHomeStepHeaderScalesTheThirdAndFourthBubbleToo() {
        logIn(0, 0);
        // StepViewHolder takes an androidx FragmentActivity, unlike the support-library activity
        // used by showTab.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        View header = LayoutInflater.from(host).inflate(R.layout.layout_home_step, null);
        StepViewHolder holder = new StepViewHolder(host, header, null);
        // With coefficient 2.0, each ball's goldAmount of 10 becomes 20 while getActualGetGold
        // keeps the unscaled 10, as the loop below checks.
        holder.setCoefficient(2.0);
        BallRewardBean.DataBean data = new BallRewardBean.DataBean();
        data.drumCoinList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            BallRewardBean.DataBean.BallBean ball = new BallRewardBean.DataBean.BallBean();
            ball.setCode("randomShowNum" + i);
            ball.setGoldAmount(10);
            data.drumCoinList.add(ball);
        }
        holder.showBallBubbles(data);
        for (BallRewardBean.DataBean.BallBean ball : data.drumCoinList) {
            assertEquals(20, ball.getGoldAmount());
            assertEquals(10, ball.getActualGetGold());
        }
        // The fourth ball, index 3, is placed in the rtbotm bubble.
        assertEquals("randomShowNum3", ((LuckBubbleView) header.findViewById(R.id.rtbotm)).getBullBean().getCode());
    }

    /** A home banner row without a forward URL is a plain row, also while a TuiA bean is set. */
    @Test
    public void aHomeBannerRowWithoutForwardUrlBindsAsAPlainRow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeActivityAdapter adapter = new HomeActivityAdapter(host);
        HomeBannerBean banners = new HomeBannerBean();
        HomeBanner row = new HomeBanner();
        // The row only gets a title and no forward URL.
        row.title = "活动";
        banners.data = Collections.singletonList(row);
        adapter.setDatas(banners);
        TuiABean tuiA = new TuiABean();
        tuiA.setImageUrl("tuia.png");
        // Setting a TuiA bean with an image URL checks that it does not make the plain row
        // clickable through to an activity.
        adapter.setTuiABean(tuiA);
        HomeActivityAdapter.HomeActivityHolder holder = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.ivActivity.performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
