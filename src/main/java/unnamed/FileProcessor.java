package unnamed;

import java.io.File;

/** Handles a file in a coroutine (DispatchRunnable kind 27). */
public interface FileProcessor {
    /**
     * Receives the file as given; nothing here checks that it exists.
     */
    void process(File file);
}
