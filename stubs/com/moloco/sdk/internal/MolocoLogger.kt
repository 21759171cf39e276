// Stand-in for the ad network's SDK, which is not used here: its log line.
package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    fun adapter(tag: String, isDebugBuild: Boolean, message: String) {
        Log.println(if (isDebugBuild) Log.DEBUG else Log.INFO, tag, message)
    }
}
