package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

/** The setup of the ads' timing reports: context, SDK version, endpoint and fixed params. */
public final class CsiConfig {
    public Context context;
    public String afmaVersion;
    public String endpoint;
    /**
     * The map is insertion-ordered, so the fixed params keep the order they were put in.
     */
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();
}
