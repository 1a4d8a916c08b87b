package unnamed;

/** An altitude in metres and the reference it is measured from. */
public final class AltitudeValue {
    public final double altitude;
    public final AltitudeReference reference;

    public AltitudeValue(double altitude, AltitudeReference reference) {
        this.altitude = altitude;
        this.reference = reference;
    }
}
