/*
 * Builds an OutlineShape from a long id, a Direction and a DensityScale.
 */
package unnamed;

public interface FlowFactory {
    OutlineShape create(long id, Direction key, DensityScale k);
}
