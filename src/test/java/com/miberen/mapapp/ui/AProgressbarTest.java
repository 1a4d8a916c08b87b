package com.miberen.mapapp.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AProgressbarTest {
    /** Setting the progress of a shown bar redraws it. */
    @Test
    public void setProgressRedrawsTheBar() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AProgressbar bar = new AProgressbar(activity);
        activity.setContentView(bar);
        shadowOf(Looper.getMainLooper()).idle();
        bar.setMax(100);
        shadowOf(bar).clearWasInvalidated();
        bar.setProgress(40);
        assertTrue(shadowOf(bar).wasInvalidated());
    }
}
