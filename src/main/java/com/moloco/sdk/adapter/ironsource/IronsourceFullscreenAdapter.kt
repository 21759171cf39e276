/*
 * Holds at most one network fullscreen ad for the host. loadAd builds the ad from the
 * configuration's adUnitId, loads the server bid and stores the ad; showAd plays the stored ad,
 * isAdAvailable reads its loaded flag and destroy releases it. Events return to the host through
 * IronsourceCallbacks listeners, and the stored ad is the only state shared between calls.
 */
package com.moloco.sdk.adapter.ironsource

import android.app.Activity
import com.ironsource.adapters.custom.moloco.MolocoCustomAdapter
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrors
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.adapter.loadAd
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.FullscreenAd
import com.moloco.sdk.publisher.Moloco

class IronsourceFullscreenAdapter(
    private val logger: AdapterLogger,
    private val adFormatType: AdFormatType
) {
    private var _fullscreenAd: FullscreenAd? = null

    fun loadAd(adData: AdData, activity: Activity, listener: AdapterAdInteractionListener) {
        // A missing adUnitId key becomes the text null rather than an error.
        val placementId = adData.configuration["adUnitId"].toString()
        val fullscreenAd = Moloco.createFullscreenAd(activity, adFormatType, placementId)
        // If no ad could be created, report missing params and return before the stored ad is
        // replaced.
        if (fullscreenAd == null) {
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, AdapterErrors.ADAPTER_ERROR_MISSING_PARAMS, "Placement id '$placementId' is wrong")
            return
        }
        fullscreenAd.loadAd(
            activity, adFormatType, placementId, adData.serverData,
            MolocoCustomAdapter.DISPLAY_MANAGER, MolocoCustomAdapter.SDK_VERSION,
            IronsourceCallbacks.createLoadListener(logger, listener, adFormatType, fullscreenAd)
        )
        // Stored even when the load fails, so isAdAvailable, not this field, tells whether there
        // is something to show.
        _fullscreenAd = fullscreenAd
    }

    fun showAd(adData: AdData, listener: AdapterAdInteractionListener) {
        val fullscreenAd = _fullscreenAd
            ?: return listener.onAdShowFailed(AdapterErrors.ADAPTER_ERROR_INTERNAL, "No ad was loaded")
        fullscreenAd.show(IronsourceCallbacks.createShowListener(logger, listener, adFormatType))
    }

    fun isAdAvailable(adData: AdData) = _fullscreenAd?.isLoaded == true

    fun destroy() {
        _fullscreenAd?.destroy()
        _fullscreenAd = null
    }
}
