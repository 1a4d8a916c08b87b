package unnamed;

import android.util.Log;

/** Logs the HTTP client's messages at a level (4: info, 5: warning). */
public final class LogPlatform {
    public static final LogPlatform INSTANCE = new LogPlatform();

    public void log(int level, String message, Throwable error) {
        // Levels up to 4 log as info and higher ones as warning; an error adds its stack trace
        // below the message.
        Log.println(level <= 4 ? Log.INFO : Log.WARN, "OkHttp", message + (error != null ? "\n" + Log.getStackTraceString(error) : ""));
    }
}
