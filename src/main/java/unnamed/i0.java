package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A fragment operation: the fragment and the state its view ends in. */
public final class i0 {
    public final State a;
    public final Fragment c;

    public i0(State a, Fragment c) {
        this.a = a;
        this.c = c;
    }

    /** A view's end state, applied to it in its container. */
    public interface State {
        void a(ViewGroup container, View view);
    }
}
