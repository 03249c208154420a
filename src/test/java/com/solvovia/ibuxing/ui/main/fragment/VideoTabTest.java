/*
 * Robolectric tests of the video tab's grid (VideoListFragment) and the VideoDetailsActivity pager
 * against the Backend's video routes. Each page holds 20 videos plus an ad slot at every sixth
 * position, so one page has 24 items. Tests scroll to trigger paging, tap a cover to capture the
 * started intent, build the details activity from it, and check the player and request counts
 * through backend.count. The private lists displayList and videoItems are read by reflection. The
 * shared backend.offline flag and the static VideoArea.videoCount are reset after every test.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solvovia.backend.Backend;
import com.solvovia.backend.VideoArea;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.activity.VideoDetailsActivity;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;
import com.solvovia.ibuxing.utils.TikTokController;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
    /**
     * Route key of the video page request: backend.count counts it, and substring(5) drops "POST "
     * to get the path for backend.route.
     */
    private static final String PAGE = "POST /walkingapigateway/user/get-video";
    private Backend backend;
    private FragmentActivity host;
    private VideoListFragment fragment;

    @BeforeClass
    public static void server() {
        StartHost.backend();
    }

    @Before
    public void setUp() {
        backend = StartHost.backend();
        // blockingFirst waits for the first ad config from the server, so the config is in place
        // before any test opens the tab.
        ApplicationDelegate.getInstance().setAdsConfigBean(
                AppApplication.getAppComponent().getApiService().getAdManagement().blockingFirst());
    }

    @After
    public void tearDown() {
        backend.offline = false;
        // Restores 60 videos, which is what the paging tests expect as v1 to v60, after tests that
        // lower the count.
        VideoArea.videoCount = 60;
    }

    /** The tab as MainActivity shows it (setUp holds the ad config the splash screen fetches). */
    private void openTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = VideoListFragment.newInstance(3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private RecyclerView grid() {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /**
     * The count includes ad slots, so 24 means one page: 20 videos plus ads at positions 0, 6, 12
     * and 18.
     */
    private boolean loaded(int items) {
        return grid().getAdapter().getItemCount() == items;
    }

    @Test
    public void gridTapOpensDetailsPlayingAndReportingTheTappedVideo() {
        openTab();
        assertTrue(StartHost.waitFor(() -> loaded(24), 5000));
        // Position 3 is chosen because it holds a video; position 0 is an ad slot.
        VideoListBean.DataBean.ListBean tapped = (VideoListBean.DataBean.ListBean) items(fragment, "displayList").get(3);
        View cover = grid().findViewHolderForAdapterPosition(3).itemView;
        String cdn = backend.url() + "/cdn/";
        // The trailing comma makes the check match the exact cover path and not just a prefix of a
        // longer URI.
        assertTrue(((SimpleDraweeView) cover.findViewById(R.id.img_cover_default)).getController().toString()
                .contains("uri=" + cdn + tapped.getCoverImage() + ","));
        cover.findViewById(R.id.rl_root).performClick();

        // Robolectric only records the started intent, so the test builds the details activity
        // from it itself.
        Intent intent = shadowOf(host).getNextStartedActivity();
        String report = "PUT /gateway/video/" + tapped.getVideoId() + "/broadcast";
        // Baseline of the play report for this video, so exactly one report is expected once
        // playback starts.
        int before = backend.count(report);
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        IjkVideoView player = playerOf(details);
        assertTrue(StartHost.waitFor(() -> player.isPlaying() && backend.count(report) == before + 1, 5000));
        assertEquals(cdn + tapped.getUrl(), player.getUrl());

        View page = details.<RecyclerView>findViewById(R.id.discoveryList).getChildAt(0).findViewById(R.id.rl_details);
        // A tap on the page pauses and shows the pause icon, and a second tap resumes playback.
        page.performClick();
        assertTrue(!player.isPlaying() && details.findViewById(R.id.pause_iv).getVisibility() == View.VISIBLE);
        page.performClick();
        assertTrue(player.isPlaying());
        details.findViewById(R.id.rl_back).performClick();
        assertTrue(details.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce re-enables through the looper
    }

    @Test
    public void nearTheEndTheNextPageFollowsTheLastVideoAndRefreshStartsAgain() {
        openTab();
        assertTrue(StartHost.waitFor(() -> loaded(24), 5000));
        List<String> inserted = new ArrayList<>();
        // Records each insertion as "start+count", so the test can check that pages are appended
        // and not rebuilt.
        grid().getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        // Reaching position 20 of 24 triggers the next page, which is inserted at 24 with 24
        // items, giving v1 to v40.
        scrollTo(grid(), 20);
        assertTrue(StartHost.waitFor(() -> loaded(48), 5000));
        assertEquals("[24+24]", inserted.toString());
        assertEquals(ids(1, 40), videoIds(items(fragment, "displayList")));
        for (int i = 0; i < 48; i++) {
            // With ads at every index divisible by 6, the 48 items hold 8 ad slots and 40 videos.
            assertEquals(i % 6 == 0, grid().getAdapter().getItemViewType(i) == R.layout.adapter_video_ad_cover_item);
        }
        scrollTo(grid(), 47);
        VideoListBean.DataBean.ListBean last = (VideoListBean.DataBean.ListBean) items(fragment, "displayList").get(47);
        assertEquals("v40", last.getVideoId());
        assertEquals(47, ((LinearLayoutManager) grid().getLayoutManager()).findLastVisibleItemPosition());
        // Scrolling to the last item, v40 at 47, loads a third page and brings the count to 72.
        assertTrue(StartHost.waitFor(() -> loaded(72), 5000));

        fragment.refresh();
        // Refresh drops the appended pages and reloads the first page, v1 to v20.
        assertTrue(StartHost.waitFor(() -> loaded(24), 5000));
        assertEquals(ids(1, 20), videoIds(items(fragment, "displayList")));
    }

    @Test
    public void detailsGetTheTwentyVideosAroundTheTappedOneAndAppendTheNextPageNearTheEnd() {
        // With 49 videos the grid gets v1 to v40 in two pages, and only v41 to v49 remain on the
        // server.
        VideoArea.videoCount = 49;
        openTab();
        assertTrue(StartHost.waitFor(() -> loaded(24), 5000));
        scrollTo(grid(), 20);
        assertTrue(StartHost.waitFor(() -> loaded(48), 5000));
        // With an ad at every sixth index, v30 sits at position 35.
        int at = positionOf(items(fragment, "displayList"), "v30");
        scrollTo(grid(), at);
        grid().findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.rl_root).performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        List<Object> handed = (List<Object>) intent.getSerializableExtra("videoList");
        assertEquals(ids(20, 39), videoIds(handed));
        // The handed list runs from v20 to v39, so v30 is its eleventh entry and sits at position
        // 10.
        assertEquals(10, intent.getIntExtra("position", -1));
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        assertTrue(StartHost.waitFor(() -> playerOf(details).isPlaying(), 5000));
        assertTrue(playerOf(details).getUrl().endsWith("/v30.mp4"));

        RecyclerView pager = details.findViewById(R.id.discoveryList);
        List<String> inserted = new ArrayList<>();
        pager.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        scrollTo(pager, 23);
        List<Object> feed = items(details, "videoItems");
        // The 12 appended items are videos v40 to v49 plus ad slots at 24 and 30, taking the feed
        // from 24 to 36.
        assertTrue(StartHost.waitFor(() -> feed.size() == 36, 5000));
        assertEquals(ids(20, 49), videoIds(feed));
        assertEquals("[24+12]", inserted.toString());
        for (int i = 0; i < 36; i++) {
            assertEquals(i % 6 == 0, !(feed.get(i) instanceof VideoListBean.DataBean.ListBean));
        }
        scrollTo(pager, 35);
        StartHost.waitFor(() -> false, 1000);
        // After scrolling to the end and waiting a second, the feed is still 36, so no further
        // items were appended.
        assertEquals(36, feed.size());
    }

    @Test
    public void detailsAskForTheNextPageOnceWhileItIsOnItsWay() {
        VideoDetailsActivity details = detailsAt("v30", false);
        RecyclerView pager = details.findViewById(R.id.discoveryList);
        // Jumps near the end of the 20-video feed and idles a second so the pager settles before
        // the swipes.
        pager.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int asked = backend.count(PAGE);
        for (int i = 0; i < 3; i++) { // three swipes settle before the answer is handled
            pager.scrollBy(0, pager.getHeight());
            pager.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
        List<Object> feed = items(details, "videoItems");
        assertTrue(StartHost.waitFor(() -> feed.size() >= 48, 5000));
        StartHost.waitFor(() -> false, 1000);
        // Only one page request is made for the three swipes, and the feed still gains v40 to v59
        // exactly once, 40 videos in 48 or more items.
        assertEquals(asked + 1, backend.count(PAGE));
        assertEquals(ids(20, 59), videoIds(feed));
    }

    @Test
    public void detailsAskAgainForAPageTheServerRefused() {
        VideoDetailsActivity details = detailsAt("v30", false);
        RecyclerView pager = details.findViewById(R.id.discoveryList);
        pager.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int asked = backend.count(PAGE);
        // Replaces the page route with a 500 failure. The refused request is still counted, which
        // the wait below relies on.
        backend.route("POST", PAGE.substring(5), call -> Backend.fail("500", "busy"));
        try {
            pager.scrollBy(0, pager.getHeight());
            pager.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            assertTrue(StartHost.waitFor(() -> backend.count(PAGE) == asked + 1, 5000));
            StartHost.waitFor(() -> false, 500);
        } finally {
            // Re-registers the normal video routes even when an assert fails, so the retry below
            // and later tests get real pages.
            new VideoArea().register(backend);
        }
        pager.scrollBy(0, pager.getHeight());
        pager.getLayoutManager().onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // A second swipe sends a new request, which shows that a failed page does not block
        // further paging.
        assertTrue(StartHost.waitFor(() -> backend.count(PAGE) == asked + 2, 5000));
    }

    @Test
    public void detailsOfListFourReplaceTheFeedWithTheNextPage() {
        VideoDetailsActivity details = detailsAt("v30", true);
        RecyclerView pager = details.findViewById(R.id.discoveryList);
        List<Object> feed = items(details, "videoItems");
        scrollTo(pager, 23);
        // For list type 4 the next page replaces the feed instead of appending, leaving only v40
        // to v59.
        assertTrue(StartHost.waitFor(() -> videoIds(feed).equals(ids(40, 59)), 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(feed.size(), pager.getAdapter().getItemCount());
        // Both the adapter and the layout manager must report the replaced feed's size, or the
        // pager would show stale positions.
        assertEquals(feed.size(), pager.getLayoutManager().getItemCount());
    }

    /** Details opened from the grid on the given video; listFour as a list of type 4 that replaces its feed. */
    private VideoDetailsActivity detailsAt(String id, boolean listFour) {
        openTab();
        assertTrue(StartHost.waitFor(() -> loaded(24), 5000));
        scrollTo(grid(), 20);
        assertTrue(StartHost.waitFor(() -> loaded(48), 5000));
        int at = positionOf(items(fragment, "displayList"), id);
        scrollTo(grid(), at);
        grid().findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.rl_root).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The extras are added to the captured intent before the activity is built, so the details
        // screen starts as a type-4 list.
        if (listFour) intent.putExtra("isThree", true).putExtra("listType", 4);
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void withoutNetworkTheBarShowsAndRetryLoads() {
        backend.offline = true;
        openTab();
        View bar = fragment.getView().findViewById(R.id.no_network_ll);
        // With the backend offline, the first load fails, the no-network bar shows and the grid
        // stays empty.
        assertTrue(StartHost.waitFor(() -> bar.getVisibility() == View.VISIBLE, 5000));
        assertEquals(0, grid().getAdapter().getItemCount());

        backend.offline = false;
        // The retry text reloads once the backend is back, and the bar hides again after the page
        // arrives.
        fragment.getView().findViewById(R.id.no_network_tv).performClick();
        assertTrue(StartHost.waitFor(() -> loaded(24), 5000));
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void anOfflineErrorWhilePreparingShowsNoLoadingDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TikTokController controller = new TikTokController(activity);
        IjkVideoView player = new IjkVideoView(activity);
        player.setVideoController(controller);
        activity.setContentView(player);
        shadowOf((ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        controller.setPlayState(IjkVideoView.STATE_PREPARING);
        // Moves the controller from preparing to error, the order in which an offline failure
        // reaches it.
        controller.setPlayState(IjkVideoView.STATE_ERROR);
        StartHost.waitFor(() -> false, 2000); // the controller measures the delay by the wall clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * smoothScrollToPosition only runs on the main looper, so idling three seconds finishes the
     * scroll and fires the scroll listeners that request pages.
     */
    private static void scrollTo(RecyclerView list, int position) {
        list.smoothScrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Both ends are inclusive, so ids(1, 20) gives v1 to v20.
     */
    private static List<String> ids(int from, int to) {
        List<String> ids = new ArrayList<>();
        for (int i = from; i <= to; i++) ids.add("v" + i);
        return ids;
    }

    /**
     * Skips non-video items such as ad slots and returns -1 when the id is absent.
     */
    private static int positionOf(List<Object> items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof VideoListBean.DataBean.ListBean && id.equals(((VideoListBean.DataBean.ListBean) items.get(i)).getVideoId())) return i;
        }
        return -1;
    }

    private static List<String> videoIds(List<Object> items) {
        List<String> ids = new ArrayList<>();
        for (Object o : items) if (o instanceof VideoListBean.DataBean.ListBean) ids.add(((VideoListBean.DataBean.ListBean) o).getVideoId());
        return ids;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> items(Object owner, String field) {
        try {
            Field f = owner.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (List<Object>) f.get(owner);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static IjkVideoView playerOf(VideoDetailsActivity details) {
        RecyclerView pager = details.findViewById(R.id.discoveryList);
        // The waitFor result is ignored, so with no child after 2 s the next line fails instead of
        // the wait.
        StartHost.waitFor(() -> pager.getChildCount() > 0, 2000);
        ViewGroup container = pager.getChildAt(0).findViewById(R.id.container);
        // The player is expected to be the first child of the page's container; any other view
        // fails the cast.
        View player = container.getChildAt(0);
        return (IjkVideoView) player;
    }
}
