package unnamed;

import android.content.Intent;

/** A screen part that takes an activity result under its request code. */
public interface ResultHost {
    /**
     * resultCode follows Activity results (RESULT_OK is -1), and data may be null.
     */
    void onResult(int requestCode, int resultCode, Intent data);
}
