package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The fragment operations whose views end in their final state together. */
public final class g {
    /**
     * A plain ArrayList; fill and read it on one thread.
     */
    public final List<OperationEntry> operations = new ArrayList<>();
}
