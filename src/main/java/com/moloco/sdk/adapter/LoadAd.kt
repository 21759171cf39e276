/*
 * Logs a line naming the format, placement, activity class and SDK version, such as Banner unit
 * load in MainActivity, then hands the bid response and listener to the ad's own load.
 */
package com.moloco.sdk.adapter

import android.app.Activity
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.AdListener

fun AdLoad.loadAd(
    activity: Activity, adFormatType: AdFormatType, placementId: String, bidResponse: String?,
    displayManager: String, sdkVersion: String, listener: AdListener
) {
    MolocoLogger.adapter(displayManager, false, "${adFormatType.toTitlecase()} $placementId load in ${activity.javaClass.simpleName}, SDK $sdkVersion")
    load(bidResponse, listener)
}
