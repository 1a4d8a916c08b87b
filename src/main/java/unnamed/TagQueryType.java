package unnamed;

/** What to ask the tag service about a tapped point: the type sent in the query and its title. */
public final class TagQueryType {
    /**
     * The type string sent to the tag service; title is the query's title.
     */
    public final String type;
    public final String title;

    public TagQueryType(String type, String title) {
        this.type = type;
        this.title = title;
    }
}
