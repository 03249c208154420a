package com.solvovia.ibuxing.ads;

/**
 * AdLoader 的回调；激励视频先 onReward 后 onAdClose，失败走 onError(错误码, 信息)
 */
public interface AdListener {
    void onAdShow(AdData data);

    void onAdClick(AdData data);

    void onAdClose(AdData data);

    void onError(String code, String msg);

    void onReward(AdData data);
}
