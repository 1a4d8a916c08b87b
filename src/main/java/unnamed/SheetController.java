package unnamed;

/** Holds a bottom sheet's state and applies it again. */
public abstract class SheetController {
    public int state;

    /**
     * The state field is not updated here; subclasses decide what applying means.
     */
    public abstract void applyState(int state);
}
