package unnamed;

/** The reference of an altitude: the WGS84 ellipsoid or mean sea level (via the geoid). */
public enum AltitudeReference {
    /**
     * Stored as the boolean "pkey_ts_alts_in_msl", with true for MSL.
     */
    WGS84,
    MSL
}
