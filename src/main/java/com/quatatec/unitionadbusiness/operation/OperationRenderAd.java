/*
 * Fetches an operation slot's content from the server for a given id and turns it into an ad.
 * requestAd registers this object as the adapter of the shared AdInfoModel, then asks ApiProvider
 * for the slot data. On success it copies the fields into the model, renders it through the
 * AdNativeService found via ARouter, and reports load and exposure to the business callback.
 * bindAdToView later wires click handling that either downloads an APK or opens a web page, and
 * reports each click.
 */
package com.quatatec.unitionadbusiness.operation;

import android.app.Activity;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quatatec.unitionadbase.abs.AbsAdBusinessCallback;
import com.quatatec.unitionadbase.abs.AbsBaseAd;
import com.quatatec.unitionadbase.download.DownloadUtils;
import com.quatatec.unitionadbase.download.bean.DownloadParameter;
import com.quatatec.unitionadbase.http.callback.HttpCallback;
import com.quatatec.unitionadbase.impl.SimpleAdCallback;
import com.quatatec.unitionadbase.model.AdInfoModel;
import com.quatatec.unitionadbase.provider.AdNativeService;
import com.quatatec.unitionadbase.utils.ActionUtils;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadbusiness.model.OperateInfoModel;
import com.quatatec.unitionadbusiness.provider.ApiProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营位渲染类
 */
public class OperationRenderAd extends AbsBaseAd {

    /**
     * Server-side id of the slot; it is sent as "operatingId" in the info request.
     */
    String operationId;

    public OperationRenderAd(String operationId, AdInfoModel adInfoModel, AbsAdBusinessCallback adBusinessCallback) {
        this.operationId = operationId;
        this.adInfoModel = adInfoModel;
        this.adBusinessCallback = adBusinessCallback;
    }

    @Override
    public void requestAd() {
        // Registering first means the model already points back here when rendering later routes
        // clicks through adInfoModel.bindAdToView.
        adInfoModel.setAdapter(this);
        ApiProvider.obtainOperationInfoFromServer(operationId, new HttpCallback<OperateInfoModel>() {
            @Override
            public void onSuccess(int code, String message, OperateInfoModel response) {
                renderOperateInfo(code, message, response);
            }

            @Override
            public void onFailure(int callCode, int code, String message) {
                if (adBusinessCallback != null) {
                    // The numeric server code is passed on as a string, so a code of 500 arrives
                    // as "500".
                    adBusinessCallback.onAdLoadError("" + code, message);
                }
            }

            // Rendering happens only when both the service and a current activity exist, but
            // onAdLoaded and onAdExposure below fire either way, so a missing activity still
            // counts as a loaded and exposed ad.
            public void renderOperateInfo(int code, String message, OperateInfoModel response) {
                //设置数据
                setMaterielToAdInfoModel(adInfoModel, response);
                //调用 AdNativeService 渲染
                AdNativeService service = ARouter.getInstance().navigation(AdNativeService.class);
                Activity activity = ActionUtils.getCurrentActivity();
                if (service != null && activity != null) {
                    service.initView(activity);
                    SimpleAdCallback simpleAdCallback = new SimpleAdCallback() {
                        @Override
                        public void onClickView(View view, List<View> clickViews, FrameLayout.LayoutParams params) {
                            super.onClickView(view, clickViews, params);
                            if (adInfoModel != null) {
                                // The clicked root view must be a ViewGroup for this cast to
                                // succeed.
                                adInfoModel.bindAdToView((ViewGroup) view, clickViews);
                            }
                        }
                    };
                    simpleAdCallback.setExtraInfo(adInfoModel, adBusinessCallback);
                    service.bindView(adInfoModel, simpleAdCallback);
                }
                if (adBusinessCallback != null) {
                    adBusinessCallback.onAdLoaded(adInfoModel);
                    adBusinessCallback.onAdExposure(adInfoModel);
                }

            }
        });
    }

    /**
     * 设置运营位数据到adInfoModel
     */
    private void setMaterielToAdInfoModel(AdInfoModel adInfoModel, OperateInfoModel response) {
        // The single imgUrl fills both the icon and the main image, and the button label is a
        // fixed text rather than server data.
        adInfoModel.source = response.source;
        adInfoModel.title = response.title;
        adInfoModel.description = response.contentDesc;
        adInfoModel.iconUrl = response.imgUrl;
        adInfoModel.imageUrl = response.imgUrl;
        adInfoModel.contentType = response.contentType;
        adInfoModel.contentUrl = response.url;
        adInfoModel.buttonText = "查看详情";
        //图片列表填充三张相同的图片
        adInfoModel.imageUrlList = new ArrayList<>();
        // Layouts that expect a three-image list get the same image three times; when no image URL
        // is present the list stays empty rather than null.
        if (!TextUtils.isEmpty(adInfoModel.imageUrl)) {
            adInfoModel.imageUrlList.add(adInfoModel.imageUrl);
            adInfoModel.imageUrlList.add(adInfoModel.imageUrl);
            adInfoModel.imageUrlList.add(adInfoModel.imageUrl);
        } else if (!TextUtils.isEmpty(adInfoModel.iconUrl)) {
            adInfoModel.imageUrlList.add(adInfoModel.iconUrl);
            adInfoModel.imageUrlList.add(adInfoModel.iconUrl);
            adInfoModel.imageUrlList.add(adInfoModel.iconUrl);
        }
    }

    /**
     * 绑定点击事件
     */
    @Override
    public void bindAdToView(AdInfoModel adInfoModel, ViewGroup container, List<View> clickViews) {
        // Each view in clickViews gets the same handler; the container argument is not used here.
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> {
                // Any contentType other than 1, 2 or 3 performs no action, yet the click is still
                // reported below.
                if (adInfoModel.contentType == 1) {
                    //type = 1 下载应用
                    DownloadUtils.downloadApk(new DownloadParameter.Builder(ContextUtils.getContext(), adInfoModel.contentUrl).build());
                } else if (adInfoModel.contentType == 2 || adInfoModel.contentType == 3) {
                    //type = 2 或 3 打开网页
                    ContextWrapper context = ActionUtils.getCurrentActivity();
                    // Falls back to the application-wide context when no activity is in front, so
                    // the web page can still be opened.
                    if (context == null) {
                        context = ContextUtils.getContext();
                    }
                    ARouter.getInstance().build("/midas/WebPageActivity")
                            .withString("webview_extra_title", adInfoModel.title)
                            .withString("webview_extra_url", adInfoModel.contentUrl)
                            .navigation(context);
                }
                if (adBusinessCallback != null) {
                    adBusinessCallback.onAdClick(adInfoModel);
                }
            });
        }
    }

    /**
     * Left empty: the ad becomes visible through bindView during requestAd, not through this call.
     */
    @Override
    public void showAd() {
    }
}
