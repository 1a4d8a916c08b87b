package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Posted to the focused view; kind 12: shows the soft keyboard for it. */
public final class FocusRunnable implements Runnable {
    public final View view;
    public final byte kind;

    public FocusRunnable(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    /**
     * "input_method" is Context.INPUT_METHOD_SERVICE; flag 0 asks for a plain keyboard show.
     */
    @Override
    public void run() {
        ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
    }
}
