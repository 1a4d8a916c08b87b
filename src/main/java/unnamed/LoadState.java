package unnamed;

/**
 * What became of a tile request, told to the map view.
 */
public enum LoadState {
    /**
     * Adding a state at the end keeps the ordinals of the existing states.
     */
    LoadSuccess,
    LoadFail,
    RetrieveFail
}
