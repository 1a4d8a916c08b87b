package unnamed;

import java.lang.reflect.Method;

/** The hidden View.computeFitSystemWindows, looked up once per process before API 29. */
public final class FitSystemWindowsHelper {
    /**
     * This is kept apart from computeMethod so that a lookup which failed is not repeated.
     */
    public static boolean lookupAttempted;
    public static Method computeMethod;

    private FitSystemWindowsHelper() {
    }
}
