package unnamed;

import java.util.ArrayList;

/** The panes picked to be expanded, in the order they were picked. */
public final class PaneCollector {
    public final ArrayList<PaneRole> panes = new ArrayList<>();

    public void add(PaneRole role) {
        // Duplicates are kept, each at the position where it was added.
        panes.add(role);
    }
}
