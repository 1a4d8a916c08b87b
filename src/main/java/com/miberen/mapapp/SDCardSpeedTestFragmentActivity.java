/*
 * Writes a test file into the given folder, syncs it, deletes it and shows either the write rate
 * or the error message.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Measures how fast the folder given as file Uri in "pUri" takes a 4 MiB file.
 */
public class SDCardSpeedTestFragmentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        setContentView(tv);
        Uri uri = getIntent().getParcelableExtra("pUri");
        File file = new File(uri.getPath(), ".speedtest");
        // 64 writes of 64 KiB give 4 MiB.
        byte[] block = new byte[64 * 1024];
        long start = System.nanoTime();
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < 64; i++) {
                out.write(block);
            }
            // The sync makes the time include flushing the data to storage.
            out.getFD().sync();
            // The floor avoids dividing by zero; 2 seconds show as "2.0 MiB/s", with the default
            // locale's decimal separator.
            double secs = Math.max(1e-9, (System.nanoTime() - start) / 1e9);
            tv.setText(String.format("%.1f MiB/s", 4 / secs));
        } catch (IOException e) {
            tv.setText(e.getLocalizedMessage());
        } finally {
            // The test file is deleted whether or not the writes succeed.
            file.delete();
        }
    }
}
