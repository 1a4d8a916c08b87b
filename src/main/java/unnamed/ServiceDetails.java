package unnamed;

/** The service section of a WMS capabilities document. */
public final class ServiceDetails {
    public String name;
    public String title;
    /**
     * Named abstractText because abstract is a Java keyword.
     */
    public String abstractText;
    public String constraints;
    public String fees;
    public String contact;
}
