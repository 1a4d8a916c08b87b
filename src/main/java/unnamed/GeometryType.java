package unnamed;

/** The kind of a shape's geometry; the order is the order of their labels. */
public enum GeometryType {
    /**
     * Reordering these constants reorders the labels and changes every ordinal.
     */
    POINT,
    PATH,
    POLYGON,
    MULTIPOLYGON
}
