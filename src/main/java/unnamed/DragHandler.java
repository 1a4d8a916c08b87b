package unnamed;

import android.view.View;

/** Told when a view was swiped away; answers whether it handled that. */
public interface DragHandler {
    /**
     * True when the dismissal was handled here.
     */
    boolean onViewDismissed(View view);
}
