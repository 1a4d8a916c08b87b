/*
 * A bottom sheet showing one waypoint, chosen by the featureId argument. It shows a photo
 * thumbnail or map icon, the name, description, elevation, distance and bearing from the last
 * known location, and the coordinates. onCreate creates the waypoint store, icon registry and
 * thumbnail provider that onCreateView needs before it binds views and calls showWaypoint. While
 * its view exists, the fragment listens to the waypoint store: it rebinds on updates to the shown
 * waypoint and dismisses itself on any waypoint deletion. Before the sheet is shown, the map's
 * waypoint highlight is cleared.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;

public final class WaypointSheetFragment extends BottomSheetFragment<Long> implements MapEventListener {
    public final GeoCalc geoCalc = new GeoCalc();
    public Button btClose;
    /** Set once the icon has been taken from the thumbnail cache. */
    public boolean iconFromCache = false;
    public Button btGoto;
    public Button btMore;
    public Button btPinned;
    public Button btRoute;
    public Button btWeather;
    public View containerPeek;
    public View coordsContainer;
    public ImageView ivIcon;
    public MapIconRegistry mapIcons;
    public TextView tvElevation;
    public TextView tvDesc;
    public TextView tvName;
    public TextView tvBearing;
    public TextView tvDistance;
    public TextView tvCoords;
    public TextView tvCoordsPlugin;
    /**
     * Set by showWaypoint, or null if that id was not found. onUpdated matches changed ids against
     * it, and onSheetCreated compares its id with the trip listener's id.
     */
    public Waypoint selectedWaypoint;
    public WaypointStore2 waypointManager;
    public WaypointThumbProvider thumbProvider;

    /**
     * Before layout, containerPeek has no height yet, so a fixed dip96 height is used. After
     * layout, the peek height is the measured container height plus dip28.
     */
    @Override
    public final int getPeekHeight(Context context) {
        if (containerPeek.isLaidOut()) {
            return containerPeek.getHeight() + getResources().getDimensionPixelSize(R.dimen.dip28);
        } else {
            return getResources().getDimensionPixelSize(R.dimen.dip96);
        }
    }

    @Override
    public final void onSheetReady() {
        final FragmentActivity activity = getActivity();
        Object context = activity;
        // Only when the host is an AbstractMapActivity are its overlay manager and map view used;
        // otherwise nothing happens.
        if (context != null && (context instanceof AbstractMapActivity)) {
            OverlayManager om = ((ListFragmentListener) context).getOverlayManager();
            if (om != null) {
                // The overlay at index 2 is cast to WaypointOverlay. Clearing both highlight
                // fields removes the highlighted marker, and postInvalidate redraws the map
                // without it.
                if (om.hasOverlay(2)) {
                    Overlay overlay = om.getOverlay(2);
                    WaypointOverlay wpOverlay = (WaypointOverlay) overlay;
                    wpOverlay.highlighted = null;
                    wpOverlay.highlightPoint = null;
                }
                ((AbstractMapActivity) context).getMapView().postInvalidate();
            }
        }
    }

    @Override
    public final void onBeforeShow() {
        onSheetReady();
    }

    @Override
    public final void onSheetCreated() {
        // With no listener, the goto button keeps its layout state.
        TripServiceBinder dnl = this.listener;
        if (dnl != null) {
            long dnlTpId = dnl.tripId;
            Button goto2 = btGoto;
            Waypoint waypoint = selectedWaypoint;
            // When the active trip id equals this waypoint's id, goto becomes a selected stop
            // button; otherwise it is a plain goto button. For example, tripId 12 with waypoint 12
            // shows stop.
            if (waypoint != null && dnlTpId == waypoint.id) {
                goto2.setSelected(true);
                goto2.setText(R.string.stop);
                goto2.setOnClickListener(new WaypointButtonHandler(this, (byte) 4));
            } else {
                goto2.setSelected(false);
                goto2.setText(R.string.Goto);
                goto2.setOnClickListener(new WaypointButtonHandler(this, (byte) 3));
            }
            goto2.setEnabled(true);
        }
    }

    @Override
    public final void onDeleted(ObjectType objType, long[] ids) {
        // Any waypoint deletion closes the sheet, whatever the ids. The isAdded check skips
        // dismissing a sheet that is no longer attached.
        if (objType == ObjectType.WAYPOINT && isAdded()) {
            dismissSheet();
        }
    }

    @Override
    public final void onUpdated(ObjectType objType, long[] ids) {
        if (objType != ObjectType.WAYPOINT) {
            return;
        }
        Waypoint wp = selectedWaypoint;
        // Only updates that include the shown waypoint reload it. For example, ids {3, 7} with
        // waypoint 7 shown trigger a reload.
        if (wp != null && ArrayUtils.contains(ids, wp.id)) {
            WaypointStore2 manager = waypointManager;
            Waypoint wp2 = manager.getWaypoint(wp.id);
            if (wp2 != null) {
                Context ctx = getContext();
                if (ctx != null) {
                    WaypointThumbProvider provider = thumbProvider;
                    // Clearing the thumbnail cache makes bindWaypoint miss on this id and reload
                    // the photo instead of reusing the stale bitmap.
                    provider.cache.evictAll();
                    bindWaypoint(ctx, wp2);
                }
                // Stored even without a context, so later updates are compared against the fresh
                // record.
                selectedWaypoint = wp2;
            }
        }
    }

    /**
     * Shows the waypoint with the given ID.
     *
     * @param ctx The context to use.
     * @param wpID The ID of the waypoint.
     */
    public final void showWaypoint(Context ctx, long wpID) {
        WaypointStore2 wpm = waypointManager;
        Waypoint wp = wpm.getWaypoint(wpID);
        // For an unknown id, no view is bound, selectedWaypoint becomes null, and the sheet is
        // still shown.
        if (wp != null) {
            Location loc = wp.location;
            bindWaypoint(ctx, wp);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
            Location lastLoc = LocationUtils.getLastLocation(ctx);
            if (lastLoc != null) {
                DecimalFormat format = FormatUtils.DECIMAL_FORMAT;
                // distanceTo gives metres between the waypoint and the last known location, which
                // is then formatted in the normal unit.
                DistanceValue distValue = FormatUtils.formatDistance(loc.distanceTo(lastLoc), false, null);
                DistanceUnit distanceUnit = DistanceUnit.NORMAL;
                tvDistance.setText(distValue.format(ctx, distanceUnit));
                tvDistance.setVisibility(View.VISIBLE);

                // bearingTo gives degrees east of true north from the user's position toward the
                // waypoint.
                double bearing = lastLoc.bearingTo(loc);
                tvBearing.setText(getString(R.string.bearing)+": "+FormatUtils.toAngleValue((float) bearing, new DistanceValue(null, null)).format(ctx, distanceUnit));
                tvBearing.setVisibility(View.VISIBLE);
            } else {
                tvDistance.setVisibility(View.GONE);
            }
            AppSettings2 settings = CoordFormats.getFormatter(ctx);
            tvCoords.setText(AppSettings2.formatLocation(settings, ctx, loc));
            coordsContainer.setVisibility(View.VISIBLE);
            tvCoords.setOnClickListener(new ClickHandler(this, wp, (byte) 3));
            Activity activity = requireActivity();
            Application application = activity.getApplication();
            // Any activity reaching this point is cast to AbstractMapActivity, so a different host
            // activity throws ClassCastException here.
            if (PaintFactory.checkPermissions(application.getApplicationContext(), application, 0, 32768)) {
                TapHandler tapHandler = ((AbstractMapActivity) activity).actionModeController;
                if (tapHandler != null) {
                    tapHandler.refresh();
                }
            }

            // Route and weather buttons are always hidden in this sheet.
            btRoute.setVisibility(View.GONE);
            btWeather.setVisibility(View.GONE);
            btClose.setOnClickListener(new WaypointActionHandler(activity, this, wpID, (byte) 2));

            Object systemService = ctx.getSystemService("connectivity");
            ConnectivityManager cm = (ConnectivityManager) systemService;
            NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
            // the result of this transport check is not used
            if (caps != null && !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    && !caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    && !caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    && !caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN);
            }

            hideIfUnavailable(ctx, wp.getGeoPoint(), tvCoordsPlugin);
        }
        // Assigned even when wp is null, so a missing waypoint clears the previous selection.
        selectedWaypoint = wp;

        showWhenReady();
    }

    /**
     * Updates the pin button's label & state.
     *
     * @param waypoint The waypoint.
     */
    public final void updatePinButton(Waypoint waypoint) {
        btPinned.setSelected(waypoint.isPinned);
        btPinned.setText(waypoint.isPinned ? R.string.unpin : R.string.pin);
    }

    /**
     * Fills the icon, name, description, elevation and pin button from waypoint. showWaypoint and
     * onUpdated both use it.
     */
    public final void bindWaypoint(Context ctx, Waypoint waypoint) {
        WaypointThumbProvider provider = thumbProvider;
        ImageView imageView;
        imageView = ivIcon;
        boolean hit = false;
        // A waypoint whose id is already in pendingIds skips the photo path and shows its map
        // icon.
        if (!((HashSet) provider.pendingIds).contains(waypoint.id)) {
            ArrayList photos = (provider.store).getPhotos(waypoint.id);
            if (!photos.isEmpty()) {
                PhotoEntry rec = (PhotoEntry) ListUtils.first(photos);
                File file = new File(rec.path);
                int logTag = Defaults2.logTag;
                file.toString();
                // A photo record whose file no longer exists falls back to the map icon.
                if (file.exists()) {
                    // Thumbnails are cached under the waypoint id as a string, the same key
                    // evicted in bulk by onUpdated.
                    Bitmap cached = (Bitmap) provider.cache.get(String.valueOf(waypoint.id));
                    if (cached != null) {
                        imageView.setImageBitmap(cached);
                        iconFromCache = true;
                        hit = true;
                    } else {
                        // The view is tagged with the waypoint id before the load task starts. hit
                        // stays false, so the map icon is shown while the thumbnail loads.
                        imageView.setTag(Long.valueOf(waypoint.id));
                        long id = waypoint.id;
                        CoroutineLauncher.launch(provider.scope, null, new ThumbnailLoadTask(provider.cache, id, provider, ctx, file, null), 3);
                    }
                }
            }
        }
        if (!hit) {
            MapIconRegistry mapIconRegistry = mapIcons;
            // If the icon id is unknown or its drawable cannot be loaded, the image view is
            // hidden.
            ItemModel iconDef = mapIconRegistry.getIcon(waypoint.icon);
            if (iconDef != null) {
                Drawable iconDrawable = ctx.getDrawable(iconDef.iconRes);
                if (iconDrawable != null) {
                    imageView.setImageDrawable(iconDrawable);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        tvName.setText(waypoint.name);
        String desc = waypoint.description;
        TextHelper.setTextOrHide(tvDesc, desc);
        // Elevation appears only when the stored location carries an altitude.
        if (waypoint.location.hasAltitude()) {
            DecimalFormat format = FormatUtils.DECIMAL_FORMAT;
            tvElevation.setText(getString(R.string.elevation) + ": " + FormatUtils.getAltitude(waypoint.getAltitude(), null).format(ctx, DistanceUnit.NORMAL));
            tvElevation.setVisibility(View.VISIBLE);
        } else {
            tvElevation.setVisibility(View.GONE);
        }

        View view = tvName;
        // Posted through tvName, so the action runs on the UI thread after the current binding
        // pass finishes.
        view.post(new ViewAction(this, (byte) 17));

        updatePinButton(waypoint);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = requireContext();
        // waypointManager must exist before onCreateView, which reads it and registers this
        // fragment as a listener.
        waypointManager = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(ctx);
        mapIcons = new MapIconRegistry(ctx);
        // The provider receives this fragment along with the context.
        thumbProvider = new WaypointThumbProvider(ctx, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.bottomsheet_waypoint, container, false);
        int i = R.id.container_peek;
        View findViewbyId = view.findViewById(i);
        containerPeek = findViewbyId;
        i = R.id.iv_icon;
        findViewbyId = view.findViewById(i);
        ivIcon = (ImageView) findViewbyId;
        i = R.id.tv_name;
        findViewbyId = view.findViewById(i);
        tvName = (TextView) findViewbyId;
        i = R.id.tv_desc;
        findViewbyId = view.findViewById(i);
        tvDesc = (TextView) findViewbyId;
        i = R.id.tv_elevation;
        findViewbyId = view.findViewById(i);
        tvElevation = (TextView) findViewbyId;
        i = R.id.tv_bearing;
        findViewbyId = view.findViewById(i);
        tvBearing = (TextView) findViewbyId;
        i = R.id.tv_distance;
        findViewbyId = view.findViewById(i);
        tvDistance = (TextView) findViewbyId;
        i = R.id.container_coords;
        findViewbyId = view.findViewById(i);
        coordsContainer = (View) findViewbyId;
        i = R.id.tv_coords;
        findViewbyId = view.findViewById(i);
        tvCoords = (TextView) findViewbyId;
        i = R.id.tv_coords_plugin;
        findViewbyId = view.findViewById(i);
        tvCoordsPlugin = (TextView) findViewbyId;
        i = R.id.bt_goto;
        findViewbyId = view.findViewById(i);
        btGoto = (Button) findViewbyId;
        installParentListener((Button) findViewbyId);
        i = R.id.bt_share;
        findViewbyId = view.findViewById(i);
        ((Button) findViewbyId).setOnClickListener(new WaypointButtonHandler(this, (byte) 0));
        i = R.id.bt_route;
        findViewbyId = view.findViewById(i);
        btRoute = (Button) findViewbyId;
        i = R.id.bt_weather;
        findViewbyId = view.findViewById(i);
        btWeather = (Button) findViewbyId;
        i = R.id.bt_pin;
        findViewbyId = view.findViewById(i);
        btPinned = (Button) findViewbyId;
        btPinned.setOnClickListener(new WaypointButtonHandler(this, (byte) 1));
        i = R.id.bt_close;
        findViewbyId = view.findViewById(i);
        btClose = (Button) findViewbyId;

        AppUtils.getSpecifics(getContext());
        Context ctx = requireContext();
        BaseBundle args = getArguments();
        // A value of -1 means there were no arguments. In that case no waypoint is shown, and the
        // more button's handler receives -1.
        long wpID = args != null ? args.getLong("featureId") : (long) -1;
        if (wpID != -1) {
            ivIcon.setOnClickListener(new WaypointActionHandler(wpID, this, ctx));

            WaypointSheetFragment.this.showWaypoint(ctx, wpID);
        }
        ivIcon.setOnClickListener(new WaypointButtonHandler(this, (byte) 2));

        i = R.id.bt_more;
        findViewbyId = view.findViewById(i);
        Button btMore = (Button) findViewbyId;
        this.btMore = btMore;
        btMore.setOnClickListener(new WaypointActionHandler(ctx, this, wpID, (byte) 1));

        WaypointStore2 waypointStore2 = waypointManager;
        // Paired with removeListener in onDestroyView, so store callbacks reach this fragment only
        // while its views exist.
        waypointStore2.addListener(this);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        WaypointStore2 waypointStore2 = waypointManager;
        waypointStore2.removeListener(this);
    }
}
