package unnamed;

/**
 * Adds nothing to its base class beyond the constructor.
 */
public final class ViewWrapper extends WrapperBase {

    public ViewWrapper(WrapperTarget location) {
        super(location);
    }
}
