package unnamed;

import android.content.Intent;

/** A started activity's result: its code and its data. */
public final class ActivityResultData {
    public final int resultCode;
    public final Intent data;

    /**
     * data may be null when the activity returned none.
     */
    public ActivityResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
