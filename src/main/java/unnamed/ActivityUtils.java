package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;


/** Starting, sharing from and checking activities. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The activity is neither closing nor gone. */
    public static boolean isActive(Activity activity) {
        // Either state means the UI should no longer be touched.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void start(Context ctx, Class<?> activityClass) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, so from a non-activity context the caller must
        // add it.
        ctx.startActivity(new Intent(ctx, activityClass));
    }

    /** Offers the file to other apps (read access to this URI only) with a text beside it. */
    public static void shareFile(Activity activity, Uri uri, String chooserTitle, String text, String subject, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        // Without this grant, the receiving app cannot read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /** True only for a Boolean true. */
    public static boolean toBoolean(Object value) {
        // Null and non-Boolean values give false.
        return value instanceof Boolean && (Boolean) value;
    }

    /** The running map's shared helper instance; the map clears it when it finishes. */
    public static Object instance;
}
