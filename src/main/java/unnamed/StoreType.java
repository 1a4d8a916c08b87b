package unnamed;

/**
 * The app store this build is published in.
 */
public enum StoreType {
    /**
     * Only these two stores are represented.
     */
    GOOGLE, AMAZON
}
