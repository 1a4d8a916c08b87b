package com.miberen.mapapp.wizard;

import unnamed.ComposeBaseActivity;

/** The screen that adds an online GeoPDF map as a layer; the picked file is imported by UriImportTask. */
public final class JPCAddCustomOnlineGeoPDFLayerActivity extends ComposeBaseActivity {
    /**
     * Always 0.
     */
    public static final int $stable = 0;
}
