package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.NavigationDrawerFragment;
import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.ui.AProgressbar;
import com.miberen.mapapp.ui.FadeButton;
import com.miberen.mapapp.ui.NorthUpButton;
import com.miberen.mapapp.ui.SMZoomControls;
import com.miberen.mapapp.view.WideSeekbar;
import com.miberen.sovietmaps.free.R;

import java.io.File;

public abstract class AbstractMapActivity extends BaseActivity implements TileMapViewCallback, ListFragmentListener, SharedPreferences.OnSharedPreferenceChangeListener, SettingsListener, FragmentCallbacks, WizardCallbacks, TouchListener, NavigationListener, TrackListener, OverlayListener {
    public LinearLayout bottomBar;
    public ViewSwitcher toolbarSwitcher;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public WideSeekbar opacitySeekbar;
    public TextView infoText;
    public TextView statusText;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public View contentView;
    public AProgressbar progressBar;
    public TextView statusText2;
    public NorthUpButton northUpButton;
    public View statusContainer;
    public NavigationDrawerFragment navigationDrawer;
    public MapLegendFragment mapLegend;
    public boolean datafieldsAtTop;
    public RelativeLayout topContainer;
    public RelativeLayout bottomContainer;
    public boolean statusPending;
    public ScreenTileMapView2 mapView;
    public SMZoomControls zoomControls;
    public View overlayView;
    public boolean needsRefresh;
    public LayerSource layerManager;
    public OverlayManager overlayManager;
    public MapActivityDelegate mapDelegate;
    public boolean bannerVisible;
    public boolean datafieldsPending;
    public boolean gotoActive;
    public FadeButton fadeButton;
    public boolean locationEnabled;
    public boolean compassEnabled;
    public AdHelper adHelper;
    public boolean mapNorthUp = true;
    public final CacheDirs settingsStore;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge handling is switched by the debug flag; it is registered before the
        // superclass creates the window, and the same flag later decides the inset listener and
        // the status container padding.
        boolean edgeToEdge = DebugHelper.DEBUG;
        if (edgeToEdge) {
            TaggedListener.setupEdgeToEdge(this);
        }
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getMapPreferences();
        getInteractionHelper().screenMode = getMapPreferences().getInt("app_sc", 0);
        // The flag is stored as datafieldsAtTop while the layout chosen is the bottom-toolbar
        // variant; later padding logic reads this field, so both meanings must move together.
        setContentView((this.datafieldsAtTop = prefs.getBoolean("map_tb_bottom", false))
                ? R.layout.map_activity_toolbar_bottom
                : R.layout.map_activity_toolbar);
        this.topContainer = (RelativeLayout) findViewById(R.id.mainlayout);
        RelativeLayout innerContainer = this.bottomContainer = (RelativeLayout) findViewById(R.id.inner_container);
        if (edgeToEdge) {
            WindowInsetsHandler insetsHandler = new WindowInsetsHandler(this, (byte) 21);
            ViewInsetsCompat.setOnApplyWindowInsetsListener(innerContainer, insetsHandler);
        }
        this.bannerVisible = false;
        File cr = AppUtils.getCacheRoot(this);
        Intent appStartIntent = getIntent();
        if (appStartIntent != null) {
            // The first-start flag is consumed once: removing the extra when it is true keeps a
            // recreated activity with the same intent from treating the launch as a first start
            // again.
            if (appStartIntent.hasExtra("frst.strt")) {
                getInteractionHelper().firstStart = appStartIntent.getBooleanExtra("frst.strt", false);
                if (getInteractionHelper().firstStart) {
                    appStartIntent.removeExtra("frst.strt");
                }
            }
            // The recovery-mode extra decides whether the recovery snackbar is shown at the end of
            // creation.
            this.locationEnabled = appStartIntent.getBooleanExtra("recovery_mode", false);
        }
        DialogMessage welcomeDialog = new DialogMessage();
        long layerId;
        Intent intent = getIntent();
        // An explicit layer id in the intent wins over the saved one and is removed so a later
        // recreation falls back to the preference. A missing preference (-1) is clamped to 0.
        if (intent != null && intent.hasExtra("layerId")) {
            layerId = intent.getLongExtra("layerId", 0L);
            intent.removeExtra("layerId");
        } else {
            layerId = Math.max(0L, prefs.getLong("map.layer.id", -1L));
        }
        ActivityUtils.initAds(this);
        this.layerManager = SMMBaseAppSpecifics.getAppDatabase(this);
        // The saved position is read as ints under map.lat and map.lon; these and the zoom
        // (default 1) are only handed to MapInitTask, which runs after creation returns.
        int x = prefs.getInt("map.lat", 0);
        int y = prefs.getInt("map.lon", 0);
        int zoom = prefs.getInt("map.zoom", 1);
        this.mapView = (ScreenTileMapView2) findViewById(R.id.mapview);
        getMapView().setShowTileLoadingProgress(prefs.getBoolean("cb_show_tile_loading_progress", getResources().getBoolean(R.bool.default_value_cb_tile_loading_progress)));
        // Offline state is sampled once here from the active network; a null NetworkInfo counts as
        // offline. Later changes reach the app through the default network callback registered
        // below.
        ConnectivityManager manager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo ni = manager.getActiveNetworkInfo();
        boolean isOnline = ni != null && ni.isConnected();
        getMapView().setOffline(!isOnline);
        this.overlayManager = new OverlayManager(this, getMapView(), (OverlayConfig) settingsStore.getValue());
        this.mapDelegate = new MapActivityDelegate(this);
        this.zoomControls = (SMZoomControls) findViewById(R.id.zoom_controls);
        String zoomButtonsType = prefs.getString("pref_list_map_zoombuttons_type", "normal");
        if ("large".equals(zoomButtonsType)) {
            getZoomControls().setSize(ZoomControlSize.Large);
        } else if ("none".equals(zoomButtonsType)) {
            // 8 is View.GONE, so the "none" setting removes the zoom buttons from layout entirely,
            // not just from sight.
            getZoomControls().setVisibility(8);
        }
        this.overlayView = findViewById(R.id.zoom_container);
        getZoomControls().setOnZoomClickListener(new ZoomClickHandler(this, (byte) 23));
        (this.infoText = (TextView) findViewById(R.id.tv_zoomscale)).setOnClickListener(new MapButtonListener(this, (byte) 0));
        (this.statusText = (TextView) findViewById(R.id.tv_overzoom)).setOnClickListener(new MapButtonListener(this, (byte) 1));
        (this.fadeButton = (FadeButton) findViewById(R.id.btn_location_sync)).setOnClickListener(new MapButtonListener(this, (byte) 2));
        (this.bottomBar = (LinearLayout) findViewById(R.id.attribution_container)).setOnClickListener(new MapButtonListener(this, (byte) 3));
        this.toolbarSwitcher = (ViewSwitcher) findViewById(R.id.viewswitcher_overlay_opacity);
        this.leftButton = (ImageButton) findViewById(R.id.bt_overlay_opacity_toggle);
        this.rightButton = (ImageButton) findViewById(R.id.bt_overlay_opacity_close);
        this.opacitySeekbar = (WideSeekbar) findViewById(R.id.sb_overlay_opacity);
        this.leftButton.setOnClickListener(new MapButtonListener(this, (byte) 4));
        this.rightButton.setOnClickListener(new MapButtonListener(this, (byte) 5));
        // The mapper must be set on the seekbar before its change listener is assigned, so opacity
        // changes are routed through the mapped value.
        ValueMapper valueRepresentation = new SeekbarValueMapper();
        WideSeekbar wideSeekbar = this.opacitySeekbar;
        wideSeekbar.setValueMapper(valueRepresentation);
        valueRepresentation.changeListener = new OpacityValueListener(this, (byte) 21);
        ScreenTileMapView2 modifyMapViewFromPreferences = getMapView();
        modifyMapViewFromPreferences.setKeepScreenOn(prefs.getBoolean("cb_keep_display_active", false));
        modifyMapViewFromPreferences.setTapZoomEnabled(prefs.getBoolean("cb_tap_zoom", true));
        modifyMapViewFromPreferences.setShowZoomAnimation(prefs.getBoolean("cb_zoom_animation", false));
        modifyMapViewFromPreferences.setContinuousZoom(prefs.getBoolean("cb_map_continuous_zoom", modifyMapViewFromPreferences.getResources().getBoolean(R.bool.default_value_map_continuous_zoom)));
        // option flags of the map view: overzoom, overlays on zoom, pinch rotation and one always on
        modifyMapViewFromPreferences.setOptionEnabled(16, prefs.getBoolean("cb_overzoom", true));
        modifyMapViewFromPreferences.setOptionEnabled(32, prefs.getBoolean("cb_dovl_on_zoom", true));
        modifyMapViewFromPreferences.setOptionEnabled(8, prefs.getBoolean("cb_map_pinch_rotate", true));
        modifyMapViewFromPreferences.setOptionEnabled(64, true);
        // With the default "track_up" this field is true, so any other saved orientation value
        // turns it off.
        this.mapNorthUp = "track_up".equals(prefs.getString("pref_list_map_orientation", "track_up"));
        this.gotoActive = prefs.getBoolean("cb_zoom_with_volume_buttons", false);
        String defVal = getString(R.string.default_value_cb_units_list);
        String unitsType = prefs.getString("cb_units_list", defVal);
        String units = unitsType != null ? unitsType : defVal;
        // Only 1, 2 and 3 are accepted units. A non-numeric value is ignored, but an out-of-range
        // number throws IllegalArgumentException, which this catch does not handle, so it aborts
        // onCreate.
        try {
            int parsedUnits = Integer.parseInt(units);
            if (parsedUnits != 1 && parsedUnits != 2 && parsedUnits != 3) {
                throw new IllegalArgumentException("Given type is not supported!");
            }
            FormatUtils.defaultFormat.units = parsedUnits;
            FormatUtils.units = parsedUnits;
        } catch (NumberFormatException ignore) {
            // an unparsable value keeps the current units
        }
        // Compass units accept only 10 or 11, with the same behaviour: unparsable text keeps the
        // current value, an unsupported number propagates out of onCreate.
        try {
            String defVal2 = getString(R.string.default_value_cb_units_compass_list);
            String unitsTypeCompass = prefs.getString("cb_units_compass_list", defVal2);
            String compassUnits = unitsTypeCompass != null ? unitsTypeCompass : defVal2;
            int parsedCompassUnits = Integer.parseInt(compassUnits);
            if (parsedCompassUnits != 10 && parsedCompassUnits != 11) {
                throw new IllegalArgumentException("Given compass unit is not supported!");
            }
            FormatUtils.compassUnits = parsedCompassUnits;
        } catch (NumberFormatException ignore2) {
            // an unparsable value keeps the current compass units
        }
        // The listener is registered only after the preferences above are applied, so this
        // method's own reads do not trigger callbacks.
        prefs.registerOnSharedPreferenceChangeListener(this);
        Vibrator vibrator = (Vibrator) getSystemService("vibrator");
        // Any failure to start the tracking service is swallowed so the map still opens.
        try {
            startService(new Intent(this, TrackingService.class));
        } catch (Exception e2) {
            // the tracking service could not be started
        }
        AdHelper networkCallback = new AdHelper(this, (byte) 1);
        // The network callback is kept in adHelper so the same instance can be unregistered later.
        manager.registerDefaultNetworkCallback(networkCallback);
        this.adHelper = networkCallback;
        ((DefaultLayerSource) this.layerManager).callback = this;
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(getToolbar());
        SupportActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
        }
        (this.northUpButton = (NorthUpButton) findViewById(R.id.northup)).setSize(getZoomControls().getSize());
        this.northUpButton.setOnClickListener(new MapButtonListener(this, (byte) 6));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment findFragmentById = supportFragmentManager.findFragmentById(R.id.nav_drawer);
        this.navigationDrawer = (NavigationDrawerFragment) findFragmentById;
        Fragment findFragmentById2 = supportFragmentManager.findFragmentById(R.id.map_legend);
        this.mapLegend = (MapLegendFragment) findFragmentById2;
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        getDrawerLayout().setScrimColor(getColor(R.color.drawer_scrim));
        DrawerToggle drawerToggle = new DrawerToggle(this, getDrawerLayout(), getToolbar());
        NavDrawerListener navDrawerListener = new NavDrawerListener(drawerToggle, this);
        getDrawerLayout().setDrawerListener(navDrawerListener);
        // bring the toggle's indicator in line with the current drawer state
        DrawerLayout toggleDrawer = drawerToggle.drawerLayout;
        // 8388611 is Gravity.START. Position 1 shows the open-drawer indicator and 0 the closed
        // one, so a drawer restored open shows the right icon before the first slide event.
        if (toggleDrawer.isDrawerOpen(8388611)) {
            drawerToggle.setPosition(1.0F);
        } else {
            drawerToggle.setPosition(0.0F);
        }
        // The content description follows the drawer state: the close description when open, the
        // open description otherwise.
        int contentDescRes = toggleDrawer.isDrawerOpen(8388611) ? drawerToggle.closeDrawerContentDescRes : drawerToggle.openDrawerContentDescRes;
        boolean warned = drawerToggle.warnedForDisplayHomeAsUp;
        DrawerToggleDelegate toggleDelegate = drawerToggle.delegate;
        // The warning is logged once per toggle; the flag prevents repeats.
        if (!warned && !toggleDelegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            drawerToggle.warnedForDisplayHomeAsUp = true;
        }
        toggleDelegate.setActionBarUpIndicator(drawerToggle.homeAsUpIndicator, contentDescRes);
        this.statusContainer = findViewById(R.id.bt_info);
        if (edgeToEdge) {
            boolean isLandscape = getResources().getBoolean(R.bool.landscape);
            int rightPadding = getResources().getDimensionPixelSize(R.dimen.dip16);
            // In portrait with the toolbar at the bottom layout flag off, 16dp of padding goes on
            // the left and none on the right; otherwise it goes on the right only.
            int leftPadding = !isLandscape && !this.datafieldsAtTop ? rightPadding : 0;
            if (!isLandscape && !this.datafieldsAtTop) {
                rightPadding = 0;
            }
            ViewParent parent = this.statusContainer.getParent();
            ((ViewGroup) parent).setPadding(leftPadding, 0, rightPadding, 0);
        }
        this.statusContainer.setOnClickListener(new MapButtonListener(this, (byte) 7));
        this.contentView = findViewById(R.id.containter_pgr);
        this.progressBar = (AProgressbar) findViewById(R.id.pgr_bar);
        this.statusText2 = (TextView) findViewById(R.id.tv_pgr);
        SharedPreferences shUser = getSharedPreferences("dlg_cb", 0);
        // The overzoom hint is shown until the user dismisses it; a missing preference means show.
        this.needsRefresh = shUser.getBoolean("overzoom_hint", true);
        // 5 is Gravity.RIGHT. A drawer restored open on that side is closed after recreation; the
        // start drawer is left as restored.
        if (savedInstanceState != null && getDrawerLayout().isDrawerOpen(5)) {
            getDrawerLayout().closeDrawer(5);
        }
        showMessageDialog(welcomeDialog);
        Intent it2 = getIntent();
        // handleIntent runs before the init task is launched, so its result is set when that task
        // starts.
        this.compassEnabled = handleIntent(it2);
        // The last argument 3 is the default-arguments mask for the skipped context and start
        // parameters. Position, zoom, cache root, prefs, the dialog and layer id are passed so the
        // map setup finishes on the main dispatcher.
        CoroutineBuilders.launch(CoroutineScopes.scopeFor(CoroutineDispatchers.main), null, new MapInitTask(this, zoom, cr, x, y, prefs, welcomeDialog, layerId, null), 3);
        getRootLayout();
        // This cast fails with ClassCastException for any subclass other than
        // SovietMilitaryMapsActivity.
        SovietMilitaryMapsActivity activity = (SovietMilitaryMapsActivity) this;
        if (activity.getInteractionHelper().isAdsEnabled()) {
            AdConsent consent = ActivityUtils.initAds(activity).getConsentInfo(activity);
            if (consent != null) {
                // When the consent info says sensitive data is collected, the banner is loaded
                // only through the consent callback; otherwise it loads at once. With no consent
                // info nothing is loaded.
                if (consent.getCollectsSensitiveData()) {
                    consent.checkCanShowAdsOrShowConsentConfigDialog(activity, new ConsentResultCallback(activity, (byte) 20));
                } else {
                    activity.loadAdBanner();
                }
            }
        }
        if (this.locationEnabled) {
            View rootLayout = getRootLayout();
            // -2 is Snackbar.LENGTH_INDEFINITE, so the recovery message stays until dismissed.
            ClickTarget.make(rootLayout, rootLayout.getResources().getText(R.string.recovery_start), -2).show();
        }
    }
}
