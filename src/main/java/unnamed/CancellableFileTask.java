/*
 * Callback contract that receives files through onFile and reports cancellation through
 * isCancelled.
 */
package unnamed;

import java.io.File;

public interface CancellableFileTask {
    boolean isCancelled();

    void onFile(File file);
}
