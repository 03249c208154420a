/*
 * Ad callback base whose methods are all empty, so a caller overrides only the events it needs;
 * InvokeProxyUtils.loadAd calls onAdLoadError when the SDK can't be reached.
 */
package com.quatatec.unitionadbase.abs;

import com.quatatec.unitionadbase.model.AdInfoModel;

/**
 * 广告业务回调，业务方按需覆盖
 */
public abstract class AbsAdBusinessCallback {

    public void onAdLoaded(AdInfoModel adInfoModel) {
    }

    public void onAdExposure(AdInfoModel adInfoModel) {
    }

    public void onAdLoadError(String errorCode, String message) {
    }

    public void onAdVideoComplete(AdInfoModel adInfoModel) {
    }

    public void onAdClose(AdInfoModel adInfoModel) {
    }
}
