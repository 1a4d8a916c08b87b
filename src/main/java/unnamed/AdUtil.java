package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens links and starts activities for ad clicks. */
public final class AdUtil {
    /** What openUri answers when an activity took the link. */
    public static final int OPENED = 5;

    /** Opens the link in the activity that views it; answers OPENED (throws when none does). */
    public static int openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The context may not be an activity, so the link starts in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Always returns OPENED; when no activity takes the link, startActivity throws
        // ActivityNotFoundException.
        return OPENED;
    }

    public static void startActivity(Context context, Intent intent) {
        // Activity contexts join their own task. Other contexts need NEW_TASK or startActivity
        // fails.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the activity; the click context and tag are for click tracking, which is not kept. */
    public static void startActivityTracked(Context context, Intent intent, AdClickContext clickContext, String tag) {
        startActivity(context, intent);
    }

    /** Marks the view intent to open in a custom tab when a browser offers one. */
    public static void prepareCustomTabsIntent(Context context, Intent intent) {
        // The key's presence, even with a null session, marks the intent as a custom-tab request.
        intent.putExtra("android.support.customtabs.extra.SESSION", (android.os.Parcelable) null);
    }
}
