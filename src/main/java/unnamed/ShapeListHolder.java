package unnamed;

/** Holds the list of shapes a screen shows. */
public final class ShapeListHolder {
    /**
     * Final, so observers never lose the list to a replacement.
     */
    public final StateList<ShapeItem> list = new StateList<>();
}
