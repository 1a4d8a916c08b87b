// Stand-in for the Google ads SDK's settings of flags by name (the SDK is not in this build); every
// flag is off.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdSettings {
    public static final AdSettings instance = new AdSettings();

    public final Map flags = new HashMap();

    public AdSettings() {
        flags.put(AdsInit.backgroundLoadFlag, Boolean.FALSE);
    }
}
