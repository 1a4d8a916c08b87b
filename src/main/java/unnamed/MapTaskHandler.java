package unnamed;

/** Handles the cached maps a list screen picked, by id. */
public interface MapTaskHandler {
    void process(Long[] mapIds);
}
