package unnamed;

/** Starts a screen's opening animation. */
public interface StartAction {
    /**
     * Implementations start the animation; this interface says nothing of when it ends.
     */
    void startPhotoAnimation();
}
