/*
 * Checks AProgressbar under Robolectric: each test attaches a bar to a set-up activity, drives the
 * paused main looper, then reads the bar's package-visible fields or the view shadow's
 * invalidation flag.
 */
package com.miberen.mapapp.ui;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.miberen.sovietmaps.free.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AProgressbarTest {
    /** A bar declared indeterminate in a layout scrolls its stripes once shown, and again after a re-attach. */
    @Test
    public void declaredIndeterminateBarScrollsItsStripes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AProgressbar bar = new AProgressbar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ap_indeterminate, "true").build());
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(bar);
        // Advancing the looper clock lets animation frames posted after attach run before the
        // offset is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A delta of zero means any offset other than exactly zero passes.
        assertNotEquals(0f, bar.scrollOffset, 0f);
        root.removeView(bar);
        // Detaching then re-attaching checks that the animator is started again on a later attach,
        // not only on the first.
        root.addView(bar);
        assertTrue(bar.animator.isStarted());
    }

    /** Setting the progress of a shown bar redraws it. */
    @Test
    public void setProgressRedrawsTheBar() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AProgressbar bar = new AProgressbar(activity);
        activity.setContentView(bar);
        // Running pending work first keeps attach-time redraws out of the check below.
        shadowOf(Looper.getMainLooper()).idle();
        bar.setMax(100);
        // Cleared after setMax, so a redraw caused by setMax cannot make the assertion pass.
        shadowOf(bar).clearWasInvalidated();
        bar.setProgress(40);
        assertTrue(shadowOf(bar).wasInvalidated());
    }
}
