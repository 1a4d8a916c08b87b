package unnamed;

/** What a track's profile shows: speed, altitude, and whether along the distance. */
public final class ProfileOptions {
    public final boolean useSpeed;
    public final boolean useAltitude;
    public final boolean byDistance;

    /**
     * The three flags are fixed here; changing one takes a new ProfileOptions.
     */
    public ProfileOptions(boolean useSpeed, boolean useAltitude, boolean byDistance) {
        this.useSpeed = useSpeed;
        this.useAltitude = useAltitude;
        this.byDistance = byDistance;
    }
}
