package unnamed;

import android.os.Bundle;

/**
 * Fills a bundle (DispatchTask kind 16 gives null for one left empty).
 */
public interface BundleBuilder {
    /**
     * Adding nothing makes DispatchTask kind 16 give null.
     */
    void fill(Bundle bundle);
}
