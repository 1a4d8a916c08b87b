/*
 * Keeps the given owner; loader starts null, and the constructor requires Resolver.DEFAULT to be
 * non-null.
 */
package unnamed;

public final class LoaderHolder implements Loader2 {
    public final Owner owner;
    public Resolver loader;

    public LoaderHolder(Owner owner) {
        this.owner = owner;
        Resolver.DEFAULT.getClass();
    }
}
