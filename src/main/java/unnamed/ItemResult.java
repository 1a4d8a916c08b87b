package unnamed;

/** What an ItemRequester's loader gives for a request. */
public interface ItemResult {
}
