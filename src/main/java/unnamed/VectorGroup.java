package unnamed;

import java.util.ArrayList;

/** A group of a vector image: its children (paths and groups) and its transform and alpha. */
public class VectorGroup {
    public final ArrayList<Object> children = new ArrayList<>();
    public float translateX;
    public float translateY;
    /**
     * The scales and alpha start at 1 and the rest at 0, so a new group leaves its children
     * unchanged.
     */
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float rotation;
    public float pivotX;
    public float alignX;
    public float alignY;
    public float alpha = 1f;
}
