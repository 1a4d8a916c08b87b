/*
 * Shows a tiled map in an abstract Android activity and connects it to layers, overlays, data
 * fields, menus, keys, touches and the bound tracking service. onCreate inflates one of two
 * layouts, finds the views, builds the overlay manager and tap handler, applies map settings from
 * the default preferences and launches MapInitTask. When the map view reports ready, mapViewInited
 * restores the saved tiled overlay, the visible overlays, scale and position, runs the work queued
 * by runWhenReady and sets bannerVisible, which many methods check before acting. onPause writes
 * position, zoom, scale, layer and overlay ids to the preferences that onCreate and mapViewInited
 * read back, while onSaveInstanceState and onRestoreInstanceState carry overlays and action modes
 * across recreation. The service's stateFlags drive applyStateFlags, the menu, the back key and
 * the download checks, and static PendingIds values are used in onResume and dropped in onPause.
 */
package unnamed;
import android.Manifest;
import com.google.android.material.snackbar.Snackbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import kotlin.jvm.JvmClassMappingKt;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.model.Orientation;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.core.graphics.Insets;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import com.miberen.mapapp.HelpActivity;
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment;
import com.miberen.mapapp.ManageLayersListFragmentActivity;
import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.NavigationDrawerFragment;
import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.NSSearchResultFragmentActivity;
import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.mapapp.StoredMeasurementsFragmentActivity;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.LayerManager;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.TripMasterActivity;
import com.miberen.mapapp.CachedMapsListActivity;
import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity;
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity;
import com.miberen.mapapp.prefs.V11OptionsActivity;
import com.miberen.mapapp.ui.AProgressbar;
import com.miberen.mapapp.ui.FadeButton;
import com.miberen.mapapp.ui.NorthUpButton;
import com.miberen.ui.view.SMZoomControls;
import com.miberen.mapapp.util.FileBrowseActivity;
import com.miberen.mapapp.view.WideSeekbar;
import com.miberen.sovietmaps.free.R;
import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Base activity that displays the tiled map together with its layers, overlays and data fields.
 *
 * Base map screen: forwards list, settings, navigation, track and overlay callbacks into one
 * activity and, once the map view reports it is ready, restores overlays, scale bar, zoom and the
 * tutorial.
 *
 * Base class for activities which show maps.
 *
 * Base activity for map screens; it owns the map view, layer and overlay managers and the drawer,
 * and routes menu items by numeric id in onOptionsItemSelected.
 *
 * Base map activity that saves and restores map position, layers, overlays and action modes across
 * pause/resume and instance-state cycles.
 *
 * Abstract superclass for activities with a map.
 */
