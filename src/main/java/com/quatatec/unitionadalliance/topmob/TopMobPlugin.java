/*
 * Initializes the ad SDK for an app id and supplies this network's ad objects to the shared plugin
 * base. The SDK is set up only when the id differs from the one already held, and a failure clears
 * the held id so a later call tries again. Native template requests get extra flags before the
 * base class handles them. The factory methods map each ad type to an ad class; three of them
 * return null.
 */
package com.quatatec.unitionadalliance.topmob;

import android.text.TextUtils;

import com.meishu.sdk.core.AdSdk;
import com.meishu.sdk.core.MSAdConfig;
import com.quatatec.statistic.NiuDataAPI;
import com.quatatec.unitionadalliance.topmob.ads.TopMobBannerAd;
import com.quatatec.unitionadalliance.topmob.ads.TopMobInteractionAd;
import com.quatatec.unitionadalliance.topmob.ads.TopMobRewardVideoAd;
import com.quatatec.unitionadalliance.topmob.ads.TopMobSelfRenderAd;
import com.quatatec.unitionadalliance.topmob.ads.TopMobSplashAd;
import com.quatatec.unitionadbase.abs.AbsAlliancePlugin;
import com.quatatec.unitionadbase.abs.AbsBaseAd;
import com.quatatec.unitionadbase.impl.IRequestAdListener;
import com.quatatec.unitionadbase.model.AdInfoModel;
import com.quatatec.unitionadbase.model.AdType;
import com.quatatec.unitionadbase.utils.ContextUtils;
import com.quatatec.unitionadbase.utils.SpUtils;
import com.quatatec.unitionadbase.widget.logviewer.TraceAdLogger;

public class TopMobPlugin extends AbsAlliancePlugin {
    @Override
    public void init(String sLocalAppId) {
        try {
            // An empty app id leaves everything unchanged.
            if (TextUtils.isEmpty(sLocalAppId))
                return;
            try {
                AdSdk.class.getName();
            } catch (Exception e) {
                return;
            }
            // Repeated calls with the same id skip initialization.
            if (!TextUtils.equals(this.sLocalAppId, sLocalAppId)) {
                this.sLocalAppId = sLocalAppId;
                try {
                    MSAdConfig config = new MSAdConfig.Builder()
                            .appId(sLocalAppId)
                            .isTest(false)
                            .enableOaid(false)
                            .downloadConfirm(2)
                            .customController(new MSAdConfig.CustomController() {
                                // OAID is supplied through this controller, returning the value
                                // from NiuDataAPI or null when it is empty.
                                @Override
                                public String getOaid() {
                                    // 设备准确标识：oaid
                                    if (!TextUtils.isEmpty(NiuDataAPI.getOaid())) {
                                        return NiuDataAPI.getOaid();
                                    }
                                    return null;
                                }
                            })
                            .build();

                    AdSdk.init(ContextUtils.getContext(), config);

                } catch (Exception e) {
                    // Clearing the held id means the next init with the same id tries again.
                    this.sLocalAppId = "";
                    TraceAdLogger.debug(e.getMessage());
                }
                // The id is saved under this class's name even when SDK setup failed.
                SpUtils.setString(getClass().getName(), sLocalAppId);
            }
        } catch (Exception e) {
            this.sLocalAppId = "";
        }
    }

    @Override
    public void requestAd(AdInfoModel adInfoModel, boolean needSetMaterials, IRequestAdListener iRequestAdListener) {
        // Only native template requests get these flags, set on the model before the base request
        // runs.
        if (TextUtils.equals(AdType.NATIVE_TEMPLATE.adType, adInfoModel.adType)) {
            adInfoModel.isSelfAdaption = true;
            adInfoModel.template = 2;
            adInfoModel.templateUseScenario = 2;
        }
        super.requestAd(adInfoModel, needSetMaterials, iRequestAdListener);
    }

    @Override
    protected AbsBaseAd getSplashAd() {
        return new TopMobSplashAd();
    }

    @Override
    protected AbsBaseAd getBannerAd() {
        return new TopMobBannerAd();
    }

    @Override
    protected AbsBaseAd getInteractionAd() {
        return new TopMobInteractionAd();
    }

    @Override
    protected AbsBaseAd getRewardVideoAd() {
        return new TopMobRewardVideoAd();
    }

    @Override
    protected AbsBaseAd getDrawAd() {
        return null;
    }

    @Override
    protected AbsBaseAd getNativeTemplateAd() {
        // Native template and self-render requests use the same ad class.
        return new TopMobSelfRenderAd();
    }

    @Override
    protected AbsBaseAd getFullScreenVideoAd() {
        return null;
    }

    @Override
    protected AbsBaseAd getSelfRenderAd() {
        return new TopMobSelfRenderAd();
    }

    @Override
    protected AbsBaseAd getBuoyAd() {
        return null;
    }
}
