package unnamed;

import java.util.ArrayList;

/** Paths to a place in a slot table. */
public final class SlotPaths {
    private SlotPaths() {
    }

    /** The groups from the root down to the group (parent in field 2, -1 at the root), then the slot if there is one. */
    public static ArrayList buildPath(SlotReader reader, int group, Integer slot) {
        ArrayList<Object> path = new ArrayList<>();
        // Follows parent links until -1, inserting at 0 so the root ends up first; a cycle in the
        // parents would never end.
        for (int g = group; g >= 0; g = reader.groups[g * 5 + 2]) {
            path.add(0, g);
        }
        if (slot != null) {
            path.add(slot);
        }
        return path;
    }
}
