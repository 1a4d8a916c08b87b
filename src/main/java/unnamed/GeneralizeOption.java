package unnamed;

/** One tolerance the generalize-track screen offers, in metres. */
public final class GeneralizeOption {
    /**
     * Metres, fixed at construction.
     */
    public final double toleranceMeters;

    public GeneralizeOption(double toleranceMeters) {
        this.toleranceMeters = toleranceMeters;
    }
}
