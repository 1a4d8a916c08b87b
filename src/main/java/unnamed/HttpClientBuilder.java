package unnamed;

/** Settings of an HttpClient: its response cache. */
public final class HttpClientBuilder {
    public DiskCache cache;
}
