package unnamed;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Sends the ads' timing reports; with file logging on, writes them to its log file too. */
public final class CsiReporter {
    public Context context;
    public String afmaVersion;
    public String endpoint;
    /**
     * Atomic so the flag can be switched and read across threads.
     */
    public AtomicBoolean fileLoggingEnabled;
    public File logFile;
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    /**
     * This maps a param name to whether it keeps one value or collects several.
     */
    public final HashMap<String, CsiParamStrategy> paramStrategies = new HashMap<>();
}
