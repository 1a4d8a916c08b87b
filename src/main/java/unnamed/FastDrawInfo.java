package unnamed;

import java.util.ArrayList;

/** The fast-drawing segments (FastDrawSegment) stored for a track. */
public class FastDrawInfo {
    /**
     * The list can be filled but never replaced, since the field is final.
     */
    public final ArrayList segments = new ArrayList();
}
