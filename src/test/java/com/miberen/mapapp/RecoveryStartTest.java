/*
 * Follows the recovery start chain under Robolectric. The recovery activity starts
 * MapAppStartActivity2 and finishes itself. MapAppStartActivity2, built from that captured intent,
 * then starts the map activity with the recovery_mode extra set to true. Each hand-off is awaited
 * by polling for the next started activity, because a start can arrive only after later looper
 * turns.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.util.RecoveryStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.AppUtils;

/** The recovery start opens the start in recovery mode, which hands it on to the map. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryStartTest {
    /**
     * Idles the main looper and checks the activity's next started intent up to 200 times,
     * sleeping 25 ms between tries, so about 5 s in all. It returns null when nothing starts, and
     * the caller's getComponent call then fails with an exception.
     */
    private static Intent nextScreen(Activity from) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void recoveryStartOpensMapInRecoveryMode() throws Exception {
        // Registers disk stats for the cache root and sets lic.accepted in the default preferences
        // before any screen is built.
        ShadowStatFs.registerStats(AppUtils.getCacheRoot(RuntimeEnvironment.getApplication()), 1000, 1000, 1000);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("lic.accepted", true).commit();
        RecoveryStartActivity recovery = Robolectric.buildActivity(RecoveryStartActivity.class).setup().get();
        Intent start = nextScreen(recovery);
        assertEquals(MapAppStartActivity2.class.getName(), start.getComponent().getClassName());
        assertTrue(recovery.isFinishing());

        // The start screen is built from the exact intent the recovery screen sent, so its extras
        // reach it as they would between real activities.
        Intent map = nextScreen(Robolectric.buildActivity(MapAppStartActivity2.class, start).setup().get());
        assertEquals(SovietMilitaryMapsActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getBooleanExtra("recovery_mode", false));
    }
}
