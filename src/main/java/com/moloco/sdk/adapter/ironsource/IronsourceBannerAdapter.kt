/*
 * Loads and destroys banners for the mediation SDK through the Moloco SDK. loadAd reads the ad
 * unit id, creates a banner for it, attaches a show listener and starts a load that reports to the
 * mediation listener. It then stores the banner in _bannerAd, and destroyAd later releases the
 * stored banner.
 */
package com.moloco.sdk.adapter.ironsource

import android.app.Activity
import com.ironsource.adapters.custom.moloco.MolocoCustomAdapter
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrors
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.adapter.loadAd
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd

class IronsourceBannerAdapter(
    private val logger: AdapterLogger,
    private val adFormatType: AdFormatType
) {
    /**
     * Holds the banner from the latest successful create. It stays null until a create succeeds
     * and is null again after destroyAd.
     */
    private var _bannerAd: Banner? = null

    fun loadAd(
        adData: AdData,
        activity: Activity,
        bannerSize: ISBannerSize,
        listener: BannerAdListener
    ) {
        // If the adUnitId entry is missing, this becomes the text "null", and the create call
        // below receives it.
        val placementId = adData.configuration["adUnitId"].toString()
        val ad = MolocoAd("Moloco", placementId)
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${ad.placementName} ")
        val bannerAd = Moloco.createBanner(activity, placementId)
        // A null result means no banner could be made for this id. The failure is reported with
        // the internal error type, and the method returns before storing anything.
        if (bannerAd == null) {
            listener.onAdLoadFailed(
                AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL,
                AdapterErrors.ADAPTER_ERROR_MISSING_PARAMS,
                "Placement id '$placementId' is wrong"
            )
            return
        }
        // The show listener is attached before loading starts and reports show events to the same
        // mediation listener as the load results.
        bannerAd.setAdShowListener(
            IronsourceCallbacks.createBannerShowListener(
                logger,
                listener,
                adFormatType
            )
        )
        // Passes on the server data together with the display manager name and SDK version from
        // MolocoCustomAdapter. The load listener is also given the banner itself.
        bannerAd.loadAd(
            activity,
            adFormatType,
            placementId,
            adData.serverData,
            MolocoCustomAdapter.DISPLAY_MANAGER,
            MolocoCustomAdapter.SDK_VERSION,
            IronsourceCallbacks.createLoadListener(
                logger,
                listener,
                adFormatType,
                bannerAd
            )
        )
        _bannerAd = bannerAd
    }

    fun destroyAd(adData: AdData) {
        val ad = MolocoAd("Moloco", "")
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} ${ad.placementName} ")
        // The null-checking call plus the reset below make any further destroyAd do nothing.
        // adData is not used to choose which banner is destroyed.
        _bannerAd?.destroy()
        _bannerAd = null
    }
}
