package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import java.util.ArrayList;

/**
 * Builds a notification on a channel from what the services set: the small icon on
 * {@link #notification}, flags, texts, progress, content intent and actions.
 */
public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    /**
     * Carries only the icon and flags. build returns a different Notification.
     */
    public final Notification notification = new Notification();
    public PendingIntent contentIntent;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    private CharSequence title;
    private CharSequence text;
    private Bitmap largeIcon;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public void setContentTitle(CharSequence title) {
        this.title = title;
    }

    public void setContentText(CharSequence text) {
        this.text = text;
    }

    public void setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
    }

    /** Sets or clears Notification flags (2 ongoing, 8 only alert once, 16 auto cancel). */
    public void setFlag(int mask, boolean value) {
        if (value) {
            // Example: with flags 2, setFlag(16, true) gives 18; setFlag(2, false) then gives 16.
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    /** Repeated updates of the same notification make no sound or vibration again. */
    public void prepare() {
        setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
    }

    public Notification build() {
        // The small icon comes from the icon field of notification.
        Notification.Builder b = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setLargeIcon(largeIcon);
        // No bar is shown unless a maximum or indeterminate is set. For example, progressMax 100
        // with progress 40 shows 40%.
        if (progressMax > 0 || progressIndeterminate) {
            b.setProgress(progressMax, progress, progressIndeterminate);
        }
        for (NotificationAction a : actions) {
            b.addAction(new Notification.Action.Builder(Icon.createWithResource(context, a.icon), a.title, a.intent).build());
        }
        Notification n = b.build();
        // Flags are ORed onto the ones the builder set, so they add flags but never clear any.
        n.flags |= notification.flags;
        return n;
    }
}
