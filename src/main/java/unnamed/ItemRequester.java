package unnamed;

/** Loads an item by index, for the key the current item state holds (CompositeAdapter.requestItem). */
public final class ItemRequester {
    public interface State {
        Object getValue();
    }

    public interface Loader {
        /**
         * key comes from the current state's value, and scope is the requester's own.
         */
        ItemResult load(int index, Object key, Object scope, ItemRequest request);
    }

    public final State state;
    public final Loader loader;
    public final Object scope;

    public ItemRequester(State state, Loader loader, Object scope) {
        this.state = state;
        this.loader = loader;
        this.scope = scope;
    }
}
