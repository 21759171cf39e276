/*
 * Exposes the banner ad unit to the mediation SDK by passing each load and destroy call,
 * unchanged, to an IronsourceBannerAdapter owned by this instance.
 */
package com.ironsource.adapters.custom.moloco

import android.app.Activity
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.adunit.adapter.BaseBanner
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings
import com.moloco.sdk.adapter.ironsource.IronsourceBannerAdapter
import com.moloco.sdk.publisher.AdFormatType

class MolocoCustomBanner(networkSettings: NetworkSettings) : BaseBanner<MolocoCustomAdapter>(networkSettings) {

    /**
     * It is built for the BANNER format, which it uses to label its logs and load requests. It
     * keeps the loaded banner between loadAd and destroyAd.
     */
    private val bannerAd = IronsourceBannerAdapter(logger, AdFormatType.BANNER)

    override fun loadAd(
        adData: AdData,
        activity: Activity,
        bannerSize: ISBannerSize,
        listener: BannerAdListener
    ) {
        bannerAd.loadAd(adData, activity, bannerSize, listener)
    }

    override fun destroyAd(adData: AdData) {
        bannerAd.destroyAd(adData)
    }
}
