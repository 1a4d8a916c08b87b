package unnamed;

import android.content.Intent;

/** An activity's result: its code and data. */
public final class ActivityResult {
    public final int resultCode;
    public final Intent data;

    /**
     * data may be null when the activity returned none.
     */
    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
