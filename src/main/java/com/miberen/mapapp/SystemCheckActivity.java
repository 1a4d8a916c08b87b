/*
 * Runs a set of system checks and shows their status in a grid. loadSystemChecks builds the
 * PermissionCheck array, whose contents depend on the SDK level and on whether a usable network is
 * active. onResume and the refresh item wrap that array in a new MultiViewAdapter and launch
 * RunChecksCoroutine on the io scope with a shallow copy of it. showRunCheckResult refreshes the
 * grid and, once no check is running, re-enables refresh and stores whether all checks passed. The
 * menu also leads to location diagnostics, a text report dialog and an SD card speed test.
 */
package com.miberen.mapapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.GridView;
import android.widget.ViewFlipper;

import androidx.activity.EdgeToEdge;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.DialogUtils;
import unnamed.ScrollState;
import unnamed.CoroutineScopes;
import unnamed.BaseFragmentActivity;
import unnamed.MultiViewAdapter;
import unnamed.SystemCheckDefinition;
import unnamed.CoroutineDispatchers;
import unnamed.SetupCheck;
import unnamed.TimeFormat;
import unnamed.DebugHelper;
import unnamed.LocationPermissionCheck;
import unnamed.BlockSizeCheck;
import unnamed.NotificationPermissionCheck;
import unnamed.PaintFactory;
import unnamed.ItemClickListener;
import unnamed.MessageDialogFragment;
import unnamed.PermissionCheck;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.AppUtils;
import unnamed.OverlayHelper;
import unnamed.RunChecksCoroutine;
import unnamed.DateFormats;
import unnamed.ArrayUtils;
import unnamed.CoroutineLauncher;
import unnamed.CheckResult;
import unnamed.Defaults2;

/**
 * Let's see if everything is configured as expected / needed.
 */
public final class SystemCheckActivity extends BaseFragmentActivity {

    public static final int COLOR_OK = Color.parseColor("#ff689f38");
    public static final int COLOR_ERROR = Color.parseColor("#ffd55027");

    public View rootView;
    /**
     * Starts true and is cleared only by showRunCheckResult once no check is running;
     * onPrepareOptionsMenu keeps the refresh item disabled while it is true.
     */
    public boolean checksRunning = true;
    public GridView gridView;
    public ViewFlipper viewFlipper;

    /**
     * Filled by loadSystemChecks and read by onResume, the refresh item and showRunCheckResult, so
     * it must be loaded before onResume runs.
     */
    public PermissionCheck[] systemChecksArray;

    /**
     * Rebuilds the list from scratch in a fixed order, which is also the grid order. For example,
     * on SDK 33 or later with Wi-Fi active it holds 11 checks, but on SDK 28 without a usable
     * network only 7.
     */
    public final void loadSystemChecks() {
        Application app = getApplication();
        // licensed is only ever set here, never cleared, so once PaintFactory.checkPermissions has
        // returned true the call is skipped on later rebuilds.
        if (!AppUtils.licensed && PaintFactory.checkPermissions(app.getApplicationContext(), app, 0, 256)) {
            AppUtils.licensed = true;
        }

        ArrayList<PermissionCheck> checks = new ArrayList<>();
        checks.add(new SetupCheck(this, new SystemCheckDefinition(getString(R.string.network), "Network", (byte) 2), "Checking network connection ...", (byte) 4));
        checks.add(new SetupCheck(this, new SystemCheckDefinition(getString(R.string.prefs_key_sd_cache_root), "Cache Root Path", (byte) 2), (byte) 2));
        BlockSizeCheck check = new BlockSizeCheck(this, new SystemCheckDefinition(getString(R.string.block_size_check)));
        check.blockSize = -1L;
        checks.add(check);
        LocationPermissionCheck lpc = new LocationPermissionCheck(getApplicationContext(), new SystemCheckDefinition(getString(R.string.location), "Location Access", (byte) 2), (byte) 1);
        lpc.requestEnabled = true;
        checks.add(lpc);

        // Background location is a separate permission from SDK 29 (Android 10) on, so earlier
        // devices get no such row.
        if (Build.VERSION.SDK_INT >= 29) {
            LocationPermissionCheck lpc2 = new LocationPermissionCheck(getApplicationContext(), new SystemCheckDefinition(getString(R.string.background_location_access)), (byte) 0);
            lpc2.requestEnabled = true;
            checks.add(lpc2);
        }
        // Posting notifications needs a runtime permission from SDK 33 (Android 13), so the check
        // is added only there.
        if (Build.VERSION.SDK_INT >= 33) {
            checks.add(new NotificationPermissionCheck(this));
        }

        checks.add(new SetupCheck(this, new SystemCheckDefinition(getString(R.string.battery_optimization), "Checking battery optimization", (byte) 2), (byte) 1));
        checks.add(new SetupCheck(this, new SystemCheckDefinition(getString(R.string.projection_registry)), (byte) 5));

        AppUtils.getSpecifics(getApplicationContext());
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        Object systemService = getSystemService("connectivity");
        ConnectivityManager cm = (ConnectivityManager) systemService;
        // The transports accepted below are Wi-Fi (1), cellular (0), Ethernet (3), VPN (4) and
        // LoWPAN (6), so Bluetooth (2) or Wi-Fi Aware (5) alone does not count, and null
        // capabilities skip both network checks.
        NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // server connection and system time are only checked with an active network
        if (nc != null && (nc.hasTransport(1) || nc.hasTransport(0) || nc.hasTransport(3) || nc.hasTransport(4) || nc.hasTransport(6))) {
            checks.add(new SetupCheck(this, new SystemCheckDefinition(getString(R.string.miberen_server_connection), "Atloweb connection", (byte) 2), (byte) 0));
            checks.add(new SetupCheck(this, new SystemCheckDefinition(getString(R.string.system_time), "System Time", (byte) 2), "Checking system date / time ...", (byte) 6));
        }

        checks.add(new SetupCheck(this, new SystemCheckDefinition(getString(R.string.offline_search)), (byte) 3));

        // Passing an empty array lets toArray allocate a PermissionCheck[] of the exact size; the
        // previous array is replaced, not merged.
        this.systemChecksArray = (PermissionCheck[]) checks.toArray(new PermissionCheck[0]);
    }

