/*
 * Static helpers over the preference API. setDefaultValues forwards to androidx PreferenceManager;
 * apply, applyChanges and applyEditor each write an editor asynchronously, and commit writes
 * synchronously.
 */
package com.miberen.mapapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Preference defaults and saving.
 */
public final class PrefsUtil {
    private PrefsUtil() {
    }

    /** Writes the defaults of a preference screen's xml into the default preferences. */
    public static void setDefaultValues(Context context, int xmlResId, boolean readAgain) {
        // With readAgain false, PreferenceManager skips the xml once it has already set the
        // defaults.
        PreferenceManager.setDefaultValues(context, xmlResId, readAgain);
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static void applyChanges(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static void commit(SharedPreferences.Editor editor) {
        // commit writes on the calling thread, and its boolean result is not passed on.
        editor.commit();
    }
}
