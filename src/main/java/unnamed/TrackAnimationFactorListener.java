package unnamed;

/**
 * The track animation screen's factor listener: ClickDispatcher role 22 hands the new factor to
 * the owner's track animation.
 */
public final class TrackAnimationFactorListener implements FactorChangedListener {
    /**
     * The owner is fixed for the listener's life.
     */
    public final Object owner;

    public TrackAnimationFactorListener(Object owner) {
        this.owner = owner;
    }
}
