package unnamed;

/**
 * Order in which ShapeRasterizer walks the cells of a zoom level: column by column, row by row, or
 * a spiral out from the centre.
 */
public enum RotationOrder {
    /**
     * Order fixes the ordinals: ZXY 0, ZYX 1, RADIAL 2.
     */
    ZXY,
    ZYX,
    RADIAL
}
