/*
 * Adds nothing to BaseImpl, and no subclass can extend it.
 */
package unnamed;

public final class DefaultImpl extends BaseImpl {
}
