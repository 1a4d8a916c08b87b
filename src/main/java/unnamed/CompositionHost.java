package unnamed;

import java.util.List;

/** A composition: its slot table, its label and the path of the compositions it is nested in. */
public final class CompositionHost {
    public final SlotTable slotTable;
    public final String compositionLabel;
    /**
     * Holds the caller's list itself, so later changes to that list show here.
     */
    public final List<Object> parentPath;

    public CompositionHost(SlotTable slotTable, String compositionLabel, List<Object> parentPath) {
        this.slotTable = slotTable;
        this.compositionLabel = compositionLabel;
        this.parentPath = parentPath;
    }

    public List<Object> getParentPath() {
        return parentPath;
    }
}
