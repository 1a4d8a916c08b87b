package com.miberen.mapapp.prefs;

public class V11UnitsAndFormatsActivity extends ConfigurablePreferenceActivity {

    public V11UnitsAndFormatsActivity() {
        // A default-constructed config with no arguments.
        super(new PreferenceConfig());
    }
}
