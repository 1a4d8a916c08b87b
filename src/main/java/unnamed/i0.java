package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A fragment operation: the fragment and the state its view ends in. */
public final class i0 {
    public final State state;
    public final Fragment fragment;

    /**
     * Both arguments are stored as given; neither is checked for null.
     */
    public i0(State state, Fragment fragment) {
        this.state = state;
        this.fragment = fragment;
    }

    /** A view's end state, applied to it in its container. */
    public interface State {
        /**
         * The container is passed separately from the view.
         */
        void apply(ViewGroup container, View view);
    }
}
