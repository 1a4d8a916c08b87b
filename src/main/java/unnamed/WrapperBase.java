/*
 * Holds the one target it is given, fixed at construction.
 */
package unnamed;

/** Wraps one target. */
public class WrapperBase {
    public final WrapperTarget target;

    public WrapperBase(WrapperTarget target) {
        this.target = target;
    }
}
