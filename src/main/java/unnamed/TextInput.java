package unnamed;

/**
 * The text of an input field (the name of a map data set to store).
 */
public final class TextInput {
    /**
     * No constructor sets it, so it is null until assigned.
     */
    public String text;
}
