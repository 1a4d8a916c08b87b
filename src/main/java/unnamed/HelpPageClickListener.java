/*
 * Click handler for the help page's font size buttons. Direction 0 steps the activity's font size
 * setting down, and any other direction steps it up; after a change the new size is reapplied to
 * the content view.
 */
package unnamed;

import android.view.View;

import com.miberen.mapapp.HelpActivity;

public final class HelpPageClickListener implements View.OnClickListener {
    public final byte direction;
    public final HelpActivity activity;
    public final HelpContentView navigator;

    public HelpPageClickListener(HelpActivity activity, HelpContentView navigator, byte direction) {
        this.direction = direction;
        this.activity = activity;
        this.navigator = navigator;
    }

    @Override
    public final void onClick(View v) {
        byte direction = this.direction;
        HelpContentView navigator = this.navigator;
        HelpActivity activity = this.activity;
        switch (direction) {
            case 0:
                // The decrement runs only from -1 or above, so the lowest value is -2. For
                // example, -1 becomes -2, and a further click at -2 does nothing.
                if (activity.fontSizeSetting >= -1) {
                    activity.fontSizeSetting--;
                    navigator.applyFontSize(activity.fontSizeSetting);
                }
                return;
            default:
                // The increment runs only from 1 or below, which caps the setting at 2.
                if (activity.fontSizeSetting <= 1) {
                    activity.fontSizeSetting++;
                    navigator.applyFontSize(activity.fontSizeSetting);
                }
        }
    }
}
