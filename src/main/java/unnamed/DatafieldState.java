package unnamed;

/**
 * What the on-map data fields show; the order is the one the map's and the container's switches
 * use (record, goto, route, navigation, locate me).
 */
public enum DatafieldState {
    /**
     * Reordering these values changes the ordinals that the map's and the container's switches
     * use.
     */
    Undefined,
    Track,
    Goto,
    P2PRouteNavigation,
    Navigation,
    LocateMe
}
