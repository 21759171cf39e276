/*
 * Drives the adapters under Robolectric with one proxy that plays every host listener. Each call
 * is recorded as its method name plus argument list, such as onAdClicked[], and the tests assert
 * the exact sequence. MolocoCustomAdapterTest covers init, versions and each ad format, including
 * failure paths, while MediationHostExample replays the host flow on system-property inputs and
 * prints each callback. Each run inits first, because ad creation needs an initialized SDK.
 */
package com.ironsource.adapters.custom.moloco

import android.app.Activity
import android.view.View
import com.ironsource.mediationsdk.ISBannerSize.BANNER
import com.ironsource.mediationsdk.adunit.adapter.internal.BaseAdInteractionAdapter
import com.ironsource.mediationsdk.adunit.adapter.internal.listener.AdapterAdInteractionListener
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.listener.NetworkInitializationListener
import com.ironsource.mediationsdk.adunit.adapter.listener.RewardedVideoAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.model.NetworkSettings
import com.moloco.sdk.publisher.Banner
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Every listener type that the host hands the adapter, in one: each call goes to onCall. */
@Suppress("UNCHECKED_CAST")
fun <T> hostListener(onCall: (String, List<Any?>) -> Unit): T = Proxy.newProxyInstance(
    BannerAdListener::class.java.classLoader,
    arrayOf(NetworkInitializationListener::class.java, BannerAdListener::class.java,
        InterstitialAdListener::class.java, RewardedVideoAdListener::class.java)
) { _, method, args -> onCall(method.name, args.orEmpty().toList()) } as T

/**
 * Builds AdData with serverData as the bid response and the pairs as configuration; the third map
 * stays empty.
 */
fun adData(serverData: String?, vararg configuration: Pair<String, String>) = AdData(serverData, mapOf(*configuration), emptyMap())

fun newActivity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

val settings = NetworkSettings("Moloco")

@RunWith(RobolectricTestRunner::class)
class MolocoCustomAdapterTest {
    private val calls = mutableListOf<String>()
    // Raw arguments of every call in arrival order, so indexes count across calls. After the
    // argument-free onInitSuccess, args[0] and args[1] are the banner view and its layout params.
    private val args = mutableListOf<Any?>()
    private val activity = newActivity()
    private val good = adData("bid", "appKey" to "key", "adUnitId" to "unit")

    private fun <T> listener(): T = hostListener { name, a -> calls += "$name$a"; args.addAll(a) }

    private fun init(adData: AdData = good) = MolocoCustomAdapter().init(adData, activity, listener())

    @Test
    fun initFailsThenSucceedsThenSucceedsAtOnce() {
        // Resets the static init flag by reflection, so the first call really initializes
        // whichever test ran earlier.
        MolocoCustomAdapter::class.java.getDeclaredField("isMolocoSdkInitialized")
            .apply { isAccessible = true }.let { (it.get(null) as AtomicBoolean).set(false) }
        // The keys are blank, then valid, then blank again. The first blank key fails with 1002,
        // and once an init has succeeded, the later blank key still gets onInitSuccess.
        listOf("", "key", "").forEach { init(adData(null, "appKey" to it)) }
        assertEquals(listOf("onInitFailed[1002, App key is blank]", "onInitSuccess[]", "onInitSuccess[]"), calls)
    }

    @Test
    fun versions() = assertEquals("1.5.0 1.5.0.0", MolocoCustomAdapter().run { "$networkSDKVersion $adapterVersion" })

