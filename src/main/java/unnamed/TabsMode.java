package unnamed;

/**
 * The overlays tab host's pages: layers, overlays and layer options, or layers and overlays.
 */
public enum TabsMode {
    /**
     * Three pages, with layer options after layers and overlays.
     */
    ThreeTabs,
    /**
     * Two pages, layers and overlays, without layer options.
     */
    TwoTabs
}
