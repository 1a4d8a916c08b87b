package unnamed;

/**
 * Class that represents the available actions for download.
 */
public enum CacheAction {

    /**
     * copy is false for Download and true for Copy.
     */
    Download(false),
    Copy(true);

    public final boolean copy;

    CacheAction(boolean copy) {
        this.copy = copy;
    }

    public static final CompanionObject CREATOR = new CompanionObject((byte) 22);

}
