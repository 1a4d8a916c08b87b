/*
 * Holds a single Owner reference, fixed at construction, as a HolderBase.
 */
package unnamed;

public final class ReferenceHolder extends HolderBase {
    public final Owner owner;

    public ReferenceHolder(Owner ownerRef) {
        owner = ownerRef;
    }
}
