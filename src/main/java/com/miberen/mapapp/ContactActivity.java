/*
 * Opens the user's email app with a message to a fixed address whose subject carries the app name
 * and version, then closes itself at once.
 */
package com.miberen.mapapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.miberen.sovietmaps.free.R;

import unnamed.AppUtils;
import unnamed.Defaults2;

/**
 * Activity to contact the developers.
 */
public final class ContactActivity extends Activity {

    /**
     * Joins the version name and version code, e.g. name "2.1" and code 45 give "2.1 (45)".
     */
    public final String buildSubject() {
        String appVersion = AppUtils.getVersionName(this);
        int appVersionNumber = AppUtils.getVersionCode(this);
        StringBuilder sb = new StringBuilder(appVersion);
        sb.append(" (").append(appVersionNumber).append(")");
        return sb.toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent it = new Intent(Intent.ACTION_SENDTO);
            String email = "android@mapvendor.example";
            StringBuilder emailUri = new StringBuilder("mailto:").append(email).append("?subject=");
            StringBuilder sb = new StringBuilder(getString(R.string.app_name)).append(" ");
            sb.append(buildSubject());

            emailUri.append(sb.toString());

            it.setData(Uri.parse(emailUri.toString()));
            startActivity(it);
        } catch (Exception e) {
            // Any failure, such as no app able to handle the mailto intent, is shown to the user
            // as a short toast.
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            int i = Defaults2.logLevel;
        } finally {
            // Runs on success and failure alike, so this activity never stays on screen.
            finish();
        }
    }
}
