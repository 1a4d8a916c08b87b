package unnamed;

import android.app.PendingIntent;

/**
 * A button of a notification: icon, the intent it sends and its label.
 */
public final class NotificationAction {
    public final int icon;
    public final PendingIntent intent;
    public final CharSequence title;

    /**
     * icon is a drawable resource id; build turns it into an Icon.
     */
    public NotificationAction(int icon, PendingIntent intent, CharSequence title) {
        this.icon = icon;
        this.intent = intent;
        this.title = title;
    }
}
