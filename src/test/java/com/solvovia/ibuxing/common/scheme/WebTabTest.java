/*
 * Mounts the browser tab fragment in a plain FragmentActivity and taps app-scheme links by calling
 * the WebView client's shouldOverrideUrlLoading directly. The tests then check what follows:
 * dialogs, started activities, posted events, backend request counts and the javascript: URLs
 * loaded back into the page. A class-wide hook starts the shared backend once. setUp turns on ad
 * slot 9 in the app-wide ad config and adds a fresh tab before each test. Where a test needs the
 * exact link the page offers, it reads that link from the HTML the backend serves.
 */
package com.solvovia.ibuxing.common.scheme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvovia.backend.Backend;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppUrls;
import com.solvovia.ibuxing.common.scheme.utils.SchemeRouter;
import com.solvovia.ibuxing.common.scheme.utils.UrlParamParser;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.bean.AdsConfigBean;
import com.solvovia.ibuxing.ui.usercenter.activity.BMILevelActivity;
import com.solvovia.ibuxing.utils.AndroidUtil;
import com.solvovia.ibuxing.utils.MyBaseWebViewClient;
import com.solvovia.ibuxing.utils.prefs.ImplPreferencesHelper;
import com.solvovia.ibuxing.utils.event.RefreshUIEvent;
import com.solvovia.ibuxing.utils.event.TabIndexEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web tab and the app-scheme links its pages tap.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTabTest {
    /**
     * Prefix of every app-scheme link; each test appends a path and an optional query to it.
     */
    private static final String APP = "sjyx://com.solvovia.ibuxing";
    /**
     * Request keys passed to backend.count, which tell how often the app called the task detail
     * and gold receive endpoints.
     */
    private static final String DETAIL = "GET /walkingapigateway/activity/task/detail";
    private static final String RECEIVE = "POST /walkingapigateway/activity/task/gold/receive";
    /**
     * A fixed doubled reward pop; its coin value of 50 is what the dialog is later expected to
     * show.
     */
    private static final String DOUBLE_POP = APP + "/rewardPop?coin=50&totalCoin=1050&isDouble=1&need_login=0";

    private FragmentActivity host;
    private BaseBrowserFragment tab;

    /**
     * Starts the backend and publishes its address in system properties before any test loads a
     * page.
     */
    @BeforeClass
    public static void backend() {
        StartHost.backend();
    }

    @Before
    public void setUp() {
        // Ad slot 9 (the double-gold reward video) switched on, as the server's ad config does.
        ApplicationDelegate.getInstance().setAdsConfigBean(new Gson().fromJson(
                "{\"code\":\"200\",\"data\":{\"9\":{\"adSwitch\":\"1\",\"adCodeId\":\"945\"}}}", AdsConfigBean.class));
        // Each test gets a new host activity and tab, so no dialog or fragment state is carried
        // over from an earlier test.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = BaseBrowserFragment.newInstance(true, AppUrls.TAB_BROWSER_URL);
        // commitNow adds the fragment at once, so its WebView exists before the test body runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    private WebView web() {
        return tab.getWebView();
    }

    /**
     * Returns true when the app handles the URL itself instead of letting the WebView load it.
     */
    private boolean tap(WebView webView, String url) {
        return ((MyBaseWebViewClient) shadowOf(webView).getWebViewClient()).shouldOverrideUrlLoading(webView, url);
    }

    /** The link a page shows for an app-scheme path, read from the page the backend serves. */
    private static String linkOn(String pageUrl, String path) throws Exception {
        // The \A delimiter makes the whole response a single token, so next() reads the complete
        // page.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(pageUrl).openStream(), "UTF-8")) {
            // Captures an href attribute that starts with the app prefix and path and ends at the
            // closing quote.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"(" + APP + path + "[^\"]*)\"")
                    .matcher(in.useDelimiter("\\A").next());
            assertTrue(path + " on " + pageUrl, m.find());
            // Turns the HTML entity back into a plain ampersand, so the query splits into the
            // right parameters.
            return m.group(1).replace("&amp;", "&");
        }
    }

    @Test
    public void webTabLoadsItsPageAndADoubledRewardPopCallsThePageBack() throws Exception {
        // Creating the tab loads its configured URL.
        assertEquals(AppUrls.TAB_BROWSER_URL, shadowOf(web()).getLastLoadedUrl());
        // Selects the web tab; aDoublePopupWaitsForTheWebTab shows that a pop is held back while
        // another tab is selected.
        EventBus.getDefault().post(new TabIndexEvent(BaseBrowserFragment.TAB_INDEX));

        String rewardPop = linkOn(AppUrls.TAB_BROWSER_URL, "/rewardPop");
        assertTrue(tap(web(), rewardPop));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The expected coin count is taken from the link itself, so the test follows whatever the
        // served page offers.
        String coin = UrlParamParser.parse(rewardPop).getParam("coin");
        assertEquals(coin, ((TextView) dialog.findViewById(R.id.obtain_coin_count)).getText().toString());
        // Choosing the double reward starts the reward video; idling lets its close callback run
        // and call the page back.
        dialog.findViewById(R.id.coin_double_tv).performClick();
        ShadowLooper.idleMainLooper();

        String callback = shadowOf(web()).getLastLoadedUrl();
        // The result reaches the page as a loaded javascript: URL that calls videoCallBack with
        // JSON holding the coin.
        assertTrue(callback, callback.startsWith("javascript:videoCallBack("));
        assertTrue(callback, callback.contains("\"coin\":\"" + coin + "\""));
    }

    /**
     * With tab 0 selected, a tapped pop creates no dialog; posting the web tab's index shows the
     * held one.
     */
    @Test
    public void aDoublePopupWaitsForTheWebTab() {
        EventBus.getDefault().post(new TabIndexEvent(0));
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(tap(web(), DOUBLE_POP));
        assertTrue(ShadowDialog.getLatestDialog() == before);

        EventBus.getDefault().post(new TabIndexEvent(BaseBrowserFragment.TAB_INDEX));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != before && shown.isShowing());
        assertEquals("50", ((TextView) shown.findViewById(R.id.obtain_coin_count)).getText().toString());
    }

    @Test
    public void routerOpensJumpAndWebLinksInTheBrowser() {
        assertTrue(SchemeRouter.open(host, APP + "/jump?isfullscreen=1&url=http://127.0.0.1/html/a.html", null, 0));
        Intent jump = shadowOf(host).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("http://127.0.0.1/html/a.html", jump.getStringExtra(BrowserActivity.EXTRA_URL));
        // The default of false means this passes only when the extra was set to true from
        // isfullscreen=1.
        assertTrue(jump.getBooleanExtra(BrowserActivity.EXTRA_FULL_SCREEN, false));

        assertTrue(SchemeRouter.open(host, "https://127.0.0.1/b.html", null, 0));
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals("https://127.0.0.1/b.html", web.getStringExtra(BrowserActivity.EXTRA_URL));
        // Here the default is true, so the check proves the extra was set to false for a plain web
        // link.
        assertFalse(web.getBooleanExtra(BrowserActivity.EXTRA_FULL_SCREEN, true));

        // An ftp link is refused, and the check that follows proves that no activity was started.
        assertFalse(SchemeRouter.open(host, "ftp://127.0.0.1/c", null, 0));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void routerOpensARouterPathsWithTheQueryAsExtras() {
        // The query becomes string extras with percent-encoded UTF-8 decoded, as the page value
        // shows.
        assertTrue(SchemeRouter.open(host, APP + "/usercenter/BMILevelActivity?from=web&page=%E8%BA%AB%E4%BD%93", null, 0));
        Intent routed = shadowOf(host).getNextStartedActivity();
        assertEquals(BMILevelActivity.class.getName(), routed.getComponent().getClassName());
        assertEquals("web", routed.getStringExtra("from"));
        assertEquals("身体", routed.getStringExtra("page"));

        // A path with no matching route returns false and starts nothing.
        assertFalse(SchemeRouter.open(host, APP + "/usercenter/NoSuchActivity", null, 0));
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /**
     * True only when the newest dialog is showing and contains the given view, which tells one
     * dialog type from another.
     */
    private static boolean showing(int viewId) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(viewId) != null;
    }

    @Test
    public void redPackagePaysTheTaskGoldOnlyWhileTheTaskStateAllows() throws Exception {
        Backend backend = StartHost.backend();
        // Logs the app in as the backend customer tied to this device by storing its id and an
        // issued token.
        Backend.Customer customer = backend.customerFor("2", AndroidUtil.getDeviceID());
        ImplPreferencesHelper prefs = new ImplPreferencesHelper();
        prefs.setCustomerId(customer.customerId);
        prefs.setToken(backend.issueToken(customer));
        // The backend is shared by every test in the class, so gold and request counts are taken
        // as baselines and compared relatively.
        int gold = customer.gold;
        int details = backend.count(DETAIL);
        int receives = backend.count(RECEIVE);

        // Not finished yet: no red packet.
        assertTrue(tap(web(), APP + "/redPackage"));
        // Proves the tap reached the task detail endpoint before the test checks that no packet
        // appeared.
        assertTrue(StartHost.waitFor(() -> backend.count(DETAIL) == details + 1, 5000));
        // A condition that never holds turns waitFor into a 300 ms pause that keeps the looper
        // running, giving a late dialog time to show.
        StartHost.waitFor(() -> false, 300);
        assertFalse(showing(R.id.vOpen));

        // Sharing from the page finishes the task; the page is told to refresh.
        assertTrue(tap(web(), linkOn(AppUrls.TAB_BROWSER_URL, "/share")));
        // Choosing a share target from the share dialog is what completes the task on the backend.
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat_tv).performClick();
        assertTrue(StartHost.waitFor(() -> "javascript:refresh()".equals(shadowOf(web()).getLastLoadedUrl()), 5000));

        // Finished: the red packet opens and its gold is received.
        assertTrue(tap(web(), APP + "/redPackage"));
        assertTrue(StartHost.waitFor(() -> showing(R.id.vOpen), 5000));
        // Share and open taps share CommonUtils' 500 ms tap guard (real time); a person taps later.
        StartHost.waitFor(() -> false, 600);
        ShadowDialog.getLatestDialog().findViewById(R.id.vOpen).performClick();
        assertTrue(StartHost.waitFor(() -> showing(R.id.tvCoin), 5000));
        int shown = Integer.parseInt(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvCoin)).getText().toString());
        assertTrue(shown > 0);
        // The gold shown in the dialog must equal what the backend credited to the customer.
        assertEquals(gold + shown, customer.gold);
        ShadowDialog.getLatestDialog().dismiss();

        // Received: no red packet and no second receive.
        assertTrue(tap(web(), APP + "/redPackage"));
        // One detail request per redPackage tap, so three taps give three requests above the
        // baseline.
        assertTrue(StartHost.waitFor(() -> backend.count(DETAIL) == details + 3, 5000));
        StartHost.waitFor(() -> false, 300);
        assertFalse(showing(R.id.vOpen));
        // A single receive in total proves that the third tap paid nothing.
        assertEquals(receives + 1, backend.count(RECEIVE));
        assertEquals(gold + shown, customer.gold);
    }

    @Test
    public void needLoginWithoutWeChatLoginOpensLogin() {
        assertTrue(tap(web(), APP + "/rewardVideo?taskId=2&need_login=1"));
        Intent login = shadowOf(host).getNextStartedActivity();
        // Posting need_login=1 without a logged-in user starts the login activity instead of the
        // reward video.
        assertEquals("com.solvovia.ibuxing.ui.main.activity.LoginActivity", login.getComponent().getClassName());
    }

    /**
     * Filled by onRefresh only while the test is registered on the default EventBus.
     */
    private final List<RefreshUIEvent> refreshes = new ArrayList<>();

    @Subscribe
    public void onRefresh(RefreshUIEvent event) {
        refreshes.add(event);
    }

    @Test
    public void closeOpensItsTargetRefreshesAndFinishes() {
        Intent intent = new Intent().putExtra(BrowserActivity.EXTRA_URL, "http://127.0.0.1/html/task.html");
        Activity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView page = ((BaseBrowserFragment) ((FragmentActivity) browser).getSupportFragmentManager()
                .findFragmentById(R.id.browserContainer)).getWebView();
        // Registering only around the tap counts just the events it causes; the finally block
        // unregisters even when the tap throws.
        EventBus.getDefault().register(this);
        try {
            // The target link is URI-encoded, so its own query stays inside the single target
            // parameter.
            assertTrue(tap(page, APP + "/close?isRefresh=1&target="
                    + android.net.Uri.encode(APP + "/jump?url=http://127.0.0.1/html/wallet.html")));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        Intent target = shadowOf(browser).getNextStartedActivity();
        assertEquals("http://127.0.0.1/html/wallet.html", target.getStringExtra(BrowserActivity.EXTRA_URL));
        assertEquals(1, refreshes.size());
        // isRefresh=1 produces exactly one RefreshUIEvent, and that event carries code 3.
        assertEquals(3, refreshes.get(0).getCode());
        assertTrue(browser.isFinishing());
    }
}
