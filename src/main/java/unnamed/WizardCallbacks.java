package unnamed;

import android.os.Bundle;

/**
 * Hears the text-entry dialogs: a name entered for the items with the given ids, or several values
 * (name first, then description).
 */
public interface WizardCallbacks {
    /**
     * what tells the dialogs apart. ids are the items the entered name applies to.
     */
    void onNameEntered(int what, String name, long[] ids, Bundle args);

    void onValuesEntered(int what, String[] values, Bundle args);
}
