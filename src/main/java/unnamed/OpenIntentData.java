package unnamed;

import android.content.Intent;

/** What an ad asks to open: a prebuilt intent, or a URL with type, package, component and flags. */
public final class OpenIntentData {
    public String packageName;
    public String mimeType;
    public String url;
    public String componentName;
    public String flags;
    public Intent intent;
    /**
     * All fields are public and start unset: the strings and intent null, the flag false.
     */
    public boolean useUriLauncher;
}
