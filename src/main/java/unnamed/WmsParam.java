package unnamed;

/**
 * The GetMap query parameters, in the order of WmsMapUrlBuilder's switch on the ordinal.
 */
public enum WmsParam {
    /**
     * Reordering these constants changes the ordinals the URL builder switches on.
     */
    Layers, Format, Service, Version, Request, Styles, SRS, Exceptions, Transparent
}
