package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.ui.NorthUpButton;
import com.miberen.mapapp.view.WideSeekbar;
import com.miberen.sovietmaps.free.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.json.JSONArray;

/**
 * Base map screen: forwards list, settings, navigation, track and overlay callbacks into one
 * activity and, once the map view reports it is ready, restores overlays, scale bar, zoom and the
 * tutorial.
 */
public abstract class AbstractMapActivity extends BaseActivity implements TileMapViewCallback, ListFragmentListener,
        SharedPreferences.OnSharedPreferenceChangeListener, SettingsListener, FragmentCallbacks, WizardCallbacks, TouchListener,
        NavigationListener, TrackListener, OverlayListener
{
    public ViewSwitcher viewSwitcherOverlayOpacity;

    public RelativeLayout bottomContainer;
    public OnMapDatafieldContainer datafieldContainer;
    public DataProvider dataProvider;

    public ScreenTileMapView2 mapView;

    public boolean bannerVisible;
    public boolean serviceBound;
    public boolean locationEnabled;
    public boolean compassEnabled;
    public boolean destroyed;

    public long startTime;
    public long lastSelectedId = -1L;

    public TapHandler actionModeController;

    public NorthUpButton northUpButton;

    public AdHelper adHelper;

    public final TileListPool tileListPool = new TileListPool((byte) 9);

    // runs once the map view has been initialized
    public final ArrayList<Runnable> fragmentList = new ArrayList<>();

    public WideSeekbar seekbarOverlayOpacity;

    public int lastOverZoomStep;
    public View pnlVerticalContainer;

    public LayerSource layerManager;
    public OverlayManager overlayManager;

    public Runnable dfOffsetUpdater;

    // drawer stuff
    public MapLegendFragment mapLegend;

    public boolean datafieldsAtTop;

    public float datafieldsHeight;
    public float overZoomFactor;

    public boolean restoreState = true;

    public final DeferredValue deferredValue;
    public final DeferredValue otherDeferredValue;

    @Override
    public final void onAction(int action, long... ids)
    {
        var tapHandler = actionModeController;
        if (tapHandler != null)
        {
            // The varargs array is copied before handing it on, so the handler never shares the
            // caller's array.
            tapHandler.handleAction(action, Arrays.copyOf(ids, ids.length));
        }
    }

    public final void updateOverlaySeekbar(TiledMapLayer newLayer)
    {
        // The opacity slider is shown only for layers that act as both base layer and overlay; any
        // other layer, or null, hides it.
        if (newLayer != null && newLayer.layerType == LayerType.BaseLayerAndOverlay)
        {
            seekbarOverlayOpacity.setLabel(newLayer.getDisplayName(this));
            ValueMapper2 vm = seekbarOverlayOpacity.getValueMapper();
            ((SeekbarValueMapper) vm).value = newLayer.opacity;
            viewSwitcherOverlayOpacity.setVisibility(View.VISIBLE);
        }
        else
        {
            viewSwitcherOverlayOpacity.setVisibility(View.GONE);
        }
    }

    @Override
    public final long getTiledOverlayId()
    {
        var overlay = getMapView().getTiledOverlay();
        return overlay != null ? overlay.id : -1L;
    }

    public final void showProgress(String msg)
    {
        var fm = getSupportFragmentManager();
        // Any existing progress fragment is removed first so only one fragment with tag "frg_pgr"
        // is ever added by this method.
        Fragment pf = fm.findFragmentByTag("frg_pgr");
        if (pf != null)
        {
            BackStackRecord removal = new BackStackRecord(fm);
            removal.k(pf);
            removal.i(true, true);
        }
        Fragment frg = new ProgressFragment();
        Bundle bundle = new Bundle();
        // A null message falls back to the generic "in progress" text.
        bundle.putString("msg", msg != null ? msg : getString(R.string.op_in_progress));
        bundle.putBoolean("lck_or", true);
        frg.setArguments(bundle);
        BackStackRecord transaction = new BackStackRecord(fm);
        transaction.doAddOp(R.id.mainlayout, frg, "frg_pgr", 1);
        transaction.i(true, true);
    }

    @Override
    public final boolean onItemClicked(ArchiveInfo ar)
    {
        // When the interaction helper consumes the tap, false is returned and no view task is
        // launched.
        if (getInteractionHelper().handleTap(this, ar))
        {
            return false;
        }

        SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new ViewTaskSuspendLambda(this, ar, null, (byte) 16), 3);
        return true;
    }

    public final void applyPendingSelection(long[] pendingSelection)
    {
        PoiData poiData = PendingIds.poiData;
        if (pendingSelection != null && pendingSelection.length != 0)
        {
            OverlayManager om = overlayManager;
            if (om != null)
            {
                SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
                CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new MultiStepSuspendTask(this, pendingSelection, poiData, om, null, (byte) 20), 3);
            }
        }

        // The pending POI data is consumed once: it is cleared whether or not a selection was
        // applied.
        PendingIds.poiData = null;
    }

    @Override
    public final void headingChanged(float bearing)
    {
        // Any non-zero bearing leaves north-up mode; a bearing of exactly 0 keeps the current
        // mode.
        if (bearing != 0F)
        {
            northUpButton.setNorthUpMode(false);
        }

        northUpButton.setHeading(bearing);
        northUpButton.postInvalidate();

        // The button is made visible on the UI thread only when it is hidden and the map is
        // actually rotated.
        if (bearing != 0F && northUpButton.getVisibility() != View.VISIBLE)
        {
            Runnable r = new DelayedAction(this, (byte) 15);
            runOnUiThread(r);
        }
    }

    public final void loadSelectedItems(List items)
    {
        if (items.isEmpty())
        {
            return;
        }

        CoroutineLauncher.launch(LifecycleScope.get(this), null, new MultiStepSuspendTask(this, items, null, (byte) 21), 3);
    }

    public final void showLayerToggle()
    {
        var dialog = new OverlaysTabHost.Builder();
        DialogUtils.show(this, dialog, "layerToggle");
    }

    @Override
    public final void onItemSelected(long id)
    {
        TripServiceBinder binder = serviceBinder;
        if (binder != null)
        {
            OverlayHelper.showOverlayDialog(this, binder, false, id, new ActionDispatcher(this, (byte) 0));
        }
    }

    public final void applySelection(long[] ids, boolean isVect)
    {
        if (ids == null || ids.length == 0)
        {
            return;
        }

        applySelectionIds(ids, isVect);
    }

    public final void showTutorial()
    {
        // Adding a fragment after the activity is finishing or destroyed is avoided.
        if (isFinishing() || destroyed)
        {
            return;
        }

        var fm = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fm);
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.doAddOp(R.id.mainlayout, new TutorialFragment(), "frg_tut", 1);
        transaction.i(true, true);
    }

    public final void updateScaleBarPosition()
    {
        View mapView = getMapView();
        boolean datafieldsAtTop = this.datafieldsAtTop;

        final var res = getResources();
        float topOffset = res.getDimension(R.dimen.dip8);

        if (datafieldsAtTop && !res.getBoolean(R.bool.landscape))
        {
            float minWidth = res.getDimension(R.dimen.dip72);
            float freeWidth = mapView.getWidth() - res.getDimension(R.dimen.toolbar_width);
            // Portrait with top datafields: a small offset when the free width beside the toolbar
            // holds more than three 72dp cells, otherwise 64dp to clear the datafields.
            topOffset = (freeWidth > (minWidth * 3))
                    ? res.getDimension(R.dimen.dip8)
                    : res.getDimension(R.dimen.dip64);
        }

        OverlayManager overlayManager = this.overlayManager;

        if (overlayManager != null)
        {
            overlayManager.updateOffset(11, topOffset);
        }
    }

    public final boolean tryShowStartScreen()
    {
        TapHandler tapHandler = actionModeController;
        if (tapHandler == null)
        {
            return false;
        }

        // Each flag depends on the previous one; the start screen appears only when no selection,
        // mode, tool, action mode or editor is active.
        boolean hasUi1 = tapHandler.activeSelection == null;
        boolean hasUi2 = hasUi1 && !tapHandler.hasActiveMode();
        boolean hasUi3 = hasUi2 && !tapHandler.hasActiveTool();
        boolean hasUi4 = hasUi3 && tapHandler.actionMode == null;
        boolean hasUi5 = hasUi4 && tapHandler.activeEditor == null;

        if (hasUi5)
        {
            var fm = getSupportFragmentManager();
            // The tag check keeps a second start screen from being added.
            if (fm.findFragmentByTag("zscl") == null)
            {
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(getMainLayout().getId(), new StartScreenFragment(), "zscl", 1);
                // This transaction is committed with h() rather than i(true, true) as the others
                // are.
                transaction.h();
            }
        }

        return hasUi5;
    }

    @Override
    public final void mapProjectionChanged(MapProjectionInfo mpi)
    {
        var om = overlayManager;
        var scaleBarOverlay = om != null && om.hasOverlay(11) ? (ScaleBarOverlay) om.getOverlay(11) : null;
        if (scaleBarOverlay != null)
        {
            // Cached scale bar values are reset to impossible markers so the next draw recomputes
            // the bar for the new projection.
            scaleBarOverlay.lastZoom = -1;
            scaleBarOverlay.lastLon = -180.0;
            scaleBarOverlay.lastBarWidth = 0;
            scaleBarOverlay.lastScale = 0.0F;
        }

        showOverlayState(null, false);
        refreshOverlays();

        View mainLayout = getMainLayout();
        int[] styleAttrs = MessageBar.STYLE_ATTRS;
        MessageBar.make(mainLayout, mainLayout.getResources().getText(R.string.map_projection_changed), 0).show();
    }

    @Override
    public final void mapViewInited(MapOverlayHost mapView)
    {
        try
        {
            // Tiled overlay restore from preferences is skipped entirely when locationEnabled is
            // set.
            if (!locationEnabled)
            {
                SharedPreferences prefs = getPreferences();
                ArrayList<Long> overlayIds = new ArrayList<>();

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

                Set<String> tmpIds = getPreferences().getStringSet("map.tiledoverlays.uuids", null);
                // Restore is attempted when either the saved numeric ids or the saved uuid set is
                // non-empty; both absent or empty means nothing to restore.
                boolean tiledOverlaysAvailable = !(overlayIds.isEmpty() && (tmpIds == null || tmpIds.isEmpty()));

                if (tiledOverlaysAvailable)
                {
                    var msg = new DialogMessage();
                    String uuidAsString = tmpIds != null ? (String) ListUtils2.firstOrNull(tmpIds) : null;
                    UUID uuid = uuidAsString != null ? UUID.fromString(uuidAsString) : null;

                    var layer = layerManager;
                    // Only the last stored id and the first uuid are used; with no id the key
                    // carries -1.
                    Long lastId = (Long) ListUtils2.lastOrNull(overlayIds);
                    var lastTiledOverlay = ((LayerInfoProvider) layer).createLayer(this, new LayerKey(lastId != null ? lastId.longValue() : -1L, uuid), msg);

                    // A layer that comes back as a plain base layer is not applied as an overlay,
                    // nor is one whose creation reported an error.
                    if (!msg.hasError() && lastTiledOverlay != null && lastTiledOverlay.layerType != LayerType.BaseLayer)
                    {
                        getMapView().setTiledOverlay(lastTiledOverlay);
                        updateOverlaySeekbar(lastTiledOverlay);
                    }
                }

                SchedulerDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
                CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new RestoreOverlaysTask(this, null, (byte) 10), 3);
            }

            // Queued runnables run only here, after the map view exists; the list is cleared
            // afterwards so a second init call does not replay them.
            for (var r : fragmentList) {
                r.run();
            }
            fragmentList.clear();

            SharedPreferences prefs = getPreferences();

            if (prefs.getBoolean("cb_scale", true))
            {
                updateScaleBarPosition();
            }

            if (prefs.getBoolean("cb_gridoverlay_enabled", false))
            {
                var om = overlayManager;
                if (om != null)
                {
                    om.getOverlay(12);
                }
            }


            var visibleOverlayIds = new ArrayList<Integer>();
            SharedPreferences prefs2 = getPreferences();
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

            // The stored scale is reapplied only when rotation is enabled and it exceeds 1; a
            // value of 1 or less leaves the base scale alone.
            if (getMapView().rotationEnabled)
            {
                float scale = prefs.getFloat("map.scale", 1f);
                if (scale > 1f)
                {
                    applyBaseScale(scale);
                }
            }

            if (!compassEnabled && getInteractionHelper().centerOnLastLocation)
            {
                Location lastLocation = LocationUtils.getLastLocation(this);
                TiledMapLayer baseLayer = getMapView().getTiledMapLayer();

                if (lastLocation != null)
                {
                    if (baseLayer instanceof LocationLayer)
                    {
                        LocationLayer lu = (LocationLayer) baseLayer;

                        GeoPoint bb = lu.getBoundingBox();
                        // Recentering on the layer bounds happens only when the last fix lies
                        // outside them or the layer reports no bounds; otherwise the current view
                        // is kept.
                        if (bb == null || !bb.contains(lastLocation.getLatitude(), lastLocation.getLongitude()))
                        {
                            bb = lu.getBoundingBox();
                            centerOnBounds(bb != null ? bb : GeoPoint.DEFAULT, lu.getMinZoom(), lu.getMaxZoom());
                        }
                    }
                    else
                    {
                        ScreenTileMapView2 view = this.getMapView();
                        view.setMapCenter(lastLocation);
                        view.setZoomLevel(12);
                        view.postInvalidate();
                    }
                }
                else if (baseLayer instanceof LocationLayer)
                {
                    LocationLayer lu = (LocationLayer) baseLayer;

                    GeoPoint bb = lu.getBoundingBox();
                    centerOnBounds((bb != null) ? bb : GeoPoint.DEFAULT, lu.getMinZoom(), lu.getMaxZoom());
                }
                else if (baseLayer != null)
                {
                    var display = getWindowManager().getDefaultDisplay();
                    var ps = new Point();
                    display.getSize(ps);

                    int minSize = Math.min(ps.x, ps.y);
                    // Zoom is capped at 2. Example: a 1080x1920 display with 256 px tiles gives
                    // floor(1080/256) = 4, so zoom 2 is used; a display narrower than one tile
                    // gives 0.
                    int zoom = Math.min(2, (int) Math.floor((double) minSize / baseLayer.tileSize));
                    getMapView().setZoomLevel(zoom);
                    getMapView().postInvalidate();
                }

                // Zoom controls are refreshed here after recentering and again below
                // unconditionally, so they match the zoom in both paths.
                int zoom = getMapView().getZoomLevel();
                updateZoomControls(zoom);
            }

            int zoom = getMapView().getZoomLevel();
            updateZoomControls(zoom);

            // Over-zoom applied before init is reapplied with the current base scale so the view
            // matches the stored step.
            if (getMapView().getOverZoomStep() > 0)
            {
                float scale = getMapView().getBaseScale();
                applyOverZoom(getMapView().getOverZoomStep(), scale);
            }

            if (getDrawerLayout().l(5))
            {
                MapLegendFragment fragment = mapLegend;
                if (fragment != null)
                {
                    fragment.showBottomInfo();
                }
            }

            // The tutorial is shown while the stored version is below 2, after a 1.5 s delay so
            // the layout is in place first.
            int version = prefs.getInt("pres.tut.version", 0);
            int currentVersion = 2;

            if (version < currentVersion)
            {
                final var r = new DelayedAction(this, version);
                getMainLayout().postDelayed(r, 1500L);

            }

            updateDatafieldOffset();

            // Must be set before maybeAskForRating, which checks this flag.
            bannerVisible = true;

            maybeAskForRating();
        }
        catch (Throwable t)
        {
            // Every failure during init, including JSON parse errors from stored preferences, is
            // passed through rethrow.
            throw rethrow(t);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored. Request 2315 starts the map action; other
        // codes go to the dialog handler first and to the list handler only if the dialog handler
        // did not take them.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case 2315:
                    startMapAction();
                    break;

                default:
                    if (!DialogUtils.handleActivityResult(this, requestCode, resultCode, data))
                    {
                        ListUtils.handleActivityResult(this, requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    public final void updateDatafieldOffset()
    {
        OverlayManager overlayManager = this.overlayManager;
        // The scale bar is overlay type 11; without it there is nothing to offset.
        if (overlayManager != null && overlayManager.hasOverlay(11))
        {
            Overlay lastOverlay = overlayManager != null ? overlayManager.getOverlay(11) : null;

            ScaleBarOverlay scaleBarOverlay = (ScaleBarOverlay) lastOverlay;
            OnMapDatafieldContainer datafieldContainer = this.datafieldContainer;

            boolean datafieldShown = datafieldContainer != null && datafieldContainer.getVisibility() == View.VISIBLE && datafieldContainer.shown;
            DataProvider dfProvider = this.dataProvider;
            int dataProviderPadding = dfProvider != null ? dfProvider.padding : 0;
            boolean datafieldsAtTop = this.datafieldsAtTop;

            if (datafieldsAtTop) {
                // In landscape with top datafields the offset is left unchanged.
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

                // A redraw is posted only when the scale bar reports that its offset actually
                // changed.
                if (!scaleBarOverlay.updateOffset(offset + dataProviderPadding))
                {
                    return;
                }
            } else {
                // Below-map layout: offset stacks the base offset, datafield height when shown,
                // over-zoom factor and provider padding.
                float topOffset = scaleBarOverlay.baseOffset + (datafieldShown ? datafieldsHeight : 0f) + overZoomFactor + dataProviderPadding;

                if (!scaleBarOverlay.updateOffset(topOffset))
                {
                    return;
                }
            }

            getMapView().postInvalidate();
        }
    }

    public final void startMapAction()
    {
        TiledMapLayer mapLu = getMapView().getTiledMapLayer();
        // At the layer's maximum zoom, over-zoom is reset and the map zooms out one level before
        // the action mode starts.
        if (mapLu != null && getMapView().getZoomLevel() == mapLu.getMaxZoom())
        {
            getMapView().resetOverZoom();
            getMapView().zoomOut();
        }
        var tapHandler = actionModeController;
        if (tapHandler != null) {
            tapHandler.reset();
            AbstractMapActivity activity = tapHandler.activity;
            tapHandler.actionMode = activity.startSupportActionMode(new ActionModeCallback(activity, null));
            tapHandler.mapView.postInvalidate();
        }
    }

    public final void maybeAskForRating()
    {
        // Rating is offered only when enabled by resource, the service is bound, the banner flag
        // is set and the service status is 0.
        if (getResources().getBoolean(R.bool.askForRating) && serviceBound && bannerVisible)
        {
            TripServiceBinder binder = serviceBinder;

            if (binder != null && binder.service.status == 0)
            {
                long delay = 1500L;

                Runnable r = new DelayedAction(this, (byte) 18);
                getMainLayout().postDelayed(r, delay);
            }
        }
    }

    public final void showWaypointDialog(long wpId)
    {
        var dialog = new FlipperHolder();
        Bundle args = new Bundle();
        args.putBoolean("show_folders", true);
        args.putLong("wpId", wpId);

        dialog.setArguments(args);
        DialogUtils.show(this, dialog, "dialog");
    }
}
