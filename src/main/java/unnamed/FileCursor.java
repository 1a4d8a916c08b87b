/*
 * Pairs a file with mutable limit and position ints; nothing here changes them.
 */
package unnamed;

import java.io.File;

public final class FileCursor {
    public int limit;
    public int position;

    public final File file;

    public FileCursor(File file) {
        this.file = file;
    }
}
