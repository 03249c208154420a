/*
 * Carries one ad's data through listener callbacks: the slot key it was loaded for, the position
 * string copied from the request, whether a click came during a click guard, the views it is bound
 * to and the raw SDK ad objects. SingleAdRequest's notify methods stamp the position and
 * auto-click flag through package-private setters before passing the object on. The view and data
 * holders are created lazily, so their getters never return null. clone makes a shallow copy that
 * shares those holders with the source.
 */
package com.quatatec.ads.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.io.Serializable;
import java.util.List;

/**
 * 广告信息类，封装广告相关信息
 */
public class AdInfo implements Serializable, Cloneable {
    /**
     * Set only in the constructor; there is no setter, so the slot key stays fixed for this
     * object.
     */
    private AdKeyInfo mAdKeyInfo;
    /**
     * Null until a SingleAdRequest notification writes the request's position here; each later
     * notification overwrites it.
     */
    private String mAdPosition;
    private AdViewInfo mAdViewInfo;
    private AdDataInfo mAdDataInfo;

    /**
     * True only for a click reported while the request's click guard was active;
     * SingleAdRequest.notifyClicked sets it on every click.
     */
    private boolean mAutoClicked;

    public AdInfo(AdKeyInfo keyInfo) {
        mAdKeyInfo = keyInfo;
    }

    public AdKeyInfo getAdKeyInfo() {
        return mAdKeyInfo;
    }

    public String getAdPosition() {
        return mAdPosition;
    }

    void setAdPosition(String adPosition) {
        mAdPosition = adPosition;
    }

    void setAutoClicked(boolean isAutoClicked) {
        mAutoClicked = isAutoClicked;
    }

    public boolean isAutoClicked() {
        return mAutoClicked;
    }

    public void setAdViewInfo(AdViewInfo adViewInfo) {
        mAdViewInfo = adViewInfo;
    }

    /**
     * Creates an empty holder on first use, so callers can chain setters without null checks;
     * after setAdViewInfo(null) the next call yields a fresh empty holder.
     */
    public AdViewInfo getAdViewInfo() {
        if (mAdViewInfo == null) {
            mAdViewInfo = new AdViewInfo();
        }
        return mAdViewInfo;
    }

    /**
     * Same lazy creation as the view holder; there is no setter, so the holder is replaced only
     * through clone.
     */
    public AdDataInfo getAdDataInfo() {
        if (mAdDataInfo == null) {
            mAdDataInfo = new AdDataInfo();
        }
        return mAdDataInfo;
    }

    /**
     * Object.clone copies fields only, so the clone shares the key, view holder and data holder; a
     * view set on one copy is seen by the other.
     */
    @Override
    public AdInfo clone() {
        AdInfo clone = null;
        try {
            clone = (AdInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // The fallback copy shares key, view holder and data holder but leaves position and
            // auto-click flag at their defaults, null and false.
            e.printStackTrace();
            clone = new AdInfo(mAdKeyInfo);
            clone.setAdViewInfo(mAdViewInfo);
            clone.mAdDataInfo = mAdDataInfo;
        }
        return clone;
    }

    /**
     * 广告视图相关信息
     */
    public static class AdViewInfo {
        /**
         * Root view of the rendered ad; SingleAdRequest.notifyShowed passes it to exposure
         * tracking, and null when unset.
         */
        private View adView;
        /**
         * Media container type from the com.qq.e ads SDK, kept alongside the plain Android views.
         */
        private MediaView mediaView;
        private TextView titleView;
        private TextView descView;
        private TextView ctaView;
        private ImageView iconView;
        private ImageView logoView;
        private ImageView imageView;

        public View getAdView() {
            return adView;
        }

        public void setAdView(View adView) {
            this.adView = adView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }

        public TextView getDescView() {
            return descView;
        }

        public void setDescView(TextView descView) {
            this.descView = descView;
        }

        public TextView getCtaView() {
            return ctaView;
        }

        public void setCtaView(TextView ctaView) {
            this.ctaView = ctaView;
        }

        public ImageView getIconView() {
            return iconView;
        }

        public void setIconView(ImageView iconView) {
            this.iconView = iconView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public ImageView getLogoView() {
            return logoView;
        }

        public void setLogoView(ImageView logoView) {
            this.logoView = logoView;
        }

        public MediaView getMediaView() {
            return mediaView;
        }

        public void setMediaView(MediaView mediaView) {
            this.mediaView = mediaView;
        }

    }

    /**
     * 广告数据信息
     */
    public static class AdDataInfo {
        /**
         * Each list is stored by reference as given and stays null until its setter is called.
         */
        private List<NativeUnifiedADData> nativeUnifiedAds;
        private List<TTNativeAd> ttNativeAds;
        private List<TTNativeExpressAd> ttExpressAds;
        private String source = "h5"; //用来判断当前广告的资源来源,默认是h5
        /**
         * Starts as an empty string rather than null, so getExtra returns a non-null value unless
         * null is set explicitly.
         */
        private String extra = "";

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setNativeUnifiedAds(List<NativeUnifiedADData> nativeUnifiedAds) {
            this.nativeUnifiedAds = nativeUnifiedAds;
        }

        public List<NativeUnifiedADData> getNativeUnifiedAds() {
            return nativeUnifiedAds;
        }

        public void setTtNativeAds(List<TTNativeAd> ttNativeAds) {
            this.ttNativeAds = ttNativeAds;
        }

        public List<TTNativeAd> getTtNativeAds() {
            return ttNativeAds;
        }

        public void setTtExpressAds(List<TTNativeExpressAd> ttExpressAds) {
            this.ttExpressAds = ttExpressAds;
        }

        public List<TTNativeExpressAd> getTtExpressAds() {
            return ttExpressAds;
        }
    }

}
