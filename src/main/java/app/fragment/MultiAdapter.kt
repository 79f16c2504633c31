/*
 * One class that returns pooled parse items, builds loaders, fetchers and engine jobs, reads
 * unsigned bytes from a stream, and feeds integers into digests. It also converts loose values to
 * Boolean, Float or String, and handles ad, billing, view-model and result callbacks. The type
 * code picks the branch in methods that switch on it, and target holds the object each method
 * casts to. A method therefore works only when target has the class that method expects; otherwise
 * the cast fails. Ad-view callbacks check one-shot flags or complete-once gates on the AdState
 * instance before posting a task with an event code to the main thread.
 */
package app.fragment

import adview.AdFailTask
import adview.AdLoadedTask
import adview.AdViewListener
import adview.BannerAdView
import ads.AdError
import ads.AdRevenue
import ads.AdReward
import android.app.Activity
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.Uri
import android.util.SparseArray
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import banner.AdErrorTask
import banner.AdResultTask
import banner.AdShowTask
import banner.AdState
import banner.AdStateTask
import billing.BillingManager
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import com.selvaren.beersimulator.ibeer.MenuActivity
import config.AdConfig
import controller.AdController
import core.IdHolder
import engine.EngineJob
import engine.JobListener
import events.AdEvent
import events.AdHolder
import executor.TaskExecutor
import gif.PoolItem
import header.EndOfFileException
import header.HeaderReader
import holder.Parameters
import images.ImageLoader
import imageview.ImageHolder
import io.bidmachine.h0
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.UUID
import loader.AssetFetcherFactory
import loader.AssetLoader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.ModelCache
import loader.ModelLoader
import logging.Logger
import app.listeners.ConnectionListener
import app.listeners.MenuRunnable
import app.listeners.ColorMatrixHelper
import options.CacheKeyUpdater
import pool.PoolFactory
import results.ResultCallback
import runner.TaskRunner
import support.Converter
import support.ObjectPool
import threading.ActivityUtils
import threading.MainThread
import transform.Transform
import uri.UriTask
import urlloader.UrlLoader
import util.Hex
import image.loader.ValueCallback
import viewmodel.InitializerEntry

