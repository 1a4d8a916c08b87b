package unnamed;

import androidx.lifecycle.ViewModel;

/** The state of a layer screen. */
public final class LayerViewModel extends ViewModel {
}
