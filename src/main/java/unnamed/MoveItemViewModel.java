package unnamed;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/** The move-item screen's state: the folders offered and the picked one. */
public final class MoveItemViewModel extends ViewModel {
    public final MutableValue<MoveTarget> selectedTarget = new MutableValue<>(null);
    public final MutableValue<List<MoveTarget>> targets = new MutableValue<>(new ArrayList<>());
    public final MutableValue<Boolean> selectionValid = new MutableValue<>(false);

    /** Offers the folders again. */
    public void reload() {
        // A new list is set, so observers get a fresh value even with the same contents.
        targets.setValue(new ArrayList<>(targets.getValue()));
    }

    /** A move can be confirmed only with a target picked. */
    public void refreshSelection() {
        // Call this after every change to selectedTarget.
        selectionValid.setValue(selectedTarget.getValue() != null);
    }
}
