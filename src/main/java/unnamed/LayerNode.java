package unnamed;

import java.util.ArrayList;

/** A drawn group of a vector image: its children, transform and alpha, and what needs redoing. */
public class LayerNode {
    public final ArrayList<Object> children = new ArrayList<>();
    public float translateX;
    public float translateY;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float rotation;
    public float pivotX;
    public float alignX;
    public float alignY;
    public float alpha = 1f;
    public boolean transformDirty = true;
    public boolean alphaDirty = true;
    public boolean invalidated;

    public void insertChild(int index, Object child) {
        // An index at or past the end appends the child. A negative index makes add throw.
        if (index < children.size()) {
            children.add(index, child);
        } else {
            children.add(child);
        }
        invalidate();
    }

    /**
     * Only sets the flag; the redraw happens where the flag is read.
     */
    public void invalidate() {
        invalidated = true;
    }
}
