package unnamed;

import java.util.ArrayList;

/** A list to pick tracks from: its items, and whether they are loading or loaded. */
public class TrackSelector {
    public final ArrayList items = new ArrayList();
    public boolean loading;
    public boolean loaded;

    /** The items changed. */
    public void update(ArrayList items) {
    }
}
