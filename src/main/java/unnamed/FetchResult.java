package unnamed;

/** What a fetcher hands back: a source of data or a ready image. */
public interface FetchResult {
}
