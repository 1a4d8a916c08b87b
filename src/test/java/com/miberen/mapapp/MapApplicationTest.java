/*
 * Tests the application object: night mode taken from the app_theme preference when the platform
 * level is lowered to 34, and its handling of local download broadcasts, where only a completed
 * mapsforge download of an existing file starts the screen that adds a local rendered map.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MapApplicationTest {

    @Test
    public void nightModeFollowsTheSystemFromApi35AndAppThemeBelow() {
        MapApplication app = (MapApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Before any override the default is to follow the system at the test's real platform
        // level.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is changed by reflection and restored in finally so later tests see the real
        // value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        try {
            prefs.edit().putString("app_theme", "night").commit();
            // onCreate runs again under the lowered level; the later preference writes change the
            // mode with no further onCreate, so the application must be listening for app_theme
            // changes.
            app.onCreate();
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            prefs.edit().putString("app_theme", "day").commit();
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
            prefs.edit().putString("app_theme", "follow_system").commit();
            assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void completedMapsforgeDownloadOpensAsLocalMapOtherBroadcastsIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        File map = File.createTempFile("area", ".map");
        // Three broadcasts must start nothing: a failed download, a completed download of another
        // content type, and a completed mapsforge download whose file does not exist.
        // sendBroadcastSync delivers before returning, so the check right after sees every effect.
        broadcasts.sendBroadcastSync(download("ADOWNLOAD_FAILED", "mapsforge", map));
        broadcasts.sendBroadcastSync(download("ADOWNLOAD_COMPLETE", "tiles", map));
        broadcasts.sendBroadcastSync(download("ADOWNLOAD_COMPLETE", "mapsforge", new File(map + ".gone")));
        assertNull(shadowOf(app).getNextStartedActivity());

        broadcasts.sendBroadcastSync(download("ADOWNLOAD_COMPLETE", "mapsforge", map));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AddLocalRenderedMapActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(map.getAbsolutePath(), started.getStringExtra("fpath"));
        assertEquals("com.miberen.mapapp.mapsforge.MapsforgeTileCacheInfo", started.getStringExtra("tc_classname"));
        // Starting from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK, and it must be the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }

    /**
     * Builds the broadcast as a download reports it: action, content type id, and the file as a
     * file URI string.
     */
    private static Intent download(String action, String contentType, File file) {
        return new Intent(action).putExtra("contentTypeId", contentType)
                .putExtra("uriString", Uri.fromFile(file).toString());
    }
}
