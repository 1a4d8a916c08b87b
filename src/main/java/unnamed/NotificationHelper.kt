/*
 * Posts a notification by id, or replaces the one already shown under that id. On Android 8 and
 * later it first creates the channel if it is missing. The caller's flags, intent and optional
 * determinate progress go onto a compat builder.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/**
 * Shows or updates one notification of the program (with a progress bar when max > 0).
 */
object NotificationHelper {
    private const val DEFAULT_CHANNEL = "default"

    @JvmStatic
    fun showNotification(
        context: Context,
        id: Int,
        title: String,
        text: String,
        smallIcon: Int,
        max: Int,
        progress: Int,
        ongoing: Boolean,
        onlyAlertOnce: Boolean,
        autoCancel: Boolean,
        intent: PendingIntent?,
        channelId: String?,
    ) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = channelId ?: DEFAULT_CHANNEL
        // The channel takes the notification's title as its name and low importance. It is made
        // only once, so later calls with other titles keep the first name.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(channel) == null) {
            manager.createNotificationChannel(NotificationChannel(channel, title, NotificationManager.IMPORTANCE_LOW))
        }
        // A small icon of 0 falls back to the system download icon.
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(if (smallIcon != 0) smallIcon else android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(ongoing)
            .setOnlyAlertOnce(onlyAlertOnce)
            .setAutoCancel(autoCancel)
            .setContentIntent(intent)
        // With max 0 or less no bar is shown. For example, max 100 and progress 40 show a
        // determinate bar 40% full.
        if (max > 0) {
            builder.setProgress(max, progress, false)
        }
        manager.notify(id, builder.build())
    }
}
