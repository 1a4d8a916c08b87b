/*
 * Shows or hides a centred spinner over the activity's content view, finding it again by its view
 * tag.
 */
package N;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * A spinner over a screen's content while it loads.
 */
public final class ProgressBars {
    private static final String TAG = "progress_bars_loading";

    private ProgressBars() {
    }

    public static void setLoading(Activity activity, boolean loading) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View shown = content.findViewWithTag(TAG);
        // Acting only when the tagged bar's presence disagrees with loading makes repeated calls
        // harmless: two true calls add one bar, and false with none shown does nothing.
        if (loading && shown == null) {
            ProgressBar bar = new ProgressBar(activity);
            bar.setTag(TAG);
            content.addView(bar, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        } else if (!loading && shown != null) {
            content.removeView(shown);
        }
    }
}
