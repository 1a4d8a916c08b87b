package com.miberen.mapapp.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miberen.sovietmaps.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Compose backup and restore screens. */
@RunWith(RobolectricTestRunner.class)
public class JPCBackupScreensTest {

    /** The free edition lacks feature 256: the restore screen says so and closes. */
    @Test
    public void restoreWithoutFullVersionToastsAndFinishes() {
        JPCRestoreActivity activity = Robolectric.buildActivity(JPCRestoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dlg_pro_version_feature_title), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
