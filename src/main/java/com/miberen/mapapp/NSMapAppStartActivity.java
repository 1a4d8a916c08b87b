/*
 * Startup screen that prepares settings, storage permission and the tile cache, then hands off to
 * the main activity. onCreate fills preference defaults and applies any chosen language. On a
 * fresh launch it either shows the license dialog, until "lic.accepted" is stored, or checks
 * storage permission and runs CacheRootTask. Permission results, dialog callbacks and license
 * acceptance all lead into the same steps: pick a cache root, run the cache setup, then react to
 * its result code in onCacheCheckResult. Permission request codes 16 (after license) and 17
 * (normal start) and dialog action codes 1, 2, 3 and 5 decide whether the screen exits or
 * continues.
 */
package com.miberen.mapapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miberen.mapapp.dlg.DialogNeutralListener;
import com.miberen.mapapp.dlg.DialogResultListener;
import com.miberen.mapapp.dlg.FolderPickerDialog;
import com.miberen.mapapp.dlg.MessageDialog;
import com.miberen.mapapp.dlg.OptionDialog;
import com.miberen.mapapp.util.PrefsUtil;
import com.miberen.mapapp.util.StorageUtil;

import java.io.File;
import java.util.Locale;

public class NSMapAppStartActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        DialogResultListener, DialogNeutralListener, StartupCallbacks {

    ProgressBar progressBar;

    TextView progressText;

    /**
     * True when the license had not been accepted at launch; startMainActivity reads it to add the
     * first-start extra. It is set only when there is no saved state, so after a recreation it
     * keeps its default false.
     */
    private boolean firstStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With readAgain false, the platform call skips this layout once its defaults have been
        // applied, so values the user changed are kept. The PrefsUtil calls take the same flag for
        // the other layouts. All of these run before the preference reads below.
        PreferenceManager.setDefaultValues(this, PreferenceLayouts.preferences, false);
        PrefsUtil.setDefaultValues(this, PreferenceLayouts.preferences_common, false);
        PrefsUtil.setDefaultValues(this, PreferenceLayouts.preferences_data_fields, false);
        PrefsUtil.setDefaultValues(this, PreferenceLayouts.preferences_locate_me, false);
        PrefsUtil.setDefaultValues(this, PreferenceLayouts.preferences_map, false);
        PrefsUtil.setDefaultValues(this, PreferenceLayouts.preferences_units_and_formats, false);
        DefaultsHelper.get(this).setup(this, getPrefs(), false);

        SharedPreferences prefs = getPrefs();

        Configuration config = getBaseContext().getResources().getConfiguration();
        // Holds a language code or "default". The locale is only replaced when it differs from the
        // current one; for example, a stored "de" on an "en" device sets Locale("de") as the
        // process default and on the base context configuration.
        String lang = prefs.getString("cb_custom_locale", null);
        if (lang != null && !"default".equals(lang) && !config.locale.getLanguage().equals(lang)) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // Runs after the locale update so the layout inflates with strings in the chosen language.
        setContentView(ResLayout.ns_map_app_start);

        progressBar = (ProgressBar) findViewById(ResId.progress_bar);
        progressBar.setMax(9);
        progressText = (TextView) findViewById(ResId.tv_progress);

