package com.miberen.mapapp.wizard;

import androidx.appcompat.app.AppCompatActivity;

/** The screen that imports the shapes of a picked file (the context the file is read in). */
public class ImportShapesActivity extends AppCompatActivity {
}