    /**
     * Init the activity and all its UI components.
     *
     * @param savedInstanceState previous state or null
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gridview_with_progress);
        View rootView = findViewById(R.id.root);
        this.rootView = rootView;

        if (DebugHelper.enabled) {
            DebugHelper.apply(rootView);
            EdgeToEdge.enable(this);
        }

        // Child 1 is shown during creation, and onResume switches to child 0 before starting the
        // checks.
        View findViewById = findViewById(R.id.viewflipper);
        this.viewFlipper = (ViewFlipper) findViewById;
        ((ViewFlipper) findViewById).setDisplayedChild(1);
        View findViewById2 = findViewById(android.R.id.list);
        GridView gridView = (GridView) findViewById2;
        this.gridView = gridView;
        // The empty view stays visible while the grid has no adapter or an empty one, which
        // includes the time before onResume sets the adapter.
        gridView.setEmptyView(findViewById(R.id.empty));

        // Must run before onResume, which dereferences systemChecksArray.
        loadSystemChecks();

        GridView gridView2 = this.gridView;
        gridView2.setOnItemClickListener(new ItemClickListener(this, (byte) 3));

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        GridView gridView3 = this.gridView;
        // Each cell fades in, offset by 0.2 of the animation duration per column and per row.
        gridView3.setLayoutAnimation(new GridLayoutAnimationController(anim, 0.2f, 0.2f));
    }

    /**
     * Creates the options menu.
     *
     * @param menu the menu item
     * @return true upon success
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Adds the diagnostics entry with id 1, which onOptionsItemSelected maps to
        // ALocationProviderDiagnosticsActivity.
        menu.add(0, 1, 0, R.string.location_provider_diagnostics);
        return true;
    }

    /**
     * Handle selected menu items.
     *
     * @param item the menu item
     * @return true upon success
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Ids are 1 for diagnostics, 2 to rerun the checks, 3 for the text report and 4 for the SD
        // card speed test; any other id goes to the base class.
        int switchId = item.getItemId();
        if (switchId == 1) {
            startActivity(new Intent(this, ALocationProviderDiagnosticsActivity.class));
            return true;
        } else if (switchId == 2) {
            // The checks are rebuilt, so network presence is evaluated again, and the grid gets a
            // new adapter over the new array before the run starts.
            loadSystemChecks();
            GridView gridView = this.gridView;
            Context baseContext = getBaseContext();
            LayoutInflater layoutInflater = getLayoutInflater();
            PermissionCheck[] permissionCheckArr = this.systemChecksArray;
            gridView.setAdapter(new MultiViewAdapter(baseContext, layoutInflater, permissionCheckArr));
            PermissionCheck[] permissionCheckArr2 = this.systemChecksArray;
            // Arrays.copyOf is shallow: the coroutine gets its own array but the same check
            // objects, so any state it sets on them is visible through systemChecksArray and the
            // adapter.
            PermissionCheck[] copy = Arrays.copyOf(permissionCheckArr2, permissionCheckArr2.length);

            File cacheRoot = AppUtils.getCacheRoot(this);
            CoroutineDispatcher coroutineDispatcher = CoroutineDispatchers.dispatcher;
            CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.io), null, new RunChecksCoroutine(this, copy, cacheRoot), 3);
            return true;
        } else if (switchId == 3) {
            // The report is a level-1 title, the current date and time, the device name with its
            // SDK level and a blank line, then for each check a level-2 header and a detail line
            // followed by a blank line.
            ScrollState scrollState = new ScrollState((byte) 15);
            scrollState.addHeader(1, getString(R.string.system_check) + " Report");
            DateFormat dateFormat = DateFormats.dateFormat;
            scrollState.addLine(TimeFormat.formatDateTime(System.currentTimeMillis()));
            scrollState.addLine(Build.DEVICE + " (" + Build.VERSION.SDK_INT + ')');
            scrollState.addLine("");
            GridView grid = gridView;
            // Iterates the adapter's items rather than systemChecksArray, so the report lists what
            // the grid currently shows.
            int numPermissionChecks = grid.getAdapter().getCount();
            for (int i = 0; i < numPermissionChecks; i++) {
                GridView grid2 = gridView;
                Object item2 = grid2.getAdapter().getItem(i);
                PermissionCheck check = (PermissionCheck) item2;
                scrollState.addHeader(2, check.definition.text + " : " + check.getStatusText(this));
                String executeMessage = null;
                // The detail text is used when the check has a detail definition with non-null
                // text, and otherwise the status text is repeated, this time resolved against the
                // application context.
                SystemCheckDefinition sysCheckDef = check.detail;
                if (sysCheckDef != null) {
                    executeMessage = sysCheckDef.text;
                }
                if (executeMessage == null) {
                    Context applicationContext = getApplicationContext();
                    executeMessage = check.getStatusText(applicationContext);
                }
                scrollState.addLine(executeMessage);
                scrollState.addLine("");
            }
            // content is cast to StringBuilder, so a ScrollState holding any other type would
            // throw ClassCastException here.
            String reportContent = ((StringBuilder) scrollState.content).toString();
            MessageDialogFragment dlg = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", "MD Report");
            args.putString("msg", reportContent);
            dlg.setArguments(args);
            DialogUtils.showDialog(this, dlg, "dialog");
            return true;
        } else if (switchId != 4) {
            return super.onOptionsItemSelected(item);
        } else {
            Intent intent = new Intent(this, SDCardSpeedTestFragmentActivity.class);
            Context baseContext2 = getBaseContext();
            intent.putExtra("pUri", Uri.fromFile(AppUtils.getCacheRoot(baseContext2)));
            startActivity(intent);
            return true;
        }
    }

    /**
     * Enable / disable menu items.
     *
     * @param menu the menu item
     * @return true upon success
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the menu has no item with id 2, hence the check;
        // invalidateOptionsMenu in showRunCheckResult leads to this running again so the item is
        // re-enabled.
        MenuItem refresh = menu.findItem(2);
        if (refresh != null) {
            refresh.setEnabled(!this.checksRunning);
        }
        return true;
    }

    /**
     * Handles the response from the permission request. If the first permission was denied,
     * the denial is passed on to {@link OverlayHelper}.
     *
     * @param req        the request code
     * @param perms      the permissions
     * @param grantedRes the permission results
     */
    @Override
    public final void onRequestPermissionsResult(int req, String[] perms, int[] grantedRes) {
        super.onRequestPermissionsResult(req, perms, grantedRes);

        int numPerms = grantedRes.length;
        // Only request code 47156 is handled, and other codes only reach the base implementation.
        if (req == 47156) {
            // An empty result array means the permission request was interrupted, so nothing is
            // reported.
            if (numPerms == 0) {
                return;
            }

            int result = ArrayUtils.firstResult(grantedRes);

            // -1 equals PackageManager.PERMISSION_DENIED, and any other value shows nothing.
            if (result == -1) {
                Context applicationContext = getApplicationContext();
                OverlayHelper.showPermissionDenied(applicationContext);
            }
        }
    }

