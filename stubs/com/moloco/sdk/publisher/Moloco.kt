// Stand-in for the ad network's SDK, which is not used here: its answers come from its input.
package com.moloco.sdk.publisher

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

enum class Initialization { SUCCESS, FAILURE }

class MolocoInitStatus(val initialization: Initialization, val description: String)

enum class AdFormatType {
    BANNER, INTERSTITIAL, REWARDED;

    fun toTitlecase() = name.lowercase().replaceFirstChar { it.uppercase() }
}

class MolocoAd(val networkName: String, val placementName: String)

interface AdListener {
    fun onAdLoadSuccess()
    fun onAdLoadFailed(errorCode: Int, description: String)
    fun onAdShowSuccess()
    fun onAdShowFailed(errorCode: Int, description: String)
    fun onAdClicked()
    fun onAdHidden()
    fun onUserRewarded()
}

interface AdLoad {
    var isLoaded: Boolean

    fun load(bidResponse: String?, listener: AdListener) {
        isLoaded = !bidResponse.isNullOrBlank()
        if (isLoaded) listener.onAdLoadSuccess() else listener.onAdLoadFailed(1001, "No bid response")
    }

    fun destroy() {
        isLoaded = false
    }
}

class Banner(context: Context) : FrameLayout(context), AdLoad {
    override var isLoaded = false
    private var showListener: AdListener? = null

    fun setAdShowListener(listener: AdListener) {
        showListener = listener
        setOnClickListener { listener.onAdClicked() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isLoaded) showListener?.onAdShowSuccess()
    }
}

class FullscreenAd(private val rewarded: Boolean) : AdLoad {
    override var isLoaded = false

    fun show(listener: AdListener) {
        if (!isLoaded) return listener.onAdShowFailed(1003, "Ad is not loaded")
        isLoaded = false
        listener.onAdShowSuccess()
        if (rewarded) listener.onUserRewarded()
        listener.onAdHidden()
    }
}

object Moloco {
    private var initialized = false

    fun initialize(context: Context, appKey: String, listener: (MolocoInitStatus) -> Unit) {
        initialized = appKey.isNotBlank()
        listener(
            if (initialized) MolocoInitStatus(Initialization.SUCCESS, "App key $appKey")
            else MolocoInitStatus(Initialization.FAILURE, "App key is blank")
        )
    }

    fun createBanner(activity: Activity, placementId: String) = create(placementId) { Banner(activity) }

    fun createFullscreenAd(activity: Activity, adFormatType: AdFormatType, placementId: String) =
        create(placementId) { FullscreenAd(adFormatType == AdFormatType.REWARDED) }

    private fun <T> create(placementId: String, ad: () -> T) = if (initialized && placementId.isNotBlank()) ad() else null
}