/** @noinspection CanBeFinal*/
public abstract class AbstractMapActivity extends BaseActivity
        implements TileMapViewCallback, ListFragmentListener, SharedPreferences.OnSharedPreferenceChangeListener,
        SettingsListener, FragmentCallbacks, WizardCallbacks, TouchListener, NavigationListener, TrackListener,
        OverlayListener, MapLocationListener, LocationUpdateListener, MapLifecycleListener, WaypointListener,
        MapKeyListener {

    /**
     * Static, so a value set before this activity is resumed still reaches onResume. If both its
     * title and its message are set, onResume asks for confirmation in a dialog with action 2316.
     * Otherwise it applies the state at once. In both cases onResume then sets the field back to
     * null, so each value is handled only once.
     */
    public static ActiveLayerState pendingLayerInfo;
    public ViewSwitcher toolbarSwitcher;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public WideSeekbar wideSeekbar;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public View contentView;
    public AProgressbar progressBar;
    public TextView tvStatus;
    public NorthUpButton northUpButton;
    public NavigationDrawerFragment navigationDrawer;
    // drawer stuff
    public MapLegendFragment mapLegend;
    /**
     * Read from the "dlg_cb" preferences key "overzoom_hint" (default true) in onCreate.
     * overZoomFactorChanged shows the overzoom snackbar only while this is true.
     */
    public boolean needsRefresh;
    public AdHelper adHelper;
    public boolean selfieMode;
    /**
     * Set by the first back press that nothing else consumes, which shows a toast. The next such
     * press stops tracking and finishes. onResume clears it, so both presses must fall within one
     * resumed period.
     */
    public boolean backPressedOnce;
    public boolean centeredOnce;
    /**
     * The last non-null location passed to onLocationUpdate. setFollowLocation recenters the map
     * on it when following is switched back on.
     */
    public Location lastLocation;
    public boolean gotoActive;
    public Runnable pendingAction;
    /**
     * Holds the "map_tb_bottom" preference read in onCreate. It picks the toolbar-bottom layout
     * and, in portrait, switches the scale bar to the dip8/dip64 offset rule in
     * updateScaleBarPosition and updateDatafieldOffset. It also decides whether initDatafields
     * places the fields at the top or the bottom.
     */
    public boolean datafieldsAtTop;
    public RelativeLayout topContainer;
    /**
     * Set by hideDatafields when it hides a visible container. While it is true, refreshDatafields
     * does not show the container again, although it still sends the refresh message.
     */
    public boolean datafieldsHidden;
    public ScreenTileMapView2 mapView;
    /**
     * The overlay of type 11 that hideOverlayLayer made invisible, kept so it can be found again.
     */
    public Overlay hiddenOverlay;
    public SMZoomControls zoomCtrls;
    public long lastBackPressTime;
    public View overlayView;
    public boolean mapRotated;
    /**
     * Time and overzoom step of the last overzoom snackbar. A new snackbar appears only for a
     * higher step and only more than 15 000 ms after the last one.
     */
    public long lastOverZoomTime;
    public int lastOverZoomStep;
    /**
     * Set from the data field stub's layout height in initDatafields. updateDatafieldOffset adds
     * it to the scale bar offset while the fields are shown and the toolbar-bottom layout is not
     * used.
     */
    public float datafieldsHeight;
    public float rotateMapStartAngle;
    /**
     * Inflated from a ViewStub the first time initDatafields runs and null before that, so every
     * reader checks it for null.
     */
    public OnMapDatafieldContainer datafieldContainer;
    /**
     * The map layer manager.
     */
    public LayerSource layerManager;
    /**
     * The overlay-manager.
     */
    public OverlayManager overlayManager;
    /**
     * onCreate assigns the same TapHandler to this field and to tapHandler, and the code reads
     * both names for the same object.
     */
    public TapHandler actionModeController;
    /**
     * Binder of the tracking service, null while unbound. Its owner.stateFlags drive the menu, the
     * back key, the status views and applyStateFlags, and each read here treats null as flags 0.
     */
    public TripServiceBinder tripService;
    public long lastLocationTime;
    /**
     * Holds handleIntent's result from onCreate. When it is true, mapViewInited does not move the
     * map to the last known location, so an intent that was handled keeps control of the start
     * position.
     */
    public boolean compassEnabled;
    public boolean northUpHidden;
    /**
     * Set from the start intent's "recovery_mode" extra. When true, mapViewInited skips restoring
     * the saved tiled overlay and launching the overlay restore task, and onCreate shows an
     * indefinite recovery snackbar.
     */
    public boolean locationEnabled;
    /**
     * False from onCreate until mapViewInited ends. While it is false, runWhenReady queues work,
     * onPause saves no map position, onResume skips the zoom control update and the
     * deleted-overlay removal from the view, and maybeAskForRating does nothing.
     */
    public boolean bannerVisible;
    public boolean routePanelEnabled;
    public boolean advancedPanelEnabled;
    public boolean statusPending;
    /**
     * Time of the previous pan from panByDirection, -1 before any. A pan within 500 ms of it
     * counts as a repeated key press.
     */
    public long lastLongPressTime = -1L;
    public final EventQueue eventQueue = new EventQueue((byte) 9);
    public final ArrayList callbacks = new ArrayList<>();
    /**
     * Follow-location mode. While true, onLocationUpdate centers the map on every fix.
     * setFollowLocation changes it, checkServiceState turns it off for any service state, and a
     * finger down in location mode turns it off too.
     */
    public boolean autoCenterEnabled = true;
    public boolean showDistanceScale = true;
    public final boolean rotationSupported;
    /**
     * Smoothing filter built with 5, used only while autoCenter is true to smooth GPS-delta
     * azimuths before the map is rotated.
     */
    public final SmoothingFilter deltaScaler;
    public final ViewModelLazy mapViewModelLazy;
    public final ViewModelLazy settingsViewModelLazy;
    public final MapActivityCallback mapCallback;
    public final ActivityListener activityListener;
    /**
     * Lazy holders resolved by getWaypointStore, getRouteDatabase and getTrackDatabase, in that
     * order; those getters cast the values to WaypointStore2, RouteDatabase and TrackDatabase.
     */
    public final TileListPool trackLogger;
    public final TileListPool routeDatabaseLazy;
    public final TileListPool eventBus;
    /**
     * Tells onResume whether to bind the tracking service and unbindTripService whether to unbind.
     * A successful unbind sets it back to false; maybeAskForRating also requires it.
     */
    public boolean serviceBound;
    /**
     * The id of the currently shown map layer.
     */
    public long currentLayerId;
    /**
     * The handler for touch-events
     */
    public TapHandler tapHandler;
    /**
     * onLocationUpdate sets this after its one zoom-to-accuracy and skips that zoom while it is
     * true, so the zoom happens once per activity instance.
     */
    public boolean drawerOpening;
    /**
     * The layer that was shown before the last layer switch which left the covered area.
     */
    public long previousLayerId = -1L;
    /**
     * Passed to EventQueue.lonToTileX when setMapLayer computes the tile column under the map
     * center.
     */
    public final EventQueue projection = new EventQueue((byte) 9);
    // runs once the map view has been initialized
    public final ArrayList<Runnable> fragmentList = new ArrayList<>();
    /**
     * Its value becomes the OverlayGroup passed to the OverlayManager in onCreate.
     * onRestoreInstanceState re-adds that group's ground image, waypoint label and POI overlays to
     * the map.
     */
    public final CacheDirs settingsStore;
    public RelativeLayout bottomContainer;
    /**
     * Window insets whose top value is added to the scale bar offset in updateDatafieldOffset;
     * null counts as 0.
     */
    public Insets dataProvider;
    public boolean destroyed;
    public long startTime;
    /**
     * The id stored by highlightPoi before it posts a redraw.
     */
    public long lastSelectedId = -1L;
    public final EventQueue tileListPool = new EventQueue((byte) 9);
    public View pnlVerticalContainer;
    public Runnable dfOffsetUpdater;
    /**
     * Extra offset added to the scale bar top in updateDatafieldOffset when the toolbar-bottom
     * layout is not used.
     */
    public float overZoomFactor;
    public boolean restoreState = true;
    public LinearLayout bottomBar;
    /**
     * The tiled overlay's opacity slider. updateOverlaySeekbar puts the overlay's opacity into its
     * value mapper, and onCreate attaches OpacityValueListener to report changes.
     */
    public WideSeekbar opacitySeekbar;
    public TextView infoText;
    public TextView statusText;
    public TextView statusText2;
    /**
     * The view with id bt_info. applyStateFlags hides it while any bit of 7808 is set in the
     * service flags and shows it again once none is; hideInfoViews also toggles it.
     */
    public View statusContainer;
    public SMZoomControls zoomControls;
    /**
     * Created on the first call to getInteractionHelper, which onCreate makes early.
     */
    public MapActivityDelegate mapDelegate;
    /**
     * Copied from datafieldsHidden by prepareActionMode. hideDatafieldsIfPending acts only while
     * it is true and then clears it.
     */
    public boolean datafieldsPending;
    public FadeButton fadeButton;
    /**
     * True when "pref_list_map_orientation" equals "track_up", which is also the default.
     * onLocationUpdate then rotates the map with GPS-delta azimuths, and applyStateFlags puts the
     * north-up button in the opposite mode. It is saved negated in the instance state.
     */
    public boolean mapNorthUp = true;
    /**
     * Static; handleAction clears it for actions 623476 and 623477.
     */
    public static ActiveLayerState activeLayerState;
    public boolean legendAttached;
    /**
     * Set by applyStateFlags when the service state involves the location and saved in the
     * instance state. While it is true, a finger down stops following, and the location sync
     * button is shown or hidden by the following state.
     */
    public boolean isLocationEnabled;
    public adViewHandler adHandler;
    public final EventQueue datafieldKeys = new EventQueue((byte) 9);
    /**
     * Saved and restored under "bkey.prev.layer.id"; -1 means nothing is saved.
     */
    public long activeTimer = -1L;
	/**
	 * When true, onLocationUpdate passes the azimuth through deltaScaler before rotating; when
	 * false it uses the raw value.
	 */
	public boolean autoCenter = true;
	public boolean startupDone;
	public boolean paused;
	public final boolean isLargeScreen;
	/**
	 * Action code of the base-layer change confirmation that onResume shows. onDialogResult
	 * applies the carried layer when this code comes back.
	 */
	private static final int CONFIRMCHANGE_BASELAYER_REQUEST_CODE = 2316;
	public final ServiceConnectionImpl serviceConnection;
    public LinearLayout llToolbar;
    public AProgressbar progressbar;
    public NavigationDrawerFragment navigationDrawerFragment;
    public boolean toolbarAtBottom;
    public boolean fullscreen;
    public Runnable pendingRunnable;
    public View infoView;
    public long lastPauseTime;
    public float lastBaseScale;
    public TrackInfoPanel datafieldController;
    /**
     * From "cb_zoom_with_volume_buttons". When true, onKeyDown uses volume up and down to zoom
     * instead of passing them on.
     */
    public boolean zoomWithVolumeButtons;
    public boolean resumed;
    public boolean trackingActive;
    public boolean navigationActive;
    public long selectedId = -1L;
    public boolean firstStart = true;
    public boolean trackUp = true;
    /**
     * The callback that unbindTripService unregisters from the service before unbinding.
     */
    public final ServiceHolder tripCallback;
    /**
     * Tag of the OverlayStateFragment. onTripStateChanged removes the fragment by the same string
     * literal, so both must stay equal.
     */
    private static final String OVERLAY_STATE_TAG = "frg_toverlay_state";
    public TextView statusTV;
    public AProgressbar statusPgrBar;
    public RelativeLayout bottomInfo;
    public AdHelper adHelperB;

    /**
     * Only builds holders that resolve later: view-model lazies for MapViewModel and
     * MapSettingsViewModel, three lazy stores, the overlay group holder, the service connection
     * and its callback. No view exists yet, so the view fields stay null until onCreate and the
     * getters that check them throw before then.
     */
    public AbstractMapActivity() {
        rotationSupported = true;
        deltaScaler = new SmoothingFilter(5);
        ViewModelOwnerLambda ownerLambda = new ViewModelOwnerLambda(this, (byte) 0);
        // ViewModelLazy creates the view model on the first getMapViewModel call and returns the
        // same cached instance on later calls.
        mapViewModelLazy = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(MapViewModel.class),
                new ViewModelOwnerLambda(this, (byte) 1), ownerLambda, new ViewModelOwnerLambda(this, (byte) 2));
        ViewModelOwnerLambda ownerLambda1 = new ViewModelOwnerLambda(this, (byte) 3);
        settingsViewModelLazy = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(MapSettingsViewModel.class),
                new ViewModelOwnerLambda(this, (byte) 4), ownerLambda1, new ViewModelOwnerLambda(this, (byte) 5));
        mapCallback = new MapActivityCallback(this, (byte) 3);
        activityListener = new ActivityListener(this, (byte) 1);
        new RectF();
        new Rect();
        LazyInitializer initializer = new LazyInitializer(this, (byte) 1);
        trackLogger = new TileListPool(initializer);
        LazyInitializer initializer1 = new LazyInitializer(this, (byte) 2);
        routeDatabaseLazy = new TileListPool(initializer1);
        LazyInitializer initializer2 = new LazyInitializer(this, (byte) 3);
        eventBus = new TileListPool(initializer2);
        new HashMap<>();
        // kind 3 is the map's branch of the shared service connection
        serviceConnection = new ServiceConnectionImpl(this, (byte) 3);
        // kind 1 is the map's role of the tracking service's listener
        tripCallback = new ServiceHolder(this, (byte) 1);
        // the overlays the map keeps across configuration changes
        settingsStore = new CacheDirs(JvmClassMappingKt.getKotlinClass(OverlayGroup.class),
                new ViewModelOwnerLambda(this, (byte) 4), new ViewModelOwnerLambda(this, (byte) 3),
                new ViewModelOwnerLambda(this, (byte) 5));
        // nothing reads it
        isLargeScreen = false;
    }

    /**
     * Stores the waypoint with false as second argument, shows it on the waypoint overlay when
     * type 2 exists, posts a redraw and confirms with a short toast naming it. The W key calls
     * this directly when no network transport is present.
     */
    public static final void onWaypointCreated(WaypointStore2 store, AbstractMapActivity activity, Waypoint waypoint) {
        store.insertWaypoint(waypoint, false);
        OverlayManager om = activity.overlayManager;
        // Type 2 is the code cast to WaypointOverlay here, in onResume and when the map data set
        // dialog is built.
        WaypointOverlay wpo = (WaypointOverlay) (om != null ? om.getOverlay(2) : null);
        if (wpo != null) {
            wpo.addWaypoint(waypoint);
        }
        activity.getMapView().postInvalidate();
        Toast.makeText(activity, activity.getString(R.string.waypoint_0_created, waypoint.name),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Preference key of the given layer: annotation layers are keyed by their own key, others by id.
     */
    public static String getLayerKey(TiledMapLayer layer) {
        // Example: an annotation layer with key "abc" gives "pkey_anno_abc", and any other layer
        // with id 42 gives "42". setMapLayer and setOverlayLayer use the result as the key in the
        // "annotations" preferences that decide whether the annotation shows.
        if (layer instanceof AnnotationLayer) {
            return StringFormatter.concat("pkey_anno_", ((AnnotationLayer) layer).getKey());
        }
        return String.valueOf(layer.id);
    }

    /**
     * Only request 323 is handled, the same id as the save-as-image print item whose task writes
     * files/shared/print.png. Option 0 opens that image in a chosen viewer; any other option
     * shares it with the app name and the map center's coordinates as text.
     */
    @Override
    public final void onDialogOptionSelected(int requestCode, int option) {
        if (requestCode == 323) {
            // Create printable image
            File filesDir = getFilesDir();
            // mkdir's result is not checked; the URI below is built whether or not the directory
            // or the file exists.
            final File sharedDir = new File(filesDir, "shared");
            if (!sharedDir.exists()) {
                sharedDir.mkdir();
            }
            final File outFile = new File(sharedDir, "print.png");

            int logLevel = Defaults2.logLevel;
            outFile.getAbsolutePath();

            String targetPackage = getString(R.string.targetPackage);
            // The content URI comes from the FileProvider whose authority is the targetPackage
            // string plus ".SharedFilesProvider". That authority must match a provider declared
            // for the app, or getUriForFile throws.
            final Uri uri = FileProvider.getUriForFile(
                    this, targetPackage.concat(".SharedFilesProvider"), outFile);

            Objects.toString(uri);

            if (option == 0) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the chosen app open the content URI. The URI is set both as
                // the data and as EXTRA_STREAM, and the type is image/png.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/png");
                intent.setData(uri);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, getString(R.string.view)));
                return;
            }
            // The share text is the app name, a comma and the center formatted by the user's
            // coordinate formatter, with a space between its parts.
            final AppSettings2 settings = CoordFormats.getFormatter(this);
            final GeoPoint gp = getMapView().getCenter(new GeoPoint2());
            final StringBuilder sb = new StringBuilder(getString(R.string.app_name))
                    .append(", ")
                    .append(settings.formatter.formatCoordinates(gp.getLatitude(), gp.getLongitude(), " "));
            ActivityUtils.shareFile(this, uri, getString(R.string.share), sb.toString(), null,
                    "image/png");
        }
    }

    /**
     * Like the other view getters here, it never returns null: a null field goes to
     * Checks.missingView, and the following throw null is reached only if that call returns.
     * Calling it before onCreate assigns the field therefore throws.
     */
    public final DrawerLayout getDrawerLayout() {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout != null) {
            return drawerLayout;
        }
        Checks.missingView("drawerLayout");
        throw null;
    }

    /**
     * Shows the base scale as text such as "1.5x" only when it is above 1, and the overzoom step
     * as "+2" only when it is above 0. The step label fades in only when it was not already
     * visible, so repeated calls do not restart the animation.
     */
    public final void updateZoomInfo(int overZoom, float zoomScale) {
        if (zoomScale > 1f) {
            if (infoText == null) {
                Checks.missingView("infoText");
                throw null;
            }
            // Float concatenation always shows a decimal: a scale of 2f appears as "2.0x".
            infoText.setText(zoomScale + "x");
            if (infoText == null) {
                Checks.missingView("infoText");
                throw null;
            }
            infoText.setVisibility(View.VISIBLE);
        } else {
            if (infoText == null) {
                Checks.missingView("infoText");
                throw null;
            }
            infoText.setVisibility(View.INVISIBLE);
        }

        if (overZoom > 0) {
            if (statusText == null) {
                Checks.missingView("statusText");
                throw null;
            }
            statusText.setText("+" + overZoom);
            if (statusText == null) {
                Checks.missingView("statusText");
                throw null;
            }
            if (statusText.getVisibility() != View.VISIBLE) {
                statusText.startAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.fade_in));
                statusText.setVisibility(View.VISIBLE);
            }
        } else {
            if (statusText == null) {
                Checks.missingView("statusText");
                throw null;
            }
            statusText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Center of the box with the zoom level that fits it, shifted by the offset and clamped to the
     * zoom range of the current layer.
     */
    public final MapPosition getPositionFor(BoundingBox bbox, int zoomOffset) {
        // The fitted level is shifted by zoomOffset before clamping, so a negative offset shows
        // more area around the box.
        int zoom = getMapView().getZoomForBounds(bbox) + zoomOffset;
        TiledMapLayer tiledMapLayer = getMapView().getTiledMapLayer();
        // Example: the box fits at 10 and the offset is 1, giving 11. With a layer range of 3 to
        // 16 and a unique tile zoom of 4 the result stays 11. Without a layer the range defaults
        // to 0 to 16. The maximum is applied last, so it wins when the unique tile zoom exceeds
        // it.
        int min = Math.min(tiledMapLayer != null ? tiledMapLayer.getMaxZoom() : 16,
                Math.max(getMapView().getUniqueTileZoomLevel(),
                        Math.max(tiledMapLayer != null ? tiledMapLayer.getMinZoom() : 0, zoom)));
        return new MapPosition(BoundingBox.centerOf(bbox), min);
    }

    /**
     * May be null before onCreate builds the manager, so callers check the result.
     */
    @Override
    public final OverlayManager getOverlayManager() {
        return overlayManager;
    }

    public final ScreenTileMapView2 getMapView() {
        ScreenTileMapView2 mapView = this.mapView;
        if (mapView == null) {
            Checks.missingView("mapView");
            throw null;
        }
        return mapView;
    }

    @Override
    public final void onMapIdle(int zoomlevel) {
    }

    /**
     * The default shared preferences of this context: the same file onCreate registers the change
     * listener with, so writes through it reach onSharedPreferenceChanged.
     */
    public final SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * Returns the mainlayout container. The start screen and some fragments are added to it, the
     * rating and tutorial delays are posted on it, and snackbars attach to it.
     */
    public final RelativeLayout getRootView() {
        RelativeLayout topContainer = this.topContainer;
        if (topContainer == null) {
            Checks.missingView("topContainer");
            throw null;
        }
        return topContainer;
    }

    /**
     * Handles results of list dialogs: 2310 replaces a data field, 2317 passes a chosen path to
     * SharedFileTask, and 4565 or 4566 set the length or area unit of a running measurement. 2310
     * returns early without a data field container or controller; every other code reaches the
     * unit block, which acts only for those two codes.
     */
    @Override
    public final void onFragmentResult(int reqCode, ExpandableListViewDialogFragment.RetValue result, Intent data) {
        if (reqCode != 2310) {
            if (reqCode == 2317) {
                String path;
                // A payload that is not a string leaves path null, and then nothing is started.
                if (result instanceof ExpandableListViewDialogFragment.RetValueString) {
                    path = ((ExpandableListViewDialogFragment.RetValueString) result).getStringValue();
                } else {
                    path = null;
                }
                if (path != null) {
                    TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                    CoroutineLauncher.launch(CoroutineScopes.scopeFor(MainDispatcherHolder.dispatcher), null,
                            new SharedFileTask(this, data, path, null, (byte) 15), 3);
                }
            }
        } else {
            final OnMapDatafieldContainer dfc = datafieldContainer;
            if (dfc == null) {
                return;
            }
            final TrackInfoPanel dfcl = dfc.getDatafieldController();
            if (dfcl == null) {
                return;
            }
            // The field is replaced only when the caller passed "used_field". For 2310 the result
            // is cast to RetValueInt without a check, so any other payload type throws.
            if (data != null && data.hasExtra("used_field")) {
                dfcl.replaceField(data.getIntExtra("used_field", -1), ((ExpandableListViewDialogFragment.RetValueInt) result).getValue());
            }
        }
        TapHandler controller = actionModeController;
        if (controller != null) {
            UnitKind custom = UnitKind.CUSTOM;
            // 4565 sets the length unit and 4566 sets the area unit of an active measure action
            // mode. UnitKind.CUSTOM maps to a null formatter, and the cast to UnitChoiceResult is
            // unchecked.
            if (reqCode != 4565) {
                if (reqCode == 4566) {
                    MeasureActionMode measureMode = controller.measureActionMode;
                    if (measureMode != null) {
                        UnitKind unit = ((UnitChoiceResult) result).unit;
                        measureMode.areaCalculator = unit != custom ? new VarIntReader(unit) : null;
                        measureMode.updateValues();
                        return;
                    }
                }
            } else {
                MeasureActionMode measureMode = controller.measureActionMode;
                if (measureMode != null) {
                    UnitKind unit = ((UnitChoiceResult) result).unit;
                    measureMode.lengthCalculator = unit != custom ? new VarIntReader(unit) : null;
                    measureMode.updateValues();
                }
            }
        }
    }

    public final RouteDatabase getRouteDatabase() {
        return (RouteDatabase) routeDatabaseLazy.getValue();
    }

    public final TrackDatabase getTrackDatabase() {
        return (TrackDatabase) eventBus.getValue();
    }

    /**
     * Called when the tracking service's state changes. It syncs the overlays with the new flags,
     * removes any tiled overlay together with its state fragment, and refreshes the tap handler
     * unless a bit of 0x840 (2048 or 64) is set.
     */
    @Override
    public final void onTripStateChanged() {
        try {
            // keeps the RemoteException handler below valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            OverlayManager om = overlayManager;
            if (om != null) {
                TripServiceBinder binder = this.tripService;
                // An unbound service counts as flags 0.
                om.syncOverlays(binder != null ? binder.owner.stateFlags : 0);
            }
            // Any shown tiled overlay is removed on every state change:
            // setTiledOverlayAndRedraw(null) always clears, and the overlay state fragment is
            // removed with it.
            if (getMapView().getTiledOverlay() != null) {
                setTiledOverlayAndRedraw(null);
                getMapView().postInvalidate();
                removeFragmentByTag("frg_toverlay_state");
            }
            TripServiceBinder binder = this.tripService;
            if (binder != null) {
                // With either bit of 0x840 set the tap handler keeps its state; otherwise refresh
                // runs. Without a bound service no refresh happens at all.
                if ((binder.owner.stateFlags & 0x840) > 0) {
                    return;
                }
                TapHandler controller = actionModeController;
                if (controller != null) {
                    controller.refresh();
                }
            }
            return;
        } catch (RemoteException e) {
            int logLevel = Defaults2.logLevel;
            return;
        }
    }

    public final Toolbar getToolbar() {
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Checks.missingView("toolbar");
            throw null;
        }
        return toolbar;
    }

    public final MapViewModel getMapViewModel() {
        return (MapViewModel) mapViewModelLazy.getValue();
    }

    public final WaypointStore2 getWaypointStore() {
        return (WaypointStore2) trackLogger.getValue();
    }

    public final SMZoomControls getZoomControls() {
        SMZoomControls zoomCtrls = this.zoomCtrls;
        if (zoomCtrls == null) {
            Checks.missingView("zoomCtrls");
            throw null;
        }
        return zoomCtrls;
    }

    /**
     * Only request code 4 removes fields, one removeField call per id in array order. Without a
     * container or controller nothing happens.
     */
    @Override
    public final void onFieldsRemoved(int[] fieldIds, int requestCode) {
        if (requestCode == 4) {
            OnMapDatafieldContainer dfc = this.datafieldContainer;
            if (dfc != null) {
                TrackInfoPanel datafieldController = dfc.getDatafieldController();
                if (datafieldController != null) {
                    for (int fieldId : fieldIds) {
                        datafieldController.removeField(fieldId);
                    }
                }
            }
        }
    }

    /**
     * Asks the ad handler to hide the banner; with no handler nothing happens.
     */
    public final void hideBanner() {
        adViewHandler helper = adHandler;
        if (helper != null) {
            helper.hideBanner(this);
        }
    }

    /**
     * Hides only a visible container and then remembers it, so refreshDatafields does not show it
     * again by itself. A hidden or missing container leaves datafieldsHidden as it was.
     */
    public final void hideDatafields() {
        View datafields = this.datafieldContainer;
        if (datafields != null && datafields.getVisibility() == View.VISIBLE) {
            setDatafieldsVisible(false);
            datafieldsHidden = true;
        }
    }

    /**
     * true hides the status container and the attribution bar with GONE, so they take no layout
     * space; false shows both. Both getters throw when their view is missing.
     */
    public final void hideInfoViews(boolean hidden) {
        int visibility;
        if (hidden) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        View view = statusContainer;
        if (view == null) {
            Checks.missingView("statusContainer");
            throw null;
        }
        view.setVisibility(visibility);
        View container = bottomBar;
        if (container == null) {
            Checks.missingView("bottomBar");
            throw null;
        }
        container.setVisibility(visibility);
    }

    /**
     * Fades the location sync button out over the button's own animationDuration and sets it GONE.
     * A button that is already GONE is left alone.
     */
    public final void hideLocationSyncButton() {
        FadeButton button = this.fadeButton;
        if (button == null) {
            Checks.missingView("fadeButton");
            throw null;
        }
        if (button.getVisibility() == View.GONE) {
            return;
        }
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(button.animationDuration);
        button.startAnimation(animation);
        button.setVisibility(View.GONE);
    }

    /**
     * Acts only when the button is VISIBLE. A button that is not on screen is set GONE at once; a
     * shown one fades out, and the "inFadeOut" tag keeps a second call from starting another fade.
     * northUpHidden is set only on this path.
     */
    public final void hideNorthUpButton() {
        View view = northUpButton;
        if (view == null) {
            Checks.missingView("northUpButton");
            throw null;
        }
        if (view.getVisibility() == View.VISIBLE) {
            View button = northUpButton;
            if (button == null) {
                Checks.missingView("northUpButton");
                throw null;
            }
            if (button.getVisibility() != View.GONE) {
                if (!button.isShown()) {
                    button.setVisibility(View.GONE);
                } else {
                    Object tag = button.getTag();
                    if (tag == null || !tag.equals("inFadeOut")) {
                        button.setTag("inFadeOut");
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                        animation.setAnimationListener(new AnimationEndListener(button, (byte) 1));
                        button.startAnimation(animation);
                    }
                }
            }
            northUpHidden = true;
            return;
        }
    }

    @Override
    public final void openManageLayers() {
        StringFormatter.launchActivity(this, ManageLayersListFragmentActivity.class);
    }

    public final void removeProgressFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag("frg_pgr");
        if (fragment != null) {
            // The progress fragment is removed only if one is tagged "frg_pgr", allowing state
            // loss.
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Hides the overlay of type 11, the type updateScaleBarPosition casts to ScaleBarOverlay, and
     * keeps it in hiddenOverlay. Nothing happens when the manager lacks that type.
     */
    public final void hideOverlayLayer() {
        OverlayManager om = overlayManager;
        if (om != null && om.hasOverlay(11)) {
            OverlayManager om2 = overlayManager;
            Overlay overlay;
            if (om2 != null && (overlay = om2.getOverlay(11)) != null) {
                overlay.setVisible(false);
            } else {
                overlay = null;
            }
            hiddenOverlay = overlay;
        }
    }

    /**
     * Same fade-out rule as hideNorthUpButton: GONE at once when the toolbar is not on screen,
     * otherwise a fade guarded by the "inFadeOut" tag.
     */
    public final void hideToolbar() {
        View view = getToolbar();
        if (view.getVisibility() != View.GONE) {
            if (!view.isShown()) {
                view.setVisibility(View.GONE);
                return;
            }
            Object tag = view.getTag();
            if (tag == null || !tag.equals("inFadeOut")) {
                view.setTag("inFadeOut");
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                animation.setAnimationListener(new AnimationEndListener(view, (byte) 1));
                view.startAnimation(animation);
                return;
            }
        }
    }

    /**
     * Shows the given layer as tiled overlay unless it is already shown, in which case the overlay
     * is removed. Returns whether an overlay is shown now.
     */
    public final boolean setTiledOverlayAndRedraw(TiledMapLayer layer) {
        TiledMapLayer tiledOverlay = getMapView().getTiledOverlay();
        // Example: overlay 7 is shown and layer 7 is passed, so the ids match, the overlay is
        // cleared and false is returned; layer 9 would replace it and return true. A null layer
        // always clears and returns false.
        if (layer != null && (tiledOverlay == null || tiledOverlay.id != layer.id)) {
            getMapView().setTiledOverlay(layer);
            getMapView().postInvalidate();
            return true;
        }
        getMapView().setTiledOverlay(null);
        getMapView().postInvalidate();
        return false;
    }

    /**
     * The view model gets the first say; if it handles the selection, false is returned and the
     * map is not touched. Otherwise layerManager must be set, which onCreate does, or the check
     * throws. The layer is then toggled as tiled overlay and the overlay state fragment is shown
     * or removed to match.
     */
    @Override
    public final boolean onLayerSelected(MapLayerInfo layerInfo) {
        if (getMapViewModel().handleLayerSelection(this, layerInfo)) {
            return false;
        }
        LayerSource layerManager = this.layerManager;
        if (layerManager == null) {
            Checks.missingView("layerManager");
            throw null;
        }
        // The layer comes from the LayerManager singleton, not from layerManager. An unknown id
        // gives null, which clears the overlay.
        TiledMapLayer layer = LayerManager.Companion.getInstance(this).getTiledMapLayer(this, layerInfo.id);
        boolean shown = setTiledOverlayAndRedraw(layer);
        showOverlayState(layer, shown);
        return shown;
    }

    /**
     * A null list does nothing; otherwise SuspendTaskContinuation kind 0 receives the items on the
     * main dispatcher.
     */
    public final void processItems(List items) {
        if (items == null) return;

        TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
        CoroutineLauncher.launch(
                CoroutineScopes.scopeFor(MainDispatcherHolder.dispatcher),
                null,
                new SuspendTaskContinuation(this, items, null, (byte) 0),
                3);
    }

    /**
     * Runs the action requested by the given intent.
     *
     * @return true if the intent was handled.
     */
    public final boolean handleIntent(Intent intent) {
        // Three sources are checked in order: an "as_action" extra, then a "map_start_location" or
        // "dl_go_pro" extra, then the view-kind extra of a VIEW intent. Every action goes through
        // runWhenReady, so it runs after the map view is ready. onCreate stores the result in
        // compassEnabled, and true keeps mapViewInited from centering on the last known location.
        Bundle extras = intent.getExtras();
        if (extras != null && extras.containsKey("as_action")) {
            String action = extras.getString("as_action");
            // An unknown "as_action" value falls through to the VIEW check below.
            if (action != null) {
                if (action.equals("start_locate_me")) {
                    runWhenReady(new ActivityAction(this, (byte) 16));
                    return true;
                } else if (action.equals("start_trackrecord")) {
                    runWhenReady(new ActivityAction(this, (byte) 19));
                    return true;
                }
            }
        } else {
            if (extras != null && extras.containsKey("map_start_location")) {
                GeoPoint startLocation = (GeoPoint) extras.getParcelable("map_start_location");
                if (startLocation != null) {
                    runWhenReady(new DispatchRunnable(this, startLocation, (byte) 20));
                    return true;
                }
                // A start location extra counts as handled even when it cannot be read, so the
                // VIEW branch is skipped and true is returned.
                return true;
            }
            if (extras != null && extras.containsKey("dl_go_pro")) {
                // This extra does not return: after queuing its action the intent is still checked
                // as a VIEW intent below.
                runWhenReady(new ActivityAction(this, (byte) 20));
            }
        }
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            ArrayList list = null;
            long[] ids = null;
            String what;
            if (extras != null) {
                what = extras.getString("com.miberen.view.what");
            } else {
                what = null;
            }
            // Most kinds return true even when their payload is missing or too short, so the map
            // is still not centered on the last location. The waypoint-id and both route kinds
            // return false instead, and unknown kinds return false.
            if (what != null) {
                switch (what) {
                    case "com.miberen.view.vector_ft": {
                        long shapeId = intent.getLongExtra("shapeId", -1L);
                        runWhenReady(new LongIdTask(this, shapeId, (byte) 0));
                        return true;
                    }
                    case "measure_wps": {
                        if (intent.hasExtra("wps_ids")) {
                            long[] waypointIds = intent.getLongArrayExtra("wps_ids");
                            if (waypointIds != null) {
                                runWhenReady(new IdsTask(this, waypointIds, (byte) 3));
                                return true;
                            }
                        }
                        return true;
                    }
                    case "measurement": {
                        // extras cannot be null here, since the kind string was read from it.
                        long measureInfoId = extras.getLong("measure_info_id", -1L);
                        if (measureInfoId != -1L) {
                            runWhenReady(new LongIdTask(this, measureInfoId, (byte) 2));
                            return true;
                        }
                        return true;
                    }
                    case "calc_route": {
                        ArrayList points = extras.getParcelableArrayList("agPoints");
                        // A route needs at least two points; fewer are ignored.
                        if (points != null && points.size() >= 2) {
                            runWhenReady(new DispatchRunnable(this, points, (byte) 23));
                            return true;
                        }
                        return true;
                    }
                    case "com.miberen.view.searchresults": {
                        ArrayList searchResults = intent.getParcelableArrayListExtra("searchResults");
                        if (searchResults != null && !searchResults.isEmpty()) {
                            runWhenReady(new ResultsTask(this, searchResults, (byte) 0));
                            return true;
                        }
                        return true;
                    }
                    case "view_new_msgs":
                        return true;
                    case "com.miberen.view.track_segment": {
                        long trackId = intent.getLongExtra("trackId", -1L);
                        int segment = intent.getIntExtra("track.segment", -1);
                        // Both a track id and a segment index are required; -1 in either means the
                        // extra was missing.
                        if (trackId != -1L && segment != -1) {
                            boolean centerMap = intent.getBooleanExtra("centerMapOnTrack", true);
                            runWhenReady(new TrackSegmentTask(this, trackId, segment, centerMap));
                            return true;
                        }
                        return true;
                    }
                    case "com.miberen.view.wpoints_ids": {
                        if (!intent.hasExtra("wps_ids")) {
                            return false;
                        }
                        long[] waypointIds = intent.getLongArrayExtra("wps_ids");
                        if (waypointIds != null && waypointIds.length != 0) {
                            runWhenReady(new IdsTask(this, waypointIds, (byte) 2));
                            return true;
                        }
                        return false;
                    }
                    case "com.miberen.view.wpoints": {
                        if (intent.hasExtra("wps")) {
                            list = intent.getParcelableArrayListExtra("wps");
                        }
                        if (list != null && !list.isEmpty()) {
                            runWhenReady(new ResultsTask(this, list, (byte) 1));
                            return true;
                        }
                        return true;
                    }
                    case "bd_am":
                        runWhenReady(new DispatchRunnable(this, intent, (byte) 22));
                        return true;
                    // Both track kinds leave the switch and share the track-id code after it.
                    case "com.miberen.view.tracks":
                    case "com.miberen.view.track":
                        break;
                    case "com.miberen.view.bbox": {
                        if (extras.containsKey("bbox")) {
                            runWhenReady(new DispatchRunnable(extras, this, (byte) 19));
                            return true;
                        }
                        return true;
                    }
                    case "com.miberen.edit.route": {
                        BaseBundle routeExtras = intent.getExtras();
                        if (routeExtras != null) {
                            ids = routeExtras.getLongArray("routeIds");
                        }
                        if (ids != null && ids.length != 0) {
                            runWhenReady(new IdsTask(this, ids, (byte) 1));
                            return true;
                        }
                        return false;
                    }
                    case "com.miberen.apply.mds": {
                        long mdsId = intent.getLongExtra("", -1L);
                        runWhenReady(() -> applyMapDataSet(mdsId));
                        return true;
                    }
                    case "com.miberen.cached_layer": {
                        long blockDownloadId = intent.getLongExtra("blkDlId", -1L);
                        runWhenReady(new LongIdTask(this, blockDownloadId, (byte) 1));
                        return true;
                    }
                    case "com.miberen.view.route": {
                        BaseBundle routeExtras = intent.getExtras();
                        if (routeExtras != null) {
                            ids = routeExtras.getLongArray("routeIds");
                        }
                        if (ids != null && ids.length != 0) {
                            runWhenReady(new IdsTask(this, ids, (byte) 0));
                            return true;
                        }
                        return false;
                    }
                    default:
                        return false;
                }
                // "com.miberen.view.tracks" and "com.miberen.view.track"
                long[] trackIds = intent.getLongArrayExtra("trackIds");
                if (trackIds != null && trackIds.length != 0) {
                    boolean centerMap = intent.getBooleanExtra("centerMapOnTrack", true);
                    runWhenReady(new TrackIdsTask(this, trackIds, centerMap, (byte) 0));
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final long getCurrentLayerId() {
        return currentLayerId;
    }

    /**
     * Shows the search results either in their own activity or on the map.
     */
    public final void showSearchResults(String title, Location curLoc, List searchResults) {
        // The show_search_results_on_map resource picks the path. When false, a result activity
        // gets the title, a copy of the list and, when known, the current location as "loc.prc".
        // When true, a task shows them through the tap handler's overlay manager, and nothing
        // happens if either is missing.
        if (!getResources().getBoolean(com.miberen.sovietmaps.free.R.bool.show_search_results_on_map)) {
            Intent i = new Intent(this, NSSearchResultFragmentActivity.class);
            i.putExtra("title", title);
            i.putParcelableArrayListExtra("searchResults", new ArrayList(searchResults));
            if (curLoc != null) {
                i.putExtra("loc.prc", curLoc);
            }
            startActivity(i);
        } else {
            TapHandler th = tapHandler;
            if (th != null) {
                OverlayManager mgr = th.host.getOverlayManager();
                if (mgr != null) {
                    CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new ViewTaskSuspendLambda(mgr, th, searchResults, null, (byte) 21), 3);
                }
            }
        }
    }

    /**
     * DialogUtils.remove does the removal; a tag with no fragment does nothing.
     */
    public final void removeFragmentByTag(String dialogTag) {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.Fragment fragment = fm.findFragmentByTag(dialogTag);

        if (fragment != null) {
            DialogUtils.remove(fm, fragment);
        }
    }

    /**
     * Redraws only when the loaded layer is the current base layer or tiled overlay, compared by
     * reference, so tiles of other layer objects cause no redraw.
     */
    @Override
    public final void onTileLoaded(TiledMapLayer layer, String info) {
        if (layer == getMapView().getTiledMapLayer()) {
            getMapView().postInvalidate();
            return;
        }
        TiledMapLayer tiledOverlay = getMapView().getTiledOverlay();
        if (tiledOverlay != null && tiledOverlay == layer) {
            getMapView().postInvalidate();
        }
    }

    /**
     * Shows the selected layer either as map layer or as overlay and zooms to its bounds if given.
     */
    public final void applyLayerSelection(LayerSelection selection) {
        // For a base layer the switch is skipped when id and variant already match. The variant
        // check turns variantId into a string, so a layer whose variant id is "3" matches a
        // selection with variantId 3.
        boolean overlay = selection.overlay;
        MapLayerInfo layerInfo = selection.layerInfo;
        if (!overlay) {
            TiledMapLayer tiledMapLayer = getMapView().getTiledMapLayer();
            if (tiledMapLayer == null || tiledMapLayer.id != layerInfo.id
                    || !Objects.equals(tiledMapLayer.getVariantId(), String.valueOf(layerInfo.variantId))) {
                TiledMapLayer layer = LayerManager.Companion.getInstance(this).getTiledMapLayer(this, layerInfo.id);
                if (layer != null) {
                    // false skips the coverage check, so no layer switch dialog opens for a
                    // selection.
                    setMapLayer(layer, false);
                }
            }
        } else {
            TiledMapLayer layer = LayerManager.Companion.getInstance(this).getTiledMapLayer(this, layerInfo.id);
            if (layer != null) {
                setOverlayLayer(layer);
            }
        }
        BBox84 bbox = selection.bbox;
        if (bbox != null) {
            int zoom = getMapView().getZoomForBounds(bbox);
            getMapView().setMapCenter(BBox84.centerOf(bbox));
            // One level deeper than the fitted level: a box that fits at 9 is shown at 10.
            getMapView().setZoomLevel(zoom + 1);
        }
        getMapView().postInvalidate();
    }

    public final void zoomToBounds(BoundingBox bbox, int zoomLevel) {
        // zoomLevel is added to the fitted level as an offset inside getPositionFor, which also
        // clamps the result to the layer's range.
        MapPosition position = getPositionFor(bbox, zoomLevel);
        ScreenTileMapView2 view = getMapView();
        view.setMapCenter(position.center);
        view.setZoomLevel(position.zoomLevel);
        view.postInvalidate();
    }

    /**
     * Applies the entered name, and the optional description and folder, to a route and saves it
     * for 2311 or 2312. Without "routeInfoId" in args nothing happens. The route of a running edit
     * session is used first, then the stored one, then a new record with that id.
     */
    @Override
    public final void onNameEntered(int what, String name, long[] ids, Bundle args) {
        if (args == null || !args.containsKey("routeInfoId")) {
            return;
        }

        final long routeInfoId = args.getLong("routeInfoId");

        // reuse the route of a running edit session, else load it or create a new one
        RouteEditListener session = tapHandler != null ? tapHandler.routeEditor : null;
        RouteRecord editRoute = session != null ? session.routeInfo : null;
        if (editRoute == null) {
            editRoute = getRouteDatabase().loadRoute(routeInfoId);
            if (editRoute == null) {
                editRoute = new RouteRecord(routeInfoId, name);
            }
        }

        editRoute.name = name;

        // set optional properties if available
        if (args.containsKey("desc")) {
            editRoute.description = args.getString("desc");
        }
        if (args.containsKey("parentFolderId")) {
            // -1 is the fallback when the folder id is missing or not a long.
            editRoute.parentId = args.getLong("parentFolderId", -1L);
        }

        switch (what) {
            case 2311: {
                // The boolean passed to RouteSaveTask is the only difference between 2311 and
                // 2312. Other codes change the route object in memory and save nothing.
                CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new RouteSaveTask(this, true, editRoute, null), 3);
                // 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard is hidden after saving.
                this.getWindow().setSoftInputMode(2);
                break;
            }
            case 2312: {
                CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new RouteSaveTask(this, false, editRoute, null), 3);
                this.getWindow().setSoftInputMode(2);
                break;
            }
            default:
                break;
        }
    }

    /**
     * @param layer the layer to set.
     * @param checkCoverage if true and the map center lies outside the layer's tiles, a layer switch dialog is shown.
     */
    public final void setMapLayer(TiledMapLayer layer, boolean checkCoverage) {
        // The old id is kept for the layer switch dialog in case the new layer does not cover the
        // center.
        long oldId = currentLayerId;
        currentLayerId = layer.id;
        loadTileServer(layer);
        getMapView().setTiledMapLayer(layer);

        // zoom keeps the level read here; the tile check below uses it, not the clamped level.
        final int zoom = getMapView().getZoomLevel();

        // Clamps into the layer's range: level 18 on a layer with maximum 16 becomes 16, and level
        // 1 on a layer with minimum 3 becomes 3.
        if (zoom > layer.getMaxZoom()) {
            getMapView().setZoomLevel(layer.getMaxZoom());
        } else if (zoom < layer.getMinZoom()) {
            getMapView().setZoomLevel(layer.getMinZoom());
        }

        getMapView().postInvalidate();

        showAttribution(layer);

        updateZoomControls(getMapView().getZoomLevel());

        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        // Any dialog shown under the shared "dialog" tag is closed. If dismissing throws, the
        // fragment is removed in a plain transaction; both paths allow state loss.
        androidx.fragment.app.Fragment frag = fm.findFragmentByTag("dialog");
        if (frag instanceof androidx.fragment.app.DialogFragment) {
            try {
                ((androidx.fragment.app.DialogFragment) frag).dismissAllowingStateLoss();
            } catch (Exception e) {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(frag);
                transaction.commitAllowingStateLoss();
            }

        } else if (frag != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(frag);
            transaction.commitAllowingStateLoss();
        }

        // Coverage check, only for LocationLayer instances and only when asked for: the tile under
        // the center is tested with isValidTile, and a missing tile opens the layer switch dialog.
        if (checkCoverage && layer instanceof LocationLayer) {
            GeoPoint center = getMapView().getCenter(new GeoPoint2());

            LocationLayer boundedLayer = (LocationLayer) layer;
            final EventQueue layerProjection = projection;
            double lat = center.getLatitude();
            long tileX = EventQueue.lonToTileX(layerProjection, center.getLongitude(), zoom, layer.tileSize);
            int tileSize = layer.tileSize;
            // latToTileY's value divided by tileSize gives the row, clamped to the grid: at zoom 3
            // there are 2^3 = 8 rows, so negative values become 0 and values above 7 become 7.
            long tileY = (long) Math.min(Math.max(EventQueue.latToTileY(zoom, tileSize, lat) / tileSize, 0.0d),
                    Math.pow(2.0d, zoom) - 1.0d);
            if (!boundedLayer.isValidTile(zoom, tileX, tileY)) {
                previousLayerId = oldId;
                // The dialog receives the layer's bounds (the whole world when it has none), its
                // zoom range, the previous layer id and a visible switch button.
                LayerSwitchDialog dialog = new LayerSwitchDialog();
                Bundle args = new Bundle();
                BBox84 bbox = boundedLayer.getBoundingBox();
                args.putParcelable("bbox", bbox != null ? bbox : BBox84.WORLD);
                args.putInt("minz", layer.getMinZoom());
                args.putInt("maxz", layer.getMaxZoom());
                args.putLong("prevLayerId", oldId);
                args.putBoolean("showSwitchBt", true);

                dialog.setArguments(args);
                DialogUtils.showDialog(this, dialog, "dialog");
            }
        }

        boolean show = false;

        // Only annotation layers with an annotation may show one. The "annotations" preference for
        // the layer key defaults to true, so it shows until stored as false, and it is not read
        // while finishing or destroyed.
        LayerAnnotation annotation = layer instanceof AnnotationLayer ? ((AnnotationLayer) layer).getAnnotation(this) : null;
        if (annotation != null) {
            String key = getLayerKey(layer);

            if (!isFinishing() && !isDestroyed()) {
                show = getSharedPreferences("annotations", 0).getBoolean(key, true);
            }
            if (show) {
                AnnotationHelper.showAnnotation(this, layer.getDisplayName(this), annotation, key);
            }
        }
    }

    /** A built-in layer gets its tile server address (setting tile_server_url.<id>); this screen hears the result. */
    private void loadTileServer(TiledMapLayer layer) {
        // Only a TileCacheProvider whose cache is unavailable starts loading, with this activity
        // passed as both arguments; other layers and null pass through.
        if (layer instanceof com.miberen.mapapp.TileCacheProvider && !((com.miberen.mapapp.TileCacheProvider) layer).isCacheAvailable()) {
            ((com.miberen.mapapp.TileCacheProvider) layer).loadTiles(this, this);
        }
    }

    /**
     * Only the fallback tile server error leads to a redraw, and only for the current base layer
     * or tiled overlay; other errors are ignored here.
     */
    @Override
    public final void onTileError(TiledMapLayer layer, TiledMapLayer.TileLoadCallback.LoadErrorType error, String message) {
        if (error == TiledMapLayer.TileLoadCallback.LoadErrorType.ERR_NO_TILESERVER_URL_USING_FALLBACK) {
            if (layer == getMapView().getTiledMapLayer()) {
                getMapView().postInvalidate();
                return;
            }
            TiledMapLayer tiledOverlay = getMapView().getTiledOverlay();
            if (tiledOverlay != null && tiledOverlay == layer) {
                getMapView().postInvalidate();
            }
        }
    }

    /**
     * Switch to the new overlay layer.
     *
     * @param layer The new overlay layer to show.
     */
    public final void setOverlayLayer(TiledMapLayer layer) {
        // A null layer clears the overlay: loadTileServer ignores null, and updateOverlaySeekbar
        // then hides the opacity controls.
        loadTileServer(layer);
        getMapView().setTiledOverlay(layer);

        if (layer != null) {
            boolean show = false;

            LayerAnnotation annotation = layer instanceof AnnotationLayer ? ((AnnotationLayer) layer).getAnnotation(this) : null;
            if (annotation != null) {
                String key = getLayerKey(layer);

                if (!isFinishing() && !isDestroyed()) {
                    show = getSharedPreferences("annotations", 0).getBoolean(key, true);
                }
                if (show) {
                    AnnotationHelper.showAnnotation(this, layer.getDisplayName(this), annotation, key);
                }
            }
        }
        // Runs for null too, which hides the opacity switcher.
        updateOverlaySeekbar(layer);
    }

    /**
     * Center the map on the given bounds and zoom to a proper level.
     *
     * @param bbox    The bounds to center the map on.
     * @param zoomMin The minimum zoom level.
     * @param zoomMax The maximum zoom level.
     */
    public final void centerOnBounds(BBox84 bbox, int zoomMin, int zoomMax) {
        getMapView().setMapCenter(BBox84.centerOf(bbox));
        int level = getMapView().getZoomForBounds(bbox);

        // Example: the box fits at 18 on a range of 2 to 16, so 16 is requested. zoomToLevel also
        // ignores any level above the layer's maximum or below 0, and does nothing without a base
        // layer.
        zoomToLevel(Math.min(zoomMax, Math.max(zoomMin, level)));

        getMapView().postInvalidate();
    }

    /**
     * Refreshes the zoom labels with the current overzoom step and the new scale.
     */
    @Override
    public final void baseScaleChanged(float baseScale) {
        updateZoomInfo(getMapView().getOverZoomStep(), baseScale);
    }

    /**
     * Stores the current measurement with the entered name and description.
     */
    @Override
    public final void onValuesEntered(int what, String[] values, Bundle args) {
        // Stores only for request 34542 with at least a name and a description value, only while
        // the intent exists and a measurement is active.
        if (what == 34542 && getIntent() != null && values.length > 1) {
            TapHandler th = tapHandler;
            if (th != null) {
                MeasureActionMode ma = th.measureActionMode;
                if (ma != null) {
                    AbstractMapActivity map = ma.activity;
                    String name = values[0];
                    String desc = values[1];
                    MapScroller measureOverlay = ma.measurement;
                    if (measureOverlay != null) {
                        ArrayList points = measureOverlay.points;
                        WaypointStore measurementDb = (WaypointStore) WaypointStore.HOLDER.getInstance(map);
                        // The record's position is the center of the bounding box around the
                        // measured points.
                        GeoPoint center = BBox84.centerOf(BBox84.fromPoints(points));
                        // Type 1 is stored when measureType's ordinal is 1, else 0; the zoom is
                        // the map's current level and the timestamp the current time.
                        MeasurementRecord measurement = new MeasurementRecord(-1L, name, desc, System.currentTimeMillis(),
                                measureOverlay.measureType.ordinal() == 1 ? 1 : 0, center.getLatitude(), center.getLongitude(),
                                map.getMapView().getZoomLevel(), points);
                        // The record goes straight into the "measurements" table; afterwards the
                        // action mode ends and the stored measurements screen opens.
                        measurementDb.database.insert("measurements", "_id", measurementDb.toContentValues(measurement));
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(map, com.miberen.sovietmaps.free.R.string.changes_saved, 1).show();
                        androidx.appcompat.view.ActionMode actionMode = ma.actionMode;
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                        ActivityUtils.start(map, StoredMeasurementsFragmentActivity.class);
                    }
                }
            }
        }
    }

    /**
     * Shows the tracks with the given ids on the map.
     *
     * @param ids       The track ids.
     * @param centerMap If the map should be centered on the tracks.
     */
    public final void showTracks(long[] ids, boolean centerMap) {
        // An empty array or a missing overlay manager does nothing; otherwise SelectionTask
        // receives the ids and the centerMap flag.
        if (ids.length != 0) {
            OverlayManager mgr = overlayManager;
            if (mgr != null) {
                CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new SelectionTask(null, mgr, this, centerMap, ids), 3);
            }
        }
    }

    /**
     * Fades in the location sync button if it is not visible yet.
     */
    public final void showLocationSyncButton() {
        // 0 is View.VISIBLE: a visible button is left alone, any other is faded in over its
        // animationDuration.
        FadeButton button = this.fadeButton;
        if (button.getVisibility() == 0) {
            return;
        }
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(button.animationDuration);
        button.startAnimation(animation);
        button.setVisibility(0);
    }

    /**
     * Landscape puts the fields at the side, so only portrait moves the scale bar through
     * updateDatafieldOffset.
     */
    public final void setDatafieldsVisible(boolean visible) {
        boolean landscape = getResources().getBoolean(com.miberen.sovietmaps.free.R.bool.landscape);
        OnMapDatafieldContainer container = this.datafieldContainer;
        if (visible) {
            if (container != null) {
                container.show();
            }
        } else if (container != null) {
            container.hide();
        }
        if (!landscape) {
            updateDatafieldOffset();
        }
    }

    /**
     * Forwards to the action-mode controller with a copy of the ids, so the handler gets its own
     * array; without a controller nothing happens.
     */
    @Override
    public final void onAction(int action, long... ids)
    {
        var tapHandler = actionModeController;
        if (tapHandler != null)
        {
            tapHandler.handleAction(action, Arrays.copyOf(ids, ids.length));
        }
    }

    public final void updateOverlaySeekbar(TiledMapLayer newLayer)
    {
        // Only layers of type BaseLayerAndOverlay get the opacity controls: their name as label,
        // their opacity in the value mapper and a visible switcher. Any other layer, or null,
        // hides the switcher.
        if (newLayer != null && newLayer.layerType == LayerType.BaseLayerAndOverlay)
        {
            opacitySeekbar.setLabel(newLayer.getDisplayName(this));
            ValueMapper vm = opacitySeekbar.getValueMapper();
            ((SeekbarValueMapper) vm).value = newLayer.opacity;
            toolbarSwitcher.setVisibility(View.VISIBLE);
        }
        else
        {
            toolbarSwitcher.setVisibility(View.GONE);
        }
    }

    @Override
    public final long getTiledOverlayId()
    {
        // -1 when no tiled overlay is shown.
        var overlay = getMapView().getTiledOverlay();
        return overlay != null ? overlay.id : -1L;
    }

    /**
     * Replaces any fragment tagged "frg_pgr" with a new ProgressFragment in mainlayout; a null
     * message uses op_in_progress. Both commits allow state loss, so this does not throw after the
     * instance state was saved.
     */
    public final void showProgress(String msg)
    {
        var fm = getSupportFragmentManager();
        Fragment pf = fm.findFragmentByTag("frg_pgr");
        if (pf != null)
        {
            FragmentTransaction removal = fm.beginTransaction();
            removal.remove(pf);
            removal.commitAllowingStateLoss();
        }
        Fragment frg = new ProgressFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg != null ? msg : getString(R.string.op_in_progress));
        bundle.putBoolean("lck_or", true);
        frg.setArguments(bundle);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.mainlayout, frg, "frg_pgr");
        transaction.commitAllowingStateLoss();
    }

    /**
     * If the interaction helper handles the tap, false is returned; otherwise
     * ViewTaskSuspendLambda kind 16 handles the item and true is returned.
     */
    @Override
    public final boolean onItemClicked(ArchiveInfo ar)
    {
        if (getInteractionHelper().handleTap(this, ar))
        {
            return false;
        }

        TaskDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
        CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new ViewTaskSuspendLambda(this, ar, null, (byte) 16), 3);
        return true;
    }

    public final void applyPendingSelection(long[] pendingSelection)
    {
        // The pending POI data is read before any check and cleared at the end in every case, so
        // it is used at most once.
        PoiData poiData = PendingIds.poiData;
        if (pendingSelection != null && pendingSelection.length != 0)
        {
            OverlayManager om = overlayManager;
            if (om != null)
            {
                TaskDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new MultiStepSuspendTask(this, pendingSelection, poiData, om, null, (byte) 20), 3);
            }
        }

        PendingIds.poiData = null;
    }

    @Override
    public final void headingChanged(float bearing)
    {
        // Any non-zero bearing turns the button's north-up mode off; a bearing of 0 leaves the
        // mode as it is. The heading itself is always updated.
        if (bearing != 0F)
        {
            northUpButton.setNorthUpMode(false);
        }

        northUpButton.setHeading(bearing);
        northUpButton.postInvalidate();

        // A button that is not visible gets DelayedAction kind 15 queued on the UI thread.
        if (bearing != 0F && northUpButton.getVisibility() != View.VISIBLE)
        {
            Runnable r = new DelayedAction(this, (byte) 15);
            runOnUiThread(r);
        }
    }

    /**
     * Empty lists do nothing. The task runs on the lifecycle scope, which is cancelled when the
     * activity is destroyed.
     */
    public final void loadSelectedItems(List items)
    {
        if (items.isEmpty())
        {
            return;
        }

        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new MultiStepSuspendTask(this, items, null, (byte) 21), 3);
    }

    public final void showLayerToggle()
    {
        // Tagged "layerToggle", one of the tags the back key removes.
        var dialog = new OverlaysTabHost();
        DialogUtils.show(this, dialog, "layerToggle");
    }

    @Override
    public final void onItemSelected(long id)
    {
        TripServiceBinder binder = tripService;
        if (binder != null)
        {
            OverlayHelper.showOverlayDialog(this, binder, false, id, new ActionDispatcher(this, (byte) 0));
        }
    }

    /**
     * Passes isVect on as showTracks' centerMap flag; null or empty arrays do nothing.
     */
    public final void applySelection(long[] ids, boolean isVect)
    {
        if (ids == null || ids.length == 0)
        {
            return;
        }

        showTracks(ids, isVect);
    }

    /**
     * Skipped while finishing or after onDestroy set destroyed. The fragment tagged "frg_tut" is
     * the first thing the back key removes.
     */
    public final void showTutorial()
    {
        if (isFinishing() || destroyed)
        {
            return;
        }

        var fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.mainlayout, new TutorialFragment(), "frg_tut");
        transaction.commitAllowingStateLoss();
    }

    public final void updateScaleBarPosition()
    {
        // The top offset is dip8. With datafieldsAtTop in portrait it stays dip8 only when the
        // width beside the toolbar exceeds three dip72 widths, else it becomes dip64: with 72 px
        // per dip72, 300 px free beats 216 px and keeps dip8, while 200 px does not.
        View mapView = getMapView();
        boolean datafieldsAtTop = this.datafieldsAtTop;

        final var res = getResources();
        float topOffset = res.getDimension(R.dimen.dip8);

        if (datafieldsAtTop && !res.getBoolean(R.bool.landscape))
        {
            float minWidth = res.getDimension(R.dimen.dip72);
            float freeWidth = mapView.getWidth() - res.getDimension(R.dimen.toolbar_width);
            topOffset = (freeWidth > (minWidth * 3))
                    ? res.getDimension(R.dimen.dip8)
                    : res.getDimension(R.dimen.dip64);
        }

        OverlayManager overlayManager = this.overlayManager;

        // The overlay of type 11 is cast to ScaleBarOverlay and moved to the computed offset; no
        // redraw is posted here.
        if (overlayManager != null)
        {
            ((ScaleBarOverlay) overlayManager.getOverlay(11)).updateOffset(topOffset);
        }
    }

    /**
     * Shows the start screen only when the tap handler has no selection, mode, tool, action mode
     * or editor, and returns whether that was the case. Without a controller it returns false.
     */
    public final boolean tryShowStartScreen()
    {
        TapHandler tapHandler = actionModeController;
        if (tapHandler == null)
        {
            return false;
        }

        boolean hasUi1 = tapHandler.activeSelection == null;
        boolean hasUi2 = hasUi1 && !tapHandler.hasActiveMode();
        boolean hasUi3 = hasUi2 && !tapHandler.hasActiveTool();
        boolean hasUi4 = hasUi3 && tapHandler.actionMode == null;
        boolean hasUi5 = hasUi4 && tapHandler.activeEditor == null;

        if (hasUi5)
        {
            var fm = getSupportFragmentManager();
            // The "zscl" tag keeps it to one instance; preOnTouchEvent removes it on the next
            // touch.
            if (fm.findFragmentByTag("zscl") == null)
            {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(getRootView().getId(), new StartScreenFragment(), "zscl");
                // This transaction is committed with commit() rather than with state loss allowed
                // as the others are.
                transaction.commit();
            }
        }

        return hasUi5;
    }

    /**
     * After a projection change the scale bar's cached zoom, longitude, bar width and scale are
     * reset to their start values, the overlay state fragment is removed and a snackbar tells the
     * user.
     */
    @Override
    public final void mapProjectionChanged(MapProjectionInfo mpi)
    {
        var om = overlayManager;
        var scaleBarOverlay = om != null && om.hasOverlay(11) ? (ScaleBarOverlay) om.getOverlay(11) : null;
        if (scaleBarOverlay != null)
        {
            scaleBarOverlay.lastZoom = -1;
            scaleBarOverlay.lastLon = -180.0;
            scaleBarOverlay.lastBarWidth = 0;
            scaleBarOverlay.lastScale = 0.0F;
        }

        // show false removes the overlay state fragment; the null layer is not used on that path.
        showOverlayState(null, false);
        getMapView().postInvalidate();

        View mainLayout = getRootView();
        Snackbar.make(mainLayout, mainLayout.getResources().getText(R.string.map_projection_changed), 0).show();
    }

    /**
     * Called when the map view is ready. It restores the tiled overlay saved by onPause, runs the
     * work queued by runWhenReady, restores scale bar, grid, visible overlays, base scale and
     * position, and finally sets bannerVisible. Checked exceptions from the JSON parsing leave
     * through rethrow unchanged.
     */
    @Override
    public final void mapViewInited(MapOverlayHost mapView)
    {
        try
        {
            // In recovery mode (locationEnabled) the saved tiled overlay and the overlay restore
            // task are skipped.
            if (!locationEnabled)
            {
                SharedPreferences prefs = getPrefs();
                ArrayList<Long> overlayIds = new ArrayList<>();

                // onPause writes a single id as a JSON array such as "[42]" and the overlay's UUID
                // as a one-entry set.
                String idsStr = prefs.getString("map.tiledoverlays.ids", null);
                if (idsStr != null)
                {
                    JSONArray idsJa = new JSONArray(idsStr);
                    int j = 0;

                    for (int len = idsJa.length(); j < len; ++j)
                    {
                        long l = idsJa.getLong(j);
                        overlayIds.add(Long.valueOf(l));
                    }
                }

                Set<String> tmpIds = getPrefs().getStringSet("map.tiledoverlays.uuids", null);
                boolean tiledOverlaysAvailable = !(overlayIds.isEmpty() && (tmpIds == null || tmpIds.isEmpty()));

                if (tiledOverlaysAvailable)
                {
                    var msg = new DialogMessage();
                    String uuidAsString = tmpIds != null ? (String) ListUtils2.firstOrNull(tmpIds) : null;
                    UUID uuid = uuidAsString != null ? UUID.fromString(uuidAsString) : null;

                    var layers = LayerManager.Companion.getInstance(this);
                    // Only the last stored id and the first uuid are used: the layer is looked up
                    // by the id, else by the uuid.
                    Long lastId = (Long) ListUtils2.lastOrNull(overlayIds);
                    // -1 when no id was stored; the lookup then falls back to the first UUID.
                    TiledMapLayer lastTiledOverlay = layers.getTiledMapLayer(this, lastId != null ? lastId.longValue() : -1L);
                    if (lastTiledOverlay == null && uuid != null) {
                        List<LayerManager.LayerInfo> byUuid = layers.queryLayerInfos("uuid=?", new String[]{uuid.toString()});
                        if (!byUuid.isEmpty()) {
                            lastTiledOverlay = layers.getTiledMapLayer(this, byUuid.get(0).getLayerId());
                        }
                    }

                    // A layer of type BaseLayer is never restored as an overlay.
                    if (!msg.hasError() && lastTiledOverlay != null && lastTiledOverlay.layerType != LayerType.BaseLayer)
                    {
                        loadTileServer(lastTiledOverlay);
                        getMapView().setTiledOverlay(lastTiledOverlay);
                        updateOverlaySeekbar(lastTiledOverlay);
                    }
                }

                TaskDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
                // RestoreOverlaysTask kind 10 runs on the main dispatcher.
                CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new RestoreOverlaysTask(this, null, (byte) 10), 3);
            }

            // Queued runWhenReady work runs now, in the order it was added, and the list is
            // emptied so nothing runs twice.
            for (var r : fragmentList) {
                r.run();
            }
            fragmentList.clear();

            SharedPreferences prefs = getPrefs();

            // The scale bar default is on, so a missing preference positions it.
            if (prefs.getBoolean("cb_scale", true))
            {
                updateScaleBarPosition();
            }

            // The returned overlay is not used; only the call on the manager matters.
            if (prefs.getBoolean("cb_gridoverlay_enabled", false))
            {
                var om = overlayManager;
                if (om != null)
                {
                    om.getOverlay(12);
                }
            }


            var visibleOverlayIds = new ArrayList<Integer>();
            SharedPreferences prefs2 = getPrefs();
            // onPause stores visible overlay types here as a JSON int array, and only 12 for a
            // visible grid; each stored type is made visible again.
            String str = prefs2.getString("map.vis.overlays.ids", null);
            if (str != null)
            {
                JSONArray ja = new JSONArray(str);
                int i = 0;

                for (int len = ja.length(); i < len; ++i)
                {
                    int overlayType = ja.getInt(i);
                    visibleOverlayIds.add(Integer.valueOf(overlayType));
                }
            }

            if (!visibleOverlayIds.isEmpty()) {
                for (var overlayId : visibleOverlayIds)
                {
                    var om = overlayManager;
                    if (om != null)
                    {
                        Overlay overlayx = om.getOverlay(overlayId.intValue());
                        if (overlayx != null) {
                            overlayx.setVisible(true);
                        }
                    }
                }
            }

            // The saved base scale is re-applied only when the map view allows it and the scale is
            // above 1.
            if (getMapView().rotationEnabledFinal)
            {
                float scale = prefs.getFloat("map.scale", 1f);
                if (scale > 1f)
                {
                    applyBaseScale(scale);
                }
            }

            // Positioning is skipped when the start intent was handled (compassEnabled) or the
            // helper does not want centering on the last location.
            if (!compassEnabled && getInteractionHelper().centerOnLastLocation)
            {
                Location lastLocation = LocationUtils.getLastLocation(this);
                TiledMapLayer baseLayer = getMapView().getTiledMapLayer();

                if (lastLocation != null)
                {
                    if (baseLayer instanceof LocationLayer)
                    {
                        LocationLayer lu = (LocationLayer) baseLayer;

                        BBox84 bb = lu.getBoundingBox();
                        // For a bounded layer the map jumps to the layer's bounds only when the
                        // last location lies outside them; inside, the map keeps its stored
                        // position.
                        if (bb == null || !bb.contains(lastLocation.getLatitude(), lastLocation.getLongitude()))
                        {
                            bb = lu.getBoundingBox();
                            centerOnBounds(bb != null ? bb : BBox84.WORLD, baseLayer.getMinZoom(), baseLayer.getMaxZoom());
                        }
                    }
                    else
                    {
                        ScreenTileMapView2 view = this.getMapView();
                        view.setMapCenter(lastLocation);
                        // For an unbounded layer the map centers on the last location at zoom 12.
                        view.setZoomLevel(12);
                        view.postInvalidate();
                    }
                }
                else if (baseLayer instanceof LocationLayer)
                {
                    LocationLayer lu = (LocationLayer) baseLayer;

                    BBox84 bb = lu.getBoundingBox();
                    centerOnBounds((bb != null) ? bb : BBox84.WORLD, baseLayer.getMinZoom(), baseLayer.getMaxZoom());
                }
                else if (baseLayer != null)
                {
                    var display = getWindowManager().getDefaultDisplay();
                    var ps = new Point();
                    display.getSize(ps);

                    int minSize = Math.min(ps.x, ps.y);
                    // No last location and an unbounded layer: the zoom is the number of whole
                    // tiles across the short screen side, capped at 2. Example: 1080 px with 256
                    // px tiles gives floor(4.2) = 4, so 2; 400 px with 512 px tiles gives 0.
                    int zoom = Math.min(2, (int) Math.floor((double) minSize / baseLayer.tileSize));
                    getMapView().setZoomLevel(zoom);
                    getMapView().postInvalidate();
                }

                int zoom = getMapView().getZoomLevel();
                updateZoomControls(zoom);
            }

            // The zoom controls are refreshed again in every case.
            int zoom = getMapView().getZoomLevel();
            updateZoomControls(zoom);

            // The overzoom labels are updated only while an overzoom step is active.
            if (getMapView().getOverZoomStep() > 0)
            {
                float scale = getMapView().getBaseScale();
                updateZoomInfo(getMapView().getOverZoomStep(), scale);
            }

            // 5 is Gravity.RIGHT: a legend drawer that is already open loads its content.
            if (getDrawerLayout().isDrawerOpen(5))
            {
                MapLegendFragment fragment = mapLegend;
                if (fragment != null)
                {
                    fragment.loadLegend();
                }
            }

            // When the stored "pres.tut.version" is below 2, DelayedAction kind 5 is posted to run
            // after 1.5 s.
            int version = prefs.getInt("pres.tut.version", 0);
            int currentVersion = 2;

            if (version < currentVersion)
            {
                final var r = new DelayedAction(this, (byte) 5);
                getRootView().postDelayed(r, 1500L);

            }

            updateDatafieldOffset();

            // Set only after the queue ran: from here runWhenReady runs work at once, onPause
            // saves the position, and maybeAskForRating, called next, can proceed.
            bannerVisible = true;

            maybeAskForRating();
        }
        catch (Throwable t)
        {
            // JSONException is checked; rethrow passes it and any other throwable on without
            // wrapping.
            throw rethrow(t);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. Request 2315 starts the map action; other
        // codes go to the shared results handler.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 2315:
                    startMapAction();
                    break;

                default:
                    ActivityResultHandler.handleActivityResult(this, requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Positions the scale bar (type 11). With the toolbar-bottom layout in portrait it uses the
     * dip8/dip64 rule of updateScaleBarPosition plus the top inset. Otherwise the offset is
     * baseOffset plus the field height while the fields are shown, plus overZoomFactor and the top
     * inset: base 20, shown fields 120, factor 0 and inset 24 give 164.
     */
    public final void updateDatafieldOffset()
    {
        OverlayManager overlayManager = this.overlayManager;
        if (overlayManager != null && overlayManager.hasOverlay(11))
        {
            Overlay lastOverlay = overlayManager != null ? overlayManager.getOverlay(11) : null;

            ScaleBarOverlay scaleBarOverlay = (ScaleBarOverlay) lastOverlay;
            OnMapDatafieldContainer datafieldContainer = this.datafieldContainer;

            // The container counts as shown only when it is VISIBLE and its own shown flag is set.
            boolean datafieldShown = datafieldContainer != null && datafieldContainer.getVisibility() == View.VISIBLE && datafieldContainer.shown;
            Insets dfProvider = this.dataProvider;
            int dataProviderPadding = dfProvider != null ? dfProvider.top : 0;
            boolean datafieldsAtTop = this.datafieldsAtTop;

            if (datafieldsAtTop) {
                // Landscape with the toolbar-bottom layout leaves the offset as it is.
                if (getResources().getBoolean(R.bool.landscape))
                {
                    return;
                }

                final var res = getResources();
                float offset = res.getDimension(R.dimen.dip8);

                if (datafieldsAtTop && !res.getBoolean(R.bool.landscape))
                {
                    final var mapView = getMapView();

                    float minWidth = res.getDimension(R.dimen.dip72);
                    float freeWidth = mapView.getWidth() - res.getDimension(R.dimen.toolbar_width);
                    offset = (freeWidth > (minWidth * 3))
                            ? res.getDimension(R.dimen.dip8)
                            : res.getDimension(R.dimen.dip64);
                }

                // When updateOffset returns false, no redraw is posted.
                if (!scaleBarOverlay.updateOffset(offset + dataProviderPadding))
                {
                    return;
                }
            } else {
                float topOffset = scaleBarOverlay.baseOffset + (datafieldShown ? datafieldsHeight : 0f) + overZoomFactor + dataProviderPadding;

                if (!scaleBarOverlay.updateOffset(topOffset))
                {
                    return;
                }
            }

            getMapView().postInvalidate();
        }
    }

    /**
     * Starts the TrimBBox action mode, reached from the download item after
     * checkDownloadPreconditions and from action 2315. At the layer's maximum zoom the overzoom is
     * reset and the map zooms out one level first.
     */
    public final void startMapAction()
    {
        TiledMapLayer mapLu = getMapView().getTiledMapLayer();
        if (mapLu != null && getMapView().getZoomLevel() == mapLu.getMaxZoom())
        {
            getMapView().resetOverZoom();
            getMapView().zoomOut();
        }
        var tapHandler = actionModeController;
        if (tapHandler != null) {
            // The controller is reset before the new mode is stored as its actionMode.
            tapHandler.reset();
            AbstractMapActivity activity = tapHandler.activity;
            tapHandler.actionMode = activity.startSupportActionMode(new TrimBBoxActionModeCallback(activity, null));
            tapHandler.mapView.postInvalidate();
        }
    }

    /**
     * Posts DelayedAction kind 18 after 1.5 s only when the askForRating resource is true, the
     * service is bound with flags 0 and the map is ready.
     */
    public final void maybeAskForRating()
    {
        if (getResources().getBoolean(R.bool.askForRating) && serviceBound && bannerVisible)
        {
            TripServiceBinder binder = tripService;

            if (binder != null && binder.owner.stateFlags == 0)
            {
                long delay = 1500L;

                Runnable r = new DelayedAction(this, (byte) 18);
                getRootView().postDelayed(r, delay);
            }
        }
    }

    /**
     * Opens FlipperHolder under the "dialog" tag with folders shown and the waypoint id.
     */
    public final void showWaypointDialog(long wpId)
    {
        var dialog = new FlipperHolder();
        Bundle args = new Bundle();
        args.putBoolean("show_folders", true);
        args.putLong("wpId", wpId);

        dialog.setArguments(args);
        DialogUtils.show(this, dialog, "dialog");
    }

    /**
     * Builds the screen in order: layout, views and listeners, map view settings from preferences,
     * units, the tracking service, the network callback, toolbar and drawers, then handleIntent
     * and finally MapInitTask with the saved position, zoom and layer. The overlay manager needs
     * the map view, so the view lookups must come first.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge setup and its inset listener run only when DebugHelper.DEBUG is set.
        boolean edgeToEdge = DebugHelper.DEBUG;
        if (edgeToEdge) {
            EdgeToEdgeUtils.setupEdgeToEdge(this);
        }
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getPrefs();
        getInteractionHelper().screenMode = getPrefs().getInt("app_sc", 0);
        // The "map_tb_bottom" preference picks the toolbar-bottom layout and is stored in
        // datafieldsAtTop.
        setContentView((this.datafieldsAtTop = prefs.getBoolean("map_tb_bottom", false))
                ? R.layout.map_activity_toolbar_bottom
                : R.layout.map_activity_toolbar);
        this.topContainer = (RelativeLayout) findViewById(R.id.mainlayout);
        RelativeLayout innerContainer = this.bottomContainer = (RelativeLayout) findViewById(R.id.inner_container);
        if (edgeToEdge) {
            WindowInsetsHandler insetsHandler = new TaggedListener(this, (byte) 21);
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(innerContainer, insetsHandler);
        }
        this.bannerVisible = false;
        File cr = AppUtils.getCacheRoot(this);
        Intent appStartIntent = getIntent();
        if (appStartIntent != null) {
            // The first-start flag comes from the intent, and the extra is removed only when it is
            // true.
            if (appStartIntent.hasExtra("frst.strt")) {
                getInteractionHelper().firstStart = appStartIntent.getBooleanExtra("frst.strt", false);
                if (getInteractionHelper().firstStart) {
                    appStartIntent.removeExtra("frst.strt");
                }
            }
            this.locationEnabled = appStartIntent.getBooleanExtra("recovery_mode", false);
        }
        DialogMessage welcomeDialog = new DialogMessage();
        long layerId;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("layerId")) {
            // An intent "layerId" wins over the saved "map.layer.id" and is removed from the
            // intent after reading; a missing saved id (-1) becomes 0.
            layerId = intent.getLongExtra("layerId", 0L);
            intent.removeExtra("layerId");
        } else {
            layerId = Math.max(0L, prefs.getLong("map.layer.id", -1L));
        }
        AppUtils.getSpecifics(this);
        this.layerManager = SMMBaseAppSpecifics.getAppDatabase(this);
        // onPause stores the position as integer microdegrees: 48.137154 degrees is kept as
        // 48137154. Missing keys give 0, 0 at zoom 1.
        int x = prefs.getInt("map.lat", 0);
        int y = prefs.getInt("map.lon", 0);
        int zoom = prefs.getInt("map.zoom", 1);
        this.mapView = (ScreenTileMapView2) findViewById(R.id.mapview);
        this.actionModeController = new TapHandler(this);
        this.tapHandler = this.actionModeController;
        getMapView().setShowTileLoadingProgress(prefs.getBoolean("cb_show_tile_loading_progress", getResources().getBoolean(R.bool.default_value_cb_tile_loading_progress)));
        // The map starts offline when there is no connected active network.
        ConnectivityManager manager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo ni = manager.getActiveNetworkInfo();
        boolean isOnline = ni != null && ni.isConnected();
        getMapView().setOffline(!isOnline);
        // The overlay manager is built on the map view and the retained OverlayGroup, so the map
        // view must be found first.
        this.overlayManager = new OverlayManager(this, getMapView(), (OverlayGroup) settingsStore.getValue());
        getInteractionHelper();
        this.zoomCtrls = (SMZoomControls) findViewById(R.id.zoom_controls);
        // "large" enlarges the zoom buttons, "none" hides them (8 is View.GONE), and any other
        // value keeps the default.
        String zoomButtonsType = prefs.getString("pref_list_map_zoombuttons_type", "normal");
        if ("large".equals(zoomButtonsType)) {
            getZoomControls().setSize(ZoomControlSize.Large);
        } else if ("none".equals(zoomButtonsType)) {
            getZoomControls().setVisibility(8);
        }
        this.overlayView = findViewById(R.id.zoom_container);
        ZoomClickHandler zoomClickHandler = new ZoomClickHandler(this, (byte) 23);
        getZoomControls().setOnZoomInClickListener(zoomClickHandler);
        getZoomControls().setOnZoomOutClickListener(zoomClickHandler);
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
        modifyMapViewFromPreferences.setFlag(16, prefs.getBoolean("cb_overzoom", true));
        modifyMapViewFromPreferences.setFlag(32, prefs.getBoolean("cb_dovl_on_zoom", true));
        modifyMapViewFromPreferences.setFlag(8, prefs.getBoolean("cb_map_pinch_rotate", true));
        modifyMapViewFromPreferences.setFlag(64, true);
        // mapNorthUp is true for "track_up", which is also the default.
        this.mapNorthUp = "track_up".equals(prefs.getString("pref_list_map_orientation", "track_up"));
        this.zoomWithVolumeButtons = prefs.getBoolean("cb_zoom_with_volume_buttons", false);
        String defVal = getString(R.string.default_value_cb_units_list);
        String unitsType = prefs.getString("cb_units_list", defVal);
        String units = unitsType != null ? unitsType : defVal;
        try {
            // Only 1, 2 and 3 are accepted. Another integer throws IllegalArgumentException, which
            // this catch does not take, while text that is not a number keeps the current units.
            int parsedUnits = Integer.parseInt(units);
            if (parsedUnits != 1 && parsedUnits != 2 && parsedUnits != 3) {
                throw new IllegalArgumentException("Given type is not supported!");
            }
            FormatUtils.units = parsedUnits;
        } catch (NumberFormatException ignore) {
            // an unparsable value keeps the current units
        }
        try {
            String defVal2 = getString(R.string.default_value_cb_units_compass_list);
            String unitsTypeCompass = prefs.getString("cb_units_compass_list", defVal2);
            String compassUnits = unitsTypeCompass != null ? unitsTypeCompass : defVal2;
            int parsedCompassUnits = Integer.parseInt(compassUnits);
            // Compass units accept only 10 and 11, under the same rule.
            if (parsedCompassUnits != 10 && parsedCompassUnits != 11) {
                throw new IllegalArgumentException("Given compass unit is not supported!");
            }
            FormatUtils.angleUnit = parsedCompassUnits;
        } catch (NumberFormatException ignore2) {
            // an unparsable value keeps the current compass units
        }
        // Registered here and unregistered in onDestroy.
        prefs.registerOnSharedPreferenceChangeListener(this);
        Vibrator vibrator = (Vibrator) getSystemService("vibrator");
        try {
            // Starting the tracking service is best effort and any exception is swallowed; binding
            // happens later in onResume.
            startService(new Intent(this, TrackingService.class));
        } catch (Exception e2) {
            // the tracking service could not be started
        }
        AdHelper networkCallback = new AdHelper(this, (byte) 1);
        // The AdHelper serves as the default network callback; onDestroy unregisters it.
        manager.registerDefaultNetworkCallback(networkCallback);
        this.adHelper = networkCallback;
        ((LayerInfoProvider) this.layerManager).callback = this;
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(getToolbar());
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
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
        // 8388611 is Gravity.START: the toggle's arrow is set to 1 for an open start drawer and to
        // 0 otherwise, and its content description follows the same state.
        if (toggleDrawer.isDrawerOpen(8388611)) {
            drawerToggle.setArrowProgress(1.0F);
        } else {
            drawerToggle.setArrowProgress(0.0F);
        }
        int contentDescRes = toggleDrawer.isDrawerOpen(8388611) ? drawerToggle.closeRes : drawerToggle.openRes;
        boolean warned = drawerToggle.isOpen;
        ToggleDelegate toggleDelegate = drawerToggle.indicator;
        // Warns when the toolbar has no visible navigation icon; the flag set afterwards keeps the
        // warning from repeating.
        if (!warned && !toggleDelegate.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            drawerToggle.isOpen = true;
        }
        toggleDelegate.setActionBarUpIndicator(drawerToggle.arrowDrawable, contentDescRes);
        this.statusContainer = findViewById(R.id.bt_info);
        if (edgeToEdge) {
            boolean isLandscape = getResources().getBoolean(R.bool.landscape);
            int rightPadding = getResources().getDimensionPixelSize(R.dimen.dip16);
            // Only portrait with the standard layout pads the status container's parent on the
            // left; otherwise the 16dp padding goes to the right.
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
        this.needsRefresh = shUser.getBoolean("overzoom_hint", true);
        // After recreation an open right-side drawer, the one the legend item toggles, is closed.
        if (savedInstanceState != null && getDrawerLayout().isDrawerOpen(5)) {
            getDrawerLayout().closeDrawer(5);
        }
        // showMessageDialog does nothing for a message without text or details.
        showMessageDialog(welcomeDialog);
        Intent it2 = getIntent();
        // The result is kept in compassEnabled for mapViewInited.
        this.compassEnabled = handleIntent(it2);
        // MapInitTask on the main scope receives the saved zoom, the cache root, the position, the
        // preferences, the welcome message and the layer id.
        CoroutineLauncher.launch(CoroutineScopes.scopeFor(CoroutineDispatchers.main), null, new MapInitTask(this, zoom, cr, x, y, prefs, welcomeDialog, layerId, null), 3);
        getRootView();
        SovietMilitaryMapsActivity activity = (SovietMilitaryMapsActivity) this;
        // With ads enabled, a handler that collects sensitive data asks for consent first;
        // otherwise the banner loads at once.
        if (activity.getInteractionHelper().isAdsEnabled()) {
            adViewHandler consent = AppUtils.getSpecifics(activity).getAdHandler(activity);
            if (consent != null) {
                if (consent.getCollectsSensitiveData()) {
                    consent.checkCanShowAdsOrShowConsentConfigDialog(activity, new ConsentResultCallback(activity, (byte) 20));
                } else {
                    activity.loadAdBanner();
                }
            }
        }
        if (this.locationEnabled) {
            View rootLayout = getRootView();
            // -2 is Snackbar.LENGTH_INDEFINITE, so the recovery notice stays until dismissed.
            Snackbar.make(rootLayout, rootLayout.getResources().getText(R.string.recovery_start), -2).show();
        }
    }

    /**
     * Builds the menu whose item ids onOptionsItemSelected switches on. The location item's icon
     * follows the service flags: any bit of 12 shows the waiting icon, otherwise bit 4096 the
     * active icon, otherwise the default.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int flags = 0;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            if (tripService != null) {
                flags = tripService.owner.stateFlags;
            }
            if ((flags & 12) > 0) {
                menu.add(0, 2, 0, R.string.my_location)
                        .setIcon(R.drawable.jk_tb_locate_me_waiting_vector)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else if ((flags & 4096) > 0) {
                menu.add(0, 2, 0, R.string.my_location)
                        .setIcon(R.drawable.jk_tb_locate_me_active_vector)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else {
                menu.add(0, 2, 0, R.string.my_location)
                        .setIcon(R.drawable.jk_tb_locate_me_vector_daynight)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            // Adds the zoom-to-fit item 12 while any bit of 0x210 is set.
            addLocationItems(flags, menu);
        } catch (RemoteException e) {
            int logLevel = Defaults2.logLevel;
        }

        menu.add(0, 1, 0, R.string.choose_map)
                .setIcon(R.drawable.icon_jk_nav_toggle_layer_state).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.add(0, 35, 0, R.string.add_waypoint)
                .setIcon(R.drawable.jk_tb_add_waypoint_vector_daynight)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        MenuItem item = menu.add(0, 300, 0, R.string.search)
                .setIcon(R.drawable.jk_tb_search_vector);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.add(0, 11, 0, R.string.new_route)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(0, 39, 0, R.string.measure)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(0, 15, 0, R.string.data_fields)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        menu.add(0, 33, 0, R.string.map_legend)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);


        // The cache submenu holds download (18) and manage (19).
        SubMenu submenu = menu.addSubMenu(0, 17, 0, R.string.cache_map);
        if (submenu != null) {
            submenu.add(0, 18, 0, R.string.download);
            submenu.add(0, 19, 0, R.string.manage);
            submenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }

        menu.add(0, 38, 0, R.string.add_map);
        menu.add(0, 50, 0, R.string.compare_maps);
        // Print (321) and save as image (323) sit in a submenu.
        SubMenu printmenu = menu.addSubMenu(0, 320, 0, R.string.print);
        printmenu.add(0, 321, 0, R.string.print);
        printmenu.add(0, 323, 0, R.string.save_as_img);
        printmenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        AppUtils.getSpecifics(this);
        menu.add(0, 37, 0, R.string.Import);

        // The map data set group 14, with save (341) and manage (342), exists only when
        // supportsMapDataSets is true.
        if (getResources().getBoolean(R.bool.supportsMapDataSets)) {
            SubMenu mapDataSets = menu.addSubMenu(14, 340, 0, R.string.map_data_sets);
            mapDataSets.add(14, 341, 0, R.string.save);
            mapDataSets.add(14, 342, 0, R.string.manage);
            mapDataSets.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
        return true;
    }

    /**
     * Undoes what onCreate and the overlay manager registered: store listeners, preference
     * listeners, the legend's listeners, the network callback and the ad view. When finishing, the
     * app's cache directory is cleared in the background unless AppUtils.keepCacheDir is set.
     */
    @Override
    public final void onDestroy() {
        // Set first so showTutorial refuses later calls.
        destroyed = true;

        OverlayManager overlays = overlayManager;
        if (overlays != null) {
            // Each listener is removed only if registered and its flag cleared, so a second pass
            // does nothing.
            if (overlays.waypointsRegistered) {
                WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(this);
                if (store != null) {
                    store.removeListener(overlays);
                }
                overlays.waypointsRegistered = false;
            }
            if (overlays.trackListenerRegistered) {
                TrackDatabase trackDatabase = (TrackDatabase) TrackDatabase.defaultConfig.getInstance(this);
                if (trackDatabase != null) {
                    trackDatabase.removeListener(overlays);
                }
                overlays.trackListenerRegistered = false;
            }
            overlays.prefs.unregisterOnSharedPreferenceChangeListener(overlays);
        }

        if (legendAttached && null != mapLegend) {
            getWaypointStore().removeListener(mapLegend);
            getTrackDatabase().removeListener(mapLegend);
            getRouteDatabase().removeListener(mapLegend);
            legendAttached = false;
        }

        // The map view releases its resources before the activity goes.
        getMapView().release();
        if (adHelper != null) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.unregisterNetworkCallback(adHelper);
        }
        SharedPreferences prefs = getPrefs();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        if (isFinishing()) {
            AppUtils.getSpecifics(this).createInitializer(getApplication());
            if (!AppUtils.keepCacheDir) {
                final File cacheDir = getCacheDir();
                TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                // FileCoroutineBlock receives getCacheDir() on the background dispatcher;
                // onDestroy does not wait for it.
                CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.BACKGROUND), null,
                        new FileCoroutineBlock(cacheDir, null, (byte) 0), 3);
            }
        }
        if (null != adHandler) {
            adHandler.destroyAdView(this);
        }
        super.onDestroy();
    }

    /**
     * Back closes the topmost thing in a fixed order: tutorial, left then right drawer, the right
     * embedded fragment, other tagged fragments, the tap handler's popups and modes, navigation, a
     * measurement; only then does a double press exit. Other keys open drawers, search, follow,
     * menu, layers, the trip screen, add a waypoint, zoom or pan.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment frg = fragmentManager.findFragmentByTag("frg_tut");
            if (null != frg) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                ft.remove(frg);
                ft.commit();
                return true;
            }

            // 3 is Gravity.LEFT and 5 is Gravity.RIGHT.
            if (getDrawerLayout().isDrawerOpen(3)) {
                getDrawerLayout().closeDrawer(3);
                return true;
            } else if (getDrawerLayout().isDrawerOpen(5)) {
                getDrawerLayout().closeDrawer(5);
                return true;
            }

            frg = fragmentManager.findFragmentByTag("emb.frag.right");
            if (null != frg) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // The right embedded fragment slides out instead of fading.
                ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);

                ft.remove(frg);
                ft.commit();
                return true;
            }

            fragmentManager = getSupportFragmentManager();
            // The first fragment found among these tags is removed, so one back press removes one
            // fragment.
            for (String s : new String[]{"emb.frag.left", "emb.frag", "emb.frag.right", "dialog", "layerToggle"}) {

                frg = fragmentManager.findFragmentByTag(s);
                if (frg != null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    ft.remove(frg);
                    ft.commit();
                    return true;
                }
            }

            if (null != actionModeController) {
                TapHandler controller = actionModeController;
                AbstractMapActivity activity = controller.activity;
                // Within the tap handler the order is popups, first mode, second mode, route
                // editing, extra mode, the handler's own back handling, navigation, then
                // measuring.
                if (controller.closePopups()) {
                    return true;
                } else if (null != controller.firstMode) {
                    if (null != controller.firstMode) {
                        controller.firstMode.finish();
                    }
                    controller.firstMode = null;
                    return true;
                } else if (null != controller.secondMode) {
                    if (null != controller.secondMode) {
                        controller.secondMode.finish();
                    }
                    controller.secondMode = null;
                    return true;
                } else if (controller.isRouteEditing()) {
                    if (null != controller.routeEditor) {
                        if (null != controller.routeEditor.actionMode) {
                            controller.routeEditor.actionMode.finish();
                        }
                    }
                    controller.routeEditor = null;
                    return true;
                } else if (null != controller.extraMode) {
                    controller.extraMode.finish();
                    controller.extraMode = null;
                    return true;
                } else if (controller.handleBackPressed()) {
                    return true;
                } else if ((((activity.tripService != null ? activity.tripService.owner.stateFlags : 0) & 0x840) > 0)) {
                    FragmentManager activityFragmentManager = activity.getSupportFragmentManager();
                    frg = activityFragmentManager.findFragmentByTag("frag_nav_sups_on_map");
                    if (null != frg) {
                        FragmentUtils.removeFragment(activityFragmentManager, frg);
                    }
                    if (null != activity.tripService) {
                        TrackingService service = activity.tripService.owner;
                        int stateCode = TrackingService.NO_FLAGS;
                        service.stopTracking();
                    }
                    return true;
                } else if (controller.isMeasuring()) {
                    MeasureActionMode mam = controller.measureActionMode;
                    if (mam != null) {
                        FragmentManager measureFragmentManager = mam.activity.getSupportFragmentManager();
                        frg = measureFragmentManager.findFragmentByTag("stored_measurements");
                        if (null != frg) {
                            FragmentUtils.removeFragment(measureFragmentManager, frg);
                        } else if (null != mam.actionMode) {
                            mam.actionMode.finish();
                        }
                    }
                    return true;
                }
            }

            // checkDialogBlocking shows a dialog and returns false while certain service flags are
            // set; back then returns false. Otherwise the first press shows a toast and the
            // second, before onResume clears the flag, stops tracking and finishes.
            if (checkDialogBlocking()) {
                if (!backPressedOnce) {
                    Toast.makeText(this, R.string.press_back_once_more_to_finish, Toast.LENGTH_SHORT).show();
                    backPressedOnce = true;
                    return true;
                }
                stopTrackingAndFinish();
                return true;
            }
            return false;
        }

        // L opens the right-side drawer.
        if (keyCode == KeyEvent.KEYCODE_L) {
            getDrawerLayout().openDrawer(5);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            TapHandler controller = actionModeController;
            // Search opens the tap action mode only when no extra mode is running; popups close
            // first.
            if (controller != null && controller.extraMode == null) {
                controller.closePopups();
                AbstractMapActivity activity = controller.activity;
                controller.extraMode = activity.startSupportActionMode(new TapActionCallback(activity));
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_C) {
            // C turns following on; when it is already on, the key is only consumed.
            if (!autoCenterEnabled) {
                setFollowLocation(true);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_D || keyCode == KeyEvent.KEYCODE_R) {
            openOptionsMenu();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_L || keyCode == KeyEvent.KEYCODE_N) {
            showLayerToggle();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_T) {
            openTripMaster();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_W) {
            // W creates a waypoint at the map center, named uniquely after the track_record
            // string, with category 3 and the current time.
            WaypointStore2 store = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(this);
            GeoPoint2 center = getMapView().getCenter(new GeoPoint2());
            long currentTimeMillis = System.currentTimeMillis();
            String label = getString(R.string.track_record);
            String name = store.nextUniqueName(label);
            Waypoint waypoint = new Waypoint(-1L, name, center.getLatitude(), center.getLongitude(), false, currentTimeMillis, -1);
            waypoint.setCategory(3);
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            // without any of these transports the waypoint is stored directly
            if (capabilities == null || !capabilities.hasTransport(1)
                    && !capabilities.hasTransport(0) && !capabilities.hasTransport(3)
                    && !capabilities.hasTransport(4) && !capabilities.hasTransport(6)) {
                onWaypointCreated(store, this, waypoint);
                return true;
            }
            kotlinx.coroutines.CoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
            TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
            // With a connection, CoroutineBlock kind 18 handles the waypoint on the main
            // dispatcher of the lifecycle scope.
            CoroutineLauncher.launch(scope, CoroutineDispatchers.main,
                    new CoroutineBlock(waypoint, this, store, null, (byte) 18), 2);
            return true;
        }
        // Plus, equals, fast forward and numpad plus zoom in; minus, rewind and numpad minus zoom
        // out.
        if (keyCode == KeyEvent.KEYCODE_PLUS || keyCode == KeyEvent.KEYCODE_EQUALS
                || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_NUMPAD_ADD) {
            getMapView().zoomIn(null);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MINUS || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_NUMPAD_SUBTRACT) {
            getMapView().zoomOut();
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                panByDirection(PanDirection.UP);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                panByDirection(PanDirection.DOWN);
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                panByDirection(PanDirection.LEFT);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                panByDirection(PanDirection.RIGHT);
                return true;
            default:
                // Volume keys zoom only when "zoom with volume buttons" is on. Otherwise they fall
                // through to the system volume handling.
                if (zoomWithVolumeButtons) {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        getMapView().zoomIn(null);
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        getMapView().zoomOut();
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Offers the long press to, in order: dragging a route point, dragging a measure point, an
     * open calc-route fragment, then placing a point. It always returns true, so the map view
     * never handles a long press itself.
     */
    @Override
    public final boolean onLongPress(float x, float y) {
        if (null != actionModeController) {
            TapHandler controller = actionModeController;
            if (controller.isRouteEditing()) {
                RouteEditListener routeEditor = controller.routeEditor;
                if (routeEditor != null && routeEditor.active) {
                    EditRouteOverlay ero = routeEditor.editRouteOverlay;
                    if (ero == null) {
                        StringUtils2.checkInitialized("editRouteOverlay");
                        throw null;
                    }
                    ScreenTileMapView2 mapView = routeEditor.mapActivity.getMapView();
                    if (ero.editable && !ero.points.isEmpty()) {
                        // A hit starts dragging from the overlay's last touch position and
                        // vibrates for 50 ms; a miss falls through to the next case.
                        HitResult hr = ero.findPointAt(x, y, mapView);
                        ero.selectedPoint = hr != null ? (GeoPoint2) hr.item : null;
                        ero.selectedIndex = hr != null ? hr.index : -1;
                        if (ero.selectedIndex != -1) {
                            ero.setDragging(true);
                            ero.updateDragPosition(mapView, ero.lastX, ero.lastY);
                            controller.vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE));
                            return true;
                        }
                    }
                }
            }
            if (controller.isMeasuring()) {
                MeasureActionMode mam = controller.measureActionMode;
                if (mam != null && mam.active) {
                    MapScroller mapScroller = mam.measurement;
                    if (mapScroller != null) {
                        ScreenTileMapView2 mapViewt = mam.activity.getMapView();
                        MapScroller mms = mapScroller;
                        // The selection is cleared before the hit test, so a miss leaves no point
                        // selected.
                        mapScroller.selectedIndex = -1;
                        HitResult hr = mapScroller.findPointAt(x, y, mapViewt);
                        if (hr != null) {
                            mms.selectedIndex = hr.index;
                            mms.selectedPoint = (GeoPoint2) hr.item;
                            mms.setDragging(true);
                            mms.updateDragPosition(mapViewt, mms.lastX, mms.lastY);
                            mapViewt.invalidate();
                            controller.vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE));
                            return true;
                        }
                    }
                }
            }
            FragmentManager fragmentManager = controller.activity.getSupportFragmentManager();
            Fragment query = fragmentManager.findFragmentByTag("frag_calc_route_on_map");
            CalcRouteOnMapFragment frg = query != null ? (CalcRouteOnMapFragment) query : null;
            // While the calc-route fragment is open, the long press is only consumed.
            if (frg != null) {
                fragmentManager = controller.activity.getSupportFragmentManager();
                query = fragmentManager.findFragmentByTag("frag_calc_route_on_map");
                if (query != null) {
                    frg = (CalcRouteOnMapFragment) query;
                }
                return true;
            }
            if (controller.longPressEnabled && !controller.isRouteEditing()) {
                // With the first mode active the press is consumed and nothing is placed.
                if (controller.firstMode != null) {
                    return true;
                }
                if (!controller.isMeasuring()) {
                    // Outside measuring, the point goes to the marker label overlay (type 25), the
                    // map centers on it and it becomes a measure point; the press start and end
                    // times are recorded around this.
                    controller.longPressStartTime = System.currentTimeMillis();
                    OverlayManager om = controller.activity.getOverlayManager();
                    if (om != null) {
                        GeoPoint2 gp = new GeoPoint2();
                        controller.mapView.screenToGeo(x, y, gp);
                        gp.normalize();
                        Overlay overlay = om.getOverlay(25);
                        ((MarkerLabelOverlay) overlay).point = gp;
                        controller.mapView.setMapCenter(gp);
                        controller.addMeasurePoint(gp);
                    }
                    controller.longPressEndTime = System.currentTimeMillis();
                } else {
                    // While measuring, a long press away from the points adds one there.
                    GeoPoint2 gp = new GeoPoint2();
                    controller.mapView.screenToGeo(x, y, gp);
                    gp.normalize();
                    controller.addMeasurePoint(gp);
                }
            }
        }
        return true;
    }

    /**
     * New intents to the running activity run through handleIntent too; unlike onCreate, the
     * result is not stored.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.handleIntent(intent);
    }

	/**
	 * Dispatches menu items by id. A case that breaks falls to the final return true; only unknown
	 * ids, and 160914 when no route can start, go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 3:
				StringFormatter.launchActivity(this, V11OptionsActivity.class);
				return true;

			case 2:
				QuickActions.openNavigation(this, tripService);
				return true;

			case 1:
				showLayerToggle();
				return true;

			case 5:
				StringFormatter.launchActivity(this, HelpActivity.class);
				return true;

			case 33: {
				// Item 33 toggles the right drawer.
				final boolean drawerOpen = getDrawerLayout().isDrawerOpen(Gravity.RIGHT);
				final DrawerLayout layout = getDrawerLayout();
				if (!drawerOpen) {
					layout.openDrawer(Gravity.RIGHT);
				} else {
					layout.closeDrawer(Gravity.RIGHT);
				}
				return true;
			}

			case 12:
				tryZoomToFit();
				return true;

			case 6: {
				final GeoPoint geoPoint = getMapView().getCenter(new GeoPoint2());
				// Item 6 hands the center to another app as a geo URI such as "geo:48.1,11.5";
				// startActivity throws when no app takes it.
				final String uriStr = "geo:" + geoPoint.getLatitude() + "," + geoPoint.getLongitude();
				final Uri uri = Uri.parse(uriStr);
				final Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent1);
				return true;
			}

			case 11: {
				final Application app = getApplication();
				final boolean licensed;
				// Item 11 (new route): a passed check is cached in AppUtils.licenseChecked; a
				// failed one shows StoragePermissionDialog instead.
				if (AppUtils.licenseChecked) {
					licensed = true;
				} else {
					licensed = PaintFactory.checkPermissions(app.getApplicationContext(), app, 0, 256);
					if (licensed) {
						AppUtils.licenseChecked = true;
					}
				}
				if (!licensed) {
					final StoragePermissionDialog dialog = new StoragePermissionDialog();
					dialog.setArguments(new Bundle());
					DialogUtils.showDialog(this, dialog, "dialog");
					return true;
				}

				final TapHandler aModeController = actionModeController;
				if (aModeController != null) {
					// Any running action mode ends before a route editor with route id -1 starts
					// and is stored on the handler.
					aModeController.finishActionMode();
					final AbstractMapActivity activity = aModeController.activity;
					final RouteEditListener callback = new RouteEditListener(activity, -1L);
					callback.actionMode = activity.startSupportActionMode(callback);
					aModeController.routeEditor = callback;
				}
				return true;
			}

			case 15:
				if (datafieldContainer != null) {
					// Item 15 toggles the fields' shown state; without a container it only breaks
					// to the final return.
					setDatafieldsVisible(!datafieldContainer.getShown());
					return true;
				}
				break;

			case 16: {
				final Bitmap bitmap;
				final File file;
				final FileOutputStream stream;
				try {
					// Item 16 renders the map into an ARGB_8888 bitmap of the view's size and
					// writes it to cache/render.png as PNG at quality 100.
					bitmap = Bitmap.createBitmap(getMapView().getWidth(), getMapView().getHeight(), Bitmap.Config.ARGB_8888);
					getMapView().drawToBitmapCenter(bitmap);
					file = new File(getCacheDir(), "render.png");
					stream = new FileOutputStream(file);
				} catch (Exception e) {
					int logLevel = AppLog.level;
					return true;
				}
				try {
					try {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						bitmap.recycle();
					} catch (Throwable t) {
						// closes the stream without hiding the original failure
						Closeables.closeFinally(stream, t);
						throw t;
					}
					stream.close();
					Toast.makeText(this, "Rendered map to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					int logLevel = AppLog.level;
				}
				return true;
			}

			case 311: {
				final MessageDialogFragment dialog = new MessageDialogFragment();
				final StringBuilder builder = new StringBuilder("ReleaseConstants:\n");
				// Item 311 lists the boolean constants and the FEATURE_ fields with their states
				// in a message dialog; fields that cannot be read are left out.
				for (Field field : ReleaseConstants.class.getDeclaredFields()) {
					try {
						if ("boolean".equals(field.getType().getName())) {
							builder.append(field.getName());
							builder.append(":\t");
							builder.append(field.getBoolean(null));
							builder.append("\n");
						}
					} catch (IllegalAccessException e) {
						int logLevel = AppLog.level;
					}
				}
				builder.append("Target Market: ");
				final int ordinal = ReleaseConstants.targetMarket.ordinal();
				if (ordinal == 0) {
					builder.append("Google");
				} else if (ordinal == 1) {
					builder.append("AMAZON");
				}
				builder.append("\n\nFeatureManager:\n");
				final SMMBaseAppSpecifics specifics = AppUtils.getSpecifics(this);
				specifics.createInitializer(getApplication());
				for (Field field : FeatureManager.class.getDeclaredFields()) {
					try {
						final String name = field.getName();
						if (StringUtils.startsWith(name, "FEATURE_", false)) {
							builder.append(name);
							builder.append(": ");
							final int feature = field.getInt(null);
							builder.append(FeatureManager.getFeatureState(0, feature));
							builder.append("\n");
						}
					} catch (Exception e) {
						int logLevel = AppLog.level;
					}
				}
				builder.append("\n");
				final Bundle args = new Bundle();
				args.putString("msg", builder.toString());
				dialog.setArguments(args);
				DialogUtils.showDialog(this, dialog, "dialog");
				return true;
			}

			case 50:
				DialogUtils.showDialog(this, new MenuInfoDialog(), "dialog");
				return true;

			case 321: {
				TaskDispatcher dispatcher = CoroutineDispatchers.io;
				// Items 321 and 46 both start MapActivityTask.
				CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new MapActivityTask(this, null), 3);
				return true;
			}

			case 44: {
				final FragmentManager fm = getSupportFragmentManager();
				// Item 44 toggles a ContentFragment tagged "frag_44": a second press removes it.
				Fragment f = fm.findFragmentByTag("frag_44");
				if (f != null) {
					FragmentUtils.removeFragment(fm, f);
					return true;
				}
				final FragmentTransaction ft = fm.beginTransaction();
				ft.add(getRootView().getId(), new ContentFragment(), "frag_44");
				ft.commit();
				return true;
			}

			case 31: {
				final TiledMapLayer tml = getMapView().getTiledMapLayer();
				// Item 31 applies only to bounded layers; others break to the final return. It
				// centers on the bounds and adds a LocationLabelOverlay over the same area.
				if (tml instanceof LocationLayer) {
					final LocationLayer ll = (LocationLayer) tml;
					final BBox84 bounds = ll.getBoundingBox();
					// A layer with no bounds falls back to BBox84.WORLD, so the map bounds are never
					// set to null. The zoom range comes from the layer.
					centerOnBounds(bounds != null ? bounds : BBox84.WORLD, tml.getMinZoom(), tml.getMaxZoom());
					final ScreenTileMapView2 mapView = getMapView();
					final BBox84 bounds2 = ll.getBoundingBox();
					final BBox84 loc = bounds2 != null ? bounds2 : BBox84.WORLD;
					mapView.addMapOverlay(new LocationLabelOverlay(this, loc, 12), null);
					getMapView().postInvalidate();
					return true;
				}
				break;
			}

			case 18:
				// Item 18 (download) starts the area action only when every precondition passes;
				// each failing check shows its own dialog.
				if (checkDownloadPreconditions()) {
					startMapAction();
					return true;
				}
				break;

			case 20: {
				final TiledMapLayer tml = getMapView().getTiledMapLayer();
				if (tml instanceof LocationLayer) {
					// Item 20 asks through SetBoundsDialog before moving to the bounds, only for
					// bounded layers.
					final SetBoundsDialog setBounds = new SetBoundsDialog();
					final Bundle args = new Bundle();
					args.putString("msg", getString(R.string.set_map_to_bounds) + "?");
					final LocationLayer locationLayer = (LocationLayer) tml;
					final BBox84 bbox = locationLayer.getBoundingBox();
					// The same BBox84.WORLD fallback as id 31, so the dialog always receives a
					// non-null bbox.
					args.putParcelable("bbox", bbox != null ? bbox : BBox84.WORLD);
					args.putInt("minz", tml.getMinZoom());
					args.putInt("maxz", tml.getMaxZoom());
					setBounds.setArguments(args);
					DialogUtils.showDialog(this, setBounds, "dialog");
					return true;
				}
				break;
			}

			case 21: {
				final Intent intent = new Intent(this, FileBrowseActivity.class);
				intent.putExtra("start.dir", AppUtils.getCacheRoot(this).getAbsolutePath());
				// Item 21 opens the file browser at the cache root with request code 21; the
				// result arrives in onActivityResult.
				startActivityForResult(intent, 21);
				return true;
			}

			case 23:
				openManageLayers();
				return true;

			case 19:
				StringFormatter.launchActivity(this, CachedMapsListActivity.class);
				return true;

			case 342:
				StringFormatter.launchActivity(this, MapDataSetsListActivity.class);
				return true;

			case 43: {
				final LayerIconTask df = new LayerIconTask();
				final Bundle args = new Bundle();
				args.putInt("zoom", getMapView().getZoomLevel());
				args.putParcelable("cp", getMapView().getCenter(new GeoPoint2()));
				final TiledMapLayer tml = getMapView().getTiledMapLayer();
				args.putLong("tc_id", tml != null ? tml.id : -1L);
				df.setArguments(args);
				DialogUtils.showDialog(this, df, "dialog");
				return true;
			}

			case 22:
				StringFormatter.launchActivity(this, ImageGridViewFragmentActivity.class);
				return true;

			case 45: {
				getMapView();
				getMapView().postInvalidate();
				return true;
			}

			case 46: {
				TaskDispatcher dispatcher = CoroutineDispatchers.io;
				CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new MapActivityTask(this, null), 3);
				return true;
			}

			case 326: {
				final BBox84 bounds = MapOverlayHost.getBounds(getMapView());
				int logLevel = AppLog.level;
				bounds.toString();
				return true;
			}

			case 27: {
				OverlayManager oms2 = overlayManager;
				if (oms2 != null) {
					// Items 27 and 28 only request overlay types 103 and 12 from the manager.
					oms2.getOverlay(103);
				}
				return true;
			}

			case 28: {
				OverlayManager oms2 = overlayManager;
				if (oms2 != null) {
					oms2.getOverlay(12);
				}
				return true;
			}

			case 325: {
				OverlayManager oms2 = overlayManager;
				GridOverlay gridOverlay = (GridOverlay) (oms2 != null ? oms2.getOverlay(12) : null);
				if (gridOverlay != null) {
					// Items 325 and 324 switch the grid to UTM or latitude/longitude when the grid
					// exists; the map is redrawn either way.
					gridOverlay.setGridType(GridType.UTM);
				}
				getMapView().postInvalidate();
				return true;
			}

			case 324: {
				OverlayManager oms2 = overlayManager;
				GridOverlay gridOverlay = (GridOverlay) (oms2 != null ? oms2.getOverlay(12) : null);
				if (gridOverlay != null) {
					gridOverlay.setGridType(GridType.LATLON);
				}
				getMapView().postInvalidate();
				return true;
			}

			case 323: {
				final File data = getFilesDir();
				final File shared = new File(data, "shared");
				if (!shared.exists()) {
					shared.mkdir();
				}
				final File f = new File(shared, "print.png");

				// -1, 3 and 2 are SCREEN_ORIENTATION_UNSPECIFIED, BEHIND and USER; they are
				// replaced by the current orientation, and a square configuration becomes
				// unspecified. Any other requested orientation is set again unchanged.
				if (getRequestedOrientation() == -1 || getRequestedOrientation() == 3 || getRequestedOrientation() == 2) {
					final int configOrientation = getResources().getConfiguration().orientation;
					switch (configOrientation) {
						case Configuration.ORIENTATION_PORTRAIT:
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							break;

						case Configuration.ORIENTATION_LANDSCAPE:
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							break;

						case Configuration.ORIENTATION_SQUARE:
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
							break;
					}
				} else {
					setRequestedOrientation(getRequestedOrientation());
				}

				TaskDispatcher dispatcher = CoroutineDispatchers.io;
				// ActivityTask kind 19 receives files/shared/print.png, the file
				// onDialogOptionSelected later views or shares.
				CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new ActivityTask(this, f, null, (byte) 19), 3);
				return true;
			}

			case 300: {
				final TapHandler aModeController = actionModeController;
				if (aModeController != null) {
					aModeController.finishActionMode();
					final AbstractMapActivity activity = aModeController.activity;
					// Item 300 (search) ends any action mode and starts the tap action mode as
					// pointActionMode.
					aModeController.pointActionMode = activity.startSupportActionMode(new TapActionCallback(activity));
					return true;
				}
				break;
			}

			case 37:
				//check for permission
				if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
					// Item 37 (import) requests READ_EXTERNAL_STORAGE with code 34587 when
					// missing, else opens the prompt. While finishing or after state was saved it
					// breaks without doing anything.
					if (GeoUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						GeoUtils.requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 34587);
					} else {
						DialogUtils.showPrompt(this, null);
					}
					return true;
				}
				break;

			case 38:
				DialogUtils.showDialog(this, new ExtrasDialogFragment(), "dialog");
				return true;

			case 35: {
				final TapHandler aModeController = actionModeController;
				if (aModeController != null) {
					aModeController.finishActionMode();
					final AbstractMapActivity activity = aModeController.activity;
					// Item 35 (add waypoint) keeps the SpotActionCallback on the handler as
					// actionCallback and starts its mode.
					aModeController.actionMode = activity.startSupportActionMode(aModeController.actionCallback = new SpotActionCallback(activity));
					return true;
				}
				break;
			}

			case 39: {
				final TapHandler aModeController = actionModeController;
				if (aModeController != null) {
					aModeController.finishActionMode();
					final AbstractMapActivity activity = aModeController.activity;
					// The measure item (39) opens a new measurement: no stored record, no waypoints.
					activity.prepareActionMode();
					final MeasureActionMode l = new MeasureActionMode(activity, -1L, null);
					l.actionMode = activity.startSupportActionMode(l);
					aModeController.measureActionMode = l;
					return true;
				}
				break;
			}

			case 26: {
				if (overlayManager != null) {
					// Item 26 requests overlay type 102 and redraws.
					overlayManager.getOverlay(102);
				}
				getMapView().postInvalidate();
				return true;
			}

			case 34:
				break;

			case 32:
				try {
					final File externalFilesDir = getExternalFilesDir(null);
					if (externalFilesDir == null) {
						break;
					}
					// Item 32 copies the layers.db database to the app's external files directory
					// and shows the target path; without external storage it breaks.
					final File databasePath = getApplicationContext().getDatabasePath("layers.db");
					final File file = new File(externalFilesDir, "layers.db");
					AppUtils.copyFile(databasePath, file);
					Toast.makeText(this, file.getAbsolutePath(), Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					int logLevel = AppLog.level;
				}
				return true;

			case 310: {
				int logLevel = AppLog.level;
				Toast.makeText(this, "No log file yet.", Toast.LENGTH_SHORT).show();
				return true;
			}

			case 42:
				return true;

			// Item 160914 starts the single shown route only when the last location lies within
			// 1000 of its first point; any failed condition goes to the superclass.
			case 160914: {
				final OverlayManager oms2 = overlayManager;
				if (oms2 != null && oms2.hasOverlay(10)) {
					final Location lastLoc = LocationUtils.getLastLocation(this);
					if (lastLoc != null) {
						final Overlay overlay = overlayManager != null ? overlayManager.getOverlay(10) : null;
						final RouteOverlay routeOverlay = (RouteOverlay) overlay;
						if (routeOverlay.routes.size() == 1) {
							final List<Long> routeIDs = routeOverlay.getRouteIds();
							if (routeIDs.size() == 1) {
								final long routeID = routeIDs.get(0);
								final ArrayList routePoints = getRouteDatabase().loadRoutePoints(routeID);
								final GeoPoint startPt = routePoints.isEmpty() ? null : (GeoPoint) routePoints.get(0);
								if (startPt != null) {
									final GeoCalc geoCalc = MathUtil.calculator;
									final GeoPoint locGeoPoint = new GeoPoint2(lastLoc.getLatitude(), lastLoc.getLongitude());
									final double distFromRouteStart = geoCalc.calcDistance(locGeoPoint, startPt);
									// calcDistance's result must be at most 1000; without a binder
									// the item is still consumed.
									if (distFromRouteStart <= 1000) {
										final TripServiceBinder binder = tripService;
										if (binder != null) {
											OverlayHelper.startRoute(this, binder, false, routeID, NoOpCallback.INSTANCE);
										}
										return true;
									}
								}
							}
						}
					}
				}
				return super.onOptionsItemSelected(item);
			}

			case 341: {
				// Item 341 collects what the map shows (bounds, zoom, scale, base and overlay
				// layer names, and the ids of shown waypoints, tracks, routes and shapes) into a
				// MapStateDialog. Without a base layer an error toast is shown instead.
				MapStateDialog mapStateDialog = null;
				final ScreenTileMapView2 mapView = getMapView();
				final OverlayManager overlayManager = this.overlayManager;
				final TiledMapLayer baseLayer = mapView.getTiledMapLayer();
				final String baseMapID = baseLayer != null ? baseLayer.getName() : null;
				if (baseMapID != null) {
					final BBox84 bounds = MapOverlayHost.getBounds(mapView);
					final TiledMapLayer overlay = mapView.getTiledOverlay();
					final String overlayID = overlay != null ? overlay.getName() : null;
					final ArrayList<Long> wpIDs = new ArrayList<>();
					final ArrayList<Long> trackIDs = new ArrayList<>();
					final ArrayList<Long> routeIDs = new ArrayList<>();
					final ArrayList<Long> shapeIDs = new ArrayList<>();
					if (overlayManager != null) {
						if (overlayManager.hasOverlay(2)) {
							final WaypointOverlay wpo = (WaypointOverlay) overlayManager.getOverlay(2);
							if (wpo != null) {
								final List<Waypoint> waypointList = Collections.unmodifiableList(wpo.waypoints);
								final ArrayList<Long> ids = new ArrayList<>(ListUtils2.collectionSizeOrDefault(waypointList, 10));
								for (Waypoint wp : waypointList) {
									ids.add(wp.id);
								}
								wpIDs.addAll(ids);
							}
						}
						if (overlayManager.hasOverlay(3)) {
							final TrackOverlay tto = (TrackOverlay) overlayManager.getOverlay(3);
							if (tto != null) {
								final List<Long> trackIdList = tto.trackIds;
								final List<Long> tt = !trackIdList.isEmpty() ? Collections.unmodifiableList(trackIdList) : null;
								if (tt != null) {
									trackIDs.addAll(tt);
								}
							}
						}
						if (overlayManager.hasOverlay(10)) {
							final RouteOverlay to = (RouteOverlay) overlayManager.getOverlay(10);
							if (to != null) {
								routeIDs.addAll(to.getRouteIds());
							}
						}
						if (overlayManager.hasOverlay(27)) {
							final GroundImageOverlay gio = (GroundImageOverlay) overlayManager.getOverlay(27);
							if (gio != null) {
								for (ShapeFile sf : (ArrayList<ShapeFile>) gio.shapes) {
									ShapeItem fn = sf.shapeItem;
									// Shapes with no stored item contribute no id.
									if (fn != null) {
										shapeIDs.add(fn.id);
									}
								}
							}
						}
					}

					mapStateDialog = new MapStateDialog();
					Bundle args = new Bundle();
					args.putString("mapBBox", bounds.toBboxString());
					args.putInt("zoom", mapView.getZoomLevel());
					args.putFloat("scale", mapView.getBaseScale());
					args.putString("baseMapID", baseMapID);
					// overlayIDs always has one entry, which is null when no tiled overlay is
					// shown.
					args.putStringArrayList("overlayIDs", ListUtils.arrayListOf(new String[]{overlayID}));
					// Id arrays are put only when non-empty, so the dialog finds no key for an
					// empty list.
					if (!wpIDs.isEmpty()) {
						long[] wpIDsA = ListUtils2.toLongArray(wpIDs);
						args.putLongArray("wpIDs", wpIDsA);
					}
					if (!trackIDs.isEmpty()) {
						long[] trackIDsA = ListUtils2.toLongArray(trackIDs);
						args.putLongArray("trackIDs", trackIDsA);
					}
					if (!routeIDs.isEmpty()) {
						long[] routeIDsA = ListUtils2.toLongArray(routeIDs);
						args.putLongArray("routeIDs", routeIDsA);
					}
					if (!shapeIDs.isEmpty()) {
						long[] shapeIDsA = ListUtils2.toLongArray(shapeIDs);
						args.putLongArray("shapeIDs", shapeIDsA);
					}
					mapStateDialog.setArguments(args);
				}
				if (mapStateDialog != null) {
					DialogUtils.showDialog(this, mapStateDialog, "dialog");
				} else {
					Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
				}
				return true;
			}

			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * Drops pending ids, unbinds the service and writes the map state that onCreate and
	 * mapViewInited read back: position, zoom and scale (only once the map is ready), layer id and
	 * UUID, tiled overlay id and UUID, and visible overlay types. When finishing it also
	 * unregisters the shared network monitor's receiver and clears ActivityUtils.instance.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		int logLevel = Defaults2.logLevel;

		// Pending edit, route and waypoint ids are discarded here, so only values set after this
		// point reach onResume.
		if (PendingIds.editWaypointId != -1) {
			PendingIds.editWaypointId = -1;
		}
		if (PendingIds.routeIds != null) {
			PendingIds.routeIds = null;
		}
		if (PendingIds.waypointIds != null) {
			PendingIds.waypointIds = null;
		}

		// Pairs with the binding in onResume.
		this.unbindTripService();

		SharedPreferences prefs = this.getPrefs();
		SharedPreferences.Editor ed = prefs.edit();

		if (bannerVisible) {
			GeoPoint2 mapCenter = MapOverlayHost.getMapCenter(getMapView());
			// Degrees times 1e6, truncated to int: 48.1371549 becomes 48137154.
			ed.putInt("map.lat", (int) (mapCenter.getLatitude() * 1e6));
			ed.putInt("map.lon", (int) (mapCenter.getLongitude() * 1e6));

			ed.putInt("map.zoom", getMapView().getZoomLevel());
			ed.putFloat("map.scale", getMapView().getBaseScale());
		}

		// ---- save layer ----
		ed.putLong("map.layer.id", currentLayerId);
		TiledMapLayer tlay = getMapView().getTiledMapLayer();
		if (tlay != null) {
			ed.putString("map.layer.uuid", tlay.getUuid());
		}
		// ---- /save layer ----

		// ---- overlays ---
		TiledMapLayer ovlay = getMapView().getTiledOverlay();
		if (ovlay != null) {
			// Only one overlay id is stored, as a JSON array such as "[42]"; without an overlay
			// both keys are removed so mapViewInited restores none.
			List<Long> fIds = ListUtils.listOfId(ovlay.id);

			JSONArray a = new JSONArray();
			for (Number i : fIds) {
				a.put(i.longValue());
			}
			ed.putString("map.tiledoverlays.ids", a.toString());
			String uuid = ovlay.getUuid();
			if (uuid != null) {
				ed.putStringSet("map.tiledoverlays.uuids", kotlin.collections.SetsKt.setOf(uuid));
			}
		} else {
			ed.remove("map.tiledoverlays.ids");
			ed.remove("map.tiledoverlays.uuids");
		}

		List<Integer> visibleMapOverlays = null;
		OverlayManager vovmanager = this.overlayManager;
		if (vovmanager != null) {
			visibleMapOverlays = new ArrayList<>();
			GridOverlay grid = vovmanager.gridOverlay;
			if (grid != null && grid.visible) {
				// 12: overlay type code of the grid
				visibleMapOverlays.add(12);
			}
		}

		if (visibleMapOverlays != null && !visibleMapOverlays.isEmpty()) {
			JSONArray a = new JSONArray();
			for (int code : visibleMapOverlays) {
				a.put(code);
			}
			ed.putString("map.vis.overlays.ids", a.toString());
		} else {
			ed.remove("map.vis.overlays.ids");
		}
		// ---- /overlays ----

		int sc = prefs.getInt("scount", 1);
		// A launch counter: a missing value counts as 1, so the first pause writes 2.
		ed.putInt("scount", ++sc);
		// apply writes asynchronously, so pausing does not wait for the disk.
		ed.apply();

		if (datafieldContainer != null) {
			// Drops the pending data field refresh messages (what 1) that refreshDatafields and
			// applyStateFlags send.
			datafieldContainer.handler.removeMessages(1);
		}

		if (adHandler != null) {
			adHandler.onPause();
		}

		if (this.isFinishing()) {
			int finishLogLevel = Defaults2.logLevel;

			// unregister the connectivity receiver of the shared monitor
			NetworkStateMonitor monitor = (NetworkStateMonitor) NetworkStateMonitor.instanceHolder.instance;
			// The receiver is unregistered and cleared, so later calls skip it; a null context or
			// receiver skips it too.
			if (monitor != null) {
				Context ctx = monitor.context;
				if (ctx != null && monitor.receiver != null) {
					ctx.unregisterReceiver(monitor.receiver);
					monitor.receiver = null;
				}
			}

			// The shared instance is cleared under the ActivityUtils class lock.
			synchronized (ActivityUtils.class) {
				if (ActivityUtils.instance != null) {
					ActivityUtils.instance = null;
				}
			}
		}
	}

	/**
	 * Adjust the visibility of menu items depending on the status of the
	 * tracking service.
	 */
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// Item 15 (data fields) is offered only while the service reports a state and a container
		// exists but is not shown.
		MenuItem freeScreenItem = menu.findItem(15);
		if (freeScreenItem != null) {
			boolean visible = false;

			TripServiceBinder client = this.tripService;
			if (client != null && client.owner.stateFlags != 0) {
				if (datafieldContainer != null && !datafieldContainer.getShown()) {
					visible = true;
				}
			}

			freeScreenItem.setVisible(visible);
		}

		return true;
	}

	/**
	 * read overlays from the saved instance.
	 */
	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		// Mirrors onSaveInstanceState: each saved type is requested from the manager and reads its
		// state from the keys "layer" plus its code.
		super.onRestoreInstanceState(savedInstanceState);
		int logLevel = Defaults2.logLevel;

		OverlayManager oMgr = this.overlayManager;
		if (oMgr != null) {
			MapOverlayHost views = oMgr.mapOverlays;

			ArrayList<Integer> overlayTypes = savedInstanceState.getIntegerArrayList("overlays");
			if (overlayTypes != null) {
				for (Integer code : overlayTypes) {

					Overlay overlay = oMgr.getOverlay(code);
					if (overlay == null) {
						continue;
					}
					overlay.restoreState(this, savedInstanceState, "layer" + code);

					// Track overlays reload their tracks by id in the overlay's color, skipping -1
					// and tracks the database no longer returns.
					if (overlay instanceof TrackOverlay) {
						TrackOverlay trkOverlay = (TrackOverlay) overlay;
						List<Long> trackIds = trkOverlay.trackIds;
						if (trackIds != null) {
							TrackDatabase trkDb = (TrackDatabase) TrackDatabase.defaultConfig.getInstance(this);
							final int length = trackIds.size();
							for (int i = 0; i < length; i++) {
								long trackId = trackIds.get(i);
								if (trackId == -1) {
									continue;
								}
								PreviewSource preview = trkDb.getTrack(-1, trackId);
								if (preview != null) {
									trkOverlay.addTrack(preview, trkOverlay.color, null);
								}
							}
						}
					}
				}
			}

			// The retained group's ground image and waypoint label overlays return at GROUND
			// order, and its POI layer as a view overlay.
			OverlayGroup ogrp = oMgr.overlayGroup;
			if (ogrp != null) {
				GroundImageOverlay photoOv2 = ogrp.groundImage;
				if (photoOv2 != null) {
					views.addMapOverlay(photoOv2, OverlayZOrder.GROUND);
				}

				WaypointLabelOverlay wpTS = ogrp.waypointLabel;
				if (wpTS != null) {
					views.addMapOverlay(wpTS, OverlayZOrder.GROUND);
				}

				PoiLayer poiLayer = ogrp.poi;
				if (poiLayer != null) {
					views.addViewOverlay(poiLayer);
				}
			}
			// ---- /overlays ----
		}

		if (savedInstanceState.containsKey("bkey.prev.layer.id")) {
			activeTimer = savedInstanceState.getLong("bkey.prev.layer.id");
		}

		// Location sync settings are restored only when saved; the north-up value was stored
		// negated and is negated back.
		if (savedInstanceState.containsKey("bkey.need_check_loc_sync")) {
			isLocationEnabled = savedInstanceState.getBoolean("bkey.need_check_loc_sync");
			if (isLocationEnabled) {
				autoCenterEnabled = savedInstanceState.getBoolean("bkey.map_in_sync");
				mapNorthUp = !savedInstanceState.getBoolean("bkey.map_northup");
			}
		}

		TapHandler sm = this.actionModeController;
		if (sm != null) {

			AbstractMapActivity act = sm.activity;
			// Only one action mode is restored, in the order trim-bbox, add-waypoint, route edit,
			// and each first ends running modes.
			if (savedInstanceState.containsKey("am.trimbbox.active") && savedInstanceState.getBoolean("am.trimbbox.active")) {
				sm.finishActionModes();

				TrimBBoxActionModeCallback callback = new TrimBBoxActionModeCallback(act, null);

				sm.trimBBoxMode = act.startSupportActionMode(callback);
				sm.mapView.postInvalidate();

			} else if (savedInstanceState.containsKey("am.addwp.active") && savedInstanceState.getBoolean("am.addwp.active")) {
				sm.finishActionModes();

				SpotActionCallback callback = new SpotActionCallback(act);
				sm.addWaypointCallback = callback;
				sm.addWaypointMode = act.startSupportActionMode(callback);
			} else if (savedInstanceState.containsKey("am.route.active") && savedInstanceState.getBoolean("am.route.active")) {
				long relatedRouteId = savedInstanceState.getLong("am.route.route_id");

				sm.finishActionModes();

				RouteEditListener callback = new RouteEditListener(act, relatedRouteId);
				callback.actionMode = act.startSupportActionMode(callback);

				sm.routeEditor = callback;
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		int logLevel = Defaults2.logLevel;

		// Binds unless already bound; BIND_AUTO_CREATE creates the service when needed.
		if (!serviceBound) {
			Intent intent = new Intent(this, TrackingService.class);
			bindService(intent, serviceConnection, BIND_AUTO_CREATE);
		}

		/*
		 * Pending waypoint (opened for editing).
		 */
		OverlayManager oMgr = this.overlayManager;
		// A pending edited waypoint becomes the tap handler's selection if it still exists.
		if (oMgr != null && PendingIds.editWaypointId != -1) {
			WaypointOverlay wpOVL = oMgr.waypointOverlay;
			if (wpOVL != null) {
				WaypointStore2 mgr = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(this);
				Waypoint wp = mgr.getWaypoint(PendingIds.editWaypointId);
				if (wp != null) {
					if (actionModeController != null) actionModeController.selectedWaypoint = wp;
				}
			}
		}
		/*
		 * Pending waypoint set (search, etc.)
		 */
		if (PendingIds.waypointIds != null && oMgr != null) {
			WaypointOverlay wpOVL = oMgr.waypointOverlay;
			if (wpOVL != null) {
				wpOVL.updateIds(PendingIds.waypointIds);
			}
		}

		/*
		 * Pending route overlay.
		 */
		if (PendingIds.routeIds != null && oMgr != null) {
			RouteOverlay rOVL = oMgr.routeOverlay;
			if (rOVL != null) {
				// Pending routes go onto the route overlay; if none remains, the overlay is hidden
				// and type 10 removed.
				rOVL.addRoutes(ListUtils2.toLongArray(PendingIds.routeIds));
				if (rOVL.routes.size() == 0) {
					rOVL.setVisible(false);
					oMgr.removeOverlay(10);
				}

			}
		}

		/*
		 * Pending waypoint which should be shown.
		 */
		if (PendingIds.showWaypointId != -1) {
			// A waypoint to show is added to overlay 2 and overlay 24 is removed if present; the
			// pending id is reset even without an overlay manager.
			if (oMgr != null) {
				WaypointStore2 mgr = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(this);
				Waypoint wp = mgr.getWaypoint(PendingIds.showWaypointId);
				if (wp != null) {
					WaypointOverlay wpOVL = (WaypointOverlay) oMgr.getOverlay(2);
					wpOVL.addWaypoint(wp);

					if (oMgr.hasOverlay(24)) {
						oMgr.removeOverlay(24);
					}

					getMapView().postInvalidate();
				}
			}
			// reset...
			PendingIds.showWaypointId = -1;
		}

		if (oMgr != null) {
			HashSet<Waypoint> pendingWPInserts = PendingIds.insertedWaypoints;
			// Waypoints inserted elsewhere are added to the overlay; updated ones are refreshed by
			// id.
			if (!pendingWPInserts.isEmpty()) {
				WaypointOverlay wpOV = (WaypointOverlay) oMgr.getOverlay(2);
				for (Waypoint wp : pendingWPInserts) {
					wpOV.addWaypoint(wp);
				}
			}

			HashSet<Waypoint> pendingWPUpdates = PendingIds.updatedWaypoints;
			if (!pendingWPUpdates.isEmpty()) {
				WaypointOverlay wpOV = (WaypointOverlay) oMgr.getOverlay(2);
				for (Waypoint wp : pendingWPUpdates) {
					wpOV.updateIds(ListUtils.listOf(new Long[] { wp.id }));
				}
			}

			HashSet pendingPhotoWaypoints = PendingIds.addedPhotos;
			// New photo waypoints go to the ground image overlay (type 27) with
			// PhotosAddedCallback.
			if (!pendingPhotoWaypoints.isEmpty()) {
				Overlay photosOV = oMgr.getOverlay(27);
				GroundImageOverlay gOVL = (GroundImageOverlay) photosOV;
				gOVL.addPhotos(this, ListUtils2.toList(pendingPhotoWaypoints), new PhotosAddedCallback(this, (byte) 0));
			}

			HashSet pendingPhotoWaypointUpdates = PendingIds.updatedPhotos;
			if (!pendingPhotoWaypointUpdates.isEmpty()) {
				Overlay photosOV = oMgr.getOverlay(27);
				GroundImageOverlay gOVL = (GroundImageOverlay) photosOV;
			}
		}

		// A fresh resume needs two back presses again to exit.
		backPressedOnce = false;

		if (bannerVisible) {
			updateZoomControls(getMapView().getZoomLevel());
		}

		if (adHandler != null) {
			adHandler.onResume();
		}

		AppUtils.getSpecifics(this);

		// A pending layer with title and message is confirmed in a dialog whose returnData carries
		// it, and onDialogResult applies it for action 2316. Without both texts it is applied at
		// once.
		if (AbstractMapActivity.pendingLayerInfo != null) {
			ActiveLayerState layerInfo = AbstractMapActivity.pendingLayerInfo;

			String title, msg;
			if ((title = layerInfo.title) != null && (msg = layerInfo.message) != null) {
				MessageDialogFragment frag = new MessageDialogFragment();
				Bundle args = new Bundle();
				args.putString("title", title);
				args.putString("msg", msg);
				args.putInt("action", CONFIRMCHANGE_BASELAYER_REQUEST_CODE);

				Intent returnData = new Intent();
				returnData.putExtra("layer_info", layerInfo);

				args.putParcelable("returnData", returnData);
				frag.setArguments(args);
				DialogUtils.showDialog(this, frag, "dialog");
			} else {
				applyLayerInfo(layerInfo);
			}

			AbstractMapActivity.pendingLayerInfo = null;
		}

		// Deleted overlay: once the map is ready it is removed from the view if it is the shown
		// one. Before that, the saved overlay keys are removed when the first stored UUID matches,
		// so mapViewInited will not restore it.
		if (PendingIds.deletedOverlayUuid != null) {
			UUID uuid = PendingIds.deletedOverlayUuid;
			if (bannerVisible) {
				// Remove it from map view ...
				if (Checks.areEqual(getMapView().getTiledOverlay() == null ? null : getMapView().getTiledOverlay().getUuid(), uuid.toString())) {
					getMapView().setTiledOverlay(null);
					getMapView().setTiledOverlay(null);
				}
			} else {
				// Remove it from shared preferences ...
				Set<String> overlayTileUUIDs = getPrefs().getStringSet("map.tiledoverlays.uuids", null);
				if (overlayTileUUIDs != null && !overlayTileUUIDs.isEmpty()) {
					String selectedUUID = ListUtils2.first(overlayTileUUIDs);
					if (Checks.areEqual(selectedUUID, uuid.toString())) {
						SharedPreferences.Editor ed = getPrefs().edit();
						ed.remove("map.tiledoverlays.uuids").remove("map.tiledoverlays.ids");
						ed.apply();
					}
				}
			}

			PendingIds.deletedOverlayUuid = null;
		}
	}

	/**
	 * Saves every overlay whose class has a type code under "layer" plus the code and lists the
	 * codes under "overlays"; onRestoreInstanceState reads the same keys.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		OverlayManager oMgr = this.overlayManager;
		if (oMgr != null) {
			MapOverlayHost views = oMgr.mapOverlays;
			List<Overlay> overlays1 = views.getMapOverlays();
			List<Overlay> overlays2 = views.getViewOverlays();

			List<Overlay> allOverlays = new ArrayList<>();
			allOverlays.addAll(overlays1);
			allOverlays.addAll(overlays2);

			ArrayList<Integer> overlayTypes = new ArrayList<>();
			for (Overlay overlay : allOverlays) {
				// Point and scale bar overlays are skipped by exact class, not subclasses; surface
				// image overlays are recycled and not saved.
				if (PointOverlay.class.equals(overlay.getClass()) || ScaleBarOverlay.class.equals(overlay.getClass())) {
					continue;
				}

				if (SurfaceImageOverlay.class.equals(overlay.getClass())) {
					SurfaceImageOverlay srlay = (SurfaceImageOverlay) overlay;
					srlay.recycle();
					continue;
				}

				int code = OverlayTypeRegistry.getTypeOf(overlay.getClass());
				// Classes without a type code (-1) are not saved.
				if (code == -1) {
					continue;
				}
				overlay.saveState(outState, "layer" + code);

				overlayTypes.add(code);
			}
			outState.putIntegerArrayList("overlays", overlayTypes);
		}

		TiledMapLayer tmlOvly = getMapView().getTiledOverlay();
		if (tmlOvly != null) {
			outState.putLong("bkey.overlay.id", tmlOvly.id);
		}

		if (activeTimer != -1) {
			outState.putLong("bkey.prev.layer.id", activeTimer);
		}

		if (isLocationEnabled) {
			outState.putBoolean("bkey.need_check_loc_sync", true);
			outState.putBoolean("bkey.map_in_sync", autoCenterEnabled);
			// Stored negated; onRestoreInstanceState negates it back.
			outState.putBoolean("bkey.map_northup", !mapNorthUp);
		}

		TapHandler ctrl = this.actionModeController;
		if (ctrl != null) {
			outState.putBoolean("am.addwp.active", ctrl.addWaypointMode != null);
			outState.putBoolean("am.trimbbox.active", ctrl.trimBBoxMode != null);

			// Route editing also saves its route id so the editor can be recreated for that route.
			outState.putBoolean("am.route.active", ctrl.isRouteEditActive());
			if (ctrl.isRouteEditActive()) {
				RouteEditListener callback = ctrl.routeEditor;
				outState.putLong("am.route.route_id", callback.routeId);
			}
		}
	}

    /**
     * Applies changed settings to the running map; most keys update the map view and a redraw is
     * posted at the end. "map_tb_bottom" recreates the activity and skips that redraw. A second
     * switch handles keys that need the tap handler.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        if (sp == null || key == null) return;

        boolean apply = true;

        switch (key) {
            case "map_tb_bottom":
                toolbarAtBottom = sp.getBoolean(key, false);
                // The layout depends on this key, so the activity is rebuilt.
                recreate();
                apply = false;
                break;
            case "cb_zoom_with_volume_buttons":
                zoomWithVolumeButtons = sp.getBoolean("cb_zoom_with_volume_buttons", false);
                break;
            case "cb_zoom_animation":
                getMapView().setShowZoomAnimation(sp.getBoolean("cb_zoom_animation", true));
                break;
            case "cb_dovl_on_zoom":
                getMapView().setFlag(32, sp.getBoolean(key, true));
                break;
            case "cb_show_tile_loading_progress":
                getMapView().setShowTileLoadingProgress(sp.getBoolean("cb_show_tile_loading_progress", getResources().getBoolean(R.bool.default_value_cb_tile_loading_progress)));
                break;
            case "cb_units_compass_list":
            case "cb_units_list":
                // Unit changes reload the formatting defaults and re-select the selected elevation
                // marker so it uses them.
                PreferenceDefaults.init(this);
                if (overlayManager != null && overlayManager.hasOverlay(24)) {
                    final ElevationMarkerOverlay elOl = (ElevationMarkerOverlay) overlayManager.getOverlay(24);
                    if (elOl != null) {
                        final Waypoint m = elOl.selectedMarker;
                        if (m != null) {
                            elOl.selectMarker(m);
                        }
                    }
                }
                break;
            case "pref_list_map_orientation":
                mapNorthUp = StringUtils2.matches(sp.getString("pref_list_map_orientation", "track_up"), "track_up");
                break;
            case "map.scale":
                // The base scale applies only when the map view allows it.
                if(getMapView().rotationEnabledFinal == false){
                    break;
                }
                float bs = sp.getFloat("map.scale", 1f);
                applyBaseScale(bs);
                break;
            case "cb_tap_zoom":
                getMapView().setTapZoomEnabled(sp.getBoolean("cb_tap_zoom", false));
                break;
            case "cb_scale":
                // On requests type 11; off removes it.
                if (sp.getBoolean("cb_scale", false)) {
                    showScaleBar();
                } else if (overlayManager != null) {
                    overlayManager.removeOverlay(11);
                }
                break;
            case "pref_list_map_zoombuttons_type":
                String type = sp.getString("pref_list_map_zoombuttons_type", "normal");
                if (type != null)
                    switch (type) {
                        case "none":
                            getZoomControls().setVisibility(View.GONE);
                            break;
                        case "normal":
                            getZoomControls().setSize(ZoomControlSize.Normal);
                            if (getZoomControls().getVisibility() != View.VISIBLE)
                                getZoomControls().setVisibility(View.VISIBLE);
                            break;
                        case "large":
                            getZoomControls().setSize(ZoomControlSize.Large);
                            if (getZoomControls().getVisibility() != View.VISIBLE)
                                getZoomControls().setVisibility(View.VISIBLE);
                            break;
                    }

                // The north-up button takes the zoom buttons' size, also when they are hidden.
                northUpButton.setSize(getZoomControls().getSize());

                break;
            case "cb_overzoom":
                getMapView().setFlag(16, sp.getBoolean(key, true));
                break;
            case "cb_map_continuous_zoom":
                getMapView().setContinuousZoom(sp.getBoolean("cb_map_continuous_zoom", getResources().getBoolean(R.bool.default_value_map_continuous_zoom)));
                break;
            case "cb_keep_display_active":
                getMapView().setKeepScreenOn(sp.getBoolean("cb_keep_display_active", false));
                break;
            case "cb_map_pinch_rotate":
                getMapView().setFlag(8, sp.getBoolean("cb_map_pinch_rotate", true));
                break;
            default:
                break;
        }

        if (tapHandler != null) {
            switch (key) {
                case "pref_def_coord_format":
                case "pref_def_coord_ref":
                    // restart the navigation instruction updates with a reset last position
                    if (tapHandler.navigationController != null) {
                        final NavigationController nc = tapHandler.navigationController;
                        if (nc != null) {
                            final NavigationHandler handler = (NavigationHandler) nc.handler;
                            if (handler != null) {
                                final NavigationState state = nc.getState();
                                handler.removeMessages(1);
                                handler.state = state;
                                final GeoPoint lastPos = handler.lastPosition;
                                ((GeoPoint2) lastPos).setLatitude(0.0);
                                ((GeoPoint2) lastPos).setLongitude(0.0);
                                handler.sendMessage(handler.obtainMessage(1));
                            }
                        }
                    }
                    break;
                case "mrkr.lng_clck":
                    tapHandler.longClickEnabled = sp.getBoolean(key, false);
                    break;
                case "cb_nav_show_instructions":
                    final FragmentManager fm = tapHandler.activity.getSupportFragmentManager();
                    final NavigationInstructionsFragment f = (NavigationInstructionsFragment) fm.findFragmentByTag("frag_nav_sups_on_map");
                    if (f != null) {
                        f.showInstructions = sp.getBoolean(key, true);
                    }
                    break;
            }
        }

        if (apply) {
            getMapView().postInvalidate();
        }
    }

    /**
     * Offers a confirmed tap to, in order: the route editor, the line editor, the location marker,
     * ground image items, an open search result sheet, the control toggle and a feature info
     * lookup. Returning false leaves the tap to the map view.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        final TapHandler handler = tapHandler;
        if (handler == null) {
            return false;
        }
        final ScreenTileMapView2 tapMapView = handler.mapView;
        final AbstractMapActivity activity = handler.activity;
        final Context ctx = handler.context;

        if (handler.isEditingRoute()) {
            final RouteEditListener routeEditor = handler.routeEditor;
            if (routeEditor != null && routeEditor.active) {
                final EditRouteOverlay overlay = routeEditor.editRouteOverlay;
                final ScreenTileMapView2 view = routeEditor.mapActivity.getMapView();
                // On an editable route, tapping the selected point deselects it and another point
                // selects it; a tap on empty map selects the new point and pushes an
                // AddPointCommand, with the previous selection, onto the overlay's history.
                if (overlay.editable) {
                    overlay.dragIndex = -1;
                    final HitResult hit = overlay.findPointAt(e.getX(), e.getY(), view);
                    if (hit != null) {
                        final GeoPoint selected = overlay.selectedPoint;
                        if (selected != null && overlay.points.indexOf(selected) == hit.index) {
                            overlay.selectedPoint = null;
                        } else {
                            overlay.selectedPoint = (GeoPoint2) hit.item;
                        }
                        view.postInvalidate();
                    } else {
                        final GeoPoint2 tapped = view.screenToGeo(e.getX(), e.getY(), null);
                        final GeoPoint2 previous = overlay.selectedPoint;
                        overlay.selectedPoint = tapped;
                        if (tapped != null) {
                            final AddPointCommand action = new AddPointCommand(overlay, view, tapped, previous);
                            overlay.history.push(action);
                        }
                    }
                    routeEditor.updateDistanceAndInvalidate();
                    return true;
                }
            }
        }

        // Line editing applies the same tap rules to the line overlay.
        if (handler.isEditingLine()) {
            final LineEditor lineEditor = handler.lineEditor;
            if (lineEditor != null && lineEditor.active) {
                final EditRouteOverlay overlay = lineEditor.editLineOverlay;
                if (overlay != null) {
                    final ScreenTileMapView2 view = lineEditor.mapActivity.getMapView();
                    overlay.dragIndex = -1;
                    final HitResult hit = overlay.findPointAt(e.getX(), e.getY(), view);
                    if (hit != null) {
                        final GeoPoint selected = overlay.selectedPoint;
                        if (selected != null && overlay.points.indexOf(selected) == hit.index) {
                            overlay.selectedPoint = null;
                        } else {
                            overlay.selectedPoint = (GeoPoint2) hit.item;
                        }
                        view.postInvalidate();
                    } else {
                        final GeoPoint2 tapped = view.screenToGeo(e.getX(), e.getY(), null);
                        final GeoPoint2 previous = overlay.selectedPoint;
                        overlay.selectedPoint = tapped;
                        if (tapped != null) {
                            overlay.history.push(new AddPointCommand(overlay, view, tapped, previous));
                        }
                    }
                    lineEditor.refreshViews();
                    return true;
                }
            }
        }

        final OverlayManager om = activity.getOverlayManager();
        if (om != null) {
            final LocationOverlay locOverlay = om.locationOverlay;
            // A tap on the enabled location marker is consumed even with no known location; with
            // one, a location bottom sheet opens.
            if (locOverlay != null && locOverlay.enabled && locOverlay.hitTest(e)) {
                final Location location = locOverlay.location;
                if (location != null) {
                    final LocationInfoFragment sheet = new LocationInfoFragment();
                    sheet.location = location;
                    final BottomSheetFragment shown = handler.showBottomSheet(sheet);
                    if (shown != null && shown instanceof LocationInfoFragment) {
                        ((LocationInfoFragment) shown).update(location);
                        return true;
                    }
                }
                return true;
            }
            if (om.hasOverlay(27)) {
                final Overlay overlay = om.getOverlay(27);
                final DataFeatureInfo info = ((GroundImageOverlay) overlay).findItemAt(e.getX(), e.getY());
                if (info != null) {
                    // ACTION_DOWN
                    if ((e.getAction() & 0xff) == 0) {
                        final DataFeatureInfoFragment frag = new DataFeatureInfoFragment();
                        final Bundle args = new Bundle();
                        args.putParcelable("dfi", info);
                        frag.setArguments(args);
                        final GeoPoint pos = info.position;
                        if (pos != null) {
                            tapMapView.setMapCenter(pos);
                        }
                        final BottomSheetFragment shown = handler.showBottomSheet(frag);
                        if (shown != null && shown instanceof DataFeatureInfoFragment) {
                            ((DataFeatureInfoFragment) shown).showInfo(ctx, info);
                            return true;
                        }
                    }
                    return true;
                }
            }
        }

        if (ctx.getResources().getBoolean(R.bool.show_search_results_on_map)) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            final Fragment f = fm.findFragmentByTag("bottom_sheet_frag");
            if (f != null && f instanceof SearchResultsFragment) {
                ((SearchResultsFragment) f).collapse();
                return true;
            }
        }

        // Controls toggle at most once per 2 s. Within 2 s of the last toggle, or when
        // toggleControls returns false, the tap may ask for feature info instead: a tap 1.5 s
        // after a toggle skips toggling.
        if (System.currentTimeMillis() - handler.lastToggleTime <= 2000L || !handler.toggleControls()) {
            // Feature info is asked at most every 3 s and only with a network transport; the base
            // layer's provider wins over the overlay's.
            if (System.currentTimeMillis() - handler.lastFeatureInfoTime > 3000L) {
                final ConnectivityManager conMan = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                final NetworkCapabilities caps = conMan.getNetworkCapabilities(conMan.getActiveNetwork());
                if (caps == null || !caps.hasTransport(1) && !caps.hasTransport(0) && !caps.hasTransport(3)
                        && !caps.hasTransport(4) && !caps.hasTransport(6)) {
                    return false;
                }
                final TiledMapLayer tml = tapMapView.getTiledMapLayer();
                FeatureInfoProvider provider;
                if (tml == null || (provider = tml.getFeatureInfoProvider()) == null) {
                    final TiledMapLayer tiledOverlay = tapMapView.getTiledOverlay();
                    if (tiledOverlay != null) {
                        provider = tiledOverlay.getFeatureInfoProvider();
                    } else {
                        provider = null;
                    }
                }
                if (provider != null) {
                    TaskDispatcher background = CoroutineDispatchers.defaultDispatcher;
                    CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new FeatureInfoTask(handler, e, provider, null, (byte) 20), 3);
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Refreshes zoom controls and labels. The overzoom snackbar shows only when hints are on, the
     * step rose above the last shown one, and more than 15 s passed: steps 1 then 2 within 10 s
     * give one snackbar.
     */
    @Override
    public final void overZoomFactorChanged(float factor) {
        updateZoomControls(getMapView().getZoomLevel());

        final int newOverZoomStep = getMapView().getOverZoomStep();
        updateZoomInfo(newOverZoomStep, getMapView().getBaseScale());

        long now = System.currentTimeMillis();
        if (needsRefresh && newOverZoomStep > lastOverZoomStep && now - lastOverZoomTime > 15000) {
            dismissOverZoomHint();

            final View v = getBottomBarContainer();
            final Snackbar ct = Snackbar.make(v, v.getResources().getText(R.string.overzoom_active), 0);
            overZoomHint = ct;
            // The snackbar action goes to DatafieldClickListener kind 8.
            ct.setAction(R.string.more_info, new DatafieldClickListener(this, (byte) 8));

            ct.show();

            lastOverZoomTime = now;
            lastOverZoomStep = newOverZoomStep;
        }
    }

    /**
     * Checks in order and stops at the first failure, showing its dialog under "dialog" and
     * returning false: cacheable layer, license, cache root, no other task, service idle, network,
     * Wi-Fi. True means the area action may start.
     */
    public final boolean checkDownloadPreconditions() {
        TiledMapLayer tml = getMapView().getTiledMapLayer();
        if (tml != null && !tml.cacheEnabled) {
            MessageDialogFragment msgDlg = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putString("msg", getString(R.string.dlg_layer_not_cacheable));
            args.putString("bt.pos.txt", getString(android.R.string.ok));
            args.putBoolean("bt.neg.visible", false);
            msgDlg.setArguments(args);
            DialogUtils.showDialog(this, msgDlg, "dialog");
            return false;
        }

        if (!com.miberen.mapapp.LicenseCheck.isLicensed(this.getApplication())) {
            DialogUtils.showDialog(this, new StoragePermissionDialog(), "dialog");
            return false;
        }

        /*
         * 1) check if cache root folder exists
         */
        File cacheRoot = AppUtils.getCacheRoot(this);
        if (!cacheRoot.exists()) {
            MessageDialogFragment msgDlg = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("bt.pos.visible", false);
            args.putString("title", getString(R.string.error));
            args.putString("msg", getString(R.string.folder_0_not_existing, cacheRoot.getAbsolutePath()));
            msgDlg.setArguments(args);
            DialogUtils.showDialog(this, msgDlg, "dialog");
            return false;
        }

        /*
         * 2) check if another task is running
         */
        if (ActionModeCallback.taskRunning) {
            MessageDialogFragment msgDlg = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("bt.neg.visible", false);
            args.putString("msg", getString(R.string.another_task_running));
            // Action 2319 opens the running tasks screen through onDialogResult.
            args.putInt("action", 2319);
            msgDlg.setArguments(args);
            DialogUtils.showDialog(this, msgDlg, "dialog");
            return false;
        }

        /*
         * 3) check the state of the bound service
         */
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // Any non-zero flag blocks, and the message describes that state.
            int errorCode = tripService != null ? tripService.owner.stateFlags : 0;
            if (errorCode != 0) {
                MessageDialogFragment msgDlg = new MessageDialogFragment();
                Bundle b = new Bundle();
                b.putString("msg", OverlayHelper.getErrorMessage(this, errorCode) + "\n\n" + getString(R.string.please_stop_it_and_try_again));
                b.putBoolean("bt.pos.visible", false);
                b.putString("bt.neg.txt", getString(android.R.string.ok));
                msgDlg.setArguments(b);
                DialogUtils.showDialog(this, msgDlg, "dialog");
                return false;
            }
        } catch (RemoteException e) {
            int idxError = Defaults2.value;
        }

        /*
         * 4) check if network is present
         */
        if (!NetworkUtils.isConnected(this)) {
            MessageDialogFragment msgDlg = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putString("msg", getString(R.string.dlg_no_data_connection_msg));
            args.putString("bt.neg.txt", getString(android.R.string.cancel));
            args.putBoolean("bt.pos.visible", false);
            msgDlg.setArguments(args);
            DialogUtils.showDialog(this, msgDlg, "dialog");
            return false;
        }

        /*
         * 5) check if wifi is on
         */
        if(!NetworkUtils.isWifi(this)){
            ConnectivityManager conMan = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            // Without Wi-Fi both dialogs offer continue-anyway with action 2315, which
            // onDialogResult answers with startMapAction; a metered link gets the roaming text.
            if(conMan.isActiveNetworkMetered()){
                MessageDialogFragment msgDlg = new MessageDialogFragment();
                Bundle args = new Bundle();
                args.putString("msg", getString(R.string.dlg_bulkdownload_data_roaming_msg));
                args.putString("bt.pos.txt", getString(R.string.continue_anyway));
                args.putInt("action", 2315);
                msgDlg.setArguments(args);
                DialogUtils.showDialog(this, msgDlg, "dialog");
                return false;
            } else {
                MessageDialogFragment msgDlg = new MessageDialogFragment();
                Bundle args = new Bundle();
                args.putString("msg", getString(R.string.dlg_bulkdownload_no_wifi_msg));
                args.putString("bt.pos.txt", getString(R.string.continue_anyway));
                args.putInt("action", 2315);
                msgDlg.setArguments(args);
                DialogUtils.showDialog(this, msgDlg, "dialog");
                return false;
            }
        }
        return true;
    }

    @Override
    public final void postOnTouchEvent(MotionEvent event) {
    }

    /**
     * Only turns following off, never on: any non-zero state does so.
     */
    public final void checkServiceState() {
        TripServiceBinder service = this.tripService;
        if (service == null) {
            return;
        }
        int state = service.owner.stateFlags;
        if (state != 0 && this.autoCenterEnabled) {
            this.autoCenterEnabled = false;
        }
    }

    /**
     * Returns false and shows the service state dialog while any bit of 0x180 (128, 256) or 0x1600
     * (512, 1024, 4096) is set; true, also while unbound, lets back exit.
     */
    public final boolean checkDialogBlocking() {
        TripServiceBinder service = this.tripService;
        if (service != null) {
            int flags = service.owner.stateFlags;
            if ((flags & 0x180) > 0 || (flags & 0x1600) > 0) {
                DialogUtils.show(this, new ServiceStateDialogFragment(), "dialog");
                return false;
            }
        }
        return true;
    }

    /**
     * Sees every touch before the map view; true consumes it. Editing modes take the location
     * marker, waypoints and point drags; otherwise selection, track and route endpoints, measure
     * handles, labels and waypoints are tested in that order. Unclaimed events remove the start
     * screen or stop following on a finger down.
     */
    @Override
    public final boolean preOnTouchEvent(MotionEvent event) {
        TapHandler handler = tapHandler;
        touchHandling: {
            if (handler != null) {
                int actionMasked = event.getAction() & 0xff;
                if (handler.isEditingRoute()) {
                    if (actionMasked == 0) {
                        OverlayManager overlays = handler.host.getOverlayManager();
                        Location location;
                        LocationOverlay locationOverlay;
                        // A finger down on the location marker adds the current location as a
                        // route point.
                        if (overlays != null && (locationOverlay = overlays.locationOverlay) != null && locationOverlay.enabled && locationOverlay.hitTest(event)) {
                            location = locationOverlay.location;
                        } else {
                            location = null;
                        }
                        if (location != null) {
                            RouteEditListener editor = handler.routeEditor;
                            if (editor != null) {
                                editor.addPoint(new GeoPoint2(location.getLatitude(), location.getLongitude()), false);
                                return true;
                            }
                            return true;
                        }
                        // On a waypoint, its point is added and the waypoint remembered, so later
                        // events are consumed until up or cancel.
                        Waypoint waypoint = handler.findWaypointAt(event);
                        if (waypoint != null) {
                            RouteEditListener editor = handler.routeEditor;
                            if (editor != null) {
                                editor.addPoint(waypoint.getPoint(), false);
                            }
                            handler.touchedWaypoint = waypoint;
                            return true;
                        }
                    } else if (handler.touchedWaypoint != null) {
                        // Masked 3 is ACTION_CANCEL and 1 is ACTION_UP; both end the waypoint
                        // touch.
                        if (actionMasked == 3 || actionMasked == 1) {
                            handler.touchedWaypoint = null;
                            return true;
                        }
                        if (event.getAction() != 0) {
                            return true;
                        }
                    }
                    RouteEditListener editor = handler.routeEditor;
                    if (editor != null && editor.active) {
                        EditRouteOverlay overlay = editor.editRouteOverlay;
                        ScreenTileMapView2 view = editor.mapActivity.getMapView();
                        // Dragging: moves shift the point by the distance from the drag start, so
                        // (100,200) to (130,180) gives offset (30,-20). On up, the point's screen
                        // position plus that offset becomes the new coordinate, pushed as a
                        // MovePointAction, and the drag fields reset.
                        if (overlay.editable && overlay.dragIndex != -1) {
                            int action = event.getAction();
                            if (action != 0) {
                                if (action != 1) {
                                    if (action != 2) {
                                        // Other actions leave the labelled block for the start
                                        // screen and follow checks.
                                        break touchHandling;
                                    }
                                    overlay.dragOffsetX = (int) event.getX() - overlay.dragStartX;
                                    overlay.dragOffsetY = (int) event.getY() - overlay.dragStartY;
                                    view.invalidate();
                                    overlay.updateDragPosition(view, overlay.dragStartX + overlay.dragOffsetX, overlay.dragStartY + overlay.dragOffsetY);
                                } else {
                                    Object o = overlay.points.get(overlay.dragIndex);
                                    GeoPoint2 start = (GeoPoint2) o;
                                    FloatPoint screenPoint = new FloatPoint();
                                    view.geoToScreenPoint(start.getLatitude(), start.getLongitude(), screenPoint);
                                    GeoPoint2 moved = view.screenToGeo(screenPoint.x += (float) overlay.dragOffsetX, screenPoint.y += (float) overlay.dragOffsetY, null);
                                    if (moved != null) {
                                        int index = overlay.dragIndex;
                                        overlay.dragIndex = -1;
                                        overlay.dragOffsetY = 0;
                                        overlay.dragOffsetX = 0;
                                        overlay.dragStartY = 0;
                                        overlay.dragStartX = 0;
                                        overlay.lastMovedPoint = moved;
                                        MovePointAction moveAction = new MovePointAction(overlay, view, index, moved);
                                        overlay.history.push(moveAction);
                                    }
                                }
                            }
                            // Up also updates the route distance; every drag event is consumed.
                            if (event.getAction() == 1) {
                                editor.updateDistanceAndInvalidate();
                                return true;
                            }
                            return true;
                        }
                    }
                } else if (handler.isEditingTrack()) {
                    if (actionMasked == 0) {
                        OverlayManager overlays = handler.host.getOverlayManager();
                        Location location;
                        LocationOverlay locationOverlay;
                        if (overlays != null && (locationOverlay = overlays.locationOverlay) != null && locationOverlay.enabled && locationOverlay.hitTest(event)) {
                            location = locationOverlay.location;
                        } else {
                            location = null;
                        }
                        if (location != null) {
                            TrackEditor editor = handler.trackEditor;
                            if (editor != null) {
                                editor.addPoint(new GeoPoint2(location.getLatitude(), location.getLongitude()), false);
                                return true;
                            }
                            return true;
                        }
                        Waypoint waypoint = handler.findWaypointAt(event);
                        if (waypoint != null) {
                            TrackEditor editor = handler.trackEditor;
                            if (editor != null) {
                                editor.addPoint(waypoint.getPoint(), false);
                            }
                            handler.touchedWaypoint = waypoint;
                            return true;
                        }
                    } else if (handler.touchedWaypoint != null) {
                        if (actionMasked == 3 || actionMasked == 1) {
                            handler.touchedWaypoint = null;
                            return true;
                        }
                        if (event.getAction() != 0) {
                            return true;
                        }
                    }
                    TrackEditor editor = handler.trackEditor;
                    if (editor != null && editor.editing) {
                        TrackEditOverlay overlay = editor.editOverlay;
                        if (overlay != null) {
                            ScreenTileMapView2 view = editor.host.getMapView();
                            if (overlay.dragIndex != -1) {
                                int action = event.getAction();
                                if (action != 0) {
                                    if (action != 1) {
                                        if (action != 2) {
                                            break touchHandling;
                                        }
                                        overlay.dragOffsetX = (int) event.getX() - overlay.dragStartX;
                                        overlay.dragOffsetY = (int) event.getY() - overlay.dragStartY;
                                        view.invalidate();
                                        overlay.updateDragPosition(view, overlay.dragStartX + overlay.dragOffsetX, overlay.dragStartY + overlay.dragOffsetY);
                                    } else {
                                        Object o = overlay.points.get(overlay.dragIndex);
                                        GeoPoint2 start = (GeoPoint2) o;
                                        FloatPoint screenPoint = new FloatPoint();
                                        view.geoToScreenPoint(start.getLatitude(), start.getLongitude(), screenPoint);
                                        GeoPoint2 moved = view.screenToGeo(screenPoint.x += (float) overlay.dragOffsetX, screenPoint.y += (float) overlay.dragOffsetY, null);
                                        if (moved != null) {
                                            int index = overlay.dragIndex;
                                            overlay.dragIndex = -1;
                                            overlay.dragOffsetY = 0;
                                            overlay.dragOffsetX = 0;
                                            overlay.dragStartY = 0;
                                            overlay.dragStartX = 0;
                                            overlay.history.push(new MovePointAction(overlay, view, index, moved));
                                        }
                                    }
                                }
                                if (event.getAction() == 1) {
                                    // notifyChanged takes the place of the route distance update.
                                    editor.notifyChanged();
                                    return true;
                                }
                                return true;
                            }
                        }
                    }
                } else {
                    // The selection overlay comes first when a selection listener is set.
                    if (handler.selectionListener != null) {
                        OverlayManager overlays = handler.host.getOverlayManager();
                        SelectionOverlay selection;
                        if (overlays != null) {
                            selection = overlays.selectionOverlay;
                        } else {
                            selection = null;
                        }
                        if (selection != null && selection.handleTouch(event, handler.mapView)) {
                            return true;
                        }
                    }
                    OverlayManager overlays = handler.host.getOverlayManager();
                    if (overlays != null) {
                        if (overlays.hasOverlay(3)) {
                            TrackOverlay trackOverlay = overlays.trackOverlay;
                            if (trackOverlay != null) {
                                boolean hit;
                                trackHit: {
                                    // Endpoints: a down tests each visible track's start marker,
                                    // then its end marker, and records touched and the track id.
                                    // Moves keep the touched state, and up clears it and still
                                    // counts as hit, so the whole gesture is consumed.
                                    if (trackOverlay.endpointsClickable && !trackOverlay.segments.isEmpty()) {
                                        int action = event.getAction();
                                        if (action != 0) {
                                            if (action != 1) {
                                                if (action == 2) {
                                                    hit = trackOverlay.touched;
                                                } else {
                                                    hit = false;
                                                }
                                            } else if (trackOverlay.touched) {
                                                trackOverlay.touched = false;
                                                hit = true;
                                            } else {
                                                hit = false;
                                            }
                                        } else {
                                            synchronized (trackOverlay.segments) {
                                                Iterator iterator = trackOverlay.segments.iterator();
                                                while (iterator.hasNext()) {
                                                    TrackItem item = (TrackItem) iterator.next();
                                                    if (item.visible && item.showEndpoints) {
                                                        EndpointMarker startMarker = item.startMarker;
                                                        boolean startHit;
                                                        if (startMarker != null) {
                                                            startHit = trackOverlay.isHit(startMarker, event.getX(), event.getY());
                                                        } else {
                                                            startHit = false;
                                                        }
                                                        trackOverlay.touched = startHit;
                                                        if (startHit) {
                                                            trackOverlay.touchedId = item.id;
                                                        } else {
                                                            EndpointMarker endMarker = item.endMarker;
                                                            boolean endHit;
                                                            if (endMarker != null) {
                                                                endHit = trackOverlay.isHit(endMarker, event.getX(), event.getY());
                                                            } else {
                                                                endHit = false;
                                                            }
                                                            trackOverlay.touched = endHit;
                                                            if (!endHit) {
                                                                continue;
                                                            }
                                                            trackOverlay.touchedId = item.id;
                                                        }
                                                        hit = true;
                                                        break trackHit;
                                                    }
                                                }
                                            }
                                            hit = false;
                                        }
                                    } else {
                                        hit = false;
                                    }
                                }
                                if (hit) {
                                    // Only the finger down reports the tapped track.
                                    if (actionMasked == 0) {
                                        long id = trackOverlay.touchedId;
                                        if (id != -1L) {
                                            handler.onTrackTapped(id);
                                            return true;
                                        }
                                    }
                                    return true;
                                }
                            }
                        }
                        if (overlays.hasOverlay(10)) {
                            RouteOverlay routeOverlay = overlays.routeOverlay;
                            if (routeOverlay != null) {
                                ArrayList routes = routeOverlay.routeItems();
                                boolean hit;
                                routeHit: {
                                    noRouteHit: {
                                        // Route endpoints follow the same scheme; a down that hits
                                        // nothing leaves hit false.
                                        if (routeOverlay.enabled && routeOverlay.clickable && !routes.isEmpty()) {
                                            int action = event.getAction();
                                            if (action == 0) {
                                                Iterator iterator = routes.iterator();
                                                while (true) {
                                                    if (!iterator.hasNext()) {
                                                        break noRouteHit;
                                                    }
                                                    RouteItem item = (RouteItem) iterator.next();
                                                    RouteGeometry geometry = item.geometry;
                                                    if (geometry != null && geometry.visible) {
                                                        MapPoint start = geometry.start;
                                                        if (start != null && (routeOverlay.touched = routeOverlay.isHit(event.getX(), event.getY(), start))) {
                                                            routeOverlay.touchedId = item.id;
                                                            break;
                                                        }
                                                        MapPoint end = geometry.end;
                                                        if (end != null && (routeOverlay.touched = routeOverlay.isHit(event.getX(), event.getY(), end))) {
                                                            routeOverlay.touchedId = item.id;
                                                            break;
                                                        }
                                                    }
                                                }
                                                hit = true;
                                                break routeHit;
                                            }
                                            if (action != 1) {
                                                if (action == 2) {
                                                    hit = routeOverlay.touched;
                                                    break routeHit;
                                                }
                                            } else if (routeOverlay.touched) {
                                                routeOverlay.touched = false;
                                                hit = true;
                                                break routeHit;
                                            }
                                        }
                                    }
                                    hit = false;
                                }
                                if (hit) {
                                    if (actionMasked == 0) {
                                        long id = routeOverlay.touchedId;
                                        if (id != -1L) {
                                            handler.onRouteTapped(id);
                                            return true;
                                        }
                                    }
                                    return true;
                                }
                            }
                        }
                        if (overlays.hasOverlay(29)) {
                            MeasureOverlay measureOverlay = (MeasureOverlay) overlays.getOverlay(29);
                            if (measureOverlay != null) {
                                MeasureHandles handles = measureOverlay.handles;
                                boolean hit;
                                // Measure handles: a down on the start or end handle opens the
                                // measurement details.
                                if (measureOverlay.enabled && measureOverlay.measurement != null && handles.enabled) {
                                    int action = event.getAction();
                                    if (action != 0) {
                                        if (action != 1) {
                                            if (action != 2) {
                                                hit = false;
                                            } else {
                                                hit = measureOverlay.touched;
                                            }
                                        } else if (!measureOverlay.touched) {
                                            hit = false;
                                        } else {
                                            measureOverlay.touched = false;
                                            hit = true;
                                        }
                                    } else {
                                        HandleMarker startHandle = (HandleMarker) handles.start;
                                        if (startHandle == null || !(measureOverlay.touched = measureOverlay.isHit(startHandle, event.getX(), event.getY()))) {
                                            HandleMarker endHandle = (HandleMarker) handles.end;
                                            if (endHandle == null || !(measureOverlay.touched = measureOverlay.isHit(endHandle, event.getX(), event.getY()))) {
                                                hit = false;
                                            } else {
                                                hit = true;
                                            }
                                        } else {
                                            hit = true;
                                        }
                                    }
                                } else {
                                    hit = false;
                                }
                                if (hit) {
                                    if (actionMasked == 0) {
                                        MeasurementRecord measurement = measureOverlay.measurement;
                                        if (measurement != null) {
                                            MeasurementDetailsFragment fragment = new MeasurementDetailsFragment();
                                            // The record goes through the static
                                            // MeasurementDetailsFragment.pendingMeasurement, set
                                            // before the fragment is shown.
                                            MeasurementDetailsFragment.pendingMeasurement = measurement;
                                            BaseFragment shown = handler.showFragment(fragment);
                                            if (shown != null && shown instanceof MapAwareFragment) {
                                                ((MapAwareFragment) shown).attachToMap(handler.activity, -1L);
                                                return true;
                                            }
                                            return true;
                                        }
                                    }
                                    return true;
                                }
                            }
                        }
                        LabelOverlay labelOverlay = overlays.labelOverlay;
                        if (labelOverlay != null && labelOverlay.enabled) {
                            ArrayList labels = labelOverlay.labels;
                            int action = event.getAction();
                            boolean hit;
                            labelHit: {
                                noLabelHit: {
                                    if (action == 0) {
                                        if (!labels.isEmpty()) {
                                            labelOverlay.touched = false;
                                            ArrayList list = new ArrayList<>();
                                            for (Object o : labels) {
                                                // Only labels drawn in full can be hit; the hit
                                                // label's style is highlighted and the previous
                                                // one's cleared.
                                                if (((Label) o).state == DrawState.DrawnFull) {
                                                    list.add(o);
                                                }
                                            }
                                            Iterator iterator = list.iterator();
                                            Label label;
                                            do {
                                                if (!iterator.hasNext()) {
                                                    break noLabelHit;
                                                }
                                                label = (Label) iterator.next();
                                            } while (!label.bounds.contains(event.getX(), event.getY()));
                                            labelOverlay.touched = true;
                                            Label previous = labelOverlay.selected;
                                            if (previous != null) {
                                                LabelStyle style = previous.style;
                                                if (style != null) {
                                                    style.highlighted = false;
                                                }
                                            }
                                            labelOverlay.selected = label;
                                            LabelStyle style = label.style;
                                            if (style != null) {
                                                style.highlighted = true;
                                            }
                                            hit = true;
                                            break labelHit;
                                        }
                                    } else if (action != 1) {
                                        if (action == 2) {
                                            hit = labelOverlay.touched;
                                            break labelHit;
                                        }
                                    } else if (labelOverlay.touched) {
                                        labelOverlay.touched = false;
                                        hit = true;
                                        break labelHit;
                                    }
                                }
                                hit = false;
                            }
                            if (hit) {
                                Label selected = labelOverlay.selected;
                                LabelTarget target;
                                if (selected != null) {
                                    target = selected.target;
                                } else {
                                    target = null;
                                }
                                if (target != null && actionMasked == 0) {
                                    handler.onLabelTapped(target);
                                    return true;
                                }
                                return true;
                            }
                        }
                        WaypointOverlay waypointOverlay = overlays.waypointOverlay;
                        // A waypoint hit is consumed for every action. On a down it becomes the
                        // selected and focused waypoint, and onWaypointSelected fires only for a
                        // different waypoint.
                        if (waypointOverlay != null && waypointOverlay.enabled && handler.findWaypointAt(event) != null) {
                            if (actionMasked == 0) {
                                Waypoint waypoint = handler.findWaypointAt(event);
                                if (waypoint != null) {
                                    if (!waypoint.equals(handler.selectedWaypoint)) {
                                        handler.onWaypointSelected(waypoint.id);
                                    }
                                    handler.selectedWaypoint = waypoint;
                                    // the overlay keeps its tapped waypoint as its focus (saved with the map's state)
                                    waypointOverlay.focusedIndex = waypointOverlay.indexOf(waypoint);
                                    waypointOverlay.focusedWaypoint = waypoint;
                                    handler.mapView.invalidate();
                                }
                            }
                            return true;
                        }
                    }
                }
            }
        }

        // A touch anywhere removes the start screen and is passed on.
        if (StartScreenFragment.visible) {
            hideHint("zscl");
            return false;
        }
        int actionMasked = event.getAction() & 0xff;
        // A first or further finger down stops following while location mode is on.
        if ((actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_POINTER_DOWN) && this.isLocationEnabled && this.autoCenterEnabled) {
            setFollowLocation(false);
        }
        return false;
    }

    /**
     * Nothing happens without messages or details. The text is the messages joined by line breaks,
     * then one "key: value" line per detail: messages a and b with detail x=1 give "a\nb\nx: 1".
     * The title falls back to the message's title resource.
     */
    public final void showMessageDialog(DialogMessage msg) {
        if (msg.messages.isEmpty() && msg.details.isEmpty()) {
            return;
        }

        int icResId = msg.iconResId;
        int titleResId = msg.getTitleResId();
        StringBuilder text = new StringBuilder(String.join("\n", msg.messages));
        for (Map.Entry<String, String> detail : msg.details.entrySet()) {
            text.append('\n').append(detail.getKey()).append(": ").append(detail.getValue());
        }
        MessageDialogFragment dialog = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", msg.title != null ? msg.title : getString(titleResId));
        args.putString("msg", text.toString());
        args.putBoolean("bt.neg.visible", false);
        dialog.setArguments(args);
        DialogUtils.show(this, dialog, "dialog");
    }

    /**
     * Acts once per prepareActionMode: when the container is not visible it calls
     * refreshDatafields(true), which shows it only while datafieldsHidden is false, sends refresh
     * message 1 again and clears the flag.
     */
    public final void hideDatafieldsIfPending() {
        if (this.datafieldsPending) {
            View container = this.datafieldContainer;
            if (container == null || container.getVisibility() != View.VISIBLE) {
                refreshDatafields(true);
                OnMapDatafieldContainer datafields = this.datafieldContainer;
                if (datafields != null) {
                    datafields.handler.sendEmptyMessage(1);
                }

                this.datafieldsPending = false;
            }
        }
    }

    /**
     * Runs once; later calls return while the container exists. The stub gets a 1dp top margin and
     * the data field size as width in landscape or height in portrait, then is inflated and placed
     * left, top or bottom.
     */
    public final void initDatafields() {
        if (this.datafieldContainer != null) {
            return;
        }

        ViewStub stub = (ViewStub) this.findViewById(R.id.datafields);
        ViewGroup.LayoutParams layoutParams = stub.getLayoutParams();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        Resources res = this.getResources();
        boolean isLandscape = res.getBoolean(R.bool.landscape);
        DisplayMetricsInfo info = ScreenInfoUtils.getInfo(this);
        params.topMargin = res.getDimensionPixelOffset(R.dimen.dp1);
        int size = info.datafieldSize;
        if (isLandscape) {
            params.width = size;
        } else {
            params.height = size;
        }

        // In landscape this is the stub's own layout height, since only the width was set.
        this.datafieldsHeight = (float) params.height;
        View inflated = stub.inflate();
        (this.datafieldContainer = (OnMapDatafieldContainer) inflated).setPositionInfo$mapapp(isLandscape ? DatafieldPosition.Left : (this.datafieldsAtTop ? DatafieldPosition.Top : DatafieldPosition.Bottom));
        View container = this.datafieldContainer;
        if (container != null) {
            // A click on the container goes to DatafieldClickListener kind 9.
            container.setOnClickListener(new DatafieldClickListener(this, (byte) 9));
        }

        refreshDatafields(true);
    }

    /**
     * Fades the toolbar in only when it is not already visible.
     */
    public final void showToolbar() {
        View tb = this.getToolbar();
        if (tb.getVisibility() != View.VISIBLE) {
            tb.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
            tb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tells the trip screen whether ads are on and slides it in from the left.
     */
    public final void openTripMaster() {
        Intent tmSelectIntent = new Intent(this, TripMasterActivity.class);
        tmSelectIntent.putExtra("show_ads", getInteractionHelper().isAdsEnabled());
        startActivity(tmSelectIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Unregisters the callback before unbinding; a RemoteException leaves serviceBound true, so a
     * later call tries again.
     */
    public final void unbindTripService() {
        if (this.serviceBound) {
            ServiceConnectionImpl connection = this.serviceConnection;
            if (connection != null) {
                try {
                    TripServiceBinder service = this.tripService;
                    if (service != null) {
                        service.unregisterCallback(this.tripCallback);
                    }

                    this.unbindService(connection);
                    this.serviceBound = false;
                } catch (RemoteException e) {
                    // ignored, the binding state stays unchanged
                }
            }
        }
    }

    /**
     * Unless flag 128 is set, stops routing, recording and goto for the matching flags, clears the
     * state and broadcasts it. Then it always unbinds, stops the service and finishes.
     */
    public final void stopTrackingAndFinish() {
        try {
            // makes the RemoteException handler below legal; the binder calls may still throw it
            if (false) {
                throw (RemoteException) null;
            }
            final TripServiceBinder b = this.tripService;
            if (null != b) {
                final TrackingService service = b.owner;
                // With 128 set the service keeps its state, but it is still stopped below.
                if (!service.hasFlag(128)) {
                    if (service.hasFlag(2112)) {
                        b.stopRouting();
                    }
                    if (service.hasFlag(1056)) {
                        b.stopTrackRecord();
                    }
                    if (service.hasFlag(528)) {
                        b.stopGoto();
                    }
                    if (service.hasFlag(4100)) {
                        // Both 528 and 4100 end in stopGoto.
                        b.stopGoto();
                    }
                    // The state is cleared on the service object itself before the broadcast.
                    service.stateFlags = 0;
                    service.broadcastStateChange();
                }
            }
        } catch (RemoteException re) {
            // ignored
        }

        unbindTripService();
        stopService(new Intent(this, TrackingService.class));
        finish();
    }

    /**
     * The layer builds its own attribution view; the bottom bar then holds only that view, or is
     * hidden when the layer has none.
     */
    public final void showAttribution(TiledMapLayer l) {
        LinearLayout lay = this.bottomBar;

        View v = l.createTileView(this, lay, this.getLayoutInflater());
        if (v != null) {
            if (DebugHelper.DEBUG_BOUNDS) DebugHelper.markBounds(lay);
            lay.removeAllViews();
            lay.addView(v);
            lay.setVisibility(View.VISIBLE);
        } else {
            lay.setVisibility(View.GONE);
        }
    }

    public final void panByDirection(PanDirection dir) {
        final long currTime = System.currentTimeMillis();
        // a second pan within 500 ms moves in smaller steps and without animation
        final boolean autoFactor = (currTime - this.lastLongPressTime) > 500;

        float panOffX = 0;
        float panOffY = 0;
        // A first press moves a quarter of the view, a repeated one a sixteenth: on an 800 px tall
        // view that is 200 px against 50 px. Only the repeated pan redraws at once.
        final float factor = autoFactor ? 4.0f : 16.0f;

        switch (dir.ordinal()) {
            case 0:
                panOffY = -(this.getMapView().getHeight() / factor);
                break;

            case 1:
                panOffY = this.getMapView().getHeight() / factor;
                break;

            case 2:
                panOffX = -(this.getMapView().getWidth() / factor);
                break;

            case 3:
                panOffX = this.getMapView().getWidth() / factor;
                break;

            // For any other ordinal no pan happens and the timestamp is not updated.
            default:
                DrawerErrors.noWhenBranchMatched();
                return;
        }

        this.getMapView().panBy(panOffX, panOffY, autoFactor);
        if (!autoFactor) this.getMapView().invalidate();
        this.lastLongPressTime = currTime;
    }

    /**
     * Feeds a location and orientation to the overlays, then, for a non-null location, may zoom
     * once to fit its accuracy, rotates for GPS-delta bearings and centers the map while
     * following. Nothing happens while finishing.
     */
    public final void onLocationUpdate(final Location location, final Orientation orientationData, final boolean tracking, final boolean update) {
        if (isFinishing()) return;

        final OverlayManager ovlManager = this.overlayManager;
        if (null != ovlManager) {
            // The overlays get informed of a location update in any case. The different
            // overlays take care of drawing information or not.
            if (ovlManager.locationOverlay == null) {
                // Requests type 6 when the manager has no location overlay yet, then reads the
                // field again.
                ovlManager.getOverlay(6);
            }
            final LocationOverlay myLocOverlay = ovlManager.locationOverlay;
            if (myLocOverlay != null && myLocOverlay.enabled) {
                if (location != null) {
                    myLocOverlay.location = location;
                }
                // The orientation reaches the marker even when the location is null.
                myLocOverlay.setOrientation(orientationData);
            }

            if (null != location) {
                final DistanceOverlay distOverlay = ovlManager.distanceOverlay;
                if (distOverlay != null && distOverlay.enabled) {
                    final Rect textBounds = distOverlay.textBounds;
                    distOverlay.location = location;
                    if (distOverlay.showDistance) {
                        final Location target = distOverlay.targetLocation;
                        if (target != null) {
                            final float distance = location.distanceTo(target);
                            final String text = VarIntReader.formatDistance(distance, distOverlay.units, null)
                                    .format(distOverlay.context, DistanceUnit.NORMAL);
                            distOverlay.distanceText = text;
                            distOverlay.textPaint.getTextBounds(text, 0, text.length(), textBounds);
                            // The text box grows by textPadding on each side: padding 8 turns a
                            // 100 by 20 box into 116 by 36.
                            final int inset = -(int) distOverlay.textPadding;
                            textBounds.inset(inset, inset);
                        }
                    }
                }

                final LiveTrackOverlay trackOverlay = ovlManager.liveTrackOverlay;
                if (trackOverlay != null && trackOverlay.visible) {
                    trackOverlay.onLocation(location, orientationData, tracking);
                }

                final AccuracyOverlay accOverlay = ovlManager.accuracyOverlay;
                if (accOverlay != null && accOverlay.enabled) {
                    accOverlay.location = location;
                }

                final TrackLineOverlay lineOverlay = ovlManager.trackLineOverlay;
                if (lineOverlay != null && lineOverlay.enabled) {
                    final TrackPoints points = lineOverlay.trackPoints;
                    if (points != null) {
                        synchronized (points) {
                            lineOverlay.refresh(points);
                        }
                    }
                }
            }
        }

        // Do not continue if we have no location
        if (null != location) {
            lastLocation = location; // save the last location for later usage

            if (update &&
                    // if the setup is configured to zoom to fit the current accuracy
                    Objects.equals(this.getPrefs().getString("pkey_wf_locate_me", "pref_wf_do_nothing"),
                            "pref_wf_zoom_to_fit") &&
                    !this.drawerOpening &&
                    this.autoCenterEnabled && // and if we are in following-location mode
                    location.hasAccuracy() && // if there is an accuracy value at all delivered from the location provider
                    this.getMapView().getWidth() > 0) {

                // The doubled accuracy is the span to fit on both axes: accuracy 25 gives 50. The
                // zoom happens at most once, guarded by drawerOpening.
                final float accuracy = location.getAccuracy() * 2f;
                final int accurateZoom = this.getMapView().fitZoomLevel(accuracy, accuracy);
                final int mapZoom = this.getMapView().getZoomLevel();
                if (mapZoom != accurateZoom) {
                    this.zoomToLevel(accurateZoom);

                    // zoom to fit only once
                    this.drawerOpening = true;
                }
            }

            if (this.autoCenterEnabled) {
                // rotate the map by the bearing if the orientation comes from GPS deltas
                if (this.mapNorthUp &&
                        ((orientationData != null ? orientationData.getSource() : null) == Orientation.OrientationSource.GPS_DELTA)) {
                    // Reached only with mapNorthUp set and a GPS-delta source; other orientation
                    // sources do not rotate the map.
                    if (autoCenter) {
                        final float value = deltaScaler.smooth(orientationData.getAzimuth());
                        this.getMapView().rotateTo(value, false, true);
                    } else {
                        this.getMapView().rotateTo(orientationData.getAzimuth(), false, true);
                    }
                }

                this.getMapView().setMapCenter(location);
                // The first centering that is not an update raises the zoom to at least 12, once.
                if (!update && !this.centeredOnce) {
                    if (this.getMapView().getZoomLevel() < 12) this.zoomToLevel(12);
                    this.centeredOnce = true;
                }

                this.getMapView().postInvalidate();
                this.updateMapOverlays();
            } else {
                // Not following: the location overlay is marked inactive and the map redrawn.
                this.hideLocationMarker();
                this.getMapView().postInvalidate();
            }
        } else if (orientationData != null) {
            // An orientation-only update just redraws.
            this.getMapView().postInvalidate();
        }
    }

    @Override
    public final void handleAction(int action) {
        // Actions 623476 and 623477 clear the static layer state and remove the overlay state
        // fragment; onDialogResult handles the same codes with map moves.
        switch (action) {
            case 623476:
            case 623477:
                AbstractMapActivity.activeLayerState = null;
                this.getMapView().postInvalidate();
                this.removeFragmentByTag(OVERLAY_STATE_TAG);
        }
    }

    /**
     * The zoom labels use the overzoom step read after the scale change.
     */
    public final void applyBaseScale(final float tileScale) {
        this.getMapView().setBaseScale(tileScale);

        int overZoom = this.getMapView().getOverZoomStep();
        this.updateZoomInfo(overZoom, tileScale);
    }

    /**
     * Acts only on a change. Turning on recenters on the last location and, with a bit of 0x840
     * set, shows hidden navigation instructions and labels the sync button "center"; turning off
     * hides them and uses "Continue". The location overlay is then marked active or inactive.
     */
    public final void setFollowLocation(boolean follow) {
        if (this.autoCenterEnabled != follow) {
            this.autoCenterEnabled = follow;

            if (this.autoCenterEnabled && null != this.lastLocation) {
                this.getMapView().setMapCenter(lastLocation);
                this.getMapView().postInvalidate();
            }

            if (this.autoCenterEnabled) {
                if (null != this.tapHandler) {
                    final TripServiceBinder binder = this.tapHandler.activity.tripService;
                    final int activeTripState = (null != binder) ? binder.owner.stateFlags : 0;
                    if ((activeTripState & 0x840) > 0) {
                        // * check if an instance exists
                        // * if instance is in hidden state, show it again
                        final NavigationInstructionsFragment navFrg = (NavigationInstructionsFragment)
                                this.tapHandler.activity.getSupportFragmentManager().findFragmentByTag("frag_nav_sups_on_map");
                        if (null != navFrg && navFrg.hidden) {
                            // if wanted, animate it - otherwise simply set the visibility of the view
                            final Context ctx = navFrg.getContext();
                            if (null != ctx) {
                                final View v = navFrg.contentView;
                                if (null != v) {
                                    if (v.getVisibility() != View.VISIBLE) {
                                        v.startAnimation(AnimationUtils.loadAnimation(ctx, com.miberen.sovietmaps.free.R.anim.fade_in));
                                        v.setVisibility(View.VISIBLE);
                                    }

                                    navFrg.hidden = false;
                                }
                            }
                        }
                        this.fadeButton.setText(com.miberen.sovietmaps.free.R.string.center);
                    }
                }
            } else {
                if (null != this.tapHandler) {
                    final TripServiceBinder binder = this.tapHandler.activity.tripService;
                    final int activeTripState = (null != binder) ? binder.owner.stateFlags : 0;
                    if ((activeTripState & 0x840) > 0) {
                        final NavigationInstructionsFragment navFrg = (NavigationInstructionsFragment)
                                this.tapHandler.activity.getSupportFragmentManager().findFragmentByTag("frag_nav_sups_on_map");
                        if (null != navFrg && !navFrg.hidden) {
                            // check if an instance exists
                            // and if an instance is not in hidden state, hide it again
                            // if wanted, animate it - otherwise simply set the visibility of the view
                            final Context ctx = navFrg.getContext();
                            if (null != ctx) {
                                final View v = navFrg.contentView;
                                if (null != v) {
                                    if (v.getVisibility() != View.GONE) {
                                        if (!v.isShown()) {
                                            v.setVisibility(View.GONE);
                                        } else {
                                            final Object oTag = v.getTag();
                                            if (null == oTag || !oTag.equals("inFadeOut")) {
                                                v.setTag("inFadeOut");

                                                Animation a = AnimationUtils.loadAnimation(ctx, com.miberen.sovietmaps.free.R.anim.fade_out);
                                                a.setAnimationListener(new AnimationEndListener(v, (byte) 1));

                                                v.startAnimation(a);
                                            }
                                        }
                                    }

                                    navFrg.hidden = true;
                                }
                            }
                        }
                        this.fadeButton.setText(com.miberen.sovietmaps.free.R.string.Continue);
                    }
                }
            }

            if (follow) {
                this.updateMapOverlays();
            } else {
                this.hideLocationMarker();
            }
        }
    }

    @Override
    public final void handleDisplayItems(DisplayItem[] items) {

    }

    /**
     * Ignores the request without a base layer or outside 0 to the layer's maximum; the layer's
     * minimum is not checked here.
     */
    public final void zoomToLevel(int zoomLevel) {
        TiledMapLayer l = this.getMapView().getTiledMapLayer();
        if (null != l && zoomLevel >= 0 && zoomLevel <= l.getMaxZoom()) {
            this.getMapView().setZoomLevel(zoomLevel);
        }
    }

    /**
     * show adds the fragment once into fl_overlay_state, or into the root when that container is
     * missing; an existing fragment gets the layer's name, zoom levels and layer when its context
     * exists. false removes it.
     */
    public final void showOverlayState(TiledMapLayer l, boolean show) {
        final FragmentManager fm = this.getSupportFragmentManager();
        final Fragment frg = fm.findFragmentByTag(OVERLAY_STATE_TAG);

        if (show) {
            View v = this.getRootView().findViewById(com.miberen.sovietmaps.free.R.id.fl_overlay_state);
            final int containerId = (v != null) ? v.getId() : this.getRootView().getId();
            if (null == frg) {
                final FragmentTransaction ft = fm.beginTransaction();
                ft.setCustomAnimations(com.miberen.sovietmaps.free.R.anim.fade_in, com.miberen.sovietmaps.free.R.anim.fade_out);
                ft.add(containerId, new OverlayStateFragment(), OVERLAY_STATE_TAG);
                ft.commit();
            } else {
                if (null != l) {
                    OverlayStateFragment overlayState = (OverlayStateFragment) frg;

                    Context ctx = overlayState.getContext();
                    if (null != ctx) {
                        overlayState.tvTitle.setText(l.getDisplayName(ctx));
                        overlayState.tvZoomLevels.setText(OverlayStateFragment.getZoomLevelsText(l));
                        overlayState.layer = l;
                    }
                }
            }
        } else {
            if (null != frg) {
                FragmentUtils.removeFragment(fm, frg);
            }
        }
    }

    /**
     * Runs at once when the map is ready, else appends to the list that mapViewInited drains.
     */
    public final void runWhenReady(Runnable r) {
        if (this.bannerVisible) {
            r.run();
        } else {
            this.fragmentList.add(r);
        }
    }

    /**
     * Updates overlays, status views, datafields and navigation views for the given state flags.
     */
    public final void applyStateFlags(int flags, int previousFlags) {
        // Maps the service's flags onto the map: overlays for recording, goto, route and locate,
        // the status line, the data field mode and controller, the navigation fragment and the
        // location sync button. previousFlags matters only for bits of 2112, which add or remove
        // the navigation fragment.
        boolean centerOnLocation;
        boolean navigating;
        boolean locateMe;
        Menu menu = optionsMenu;
        if (menu != null) {
            // An open options menu is closed, since its items depend on the flags.
            menu.close();
        }
        // Reset first; each active mode below sets it again.
        isLocationEnabled = false;
        DatafieldState dfMode = DatafieldState.Undefined;

        final OverlayManager overlayManager = this.overlayManager;
        if (overlayManager != null) {
            TripServiceBinder client = this.tripService;
            // 128 starts a TrackUpdateTask worker and requests type 6; 256 rebuilds the current
            // track into the track overlay; with neither and bit 2 clear, type 5 is removed.
            if ((flags & 128) > 0) {
                TrackUpdateTask trackUpdateTask = (TrackUpdateTask) overlayManager.getOverlay(5);
                int tag = Defaults2.logLevel;
                trackUpdateTask.cancelled = false;
                new OverlayWorkerThread(trackUpdateTask, (byte) 0).start();
                overlayManager.getOverlay(6);
            } else if ((flags & 256) > 0) {
                TrackUpdateTask trackUpdateTask = (TrackUpdateTask) overlayManager.getOverlay(5);
                int tag = Defaults2.logLevel;
                TrackDatabase db = (TrackDatabase) TrackDatabase.defaultConfig.getInstance(trackUpdateTask.context);
                PreviewSource p2 = db.buildCurrentTrack();
                if (p2 != null && p2.hasPoints()) {
                    ((TrackOverlay) trackUpdateTask.trackOverlay.getValue()).setTrack(p2, trackUpdateTask.linePaint.getColor(), null);
                    trackUpdateTask.trackChanged = true;
                    trackUpdateTask.points.clear();
                    trackUpdateTask.lastPoint = null;
                    trackUpdateTask.lastScreenPoint = null;
                }
            } else if ((flags & 2) <= 0) {
                if (overlayManager.hasOverlay(5)) {
                    overlayManager.removeOverlay(5);
                }
            }
            // 512 puts the service's goto target on overlay 7; without 512 and 16, type 7 is
            // removed.
            if ((flags & 512) > 0) {
                if (client != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        GeoPoint gotoTarget = client.owner.gotoTarget;
                        Location location = null;
                        if (gotoTarget != null) {
                            location = new Location("goto");
                            location.setLatitude(gotoTarget.getLatitude());
                            location.setLongitude(gotoTarget.getLongitude());
                        }
                        if (location != null) {
                            ((GotoOverlay) overlayManager.getOverlay(7)).targetLocation = location;
                        }
                        overlayManager.getOverlay(6);
                    } catch (RemoteException e3) {
                        int tag = Defaults2.logLevel;
                    }
                }
            } else if ((flags & 16) <= 0 && overlayManager.hasOverlay(7)) {
                overlayManager.removeOverlay(7);
            }
            // 1024 sets the route target on overlay 10; without 1024 and 32 the target is cleared.
            if ((flags & 1024) > 0) {
                if (client != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        GeoPoint2 routeTarget = client.owner.routePoint;
                        if (routeTarget != null) {
                            RouteOverlay routeOverlay = (RouteOverlay) overlayManager.getOverlay(10);
                            if (routeOverlay != null) {
                                routeOverlay.setRouteTarget(routeTarget);
                            }
                        }
                    } catch (RemoteException e4) {
                        int tag = Defaults2.logLevel;
                    }
                }
            } else if ((flags & 32) <= 0 && overlayManager.hasOverlay(10)) {
                RouteOverlay routeOverlay2 = (RouteOverlay) overlayManager.getOverlay(10);
                RouteOverlay p2Overlay = overlayManager.routeOverlay;
                if (p2Overlay != null) {
                    p2Overlay.setRouteTarget(null);
                }
            }
            if ((flags & 4096) > 0) {
                overlayManager.getOverlay(6);
            }
            // With all flags clear the location marker is made inactive.
            if (flags == 0) {
                LocationOverlay locationOverlay = overlayManager.locationOverlay;
                if (locationOverlay != null) {
                    locationOverlay.active = false;
                }
            }
        }
        if ((flags & 128) > 0) {
            dfMode = DatafieldState.Track;
            isLocationEnabled = true;
            centerOnLocation = true;
        } else {
            centerOnLocation = false;
        }
        // Any bit of 126 (2 to 64) shows "waiting for location" with an indeterminate bar, 256
        // shows "track paused", and otherwise the status fades out.
        if ((flags & 126) > 0) {
            TextView statusTV = this.statusText2;
            statusTV.setText(R.string.waiting_for_location);
            statusTV.setVisibility(View.VISIBLE);
            AProgressbar statusPgrBar = this.progressBar;
            statusPgrBar.setVisibility(View.VISIBLE);
            statusPgrBar.setIndeterminate(true);
            View statusContainer = this.contentView;
            if (statusContainer.getVisibility() != View.VISIBLE) {
                statusContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
                statusContainer.setVisibility(View.VISIBLE);
            }
        } else if ((flags & 256) > 0) {
            TextView statusTV = this.statusText2;
            statusTV.setText(R.string.track_paused);
            statusTV.setVisibility(View.VISIBLE);
            AProgressbar statusPgrBar = this.progressBar;
            statusPgrBar.setVisibility(View.GONE);
            View statusContainer = this.contentView;
            if (statusContainer.getVisibility() != View.VISIBLE) {
                statusContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
                statusContainer.setVisibility(View.VISIBLE);
            }
        } else {
            View sC = this.contentView;
            if (sC.getVisibility() != View.GONE) {
                View statusContainer = this.contentView;
                if (statusContainer.getVisibility() != View.GONE) {
                    if (!statusContainer.isShown()) {
                        statusContainer.setVisibility(View.GONE);
                    } else {
                        Object tag = statusContainer.getTag();
                        if (tag == null || !tag.equals("inFadeOut")) {
                            statusContainer.setTag("inFadeOut");
                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                            animation.setAnimationListener(new AnimationEndListener(statusContainer, (byte) 1));
                            statusContainer.startAnimation(animation);
                        }
                    }
                }
            }
        }
        // The data field mode is chosen by priority 512, 1024, 2048, 4096; 128 alone gives Track,
        // so 128|512 shows the goto fields. 1024 and 2048 zoom to 16 when below it and the layer
        // reaches 16.
        if ((flags & 512) > 0) {
            dfMode = DatafieldState.Goto;
            isLocationEnabled = true;
            navigating = false;
            locateMe = false;
            centerOnLocation = true;
        } else if ((flags & 1024) > 0) {
            dfMode = DatafieldState.P2PRouteNavigation;
            if (getMapView().getZoomLevel() < 16) {
                TiledMapLayer tiledMapLayer = getMapView().getTiledMapLayer();
                if (tiledMapLayer != null && tiledMapLayer.getMaxZoom() >= 16) {
                    zoomToLevel(16);
                }
            }
            isLocationEnabled = true;
            navigating = false;
            locateMe = false;
            centerOnLocation = true;
        } else if ((flags & 2048) > 0) {
            dfMode = DatafieldState.Navigation;
            if (getMapView().getZoomLevel() < 16) {
                TiledMapLayer tiledMapLayer = getMapView().getTiledMapLayer();
                if (tiledMapLayer != null && tiledMapLayer.getMaxZoom() >= 16) {
                    zoomToLevel(16);
                }
            }
            isLocationEnabled = true;
            locateMe = false;
            navigating = true;
        } else if ((flags & 4096) > 0) {
            dfMode = DatafieldState.LocateMe;
            isLocationEnabled = true;
            navigating = false;
            locateMe = true;
        } else {
            navigating = false;
            locateMe = false;
        }
        // Recording, goto, route and navigation apply the service's last location as a non-update,
        // which may raise the zoom to 12 on first centering.
        if (centerOnLocation || navigating) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                TripServiceBinder client = this.tripService;
                Location location = client != null ? client.owner.lastLocation : null;
                if (location != null) {
                    onLocationUpdate(location, null, false, false);
                }
            } catch (RemoteException re) {
                int tag = Defaults2.logLevel;
            }
        }
        boolean simpleDataFieldControllerSetup = (navigating || centerOnLocation || locateMe);
        if (simpleDataFieldControllerSetup) {
            // preference key that enables the datafields of the current mode
            String str;
            // The preference key comes from dfMode's ordinal with "cb.df.record" as fallback; a
            // false preference leaves the fields hidden.
            switch (dfMode.ordinal()) {
                case 1:
                    str = "cb.df.record";
                    break;
                case 2:
                    str = "cb.df.goto";
                    break;
                case 3:
                    str = "cb.df.route";
                    break;
                case 4:
                    str = "cb.df.navigation";
                    break;
                case 5:
                    str = "cb.df.locate_me";
                    break;
                default:
                    str = null;
                    break;
            }
            if (str == null) {
                str = "cb.df.record";
            }
            if (getPrefs().getBoolean(str, true)) {
                initDatafields();
                TripServiceBinder client = this.tripService;
                if (client != null) {
                    OnMapDatafieldContainer dfContainer = this.datafieldContainer;
                    if (dfContainer != null) {
                        dfContainer.mapHost = this;
                        TrackInfoPanel controller = dfContainer.datafieldController;
                        // Without a controller one is built for the mode; on a mode change the
                        // existing controller is reconfigured, keeping views whose class fits the
                        // new code.
                        if (controller == null) {
                            DualListConfig config = dfContainer.createController(dfMode);
                            dfContainer.datafieldController = new TrackInfoPanel(Objects.requireNonNull(dfContainer.getContext()), Objects.requireNonNull(getLayoutInflater()), config, dfContainer);
                        } else if (dfContainer.state != dfMode) {
                            DualListConfig config = dfContainer.createController(dfMode);
                            synchronized (controller) {
                                ArrayList<Integer> newCodes = controller.loadFieldCodes(config);
                                Set<Integer> viewCodes = controller.viewsByCode.keySet();
                                // The new configuration must have as many fields as there are
                                // views, or IllegalArgumentException is thrown.
                                if (viewCodes.size() != newCodes.size()) {
                                    throw new IllegalArgumentException("The given configuration does not have the same amount of views ("
                                            + viewCodes.size() + " != " + newCodes.size() + ")!");
                                }
                                // The old field codes are saved when the layout key changes.
                                if (!StringUtils2.areEqual((String) config.layoutKey, (String) controller.config.layoutKey)) {
                                    controller.saveFieldCodes();
                                }
                                final int listSize = newCodes.size();
                                LinkedHashMap<Integer, View> viewsByCode = new LinkedHashMap<>();
                                for (int codeIdx = 0; codeIdx < listSize; ++codeIdx) {
                                    // Example: old codes [1,2,3] and new [1,5,3]: 1 and 3 keep
                                    // their views, and 2's view serves 5 when its class matches,
                                    // else a new view replaces it.
                                    int oldCode = ((Number) controller.fieldCodes.get(codeIdx)).intValue();
                                    int newCode = ((Number) newCodes.get(codeIdx)).intValue();
                                    View curView = (View) controller.viewsByCode.remove(Integer.valueOf(oldCode));
                                    if (oldCode != newCode) {
                                        Class<?> newViewClass = BuiltNotification.getViewClass(newCode);
                                        if (curView.getClass().equals(newViewClass)) {
                                            viewsByCode.put(newCode, curView);
                                            controller.updateViewUnits(curView, newCode);
                                        } else {
                                            View newView = controller.viewFactory.createView(controller.context, newCode);
                                            controller.swapView(curView, newView);
                                            viewsByCode.put(newCode, newView);
                                            controller.updateViewUnits(newView, newCode);
                                        }
                                    } else if (curView != null) {
                                        viewsByCode.put(newCode, curView);
                                    }
                                }
                                controller.fieldCodes.clear();
                                controller.fieldCodes.addAll(newCodes);
                                controller.viewsByCode = viewsByCode;
                                controller.config = config;
                                controller.dirty = false;
                            }
                        }
                        dfContainer.state = dfMode;
                        TrackInfoPanel trackPanelController = dfContainer.datafieldController;
                        if (trackPanelController != null) {
                            trackPanelController.trackingBinder = client;
                        }
                        // Each field view becomes clickable and long-clickable with fresh
                        // listeners, then refresh message 1 is sent.
                        Iterator<View> it = ((ArrayList<View>) dfContainer.datafieldViews).iterator();
                        while (it.hasNext()) {
                            View next = it.next();
                            next.setClickable(true);
                            next.setLongClickable(true);
                            next.setOnClickListener(new DatafieldClickListener((byte) 0));
                            next.setOnLongClickListener(new DatafieldLongClickListener(dfContainer, (byte) 2));
                        }
                        dfContainer.handler.sendEmptyMessage(1);
                    }
                }
            } else {
                simpleDataFieldControllerSetup = false;
            }
        }
        if (simpleDataFieldControllerSetup && this.datafieldContainer == null) {
            initDatafields();
        }
        setDatafieldsVisible(simpleDataFieldControllerSetup);
        // 7808 is 4096+2048+1024+512+128: any of these hides the bt_info view, and none shows it
        // again.
        int tag_hasNoneNavMask = (flags & 7808) > 0 ? 1 : 0;
        if (tag_hasNoneNavMask != 0 && statusContainer.getVisibility() == View.VISIBLE) {
            statusContainer.setVisibility(View.GONE);
        } else if (tag_hasNoneNavMask == 0 && statusContainer.getVisibility() == View.GONE) {
            statusContainer.setVisibility(View.VISIBLE);
        }
        int navMask = 2112;
        int navFlags = flags & navMask;
        // The navigation fragment changes only when the 2112 bits differ from previousFlags: set
        // adds or reuses the fragment tagged frag_nav_sups_on_map, cleared removes it.
        if (navFlags != (previousFlags & navMask)) {
            if (navFlags > 0) {
                TapHandler tH = this.actionModeController;
                if (tH != null) {
                    FragmentActivity activity = tH.activity;
                    FragmentManager supportFragManager = activity.getSupportFragmentManager();
                    Fragment navSups = supportFragManager.findFragmentByTag("frag_nav_sups_on_map");
                    if (navSups == null) {
                        NavigationInstructionsFragment navFragment = new NavigationInstructionsFragment();
                        navFragment.showInstructions = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("cb_nav_show_instructions", true);
                        tH.navFragment = navFragment;
                        FragmentTransaction a2 = supportFragManager.beginTransaction();
                        a2.add(R.id.mainlayout, navFragment, "frag_nav_sups_on_map");
                        a2.commit();
                    } else {
                        tH.navFragment = (NavigationInstructionsFragment) navSups;
                    }
                }
                isLocationEnabled = true;
            } else {
                TapHandler tH2 = this.actionModeController;
                if (tH2 != null) {
                    tH2.removeNavFragment();
                }
            }
        }
        invalidateOptionsMenu();
        // In location mode the sync button shows only when not following, and the north-up button
        // is shown if hidden and set to the inverse of mapNorthUp.
        if (isLocationEnabled) {
            if (autoCenterEnabled) {
                hideLocationSyncButton();
            } else {
                showLocationSyncButton();
            }
            if (northUpButton.getVisibility() != View.VISIBLE) {
                runOnUiThread(new DispatchRunnable(this, this.northUpButton, (byte) 21));
            }
            northUpButton.setNorthUpMode(!mapNorthUp);
        } else {
            hideLocationSyncButton();
        }
        if (getPrefs().getBoolean("cb_beep_on_fix", true)) {
            // With beep on fix enabled, the volume keys control the ring stream while idle and the
            // notification stream otherwise.
            setVolumeControlStream(flags == 0 ? AudioManager.STREAM_RING : AudioManager.STREAM_NOTIFICATION);
        }
    }

    /**
     * Action codes of the message dialogs (FragmentCallbacks). Codes that are handled return
     * early; the rest fall through to the end.
     */
    @Override
    public final void onDialogResult(int requestCode, Intent intent) {
        ActiveLayerState layerInfo = null;
        switch (requestCode) {

            case 2314:
                stopTrackingAndFinish();
                return;
            case 2315:
                startMapAction();
                return;
            // 2316 carries the layer from onResume's confirmation dialog.
            case 2316:
                if (intent != null) {
                    layerInfo = (ActiveLayerState) intent.getParcelableExtra("layer_info");
                }
                if (layerInfo != null) {
                    applyLayerInfo(layerInfo);
                }
                break;
            case 2319:
                startActivity(new Intent(this, JPCCurrentlyRunningTasksActivity.class));
                return;
            case 34543: {
                // A missing intent gives null and does nothing.
                Long waypointId = intent != null ? intent.getLongExtra("wpId", -1L) : null;
                if (waypointId != null && waypointId.longValue() != -1L) {
                    TaskDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
                    CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.main), null, new SuspendTaskContinuation(this, waypointId, null, (byte) 2), 3);
                    return;
                }
                break;
            }
            case 623476: {
                TiledMapLayer mapLayer = getMapView().getTiledOverlay();
                if (mapLayer != null && mapLayer instanceof LocationLayer) {
                    BBox84 coverage = ((LocationLayer) mapLayer).getBoundingBox();
                    // 623476 centers on the overlay's bounds; zoom 0 keeps the current level.
                    GeoPoint p = coverage != null ? coverage.center() : null;
                    if (p != null) {
                        centerOnGeoPoint(p, 0);
                        return;
                    }
                }
                break;
            }
            case 623477: {
                TiledMapLayer gpsOverlay = getMapView().getTiledOverlay();
                if (gpsOverlay == null) break;
                int zoomlevel = getMapView().getZoomLevel();
                // 623477 zooms to the overlay's minimum when below it and to its maximum
                // otherwise: with range 8 to 14, level 5 gives 8, and levels 10 and 15 both give
                // 14.
                if (zoomlevel < gpsOverlay.getMinZoom()) {
                    getMapView().setZoomLevel(gpsOverlay.getMinZoom());
                } else {
                    getMapView().setZoomLevel(gpsOverlay.getMaxZoom());
                }
                getMapView().postInvalidate();
                return;
            }
            default:
                break;
        }
    }

    /**
     * Without a base layer nothing changes. Zoom in stays enabled below the maximum, or at it
     * while overzoom is enabled and the step is below 3. Zoom out stays enabled during overzoom or
     * above max(unique tile zoom minus 1, 0, minimum): unique 4 and minimum 2 give 3, so level 3
     * disables it.
     */
    public final void updateZoomControls(int zoomLevel) {
        if (getMapView().getTiledMapLayer() == null) {
            return;
        }
        SMZoomControls zoomControls = getZoomControls();
        zoomControls.setZoomLevel(zoomLevel);
        ScreenTileMapView2 mapView = getMapView();
        TiledMapLayer tiledMapLayer = mapView.tiledMapLayer;
        boolean isZoomOutEnabled = false;
        zoomControls.setIsZoomInEnabled(tiledMapLayer != null && (mapView.getZoomLevel() < tiledMapLayer.getMaxZoom() || mapView.overZoomEnabled && mapView.getZoomLevel() == tiledMapLayer.getMaxZoom() && mapView.overZoomStep < 3));
        ScreenTileMapView2 mapView2 = getMapView();
        TiledMapLayer tiledMapLayer2 = mapView2.tiledMapLayer;
        if (tiledMapLayer2 != null && (mapView2.overZoomStep > 0 || mapView2.getZoomLevel() > Math.max(Math.max(0, mapView2.getUniqueTileZoomLevel() - 1), tiledMapLayer2.getMinZoom()))) {
            isZoomOutEnabled = true;
        }
        zoomControls.setIsZoomOutEnabled(isZoomOutEnabled);
    }

    /**
     * Posts the update to the zoom controls' queue, so it runs on the UI thread whatever thread
     * calls.
     */
    @Override
    public final void zoomLevelChanged(int zoomLevel) {
        getZoomControls().post(new DispatchRunnable2(this, zoomLevel, (byte) 1));
    }

    /** Throws the given throwable as it is, checked or not (the init's catch-all passes it on). */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The map's start state and app questions, made on first use (onCreate reads it first). */
    public final MapActivityDelegate getInteractionHelper() {
        if (mapDelegate == null) {
            mapDelegate = new MapActivityDelegate(this);
        }
        return mapDelegate;
    }

    // ---- members the measure and route modes and the map's own menus and dialogs call ----

    public Menu optionsMenu;
    /**
     * Set by setActionModeActive, which also rebuilds the menu.
     */
    public boolean actionModeActive;
    /**
     * Set by setMapInteractive before it posts a redraw.
     */
    public boolean mapInteractive;
    /**
     * The shown overzoom snackbar, kept so dismissOverZoomHint can close it.
     */
    public Snackbar overZoomHint;

    /** The container over the map that the action modes put their views in. */
    public final RelativeLayout getMapContainer() {
        return bottomContainer;
    }

    public final RelativeLayout getRootContainer() {
        return getRootView();
    }

    public final View getBottomBarContainer() {
        return bottomBar;
    }

    public final void hideMapControls() {
        // Hides the zoom container held in overlayView.
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
    }

    public final void restoreMapControls() {
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideOverlayControls() {
        // Hides the overlay opacity switcher.
        if (toolbarSwitcher != null) {
            toolbarSwitcher.setVisibility(View.GONE);
        }
    }

    /** The overlay's opacity controls come back only while a tiled overlay is shown. */
    public final void restoreOverlayControls() {
        if (toolbarSwitcher != null && getMapView().getTiledOverlay() != null) {
            toolbarSwitcher.setVisibility(View.VISIBLE);
        }
    }

    public final void setActionModeActive(boolean active) {
        actionModeActive = active;
        invalidateOptionsMenu();
    }

    /** Set while an edit mode takes the map's taps. */
    public final void setMapInteractive(boolean interactive) {
        mapInteractive = interactive;
        getMapView().postInvalidate();
    }

    /** Before the route edit mode starts: the toolbar and the data fields make room. */
    public final void prepareActionMode() {
        // datafieldsPending copies datafieldsHidden after the hide, so it is true when the fields
        // ended up hidden.
        getToolbar().setVisibility(View.GONE);
        hideDatafields();
        datafieldsPending = datafieldsHidden;
    }

    /** The edit mode's screen: no banner while editing. */
    public final void setupViews() {
        hideBanner();
    }

    public final void updateButtons() {
        updateZoomControls(getMapView().getZoomLevel());
    }

    public final void updateStatus() {
        invalidateOptionsMenu();
    }

    /** The layer list in the drawer. */
    public final void showMapChooser() {
        getDrawerLayout().openDrawer(GravityCompat.START);
    }

    public final void showScaleBar() {
        if (overlayManager != null) {
            // Requesting type 11 from the manager is the whole step; the result is not used.
            overlayManager.getOverlay(11);
        }
        getMapView().postInvalidate();
    }

    public final void dismissOverZoomHint() {
        // The field is cleared before dismissing, so a second call does nothing.
        Snackbar hint = overZoomHint;
        overZoomHint = null;
        if (hint != null) {
            hint.dismiss();
        }
    }

    /** Removes the hint fragment of the key, when one is shown. */
    public final void hideHint(String key) {
        Fragment hint = getSupportFragmentManager().findFragmentByTag(key);
        if (hint != null) {
            // Allows state loss, so it also works after the instance state was saved.
            getSupportFragmentManager().beginTransaction().remove(hint).commitAllowingStateLoss();
        }
    }

    /** Shows the data fields (unless hidden by hand) and has their values refreshed. */
    public final void refreshDatafields(boolean show) {
        OnMapDatafieldContainer container = datafieldContainer;
        if (container == null) {
            return;
        }
        // Refresh message 1 is sent even when the container stays hidden.
        if (show && !datafieldsHidden) {
            container.show();
        }
        container.handler.sendEmptyMessage(1);
    }

    /** Shows the layer of the state as the base layer or the overlay, over its area when it has one. */
    public final void applyLayerInfo(ActiveLayerState state) {
        // The layer is looked up by id; a missing layer still lets the bbox move the map. Base
        // layers skip the coverage check.
        TiledMapLayer layer = LayerManager.Companion.getInstance(this).getTiledMapLayer(this, state.layerId);
        if (layer != null) {
            if (state.isOverlay) {
                setOverlayLayer(layer);
            } else {
                setMapLayer(layer, false);
            }
        }
        if (state.bbox != null) {
            getMapView().setMapCenter(BBox84.centerOf(state.bbox));
            getMapView().setZoomLevel(getMapView().getZoomForBounds(state.bbox));
        }
        getMapView().postInvalidate();
    }

    /** Shows the stored map data set: its base map, its overlay (or none) and its centre and zoom. */
    public final void applyMapDataSet(long id) {
        // Reads one row by id, and the cursor closes with the try block. The base map and overlay
        // are found by UUID, using the first UUID of the comma list; a missing overlay clears the
        // shown one.
        try (android.database.Cursor c = new MapDataSetStore(this).database.query("mapdatasets",
                new String[]{"basemapUUID", "overlayUUIDs", "cLat", "cLon", "zoom"}, "_id=?", new String[]{String.valueOf(id)}, null, null, null)) {
            if (!c.moveToFirst()) {
                return;
            }
            LayerManager layers = LayerManager.Companion.getInstance(this);
            String overlayUuids = c.isNull(1) ? "" : c.getString(1);
            List<LayerManager.LayerInfo> base = layers.queryLayerInfos("uuid=?", new String[]{String.valueOf(c.getString(0))});
            List<LayerManager.LayerInfo> overlay = layers.queryLayerInfos("uuid=?", new String[]{overlayUuids.split(",")[0]});
            TiledMapLayer baseLayer = base.isEmpty() ? null : layers.getTiledMapLayer(this, base.get(0).getLayerId());
            if (baseLayer != null) {
                setMapLayer(baseLayer, false);
            }
            setOverlayLayer(overlay.isEmpty() ? null : layers.getTiledMapLayer(this, overlay.get(0).getLayerId()));
            // The stored center and zoom apply; a zoom of 0 or less keeps the level.
            centerOnGeoPoint(new GeoPoint2(c.getDouble(2), c.getDouble(3)), c.getInt(4));
        }
    }

    public final void centerOnGeoPoint(GeoPoint point, int zoomLevel) {
        getMapView().setMapCenter(point);
        // A zoom of 0 or below only recenters.
        if (zoomLevel > 0) {
            getMapView().setZoomLevel(zoomLevel);
        }
        getMapView().postInvalidate();
    }

    /** The map follows the location: its overlay is marked active. */
    public final void updateMapOverlays() {
        LocationOverlay marker = overlayManager != null ? overlayManager.locationOverlay : null;
        if (marker != null) {
            marker.active = true;
        }
    }

    /** The map does not follow the location: its overlay is marked inactive. */
    public final void hideLocationMarker() {
        LocationOverlay marker = overlayManager != null ? overlayManager.locationOverlay : null;
        if (marker != null) {
            marker.active = false;
        }
    }

    /**
     * Downloads the map inside the area frame (the visible map without one): the shown layer from
     * the current zoom level to the layer's largest.
     */
    public final void showDownloadDialog() {
        // The frame's box wins over the visible bounds; without a layer or area nothing starts. At
        // zoom 12 on a layer reaching 17 the range is 12 to 17.
        TiledMapLayer layer = getMapView().getTiledMapLayer();
        BBoxOverlay frame = overlayManager != null ? overlayManager.bboxOverlay : null;
        BBox84 area = frame != null ? frame.getBox() : MapOverlayHost.getBounds(getMapView());
        if (layer == null || area == null) {
            return;
        }
        com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo info = new com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo();
        info.setTcId(layer.id);
        info.setTcName(layer.getName());
        info.setTcClassName(layer.getClass().getName());
        info.setBbox(area);
        info.setFromZoom(getMapView().getZoomLevel());
        info.setToZoom(layer.getMaxZoom());
        startActivity(new Intent().setClassName(this, "com.miberen.mapapp.BulkDownloadProgressFragmentActivity")
                .putExtra("toStart_blDlInfo", info));
    }

    public static final MapActivityCompanion Companion = new MapActivityCompanion();

    public final WaypointStore2 getWaypointManager() {
        return WaypointStore2.waypointBuilder.getInstance(this);
    }

    /** Shows the routes on the map once it is ready. */
    public final void showRoutes(long[] ids) {
        // Kind 0 IdsTask, the same task the route view intent uses.
        runWhenReady(new IdsTask(this, ids, (byte) 0));
    }

    /** The tracking service is bound: the menu shows its state. */
    public final void onTripServiceConnected() {
        invalidateOptionsMenu();
    }

    /** The menu items that depend on the tracking service's state: zoom to fit while a goto runs. */
    public final void addLocationItems(int flags, Menu menu) {
        // 0x210 is 512 + 16.
        if ((flags & 0x210) > 0) {
            menu.add(0, 12, 0, R.string.zoom_to_fit).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }

    /** Zoom to fit (item 12): the map shows the position and the goto target together. */
    public final void tryZoomToFit() {
        Location last = LocationUtils.getLastLocation(this);
        GeoPoint target = tripService != null ? tripService.owner.gotoTarget : null;
        TiledMapLayer tml = getMapView().getTiledMapLayer();
        if (last == null || target == null || tml == null) {
            return;
        }
        // The box takes the maxima first, then the minima: last (50, 10) and target (48, 12) give
        // (50, 12, 48, 10).
        centerOnBounds(new BBox84(Math.max(last.getLatitude(), target.getLatitude()), Math.max(last.getLongitude(), target.getLongitude()),
                Math.min(last.getLatitude(), target.getLatitude()), Math.min(last.getLongitude(), target.getLongitude())), tml.getMinZoom(), tml.getMaxZoom());
    }

    /** Shows the routes with the ids on the map's route overlay (a started route). */
    public final void selectIds(long[] ids) {
        OverlayManager om = overlayManager;
        if (om != null) {
            ((RouteOverlay) om.getOverlay(10)).addRoutes(ids);
            getMapView().postInvalidate();
        }
    }

    /** Marks the POI with the id as the selected item and redraws the map. */
    public final void highlightPoi(long poiId, int kind) {
        // Stores the id for the next draw.
        lastSelectedId = poiId;
        getMapView().postInvalidate();
    }

    /** Opens the details of the waypoint with the id. */
    public final void openWaypoint(long waypointId) {
        // The waypoint screen receives the id as "wp.id".
        Intent intent = new Intent(this, com.miberen.mapapp.WaypointDetailsActivity.class);
        intent.putExtra("wp.id", waypointId);
        startActivity(intent);
    }
}
