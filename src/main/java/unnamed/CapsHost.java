package unnamed;

import androidx.fragment.app.FragmentActivity;

/** A WMS service row (ClickHandler kind 21): the screen and the service whose capabilities are shown. */
public final class CapsHost {
    public FragmentActivity activity;
    /**
     * Both fields start null and are set after construction.
     */
    public Service service;

    /** The WMS service: where its capabilities document is. */
    public static final class Service {
        public String capsUrl;
    }
}
