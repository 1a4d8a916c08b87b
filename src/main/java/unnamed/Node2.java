package unnamed;

import java.util.ArrayList;

/** A node of a tree that groups child nodes. */
public class Node2 {
    public final ArrayList<Node2> children = new ArrayList<>();

    public void addChild(Node2 child) {
        // Duplicates and null are added as they are.
        children.add(child);
    }
}
