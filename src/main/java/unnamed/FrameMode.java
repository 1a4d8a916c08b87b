package unnamed;

/**
 * How the image frame is dragged: freely, or keeping its aspect ratio.
 */
public enum FrameMode {
    NORMAL,
    /**
     * Width and height change together so their ratio stays fixed.
     */
    KEEP_ASPECT_RATIO
}
