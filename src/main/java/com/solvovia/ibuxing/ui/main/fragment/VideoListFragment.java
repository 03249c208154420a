/*
 * Shows a two-column grid of video covers with pull-to-refresh, load-more and a prefetch when
 * scrolling nears the end. Pages come from VideoListPresenter and return through the VideoListView
 * callbacks. loadPage sends the last loaded video's id with pageIndex and pageSize.
 * onVideoListPage then replaces the lists for page 1 or appends to them, may insert ads, notifies
 * the adapter and advances pageIndex. videoList holds only videos, while displayList holds the
 * adapter's rows, videos plus ads, so their indices differ once ads are added. isLoadingMore stops
 * repeated prefetches until a response or an error arrives.
 */
package com.solvovia.ibuxing.ui.main.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.injector.component.FragmentComponent;
import com.solvovia.ibuxing.base.BaseFragment;
import com.solvovia.ibuxing.hotfix.ApplicationDelegate;
import com.solvovia.ibuxing.ui.main.activity.VideoDetailsActivity;
import com.solvovia.ibuxing.ui.main.bean.AdsConfigBean;
import com.solvovia.ibuxing.ui.main.bean.VideoListBean;
import com.solvovia.ibuxing.ui.main.presenter.VideoListPresenter;
import com.solvovia.ibuxing.ui.main.view.VideoListView;
import com.solvovia.ibuxing.ui.main.widget.NoviceGuideHelper;
import com.solvovia.ibuxing.utils.ADUtils;
import com.solvovia.ibuxing.utils.CommonUtils;
import com.solvovia.ibuxing.utils.DeviceUtils;
import com.solvovia.ibuxing.utils.event.NiuDataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListFragment extends BaseFragment<VideoListPresenter> implements VideoListView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * This is the next page to request. refresh resets it to 1, and it grows only after a response
     * has been applied.
     */
    public int pageIndex = 1;
    public int pageSize = 20;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    boolean isRefreshing = true;

    /**
     * The adapter is created in initView over displayList, so the list changes in onVideoListPage
     * must be followed by its notify calls.
     */
    private VideoCoverAdapter adapter;
    /**
     * This holds videos only. It is the source of the paging cursor in loadPage and of the lookups
     * in onVideoClick and updateVideoData.
     */
    private List<VideoListBean.DataBean.ListBean> videoList = new ArrayList<>();
    /**
     * These are the rows the adapter draws, video beans mixed with whatever ADUtils.insertAD adds.
     */
    private List<Object> displayList = new ArrayList<>();
    /**
     * Stays -1 when no "listType" argument is given. Type 3 gets status-bar top padding.
     */
    private int listType = -1;//小视频页面
    /**
     * 1-based until initView decrements it; nothing sets it in this version, so it ends at -1 and
     * the first ad goes to row 0.
     */
    public int firstAdIndex;
    /**
     * The default is 5 rows; initView replaces it with the configured interval when ad config key
     * "5" has a non-empty value.
     */
    public int adInterval = 5;

    int lastVisiblePosition;
    int firstVisiblePosition;
    private boolean isLoadingMore;
    @BindView(R.id.no_network_ll)
    LinearLayout ll_no_network;

    /**
     * This stays true until the first onResume, so hide and show changes before then log no
     * page-view events.
     */
    boolean isFirstResume = true;
    /**
     * This is the cdn from the most recent response that carried data. It is passed to the adapter
     * and to the details screen.
     */
    String cdnUrl = "";
    @BindView(R.id.view_root)
    RelativeLayout view_root;

    /**
     * The type is stored under "listType" and read back in initView; without these arguments
     * listType stays -1.
     */
    public static VideoListFragment newInstance(int type) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The start and end events follow the hidden state, so each hide closes the view period
        // that the last show opened.
        if (!isFirstResume){
            if (hidden){
                NiuDataUtils.pageViewEnd("see_video_list_page", "see_video_list_page_view_page", "看看页面浏览");
            }else {
                NiuDataUtils.pageViewStart("see_video_list_page", "see_video_list_page_view_page", "看看页面浏览");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isFirstResume = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videolist_list;
    }

    @Override
    protected void initView() {
        // The type must be read before the padding check and before adapter.setListType below,
        // both of which depend on it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            listType = arguments.getInt("listType");
        }

        //这里获取状态栏高度，并设置 顶部视图 paddingTop 为状态栏高，不然 特殊下 状态栏与顶部视图 发生重叠
        if (listType == 3){
            int statusBarHeight =   DeviceUtils.getStatusBarHeight();
            view_root.setPadding(0,statusBarHeight,0,0);
        }

        // GridLayoutManager is a subclass of LinearLayoutManager, which is what makes the cast in
        // onScrollStateChanged valid.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false));
        adapter = new VideoCoverAdapter(displayList, mContext, this);
        recyclerView.setAdapter(adapter);
        adapter.setListType(listType);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMoreRequested(refreshLayout));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a downward scroll (dy > 0) enables ads in the adapter; an upward scroll, or
                // dy of 0, disables them.
                if (dy > 0) {
                    // 向下滚动
                    adapter.setAdEnabled(true);
                } else {
                    // 向上滚动
                    adapter.setAdEnabled(false);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The prefetch check runs only once scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //距最后一个item不足10个时提前加载
                    int totalItemCount = linearLayoutManager.getItemCount();
                    // Prefetch when fewer than 10 rows remain. With 40 items, last visible 30
                    // gives 40 > 40, false; 31 triggers a load. isLoadingMore blocks repeats and
                    // is cleared in onVideoListPage and netError.
                    if (lastVisiblePosition + 10 > totalItemCount) {
                        if (!isLoadingMore) {
                            isLoadingMore = true;
                            // This marks the request as an append rather than a refresh.
                            isRefreshing = false;
                            loadPage();
                        }

                    }
                }
            }
        });

        //转为从0开始的下标
        firstAdIndex--;
        // The interval comes from ad config entry "5". A non-empty value that is not a whole
        // number makes parseInt throw NumberFormatException here.
        HashMap<String, AdsConfigBean.DataBean> dict = ApplicationDelegate.getInstance().getAdsConfigBean().getData();
        if (dict != null) {
            AdsConfigBean.DataBean dictionary = dict.get("5");

            if (dictionary != null) {
                if (!TextUtils.isEmpty(dictionary.getKankanAdIntervalNumber())) {
                    adInterval = Integer.parseInt(dictionary.getKankanAdIntervalNumber());
                }
            }
        }
    }

    /**
     * Pull-to-refresh goes through refresh, so it shares that method's throttle and null guards.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        refresh();

    }

    private void onLoadMoreRequested(RefreshLayout refreshLayout) {
        // The load-more animation is closed after 1000 ms whether or not the request has come
        // back.
        mRefreshLayout.finishLoadMore(1000);
        isRefreshing = false;
        loadPage();
    }


    @Override
    protected void LazyLoading() {
        loadPage();
    }

    private void loadPage() {
        // The cursor is the last loaded video's id, or an empty string before anything has loaded.
        // On a refresh videoList is only cleared when page 1 arrives, so the current last id is
        // sent together with pageIndex 1.
        String id = videoList.size() > 0 ? videoList.get(videoList.size() - 1).getVideoId() : "";
        mPresenter.loadVideoList(id, pageIndex, pageSize);
    }


    private void showNoviceGuide() {

        if (listType == 1) {
            if (NoviceGuideHelper.getBoolean(getActivity(), "NOVICE_GUIDE_1", false)) {
                return;
            }
            mRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (recyclerView.getChildCount() == 0) {
                        mRefreshLayout.postDelayed(this, 50);
                        return;
                    }

                    if (recyclerView.getChildAt(0).getParent() == null) {
                        return;
                    }
                }
            }, 50l);
        }
    }

    public void refresh() {
        // The views and the presenter are null before injection and binding and after unbind, so a
        // refresh at those times does nothing.
        if (mRefreshLayout == null || mPresenter == null)
            return;
        // When CommonUtils.isFastOperate(1500) reports a repeat that came too quickly, only the
        // spinner is closed and no request is made.
        if (CommonUtils.isFastOperate(1500)){
            mRefreshLayout.finishRefresh(1000);
            return;
        }
        pageIndex = 1;
        isRefreshing = true;
        loadPage();
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    public void netError() {
        // Clearing this lets the next scroll-idle prefetch retry after a failure.
        isLoadingMore = false;
        if (getActivity() != null && !getActivity().isFinishing()){
            if (ll_no_network != null){
                ll_no_network.setVisibility(View.VISIBLE);
                // Type 3 drops its status-bar padding while the no-network panel shows;
                // onVideoListPage puts the padding back.
                if (listType == 3){
                    view_root.setPadding(0,0,0,0);
                }
            }
        }

        if (getActivity() != null && mRefreshLayout != null && !getActivity().isFinishing())
            mRefreshLayout.finishRefresh(1000);
    }

    @Override
    public void onVideoListPage(VideoListBean data, int pageIndex) {
        if (getActivity() != null && mRefreshLayout != null && !getActivity().isFinishing())
            mRefreshLayout.finishRefresh(1000);

        //忽略重复返回的上一页数据
        if (pageIndex == this.pageIndex - 1 && pageIndex != 1) {
            return;
        }

        // When the activity is gone or finishing, the whole update is skipped: pageIndex does not
        // advance, but isLoadingMore is still cleared below.
        if (getActivity() != null && ll_no_network != null && !getActivity().isFinishing()){
            ll_no_network.setVisibility(View.GONE);
            //这里获取状态栏高度，并设置 顶部视图 paddingTop 为状态栏高，不然 特殊下 状态栏与顶部视图 发生重叠
            if (listType == 3){
                int statusBarHeight =   DeviceUtils.getStatusBarHeight();
                view_root.setPadding(0,statusBarHeight,0,0);
            }
            if (this.pageIndex == 1) {
                // topVideo survives only if displayList was empty here, meaning onVideoItem
                // arrived before any page; it is then put at row 0 below. Otherwise it is dropped
                // on refresh.
                if (displayList.size() > 0 && topVideo != null) {
                    topVideo = null;
                }
                videoList.clear();
                displayList.clear();
                if (null != topVideo) {
                    videoList.add(topVideo);
                    displayList.add(topVideo);
                }
            }

            // startIndex is the first new row, used for the range notification: 0 for page 1, and
            // the old row count when appending.
            int startIndex = 0;

            if (this.pageIndex > 1)
                startIndex = displayList.size();

            // A response without data adds no rows and keeps the previous cdnUrl.
            if (data.getData() != null) {
                cdnUrl = data.getData().getCdn();
                videoList.addAll(data.getData().getList());
                displayList.addAll(data.getData().getList());
            }

            // Holders take the cdn of this response when they are created.
            adapter.setCdn(cdnUrl);

            if (ADUtils.checkIsShowAd("5")) {//判断是否开启广告
                if(data.getData()!=null) {
                    // insertAD gets the whole displayList but only this page's videos, together
                    // with firstAdIndex and adInterval.
                    ADUtils.insertAD(displayList, data.getData().getList(), firstAdIndex, adInterval);
                }

            }

            // This counts videos and ads together. For example, 45 rows before, plus 20 videos and
            // 4 ads, gives startIndex 45 and itemCount 24.
            int itemCount = displayList.size() - startIndex;

            if (this.pageIndex == 1) {

                // Page 1 replaced every row, so a full redraw and a jump back to the top are
                // needed instead of a range insert.
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(startIndex, itemCount);
            }
            if (this.pageIndex == 1) {
                recyclerView.scrollToPosition(0);
            }
            this.pageIndex++;
        }
        // This runs even when the update was skipped, so a failed or ignored reply never blocks
        // later prefetches.
        isLoadingMore = false;
    }

    @Override
    public void onVideoClick(String videoId) {

        // The search runs over videoList, so ad rows can never match and index i is a position
        // among videos only.
        for (int i = 0; i < videoList.size(); i++) {
            VideoListBean.DataBean.ListBean video = videoList.get(i);

            if (videoId.equals(video.getVideoId())) {
                NiuDataUtils.video_play(video.getVideoId(), video.getTitle());
                // A window of up to 20 videos around position i goes to the details screen.
                // getListPosition finds the clicked video's index inside that window, and the next
                // pageIndex is passed on for further paging.
                List betweenList = ADUtils.getBetweenList(videoList, i, 20);
                VideoDetailsActivity.start(mContext, cdnUrl, betweenList, ADUtils.getListPosition(betweenList, video), pageIndex, listType, false);
                break;
            }
        }
    }

    @Override
    public void onVideoItem(VideoListBean.DataBean.ListBean videoItem) {
        // The item is always remembered. It is inserted at the front right away only when a page
        // has already loaded; otherwise the next page-1 response adds it.
        this.topVideo = videoItem;
        if (videoList.size() > 0) {
            videoList.add(0, videoItem);
            displayList.add(0, videoItem);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This is the pinned first video from onVideoItem, kept so that a page-1 reply arriving later
     * still places it at row 0.
     */
    private VideoListBean.DataBean.ListBean topVideo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVideoData(VideoListBean.DataBean.ListBean videoDetail) {
        // The event changes no list data. When its id matches a loaded video, the whole grid is
        // redrawn so the adapter shows the updated bean state.
        for (int i = 0; i < videoList.size(); i++) {
            VideoListBean.DataBean.ListBean model = videoList.get(i);
            if (videoDetail.getVideoId().equals(model.getVideoId())) {
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dblclickRefresh() {
    }

    @OnClick({R.id.no_network_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no_network_tv:
                loadPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // This unsubscribes the EventBus handlers before the base class tears down the view, so no
        // event reaches views that are being released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
