package com.miberen.ui.util;

import android.content.SharedPreferences;

/**
 * Helpers for preference editors.
 */
public final class PreferenceEditorUtils {

    private PreferenceEditorUtils() {
    }

    /**
     * Writes the editor's changes in the background.
     */
    public static void save(SharedPreferences.Editor editor) {
        // apply returns before the write reaches disk and reports no failure to the caller.
        editor.apply();
    }
}
