package unnamed;

import java.io.File;

/** Roles of the merged CompositeAdapter: a file clean-up visitor, an idle hook and an empty elevation profile. */
public interface Closeable {
    void deleteMatchingFile(File file);

    void onIdle(long value);

    /**
     * Each method serves a different role, so an implementer may use only one of them.
     */
    void showEmptyElevation();
}
