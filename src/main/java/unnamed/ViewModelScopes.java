package unnamed;

public final class ViewModelScopes {
    /** The store this build links to for purchases and the paid edition. */
    public static final StoreType currentStore = StoreType.GOOGLE;

    private ViewModelScopes() {
    }
}
