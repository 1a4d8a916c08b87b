/*
 * Exposes the app's on and off buttonless check drawables as plain constants for the shared
 * widgets.
 */
package com.miberen.ui;

import com.miberen.mapapp.R;

/**
 * Drawables of the shared widgets.
 */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int btn_check_buttonless_on = R.drawable.btn_check_buttonless_on;
    public static final int btn_check_buttonless_off = R.drawable.btn_check_buttonless_off;
}
