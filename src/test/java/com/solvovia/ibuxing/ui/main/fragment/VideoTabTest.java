package com.solvovia.ibuxing.ui.main.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.solvovia.backend.Backend;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.host.StartHost;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.activity.VideoDetailsActivity;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {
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
        ApplicationDelegate.getInstance().setAdsConfigBean(
                AppApplication.getAppComponent().getApiService().getAdManagement().blockingFirst());
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = VideoListFragment.newInstance(3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private RecyclerView grid() {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void gridTapOpensDetailsPlayingAndReportingTheTappedVideo() {
        assertTrue(StartHost.waitFor(() -> grid().getAdapter().getItemCount() > 0, 5000));
        RecyclerView grid = grid();
        RecyclerView.ViewHolder cover = grid.findViewHolderForAdapterPosition(3);
        VideoListBean.DataBean.ListBean tapped = (VideoListBean.DataBean.ListBean) displayList().get(3);
        cover.itemView.findViewById(R.id.rl_root).performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        String report = "PUT /gateway/video/" + tapped.getVideoId() + "/broadcast";
        int before = backend.count(report);
        IjkVideoView player = playerOf(details);
        assertTrue(StartHost.waitFor(() -> player.isPlaying() && backend.count(report) == before + 1, 5000));
        assertEquals("http://127.0.0.1:" + backend.url().replaceAll(".*:", "") + "/cdn/" + tapped.getUrl(), player.getUrl());
    }

    @SuppressWarnings("unchecked")
    private List<Object> displayList() {
        try {
            java.lang.reflect.Field f = VideoListFragment.class.getDeclaredField("displayList");
            f.setAccessible(true);
            return (List<Object>) f.get(fragment);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static IjkVideoView playerOf(VideoDetailsActivity details) {
        RecyclerView pager = details.findViewById(R.id.discoveryList);
        StartHost.waitFor(() -> pager.getChildCount() > 0, 2000);
        ViewGroup container = pager.getChildAt(0).findViewById(R.id.container);
        View player = container.getChildAt(0);
        return (IjkVideoView) player;
    }
}
