/*
 * Runs the startup screen: it applies preference defaults and a custom locale, then shows the
 * license until it is accepted. It may then ask for a cache root, and finally runs InitTask in the
 * background. InitTask initialises the app specifics, checks the cache root, stores the first map
 * scale, starts tracking and runs the specifics' startup tasks, reporting progress steps to the
 * bar. Its result bitmask goes to checkStorage, which either launches the main activity or shows a
 * storage dialog. The dialog callbacks then continue, pick a new cache root or exit.
 */
package com.miberen.mapapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.dlg.CacheRootSelectDialogFragment;
import com.miberen.mapapp.dlg.ConfirmDialogFragment;
import com.miberen.mapapp.dlg.SelectStorageDialogFragment;
import com.miberen.mapapp.util.AppUtils;
import com.miberen.mapapp.util.ErrorLogger;
import com.miberen.mapapp.util.FileDeleter;
import com.miberen.mapapp.util.KeepScreenOn;
import com.miberen.mapapp.util.PreferenceUtils;

import java.io.File;

public class MapAppStartActivity extends FragmentActivity
        implements
        ConfirmDialogFragment.ConfirmDialogListener,
        LicenseListener, CacheRootSelectDialogFragment.CacheRootSelectListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    public static final StartCompanion companion = new StartCompanion();

    /**
     * Passed on as the "frst.strt" extra so the main activity can tell the license was just shown.
     */
    private boolean showLicense;

    private ProgressBar progressBar;

    private TextView statusText;

    /**
     * Do the initial setups:
     * <ul>
     * <li><b>Load the initial 'tiles layer id'.</b></li>
     * <li><b>Check the SD card space:</b> If only a few space is left, show a warning before.</li>
     * <li><b>Switch to main activity:</b> After the other tasks had run.</li>
     * </ul>
     */
    private class InitTask extends AsyncTask<Void, Integer, Integer> {

        /**
         * The application context is held rather than the activity, since the task runs on beyond
         * the activity's own calls.
         */
        private final Context appContext;

        private final MapAppSpecifics specifics;

        private final int resultFlags = 0;

        private long layerId;

        private void prepare() {
        }

        public InitTask() {
            appContext = getApplicationContext();
            specifics = MapAppSpecificsHolder.getMapAppSpecifics(appContext);
        }

        /**
         * Returns a bitmask for checkStorage: 1 when the cache root is not writable, 2 when its
         * free space is low. Any exception is logged and the flags collected so far are still
         * returned, so a failure after the checks can still lead to the main activity.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            int flags = resultFlags;

            try {
                // Each publishProgress value moves the bar, whose maximum is 10; onProgressUpdate
                // also changes the status text for some values.
                publishProgress(1);
                specifics.init();

                publishProgress(3);
                prepare();

                /*
                 * Check SDcard status
                 */
                File f = CacheRootUtils.getCacheRoot(appContext);
                if (!FileDeleter.INSTANCE.isWritable(f)) {
                    flags |= 1;
                    // Returns at once, so an unwritable root yields exactly 1 and none of the
                    // remaining setup in this method runs.
                    return flags;
                }
                if (f != null && f.exists()) {
                    // Flags low space when FileDeleter reports less than 1048576 for the root;
                    // setup still continues.
                    if (FileDeleter.INSTANCE.getFreeSpace(f) < 1048576) {
                        flags |= 2;
                    }
                }

                // intialize map-scale value
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // The "bs.inited" marker makes this run once per install, so a scale the user
                    // later changes is not overwritten.
                    if (!getPrefs().getBoolean("bs.inited", false)) {
                        Display d = getWindowManager().getDefaultDisplay();
                        DisplayMetrics outMetrics = new DisplayMetrics();
                        d.getMetrics(outMetrics);

                        float density = outMetrics.density;
                        // The screen density goes through CacheRootUtils.round with 2 before it is
                        // saved as the default "map.scale".
                        float scale = CacheRootUtils.companion.round(density, 2);
                        SharedPreferences.Editor e = getPrefs().edit();
                        e.putFloat("map.scale", scale);
                        e.putBoolean("bs.inited", true);
                        e.apply();
                    }
                }

                publishProgress(4);

                layerId = getPrefs().getLong("map.layer.id", -1);
                // Clamps the stored layer id to at least 0, so the missing-preference default -1
                // becomes 0.
                layerId = Math.max(0, layerId);

                StartupHelper.INSTANCE.init(appContext);

                publishProgress(5);
                specifics.onStart(appContext);

                publishProgress(7);
                Intent trackingService = new Intent(MapAppStartActivity.this, TrackingService.class);
                startService(trackingService);

                // run the start-up tasks of the app specifics
                StartupTask[] syncTasks = specifics.getStartupTasks(MapAppStartActivity.this);
                if (syncTasks != null && syncTasks.length > 0) {
                    // Each startup task gets the application context and the cache root checked
                    // above.
                    for (final StartupTask task : syncTasks) {
                        task.run(appContext, f);
                    }
                }

                publishProgress(9);
            } catch (Exception e) {
                ErrorLogger.logError(e, null);
            }

            return flags;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            int value = values[0];
            progressBar.setProgress(value);
            switch (value) {
                case 2:
                case 3:
                    statusText.setText(getString(StringRes.loading_please_wait));
                    break;
                case 6:
                    statusText.setText("Checking for new messages...");
                    break;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Skips the result when AppUtils reports the activity is no longer alive, so no dialog
            // or navigation is started from a gone screen.
            if (!AppUtils.INSTANCE.isActivityAlive(MapAppStartActivity.this)) return;

            checkStorage(result);
        }

    }

    private SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    private void showCacheRootDialog() {
        CacheRootSelectDialogFragment f = new CacheRootSelectDialogFragment();
        f.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogWithTitle);
        f.show(getSupportFragmentManager(), "dlg.cache_root");
    }

    private void openCacheRootSelection() {
        Intent i = new Intent(this, CacheRootSelectionActivity.class);
        startActivity(i);

        finish();
    }

    /**
     * The screen is kept on while the task runs; checkStorage turns this off again when the result
     * arrives.
     */
    private void startInitTask() {
        KeepScreenOn.INSTANCE.set(this, true);
        new InitTask().execute();
    }

    private void launchMainActivity() {
        MapAppSpecifics specifics = MapAppSpecificsHolder.getMapAppSpecifics(this);
        Intent i = new Intent(this, specifics.getMainActivityClass());
        if (showLicense) {
            i.putExtra("frst.strt", true);
        }

        Intent data = getIntent();
        String action = data.getAction();
        // A launch action is forwarded only if it is one of the supported shortcut actions, under
        // the "as_action" extra.
        if (action != null && ShortcutActions.companion.getSupportedActions().contains(action)) {
            i.putExtra("as_action", action);
        }

        startActivity(i);

        // Finishing keeps the start screen out of the back stack.
        finish();
    }

    /**
     * Check for possible problems, e.g. warnings for the user.
     *
     * @param result the 'problems' code as bitmask.
     */
    @SuppressLint("NewApi")
    private void checkStorage(int result) {
        KeepScreenOn.INSTANCE.set(this, false);

        // Result 0 means no problem was found. The low-space check comes first, and since
        // doInBackground returns early when the root is unwritable, the result is 0, 1 or 2.
        if (result == 0) {
            launchMainActivity();
        } else if (FlagUtils.INSTANCE.hasFlag(result, 2)) {
            ConfirmDialogFragment f = new ConfirmDialogFragment();
            Bundle extras = new Bundle();
            extras.putString("title", getString(StringRes.dlg_wrn_sdcard_space_title));
            extras.putString("msg", getString(StringRes.dlg_wrn_sdcard_space_msg));
            extras.putString("bt.pos.txt", getString(StringRes.exit));
            extras.putString("bt.neg.txt", getString(StringRes.continue_anyway));
            // Action 1 marks the low-space warning; onDialogAction exits on it and onDialogOk
            // continues to the main activity.
            extras.putInt("action", 1);
            f.setArguments(extras);

            Ads.INSTANCE.showDialog(getSupportFragmentManager(), f, true, null);
        } else if (FlagUtils.INSTANCE.hasFlag(result, 1)) {
            boolean gotoDialogShown = false;
            // On KitKat and later, with a secondary storage root available, the user is offered a
            // storage choice (action 3) instead of the generic warning.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (CacheRootUtils.companion.getSecondaryStorageRoot((Context) this) != null) {
                    Fragment dialog = new SelectStorageDialogFragment();
                    Bundle b = new Bundle();
                    b.putInt("action", 3);
                    b.putString("bt.neg.txt", getString(StringRes.continue_anyway));
                    b.putString("bt.pos.txt", getString(StringRes.set));
                    dialog.setArguments(b);
                    // commitAllowingStateLoss avoids the IllegalStateException that commit throws
                    // if the result arrives after the activity state was saved.
                    getSupportFragmentManager().beginTransaction()
                            .add(dialog, "dialog")
                            .commitAllowingStateLoss();
                    gotoDialogShown = true;
                }
            }
            if (!gotoDialogShown) {
                ConfirmDialogFragment f = new ConfirmDialogFragment();
                Bundle extras = new Bundle();
                extras.putString("title", getString(StringRes.dlg_wrn_sdcard_title));
                extras.putString("msg", getString(StringRes.dlg_wrn_sdcard_msg));
                extras.putString("bt.pos.txt", getString(StringRes.set));
                extras.putString("bt.neg.txt", getString(StringRes.continue_anyway));
                // Action 2 marks the unwritable warning; onDialogAction leads to cache root
                // selection and onDialogOk continues anyway.
                extras.putInt("action", 2);
                f.setArguments(extras);

                Ads.INSTANCE.showDialog(getSupportFragmentManager(), f, true, null);
            }
        }
    }

    @Override
    public void onDialogAction(int action, Intent data) {
        // Codes 2 and 3 come from the unwritable-storage dialogs, and 1 from the low-space dialog;
        // 17 doubles as the permission request code checked in onRequestPermissionsResult.
        switch (action) {
            case 2:
            case 3:
                openCacheRootSelection();
                break;
            case 1:
            case 5:
                finish();
                break;
            case 17:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, action);
                break;
        }
    }

    @Override
    public void onDialogNeutral(int action) {

    }

    @Override
    public void onDialogOk(int action, Intent data) {
        // For every listed code the user chose to go on, so startup continues without changing
        // storage.
        switch (action) {
            case 1:
            case 2:
            case 3:
            case 5:
                launchMainActivity();
                break;
        }
    }

    @Override
    public void onDialogCancelled() {
        finish();
    }

    @Override
    public void onDialogClosed(int action) {
        switch (action) {
            case 5:
                finish();
                break;
        }
    }

    @Override
    public void onCacheRootSelected(File root) {
        // store the new root
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Saves the chosen root as an absolute path and marks it as picked from the list, before
        // the init task is started.
        e.putString("sdcard.cache.root", root.getAbsolutePath());
        e.putBoolean("cache_selected_from_list", true);
        e.apply();

        startInitTask();
    }

    @Override
    public void onLicenseAccepted() {
        SharedPreferences.Editor e = getPrefs().edit();
        e.putBoolean("lic.accepted", true);
        e.apply();

        // On KitKat and later the cache root dialog comes first; its selection callback,
        // onCacheRootSelected, then starts the init task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showCacheRootDialog();
        } else {
            startInitTask();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ErrorLogger errorLogger = ErrorLogger.INSTANCE;
        Context appCtx = getApplicationContext();
        errorLogger.init(appCtx);

        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // set the default-values for preferences
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        // The last argument false leaves values the user has already set untouched; only missing
        // keys get defaults.
        PreferenceUtils.INSTANCE.setDefaultValues(this, R.xml.preferences_common, false);
        PreferenceUtils.INSTANCE.setDefaultValues(this, R.xml.preferences_data_fields, false);
        PreferenceUtils.INSTANCE.setDefaultValues(this, R.xml.preferences_locate_me, false);
        PreferenceUtils.INSTANCE.setDefaultValues(this, R.xml.preferences_map, false);
        PreferenceUtils.INSTANCE.setDefaultValues(this, R.xml.preferences_map_datafields, false);
        PreferenceUtils.INSTANCE.setDefaultValues(this, R.xml.preferences_map_gridoverlays, false);
        PreferenceUtils.INSTANCE.setDefaultValues(this, R.xml.preferences_map_marker, false);
        PreferenceUtils.INSTANCE.setDefaultValues(this, R.xml.preferences_units_and_formats, false);

        PrefsInitializer prefsInitializer = PrefsInitializer.companion.getInstance(this);
        prefsInitializer.init(this, getPrefs(), false);

        /*
         * Check if a locale was selected ('default' means no custom locale). If one was selected and
         * it differs from the currently active locale, apply it.
         */
        String customLocale = defaultPrefs.getString("cb_custom_locale", null);
        if (customLocale != null && !"default".equals(customLocale)) {
            // The locale is changed only when it differs from the current one, avoiding a needless
            // reset.
            if (!customLocale.equals(AppUtils.INSTANCE.getLocale(getBaseContext()))) AppUtils.INSTANCE.setLocale(getBaseContext(), customLocale);
        }

        setContentView(R.layout.map_app_start);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Maximum 10 matches the publishProgress steps of InitTask, which end at 9.
        progressBar.setMax(10);
        progressBar.setProgress(1);

        statusText = (TextView) findViewById(R.id.tv_progress);

        // Only on first creation; after recreation the license fragment is restored by the
        // fragment manager, and starting the task again would run setup twice.
        if (savedInstanceState == null) {
            showLicense = !defaultPrefs.getBoolean("lic.accepted", false);
            if (showLicense) {
                LicenseFragment licenseFragment = new LicenseFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.root, licenseFragment, "lic")
                        .commit();
            } else {
                startInitTask();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied or empty result, for example after a cancelled request, closes the start screen
        // whatever the request code.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            finish();
        } else {
            switch (requestCode) {
                case 17:
                    FragmentManager fm = getSupportFragmentManager();
                    // Uses the tag set in showCacheRootDialog to reach the open dialog and let it
                    // go on after the grant.
                    Fragment dlg = fm.findFragmentByTag("dlg.cache_root");
                    if (dlg != null) {
                        ((CacheRootSelectDialogFragment) dlg).onStoragePermissionGranted();
                    }
                    break;
            }
        }
    }

    public static final class StartCompanion {

        private StartCompanion() {
        }
    }
}
