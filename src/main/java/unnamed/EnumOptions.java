package unnamed;

/** The named options of an enum: each name with whether it is optional. */
public interface EnumOptions {
    /**
     * Gets each name together with whether that option may be left out.
     */
    void add(String name, boolean optional);
}
