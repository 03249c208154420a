/*
 * Shows a bottom dialog with WeChat, WeChat Moments and cancel buttons, and sends content through
 * the Umeng share SDK. A Builder carries the activity, share type, link fields, image URL, bitmap
 * and fallback drawable id. showShareDialog wires both platform buttons to share, which builds
 * either an image payload or a web-link payload from those fields. One listener, shared by both
 * buttons, dismisses the dialog and starts the optional external hook when sharing begins, and
 * shows a toast on success. When a WebView is set, each platform click also calls the page's
 * sendShareType function with 1 or 2.
 */
package com.solvovia.ibuxing.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solvovia.ibuxing.R;
import com.solvovia.ibuxing.app.AppApplication;
import com.solvovia.ibuxing.base.BaseBottomDialog;
import com.solvovia.ibuxing.callback.ThrottleClickListener;

/**
 *  分享工具类
 */

public class ShareUtil {
    /**
     * 拓展分享功能
     */
    public interface ShareToOpenOutApp {
        /**
         * 跳转到外部分享
         */
        void start();
    }

    /**
     * Holds the share inputs. mWebView and mShareToOpenOutApp are not set by the constructor and
     * must be assigned afterwards when needed.
     */
    public static class Builder {
        public WebView mWebView; //H5对象
        public Activity mActivity;
        /**
         * Only 1 selects an image share; any other value shares a web link built from mUrl.
         */
        public int shareType; //分享类型 0 链接 1 图片
        public String mUrl; //分享的url
        public String mTitle;
        public String mContent;
        public String mImageUrl;
        public Bitmap shareBitmap;
        /**
         * Drawable resource used as the image when mImageUrl is null or empty.
         */
        public int defaultShareId;
        //拓展分享功能
        public ShareToOpenOutApp mShareToOpenOutApp;

        public Builder(Activity activity, int shareType, String url, String title, String content, String image, Bitmap shareBitmap, int default_share_id) {
            mActivity = activity;
            this.shareType = shareType;
            mUrl = url;
            mTitle = title;
            mContent = content;
            mImageUrl = image;
            this.shareBitmap = shareBitmap;
            defaultShareId = default_share_id;
        }
    }

    /**
     * Returns without showing anything when no Activity is set; title replaces the heading only
     * when it is non-empty.
     */
    public static void showShareDialog(String title, final Builder builder) {

        if (builder.mActivity == null) {
            return;
        }

        final BaseBottomDialog dialog = new BaseBottomDialog(builder.mActivity);

        // Errors and cancels are dropped silently; the dialog was already dismissed in onStart by
        // then.
        final UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                dialog.dismiss();
                if (builder != null) {
                    if (builder.mShareToOpenOutApp != null) {
                        builder.mShareToOpenOutApp.start();
                    }
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showShort("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };

        View view = LayoutInflater.from(builder.mActivity).inflate(R.layout.dialog_share, null);

        TextView title_tv = view.findViewById(R.id.title_tv);
        if (!TextUtils.isEmpty(title)) {
            ViewHelper.safelySetText(title_tv, title, true);
            title_tv.setText(title);
        }

        view.findViewById(R.id.wechat_tv).setOnClickListener(new ThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {
                // The result depends only on WeChat being installed, through the Umeng API.
                if (isInstall(builder.mActivity, SHARE_MEDIA.WEIXIN)) {
                    share(builder, SHARE_MEDIA.WEIXIN, umShareListener);
                } else {
                    // When WeChat is missing, the dialog is closed here, because onStart never
                    // runs to close it.
                    Toast.makeText(AppApplication.getInstance(), "您未安装微信", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

                // Runs whether or not WeChat is installed and tells the page 1 for a chat share.
                if (builder.mWebView != null) {
                    builder.mWebView.loadUrl("javascript:sendShareType(" + 1 + ")");
                }
            }
        });

        view.findViewById(R.id.circle_tv).setOnClickListener(new ThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {
                // Moments is a WeChat target, so installation is checked against WEIXIN, not
                // WEIXIN_CIRCLE.
                if (isInstall(builder.mActivity, SHARE_MEDIA.WEIXIN)) {
                    share(builder, SHARE_MEDIA.WEIXIN_CIRCLE, umShareListener);
                } else {
                    Toast.makeText(AppApplication.getInstance(), "您未安装微信", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

                if (builder.mWebView != null) {
                    // 2 tells the page the Moments button was chosen.
                    builder.mWebView.loadUrl("javascript:sendShareType(" + 2 + ")");
                }
            }
        });

        view.findViewById(R.id.cancel_tv).setOnClickListener(new ThrottleClickListener() {
            @Override
            protected void onThrottleClick(View v) {
                dialog.dismiss();
            }
        });

        // The view inflated above, with no parent, becomes the dialog's content only here.
        dialog.setContentView(view);

        dialog.show();
    }

    /**
     * 分享
     */
    public static void share(final Builder builder, SHARE_MEDIA shareMedia, UMShareListener umShareListener) {
        // Example: an empty mImageUrl uses the defaultShareId drawable, and a non-empty one loads
        // the image from that URL.
        UMImage umImage;
        if (TextUtils.isEmpty(builder.mImageUrl)) {
            umImage = new UMImage(builder.mActivity, builder.defaultShareId);
        } else {
            umImage = new UMImage(builder.mActivity, builder.mImageUrl);
        }

        ShareAction shareAction = new ShareAction(builder.mActivity);

        // The image is its own thumbnail; it also serves as the thumbnail of the web-link payload
        // below.
        umImage.setThumb(umImage);
        if (builder.shareType == 1) {
            // For image shares a supplied bitmap takes precedence over the URL or drawable image.
            if (builder.shareBitmap != null) {
                UMImage image = new UMImage(builder.mActivity, builder.shareBitmap);
                image.setThumb(image);
                shareAction.withMedia(image);
            } else {
                umImage.setThumb(umImage);
                shareAction.withMedia(umImage);
            }
        } else {
            // Link share: mUrl, mTitle and mContent form the card, with umImage as its thumbnail.
            UMWeb web = new UMWeb(builder.mUrl);
            web.setTitle(builder.mTitle);
            web.setDescription(builder.mContent);
            web.setThumb(umImage);
            shareAction.withMedia(web);
        }
        // The outcome is reported only through umShareListener, so a null listener gives no
        // feedback.
        shareAction.setPlatform(shareMedia).setCallback(umShareListener).share();
    }

    /**
     * 检测QQ或微信是否安装
     */
    public static boolean isInstall(Activity activity, SHARE_MEDIA shareMedia) {
        // Delegates to the UMShareAPI instance for this activity; the file uses it only for
        // WEIXIN.
        return UMShareAPI.get(activity).isInstall(activity, shareMedia);
    }

}
