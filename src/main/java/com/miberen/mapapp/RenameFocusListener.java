package com.miberen.mapapp;

import android.view.View;
import android.widget.EditText;

/**
 * The rename field selects its whole text when it takes the focus, so typing replaces the name.
 */
class RenameFocusListener implements View.OnFocusChangeListener {
    private final NSP2PRoutePointListActivity activity;

    RenameFocusListener(NSP2PRoutePointListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only on gaining focus; the cast holds only while this listener is set on an EditText.
        if (hasFocus) {
            ((EditText) v).selectAll();
        }
    }
}
