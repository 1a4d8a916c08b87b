package unnamed;

/** An altitude in metres and the reference it is measured from; stored with the track point. */
public final class AltitudeValue extends AltitudeHolder {
    public final AltitudeReference reference;

    /**
     * The altitude is in metres from the given reference. It is not converted here.
     */
    public AltitudeValue(double altitude, AltitudeReference reference) {
        this.altitude = altitude;
        this.reference = reference;
    }
}
