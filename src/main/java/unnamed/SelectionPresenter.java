package unnamed;

/** Selects a clicked list item (a route, track or waypoint folder). */
public interface SelectionPresenter {
    /**
     * item may be a route, a track or a waypoint folder.
     */
    void select(Object item);
}
