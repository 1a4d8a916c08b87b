package unnamed;

/** Reads a capabilities document from a URL. */
public interface XmlDocumentLoader {
    /**
     * Takes the url itself, so fetching as well as parsing falls to the implementation.
     */
    TrackRecord parseXml(String url);
}
