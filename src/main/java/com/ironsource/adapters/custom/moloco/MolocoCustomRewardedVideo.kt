/*
 * Exposes the rewarded video ad unit to the mediation SDK. Load, show and availability checks go
 * to a fullscreen adapter set up for the REWARDED format, and releaseMemory destroys that adapter.
 */
package com.ironsource.adapters.custom.moloco

import android.app.Activity
import com.ironsource.mediationsdk.adunit.adapter.BaseRewardedVideo
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings
import com.moloco.sdk.adapter.ironsource.IronsourceFullscreenAdapter
import com.moloco.sdk.publisher.AdFormatType

class MolocoCustomRewardedVideo(networkSettings: NetworkSettings) : BaseRewardedVideo<MolocoCustomAdapter>(networkSettings) {

    /**
     * Each instance builds its own delegate, separate from the interstitial unit's, and only the
     * format passed here differs.
     */
    private val fullscreenAd = IronsourceFullscreenAdapter(logger, AdFormatType.REWARDED)

    override fun loadAd(
        adData: AdData,
        activity: Activity,
        listener: RewardedVideoAdListener
    ) {
        fullscreenAd.loadAd(adData, activity, listener)
    }

    override fun showAd(adData: AdData, listener: RewardedVideoAdListener) {
        fullscreenAd.showAd(adData, listener)
    }

    override fun isAdAvailable(adData: AdData): Boolean {
        return fullscreenAd.isAdAvailable(adData)
    }

    /**
     * Frees the unit by destroying its delegate, and this class holds nothing else to release.
     */
    override fun releaseMemory() {
        fullscreenAd.destroy()
    }
}
