package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * The tappable labels over the map; the one last tapped is selected (and highlighted). The labels'
 * owners draw them and record where (bounds) and how far (state).
 */
public final class LabelOverlay implements Overlay {
    public boolean enabled = true;
    public boolean touched;
    /**
     * Holds the Label objects that taps are checked against.
     */
    public final java.util.ArrayList labels = new java.util.ArrayList();
    public Label selected;

    @Override
    public void draw(Canvas canvas, MapOverlayHost map, OverlayKind kind, Matrix matrix) {
    }
}
