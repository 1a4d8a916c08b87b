package unnamed;

import android.app.Activity;

/** Holds the activity a callback reports back to. */
public final class ActivityHolder {
    /**
     * Null until assigned, so readers must expect null.
     */
    public Activity activity;
}
