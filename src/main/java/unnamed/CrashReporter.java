package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Random;

/** Reports caught exceptions of the ads code to the log, a sample of them at the given rate. */
public final class CrashReporter {
    private static CrashReporter instance;
    private final Random random = new Random();

    private CrashReporter() {
    }

    /**
     * The first call makes the one instance. synchronized keeps two threads from making two.
     */
    public static synchronized CrashReporter getInstance(Context context) {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public void report(Throwable e, String message, float sampleRate) {
        // nextFloat is in [0,1). A rate of 1 logs every report, 0 or less logs none, and 0.25 logs
        // about one in four.
        if (random.nextFloat() < sampleRate) {
            Log.w("Ads", message, e);
        }
    }
}
