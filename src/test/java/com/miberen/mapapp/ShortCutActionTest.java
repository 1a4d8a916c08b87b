/*
 * Robolectric test that drives the shortcut delegate activity with launcher action strings and
 * checks the result through a binder to the tracking service. The test binds the service before
 * any shortcut runs, and the connection callback stores the binder in a field that the later
 * assertions read. Each shortcut run builds the activity and drains the main looper, then returns
 * the activity so the test can check that it is finishing.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import run.BoundServices;
import unnamed.TripServiceBinder;

/** The launcher shortcut hands its action to the tracking service without a screen of its own. */
@RunWith(RobolectricTestRunner.class)
public class ShortCutActionTest {
    private TripServiceBinder binder;

    /**
     * Builds the delegate for an intent that carries the shortcut's action, then idles the main
     * looper so that work the activity posted, including pending service connections, has run
     * before the caller asserts.
     */
    private ShortCutActionDelegateActivity runShortcut(String action) {
        ShortCutActionDelegateActivity activity = Robolectric.buildActivity(ShortCutActionDelegateActivity.class,
                new Intent(action).setClass(RuntimeEnvironment.getApplication(), ShortCutActionDelegateActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The start shortcut starts a recording; an action the service doesn't take from a shortcut (stop) leaves it running. */
    @Test
    public void startShortcutStartsRecording() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BoundServices.register(app);
        // Robolectric delivers onServiceConnected through the main looper, so binder is set only
        // when the first runShortcut idles it. The bind call must therefore come before that run.
        app.bindService(new Intent(app, TrackingService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = (TripServiceBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);

        assertTrue(runShortcut("com.miberen.mapapp.ts_start_trackrecord").isFinishing());
        assertTrue(binder.owner.hasFlag(2));

        // The not-supported toast and the unchanged flag together show that the stop shortcut was
        // refused and the recording stayed as it was.
        assertTrue(runShortcut("com.miberen.mapapp.ts_stop_trackrecord").isFinishing());
        assertEquals(app.getString(R.string.shortcut_action_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(binder.owner.hasFlag(2));
    }
}
