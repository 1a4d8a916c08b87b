package com.miberen.mapapp.wizard;

import androidx.fragment.app.FragmentActivity;

/**
 * The screen that imports geo data (its features are listed by MultiViewAdapter). Only its type
 * is used so far; the import itself belongs to the import part.
 */
public class ImportGeoDataActivity extends FragmentActivity {
    /** The extensions of the GPS data files it imports (the file browser's filter). */
    public static final String GPS_EXTENSIONS = "gpx,kml,kmz";
}
