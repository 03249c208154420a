/*
 * Plays a vertically paged feed of videos, with other items mixed in, one full-screen page at a
 * time. initView reads the list, page number and position from the intent, fills videoItems, and
 * wires a single IjkVideoView and TikTokController to a VideoDetailAdapter and a
 * ViewPagerLayoutManager. Page callbacks move that one player into the selected page via playVideo
 * and request the next page when fewer than five items remain; onVideoList appends the answer.
 * currentPosition is the selected page, playingPosition the last video started, and loadingMore
 * allows one page request at a time. initView's EventBus registration is undone in onDestroy.
 */
package com.solvovia.ibuxing.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.injector.component.ActivityComponent;
import com.solvovia.ibuxing.base.BaseActivity;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.bean.AdsConfigBean;
import com.solvovia.ibuxing.ui.main.bean.VideoDetailBean;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;
import com.solvovia.ibuxing.ui.main.fragment.VideoDetailAdapter;
import com.solvovia.ibuxing.ui.main.presenter.VideoDetailsPresenter;
import com.solvovia.ibuxing.ui.main.view.VideoDetailView;
import com.solvovia.ibuxing.utils.ADUtils;
import com.solvovia.ibuxing.utils.HttpProxyCacheUtil;
import com.solvovia.ibuxing.utils.ImageUtil;
import com.solvovia.ibuxing.utils.NetWorkUtils;
import com.solvovia.ibuxing.utils.TikTokController;
import com.solvovia.ibuxing.utils.tikTok.OnViewPagerListener;
import com.solvovia.ibuxing.utils.tikTok.ViewPagerLayoutManager;
import com.solvovia.ibuxing.widget.statusbarcompat.StatusBarCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoDetailsActivity extends BaseActivity<VideoDetailsPresenter> implements VideoDetailView {
    private static final String DISCOVERY_FRAGMENT_TAG = "DiscoveryFragment";
    @BindView(R.id.discoveryList)
    RecyclerView recyclerView;
    private ViewPagerLayoutManager layoutManager;
    private IjkVideoView videoView;
    private TikTokController controller;
    /**
     * Index in videoItems of the video last started; ad pages leave it unchanged, and
     * reportPlaying and onInitComplete read the item at this index.
     */
    private int playingPosition;
    VideoListBean.DataBean.ListBean currentBean;
    /**
     * Mixed list of video beans and other items (ads are checked as TTDrawFeedAd); this same list
     * object is passed to the adapter, so each change here is followed by a notify call on it.
     */
    private List<Object> videoItems = new ArrayList<>();
    /**
     * Index of the page now selected, video or not; it starts as the intent's position and is
     * remapped by video id after the ad step in initView.
     */
    private int currentPosition;
    /**
     * Id of the last video received so far, sent with pageNum and pageSize on each next-page
     * request.
     */
    private String lastVideoId = "";
    /**
     * True from a next-page request until its answer, a network error or a server error's toast,
     * so swipes meanwhile ask for no further page with the same cursor.
     */
    private boolean loadingMore;
    /**
     * Number of the last requested page; it goes up by one just before each loadMore call.
     */
    private int pageNum;
    /**
     * Passed to the adapter; when isThree is set, the value 4 makes a new non-empty page replace
     * the whole list in onVideoList.
     */
    private int listType;
    private String tagNumber;
    private String tagName;

    private int pageSize = 20;
    private VideoDetailAdapter adapter;
    @BindView(R.id.no_network_ll)
    LinearLayout ll_no_network;

    /**
     * When false, onBackPressed does nothing.
     */
    boolean backEnabled = true;


    /**
     * 广告插入第一个位置
     */
    public int adStartIndex = 0;
    /**
     * 插入的间隔长度
     */
    public int adInterval = 5;

    private boolean isThree;

    /**
     * Prefix joined with "/" onto relative image and video paths; each new page replaces it with
     * that page's value.
     */
    String cdn = "";


    /**
     * Opens the feed with empty tag values; videoList should be an ArrayList, since buildIntent
     * casts it to Serializable and initView reads it back as an ArrayList.
     */
    public static void start(Context context, String cdn, List<VideoListBean.DataBean.ListBean> videoList, int index
            , int pageNum, int listType, boolean isThree) {
        Intent intent = buildIntent(context, cdn, videoList, index, pageNum, listType, "", "", isThree);
        context.startActivity(intent);
    }

    private static Intent buildIntent(Context context, String cdn, List<VideoListBean.DataBean.ListBean> videoList, int index
            , int pageNum, int listType, String tagNumber, String tagName, boolean isThree) {
        Intent intent = new Intent(context, VideoDetailsActivity.class);
        intent.putExtra("videoList", (Serializable) videoList);
        intent.putExtra("pageNum", pageNum);
        intent.putExtra("cdn", cdn);
        intent.putExtra("listType", listType);
        intent.putExtra("position", index);
        intent.putExtra("tagNumber", tagNumber);
        intent.putExtra("tagName", tagName);
        intent.putExtra("isThree", isThree);
        return intent;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarCompat.translucentStatusBarForImage(this, true, false);
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (getIntent() == null) {
            return;
        }
        // Missing extras default to page 1, list type 1, position 0 and isThree false.
        pageNum = intent.getIntExtra("pageNum", 1);
        listType = intent.getIntExtra("listType", 1);
        currentPosition = intent.getIntExtra("position", 0);
        tagNumber = intent.getStringExtra("tagNumber");
        tagName = intent.getStringExtra("tagName");
        isThree = intent.getBooleanExtra("isThree", false);
        cdn = intent.getStringExtra("cdn");
        ArrayList<VideoListBean.DataBean.ListBean> videoList = (ArrayList<VideoListBean.DataBean.ListBean>) getIntent().getSerializableExtra("videoList");
        if (videoList != null) {
            // The last video's id seeds the first next-page request.
            lastVideoId = videoList.get(videoList.size() - 1).getVideoId();
            videoItems.addAll(videoList);
        }

        /**
         * 从本地取插入广告的数量
         */
        HashMap<String, AdsConfigBean.DataBean> data = ApplicationDelegate.getInstance().getAdsConfigBean().getData();
        // The interval comes from the locally stored ads config entry keyed "6"; a non-numeric
        // value there would make parseInt throw NumberFormatException.
        if (data != null) {
            AdsConfigBean.DataBean videoBean = data.get("6");
            if (videoBean != null) {
                if (!TextUtils.isEmpty(videoBean.getKankanAdIntervalNumber())) {
                    adInterval = Integer.parseInt(videoBean.getKankanAdIntervalNumber());
                }
            }
        }

        //插入广告
        if (ADUtils.checkIsShowAd("6")) {
            ADUtils.insertAD(videoItems, videoList, adStartIndex, adInterval);
        }

        // After the ad step the chosen video may sit at another index, so its id from the intent
        // list is searched for in videoItems from index 1 on. If one non-video item sits before an
        // intent position of 3, the match is at 4 and both positions become 4. If nothing matches,
        // currentPosition keeps the intent value and playingPosition stays 0.
        for (int i = 1; i < videoItems.size(); i++) {
            if (videoItems.get(i) instanceof VideoListBean.DataBean.ListBean) {
                VideoListBean.DataBean.ListBean videoBean = (VideoListBean.DataBean.ListBean) videoItems.get(i);
                VideoListBean.DataBean.ListBean bean = videoList.get(currentPosition);
                if (videoBean.getVideoId().equals(bean.getVideoId())) {
                    currentPosition = i;
                    playingPosition = i;
                    break;
                }
            }
        }

        // One player serves the whole screen; playVideo moves it from page to page instead of each
        // item having its own.
        videoView = new IjkVideoView(mContext);
        videoView.setLooping(true);
        controller = new TikTokController(mContext);
        videoView.setVideoController(controller);
        videoView.setPlayOnMobileNetwork(true);
        videoView.setScreenScale(5);

        controller.setStartPlayCallback(new TikTokController.StartPlayCallback() {
            @Override
            public void pause() {

            }

            @Override
            public void playing() {
                ll_no_network.setVisibility(View.GONE);
                // The cast throws if playingPosition points at a non-video item; the catch only
                // logs it.
                try {
                    mPresenter.reportPlaying((VideoListBean.DataBean.ListBean) videoItems.get(playingPosition));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void notNetWork() {
                ll_no_network.setVisibility(View.VISIBLE);
            }

            @Override
            public void playError() {

            }
        });
        // The adapter gets the shared player and the same videoItems list.
        adapter = new VideoDetailAdapter(mContext, videoView, videoItems, this, listType);
        adapter.setCdn(cdn);
        layoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Opens on the remapped selected item.
        recyclerView.scrollToPosition(currentPosition);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                // Once the first layout is done, the item at playingPosition starts only if the
                // network is up; otherwise only the no-network layout shows.
                if (!NetWorkUtils.isNetConnected()) {
                    ll_no_network.setVisibility(View.VISIBLE);
                    return;
                }
                ll_no_network.setVisibility(View.GONE);
                try {
                    playVideo((VideoListBean.DataBean.ListBean) videoItems.get(playingPosition));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // The shared player is released only when the page being left is the selected one;
                // the thumbnail is hidden either way.
                if (currentPosition == position) {
                    controller.pause_iv.setVisibility(View.GONE);
                    videoView.release();
                }
                controller.getThumb().setVisibility(View.GONE);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                controller.destroyLoading();
                // Selecting the page that is already selected keeps the current playback.
                if (currentPosition == position) {
                    return;
                }
                // When offline, currentPosition stays unchanged, so selecting this page again
                // later still starts it.
                if (!NetWorkUtils.isNetConnected()) {
                    ll_no_network.setVisibility(View.VISIBLE);
                    return;
                }
                ll_no_network.setVisibility(View.GONE);

                Object videoObj = videoItems.get(position);
                if (videoItems.get(position) instanceof VideoListBean.DataBean.ListBean) {
                    VideoListBean.DataBean.ListBean bean = (VideoListBean.DataBean.ListBean) videoObj;
                    currentPosition = position;
                    playVideo(bean);

                    playingPosition = position;
                    // Prefetch example: with 20 items at position 16, 20 - 16 = 4 < 5, so pageNum
                    // goes up by one and the next page is requested unless one is already pending.
                    if (videoItems.size() - position < 5 && !loadingMore) {
                        pageNum = pageNum + 1;
                        loadMore();
                    }
                } else {
                    // Ad pages only update the selection; playingPosition still names the last
                    // video.
                    currentPosition = position;
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    private void playVideo(VideoListBean.DataBean.ListBean bean) {
        // Takes the recycler's first attached child as the selected page's view; if it has no
        // FrameLayout with id container, nothing is played.
        View itemView = recyclerView.getChildAt(0);
        FrameLayout container = (FrameLayout) itemView.findViewById(R.id.container);
        if (container == null) {
            return;
        }
        controller.getThumb().setVisibility(View.VISIBLE);
        // Cover paths starting with "http" are used as they are; any other path is prefixed with
        // cdn and "/" and passed through resizeImageUrl before display.
        if (bean.getCoverImage().indexOf("http") == 0) {
            ImageUtil.display(ImageUtil.resizeImageUrl(bean.getCoverImage(), 720), controller.getThumb(), 0);
        } else {
            ImageUtil.display(cdn + "/" + ImageUtil.resizeImageUrl(bean.getCoverImage(), 720), controller.getThumb(), 0);
        }

        // A View can have only one parent, so the shared player is detached from the previous page
        // before addView.
        ViewParent parent = videoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }

        container.addView(videoView);
        String videoUrl = bean.getUrl();
        if (videoUrl.indexOf("http") != 0) {
            videoUrl = cdn + "/" + bean.getUrl();
        }
        // The player gets the URL returned by the proxy from HttpProxyCacheUtil, not the direct
        // address.
        String proxyUrl = HttpProxyCacheUtil.getInstance().getProxy().getProxyUrl(videoUrl);
        videoView.setUrl(proxyUrl);
        videoView.setScreenScale(5);
        videoView.start();
    }


    private void loadMore() {
        // The caller has already raised pageNum; this marks the request as pending and sends
        // lastVideoId, pageNum and pageSize.
        loadingMore = true;
        mPresenter.loadVideoList(lastVideoId, pageNum, pageSize);
    }

    @Override
    public void onItemSelected(VideoListBean.DataBean.ListBean item) {

    }

    @Override
    public void onItemReported(VideoListBean.DataBean.ListBean item) {

    }

    @Override
    public void onItemLiked(VideoListBean.DataBean.ListBean item) {

    }

    @Override
    public void onItemCollected(VideoListBean.DataBean.ListBean item) {

    }

    @Override
    public void onItemDownloaded(VideoListBean.DataBean.ListBean item) {

    }

    @Override
    public void onItemShared(VideoListBean.DataBean.ListBean item) {

    }

    @Override
    public void onItemFollowed(VideoListBean.DataBean.ListBean item) {

    }

    @Override
    public void onItemCommented(VideoListBean.DataBean.ListBean item) {

    }

    @Override
    public void onItemBlocked(VideoListBean.DataBean.ListBean item) {

    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @OnClick({R.id.no_network_tv, R.id.rl_close_voice, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_network_tv:
                // Retry refreshes the banner from the current connectivity but replays the
                // selected item either way.
                if (!NetWorkUtils.isNetConnected()) {
                    ll_no_network.setVisibility(View.VISIBLE);
                } else {
                    ll_no_network.setVisibility(View.GONE);
                }

                Object videoObj = videoItems.get(currentPosition);
                // A video page is released and restarted with the same prefetch rule as a swipe; a
                // non-video page is just rebound by the adapter.
                if (videoItems.get(currentPosition) instanceof VideoListBean.DataBean.ListBean) {
                    videoView.release();
                    VideoListBean.DataBean.ListBean bean = (VideoListBean.DataBean.ListBean) videoObj;
                    playVideo(bean);
                    playingPosition = currentPosition;
                    if (videoItems.size() - currentPosition < 5 && !loadingMore) {
                        pageNum = pageNum + 1;
                        loadMore();
                    }
                } else {
                    adapter.notifyItemChanged(currentPosition);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }


    @Override
    public void onVideoList(VideoListBean list) {
        // Cleared first, so an empty or final page still lets the next swipe ask again.
        loadingMore = false;
        if (isThree) {
            List<VideoListBean.DataBean.ListBean> list1 = list.getData().getList();
            if (list1 != null && list1.size() != 0) {
                // With isThree set and list type 4, a non-empty answer replaces everything; the
                // removal is announced with the old size before the list is cleared.
                if (listType == 4) {
                    adapter.notifyItemRangeRemoved(0, videoItems.size());
                    videoItems.clear();
                }
            }
        }
        List<VideoListBean.DataBean.ListBean> videoList = list.getData().getList();
        // The end of the feed comes back empty and adds nothing.
        if (videoList == null || videoList.isEmpty()) {
            return;
        }
        // Later playVideo calls prefix relative paths with this page's cdn.
        cdn = list.getData().getCdn();
        lastVideoId = videoList.get(videoList.size() - 1).getVideoId();
        // start is taken before appending, so 20 items before and 24 after (the page plus any
        // items from the ad step) gives notifyItemRangeInserted(20, 4); after the clear above,
        // start is 0.
        int start = videoItems.size();
        videoItems.addAll(list.getData().getList());
        if (ADUtils.checkIsShowAd("6")) {
            ADUtils.insertAD(videoItems, list.getData().getList(), adStartIndex, adInterval);
        }
        adapter.notifyItemRangeInserted(start, videoItems.size() - start);

    }

    @Override
    public void onVideoDetail(VideoDetailBean bean) {
    }

    private void onVideoUpdated(int position, VideoListBean.DataBean.ListBean dataBean) {
    }

    private void onVideoChanged(VideoListBean.DataBean.ListBean dataBean) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void netError() {
        // A failed request clears the pending flag, so the next swipe near the end tries again.
        loadingMore = false;
    }

    @Override
    public void showToast(String message) {
        loadingMore = false;
        super.showToast(message);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    public void showDialog(DialogFragment fragment, String tag) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Any fragment already shown under this tag is removed in the same transaction, so two
            // dialogs with one tag do not stack.
            Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // is saved; any exception in the transaction is swallowed.
            ft.add(fragment, tag)
                    .commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    private void showNoviceGuide() {
        // Shown once: the flag is saved before the guide screen opens 300 ms later, so a quick
        // second call returns early.
        if (com.solvovia.ibuxing.ui.main.widget.NoviceGuideHelper.isNoviceGuideShown(this, "NOVICE_GUIDE_4", false)) {
            return;
        }
        com.solvovia.ibuxing.ui.main.widget.NoviceGuideHelper.setNoviceGuideShown(mContext, "NOVICE_GUIDE_4", true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity("/main/NGuideActivity");
            }
        }, 300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_details;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the list is non-empty and the selected page is a video; an ad page is
        // left alone.
        if (videoItems.size() > 0 && videoItems.get(currentPosition) instanceof VideoListBean.DataBean.ListBean) {
            videoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the controller's loading state is torn down and the
        // EventBus registration from initView is removed.
        if (videoView != null) {
            videoView.release();
        }
        controller.destroyLoading();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {

    }

    /**
     * Acts only when the selected item is a TTDrawFeedAd: with destroy true, the children of
     * root_view in the first attached child are removed; otherwise the adapter rebinds that page.
     */
    private void updateAdView(boolean destroy) {
        if (videoItems.size() > 0) {
            if (videoItems.get(currentPosition) instanceof TTDrawFeedAd) {
                if (destroy) {
                    View view = recyclerView.getChildAt(0);
                    RelativeLayout container = (RelativeLayout) view.findViewById(R.id.root_view);
                    if (container != null) {
                        container.removeAllViews();
                    }
                } else {
                    adapter.notifyItemChanged(currentPosition);
                }
            }
        }
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
