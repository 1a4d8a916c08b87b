// Stand-in for the WMTS layer wizard, which the first commit names (the add-map dialog's WMTS
// button, feature 131072) but does not hold: a wizard would outgrow its one caller, so this is an
// empty screen under its title that lets the button open something.
package com.miberen.mapapp.wizard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class JPCAddWMTSLayerWizardActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Add WMTS Layer");
    }
}
