package unnamed;

import android.graphics.RectF;

/** A label on the map: where it was last drawn, how far it was drawn, its style and what it names. */
public final class Label {
    public final RectF bounds = new RectF();
    /**
     * Every label starts NotDrawn until its owner draws it and records its bounds.
     */
    public DrawState state = DrawState.NotDrawn;
    public LabelStyle style;
    public LabelTarget target;
}
