/*
 * Exposes the interstitial ad unit to the mediation SDK. Load, show and availability checks all go
 * straight to a fullscreen adapter set up for the INTERSTITIAL format, and releaseMemory destroys
 * that adapter.
 */
package com.ironsource.adapters.custom.moloco

import android.app.Activity
import com.ironsource.mediationsdk.adunit.adapter.BaseInterstitial
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings
import com.moloco.sdk.adapter.ironsource.IronsourceFullscreenAdapter
import com.moloco.sdk.publisher.AdFormatType

class MolocoCustomInterstitial(networkSettings: NetworkSettings) : BaseInterstitial<MolocoCustomAdapter>(networkSettings) {

    /**
     * Each instance builds its own delegate, so none of its state is shared with the rewarded
     * unit.
     */
    private val fullscreenAd = IronsourceFullscreenAdapter(logger, AdFormatType.INTERSTITIAL)

    override fun isAdAvailable(adData: AdData): Boolean {
        return fullscreenAd.isAdAvailable(adData)
    }

    override fun loadAd(
        adData: AdData,
        activity: Activity,
        listener: InterstitialAdListener
    ) {
        fullscreenAd.loadAd(adData, activity, listener)
    }

    override fun showAd(
        adData: AdData,
        listener: InterstitialAdListener
    ) {
        fullscreenAd.showAd(adData, listener)
    }

    /**
     * The delegate's destroy does the whole cleanup, and this class frees nothing else.
     */
    override fun releaseMemory() {
        fullscreenAd.destroy()
    }
}
