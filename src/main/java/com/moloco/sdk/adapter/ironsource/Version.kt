/*
 * Reads the host mediation SDK's version string once, on first use of Version.
 */
package com.moloco.sdk.adapter.ironsource

import com.ironsource.mediationsdk.utils.IronSourceUtils

object Version {
    val ironsourceSdkVersion: String = IronSourceUtils.getSDKVersion()
}
