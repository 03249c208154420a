/*
 * Tests three ad paths under Robolectric: a native ad placed into the coin dialog's layout next to
 * a reward video, the origin check of the web page's JavaScript bridge, and AdLoader's template
 * and rewarded flows. Each ad test records callback names in the shared events list and compares
 * the list's string form, so both the names and the order in which callbacks fire are asserted.
 * The main looper is idled after load calls, so work the loaders post runs before anything is
 * checked.
 */
package com.solvovia.ibuxing.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.unitionadaction.webview.activity.WebPageActivity;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.utils.PangolinAdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void coinDialogFillsItsNativeAdAndTheDoubleVideoReachesItsCallback() {
        // The coin dialog's layout, as DialogUtil hands its ad views over.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.obtain_coin_dialog);
        // The ad is handed the layout's own views, so the test can later read its title and click
        // listener back from the activity.
        PangolinAdUtils.loadNativeInteractionAd(0, "csj-12", activity.findViewById(R.id.ad_root_view),
                activity.findViewById(R.id.ad_iv), activity.findViewById(R.id.ad_title_tv),
                activity.findViewById(R.id.look_info_tv), () -> events.add("adClose"));
        PangolinAdUtils.loadRewardVideoAd(0, "csj-9", activity, () -> events.add("rewardClose"));
        // Runs the work the two loads posted; without it the title would still be unset and no
        // callbacks would have been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = activity.findViewById(R.id.ad_title_tv);
        assertTrue(title.getText().toString().contains("csj-12"));
        assertTrue(activity.findViewById(R.id.ad_iv).hasOnClickListeners());
        activity.findViewById(R.id.ad_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_root_view).getVisibility());
        // The expected order needs the video's close callback to have fired before the native ad's
        // close.
        assertEquals("[rewardClose, adClose]", events.toString());
    }

    @Test
    public void adPageBridgeAnswersOnlyPagesOfTheOpenedSite() {
        Intent intent = new Intent().putExtra("webview_extra_url", "https://ads.example.test/landing");
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(com.quatatec.unitionadaction.webview.R.id.jsbridge_lw_webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The page's interface is looked up by the name it is registered under in the WebView.
        WebPageActivity.WebViewInterface bridge = (WebPageActivity.WebViewInterface) shadowOf(webView).getJavascriptInterface("AndroidSDK");
        // A page under the opened landing URL counts as the same site, so device info is returned.
        client.onPageStarted(webView, "https://ads.example.test/landing/next", null);
        assertTrue(bridge.midasGetDeviceInfo().contains("device_adid"));
        // Another host gets an empty string instead of device info.
        client.onPageStarted(webView, "https://elsewhere.example.test/", null);
        assertEquals("", bridge.midasGetDeviceInfo());
    }

    /**
     * Each callback appends one fixed name; errors also carry their code, so the expected list can
     * pin the exact error.
     */
    private AdListener record() {
        return new AdListener() {
            @Override public void onAdShow(AdData data) { events.add("show"); }
            @Override public void onAdClick(AdData data) { events.add("click"); }
            @Override public void onAdClose(AdData data) { events.add("close"); }
            @Override public void onError(String code, String msg) { events.add("error " + code); }
            @Override public void onReward(AdData data) { events.add("reward"); }
        };
    }

    @Test
    public void adLoaderRendersTemplatesAndRewardsBeforeClosing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdLoader.loadAd(activity, XNAdType.NATIVE_TEMPLATE, "adpos_1", container, record());
        shadowOf(Looper.getMainLooper()).idle();
        // One child shows that the template view was added to the container.
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        AdLoader.load(activity, XNAdType.REWARDED_VIDEO, "adpos_2", null, record());
        shadowOf(Looper.getMainLooper()).idle();
        // An empty ad position must end in onError with the asserted code rather than a show.
        AdLoader.load(activity, XNAdType.REWARDED_VIDEO, "", null, record());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[show, click, show, reward, close, error 40006]", events.toString());
    }
}
