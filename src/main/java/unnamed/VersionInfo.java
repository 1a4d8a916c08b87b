package unnamed;

/** A named piece of app information and its value. */
public final class VersionInfo {
    public final String name;
    public final String value;

    /**
     * Neither argument is checked, so either may be null.
     */
    public VersionInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
