/*
 * Shared logger for this module, tagged MolocoCustomAdapter.TAG, with the debug flag off.
 */
package com.ironsource.adapters.custom.moloco

import com.moloco.sdk.adapter.AdapterLogger

internal val logger = AdapterLogger(MolocoCustomAdapter.TAG)
