/*
 * Single-method contract that returns an untyped value on demand.
 */
package unnamed;

public interface ValueSupplier2 {
    Object supply();
}
