package unnamed;

/** One choice of the altitude settings screen: the reference altitudes are given in. */
public final class AltitudeOption {
    /**
     * Which reference this choice stands for; it is compared with the stored mode.
     */
    public final AltitudeReference reference;
    /**
     * A string resource id, such as R.string.altitude_wgs84.
     */
    public final int labelRes;

    public AltitudeOption(AltitudeReference reference, int labelRes) {
        this.reference = reference;
        this.labelRes = labelRes;
    }
}
