package unnamed;

/** Where the map stands against the set map bounds. */
public enum BoundsState {
    IN_BOUNDS, OUT_OF_BOUNDS, NO_DATA_AT_GIVEN_BOUNDS
}
