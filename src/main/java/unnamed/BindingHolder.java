package unnamed;

/**
 * A binding of a source to its resolved owner.
 */
public final class BindingHolder {
    public final ResolvedOwner owner;
    public final BindingSource source;

    /**
     * Both references are stored as given, with no null check.
     */
    public BindingHolder(ResolvedOwner owner, BindingSource source) {
        this.owner = owner;
        this.source = source;
    }
}
