/*
 * Turns the ad network's AdListener events into calls on the host mediation listeners. Load
 * listeners keep the ad, so a banner can hand its view to the host; show listeners carry none.
 * Every event goes through log, which writes a format-prefixed line first and then forwards the
 * event to the matching host method, or drops it when the listener's type has no such method.
 */
package com.moloco.sdk.adapter.ironsource

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdListener
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdRewardListener
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.moloco.sdk.adapter.AdapterLogger
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.AdListener

object IronsourceCallbacks {

    fun createLoadListener(
        logger: AdapterLogger,
        listener: AdapterAdListener,
        adFormatType: AdFormatType,
        ad: AdLoad
    ): AdListener = Callbacks(logger, listener, adFormatType, ad)

    fun createBannerShowListener(logger: AdapterLogger, listener: BannerAdListener, adFormatType: AdFormatType): AdListener =
        Callbacks(logger, listener, adFormatType)

    fun createShowListener(logger: AdapterLogger, listener: AdapterAdInteractionListener, adFormatType: AdFormatType): AdListener =
        Callbacks(logger, listener, adFormatType)
}

/** A banner listener has no show failure, close or reward: those are only logged for it. */
private class Callbacks(
    private val logger: AdapterLogger,
    private val listener: AdapterAdListener,
    private val adFormatType: AdFormatType,
    private val ad: AdLoad? = null
) : AdListener {

    /**
     * The call lambda returns Unit? so that bodies ending in a safe call fit this signature; such
     * a call yields null when the cast fails. The log line is written even then.
     */
    private fun log(event: String, call: () -> Unit?) {
        // The prefix comes from toTitlecase, so REWARDED logs as Rewarded load success.
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "${adFormatType.toTitlecase()} $event")
        call()
    }

    override fun onAdLoadSuccess() = log("load success") {
        // Only a load listener holds an ad, and only a banner ad is a View. In that case the host
        // gets the view at wrap-content size; otherwise it gets the plain success call.
        if (ad is View && listener is BannerAdListener) {
            listener.onAdLoadSuccess(ad, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        } else {
            listener.onAdLoadSuccess()
        }
    }

    override fun onAdLoadFailed(errorCode: Int, description: String) = log("load failed. $description") {
        // Every load failure is typed internal, while the network's code and text pass through,
        // e.g. 1001 with No bid response.
        listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, errorCode, description)
    }

    override fun onAdShowSuccess() = log("shown") { listener.onAdOpened() }

    override fun onAdShowFailed(errorCode: Int, description: String) = log("show failed. $description") {
        (listener as? AdapterAdInteractionListener)?.onAdShowFailed(errorCode, description)
    }

    override fun onAdClicked() = log("clicked") { listener.onAdClicked() }

    override fun onAdHidden() = log("hidden") { (listener as? AdapterAdInteractionListener)?.onAdClosed() }

    override fun onUserRewarded() = log("rewarded") { (listener as? AdapterAdRewardListener)?.onAdRewarded() }
}
