/*
 * Opens the app-store page of the paid edition and closes itself straight away. It picks a link
 * prefix from the current store type and appends the package name with ".free" cut off, then
 * launches a VIEW intent. Any failure is shown as a short toast.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import unnamed.Defaults2;
import unnamed.ErrorMessages;
import unnamed.StoreType;
import unnamed.StringUtils;
import unnamed.ViewModelScopes;

public final class GoProActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            StoreType currentStore = ViewModelScopes.currentStore;
            String str;
            // The AMAZON store type gets its web link with a "p" parameter; every other store type
            // uses the market scheme.
            switch (currentStore) {
                case AMAZON:
                    str = "https://www.amazon.com/gp/mas/dl/android?p=";
                    break;
                default:
                    str = "market://details?id=";
                    break;
            }

            String packageName = getApplicationContext().getPackageName();
            // the paid edition's package is the free one without the ".free" suffix
            int freeSuffixIndex = StringUtils.indexOf(packageName, ".free", 6);
            // When the suffix is found, everything from it onward is dropped; a name without it is
            // used unchanged.
            if (freeSuffixIndex != -1) {
                packageName = packageName.substring(0, freeSuffixIndex);
            }
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str + packageName)));
        } catch (Exception e10) {
            int logTag = Defaults2.logLevel;
            Toast.makeText(this, ErrorMessages.describe("", e10), Toast.LENGTH_SHORT).show();
        }
        // Runs after both the success path and the catch, so this screen never stays open.
        finish();
    }
}
