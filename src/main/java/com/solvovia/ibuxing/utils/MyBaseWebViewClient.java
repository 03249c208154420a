package com.solvovia.ibuxing.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.just.agentweb.WebViewClient;
import com.yanzhenjie.permission.AndPermission;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.app.injector.module.AppContextModule;
import com.solvovia.ibuxing.base.BaseEntity;
import com.solvovia.ibuxing.callback.ClickCallback;
import com.solvovia.ibuxing.common.http.RequestBodyFactory;
import com.solvovia.ibuxing.common.scheme.utils.SchemeRouter;
import com.solvovia.ibuxing.common.scheme.utils.UrlParamParser;
import com.solvovia.ibuxing.common.scheme.utils.UrlParams;
import com.solvovia.ibuxing.ui.main.activity.LoginActivity;
import com.solvovia.ibuxing.ui.main.bean.TaskDtBean;
import com.solvovia.ibuxing.utils.event.RefreshUIEvent;
import com.solvovia.ibuxing.utils.net.Common4Subscriber;
import com.solvovia.ibuxing.utils.net.RxUtil;

import java.util.HashMap;
import java.util.LinkedList;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class MyBaseWebViewClient extends WebViewClient {

    LinkedList<String> cache = new LinkedList<>();
    int mSelectIndex;

    String[] permissions = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    public MyBaseWebViewClient(Activity activity, ImageView loadImg) {
        if (activity != null) {
            mActivity = activity;
            this.mLoadImg = loadImg;
            showLoadAnim();
        }

    }

    private AnimationDrawable mLoadCoinAnim;
    private ImageView mLoadImg;

    private void showLoadAnim() {
        if (mLoadImg != null) {
            mLoadImg.setVisibility(View.VISIBLE);
            mLoadImg.setImageResource(R.drawable.loading_coin_bg);
            // 通过ImageView对象拿到显示的AnimationDrawable
            mLoadCoinAnim = (AnimationDrawable) mLoadImg.getDrawable();
            if (mLoadCoinAnim != null) {
                // 开始动画
                mLoadCoinAnim.start();
            }
        }
    }

    Activity mActivity;

    public void setShareDaily(String shareDaily) {
        this.mShareUrl = shareDaily;
    }

    private String mShareUrl;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //自定义函数，url传进去后判断url是否可以解析
        if (parseUrl(view, url)) {
            return true;
        }
        if (url.contains("alipays://") || url.contains("weixin://") || url.contains("alipayqr://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(mActivity, url.contains("weixin://") ? mActivity.getString(R.string.no_wechat_tip) : mActivity.getString(R.string.no_zhifubao_tip), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);

    }

    @TargetApi(21)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        String url = request.getUrl().toString();

        //自定义函数，url传进去后判断url是否可以解析
        if (parseUrl(view, url)) {
            return true;
        }

        if (url.contains("alipays://") || url.contains("weixin://") || url.contains("alipayqr://")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(mActivity, url.contains("weixin://") ? mActivity.getString(R.string.no_wechat_tip) : mActivity.getString(R.string.no_zhifubao_tip), Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!url.contains("http")) {
            return;
        }
        if (mLoadCoinAnim != null) {
            mLoadCoinAnim.stop();
            mLoadImg.setVisibility(View.GONE);
        }
    }

    public boolean parseUrl(WebView webView, String url) {
        if (SchemeRouter.isSchemeUrl(url)) {
            String host = Uri.parse(url).getPath();
            UrlParams urlParams = UrlParamParser.parse(url);
            String mSchemeTarget = urlParams.getParam("target");
            String needLogin = urlParams.getParam("need_login");
            if (TextUtils.equals("1", needLogin) && !AndroidUtil.isWxLogin()) {
                // 需要登录但未微信登录
                if (mActivity != null && !mActivity.isFinishing()) {
                    LoginActivity.start(mActivity, null);
                    return true;
                }
            }
            if ("/rqImage".equals(host)) {
                UrlParams params = UrlParamParser.parse(url);
                String shareUrl = params.getParam("share_url");
                shareUrl +=  "?uid=" + AndroidUtil.getCustomerId() + "&source=2";
                String bitmaps = QRCodeUtil.bitmapToBase64(QRCodeUtil.createQRCodeBitmap(false, shareUrl, 350));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("rqImage", bitmaps);
                    Log.e("777", "jsonObject : " + jsonObject.toString());
                    webView.loadUrl("javascript:setQrImg(" + jsonObject.toString()+ ")");
                } catch (Exception e) {
                    Log.e("777", "" + e.getMessage());
                }
            } else if ("/inviteFriend/share".equals(host)) {
                UrlParams params = UrlParamParser.parse(url);
                String shareUrl = params.getParam("share_url");
                shareUrl +=  "?uid=" + AndroidUtil.getCustomerId() + "&source=1";
                Bitmap newb = QRCodeUtil.createQRCodeBitmap(true, shareUrl, 350);

                Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.share_bg_iv, null);

                Bitmap bitmapQR = QRCodeUtil.toConformBitmap(bitmap, newb);

                ShareUtil.Builder build = new ShareUtil.Builder(mActivity, 1, shareUrl, "", "", "", bitmapQR, 0);
                ShareUtil.showShareDialog("", build);
            } else if ("/share".equals(host)) {
                UrlParams urlParams1 = UrlParamParser.parse(url);
                String title = urlParams1.getParam("title");
                String content = urlParams1.getParam("content");
                String imgUrl = urlParams1.getParam("share_url");
                String gift = urlParams1.getParam("is_share_image");
                if (!TextUtils.isEmpty(imgUrl) && !imgUrl.endsWith("/")) {
                    imgUrl += "/";
                }
                String showTile = urlParams1.getParam("share_dialog_title");
                if (mActivity != null && !mActivity.isFinishing()) {
                    ShareUtil.Builder build = new ShareUtil.Builder(mActivity, TextUtils.equals("1", gift) ? 1 : 0, imgUrl, title, content, mShareUrl, null, R.mipmap.img_share);

                    build.mShareToOpenOutApp = () -> {
                        String taskId = urlParams1.getParam("taskId");
                        HashMap<String, Object> requestData = new HashMap<>();
                        requestData.put("taskId", taskId);
                        RequestBody params5 = RequestBodyFactory.createRequestBody(requestData);
                        new AppContextModule(AppApplication.getInstance())
                                .getApiService()
                                .finishTask(params5)
                                .compose(RxUtil.rxSchedulerHelper())
                                .subscribe(new Common4Subscriber<BaseEntity>() {
                                    @Override
                                    public void getData(BaseEntity packageTimesEntity) {
                                        if (TextUtils.equals("200", packageTimesEntity.code)) {
                                            webView.loadUrl("javascript:refresh()");
                                        }
                                    }

                                    @Override
                                    public void showExtraOp(String s, String message) {
                                        ToastUtils.showShort(message);
                                    }

                                    @Override
                                    public void showExtraOp(String s) {
                                        Toast.makeText(AppApplication.getInstance(), s, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void netConnectError() {

                                    }
                                });
                    };

                    ShareUtil.showShareDialog(showTile, build);
                }
            } else if ("/rewardVideo".equals(host)) {
                UrlParams params = UrlParamParser.parse(url);
                String codeId = "8";
                String taskId = params.getParam("taskId");
                if ("2".equals(taskId)) {
                    codeId = "9";
                } else if ("3".equals(taskId)) {
                    codeId = "18";
                } else if ("4".equals(taskId)) {
                    codeId = "19";
                } else if ("7".equals(taskId)) {
                    codeId = "20";
                } else if ("8".equals(taskId)) {
                    codeId = "22";
                }
                if (ADUtils.checkIsShowAd(codeId)) {
                    if (!TextUtils.isEmpty(ADUtils.getCodeId(codeId))) {
                        if (mActivity != null && !mActivity.isFinishing()) {
                            PangolinAdUtils.loadRewardVideoAd(2, ADUtils.getCodeId(codeId), mActivity, () -> {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    for (String key : params.getParamNames()) {
                                        if (!TextUtils.equals("need_login", key)) {
                                            jsonObject.put(key, params.getParam(key));
                                        }
                                    }
                                    Log.e("777", "jsonObject : " + jsonObject.toString());
                                    webView.loadUrl("javascript:videoCallBack(" + jsonObject.toString() + ")");
                                } catch (Exception e) {
                                    Log.e("777", "" + e.getMessage());
                                }
                            });
                        }
                    }
                }
            } else if ("/rewardPop".equals(host)) {
                UrlParams params = UrlParamParser.parse(url);

                String totalCoin = params.getParam("totalCoin");
                String coin = params.getParam("coin");
                String dou = params.getParam("isDouble");
                String taskId = params.getParam("taskId");
                boolean isDouble = TextUtils.equals("1", dou);
                if (isDouble && mSelectIndex != 2) {
                    cache.add(url);
                } else {
                    try {
                        if (!TextUtils.isEmpty(totalCoin) && !TextUtils.isEmpty(coin)) {
                            int reward = Integer.parseInt(coin);
                            int coins = Integer.parseInt(totalCoin);
                            String codeId = needLoadAD(isDouble, taskId);
                            boolean isLoading = false;
                            if (!TextUtils.isEmpty(codeId)) {
                                // 加载广告
                                isLoading = true;
                            }
                            DialogUtil.rewardAdDialog(2, mActivity, reward, coins, isDouble, isLoading, codeId, new DialogUtil.DialogCloseListener() {
                                @Override
                                public void dialogClose() {
                                    webView.loadUrl("javascript:refresh()");
                                }

                                @Override
                                public void rewardClose() {
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        for (String key : params.getParamNames()) {
                                            if (!TextUtils.equals("need_login", key)) {
                                                jsonObject.put(key, params.getParam(key));
                                            }
                                        }
                                        Log.e("777", "jsonObject : " + jsonObject.toString());
                                        webView.loadUrl("javascript:videoCallBack(" + jsonObject.toString() + ")");
                                    } catch (Exception e) {
                                        Log.e("777", "" + e.getMessage());
                                    }
                                    if (isDouble) {
                                        dalgPrimiss();
                                    }
                                }

                                @Override
                                public void clickClose() {
                                    if (isDouble) {
                                        dalgPrimiss();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                }
            } else if ("/redPackage".equals(host)) {
                UrlParamParser.parse(url);

                parseRedPack(webView);

            } else if ("/close".equals(host)) {
                if (!TextUtils.isEmpty(mSchemeTarget) && SchemeRouter.isSchemeUrl(mSchemeTarget)) {
                    SchemeRouter.open(mActivity, mSchemeTarget, null, 241);
                }
                UrlParams urlParams1 = UrlParamParser.parse(url);
                if (TextUtils.equals("1", urlParams1.getParam("isRefresh"))) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshUIEvent(3, new Object()));
                }
                mActivity.finish();
            } else {
                SchemeRouter.open(mActivity, url, null, 241);
            }
            return true;
        }
        return false;
    }

    private void parseRedPack(WebView webView) {
        new AppContextModule(AppApplication.getInstance()).getApiService().taskDetail("1").
                compose(RxUtil.rxSchedulerHelper())
                .subscribe(new Common4Subscriber<TaskDtBean>() {
                    @Override
                    public void getData(TaskDtBean updateInfoEntity) {
                        if (updateInfoEntity == null || updateInfoEntity.data == null) {
                            return;
                        }
                        if (updateInfoEntity.data.taskState == 2) {
                            DialogUtil.redPackageDialog(mActivity, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    HashMap<String, Object> requestData = new HashMap<>();
                                    requestData.put("taskId", "1");
                                    RequestBody params = RequestBodyFactory.createReceiveBody(requestData);
                                    new AppContextModule(AppApplication.getInstance())
                                            .getApiService()
                                            .receiveGold(params)
                                            .compose(RxUtil.rxSchedulerHelper())
                                            .subscribe(new Common4Subscriber<BaseEntity>() {
                                                @Override
                                                public void getData(BaseEntity packageTimesEntity) {
                                                    if (TextUtils.equals("200", packageTimesEntity.code)) {
                                                        webView.loadUrl("javascript:refresh()");
                                                    }
                                                    DialogUtil.redPackageOpenDialog(mActivity, updateInfoEntity.data.exchangeGoldNum + "", true, null);
                                                }

                                                @Override
                                                public void showExtraOp(String s, String message) {
                                                    if (!TextUtils.isEmpty(message)) {
                                                        ToastUtils.showShort(message);
                                                    }
                                                }

                                                @Override
                                                public void showExtraOp(String s) {
                                                    Toast.makeText(AppApplication.getInstance(), s, Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void netConnectError() {

                                                }
                                            });
                                }
                            });
                        }
                    }

                    @Override
                    public void showExtraOp(String s, String message) {

                    }

                    @Override
                    public void showExtraOp(String s) {

                    }

                    @Override
                    public void netConnectError() {

                    }
                });
    }

    private String needLoadAD(boolean isDouble, String taskId) {
        String krId = "";
        String codeId = "";
        if (TextUtils.isEmpty(taskId)) {
            krId = "7";
        }
        if (!TextUtils.isEmpty(taskId)) {
            switch (taskId) {
                case "2":
                    krId = "10";
                    break;
                case "3":
                    krId = "13";
                    break;
                case "4":
                    krId = "14";
                    break;
                case "5":
                    krId = "15";
                    break;
                case "6":
                    krId = "16";
                    break;
                case "7":
                    krId = "21";
                    break;
                case "8":
                    krId = "23";
                    break;
            }
        } else if (isDouble) {
            krId = "1";
        }
        if (ADUtils.checkIsShowAd(krId)) {
            if (!TextUtils.isEmpty(ADUtils.getCodeId(krId))) {
                codeId = ADUtils.getCodeId(krId);
            }
        }
        return codeId;
    }

    public void checkCache(WebView webView) {
        if (!cache.isEmpty()) {
            parseUrl(webView, cache.removeFirst());
        }
    }

    public void setSelectIndex(int selectIndex) {
        this.mSelectIndex = selectIndex;
    }

    private void dalgPrimiss() {
        if (mActivity != null && !mActivity.isFinishing()) {
            if (AndroidUtil.isLogin()) {
                if (!lacksPermission(permissions)) {
                    DialogUtil.LoingAChangeDialog(mActivity, "\"爱步行\"想访问您的日历方便为您及时提醒运动时间", "确认", new ClickCallback() {
                        @Override
                        public void onClick() {
                            AndPermission.with(mActivity).runtime().permission(permissions).rationale((context, permissions, executor) -> {
                                executor.execute();
                            }).onGranted((requestCode) -> {
                                CalendarEventUtil.deleteCalendarEvent(mActivity);
                                CalendarEventUtil.addCalendarEventsAfterDays(mActivity, "【爱步行】签到啦，一大波金币等你拿~", "", TimeUtil.getCurrentDate("yyyy-MM-dd"), 0);
                                CalendarEventUtil.addCalendarEventsAfterDays(mActivity, "【爱步行】签到啦，一大波金币等你拿~", "", TimeUtil.getCurrentDate("yyyy-MM-dd"), 1);
                                CalendarEventUtil.addCalendarEventsAfterDays(mActivity, "【爱步行】签到啦，一大波金币等你拿~", "", TimeUtil.getCurrentDate("yyyy-MM-dd"), 2);
                            }).onDenied((requestCode) -> {

                            }).start();
                        }
                    });
                } else {
                    CalendarEventUtil.deleteCalendarEvent(mActivity);
                    CalendarEventUtil.addCalendarEventsAfterDays(mActivity, "【爱步行】签到啦，一大波金币等你拿~", "", TimeUtil.getCurrentDate("yyyy-MM-dd"), 0);
                    CalendarEventUtil.addCalendarEventsAfterDays(mActivity, "【爱步行】签到啦，一大波金币等你拿~", "", TimeUtil.getCurrentDate("yyyy-MM-dd"), 1);
                    CalendarEventUtil.addCalendarEventsAfterDays(mActivity, "【爱步行】签到啦，一大波金币等你拿~", "", TimeUtil.getCurrentDate("yyyy-MM-dd"), 2);
                }
            }
        }
    }

    private boolean lacksPermission(String... permissions) {
        if ((mActivity != null && !mActivity.isFinishing())) {
            boolean flag = ContextCompat.checkSelfPermission(mActivity, permissions[0]) == PackageManager.PERMISSION_GRANTED;
            boolean flag1 = ContextCompat.checkSelfPermission(mActivity, permissions[1]) != PackageManager.PERMISSION_GRANTED;
            return flag && !flag1;
        }
        return false;

    }
}