class MultiAdapter : PoolFactory, LoaderFactory, AssetFetcherFactory, HeaderReader, CacheKeyUpdater,
    LevelPlayInterstitialAdListener, ConnectionListener, BillingClientStateListener, AdViewListener, ViewModelProvider.Factory,
    ResultCallback, ValueCallback<Any?> {

    companion object {
        @JvmField
        var instance: MultiAdapter? = null
    }

    @JvmField
    val type: Int

    /**
     * Set by the constructors and cast per method: ArrayDeque for release, SharedPreferences for
     * saveJsonTime, Converter for the conversion methods, and ByteBuffer for update. It is AdState
     * for the ad-view callbacks, InputStream for the readers, and WeakReference for the banner
     * callbacks.
     */
    @JvmField
    var target: Any? = null

    /**
     * The flag argument is not used and target stays null, so any method that casts target fails
     * on this instance unless target is assigned later.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }

    private fun ignoreError(error: AdError?) {}

    fun getUuid(): UUID {
        return IdHolder.uuid
    }

    fun getVersion(): Int {
        return 1
    }

    @Synchronized
    fun release(parser: PoolItem) {
        // Dropping the raw data and header before pooling keeps the idle item from holding on to
        // the previous parse. The method is synchronized because ArrayDeque has no locking of its
        // own.
        parser.rawData = null
        parser.header = null
        @Suppress("UNCHECKED_CAST")
        (target as ArrayDeque<PoolItem>).offer(parser)
    }

    fun onEvent(event: AdEvent?) {}

    fun isEnabled(name: String?): Boolean {
        return false
    }

    fun saveJsonTime(time: Long) {
        val editor = (target as SharedPreferences).edit()
        editor.putLong("AdsInterstitial.jsonTime", time)
        // commit writes synchronously on the calling thread, unlike the apply used in onAdClosed.
        editor.commit()
    }

    /**
     * A Boolean is returned as it is. Any other value is turned into text by the converter and
     * parsed, and Kotlin's toBoolean is true only for "true" in any case, so "TRUE" gives true and
     * "yes" gives false. A null value, or a converter that yields no text, gives defaultValue.
     */
    fun toBoolean(value: Any?, defaultValue: Boolean?): Boolean? {
        if (value != null) {
            val converter = target as Converter
            var result: Boolean? = null
            if (value is Boolean) {
                result = value
            }
            if (result != null) {
                return result
            }
            val text = converter.asString(value)
            if (text != null) {
                try {
                    return text.toBoolean()
                } catch (e: Exception) {
                    Logger.logException(e)
                    return defaultValue
                }
            }
        }
        return defaultValue
    }

    /**
     * Tries the converter's float, then its integer, then parses the text from toStringValue. For
     * example, "2.5" becomes 2.5f, while "abc" throws NumberFormatException, which is logged and
     * gives null.
     */
    fun toFloat(value: Any?): Float? {
        if (value != null) {
            val converter = target as Converter
            val floatValue = converter.asFloat(value)
            if (floatValue != null) {
                return floatValue
            }
            val intValue = converter.asInteger(value)
            if (intValue != null) {
                return intValue.toFloat()
            }
            val text = toStringValue(value)
            if (text != null) {
                try {
                    return text.toFloat()
                } catch (e: Exception) {
                    Logger.logException(e)
                    return null
                }
            }
        }
        return null
    }

    /**
     * The converter's text wins. Only when it yields none does value.toString() decide, and any
     * exception from it is logged and turned into null.
     */
    fun toStringValue(value: Any?): String? {
        if (value == null) {
            return null
        }
        val text = (target as Converter).asString(value)
        if (text != null) {
            return text
        }
        try {
            return value.toString()
        } catch (e: Exception) {
            Logger.logException(e)
            return null
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only the CreationExtras overload below builds view models; this one always throws.
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")
    }

    /**
     * Posts code 1 only while the ad instance still allows notifications.
     */
    override fun onAdImpression(adView: Any?) {
        val state = target as AdState
        if (!state.instance.canNotify()) {
            return
        }
        MainThread.post(AdStateTask(state, 1))
    }

    override fun update(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
        // A value that is not an Int leaves the digest untouched, so the key bytes are not added
        // either.
        val integer = value as Int? ?: return
        digest.update(keyBytes)
        val buffer = target as ByteBuffer
        // The four-byte buffer belongs to this instance and may be shared across threads, so it is
        // locked while it is reset, filled and read. putInt writes big-endian, so a value of 1
        // adds bytes 00 00 00 01 after the key.
        synchronized(buffer) {
            buffer.position(0)
            digest.update(buffer.putInt(integer).array())
        }
    }

    override fun onError(error: AdError?) {
        // Type 25 reports a result error, type 28 ignores errors, and every other type reports an
        // upload error.
        when (type) {
            25 -> {
                (target as ImageLoader).onResultError(error)
                return
            }
            28 -> {}
            else -> (target as ImageLoader).onUploadError(error)
        }
    }

    override fun onAdViewClicked(adView: Any?) {
        val state = target as AdState
        val instance = state.instance
        // Only the first click wins the flag, tracks event 11 and posts code 5. Repeated clicks do
        // nothing.
        val compareAndSet = instance.clickedFlag.compareAndSet(false, true)
        if (compareAndSet) {
            instance.trackEvent(11)
        }
        if (!compareAndSet) {
            return
        }
        MainThread.post(AdStateTask(state, 5))
    }

    override fun build(registry: LoaderRegistry?): ModelLoader {
        when (type) {
            // Type 5 passes this adapter to AssetLoader. Every other type expects target to be
            // another MultiAdapter, which the type 8 constructor sets up.
            5 -> return AssetLoader(0, target as AssetManager, this)
            else -> return UrlLoader(target as MultiAdapter)
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        val initializers = target as Array<InitializerEntry>
        var viewModel: ViewModel? = null
        // All entries are checked without stopping, so if two entries match the class, the last
        // one's result is used. A matching initializer that returns null counts as no match.
        for (initializer in initializers) {
            if (initializer.modelClass.equals(modelClass)) {
                viewModel = initializer.initializer.invoke(extras)
            }
        }
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class " + modelClass.name)
        }
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }

    override fun create(): Any {
        val parameters = target as Parameters
        val diskCacheExecutor: TaskExecutor = parameters.diskCacheExecutor
        val jobListener: JobListener = parameters.jobListener
        val resourceListener: JobListener = parameters.resourceListener
        val sourceExecutor: TaskExecutor = parameters.sourceExecutor
        val sourceUnlimitedExecutor: TaskExecutor = parameters.sourceUnlimitedExecutor
        val animationExecutor: TaskExecutor = parameters.animationExecutor
        val pool: ObjectPool = parameters.pool
        // The values are read in one order but passed in another, because the constructor takes
        // the four executors first, then the two listeners, then the pool.
        return EngineJob(
            diskCacheExecutor,
            sourceExecutor,
            sourceUnlimitedExecutor,
            animationExecutor,
            jobListener,
            resourceListener,
            pool
        )
    }

    @Throws(IOException::class)
    override fun readUInt16(): Int {
        // Big-endian: the first byte read becomes the high byte, so bytes 0x12 then 0x34 give
        // 0x1234. If either read reaches end of stream, EndOfFileException is thrown.
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    override fun onAdExpired(adView: Any?) {
        val state = target as AdState
        // The show gate passes only once, so an expiry after the show has already completed posts
        // nothing. Otherwise code 2 is posted.
        if (!state.instance.tryCompleteShow(false)) {
            return
        }
        MainThread.post(AdStateTask(state, 2))
    }

    override fun onAdViewShown(adView: Any?) {
        val state = target as AdState
        val instance = state.instance
        // Event 7 is tracked only on the first call, but code 3 is posted on every call.
        if (instance.shownFlag.compareAndSet(false, true)) {
            instance.trackEvent(7)
        }
        MainThread.post(AdStateTask(state, 3))
    }

    override fun onAdFinished(adView: Any?) {
        if (!(target as AdState).instance.tryCompleteShow(true)) {
            return
        }
        // Unlike the other ad-view callbacks, the posted task carries no AdState.
        MainThread.post(AdShowTask())
    }

    override fun onAdRevenue(adView: Any?, revenue: AdRevenue?) {
        val state = target as AdState
        // Revenue is dropped once the ad instance is destroyed. Otherwise it is posted with kind
        // 0, while onAdReward uses kind 1.
        if (state.instance.destroyedFlag.get()) {
            return
        }
        MainThread.post(AdResultTask(0, state, revenue))
    }

    override fun onAdShowFailed(adView: Any?, error: AdError?) {
        val state = target as AdState
        // Posted without any flag or gate check.
        MainThread.post(AdErrorTask(state, error, 0))
    }

    @Throws(IOException::class)
    override fun skip(total: Long): Long {
        // A negative request skips nothing and reports 0.
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            val stream = target as InputStream
            // InputStream.skip may return 0 without being at the end, so a single read tells a
            // stall apart from end of stream. For example, total 10, where skip gives 4 then 0 and
            // the read returns a byte, leaves 5 still to skip.
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            if (stream.read() == -1) {
                break
            }
            remaining -= 1L
        }
        // The result is the number of bytes actually skipped. It is less than total only when the
        // stream ended.
        return total - remaining
    }

    override fun onAdClicked(info: LevelPlayAdInfo) {}

    override fun onAdClosed(info: LevelPlayAdInfo) {
        val activity = target as MenuActivity
        val settings = activity.preferences
        val currentTimeMillis = System.currentTimeMillis()
        // Records the close time and clears the per-session flag. It then reloads the interstitial
        // only when one exists and is not ready. apply writes the time asynchronously.
        val editor = (settings.preferences as SharedPreferences).edit()
        editor.putLong("BeerSimulator.lastTimeAds", currentTimeMillis)
        editor.apply()
        activity.preferences.putBoolean("BeerSimulator.shouldDisplayAdInSession", false)
        val interstitialAd = activity.interstitialAd
        if (interstitialAd != null && !interstitialAd.isAdReady()) {
            activity.interstitialAd.loadAd()
        }
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, info: LevelPlayAdInfo) {
        val activity = target as MenuActivity
        // Display failure posts mode 1 and load failure posts mode 2, both on the UI thread.
        activity.runOnUiThread(MenuRunnable(activity, 1))
    }

    override fun onAdDisplayed(info: LevelPlayAdInfo) {}

    override fun onAdInfoChanged(info: LevelPlayAdInfo) {}

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        val activity = target as MenuActivity
        activity.runOnUiThread(MenuRunnable(activity, 2))
    }

    override fun onAdLoaded(adView: Any?) {
        val state = target as AdState
        // The load gate passes once per instance, so a second completion, success or failure, is
        // ignored.
        if (!state.instance.tryCompleteLoad(true)) {
            return
        }
        MainThread.post(AdStateTask(state, 4))
    }

    override fun onBillingServiceDisconnected() {
        val activity = (target as BillingManager).activity
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        val responseCode = result.responseCode
        val manager = target as BillingManager
        // A response code of 0 queries details for the first product id as an in-app product, with
        // the manager receiving the result. It then queries existing purchases. Other codes do
        // nothing further.
        if (responseCode == 0) {
            val activity = manager.activity
            val list = ArrayList<QueryProductDetailsParams.Product>()
            list.add(
                QueryProductDetailsParams.Product.newBuilder().setProductId(ColorMatrixHelper.productIds[0]).setProductType("inapp")
                    .build()
            )
            val params = QueryProductDetailsParams.newBuilder().setProductList(list).build()
            manager.client.queryProductDetailsAsync(params, manager)
            manager.queryPurchases()
            return
        }
        val activity = manager.activity
    }

    override fun onSuccess(result: Any?) {
        // The expected class of the result depends on type: a String for 25, a Bitmap for 28, and
        // otherwise a Uri handed to TaskRunner as a UriTask. A mismatched result throws
        // ClassCastException.
        when (type) {
            25 -> {
                val text = result as String
                (target as ImageLoader).onResult(text)
            }
            28 -> {
                val bitmap = result as Bitmap
                (target as ImageHolder).imageView.setImageBitmap(bitmap)
            }
            else -> {
                val uri = result as Uri
                TaskRunner.execute(UriTask(0, target as ImageLoader, uri))
            }
        }
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        val read = (target as InputStream).read()
        // The stream's -1 end marker becomes EndOfFileException, so callers only ever get values
        // from 0 to 255.
        if (read == -1) {
            throw EndOfFileException()
        }
        return read.toShort()
    }

    @Throws(IOException::class)
    override fun readBytes(length: Int, bytes: ByteArray): Int {
        var offset = 0
        var count = 0
        // Reads in a loop because one read may return fewer bytes than asked for, and stops early
        // at end of stream.
        while (offset < length) {
            count = (target as InputStream).read(bytes, offset, length - offset)
            if (count == -1) {
                break
            }
            offset += count
        }
        // Only reaching end of stream before any byte is read throws. A partial read, such as 5 of
        // 8 bytes, returns 5, and a length of 0 returns 0 without reading.
        if (offset == 0 && count == -1) {
            throw EndOfFileException()
        }
        return offset
    }

    fun onLoadFailed(adController: AdController, error: AdError?) {
        // The banner is held weakly, so nothing is reported once it has been collected or its load
        // has already completed.
        val adView = (target as WeakReference<*>).get() as BannerAdView?
        if (adView != null && adView.state.tryCompleteLoad(false)) {
            val args = arrayOf<Any?>(error)
            h0.d(adView.tag, "notifyAdFailToLoad - %s", true, *args)
            MainThread.post(AdFailTask(adView, error, 1))
        }
    }

    override fun onAdViewClosed(adView: Any?) {
        val state = target as AdState
        val reference = state.activityRef
        val activity: Activity?
        if (reference != null) {
            activity = reference.get() as Activity?
        } else {
            activity = null
        }
        // Errors from dismissing the activity are swallowed, so the reference is still cleared and
        // the close is still reported.
        if (activity != null) {
            try {
                ActivityUtils.dismiss(activity)
            } catch (ignored: Throwable) {
                // ignore
            }
        }
        val current = state.activityRef
        current?.clear()
        state.activityRef = null
        val instance = state.instance
        // If the show had not completed yet, code 2 is posted here, before the code 0 close below.
        if (instance.tryCompleteShow(false)) {
            MainThread.post(AdStateTask(state, 2))
        }
        // The close flag makes event 10 and code 0 happen at most once, even if the close is
        // reported again.
        val compareAndSet = instance.closedFlag.compareAndSet(false, true)
        if (compareAndSet) {
            instance.trackEvent(10)
        }
        if (compareAndSet) {
            MainThread.post(AdStateTask(state, 0))
        }
    }

    override fun buildFetcher(manager: AssetManager, path: String): com.bumptech.glide.load.data.e {
        // Returns a new fetcher for the given path on every call.
        return com.bumptech.glide.load.data.j(manager, path, 1)
    }

    override fun onAdViewLoadFailed(adView: Any?, error: AdError?) {
        val state = target as AdState
        // Same gate as onAdLoaded: only the first completion, success or failure, is reported.
        if (!state.instance.tryCompleteLoad(false)) {
            return
        }
        MainThread.post(AdErrorTask(state, error, 1))
    }

    fun onEventHandled(event: AdEvent?) {}

    override fun onAdReward(adView: Any?, reward: AdReward?) {
        val state = target as AdState
        // Posted without any check, unlike revenue, which is dropped once the instance is
        // destroyed.
        MainThread.post(AdResultTask(1, state, reward))
    }

    fun onLoaded(adController: AdController) {
        // Mirrors onLoadFailed: a collected banner or an already completed load posts nothing.
        val adView = (target as WeakReference<*>).get() as BannerAdView?
        if (adView != null && adView.state.tryCompleteLoad(true)) {
            val args = arrayOfNulls<Any>(0)
            h0.d(adView.tag, "notifyAdLoaded", false, *args)
            MainThread.post(AdLoadedTask(adView, 1))
        }
    }

    fun getConfig(): AdConfig? {
        return null
    }

    fun getHolder(): AdHolder {
        return target as AdHolder
    }

    constructor(target: Any?, type: Int) {
        // Stores target as given, and its class must suit whichever methods are then called.
        this.type = type
        this.target = target
    }

    constructor(adView: BannerAdView) {
        // Type 22 holds the banner weakly so this adapter does not keep it alive. onLoaded and
        // onLoadFailed read it back.
        this.type = 22
        this.target = WeakReference(adView)
    }

    constructor(type: Int) {
        this.type = type
        // Each type gets its own target: 6 a model cache, 8 a nested type-6 adapter that build
        // uses, 12 the four-byte buffer for update, and 20 the deque for release. Any unlisted
        // type gets a Converter for the conversion methods.
        when (type) {
            6 -> target = ModelCache(500L)
            8 -> target = MultiAdapter(6)
            12 -> target = ByteBuffer.allocate(4)
            17 -> target = Transform(5, 1.0f, false)
            18 -> target = SparseArray<Any>()
            20 -> {
                // Reading the field makes sure Hex is initialized before the pool is used.
                val hexChars = Hex.CHARS
                target = ArrayDeque<PoolItem>(0)
            }
            24 -> target = com.explorestack.protobuf.adcom.d(28)
            else -> target = Converter(17)
        }
    }

    override fun onAdLoaded(info: LevelPlayAdInfo) {}

    constructor(activity: Activity) {
        this.type = 10
        // Type 10 keeps this preferences file as target, and saveJsonTime writes to it.
        this.target = activity.getSharedPreferences("Ads.sharedName", 0)
    }

    constructor(initializers: Array<InitializerEntry>) {
        this.type = 23
        // Type 23 keeps the entries for create(modelClass, extras) to search.
        this.target = initializers
    }
}
