package unnamed;

/** Platform constants of scrolling. */
public final class Theme {
    /** ViewConfiguration.getScrollFriction(). */
    public static final float friction = 0.015f;

    /**
     * Not instantiable. friction is a fixed copy of the platform value, not read at run time.
     */
    private Theme() {
    }
}
