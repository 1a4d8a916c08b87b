package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * A view model whose alpha mode DispatchTask kind 23 toggles before restoring the overlays.
 */
public final class Model extends ViewModel {
    /**
     * Holds the mode that DispatchTask kind 23 toggles.
     */
    public final MutableState alpha;

    public Model(MutableState alpha) {
        this.alpha = alpha;
    }
}
