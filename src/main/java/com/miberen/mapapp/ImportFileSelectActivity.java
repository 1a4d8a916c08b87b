/*
 * Lets the user pick an import file and hands it to ImportActivity. onCreate makes sure a cache
 * root exists, then starts a file browser restricted to the import extensions. It opens the
 * browser in the last used import folder, or the parent of external storage. When a file comes
 * back, its folder is remembered in this activity's private preferences, ImportActivity is started
 * with the file's Uri, and this activity finishes.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.miberen.mapapp.util.FileBrowseActivity;
import com.miberen.mapapp.util.FileExtensionUtils;

import java.io.File;

/**
 * Activity to select a file as import.
 */
public final class ImportFileSelectActivity extends AppCompatActivity {

    /**
     * The companion's private constructor allows only this one instance; it carries no members.
     */
    public static final ImportCompanion companion = new ImportCompanion();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored and leave this activity open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Matches the request code used by startActivityForResult in onCreate.
            case 123:
                if (data != null) {
                    Uri path = data.getData();
                    SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
                    // Only the path part of the Uri is used to find the parent folder; for
                    // /sdcard/maps/a.x it stores /sdcard/maps.
                    File f = new File(path.getPath());
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("last_import_dir", f.getParent());
                    edit.apply();

                    Intent i = new Intent(this, ImportActivity.class);
                    i.setData(path);
                    startActivity(i);

                    // Finishing removes the picker step, so going back from the import screen
                    // skips it.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!CacheRootUtils.companion.hasCacheRoot(this)) {
            CacheRootUtils.companion.createCacheRoot(this);
        }

        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        File extSDCard = Environment.getExternalStorageDirectory();
        // getPreferences is private to this activity, so the saved folder is shared only with
        // onActivityResult.
        String dir = prefs.getString("last_import_dir", extSDCard.getParent());

        Intent i = new Intent(this, FileBrowseActivity.class);
        i.setAction("de.miberen.tilemapview.util.PICK_FILE");
        i.putExtra("de.miberen.tilemapview.util.FILEEXT_ARRAY", ImportActivity.Companion.getImportExtensions());
        i.putExtra("start.dir", dir);
        i.putExtra("de.miberen.tilemapview.util.HINTTEXT", FileExtensionUtils.INSTANCE.getHintText(ImportActivity.Companion.getImportExtensions()));

        // The browser is started only on first creation; after recreation the pending result still
        // returns to onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(i, 123);
        }
    }

    public static final class ImportCompanion {

        private ImportCompanion() {
        }
    }
}
