/*
 * Runs the app's startup work as a suspend function and returns a CacheStatus. It checks that the
 * cache root is writable and has free space, stores a one-time map scale from screen density,
 * binds and populates layers, starts TrackingService and, when a network is up, sets the
 * what's-new flag. Progress goes to the StartViewModel in rising steps from 1 to 9. An exception
 * after the write check stops the remaining steps, but the status found so far is still returned.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.StatFs
import android.util.DisplayMetrics
import com.miberen.mapapp.TrackingService
import com.miberen.mapapp.whatsnew.WhatsNewStore
import com.miberen.sovietmaps.free.R
import java.io.File
import java.io.IOException
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing the suspend function type lets an instance be passed wherever a suspend
 * (CoroutineScope) -> CacheStatus is expected; the scope argument is not used.
 */
class StartupCoroutine(
    private val initializer: StartViewModel,
) : suspend (CoroutineScope) -> CacheStatus {

    override suspend fun invoke(scope: CoroutineScope): CacheStatus {
        var status = CacheStatus.Ok
        try {
            initializer.reportProgress(1)
            initializer.reportProgress(3)
            val ctx = initializer.appContext.applicationContext

            val base = AppUtils.getCacheRoot(ctx)
            if (!base.canWrite()) {
                return CacheStatus.ErrorCacheDirNotWritable
            } else {
                try {
                    // canWrite alone does not prove that a file can be created, so a temp file is
                    // actually written and removed; an IOException here ends startup with the
                    // not-writable error.
                    val tmp = File.createTempFile(".writetest", null, base)
                    if (tmp.exists()) {
                        tmp.delete()
                    }
                } catch (e: IOException) {
                    return CacheStatus.ErrorCacheDirNotWritable
                }
            }
            if (base.exists()) {
                val stat = StatFs(base.absolutePath)
                val availableBytes = stat.availableBytes
                // The threshold is 1 MiB; below it only a warning status is kept and startup goes
                // on.
                if (availableBytes < 1048576L) {
                    status = CacheStatus.WarningLowMemory
                }
            }

            val settings = initializer.settings
            // The scale is stored once, together with bs.inited; if densityDpi is 0 the flag stays
            // false and the check runs again on the next start.
            if (!settings.getBoolean("bs.inited", false)) {
                val dpi = ctx.resources.configuration.densityDpi
                if (dpi != 0) {
                    // Screen density rounded down to a multiple of 0.5, kept between 1 and 2
                    val density = dpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()
                    // For example, 420 dpi gives 2.625, doubled 5.25, floored 5, halved 2.5,
                    // clamped to 2.0; 240 dpi gives exactly 1.5.
                    val scale = min(2.0, max(1.0, (floor(density * 2f) / 2.0)))
                    settings.edit()
                        .putFloat("map.scale", scale.toFloat())
                        .putBoolean("bs.inited", true)
                        .apply()
                }
            }
            initializer.reportProgress(4)
            settings.getLong("map.layer.id", -1)

            LayerBinder.bindToLayer(ctx)
            initializer.reportProgress(5)
            initializer.dataStore.populateLayers(ctx)
            initializer.reportProgress(7)

            val trackingSrv = Intent(ctx, TrackingService::class.java)
            ctx.startService(trackingSrv)

            if (ctx.resources.getBoolean(R.bool.hasWhatsNewMessages)) {
                val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = cm.activeNetwork
                val capabilities = cm.getNetworkCapabilities(network)

                // A null capabilities object, as when there is no active network, counts as
                // offline; only these five transports count as connected.
                val isConnected = capabilities?.let {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)
                } ?: false
                if (isConnected) {
                    try {
                        initializer.reportProgress(6)
                        val appCtx = initializer.appContext.applicationContext
                        val whatsNew = WhatsNewStore.getInstance(initializer.appContext)
                        val messages = whatsNew.fetchMessages(appCtx)
                        var hasMessages = true
                        // When the fetch returns nothing, stored messages not in state 2 for tier
                        // 'all' or the current tier are counted; a failed query gives -1, which
                        // clears the flag just like 0.
                        if (messages.size <= 0) {
                            val pending = try {
                                val statement = whatsNew.db.compileStatement(
                                    "SELECT COUNT(*) FROM messages WHERE state!=2 AND (tier='all' OR tier=?)"
                                )
                                statement.bindString(1, whatsNew.tier.toString())
                                statement.simpleQueryForLong().toInt()
                            } catch (e: Exception) {
                                -1
                            }
                            if (pending <= 0) {
                                hasMessages = false
                            }
                        }
                        // The flag is written only on this online path, so offline starts leave
                        // its earlier value.
                        AppUtils.whatsNewAvailable = hasMessages
                    } catch (e: Exception) {
                        // a failing what's-new check does not stop the startup
                    }
                }
            }
            initializer.reportProgress(9)
        } catch (e: Exception) {
            // startup errors keep the status found so far
        }
        return status
    }
}
