/*
 * Shows one stored route: its name, description, estimated travel times at three adjustable
 * speeds, an elevation profile, a map preview and a "walk" panel for stepping along the route.
 * onCreateView binds the views and, when the arguments carry exactly one id under "routeIds",
 * starts a coroutine that loads that route; the load calls back into onRouteLoaded, showRouteData
 * and showElevationData. Clickable rows are registered in viewIndexMap by bindLabelClick, and
 * onClick opens either an edit dialog (name, description) or a speed dialog whose input ends in
 * applySpeedInput. Speeds are kept in m/s in the fields speed0–speed2 and stored as floats in the
 * activity's private preferences. The timeTracker and sessionStats fields are reused as scratch
 * state by every estimated-time calculation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.RouteInstructionsListFragmentActivity;
import com.miberen.mapapp.ui.ElevationProfileView;
import com.miberen.mapapp.ui.MultiplyButton;
import com.miberen.sovietmaps.free.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlinx.coroutines.Job;

public final class RouteDetailsFragment extends Fragment implements View.OnClickListener, ActionDialogFragment.Listener, PermissionResultListener {

    /**
     * Coordinate-format settings read from the preferences in onCreate.
     */
    public AppSettings2 appSettings;
    public TimeFormatter dateUtils;
    /**
     * Obtained in onCreate from RouteDatabase.holder, so it is null before onCreate; the "open
     * first point" menu action reads the start point through it.
     */
    public RouteDatabase routeDatabase;
    /**
     * The hosting activity's private preferences (mode 0), holding the three speeds; null when no
     * activity was attached in onCreate, and then saveSpeedPref writes nothing.
     */
    public SharedPreferences preferences;
    public View root, mapContainer;
    public View elevContainer;
    public ElevationProfileView elevView;
    public ViewFlipper viewFlipperElevProfile;

    /**
     * Null until the route has been loaded; most menu actions, the estimated times and the
     * elevation fetch do nothing while it is null.
     */
    public RouteRecord routeRecord;

    /**
     * Set in onCreateView from the single id in the "routeIds" argument and left at 0 when there
     * is no such id; the map intent and the instructions list pass it on.
     */
    public long routeId;

    public TextView tvName;
    public TextView tvRouteProfile;
    public TextView tvDesc;
    public TextView tvInstructionsCount;
    public TextView tvDist;
    public TextView tvPoints;
    public TextView tvStartCoord;
    public TextView tvEndCoord;
    public ViewSwitcher viewSwitcherEstimatedTimes;
    public TextView tvET0Label;
    public TextView tvET0;
    public TextView tvET1Label;
    public TextView tvET1;
    public TextView tvET2Label;
    public TextView tvET2;
    public TextView tvRouteTimeEstimated;
    public TextView tvElevGainLoss;
    public TextView tvAltMinMax;
    public TextView tvDatasource;
    public TextView tvXyScale;

    public TileMapPreviewFragment mapPreviewFrag;

    public PositionTracker positionTracker;

    /**
     * Points whose summed distance the menu distance toast reports.
     */
    public ArrayList routePoints;

    /** The route's detail points (its contour), null for a route without them. */
    public ArrayList detailPoints;

    public ArrayList segments;

    /**
     * The last profile given to showElevationData; onPrepareOptionsMenu uses its state to decide
     * whether fetching heights is still offered.
     */
    public ElevationData elevationData;

    public Job pendingTask;

    public RouteMapTracker mapTracker;

    public ElevationOverlay elevationOverlay;

    /**
     * Route length in metres as a double.
     */
    public double routeDistance;

    public TextView tvDistanceWalk;

    public ImageButton btCollapseExpandWalk;
    public ImageButton btPlayWalk;
    public MultiplyButton btPlaySpeedMultiply;
    public View walkContainer;

    public SeekBar seekBarWalk;

    /**
     * Walk panel state: walkExpanded is flipped by toggleWalkPanel, and walkStarted together with
     * walkStopped drive the selected state of the play button.
     */
    public boolean walkExpanded, walkStarted, walkStopped;

    public WalkData walkState;

    public boolean walkFlag;

    // default speeds in m/s, rounded to whole numbers
    public double speed0 = Math.rint(1.3888888359069824 * Math.pow(10.0, 0.0)) / Math.pow(10.0, 0.0);
    /**
     * The same rounding as speed0: Math.rint(4.1666…) gives 4.0, the power-of-ten factors both
     * being 1; speed0 becomes 1.0 this way.
     */
    public double speed1 = Math.rint(4.166666507720947 * Math.pow(10.0, 0.0)) / Math.pow(10.0, 0.0);
    /**
     * Math.rint(8.333…) gives 8.0 m/s.
     */
    public double speed2 = Math.rint(8.333333015441895 * Math.pow(10.0, 0.0)) / Math.pow(10.0, 0.0);

    /**
     * Altitude and position at the current point along the profile, as read by
     * updateElevationOverlay and sendRouteText.
     */
    public final ElevationInfo elevationInfo = new ElevationInfo();

    /**
     * Maps a clickable row (the parent of a label) to its index: 0 name, 1 description, 2–4 the
     * three ET labels; filled by bindLabelClick and read by onClick.
     */
    public final HashMap<View, Integer> viewIndexMap = new HashMap<>();

    /**
     * Reused by every updateSpeedLabel call: its totalTime is overwritten with the latest computed
     * duration, so it holds the last speed's value, not one per label.
     */
    public final TimeTracker timeTracker = new TimeTracker((byte) 1);
    /**
     * Scratch statistics overwritten on each estimated-time calculation; its duration is what gets
     * displayed.
     */
    public final SessionStats sessionStats = new SessionStats();


    @Override
    public final void onClick(View v) {
        // Views not registered through bindLabelClick give idx -1, which matches no case and so
        // does nothing.
        Integer storedIdx = viewIndexMap.get(v);
        int idx = -1;
        if (storedIdx != null) {
            idx = storedIdx;
        }
        switch (idx) {
            case 2:
            case 3:
            case 4: {
                // Fallback of 1 m/s, only kept if idx were none of 2–4, which the enclosing case
                // rules out.
                Number speedMpS = (Number) 1.0f;
                if (idx == 2) {
                    speedMpS = speed0;
                } else if (idx == 3) {
                    speedMpS = speed1;
                } else if (idx == 4) {
                    speedMpS = speed2;
                }
                SpeedInputDialogFragment f = new SpeedInputDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("name.hint", getString(R.string.label_speed));
                DecimalFormat a = FormatUtils.DECIMAL_FORMAT;
                // The suggested text is the current speed, stored in m/s and converted by
                // formatSpeed into its display unit, so the dialog opens prefilled with the value
                // in force.
                bundle.putString("name.sug", String.valueOf(FormatUtils.formatSpeed(speedMpS.doubleValue(), false, false, null).value));
                f.setArguments(bundle);
                // The row index travels as the target request code, which keeps the three speed
                // dialogs apart when their results come back.
                f.setTargetFragment(this, idx);
                DialogUtils.showDialog(this, f);
                break;
            }
            case 1:
            case 0: {
                RouteRecord routeRecord = RouteDetailsFragment.this.routeRecord;
                // idx == 1 ? 1 : 0 yields idx itself here, so 0 edits the name and 1 the
                // description of the loaded record.
                ActionDialogFragment f = DialogFactory.createEditDialog(requireContext(), routeRecord, idx, idx == 1 ? 1 : 0);
                f.setTargetFragment(RouteDetailsFragment.this, idx);
                DialogUtils.showDialog(this, f);
                break;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        dateUtils = new TimeFormatter(requireContext());
        // The context is taken again here; appSettings and routeDatabase both come from it.
        android.content.Context ctx = requireContext();
        appSettings = CoordinateFormats.fromPreferences(ctx);
        routeDatabase = (RouteDatabase) RouteDatabase.holder.get(ctx);
        SharedPreferences prefs = null;
        Activity act = getActivity();
        if (act != null) {
            // Mode 0 is Context.MODE_PRIVATE; getPreferences gives a file private to this activity
            // class, so the speeds are per activity.
            prefs = act.getPreferences(0);
        }
        if (prefs != null) {
            boolean mInited = prefs.getBoolean("inited", false);
            if (mInited) {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putFloat("speed0", (float) speed0);
                edit.putFloat("speed1", (float) speed1);
                edit.putFloat("speed2", (float) speed2);
                edit.putBoolean("inited", true);
                edit.apply();
            } else {
                // Values are stored as float, so a speed reads back with float precision, not the
                // exact double that was saved.
                speed0 = prefs.getFloat("speed0", (float) speed0);
                speed1 = prefs.getFloat("speed1", (float) speed1);
                speed2 = prefs.getFloat("speed2", (float) speed2);
            }
        }
        // Kept for saveSpeedPref; stays null when there was no activity.
        preferences = prefs;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new tracker is created on every resume and stopped in onPause, so its tripService
        // (needed by the "start route" action) is only available between those two calls.
        positionTracker = new PositionTracker(Objects.requireNonNull(requireContext()), null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        PositionTracker pt = positionTracker;
        if (pt != null) {
            pt.stop();
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Actions 1–3 use show-as-action 1 (SHOW_AS_ACTION_IF_ROOM); 4 and 9 use 0
        // (SHOW_AS_ACTION_NEVER) and go to the overflow menu.
        menu.add(0, 1, 0, R.string.start_route).setShowAsAction(1);
        menu.add(0, 2, 0, R.string.export).setShowAsAction(1);
        menu.add(0, 3, 0, R.string.share).setShowAsAction(1);
        menu.add(0, 4, 0, R.string.fetch_height_data).setShowAsAction(0);
        menu.add(0, 9, 0, R.string.delete).setShowAsAction(0);
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Only the "fetch height data" item (id 4) is shown or hidden here; the rest stay as
        // created.
        MenuItem item = menu.findItem(4);
        if (item != null) {
            RouteRecord routeRecord = RouteDetailsFragment.this.routeRecord;
            boolean z = false;
            if (routeRecord != null) {
                Context context = requireContext();
                Object systemService = context.getSystemService("connectivity");
                ConnectivityManager connMgr = (ConnectivityManager) systemService;
                NetworkCapabilities capabilities = connMgr.getNetworkCapabilities(connMgr.getActiveNetwork());
                // Transports 0, 1, 3, 4 and 6 are NetworkCapabilities cellular, Wi-Fi, Ethernet,
                // VPN and LoWPAN; with none of them, or no active network, the item stays hidden.
                if (capabilities != null && (capabilities.hasTransport(1) || capabilities.hasTransport(0) || capabilities.hasTransport(3) || capabilities.hasTransport(4) || capabilities.hasTransport(6))) {
                    // With a usable network, the item is offered when no profile is held yet or
                    // the held profile's state is anything but 2.
                    z = elevationData == null || elevationData.state != 2;
                }
            }

            item.setVisible(z);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Export and share build the same dialog for database item type 3 with this route's
            // id; only export sets "export_only".
            case 2: {
                RouteRecord routeRecord = this.routeRecord;
                if (routeRecord != null) {
                    FragmentActivity act = requireActivity();
                    long[] jArr = {routeRecord.id};
                    MeasurementShareFragment frag = new MeasurementShareFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("export_only", true);
                    args.putInt("dbItemType", 3);
                    args.putLongArray("dbItemIDs", jArr);
                    frag.setArguments(args);
                    DialogUtils.showDialogInActivity(act, frag, "dialog");
                    return true;
                }
                // Without a loaded route the break falls through to the final return true, so the
                // item is still consumed.
                break;
            }
            case 3: {
                RouteRecord routeRecord = this.routeRecord;
                if (routeRecord != null) {
                    FragmentActivity act = requireActivity();
                    long id = routeRecord.id;
                    MeasurementShareFragment frag = new MeasurementShareFragment();
                    Bundle args = new Bundle();
                    args.putInt("dbItemType", 3);
                    args.putLongArray("dbItemIDs", new long[]{id});
                    frag.setArguments(args);
                    DialogUtils.showDialogInActivity(act, frag, "dialog");
                    return true;
                }
                break;
            }
            case 4: {
                fetchElevationProfile();
                return true;
            }
            case 1: {
                RouteRecord routeRecord = this.routeRecord;
                if (routeRecord != null) {
                    long j = routeRecord.id;
                    PositionTracker positionTracker = this.positionTracker;
                    TripServiceBinder mapActivityState = null;

                    if (positionTracker != null) {
                        mapActivityState = positionTracker.tripService;
                    }
                    // With no bound trip service the tap is consumed silently and nothing starts.
                    if (mapActivityState == null) {
                        return true;
                    }
                    FragmentActivity act = requireActivity();
                    // The callback receives the route id so the result can be tied back to this
                    // route.
                    OverlayHelper.startRoute(act, mapActivityState, false, j, new RouteStartCallback(this, j, (byte) 2));
                    return true;
                }
                break;
            }
            case 5: {
                Context context = getContext();
                DecimalFormat a = FormatUtils.DECIMAL_FORMAT;

                GeoCalc angleUtil = MathUtil.calculator;
                // Sums the distance of routePoints and formats it; the toast uses length 1,
                // Toast.LENGTH_LONG.
                DistanceValue distVal = FormatUtils.formatDistance(GeoUtils.totalDistance(routePoints), false, null);
                Context ctx = requireContext();
                Toast.makeText(context, distVal.format(ctx, DistanceUnit.NORMAL), 1).show();
                return true;
            }
            case 6: {
                ViewParent parent = tvDesc.getParent();
                View descParent = (View) parent;
                // Toggles the description row: a visible row fades out, a hidden one fades in.
                if (descParent.getVisibility() == View.VISIBLE) {
                    Context context = getContext();
                    if (context == null || descParent.getVisibility() == View.GONE) {
                        return true;
                    }
                    // A row that is VISIBLE but not on screen (an ancestor hidden) is hidden at
                    // once, since an animation would not be seen.
                    if (!descParent.isShown()) {
                        descParent.setVisibility(View.GONE);
                        return true;
                    }
                    Object tag = descParent.getTag();
                    // The "inFadeOut" tag marks a fade-out already running, so a second tap does
                    // not start another one.
                    if (tag != null && tag.equals("inFadeOut")) {
                        return true;
                    }
                    descParent.setTag("inFadeOut");
                    Animation a2 = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                    // The listener receives the row; the running fade-out ends with it.
                    a2.setAnimationListener(new AnimationEndListener(descParent, (byte) 1));
                    descParent.startAnimation(a2);
                    return true;
                }
                Context context2 = getContext();
                if (context2 == null || descParent.getVisibility() == View.VISIBLE) {
                    return true;
                }
                descParent.startAnimation(AnimationUtils.loadAnimation(context2, R.anim.fade_in));
                descParent.setVisibility(View.VISIBLE);
                return true;
            }
            case 7: {
                RouteRecord routeRecord = this.routeRecord;
                // Falls back to -1 when no route is loaded, and the lookup then decides whether a
                // start point exists.
                long routeId = routeRecord != null ? routeRecord.id : -1L;

                RouteDatabase routeMan = this.routeDatabase;
                GeoPoint startPoint = routeMan.firstPoint(routeId);
                if (startPoint != null) {
                    Context ctx = requireContext();
                    // Opens a geo: URI at the first point ("geo:lat,lon"), restricted with
                    // setPackage to this app so only its own activity receives it.
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("geo:" + startPoint.getLatitude() + "," + startPoint.getLongitude())).setPackage(ctx.getPackageName()));
                    return true;
                }
                return true;
            }
            case 9: {
                MessageDialogFragment f = new MessageDialogFragment();
                Bundle args = new Bundle();
                args.putString("title", getString(R.string.delete));
                args.putString("msg", getString(R.string.dlg_delete_confirm_msg));
                args.putString("bt.pos.txt", getString(R.string.delete));
                // The action code 9 is the same as the menu item id, and the dialog carries it
                // with its result.
                args.putInt("action", 9);
                f.setArguments(args);
                DialogUtils.showDialog(this, f);
                return true;
            }
            case 10: {
                Intent intent = new Intent(requireContext(), RouteInstructionsListFragmentActivity.class);
                // Uses routeId from the arguments, which is set even before the record has loaded.
                intent.putExtra("route_id", this.routeId);
                startActivity(intent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        FragmentActivity act = getActivity();
        AppUtils.getSpecifics(getContext());
        Intent intentMaps = new Intent(act, SovietMilitaryMapsActivity.class);
        intentMaps.setAction("android.intent.action.VIEW");
        // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so a map activity already on top receives
        // the intent instead of a new one being stacked.
        intentMaps.setFlags(536870912);
        // The extras ask the map screen to show this route, identified by the one id in
        // "routeIds".
        intentMaps.putExtra("com.miberen.view.what", "com.miberen.view.route");
        intentMaps.putExtra("routeIds", new long[]{routeId});
        startActivity(intentMaps);
        return true;
    }

    public final void showElevationData(ElevationData data) {
        Context context = getContext();
        // A result arriving after the fragment is detached is dropped without touching the views
        // or elevationData.
        if (context == null) {
            return;
        }
        elevationData = data;
        TextView textView = tvAltMinMax;
        DecimalFormat a = FormatUtils.DECIMAL_FORMAT;
        DistanceValue c = FormatUtils.formatAltitude(data.minAltitude, null);
        DistanceValue d = FormatUtils.formatAltitude(data.maxAltitude, null);
        textView.setText(StringFormatter.concat(c, " / ", d));
        TextView textView2 = tvElevGainLoss;
        textView2.setText(StringFormatter.concat(FormatUtils.formatAltitude(data.gain, null), " / ", FormatUtils.formatAltitude(data.loss, null)));
        ElevationProfileView elevationProfileView = elevView;
        // The scale label can only be filled once the view has its data, so it is set from the
        // view's load callback rather than right away.
        elevationProfileView.setDataSet(data, loaded -> tvXyScale.setText(elevView.getXyScaleString()));
        TextView textView3 = tvDatasource;
        textView3.setText(data.getDataSource(context));
        tvDatasource.setVisibility(View.VISIBLE);
        ViewFlipper viewFlipper = viewFlipperElevProfile;
        // Child 1 of the flipper shows the profile; fetchElevationProfile switches to child 0
        // while heights are being fetched.
        viewFlipper.setDisplayedChild(1);

        View view = elevContainer;
        ViewUtils.show(view);

        ImageButton imageButton = btCollapseExpandWalk;
        RouteRecord routeRecord = this.routeRecord;
        // The walk toggle is offered only when the loaded record has elevation; onCreateView
        // starts it hidden.
        imageButton.setVisibility((routeRecord == null || !routeRecord.hasElevation) ? View.GONE : View.VISIBLE);
        // Recomputed here because the record may have loaded before the profile arrived.
        updateEstimatedTimes(this.routeRecord);
    }

    public static void hideParentView(TextView textView) {
        // Hides the whole row that holds the label, so its value disappears with it.
        ViewParent parent = textView.getParent();
        ((View) parent).setVisibility(View.GONE);
    }

    /** Hides the view alone (a value with nothing to show). */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /** Once the route is loaded: its estimated times, and the menu prepared again for it. */
    public final void onRouteLoaded(RouteRecord route) {
        // Called with the freshly loaded route, since the routeRecord field may not be set yet;
        // invalidating the menu reruns onPrepareOptionsMenu, which needs the loaded route.
        updateEstimatedTimes(route);
        Activity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    public final void bindLabelClick(TextView label, int idx) {
        ViewParent viewParent = label.getParent();
        View parent = (View) viewParent;
        // The row carries its label as tag, and the row (not the label) is the key onClick looks
        // up, so a tap anywhere on the row counts.
        parent.setTag(label);
        parent.setOnClickListener(this);
        viewIndexMap.put(parent, idx);
    }

    public final void updateElevationOverlay(float xStart, ElevationInfo ei) {
        Context context = getContext();
        // Nothing is drawn before the overlay exists or once the fragment is detached.
        if (context == null || elevationOverlay == null) {
            return;
        }
        ElevationOverlay overlay = elevationOverlay;
        if (overlay != null) {
            DecimalFormat a = FormatUtils.DECIMAL_FORMAT;
            // Places the marker at xStart with the current altitude, and labels it with that
            // altitude formatted in the user's units.
            overlay.setMarker(xStart, (float) ei.altitude, FormatUtils.formatAltitude(ei.altitude, null).format(context, DistanceUnit.NORMAL));
        }
        View view = elevView;
        // The overlay draws inside the profile view, so the view must be redrawn to show the moved
        // marker.
        view.invalidate();
    }

    public final void sendRouteText(ElevationInfo ei, String routeText) {
        RouteMapTracker mapTracker = this.mapTracker;
        if (mapTracker != null) {
            StringBuilder sb = new StringBuilder(routeText);
            // The altitude line is added only when the current point has one; otherwise the label
            // is routeText alone.
            if (ei.hasAltitude) {
                sb.append("\n");
                sb.append(getString(R.string.altitude));
                sb.append(": ");
                DecimalFormat a = FormatUtils.DECIMAL_FORMAT;
                sb.append(FormatUtils.formatAltitude(ei.altitude, null));
            }
            mapTracker.setLabel(sb.toString());
        }
    }

    public final void updateEstimatedTimes(RouteRecord routeRecord) {
        if (routeRecord == null) {
            return;
        }
        // A stored route time greater than 0 wins: it is shown on child 1 of the switcher and the
        // three speed estimates are not computed at all.
        long et2 = routeRecord.rtime;
        if (et2 > 0) {
            TextView textView = tvRouteTimeEstimated;
            DecimalFormat a = FormatUtils.DECIMAL_FORMAT;
            textView.setText(FormatUtils.formatDuration(et2));
            ViewSwitcher viewSwitcher = viewSwitcherEstimatedTimes;
            viewSwitcher.setDisplayedChild(1);
            return;
        }
        // Otherwise each ET row gets distance / speed for its own speed.
        updateSpeedLabel(tvET0Label, tvET0, routeRecord);
        updateSpeedLabel(tvET1Label, tvET1, routeRecord);
        updateSpeedLabel(tvET2Label, tvET2, routeRecord);
    }

    @Override
    public final void onPermissionResult(int requestCode, String[] permissions, Bundle result) {
        // Only request codes 0 and 1 are handled; results for any other code are ignored.
        if (requestCode == 0 || requestCode == 1) {
            TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
            // The work runs in a coroutine on the main dispatcher and gets the granted permission
            // names.
            CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new MultiTaskSuspendLambda(this, permissions, null, (byte) 11), 3);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_route_details, container, false);
        View findViewById = rootView.findViewById(R.id.root);
        root = findViewById;
        View findViewById2 = rootView.findViewById(R.id.tv_name);
        tvName = (TextView) findViewById2;
        // Row indices given here (0 name, 1 description, 2–4 ET labels) are the cases onClick
        // switches on.
        bindLabelClick(tvName, 0);
        View findViewById3 = rootView.findViewById(R.id.tv_desc);
        tvDesc = (TextView) findViewById3;
        bindLabelClick(tvDesc, 1);
        View findViewById4 = rootView.findViewById(R.id.tv_route_profile);
        tvRouteProfile = (TextView) findViewById4;
        View findViewById5 = rootView.findViewById(R.id.tv_instructions_count);
        tvInstructionsCount = (TextView) findViewById5;
        View findViewById6 = rootView.findViewById(R.id.tv_dist);
        tvDist = (TextView) findViewById6;
        View findViewById7 = rootView.findViewById(R.id.tv_points);
        tvPoints = (TextView) findViewById7;
        View findViewById8 = rootView.findViewById(R.id.tv_start_coord);
        tvStartCoord = (TextView) findViewById8;
        View findViewById9 = rootView.findViewById(R.id.tv_end_coord);
        tvEndCoord = (TextView) findViewById9;
        View findViewById10 = rootView.findViewById(R.id.viewswitcher_estimated_times);
        viewSwitcherEstimatedTimes = (ViewSwitcher) findViewById10;
        View findViewById11 = rootView.findViewById(R.id.tv_label_et0);
        tvET0Label = (TextView) findViewById11;
        bindLabelClick(tvET0Label, 2);
        View findViewById12 = rootView.findViewById(R.id.tv_et0);
        tvET0 = (TextView) findViewById12;
        View findViewById13 = rootView.findViewById(R.id.tv_label_et1);
        tvET1Label = (TextView) findViewById13;
        bindLabelClick(tvET1Label, 3);
        View findViewById14 = rootView.findViewById(R.id.tv_et1);
        tvET1 = (TextView) findViewById14;
        View findViewById15 = rootView.findViewById(R.id.tv_label_et2);
        tvET2Label = (TextView) findViewById15;
        bindLabelClick(tvET2Label, 4);
        View findViewById16 = rootView.findViewById(R.id.tv_et2);
        tvET2 = (TextView) findViewById16;
        View findViewById17 = rootView.findViewById(R.id.tv_route_time_estimated);
        tvRouteTimeEstimated = (TextView) findViewById17;
        View findViewById18 = rootView.findViewById(R.id.tv_elev_gain_loss);
        tvElevGainLoss = (TextView) findViewById18;
        View findViewById19 = rootView.findViewById(R.id.tv_alt_min_max);
        tvAltMinMax = (TextView) findViewById19;
        View findViewById20 = rootView.findViewById(R.id.tv_datasource);
        tvDatasource = (TextView) findViewById20;
        View findViewById21 = rootView.findViewById(R.id.viewflipper_elev_profile);
        viewFlipperElevProfile = (ViewFlipper) findViewById21;
        View findViewById22 = rootView.findViewById(R.id.elev_profile);
        elevView = (ElevationProfileView) findViewById22;
        View findViewById23 = rootView.findViewById(R.id.elev_container);
        elevContainer = findViewById23;
        View findViewById24 = rootView.findViewById(R.id.tv_xy_scale);
        tvXyScale = (TextView) findViewById24;
        findViewById = rootView.findViewById(R.id.bt_fullscreen);
        // The fullscreen button is never offered on this screen.
        findViewById.setVisibility(View.GONE);
        Context context = requireContext();
        View findViewById25 = rootView.findViewById(R.id.map_container);
        mapContainer = findViewById25;
        Fragment findFragmentById = getChildFragmentManager().findFragmentById(R.id.map);
        mapPreviewFrag = (TileMapPreviewFragment) findFragmentById;
        // The preview starts at 0,0 and zoom 0; it is made non-interactive (no touch, fixed
        // position, no zoom controls) before being applied, and nothing is applied if no state
        // could be created.
        TileMapConfig previewState = TileMapPreviewFragment.createPreviewState(context, 0.0, 0.0, 0);
        if (previewState != null) {
            previewState.touchEnabled = false;
            previewState.fixedPosition = true;
            previewState.showZoomControls = false;
            TileMapPreviewFragment tileMapPreviewFragment = mapPreviewFrag;
            tileMapPreviewFragment.applyMapState(context, previewState);
        }
        TileMapPreviewFragment tileMapPreviewFragment2 = mapPreviewFrag;
        // The preview draws this fragment's route as its track layer.
        tileMapPreviewFragment2.trackLayer = this;
        tileMapPreviewFragment2.setToggleVisible(getResources().getBoolean(R.bool.showLayerToggleInDetails));
        Button btFetch = rootView.findViewById(R.id.bt_fetch_elev_profile);
        btFetch.setOnClickListener(new ButtonClickListener(this, (byte) 0));
        View findViewById26 = rootView.findViewById(R.id.tv_distance_walk);
        tvDistanceWalk = (TextView) findViewById26;
        findViewById3 = rootView.findViewById(R.id.bt_expand_collapse_walk);
        btCollapseExpandWalk = (ImageButton) findViewById3;
        ImageButton imageButton = btCollapseExpandWalk;
        // Stays hidden until showElevationData finds a route with elevation.
        imageButton.setVisibility(View.GONE);
        imageButton.setOnClickListener(new ButtonClickListener(this, (byte) 1));
        View findViewById27 = rootView.findViewById(R.id.bt_play_walk);
        btPlayWalk = (ImageButton) findViewById27;
        ImageButton imageButton2 = btPlayWalk;
        // Starts selected, which matches updatePlayButton's state before any walk has started.
        imageButton2.setSelected(true);
        imageButton2.setOnClickListener(new ButtonClickListener(this, (byte) 2));
        View findViewById28 = rootView.findViewById(R.id.bt_play_speed_multiply);
        btPlaySpeedMultiply = (MultiplyButton) findViewById28;
        btPlaySpeedMultiply.setMultiplyFactor(4);
        View containerWalk = rootView.findViewById(R.id.container_expand_collapse_walk);
        walkContainer = containerWalk;
        // Follows walkExpanded so a recreated view keeps the panel's expanded or collapsed state.
        containerWalk.setVisibility(this.walkExpanded ? View.VISIBLE : View.GONE);
        View customRangeSeekBarView = rootView.findViewById(R.id.seekbar_walk);
        seekBarWalk = (SeekBar) customRangeSeekBarView;
        seekBarWalk.setOnSeekBarChangeListener(new WalkSeekListener(this, (byte) 1));
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("routeIds")) {
            long[] a = arguments.getLongArray("routeIds");
            // Only exactly one id loads a route; no array, an empty one or several ids leave
            // routeId at 0 and the screen unfilled.
            if (a != null && a.length == 1) {
                long routeId = a[0];
                this.routeId = routeId;
                TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
                CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new RouteLoader(this, routeId, null), 3);
                Activity activity = getActivity();
                if (activity != null) {
                    // The menu is rebuilt now and again by onRouteLoaded, because its items depend
                    // on whether a route is loaded.
                    activity.invalidateOptionsMenu();
                }
            }
        }
        return rootView;
    }

    public final void fetchElevationProfile() {
        RouteRecord routeRecord = this.routeRecord;
        if (routeRecord != null) {
            ViewFlipper viewFlipper = viewFlipperElevProfile;
            // Child 0 is shown while the fetch runs; showElevationData flips back to child 1 when
            // heights arrive.
            viewFlipper.setDisplayedChild(0);
            ElevationDatabase elevDb = (ElevationDatabase) ElevationDatabase.factory.get(requireContext());
            long rid = routeRecord.id;
            // The callback holds the elevation database so the fetched result can be handled
            // against it.
            ElevationFetchCallback callback = new ElevationFetchCallback(this, elevDb, (byte) 16);

            TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
            CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new ElevationFetchTask(elevDb, callback, rid, null, (byte) 2), 3);
        }
    }

    public final boolean applySpeedInput(int operation, EditText inputBox, String inputText) {
        // Blank input is refused with a "no data" error and false, leaving the current speed
        // untouched.
        if (StringUtils.isBlank(inputText)) {
            inputBox.setError(getString(R.string.no_data));
            return false;
        }

        double d;
        try {
            // Parses the box's current text, which can differ from inputText; zero, negative and
            // unparsable values set an error and return false.
            d = Double.parseDouble(inputBox.getText().toString());
            if (d <= 0) {
                inputBox.setError(getString(R.string.err_out_of_range));
                return false;
            }
        } catch (NumberFormatException e) {
            inputBox.setError(e.getLocalizedMessage());
            return false;
        }
        // km/h to m/s
        double speedMpS = (d * 10.0) / 36.0;
        // operation 2, 3 or 4 picks speed0, speed1 or speed2 (the row indices from
        // bindLabelClick); an unchanged value saves and redraws nothing.
        if (operation != 2) {
            if (operation != 3) {
                if (operation == 4 && speedMpS != speed2) {
                    speed2 = speedMpS;
                    updateSpeedLabel(tvET2Label, tvET2);
                    saveSpeedPref("speed2", speedMpS);
                }
            } else if (speedMpS != speed1) {
                speed1 = speedMpS;
                updateSpeedLabel(tvET1Label, tvET1);
                saveSpeedPref("speed1", speedMpS);
            }
        } else if (speedMpS != speed0) {
            speed0 = speedMpS;
            updateSpeedLabel(tvET0Label, tvET0);
            saveSpeedPref("speed0", speedMpS);
        }
        // true whenever the number was valid, even if nothing changed or the operation matched no
        // speed.
        return true;
    }

    public final void saveSpeedPref(String key, double value) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences != null) {
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // Each step is null-checked so that a missing editor writes nothing.
            if (edit != null) {
                SharedPreferences.Editor edit2 = edit.putFloat(key, (float) value);
                if (edit2 != null) {
                    edit2.apply();
                }
            }
        }
    }

    /**
     * Computes the travel time for the speed that belongs to the given label and writes "ET
     * <speed>" and the duration. Labels other than the three ET labels fall back to 1 m/s.
     * Nothing is written while no route is loaded.
     */
    public final void updateSpeedLabel(TextView label, TextView labelValue) {
        updateSpeedLabel(label, labelValue, routeRecord);
    }

    /**
     * The speed is chosen by comparing the label with the three ET label views, so only those
     * labels get a configured speed.
     */
    private void updateSpeedLabel(TextView label, TextView labelValue, RouteRecord route) {
        Context ctx = getContext();
        if (ctx == null || route == null) {
            return;
        }
        TextView tv = tvET0Label;
        double speed;
        if (tv.equals(label)) {
            speed = speed0;
        } else {
            tv = tvET1Label;
            if (tv.equals(label)) {
                speed = speed1;
            } else {
                tv = tvET2Label;
                if (tv.equals(label)) {
                    speed = speed2;
                } else {
                    speed = 1.0;
                }
            }
        }
        boolean canUpdate = (sessionStats != null);
        SessionStats sb = canUpdate ? sessionStats : new SessionStats();
        double distanceM = route.distance;
        TimeTracker timeTracker = this.timeTracker;
        // Duration in milliseconds: 5000 m at 4 m/s is 1250 s, so 1,250,000 ms; the cast truncates
        // any fraction.
        long tDiffTot = (long) ((distanceM / speed) * 1000.0);
        timeTracker.totalTime = tDiffTot;
        // -1 is treated as "no duration" and skips the estimate.
        sb.estimatedValue = tDiffTot != -1 ? timeTracker.estimate(tDiffTot) : -1;
        // Copies the tracker's totalTime after estimate ran, and this copy is what gets displayed.
        sb.duration = timeTracker.totalTime;
        sb.mode = StatsMode.NORMAL;
        sb.type = DeltaType.SpeedAvg;
        DecimalFormat ft = FormatUtils.DECIMAL_FORMAT;
        // The label text is "ET " followed by the speed formatted in the user's units.
        Object[] items = new Object[]{"ET ", FormatUtils.formatSpeed(speed, false, false, null).format(ctx, DistanceUnit.NORMAL)};

        StringBuilder sb1 = new StringBuilder();
        for (Object item : items) {
            if (item instanceof String) {
                sb1.append(item);
            } else {
                sb1.append(item.toString());
            }
        }
        label.setText(sb1.toString());
        // The value shows sessionStats.duration formatted as a duration.
        String s = FormatUtils.formatDuration(sb.duration);
        labelValue.setText(s);
    }

    public final void toggleWalkPanel() {
        // Flipped first, so everything below works with the new state.
        this.walkExpanded = !this.walkExpanded;
        updatePlayButton();
        ImageButton imageButton = btCollapseExpandWalk;
        imageButton.setSelected(this.walkExpanded);
        if (!this.walkExpanded) {
            // Collapsing marks the walk stopped.
            this.walkStopped = true;
            FragmentActivity activity = getActivity();
            View view = walkContainer;
            if (activity != null && view.getVisibility() != View.GONE) {
                // A container not on screen is hidden at once; otherwise it fades out unless a
                // fade-out tagged "inFadeOut" is already running.
                if (!view.isShown()) {
                    view.setVisibility(View.GONE);
                } else {
                    Object tag = view.getTag();
                    if (tag == null || !tag.equals("inFadeOut")) {
                        view.setTag("inFadeOut");
                        Animation a = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                        a.setAnimationListener(new AnimationEndListener(view, (byte) 1));
                        view.startAnimation(a);
                    }
                }
            }
        } else {
            FragmentActivity activity = getActivity();
            View view = walkContainer;
            if (activity != null && view.getVisibility() != View.VISIBLE) {
                Animation a = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
                view.startAnimation(a);
                view.setVisibility(View.VISIBLE);
            }
            TileMapPreviewFragment tileMapPreviewFragment = mapPreviewFrag;
            ScreenTileMapView2 map = tileMapPreviewFragment.getMapView();
            // Zooms to the map layer's maximum zoom, falling back to 12 when the map has no tiled
            // layer, then centres on the tracker's position when a tracker exists.
            int wantedZoomLevel = 12;
            TiledMapLayer wrm = map.getTiledMapLayer();
            if (wrm != null) {
                wantedZoomLevel = wrm.getMaxZoom();
            }
            map.setZoomLevel(wantedZoomLevel);
            RouteMapTracker mapTracker = this.mapTracker;
            if (mapTracker != null) {
                map.setMapCenter(mapTracker.center);
            }
        }
        RouteMapTracker mapTracker = this.mapTracker;
        if (mapTracker != null) {
            // The tracker and the elevation marker follow the panel, and the map is refreshed
            // after, so they appear or vanish together with it.
            mapTracker.visible = this.walkExpanded;
        }

        TileMapPreviewFragment tileMapPreviewFragment = mapPreviewFrag;
        tileMapPreviewFragment.refreshMap();

        ElevationOverlay elevationOverlay = this.elevationOverlay;
        if (elevationOverlay != null) {
            elevationOverlay.visible = this.walkExpanded;
        }
    }

    public final void updatePlayButton() {
        ImageButton imageButton = btPlayWalk;
        // Selected while no walk has started or after it was stopped; unselected only while a
        // started walk is running.
        imageButton.setSelected(!this.walkStarted || this.walkStopped);
    }

    /** Shows the route's name, description and estimated times; date: when it was stored. */
    public final void showRouteData(RouteRecord route, String date) {
        // The description goes through setTextOrHide, while the name is always set.
        tvName.setText(route.name);
        TrackDetailsFragment.setTextOrHide(tvDesc, route.description);
        updateEstimatedTimes(route);
    }
}
