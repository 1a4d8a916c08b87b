package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/** Transition names set on views, kept without holding the views. */
public final class ViewCompatCache {
    /**
     * The keys are weak, so an entry goes once its view is collected. WeakHashMap is not
     * synchronized.
     */
    public static final WeakHashMap<View, String> transitionNames = new WeakHashMap<>();

    private ViewCompatCache() {
    }
}
