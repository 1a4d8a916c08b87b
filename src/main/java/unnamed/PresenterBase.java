package unnamed;

/** Something a releasable holder lets go of when it is released. */
public interface PresenterBase {
    /**
     * Called by the holder as it releases this presenter.
     */
    void onRelease();
}
