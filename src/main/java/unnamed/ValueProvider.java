/*
 * Supplies a SuppliedValue on demand.
 */
package unnamed;

public interface ValueProvider {

    SuppliedValue provide();
}
