/*
 * Forms a tree of blocks in which each block knows its parent and may hold children. Closing a
 * block with setEndRecursive sets the same end position on it and on every descendant reached
 * through blocks that are not yet closed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

/**
 * A named block spanning the text between its start and end positions, with attributes and
 * optional nested child blocks.
 */
public final class StyledBlock extends BlockBase {

    public final StyledBlock parent;
    /**
     * Stays null until children are added; setEndRecursive skips a null list and toString prints
     * it as null.
     */
    public ArrayList<StyledBlock> children;

    public StyledBlock(String name, int start, Map attributes, StyledBlock parent) {
        super(start, name, attributes);
        this.parent = parent;
    }

    @Override
    public final Map getAttributes() {
        return (Map) attributes;
    }

    @Override
    public final StyledBlock asBlock() {
        return this;
    }

    /**
     * Returns at once for a block that is already closed, so neither that block nor anything below
     * it gets the new end.
     */
    public final void setEndRecursive(int end) {
        if (isClosed()) return;

        this.end = end;
        ArrayList<StyledBlock> children = this.children;
        if (children != null) {
            for (StyledBlock child : children) {
                child.setEndRecursive(end);
            }
        }
    }

    @Override
    public final String toString() {
        // The parent is printed by name only, because printing it in full would print its children
        // and recurse back into this block.
        return "BlockImpl{" +
                "name='" + (String) name + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", attributes=" + (Map) attributes +
                ", parent=" + (parent != null ? (String) parent.name : null) +
                ", children=" + children +
                '}';
    }
}
