/*
 * Acts as a gate in front of the restore screen and never stays open: it either shows a short
 * pro-feature toast or launches NSRestoreActivity, and finishes itself in both cases.
 */
package com.miberen.mapapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Forwards to {@link NSRestoreActivity} if the pro version is available.
 */
public class RestoreDelegateActivity extends android.support.v7.a.ag implements DialogInterface.OnDismissListener, RestoreListener {

    @Override
    public void onFinished() {
        finish();
    }

    @Override
    public void onClosed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!ProVersionChecker.isPro(this)) {
            Toast.makeText(this, StringRes.dlg_pro_version_feature_title, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The restore screen is started before this activity finishes, so closing it returns
            // to whatever launched this one.
            Intent intent = new Intent(this, NSRestoreActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
