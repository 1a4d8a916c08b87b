package unnamed;

/** Watches a value holder; the merged holders implement it for their observing roles. */
public interface Observer {
}
