package com.miberen.mapapp.prefs;

import com.miberen.mapapp.PreferenceLayouts;

/**
 * Preference activity for the colors and styles options.
 */
public class NSColorsAndStylesOptionsActivity extends BasePreferenceActivity {

    /**
     * Same pattern as the colors activity; only the layout passed up differs.
     */
    public NSColorsAndStylesOptionsActivity() {
        // Only the layout handed to the base class sets this activity apart from the sibling
        // preference activities.
        super(PreferenceLayouts.preferences_colors_and_styles);
    }
}