    /**
     * Runs the checks again, so that if permissions have been granted
     * in the meantime, the result of the checks is changed.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // This runs on every return to the activity, including the first after onCreate, so the
        // checks rerun each time, for example after a permission was granted in settings. Unlike
        // the refresh item, it reuses the existing array and does not call loadSystemChecks.
        GridView gridView = this.gridView;
        Context baseContext = getBaseContext();
        LayoutInflater layoutInflater = getLayoutInflater();
        PermissionCheck[] permissionCheckArr = this.systemChecksArray;
        gridView.setAdapter(new MultiViewAdapter(baseContext, layoutInflater, permissionCheckArr));
        ViewFlipper viewFlipper = this.viewFlipper;
        viewFlipper.setDisplayedChild(0);
        PermissionCheck[] permissionCheckArr2 = this.systemChecksArray;
        PermissionCheck[] copy = Arrays.copyOf(permissionCheckArr2, permissionCheckArr2.length);

        File cacheRoot = AppUtils.getCacheRoot(this);
        CoroutineDispatcher coroutineDispatcher = CoroutineDispatchers.dispatcher;
        CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.io), null, new RunChecksCoroutine(this, copy, cacheRoot), 3);
    }

    /**
     * Shows the results so far; once no check is running, the refresh is enabled again and
     * whether all passed is stored for the options screen ("all_syschecks_passed").
     */
    public final void showRunCheckResult() {
        ((MultiViewAdapter) gridView.getAdapter()).notifyDataSetChanged();
        // The loop stops at the first check still running and leaves checksRunning and the
        // preference untouched. Only a call where no check is running changes them; for example,
        // with 11 checks where 10 passed and 1 failed, false is stored.
        boolean allPassed = true;
        for (PermissionCheck check : systemChecksArray) {
            if (check.running) {
                return;
            }
            allPassed &= check.passed;
        }
        checksRunning = false;
        invalidateOptionsMenu();
        // apply() writes asynchronously, and each completed run overwrites the stored value.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("all_syschecks_passed", allPassed).apply();
    }