    @Test
    fun banner() = MolocoCustomBanner(settings).run {
        init()
        loadAd(good, activity, BANNER, listener())
        val view = args[0] as Banner
        // The click reaches the host as onAdClicked[].
        view.performClick()
        destroyAd(good)
        // Records isLoaded after destroyAd; AdLoad.destroy clears it, so this is false.
        calls += "${view.isLoaded}"
        // Blank adUnitId: no banner is created, giving 1002 with the placement in the message.
        loadAd(adData("bid", "adUnitId" to ""), activity, BANNER, listener())
        // Null bid: AdLoad.load fails with 1001, No bid response.
        loadAd(adData(null, "adUnitId" to "unit"), activity, BANNER, listener())
        assertEquals(listOf("onInitSuccess[]", "onAdLoadSuccess[$view, ${args[1]}]", "onAdClicked[]", "false",
            "onAdLoadFailed[ADAPTER_ERROR_TYPE_INTERNAL, 1002, Placement id '' is wrong]",
            "onAdLoadFailed[ADAPTER_ERROR_TYPE_INTERNAL, 1001, No bid response]"), calls)
    }

    @Test
    fun interstitial() = MolocoCustomInterstitial(settings).run {
        init()
        // Show before any load fails with 1000, No ad was loaded.
        showAd(good, listener())
        loadAd(good, activity, listener())
        calls += "${isAdAvailable(good)}"
        // FullscreenAd.show clears isLoaded before reporting, so the ad is spent: opened, closed,
        // then availability false. An interstitial gets no reward.
        showAd(good, listener())
        calls += "${isAdAvailable(good)}"
        loadAd(good, activity, listener())
        // After a fresh load, releaseMemory leaves nothing available.
        releaseMemory()
        calls += "${isAdAvailable(good)}"
        assertEquals(listOf("onInitSuccess[]", "onAdShowFailed[1000, No ad was loaded]", "onAdLoadSuccess[]", "true",
            "onAdOpened[]", "onAdClosed[]", "false", "onAdLoadSuccess[]", "false"), calls)
    }

    @Test
    fun rewardedVideo() = MolocoCustomRewardedVideo(settings).run {
        init()
        loadAd(good, activity, listener())
        showAd(good, listener())
        // The rewarded order follows FullscreenAd.show: opened, rewarded, then closed.
        assertEquals(listOf("onInitSuccess[]", "onAdLoadSuccess[]", "onAdOpened[]", "onAdRewarded[]", "onAdClosed[]"), calls)
    }
}

/** The start: does the host's part on -DappKey, -DadUnitId and -DserverData and prints each callback. */
@RunWith(RobolectricTestRunner::class)
class MediationHostExample {
    private val activity = newActivity()
    /**
     * Each input comes from a system property or defaults to my- plus its name, so appKey gives
     * my-appKey and serverData gives my-bid.
     */
    private val data = adData(System.getProperty("serverData", "my-bid"), *listOf("appKey", "adUnitId").map { it to System.getProperty(it, "my-$it") }.toTypedArray())

    /**
     * A View as first argument is the banner on load success. It is set as content and the main
     * looper is idled so attach callbacks run, which lets Banner report its show; then it is
     * clicked.
     */
    private fun <T> listener(): T = hostListener { name, args ->
        println("  $name $args")
        (args.firstOrNull() as? View)?.let { activity.setContentView(it); ShadowLooper.idleMainLooper(); it.performClick() }
    }

    @Test
    fun run() {
        MolocoCustomAdapter().run {
            println("Versions $networkSDKVersion $adapterVersion, ${data.configuration} ${data.serverData}")
            init(data, activity, listener())
        }
        MolocoCustomBanner(settings).run {
            loadAd(data, activity, BANNER, listener())
            destroyAd(data)
        }
        fullscreen(MolocoCustomInterstitial(settings))
        fullscreen(MolocoCustomRewardedVideo(settings))
    }

    private fun <L : AdapterAdInteractionListener> fullscreen(ad: BaseAdInteractionAdapter<*, L>) {
        println(ad.javaClass.simpleName)
        ad.loadAd(data, activity, listener())
        println("  isAdAvailable ${ad.isAdAvailable(data)}")
        ad.showAd(data, listener())
        ad.releaseMemory()
    }
}
