package unnamed;

/**
 * What a binding is made for: its owner, resolved when the binding is made (DispatchTask kind 10).
 */
public final class BindingSource {
    public final Owner owner;

    /**
     * The owner is held unresolved; resolve() is left for when the binding is made.
     */
    public BindingSource(Owner owner) {
        this.owner = owner;
    }

    /** Finds the owner the binding lives with. */
    public interface Owner {
        ResolvedOwner resolve();
    }
}
