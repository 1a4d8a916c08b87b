package unnamed;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;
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
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import com.miberen.mapapp.ManageLayersListFragmentActivity;
import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.NavigationDrawerFragment;
import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.ui.AProgressbar;
import com.miberen.mapapp.ui.FadeButton;
import com.miberen.mapapp.ui.NorthUpButton;
import com.miberen.mapapp.ui.SMZoomControls;
import com.miberen.mapapp.view.WideSeekbar;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public abstract class AbstractMapActivity extends BaseActivity
        implements TileMapViewCallback, ListFragmentListener, SharedPreferences.OnSharedPreferenceChangeListener,
        SettingsListener, FragmentCallbacks, WizardCallbacks, TouchListener, NavigationListener, TrackListener,
        OverlayListener {

    public static ActiveLayerState pendingLayerInfo;
    public LinearLayout attributionContainer;
    public ViewSwitcher toolbarSwitcher;
    public ImageButton leftButton;
    public ImageButton rightButton;
    public WideSeekbar wideSeekbar;
    public TextView tvZoomScale;
    public TextView tvOverZoom;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public View contentView;
    public AProgressbar progressBar;
    public TextView tvStatus;
    public NorthUpButton northUpButton;
    public View btInfo;
    public NavigationDrawerFragment navigationDrawer;
    public MapLegendFragment mapLegend;
    public boolean needsRefresh;
    public AdHelper adHelper;
    public boolean selfieMode;
    public boolean backPressedOnce;
    public boolean centeredOnce;
    public Location lastLocation;
    public boolean gotoActive;
    public Runnable pendingAction;
    public RelativeLayout rootView;
    public boolean datafieldsAtTop;
    public RelativeLayout topContainer;
    public boolean datafieldsHidden;
    public ScreenTileMapView2 mapView;
    public Overlay hiddenOverlay;
    public SMZoomControls zoomCtrls;
    public long lastBackPressTime;
    public View overlayView;
    public boolean mapRotated;
    public long lastOverZoomTime;
    public int lastOverZoomStep;
    public float datafieldsHeight;
    public float rotateMapStartAngle;
    public OnMapDatafieldContainer datafieldContainer;
    public LayerSource layerManager;
    public OverlayManager overlayManager;
    public TapHandler actionModeController;
    public TrackHelper trackHelper;
    public long lastLocationTime;
    public boolean compassEnabled;
    public boolean northUpHidden;
    public boolean locationEnabled;
    public boolean bannerVisible;
    public FadeButton locationSyncButton;
    public boolean routePanelEnabled;
    public boolean advancedPanelEnabled;
    public boolean statusPending;
    public MapHelper mapHelper;
    public long lastLongPressTime = -1L;
    /**
     * The event queue is created with argument 9.
     */
    public final EventQueue eventQueue = new EventQueue((byte) 9);
    public final ArrayList callbacks = new ArrayList<>();
    public boolean autoCenterEnabled = true;
    public boolean showDistanceScale = true;
    public final boolean rotationSupported;
    public final AveragingFilter deltaScaler;
    public final ActivityViewModelLazy mapViewModelLazy;
    public final ActivityViewModelLazy settingsViewModelLazy;
    public final MapActivityCallback mapCallback;
    public final ActivityListener activityListener;
    public final TileListPool trackLogger;
    public final TileListPool routeDatabaseLazy;
    public final TileListPool eventBus;

    public AbstractMapActivity() {
        rotationSupported = true;
        // Averages over 5 samples.
        deltaScaler = new AveragingFilter(5);
        ViewModelOwnerLambda ownerLambda = new ViewModelOwnerLambda(this, (byte) 0);
        mapViewModelLazy = new ActivityViewModelLazy(KotlinClasses.of(MapViewModel.class),
                new ViewModelOwnerLambda(this, (byte) 1), ownerLambda, new ViewModelOwnerLambda(this, (byte) 2));
        ViewModelOwnerLambda ownerLambda1 = new ViewModelOwnerLambda(this, (byte) 3);
        settingsViewModelLazy = new ActivityViewModelLazy(KotlinClasses.of(MapSettingsViewModel.class),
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
    }

    public static final void onWaypointCreated(WaypointStore store, AbstractMapActivity activity, Waypoint waypoint) {
        WaypointStoreCompanion companion = WaypointStore.companion;
        // The waypoint is stored before it is added to the overlay, so it is persisted even when
        // no overlay is shown.
        store.addWaypoint(waypoint, false);
        OverlayManager om = activity.overlayManager;
        // Overlay slot 2 is cast to WaypointOverlay. If there is no overlay manager or no overlay
        // in that slot, the waypoint is still stored but not drawn.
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
        // Annotation layers are keyed with the "pkey_anno_" prefix plus their own key. Other
        // layers use their numeric id as a plain string.
        if (layer instanceof AnnotationLayer) {
            return StringFormatter.concat("pkey_anno_", ((AnnotationLayer) layer).getKey());
        }
        return String.valueOf(layer.id);
    }

    @Override
    public final void onDialogOptionSelected(int requestCode, int option) {
        // Request 323 handles the choice of what to do with the printable map image. Option 0
        // opens it in a viewer, and any other option shares it with the map center coordinates as
        // text.
        if (requestCode == 323) {
            // Create printable image
            File filesDir = getFilesDir();
            final File sharedDir = new File(filesDir, "shared");
            // The "shared" directory must exist before the file in it is turned into a content
            // URI. mkdir creates only this one level, and its result is not checked.
            if (!sharedDir.exists()) {
                sharedDir.mkdir();
            }
            final File outFile = new File(sharedDir, "print.png");

            int logLevel = LogConfig.level;
            outFile.getAbsolutePath();

            String targetPackage = getString(R.string.targetPackage);
            // The authority is the target package with ".SharedFilesProvider" appended. It has to
            // match the declared file provider, or getUriForFile throws.
            final Uri uri = FileProvider.getUriForFile(
                    this, targetPackage.concat(".SharedFilesProvider"), outFile);

            Objects.toString(uri);

            if (option == 0) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // The receiving app gets read access only to this URI, and only through this
                // grant.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/png");
                intent.setData(uri);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, getString(R.string.view)));
                return;
            }
            final AppSettings settings = SettingsLoader.loadSettings(this, getPrefs());
            final GeoPoint gp = MapOverlayHost.centerOf(getMapView());
            final StringBuilder sb = new StringBuilder(getString(R.string.app_name))
                    .append(", ")
                    .append(settings.formatCoords(gp.latitude, gp.longitude, " "));
            ActivityUtils.shareFile(this, uri, getString(R.string.share), sb.toString(), null,
                    "image/png");
        }
    }

    /**
     * These getters throw through Checks.missingView when the view has not been bound yet. They
     * never return null.
     */
    public final DrawerLayout getDrawerLayout() {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout != null) {
            return drawerLayout;
        }
        Checks.missingView("drawerLayout");
        throw null;
    }

    public final void updateZoomInfo(int overZoom, float zoomScale) {
        // The scale label is shown only when the scale is above 1. A scale of exactly 1 or below
        // hides it but keeps its space in the layout, because it is set to INVISIBLE rather than
        // GONE.
        if (zoomScale > 1f) {
            if (tvZoomScale == null) {
                Checks.missingView("tvZoomScale");
                throw null;
            }
            tvZoomScale.setText(zoomScale + "x");
            if (tvZoomScale == null) {
                Checks.missingView("tvZoomScale");
                throw null;
            }
            tvZoomScale.setVisibility(View.VISIBLE);
        } else {
            if (tvZoomScale == null) {
                Checks.missingView("tvZoomScale");
                throw null;
            }
            tvZoomScale.setVisibility(View.INVISIBLE);
        }

        if (overZoom > 0) {
            if (tvOverZoom == null) {
                Checks.missingView("tvOverZoom");
                throw null;
            }
            tvOverZoom.setText("+" + overZoom);
            if (tvOverZoom == null) {
                Checks.missingView("tvOverZoom");
                throw null;
            }
            // The fade-in only runs when the label is not already visible, so repeated over-zoom
            // updates change the text without restarting the animation.
            if (tvOverZoom.getVisibility() != View.VISIBLE) {
                tvOverZoom.startAnimation(
                        AnimationUtils.loadAnimation(this, R.anim.fade_in));
                tvOverZoom.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvOverZoom == null) {
                Checks.missingView("tvOverZoom");
                throw null;
            }
            tvOverZoom.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Center of the box with the zoom level that fits it, shifted by the offset and clamped to the
     * zoom range of the current layer.
     */
    public final MapPosition getPositionFor(BoundingBox bbox, int zoomOffset) {
        int zoom = getMapView().getZoomLevelFor(bbox) + zoomOffset;
        TiledMapLayer tiledMapLayer = getMapView().getTiledMapLayer();
        // Zoom clamp, innermost first: raise the fitted level to the layer minimum (0 without a
        // layer), then to the view's unique tile zoom level, then cap at the layer maximum (16
        // without a layer). Example: fitted 9, offset -1, layer range 3..14, unique level 5 gives
        // 8; fitted 20 gives 14. The cap is applied last, so it wins when the unique level is
        // above the layer maximum.
        int min = Math.min(tiledMapLayer != null ? tiledMapLayer.getMaxZoom() : 16,
                Math.max(getMapView().getUniqueTileZoomLevel(),
                        Math.max(tiledMapLayer != null ? tiledMapLayer.getMinZoom() : 0, zoom)));
        return new MapPosition(BoundingBox.centerOf(bbox), min);
    }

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

    public final SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public final RelativeLayout getRootView() {
        RelativeLayout rootView = this.rootView;
        if (rootView == null) {
            Checks.missingView("rootView");
            throw null;
        }
        return rootView;
    }

    @Override
    public final void onFragmentResult(int reqCode, ResultPayload result, Intent data) {
        UnitFormatter noFormatter = null;
        // Request 2310 returns a chosen value for a datafield, and 2317 returns a path to process
        // in the background. Any other code goes on to the measure unit handling below. 2310 may
        // return early when there is no datafield container or controller.
        if (reqCode != 2310) {
            if (reqCode == 2317) {
                String path;
                if (result instanceof PathResult) {
                    path = ((PathResult) result).path;
                } else {
                    path = null;
                }
                if (path != null) {
                    TaskDispatcher dispatcher = TaskDispatchers.defaultDispatcher;
                    ActivityUtils.launch(CoroutineScopes.scopeFor(MainDispatcherHolder.dispatcher), null,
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
            // is cast to ValueResult without a check, so any other payload type throws.
            if (data != null && data.hasExtra("used_field")) {
                dfcl.replaceField(data.getIntExtra("used_field", -1), ((ValueResult) result).value);
            }
        }
        TapHandler controller = actionModeController;
        if (controller != null) {
            UnitType custom = UnitType.CUSTOM;
            // 4565 sets the length unit and 4566 sets the area unit of an active measure action
            // mode. UnitType.CUSTOM maps to a null formatter, and the cast to UnitResult is
            // unchecked.
            if (reqCode != 4565) {
                if (reqCode == 4566) {
                    MeasureActionMode measureMode = controller.measureActionMode;
                    if (measureMode != null) {
                        UnitType unit = ((UnitResult) result).unit;
                        measureMode.areaFormatter = unit != custom ? new UnitFormatter(unit) : noFormatter;
                        measureMode.updateValues();
                        return;
                    }
                }
            } else {
                MeasureActionMode measureMode = controller.measureActionMode;
                if (measureMode != null) {
                    UnitType unit = ((UnitResult) result).unit;
                    measureMode.lengthFormatter = unit != custom ? new UnitFormatter(unit) : noFormatter;
                    measureMode.updateValues();
                }
            }
        }
    }

    public final RouteDatabase getRouteDatabase() {
        return (RouteDatabase) routeDatabaseLazy.getValue();
    }

    @Override
    public final void onTripStateChanged() {
        try {
            // keeps the RemoteException handler below valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            OverlayManager om = overlayManager;
            if (om != null) {
                TripServiceBinder binder = this.tripBinder;
                // With no bound trip service, overlays are synced with flags 0, which is the same
                // as a state with no flags set.
                om.syncOverlays(binder != null ? binder.state.flags : 0);
            }
            // Any change of trip state drops a shown tiled overlay and removes its state fragment,
            // so the overlay never outlives the trip state it was shown under.
            if (getMapView().getTiledOverlay() != null) {
                setTiledOverlayAndRedraw(null);
                getMapView().postInvalidate();
                removeFragment("frg_toverlay_state");
            }
            TripServiceBinder binder = this.tripBinder;
            if (binder != null) {
                // When either bit of mask 0x840 is set in the trip state flags, the action mode
                // controller is not refreshed. The overlay sync and the removal of the tiled
                // overlay above have already run by then.
                if ((binder.state.flags & 0x840) > 0) {
                    return;
                }
                TapHandler controller = actionModeController;
                if (controller != null) {
                    controller.refresh();
                }
            }
            return;
        } catch (RemoteException e) {
            int logLevel = LogConfig.level;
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

    public final WaypointStore getWaypointStore() {
        return (WaypointStore) trackLogger.getValue();
    }

    public final SMZoomControls getZoomControls() {
        SMZoomControls zoomCtrls = this.zoomCtrls;
        if (zoomCtrls == null) {
            Checks.missingView("zoomCtrls");
            throw null;
        }
        return zoomCtrls;
    }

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

    public final void hideBanner() {
        AdHelper helper = adHelper;
        if (helper != null) {
            helper.hideBanner(this);
        }
    }

    public final void hideDatafields() {
        View datafields = this.datafieldContainer;
        // The hidden flag is set only when this call actually hid visible datafields, so a later
        // show restores only what was hidden here.
        if (datafields != null && datafields.getVisibility() == View.VISIBLE) {
            setDatafieldsVisible(false);
            datafieldsHidden = true;
        }
    }

    public final void hideInfoViews(boolean hidden) {
        int visibility;
        if (hidden) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        View view = btInfo;
        if (view == null) {
            Checks.missingView("btInfo");
            throw null;
        }
        view.setVisibility(visibility);
        View container = attributionContainer;
        if (container == null) {
            Checks.missingView("attributionContainer");
            throw null;
        }
        container.setVisibility(visibility);
    }

    public final void hideLocationSyncButton() {
        FadeButton button = this.locationSyncButton;
        if (button == null) {
            Checks.missingView("locationSyncButton");
            throw null;
        }
        // If the button is already gone, return without animating. The view becomes GONE right
        // away while the alpha animation plays over it.
        if (button.getVisibility() == View.GONE) {
            return;
        }
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(button.fadeDuration);
        button.startAnimation(animation);
        button.setVisibility(View.GONE);
    }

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
                // A button that is not on screen is hidden at once. The "inFadeOut" tag keeps a
                // second call from restarting a fade-out that is still running.
                if (!button.isShown()) {
                    button.setVisibility(View.GONE);
                } else {
                    Object tag = button.getTag();
                    if (tag == null || !tag.equals("inFadeOut")) {
                        button.setTag("inFadeOut");
                        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                        animation.setAnimationListener(new ViewAnimationListener(button, (byte) 1));
                        button.startAnimation(animation);
                    }
                }
            }
            // This flag is set only when the button was VISIBLE on entry, including while a fade
            // is still pending.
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
            // The progress fragment is removed only if one is tagged "frg_pgr". The two-argument
            // commit call's semantics depend on the fragment library internals.
            BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
            transaction.k(fragment);
            transaction.i(true, true);
        }
    }

    public final void hideOverlayLayer() {
        OverlayManager om = overlayManager;
        // Overlay slot 11 is disabled and kept in hiddenOverlay so it can be re-enabled later. If
        // it cannot be fetched, hiddenOverlay is cleared to null.
        if (om != null && om.hasOverlay(11)) {
            OverlayManager om2 = overlayManager;
            Overlay overlay;
            if (om2 != null && (overlay = om2.getOverlay(11)) != null) {
                overlay.setEnabled(false);
            } else {
                overlay = null;
            }
            hiddenOverlay = overlay;
        }
    }

    public final void hideToolbar() {
        View view = getToolbar();
        if (view.getVisibility() != View.GONE) {
            // This follows the same rule as the north-up button. Hide at once when not shown, and
            // never start a second fade while tagged "inFadeOut".
            if (!view.isShown()) {
                view.setVisibility(View.GONE);
                return;
            }
            Object tag = view.getTag();
            if (tag == null || !tag.equals("inFadeOut")) {
                view.setTag("inFadeOut");
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
                animation.setAnimationListener(new ViewAnimationListener(view, (byte) 1));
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
        // A layer is only set when it differs by id from the current overlay. Passing null, or the
        // layer already shown, always clears the overlay, so calling twice with the same layer
        // toggles it off.
        if (layer != null && (tiledOverlay == null || tiledOverlay.id != layer.id)) {
            setTiledOverlay(layer);
            getMapView().postInvalidate();
            return true;
        }
        setTiledOverlay(null);
        getMapView().postInvalidate();
        return false;
    }

    @Override
    public final boolean onLayerSelected(LayerInfo layerInfo) {
        // When the view model handles the selection itself, false is returned and no tiled overlay
        // is toggled.
        if (getMapViewModel().handleLayerSelection(this, layerInfo)) {
            return false;
        }
        LayerSource layerManager = this.layerManager;
        if (layerManager == null) {
            Checks.missingView("layerManager");
            throw null;
        }
        LayerRequest request = new LayerRequest(layerInfo.id, null);
        // The layer source is cast to LayerManager, so any other LayerSource implementation throws
        // here.
        TiledMapLayer layer = ((LayerManager) layerManager).getLayer(this, request, null);
        boolean shown = setTiledOverlayAndRedraw(layer);
        onOverlayToggled(layer, shown);
        return shown;
    }

    public final void processItems(List items) {
        // A null list is ignored, and an empty list is still handed to the background task.
        if (items == null) return;

        TaskDispatcher dispatcher = TaskDispatchers.defaultDispatcher;
        ActivityUtils.launch(
                CoroutineScopes.scopeFor(MainDispatcherHolder.dispatcher),
                null,
                new SuspendTaskContinuation(this, items, null, (byte) 0),
                3);
    }
}
