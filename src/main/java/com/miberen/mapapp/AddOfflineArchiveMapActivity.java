package com.miberen.mapapp;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import unnamed.MapArchive;

/** The screen that adds an offline map archive as a layer: the archive and its file. */
public class AddOfflineArchiveMapActivity extends AppCompatActivity {
    public MapArchive archive;
    /**
     * The file on disk that holds archive.
     */
    public File archiveFile;
}
