/*
 * Application entry point that sets the process-wide night mode from the "app_theme" preference
 * and keeps it in sync through a preference-change listener. It also registers one receiver for
 * the ADOWNLOAD_COMPLETE and ADOWNLOAD_FAILED actions through CacheDirs.getInstance. The theme
 * mapping is the same one the start activity uses. onTerminate drops the settings and data store
 * held by the app specifics object.
 */
package com.miberen.mapapp;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import java.util.Iterator;

import unnamed.AppUtils;
import unnamed.CacheDirs;
import unnamed.Checks;
import unnamed.MultiplexReceiver;
import unnamed.NightModeHelper;
import unnamed.Settings;
import unnamed.UnreachableCode;

public class MapApplication extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public final void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        applicationContext.getClass();
        // Without resource support the app is forced to day mode; on API 35 and higher it follows
        // the system, as the start activity and the change listener do.
        if (applicationContext.getResources().getBoolean(R.bool.supportDayNightMode)) {
            // When day/night support is off, this block is skipped, so the preference is never
            // read and later theme changes are not tracked.
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            defaultSharedPreferences.getClass();
            if (Build.VERSION.SDK_INT >= 35) {
                NightModeHelper.setDefaultNightMode(-1);
            } else {
                String theme = defaultSharedPreferences.getString("app_theme", "follow_system");
                if (theme == null) {
                    theme = "follow_system";
                }
                if (theme.equals("day")) {
                    NightModeHelper.setDefaultNightMode(1);
                } else if (theme.equals("night")) {
                    NightModeHelper.setDefaultNightMode(2);
                } else {
                    NightModeHelper.setDefaultNightMode(-1);
                }
            }
            // SharedPreferences keeps change listeners only weakly, so registering the Application
            // itself keeps this listener alive for the whole process.
            defaultSharedPreferences.registerOnSharedPreferenceChangeListener(this);
        } else {
            NightModeHelper.setDefaultNightMode(1);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ADOWNLOAD_COMPLETE");
        intentFilter.addAction("ADOWNLOAD_FAILED");
        CacheDirs.getInstance(this).registerReceiver(new MultiplexReceiver(this, (byte) 6), intentFilter);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to other keys, or calls without a preferences object, leave the night mode
        // untouched.
        if (!Checks.areEqual(key, "app_theme") || sharedPreferences == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 35) {
            NightModeHelper.setDefaultNightMode(-1);
            return;
        }
        // A missing or null value falls back to "follow_system". "day" maps to mode 1, "night" to
        // mode 2, and any other string, such as a mistyped value, maps to -1.
        String theme = sharedPreferences.getString("app_theme", "follow_system");
        if (theme == null) {
            theme = "follow_system";
        }
        if (theme.equals("day")) {
            NightModeHelper.setDefaultNightMode(1);
        } else if (theme.equals("night")) {
            NightModeHelper.setDefaultNightMode(2);
        } else {
            NightModeHelper.setDefaultNightMode(-1);
        }
    }

    @Override
    public final void onTerminate() {
        // Drops the cached settings and data store on termination. A settings registry that
        // still has entries throws instead of being cleared.
        SMMBaseAppSpecifics specifics = AppUtils.getSpecifics(getApplicationContext());
        Settings settings = specifics.settings;
        if (settings != null) {
            Iterator iterator = settings.entries.iterator();
            iterator.getClass();
            // the registry is expected to be empty here
            if (iterator.hasNext()) {
                throw UnreachableCode.unexpectedElement(iterator);
            }
            specifics.settings = null;
        }
        if (specifics.dataStore != null) {
            specifics.dataStore = null;
        }
        // Android calls onTerminate only in emulated process environments, never on a production
        // device, so this cleanup does not run in normal use.
        super.onTerminate();
    }
}
