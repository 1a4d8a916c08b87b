package unnamed;

import java.util.List;

/** The path to a value in a composition, with the composition's label. */
public final class CompositionPathResult {
    /**
     * Holds a raw list; the element type is not fixed here.
     */
    public final List path;
    public final String label;

    public CompositionPathResult(List path, String label) {
        this.path = path;
        this.label = label;
    }
}
