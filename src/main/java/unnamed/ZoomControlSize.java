package unnamed;

/**
 * Size of the map's zoom buttons, from the setting pref_list_map_zoombuttons_type.
 */
public enum ZoomControlSize {
    /**
     * Declaration order sets ordinal(); keep it if ordinals are stored.
     */
    Normal,
    Large
}
