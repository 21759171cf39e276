/*
 * Connects the mediation SDK's network initialization to the Moloco SDK and reports the network
 * and adapter versions. init returns success at once when a flag shows an earlier start succeeded.
 * Otherwise it logs the configuration, starts the SDK with the app key and turns the asynchronous
 * status into a success or failure callback.
 */
package com.ironsource.adapters.custom.moloco

import android.content.Context
import com.ironsource.mediationsdk.adunit.adapter.BaseAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrors
import com.moloco.sdk.adapter.ironsource.Version
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.Initialization
import com.moloco.sdk.publisher.Moloco
import java.util.concurrent.atomic.AtomicBoolean

class MolocoCustomAdapter : BaseAdapter() {

    companion object {
        const val TAG = "IronsourceAdapter"
        const val DISPLAY_MANAGER = "MOLOCO_SDK_IRONSOURCE"
        internal val SDK_VERSION = Version.ironsourceSdkVersion
        /**
         * The flag lives in the companion, so every adapter instance shares it. It is set only on
         * a SUCCESS status, so after a failed start the next init tries again.
         */
        private val isMolocoSdkInitialized = AtomicBoolean(false)
    }

    override fun init(
        adData: AdData,
        context: Context,
        listener: NetworkInitializationListener?
    ) {
        if (isMolocoSdkInitialized.get()) {
            listener?.onInitSuccess()
            return
        }
        MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "Initialization start, configuration:")
        adData.configuration.forEach { (key, value) ->
            MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "$key = $value")
        }
        // If the appKey entry is missing, toString on the null value gives the text "null", and
        // the SDK is started with that text.
        Moloco.initialize(
            context,
            adData.configuration["appKey"].toString()
        ) { initStatus ->
            val description = initStatus.description
            if (initStatus.initialization == Initialization.SUCCESS) {
                isMolocoSdkInitialized.set(true)
                listener?.onInitSuccess()
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "Initialization success. $description")
            } else {
                // Every status other than SUCCESS is reported with the missing-params error code,
                // and the SDK's description is the message.
                listener?.onInitFailed(
                    AdapterErrors.ADAPTER_ERROR_MISSING_PARAMS,
                    description
                )
                MolocoLogger.adapter(logger.TAG, logger.isDebugBuild, "Initialization failed. $description")
            }
        }
    }

    override fun getNetworkSDKVersion() = "1.5.0"

    override fun getAdapterVersion() = "$networkSDKVersion.0"

}
