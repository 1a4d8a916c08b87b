/*
 * Start screen that reports initialisation progress and then hands control to the main map
 * activity. On a fresh launch it reads "lic.accepted" from the default preferences. If the flag is
 * set, it launches the view model's init task on a main-thread coroutine scope; if not, it adds a
 * license fragment to the root layout. Observers bind the view model's progress, progressMessage
 * and result values to this activity. Dialog callbacks finish, open cache-root selection, request
 * storage permission, or call startMapActivity, which copies first-start, recovery, action and URI
 * data into the launch intent.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.util.List;

import unnamed.AppRuntime;
import unnamed.AppUtils;
import unnamed.CoroutineLauncher;
import unnamed.CacheDirs;
import unnamed.CacheRoot;
import unnamed.CoroutineDispatchers;
import unnamed.CoroutineScopes;
import unnamed.DebugHelper;
import unnamed.Defaults2;
import unnamed.DialogListener;
import unnamed.FragmentCallbacks;
import unnamed.GeoPoint2;
import unnamed.GeoUtils;
import unnamed.InitTask;
import unnamed.IntentActions;
import unnamed.LicenseFragment;
import unnamed.NightModeHelper;
import unnamed.ObservableValue;
import unnamed.ObserverWrapper;
import unnamed.Reflection;
import unnamed.SelectionDialogFragment;
import unnamed.StartObserver;
import unnamed.StartViewModel;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.TaskDispatcher;
import unnamed.ViewModelProducer;

public final class MapAppStartActivity2 extends FragmentActivity implements FragmentCallbacks, DialogListener {
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * Every view-model access in this class goes through getViewModel, which reads this delegate
     * through getValue.
     */
    public final CacheDirs viewModelDelegate = new CacheDirs(Reflection.getOrCreateKotlinClass(StartViewModel.class), new ViewModelProducer(this, (byte) 1), new ViewModelProducer(this, (byte) 0), new ViewModelProducer(this, (byte) 2));

    public MapAppStartActivity2() {
    }

    @Override
    public final void onDialogDismissed(int i) {
        // Only a dismissal of dialog 5 closes the start screen; dismissals of other dialog ids are
        // ignored here.
        if (i == 5) {
            finish();
        }
    }

    @Override
    public final void folderSelected(File file) {
        // The chosen folder becomes the cache root, and a flag records that it was picked from a
        // list. apply updates the in-memory preferences at once, so the init task launched right
        // after already sees the new root, even before the disk write ends.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        defaultSharedPreferences.getClass();
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString("sdcard.cache.root", file.getAbsolutePath());
        editor.putBoolean("cache_selected_from_list", true);
        editor.apply();
        StartViewModel viewModel = getViewModel();
        TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
        // This is the same init task that onCreate launches when the license was already accepted,
        // so picking a folder resumes the normal start sequence.
        CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new InitTask(viewModel, null, (byte) 19), 3);
    }

    public final StartViewModel getViewModel() {
        return (StartViewModel) this.viewModelDelegate.getValue();
    }

    public final void startMapActivity() {
        // The global recovery flag is cleared first, so a true value from an earlier launch can't
        // carry over. It is set again below only when the view model is in recovery mode.
        AppRuntime.recoveryMode = false;
        AppUtils.getSpecifics(this);
        Intent intent = new Intent(this, SovietMilitaryMapsActivity.class);
        // firstStart is set in onCreate and is true only when the license has not been accepted
        // yet.
        if (getViewModel().firstStart) {
            intent.putExtra("frst.strt", true);
        }
        if (getViewModel().recoveryMode) {
            AppRuntime.recoveryMode = true;
            intent.putExtra("recovery_mode", true);
        }
        String action = getIntent().getAction();
        // A supported intent action takes precedence. When it is forwarded, the intent's data URI
        // is not examined at all.
        if (action != null && IntentActions.supported.contains(action)) {
            intent.putExtra("as_action", action);
        } else {
            Uri data = getIntent().getData();
            if (data != null) {
                if (StringUtils.equals(data.getScheme(), "geo", false)) {
                    String uriText = data.toString();
                    uriText.getClass();
                    int logLevel = Defaults2.logLevel;
                    "intent geo: ".concat(uriText);
                    // expected form: geo:<lat>,<lon>
                    if (uriText.length() > 4) {
                        // Anything after the longitude, such as ";u=..." or "?q=...", stays in
                        // later parts or is cut from the longitude text; e.g. "geo:52.5,13.4"
                        // yields 52.5 and 13.4.
                        List parts = StringUtils2.split(uriText.substring(4), new char[]{','});
                        // Fewer than two comma-separated parts yields no start location. Because
                        // the split runs on the whole text, "geo:0,0?q=52.5,13.4" gives the parts
                        // "0", "0?q=52.5" and "13.4". The longitude text is then cut to "0", so
                        // the map starts at 0,0.
                        if (parts.size() >= 2) {
                            String latText = (String) parts.get(0);
                            String lonText = ((String) parts.get(1)).split("[;?]", 2)[0];
                            // If either number fails to parse, as with "geo:abc,13.4", the
                            // exception is swallowed and the map still starts, just without a
                            // start location.
                            try {
                                double latitude = Double.parseDouble(latText);
                                double longitude = Double.parseDouble(lonText);
                                intent.putExtra("map_start_location", new GeoPoint2(latitude, longitude)).getClass();
                            } catch (Exception e) {
                                int errorLogLevel = Defaults2.logLevel;
                            }
                        }
                    }
                } else {
                    // For a non-geo URI, the dl_go_pro extra is added only when the host ends with
                    // the given suffix and the path contains "gopro". Any other URI is ignored.
                    String host = data.getHost();
                    if (host != null && StringUtils.endsWith(host, "mapvendor.example", false)) {
                        String path = data.getPath();
                        if (path != null && StringUtils2.contains(path, "gopro", false)) {
                            int logLevel = Defaults2.logLevel;
                            intent.putExtra("dl_go_pro", "gopro");
                        }
                    }
                }
            }
        }
        // start without transition animation
        intent.addFlags(65536);
        // The start screen finishes right after launching the map, so Back from the map does not
        // return here.
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Night mode is applied before super.onCreate and setContentView, so the first inflation
        // already uses the chosen mode. The mapping is the same as in the application class.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        defaultSharedPreferences.getClass();
        if (!getResources().getBoolean(R.bool.supportDayNightMode)) {
            NightModeHelper.setDefaultNightMode(1);
        } else if (Build.VERSION.SDK_INT >= 35) {
            NightModeHelper.setDefaultNightMode(-1);
        } else {
            String theme = defaultSharedPreferences.getString("app_theme", "follow_system");
            if (theme == null) {
                theme = "follow_system";
            }
            if (theme.equals("day")) {
                NightModeHelper.setDefaultNightMode(1);
            } else if (theme.equals("night")) {
                NightModeHelper.setDefaultNightMode(2);
            } else {
                NightModeHelper.setDefaultNightMode(-1);
            }
        }
        super.onCreate(bundle);
        int logLevel = Defaults2.logLevel;
        getApplicationContext().getClass();
        // The recovery flag is copied from the launching intent into the view model, so
        // startMapActivity can later pass it on to the map activity.
        getViewModel().recoveryMode = getIntent().getBooleanExtra("recovery_mode", false);
        setContentView(R.layout.map_app_start);
        if (DebugHelper.enabled) {
            View contentView = findViewById(android.R.id.content);
            contentView.getClass();
            DebugHelper.applyInsets((ViewGroup) contentView);
        }
        View progressView = findViewById(R.id.progress_bar);
        progressView.getClass();
        ProgressBar progressBar = (ProgressBar) progressView;
        // The bar runs from 0 to 10 and starts at 1, so it is not shown empty while initialisation
        // begins.
        progressBar.setMax(10);
        progressBar.setProgress(1);
        this.progressBar = progressBar;
        View progressTextView = findViewById(R.id.tv_progress);
        progressTextView.getClass();
        this.progressText = (TextView) progressTextView;
        // All observers are registered with this activity as lifecycle owner, so they stop
        // receiving updates once the activity is destroyed.
        ObservableValue observableValue = getViewModel().progress;
        StartObserver observer = new StartObserver(this, (byte) 0);
        observableValue.observe(this, new ObserverWrapper(observer, (byte) 4));
        ObservableValue observableValue2 = getViewModel().progressMessage;
        StartObserver observer2 = new StartObserver(this, (byte) 1);
        observableValue2.observe(this, new ObserverWrapper(observer2, (byte) 4));
        ObservableValue observableValue3 = getViewModel().result;
        StartObserver observer3 = new StartObserver(this, (byte) 2);
        observableValue3.observe(this, new ObserverWrapper(observer3, (byte) 4));
        // After recreation, with a saved bundle, neither the init task nor a new license fragment
        // is started; the fragment manager restores any license fragment that was already added.
        if (bundle == null) {
            StartViewModel viewModel2 = getViewModel();
            // firstStart is true when "lic.accepted" is missing or false. For example, a new
            // install has no key and therefore shows the license fragment.
            viewModel2.firstStart = !defaultSharedPreferences.getBoolean("lic.accepted", false);
            if (!getViewModel().firstStart) {
                StartViewModel viewModel3 = getViewModel();
                TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new InitTask(viewModel3, null, (byte) 19), 3);
                return;
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            supportFragmentManager.getClass();
            Fragment fragment = new LicenseFragment();
            // When the EU-consent resource is on and an ads consent manager exists, the license
            // fragment opens with its consent tab, and the transaction is committed allowing state
            // loss. Otherwise a plain commit adds the fragment without arguments.
            if (getResources().getBoolean(R.bool.euConformAdsConsent)) {
                Context applicationContext = getApplicationContext();
                SMMBaseAppSpecifics specifics = AppUtils.getSpecifics(applicationContext);
                applicationContext.getClass();
                if (specifics.getAdsConsentManager(applicationContext) != null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("euAdsConsentTab", true);
                    fragment.setArguments(bundle2);
                    supportFragmentManager.beginTransaction().add(R.id.root, fragment, "lic").commitAllowingStateLoss();
                    return;
                }
            }
            supportFragmentManager.beginTransaction().add(R.id.root, fragment, "lic").commit();
            return;
        }
    }

    @Override
    public final void onDialogNegative(int i) {
        // A negative answer to dialogs 1, 2, 3 or 5 still proceeds to the map. Dialog 4 and any
        // other id leave the start screen as it is.
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 5:
                startMapActivity();
                return;
            case 4:
            default:
                return;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        permissions.getClass();
        grantResults.getClass();
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Whatever the request code, an empty result array (a cancelled request) or a first result
        // that is not 0 (PERMISSION_GRANTED) finishes the activity. Only the first entry is
        // checked.
        if (grantResults.length == 0 || grantResults[0] != 0) {
            finish();
            return;
        }
        // Request code 17 is the one that onDialogResult uses for the storage permission. Once it
        // is granted, the root already selected in the "dlg.cache_root" dialog is applied; if
        // nothing was selected, nothing happens.
        if (i == 17) {
            Fragment cacheRootFragment = getSupportFragmentManager().findFragmentByTag("dlg.cache_root");
            if (cacheRootFragment != null) {
                SelectionDialogFragment cacheRootDialog = (SelectionDialogFragment) cacheRootFragment;
                CacheRoot cacheRoot = cacheRootDialog.selectedRoot;
                if (cacheRoot != null) {
                    cacheRootDialog.applyCacheRoot(cacheRoot);
                }
            }
        }
    }

    @Override
    public final void onDialogResult(int i, Intent intent) {
        // Results 1 and 5 close the app, 2 and 3 move to cache-root selection, and 17 asks for
        // write access with 17 as the request code. Every other result is ignored.
        if (i == 1 || i == 5) {
            finish();
            return;
        }
        if (i == 2 || i == 3) {
            startActivity(new Intent(this, CacheRootSelectionActivity.class));
            finish();
            return;
        }
        if (i != 17) {
            return;
        }
        GeoUtils.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, i);
    }
}
