/*
 * Looks up localized strings in the com.miberen.mapapp.CM resource bundle through the single
 * INSTANCE. It falls back to the key itself when the bundle failed to load or lacks the key.
 */
package com.miberen.mapapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import unnamed.Defaults2;

public final class CM {

    private static ResourceBundle res;

    static {
        // The bundle loads once at class initialization; a failure is swallowed and res stays
        // null.
        try {
            res = ResourceBundle.getBundle("com.miberen.mapapp.CM");
        } catch (Exception e) {
            int tag = Defaults2.logLevel;
        }
    }

    private CM() {
    }

    @NonNull
    public final String getString(@Nullable String key) {
        // A null key yields an empty string.
        if (key == null) {
            return "";
        } else {
            try {
                ResourceBundle bundle = res;
                if (bundle != null) {
                    String value = bundle.getString(key);
                    if (value != null) {
                        return value;
                    }
                }
            } catch (MissingResourceException e) {
            }

            return key;
        }
    }

    @NonNull
    public final String getString$tilemapview(@NonNull String key, @NonNull Object[] params) {
        // MessageFormat fills the looked-up pattern; for example "{0} tiles" with 5 gives "5
        // tiles".
        String formatted = MessageFormat.format(this.getString(key), Arrays.copyOf(params, params.length));
        return formatted;
    }

    public static final String SUBSCRIPTION_PERIOD_PREFIX = "subsprd_";
    public static final String SUBSCRIPTION_FOR_PERIOD_PREFIX = "subsprd_for_";
    public static final String SUBSCRIPTION_PER_PERIOD_PREFIX = "subsprd_per_";

    public static final CM INSTANCE;

    static {
        INSTANCE = new CM();
    }
}
