package unnamed;

import android.view.View;

/** The bounds a layout manager gives its children along its axis, for checking which children are visible. */
public interface ChildBoundsCallback {
    View getChildAtIndex(int index);

    /**
     * Child start and end are compared against this parent start and end.
     */
    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}
