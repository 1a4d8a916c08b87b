package unnamed;

import android.util.Log;

/** The log level that the app's logging reads before it logs. */
public final class LogTags {
    public static final int defaultTag = Log.DEBUG;

    private LogTags() {
    }
}
