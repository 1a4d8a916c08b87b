package unnamed;

import android.view.ContentInfo;

/** Holds a platform content info. */
public final class ChipCallback {
    /**
     * ContentInfo exists only from API 31, so this holds one only there.
     */
    public final ContentInfo contentInfo;

    public ChipCallback(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }
}
