package unnamed;

import java.io.File;

/** The process's open file descriptors, counted now and then (EventQueue.isFdCountBelowLimit). */
public final class FdTracker {
    public static final Object LOCK = new Object();
    /**
     * Each entry in this directory is one open descriptor of the process.
     */
    public static final File fdDirectory = new File("/proc/self/fd");
    public static int checkCount = 30;
    public static long lastCheckTime;
    public static boolean belowLimit = true;
}
