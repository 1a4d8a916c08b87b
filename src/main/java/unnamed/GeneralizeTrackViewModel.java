package unnamed;

import androidx.lifecycle.ViewModel;

/** The generalize-track screen's state: the picked tolerance. */
public final class GeneralizeTrackViewModel extends ViewModel {
    /**
     * Starts null until the user picks a tolerance.
     */
    public final MutableValue<GeneralizeOption> selectedOption = new MutableValue<>(null);
}