    /**
     * Checks whether the app's map layers and overlays can be created.
     */
    public static final class MapLayerCreationTest extends PermissionCheck {
        /**
         * Counts of the base layers and overlays whose construction did not throw, used in the
         * success message.
         */
        public int baseLayersCreated;
        /**
         * Classes that could not be built; if the list is non-empty, the check fails and reports
         * the list size.
         */
        public final ArrayList failedLayers;
        public int overlaysCreated;

        public MapLayerCreationTest(Context ctx) {
            super(ctx, new SystemCheckDefinition(ctx.getString(R.string.maps)));
            this.failedLayers = new ArrayList();
        }

        @Override
        public final CheckResult check(FragmentActivity host, File cacheRoot) {
            TiledMapLayer lyr;

            // Error is the default, and Ok is returned only when no base layer or overlay class
            // failed.
            CheckResult checkResult = CheckResult.Error;
            Context ctx = host.getApplicationContext();
            try {
                SMMBaseAppSpecifics appSpec = AppUtils.getSpecifics(ctx);
                // Each class is built through its no-argument constructor and cast to
                // TiledMapLayer. A missing or throwing constructor or a failed cast reaches the
                // inner catch, which records the class, and the loop continues.
                for (Class clazz : appSpec.baseLayerClasses) {
                    try {
                        Object obj = clazz.getDeclaredConstructor(null).newInstance(null);
                        lyr = (TiledMapLayer) obj;
                        if (lyr == null) {
                            this.failedLayers.add(clazz);
                            int i = Defaults2.logLevel;
                        }
                        this.baseLayersCreated++;
                    } catch (Exception e) {
                        this.failedLayers.add(clazz);
                        int i2 = Defaults2.logLevel;
                    }
                }

                // Overlays are optional and a null array skips them, whereas base layers are
                // iterated without a null check.
                Class[] clsArr = appSpec.overlayClasses;
                if (clsArr != null) {
                    for (Class clazz : clsArr) {
                        try {
                            Object obj = clazz.getDeclaredConstructor(null).newInstance(null);
                            lyr = (TiledMapLayer) obj;
                            if (lyr == null) {
                                this.failedLayers.add(clazz);
                                int i = Defaults2.logLevel;
                            }
                            this.overlaysCreated++;
                        } catch (Exception e2) {
                            this.failedLayers.add(clazz);
                            int i3 = Defaults2.logLevel;
                        }
                    }
                }
            } catch (Exception e3) {
                int i4 = Defaults2.logLevel;
                // Reached only by failures outside the per-class try blocks, such as getSpecifics
                // throwing, and the detail then carries no count.
                this.detail = new SystemCheckDefinition("Some layers can not be created");
                return checkResult;
            }

            if (!this.failedLayers.isEmpty()) {
                // For example, two failing classes give "2 layers can not be created" and Error,
                // however many other classes succeeded.
                this.detail = new SystemCheckDefinition(this.failedLayers.size() + " layers can not be created");
                return checkResult;
            }

            Resources resources = ctx.getResources();
            // For example, 5 base layers and 2 overlays give the plural string for 5, then ", 2 "
            // and the overlays string; the count serves as both quantity selector and format
            // argument.
            String msg = resources.getQuantityString(R.plurals.layers, this.baseLayersCreated, this.baseLayersCreated) + ", " + this.overlaysCreated + ' ' + ctx.getString(R.string.overlays);
            this.detail = new SystemCheckDefinition(msg);
            return CheckResult.Ok;
        }
    }

    /**
     * Only passes the context and a fixed "Device Information" definition to the base check.
     */
    public static final class AndroidVersionsAndPlatformInfoSystemCheck extends PermissionCheck {
        public AndroidVersionsAndPlatformInfoSystemCheck(Context ctx) {
            super(ctx, new SystemCheckDefinition("Device Information"));
        }
    }
}
