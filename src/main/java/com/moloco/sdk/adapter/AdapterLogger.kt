/*
 * Tag and debug flag, false by default, that the callbacks pass to MolocoLogger.
 */
package com.moloco.sdk.adapter

class AdapterLogger(val TAG: String, val isDebugBuild: Boolean = false)