        // Only a fresh creation starts the license or setup flow, so a recreation such as a
        // rotation does not show the dialog or start the task a second time.
        if (savedInstanceState == null) {
            firstStart = !prefs.getBoolean("lic.accepted", false);
            if (firstStart) {
                final LicenseDialog licDlg = new LicenseDialog();
                DialogUtil.show(NSMapAppStartActivity.this, licDlg);
            } else {
                // Returns true only when permission is already held; otherwise setup resumes from
                // onRequestPermissionsResult with code 17.
                if (requestStoragePermission(17)) {
                    startCacheSetup();
                }
            }
        }
    }

    /**
     * Returns true only if write permission is already granted. Otherwise it starts an
     * asynchronous flow and returns false: either a rationale dialog or the system request. The
     * caller must then wait for onRequestPermissionsResult, or for onDialogResult via the
     * rationale dialog, which carry the same requestCode.
     */
    private boolean requestStoragePermission(int requestCode) {
        // Check if we have write permission
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            /*
             * Permission is not granted
             *
             * Should we show an explanation?
             */
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                final MessageDialog md = DialogUtil.createMessageDialog(null,
                        getString(ResString.permission_ext_storage_note));
                // The request code travels as the dialog's "action", so onDialogResult cases 16
                // and 17 can re-issue the request with the same code.
                md.getArguments().putInt("action", requestCode);
                DialogUtil.show(this, md);

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
            }

            return false;
        }

        return true;
    }

    /**
     * 16 means from lic. accept
     * 17 means from permission check
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, as from a cancelled request, counts as a denial and closes the
        // start screen.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
            return;
        }

        switch (requestCode) {
            // Code 16 comes from license acceptance, where no cache root has been chosen yet, so
            // the picker is shown; 17 goes straight to setup.
            case 16:
                showCacheRootDialog();
                break;
            case 17:
                startCacheSetup();
                break;
            default:
                break;
        }
    }

    private void startCacheSetup() {
        // Storage is marked busy for the length of the background task; onCacheCheckResult clears
        // the mark again.
        StorageUtil.setBusy(this, true);
        final CacheRootTask task = new CacheRootTask(this);
        task.execute();
    }

    /**
     * Forwards a cache-setup result to onCacheCheckResult.
     */
    static void access$2800(NSMapAppStartActivity activity, Integer result) {
        activity.onCacheCheckResult(result);
    }

    /**
     * Handles the result of the cache setup: 0 starts the main activity, the flags 2 and 1
     * show the matching storage warning.
     */
    @SuppressLint("NewApi")
    private void onCacheCheckResult(Integer result) {
        // If FlagUtil reports both flags, the 2 check comes first, so only the space warning
        // appears. A nonzero result with neither flag shows nothing and leaves the screen open.
        boolean handled = true;
        StorageUtil.setBusy(this, false);
        if (result.intValue() == 0) {
            startMainActivity();
        } else if (FlagUtil.isSet(result, 2)) {
            final MessageDialog md = new MessageDialog();
            final Bundle args = new Bundle();
            args.putString("title", getString(ResString.dlg_wrn_sdcard_space_title));
            args.putString("msg", getString(ResString.dlg_wrn_sdcard_space_msg));
            args.putString("bt.pos.txt", getString(ResString.exit));
            args.putString("bt.neg.txt", getString(ResString.continue_anyway));
            // Action 1 routes the buttons back to onDialogResult case 1, which exits, or to
            // onRetryResult case 1, which starts the main activity.
            args.putInt("action", 1);
            md.setArguments(args);
            DialogUtil.show(this, md);
        } else if (FlagUtil.isSet(result, 1)) {
            // On KitKat and later, with an alternative cache root available, an option dialog with
            // action 3 is offered. Otherwise handled stays false and the plain warning with action
            // 2 is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && AppServices.getAlternativeCacheRoot(this) != null) {
                final OptionDialog optDlg = new OptionDialog();
                final Bundle args = new Bundle();
                args.putInt("action", 3);
                args.putString("bt.neg.txt", getString(ResString.continue_anyway));
                optDlg.setArguments(args);
                optDlg.show(getFragmentManager(), "dialog");
            } else {
                handled = false;
            }
            if (!handled) {
                final MessageDialog md = new MessageDialog();
                final Bundle args = new Bundle();
                args.putString("title", getString(ResString.dlg_wrn_sdcard_title));
                args.putString("msg", getString(ResString.dlg_wrn_sdcard_msg));
                args.putString("bt.pos.txt", getString(ResString.exit));
                args.putString("bt.neg.txt", getString(ResString.continue_anyway));
                args.putInt("action", 2);
                md.setArguments(args);
                DialogUtil.show(this, md);
            }
        }
    }

    @Override
    public void onCacheRootPicked(File newRoot) {
        // Stores the absolute path and marks it as chosen from the list, then reruns cache setup
        // so the new root is checked.
        SharedPreferences.Editor e = getPrefs().edit();
        e.putString("sdcard.cache.root", newRoot.getAbsolutePath());
        e.putBoolean("cache_selected_from_list", true);
        PrefsUtil.applyChanges(e);
        startCacheSetup();
    }

    /**
     * Starts the main activity of the app and closes this one.
     */
    private void startMainActivity() {
        // The target class comes from the app config. finish afterwards removes this screen, so
        // Back does not return to it.
        final Intent i = new Intent(this, AppServices.getAppConfig(this).getStartActivityClass());
        if (firstStart) {
            i.putExtra("frst.strt", true);
        }
        startActivity(i);
        finish();
    }

    /**
     * Shortcut method to avoid always getting the preferences via context.
     */
    final SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    @SuppressLint("NewApi")
    private void showCacheRootDialog() {
        final FolderPickerDialog fgDlg = new FolderPickerDialog();
        final Bundle args = new Bundle();
        args.putString("title", getString(ResString.select_cache_root));
        args.putString("non.appdirname", "miberen");
        fgDlg.setArguments(args);
        fgDlg.show(getFragmentManager(), "dialog");
    }

    @Override
    public void onDialogResult(int requestCode, Intent data) {
        // Codes 1, 2 and 5 exit and 3 continues to the main activity. Codes 16 and 17 come from
        // the rationale dialog and re-issue the permission request, so the answer arrives in
        // onRequestPermissionsResult with the same code.
        switch (requestCode) {
            case 1:
            case 2:
            case 5:
                finish();
                break;
            case 3:
                startMainActivity();
                break;
            case 16:
            case 17:
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDialogExit(int actionReqCode) {
        // Only action 5 closes the screen when its dialog is exited; other codes are ignored.
        switch (actionReqCode) {
            case 5:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRetryResult(int actionReqCode, Intent data) {
        // These codes belong to the storage warnings; this callback continues to the main activity
        // despite the warning.
        switch (actionReqCode) {
            case 1:
            case 2:
            case 3:
            case 5:
                startMainActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDialogNeutral(int actionReqCode) {
    }

    @Override
    public void onLicenseAccepted() {
        // Acceptance is stored first so the next launch skips the license. Android M and later
        // need the runtime permission under code 16. KitKat to Lollipop grant it at install, so
        // the picker opens directly. Older versions skip the picker and go straight to setup.
        final SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("lic.accepted", true);
        PrefsUtil.applyChanges(e);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requestStoragePermission(16)) {
                showCacheRootDialog();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showCacheRootDialog();
        } else {
            startCacheSetup();
        }
    }

    @Override
    public void onExitRequested() {
        // Leaving the license dialog closes the start screen.
        finish();
    }
}
