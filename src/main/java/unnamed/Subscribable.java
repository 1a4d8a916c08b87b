/*
 * Adds no members of its own; it only extends rh1.
 */
package unnamed;

public interface Subscribable extends rh1
{
}
