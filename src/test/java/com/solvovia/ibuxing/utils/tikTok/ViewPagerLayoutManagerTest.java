/*
 * Checks ViewPagerLayoutManager's page callbacks on a vertical RecyclerView of three full-size
 * pages in a 480x800 content view. Main-looper time is advanced after setup and after each smooth
 * scroll, and the logged events, cleared before each step, are compared in order. The expected
 * sequence is init once, then for each settled page a release of the page just left, with true
 * when moving forward, followed by a select of the new page, with true when it is the last.
 */
package com.solvovia.ibuxing.utils.tikTok;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewPagerLayoutManagerTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void reportsFirstPageThenEachSettledPageAndTheOneLeaving() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        // A fixed 480x800 size gives the layout real dimensions; each page's -1, -1 (MATCH_PARENT)
        // params make it fill that size.
        activity.setContentView(rv, new ViewGroup.LayoutParams(480, 800));
        ViewPagerLayoutManager lm = new ViewPagerLayoutManager(activity, OrientationHelper.VERTICAL, false);
        rv.setLayoutManager(lm);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View page = new FrameLayout(parent.getContext());
                page.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        lm.setOnViewPagerListener(new OnViewPagerListener() {
            @Override public void onInitComplete() { events.add("init"); }
            @Override public void onPageRelease(boolean isNext, int position) { events.add("release " + isNext + " " + position); }
            @Override public void onPageSelected(int position, boolean isBottom) { events.add("select " + position + " " + isBottom); }
        });
        // After the first layout only init is reported, with no select for page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("init"), events);

        events.clear();
        rv.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("release true 0", "select 1 false"), events);

        events.clear();
        rv.smoothScrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Page 2 is the last of three, so isBottom is true.
        assertEquals(List.of("release true 1", "select 2 true"), events);

        events.clear();
        rv.smoothScrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Scrolling back reports false for the release of page 2.
        assertEquals(List.of("release false 2", "select 1 false"), events);
    }
}
