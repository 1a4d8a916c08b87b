/*
 * Declares no members, so it behaves exactly as BaseHolder.
 */
package unnamed;

public final class EmptyHolder extends BaseHolder {

}
