package unnamed;

/** A view's visibility (View.VISIBLE, INVISIBLE, GONE). */
public enum ViewVisibility {
    VISIBLE, INVISIBLE, GONE
}
