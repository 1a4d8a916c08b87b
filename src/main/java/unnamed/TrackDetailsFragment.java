/*
 * Shows the details of one recorded track, or of one segment of it, and lets the user edit,
 * export, share, delete and replay it. onCreateView reads the track id and optional segment index
 * from the arguments, binds the views, sets up a non-interactive map preview and starts a
 * coroutine task that loads the track. Editable rows hand off to a dialog whose result comes back
 * through onActivityResult and is shown with a fade. The elevation profile is requested from the
 * elevation database, and its figures and the speed, elevation and acceleration charts are updated
 * by the methods here. A walk replay is toggled by the expand button, moves shared markers on the
 * charts and map, and is halted by stopWalk or onPause.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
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
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.EditTrackActivity;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.SovietMilitaryMapsActivity;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.TrackAnimationFullscreenActivity;
import com.miberen.mapapp.ui.AxisView;
import com.miberen.mapapp.ui.ElevationProfileView;
import com.miberen.mapapp.ui.MultiplyButton;
import com.miberen.sovietmaps.free.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

public final class TrackDetailsFragment extends Fragment implements View.OnClickListener, PermissionResultListener {

    public View root;
    public View emptyView;
    public TextView tvName;
    public TextView tvDate;
    public TextView tvActivity;
    public TextView tvDesc;

    public TextView tvTrackDuration;
    public TextView tvTrackDistance;
    public TextView tvTrackStartTime;
    public TextView tvMaxSpeed;
    public TextView tvSpeedAvg;
    public TextView tvAltMinMax;
    public TextView tvAltGain;
    public TextView tvAltLoss;
    public TextView tvDistanceWalk;
    public TextView tvWalkTime;
    public TextView tvTrackPoints;
    public TextView tvTrackPointsLabel;

    public ViewFlipper viewflipperElevProfile;
    public ElevationProfileView axisViewElevation;
    public TextView tvAltDataSource;
    public TextView tvElevationXYScale;

    public AxisView axisViewSpeed;
    public AxisView axisViewAcc;
    public TileMapPreviewFragment mapFrag;

    /**
     * -1 means no track id came in the arguments; loadElevationProfile and the option for fetching
     * height data check for it.
     */
    public long trackId = -1L;
    /**
     * -1 means the whole track is shown; any other value selects one segment, which hides the
     * editable title, activity and description rows and changes the intents and database lookups
     * used.
     */
    public int segmentIndex = -1;
    public View mapContainer;
    public View walkContainer;

    public ElevationData elevationProfile;
    public ElevationData elevationData;
    public WalkData walkData;
    /**
     * Set when playback is halted by collapsing, stopWalk or onPause; updatePlayButton reads it
     * together with walkActive.
     */
    public boolean walkStopped;
    public boolean walkExpanded;
    public RouteMapTracker walkOverlay;
    public ElevationOverlay axisSpeedModel;
    public ElevationOverlay axisElevationModel;
    public ElevationOverlay axisAccModel;
    public long elapsedTime;
    public PreviewSource track;
    public TrackInfo selectedTrack;
    public ImageButton btCollapseExpandWalk;
    public ImageButton btPlayWalk;
    public boolean trackLoaded;
    public boolean walkActive;
    public PreviewState previewState;
    public PlaybackHandler playbackHandler;
    public MultiplyButton btPlaySpeedMultiply;
    public SeekBar seekbarWalk;
    public final ElevationInfo currentPoint = new ElevationInfo();

    public TimeFormatter dateUtils;
    /**
     * A shared value object passed to every FormatUtils call here, so altitude, speed and
     * acceleration strings are built through the same instance.
     */
    public final DistanceValue valueFormat = new DistanceValue(null, null);
    /**
     * Maps the clickable parent row of the title, activity and description views to the request
     * code registered for it; onClick reads it back.
     */
    public final HashMap clickTargets = new HashMap<>();

    /**
     * Starts an asynchronous fetch of the elevation profile for the current track or segment; the
     * result arrives through ElevationProfileCallback, which receives this fragment.
     */
    public final void loadElevationProfile() {
        // nothing to load without a track id
        if (trackId == -1L)
            return;

        // Switches the profile flipper to its first child before the request starts; onCreateView
        // starts on child 1 and a successful delete shows child 2.
        viewflipperElevProfile.setDisplayedChild(0);

        Context ctx = requireContext();
        ElevationDatabase elevDb = (ElevationDatabase) ElevationDatabase.factory.get(ctx);

        elevDb.requestProfile(trackId, segmentIndex, new ElevationProfileCallback(elevDb, this, ctx, (byte) 12));
    }

    /**
     * Fills the altitude rows from elevation data, or collapses them when the data is not valid.
     */
    public final void updateElevationViews(ElevationData data) {
        if (data.valid) {
            // The fragment may already be detached when the data arrives, so it stops without a
            // context rather than format strings.
            Context ctx = this.getContext();
            if (ctx == null) {
                return;
            }

            tvAltMinMax.setText(StringFormatter.concat(
                    FormatUtils.formatAltitude(data.minAltitude, valueFormat).format(ctx, DistanceUnit.NORMAL),
                    " / ",
                    FormatUtils.formatAltitude(data.maxAltitude, valueFormat).format(ctx, DistanceUnit.NORMAL)));
            // The gain and loss values get arrow prefixes (up-right and down-right), so each row
            // shows a single number with its direction.
            tvAltGain.setText(StringFormatter.concat("\u2197",
                    FormatUtils.formatAltitude(data.gain, valueFormat).format(ctx, DistanceUnit.NORMAL)));
            tvAltLoss.setText(StringFormatter.concat("\u2198",
                    FormatUtils.formatAltitude(data.loss, valueFormat).format(ctx, DistanceUnit.NORMAL)));
            tvAltDataSource.setText(data.getDataSource(ctx));
            tvAltDataSource.setVisibility(View.VISIBLE);
            tvElevationXYScale.setText(axisViewElevation.getXyScaleString());
        } else {
            // The placeholder text is set before the rows are hidden, so it is what shows if the
            // min/max row is made visible again later.
            tvAltMinMax.setText(R.string.null_value);
            hideParentGroup(tvAltMinMax);
            hideParentGroup(tvAltGain);
            hideParentGroup(tvAltLoss);
        }

    }

    /**
     * Makes the row holding the view the click target, not the TextView itself; the row's tag
     * holds the TextView, and the row is stored with its request code for onClick.
     */
    public final void registerClickable(TextView view, int requestCode) {
        View parent = (View) view.getParent();
        parent.setTag(view);
        parent.setOnClickListener(this);
        this.clickTargets.put(parent, requestCode);
    }

    /**
     * Sets non-blank text and fades its row in if hidden; for null or blank text it fades the row
     * out, leaving the old text in place while the animation runs.
     */
    public final void setTextWithFade(TextView view, String text) {
        ViewGroup item = (ViewGroup) view.getParent();
        Animation anim;
        if (text != null && !StringUtils.isBlank(text)) {
            view.setText(text);
            Context ctx = this.getContext();
            // The fade-in only runs when the row is not already visible, so repeated updates with
            // text do not restart the animation.
            if (ctx != null && item.getVisibility() != View.VISIBLE) {
                item.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.fade_in));
                item.setVisibility(View.VISIBLE);
            }

        } else {
            Context itemCtx = this.getContext();
            if (itemCtx != null && item.getVisibility() != View.GONE) {
                // A row that is not on screen, for example because an ancestor is hidden, is set
                // to GONE at once, since an animation there would not be seen.
                if (!item.isShown()) {
                    item.setVisibility(View.GONE);
                    return;
                }

                Object tag = item.getTag();
                // The "inFadeOut" tag marks a fade already in progress, so a second call before it
                // ends does not start another animation; the listener built with mode 1 takes over
                // when the animation ends.
                if (tag == null || !tag.equals("inFadeOut")) {
                    item.setTag("inFadeOut");

                    anim = AnimationUtils.loadAnimation(itemCtx, R.anim.fade_out);
                    AnimationEndListener listener = new AnimationEndListener(item, (byte) 1);
                    anim.setAnimationListener(listener);
                    item.startAnimation(anim);
                }
            }

        }
    }

    /**
     * Moves the walk seek bar to the whole seconds elapsed since the walk started; with a start of
     * 10000 and a time of 25500 the progress becomes 15, since 15.5 is truncated by the int cast.
     */
    public final void updateWalkProgress(long time) {
        WalkData data = this.walkData;
        // Throws NullPointerException here when no walk data is set, before the seek bar is
        // touched.
        data.getClass();
        seekbarWalk.setProgress((int) ((time - data.startTime) / 1000.0));
    }

    /**
     * Builds the label on the map walk marker from the given text, the formatted speed in brackets
     * and, when the point has an altitude, a second line with the altitude; nothing happens
     * without a context or a walk overlay.
     */
    public final void showMapPointLabel(ElevationInfo info, String label) {
        Context ctx = this.getContext();
        if (ctx != null) {
            RouteMapTracker overlay = this.walkOverlay;
            if (overlay != null) {
                StringBuilder builder = new StringBuilder(label);
                builder.append(" (");
                builder.append(FormatUtils.formatSpeed(info.speed, false, false, valueFormat)
                        .format(ctx, DistanceUnit.NORMAL));
                builder.append(")");
                if (info.hasAltitude) {
                    builder.append("\n");
                    builder.append(this.getString(R.string.altitude));
                    builder.append(": ");
                    builder.append(FormatUtils.formatAltitude(info.altitude, valueFormat)
                            .format(ctx, DistanceUnit.NORMAL));
                }
                overlay.setLabel(builder.toString());
            }
        }

    }

    /**
     * Moves the marker on each chart whose model exists to the given x position, with the point's
     * speed, altitude or acceleration as the y value and a formatted label, then invalidates that
     * chart so it redraws.
     */
    public final void updateAxisViews(float position, ElevationInfo info) {
        Context ctx = this.getContext();
        if (ctx == null) {
            return;
        }

        ElevationOverlay model = this.axisSpeedModel;
        if (model != null) {
            float speed = (float) info.speed;
            model.setMarker(position, speed,
                    FormatUtils.formatSpeed(speed, false, false, valueFormat).format(ctx, DistanceUnit.NORMAL));
            axisViewSpeed.invalidate();
        }

        model = this.axisElevationModel;
        if (model != null) {
            double alt = info.altitude;
            model.setMarker(position, (float) alt,
                    FormatUtils.formatAltitude(alt, valueFormat).format(ctx, DistanceUnit.NORMAL));
            axisViewElevation.invalidate();
        }

        model = this.axisAccModel;
        if (model != null) {
            float acc = info.acceleration;
            model.setMarker(position, acc,
                    FormatUtils.formatAcceleration(acc, valueFormat).format(ctx, DistanceUnit.NORMAL));
            axisViewAcc.invalidate();
        }

    }

    /**
     * Hides the row holding a view; a parent that is not a ViewGroup is left alone.
     */
    public static void hideParentGroup(TextView view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setVisibility(View.GONE);
        }

    }

    /**
     * Sets non-blank text, or sets the parent row to GONE for null or blank text; a row hidden
     * this way is not made visible again by a later call with text.
     */
    public static void setTextOrHide(TextView tv, String text) {
        ViewParent par = tv.getParent();

        ViewGroup group = (ViewGroup) par;
        if (text != null && !StringUtils.isBlank(text)) {
            tv.setText(text);
        } else {
            group.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        // A view missing from clickTargets falls back to code 1603, the activity row.
        Integer target = (Integer) this.clickTargets.get(view);
        int requestCode = target != null ? target : 1603;

        EditTrackDetailsDialog dialog = new EditTrackDetailsDialog();
        Bundle args = new Bundle();
        args.putLong("track_id", trackId);
        int field = 0;
        // Translates the request code into the value passed as "fcsd": 1602 (description) gives 1,
        // 1603 (activity) gives 2, and 1601 (title) keeps 0.
        switch (requestCode) {
            case 1602:
                field = 1;
                break;
            case 1603:
                field = 2;
                break;
            default:
        }

        args.putInt("fcsd", field);
        dialog.setArguments(args);
        // Setting this fragment as target with the request code is what routes the dialog's result
        // back into onActivityResult with the same code.
        dialog.setTargetFragment(this, requestCode);
        DialogUtils.showChildDialog(this, dialog);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result, such as a cancel, leaves the views
        // unchanged.
        if (resultCode != -1) {
            return;
        }

        switch (requestCode) {
            case 1601:
            case 1602:
            case 1603:
                // The name only replaces the title when one was returned, while a missing
                // description or activity passes null to setTextWithFade and so fades that row
                // out.
                String name = data != null ? data.getStringExtra("name") : null;
                if (name != null) {
                    tvName.setText(name);
                }

                String desc = data != null ? data.getStringExtra("desc") : null;
                setTextWithFade(tvDesc, desc);
                String activity = data != null ? data.getStringExtra("activity") : null;
                setTextWithFade(tvActivity, activity);
                break;
            default:
        }

    }

    /**
     * Opens the map on the whole track, or with a segment view intent carrying the track id and
     * segment index; nothing happens when the fragment has no activity.
     */
    public final void showTrackOnMap() {
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            int segment = segmentIndex;
            if (segment == -1) {
                showTracksOnMap(activity, new long[] { trackId }, true);
            } else {
                long id = trackId;
                AppUtils.getSpecifics(activity);
                Intent intent = new Intent(activity, SovietMilitaryMapsActivity.class);
                intent.setAction("android.intent.action.VIEW");
                // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP, the same flag showTracksOnMap
                // uses.
                intent.setFlags(536870912);
                intent.putExtra("com.miberen.view.what", "com.miberen.view.track_segment");
                intent.putExtra("trackId", id);
                intent.putExtra("track.segment", segment);
                activity.startActivity(intent);
            }
        }

    }

    /**
     * Starts the fullscreen animation with the preview's current layer, center and zoom, so
     * playback opens on the same map view, and asks it to start at once.
     */
    public final void openFullscreenAnimation() {
        Intent intent = new Intent(this.getActivity(), TrackAnimationFullscreenActivity.class);

        MapOverlayHost fragMap = mapFrag.getMapView();
        TiledMapLayer fragMapLayer = fragMap.getTiledMapLayer();
        // Layer id and name are only added when the preview has a layer; the name extra is also
        // skipped when it is null.
        if (fragMapLayer != null) {
            intent.putExtra("layer_id", fragMapLayer.id);
            String uuid = fragMapLayer.getName();
            if (uuid != null) {
                intent.putExtra("layer_uuid", uuid);
            }
        }

        intent.putExtra("map_center", MapOverlayHost.getMapCenter(fragMap));
        intent.putExtra("zoom", fragMap.getZoomLevel());
        // item_type 1 stands for the whole track and 2 for a segment, with the segment index added
        // only in the second case.
        if (segmentIndex == -1) {
            intent.putExtra("item_type", 1);
        } else {
            intent.putExtra("item_type", 2);
            intent.putExtra("segment", segmentIndex);
        }

        intent.putExtra("item_id", trackId);
        intent.putExtra("autostart", true);
        this.startActivity(intent);
    }

    /**
     * Flips the walk panel between expanded and collapsed and brings the play button, map overlay
     * and chart markers into line with the new state.
     */
    public final void toggleWalkExpanded() {
        walkExpanded = !walkExpanded;
        updatePlayButton();
        btCollapseExpandWalk.setSelected(walkExpanded);
        RouteMapTracker itWalkOverlay;
        if (!walkExpanded) {
            // Collapsing counts as a stop, so the play button and any later playback see the walk
            // as halted.
            walkStopped = true;
            FragmentActivity activity = this.getActivity();
            View itWalkContainer = this.walkContainer;

            // Same fade-out rules as setTextWithFade: a container not on screen is hidden at once,
            // and the "inFadeOut" tag stops a second animation from starting.
            if (activity != null && itWalkContainer.getVisibility() != View.GONE) {
                if (!itWalkContainer.isShown()) {
                    itWalkContainer.setVisibility(View.GONE);
                } else {
                    Object tag = itWalkContainer.getTag();
                    if (tag == null || !tag.equals("inFadeOut")) {
                        itWalkContainer.setTag("inFadeOut");
                        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                        anim.setAnimationListener(new AnimationEndListener(itWalkContainer, (byte) 1));
                        itWalkContainer.startAnimation(anim);
                    }
                }
            }

            PreviewSource trackData = track;
            // Throws NullPointerException when no track has been loaded, before the preview is
            // reloaded with the plain track layer.
            trackData.getClass();
            mapFrag.loadLayer(trackData, true, -1L, -1, new LayerLoadCallback((byte) 17));
        } else {

            FragmentActivity activity = this.getActivity();
            View itWalkContainer = this.walkContainer;

            if (activity != null && itWalkContainer.getVisibility() != View.VISIBLE) {
                itWalkContainer.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
                itWalkContainer.setVisibility(View.VISIBLE);
            }

            ScreenTileMapView2 mapView = mapFrag.getMapView();
            TiledMapLayer layer = mapView.getTiledMapLayer();
            if (layer != null) {
                // Expanding zooms the preview to the layer's maximum zoom and centers it on the
                // walk overlay, so the moving point can be followed.
                mapView.setZoomLevel(layer.getMaxZoom());
            }

            itWalkOverlay = this.walkOverlay;
            if (itWalkOverlay != null) {
                mapView.setMapCenter(itWalkOverlay.center);
            }
        }

        itWalkOverlay = this.walkOverlay;
        if (itWalkOverlay != null) {
            // The walk overlay and each existing chart marker are only drawn while the panel is
            // expanded; the invalidate calls make the views redraw with the new flag.
            itWalkOverlay.visible = walkExpanded;
        }

        mapFrag.getMapView().postInvalidate();
        boolean expanded = walkExpanded;
        if (axisSpeedModel != null) {
            axisSpeedModel.visible = expanded;
            axisViewSpeed.invalidate();
        }

        if (axisElevationModel != null) {
            axisElevationModel.visible = expanded;
            axisViewElevation.invalidate();
        }

        if (axisAccModel != null) {
            axisAccModel.visible = expanded;
            axisViewAcc.invalidate();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment add its own entries in onCreateOptionsMenu.
        this.setHasOptionsMenu(true);
        Context ctx = this.requireContext();

        this.dateUtils = new TimeFormatter(ctx);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, reads the arguments, binds every view and listener, configures the
        // map preview and starts loading the track.
        View view = inflater.inflate(R.layout.frag_track_details, container, false);
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey("trackId")) {
                trackId = args.getLong("trackId");
            }

            if (args.containsKey("track.segment")) {
                segmentIndex = args.getInt("track.segment");
            }
        }

        root = view.findViewById(R.id.root);
        mapContainer = view.findViewById(R.id.map_container);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        tvName = titleView;
        // Segments get no editable title, activity or description rows; for whole tracks each row
        // opens the edit dialog with its own request code.
        if (segmentIndex != -1) {
            hideParentGroup(titleView);
        } else {
            this.registerClickable(titleView, 1601);
        }

        tvDate = (TextView) view.findViewById(R.id.date);
        TextView textView = (TextView) view.findViewById(R.id.activity);
        tvActivity = textView;
        if (segmentIndex != -1) {
            hideParentGroup(textView);
        } else {
            this.registerClickable(textView, 1603);
        }

        textView = (TextView) view.findViewById(R.id.desc);
        tvDesc = textView;
        if (segmentIndex != -1) {
            hideParentGroup(textView);
        } else {
            this.registerClickable(textView, 1602);
        }

        tvTrackDuration = (TextView) view.findViewById(R.id.track_duration);
        tvTrackDistance = (TextView) view.findViewById(R.id.track_distance);
        tvTrackStartTime = (TextView) view.findViewById(R.id.track_start_time);
        tvMaxSpeed = (TextView) view.findViewById(R.id.track_max_speed);
        tvSpeedAvg = (TextView) view.findViewById(R.id.track_speed_avg);
        tvAltMinMax = (TextView) view.findViewById(R.id.track_alt_min_max);
        tvAltGain = (TextView) view.findViewById(R.id.track_alt_gain);
        tvAltLoss = (TextView) view.findViewById(R.id.track_alt_loss);
        tvTrackPointsLabel = (TextView) view.findViewById(R.id.track_points_label);
        tvTrackPoints = (TextView) view.findViewById(R.id.track_points);
        viewflipperElevProfile = (ViewFlipper) view.findViewById(R.id.viewflipper_elev_profile);
        axisViewElevation = (ElevationProfileView) view.findViewById(R.id.elev_profile);
        // The elevation flipper starts on child 1 until a profile is requested.
        viewflipperElevProfile.setDisplayedChild(1);
        tvAltDataSource = (TextView) view.findViewById(R.id.tv_datasource);
        tvElevationXYScale = (TextView) view.findViewById(R.id.tv_xy_scale);
        ((Button) view.findViewById(R.id.bt_fetch_elev_profile))
                .setOnClickListener(new DetailsClickListener(this, (byte) 0));
        AxisView speedView = (AxisView) view.findViewById(R.id.axisview_speed);
        axisViewSpeed = speedView;
        speedView.setAxisViewTouchListener(new PrimaryHolder(this, (byte) 25));
        axisViewAcc = (AxisView) view.findViewById(R.id.axisview_acc);
        Context ctx = this.requireContext();

        FragmentManager childManager = this.getChildFragmentManager();
        mapFrag = (TileMapPreviewFragment) childManager.findFragmentById(R.id.map);
        // Preview config is applied only when one is created; the preview takes no touch input but
        // shows zoom controls, scale bar and compass.
        TileMapConfig config = TileMapPreviewFragment.createPreviewState(ctx, 0.0, 0.0, 0);
        if (config != null) {
            config.touchEnabled = false;
            config.showZoomControls = true;
            config.showScaleBar = true;
            config.showCompass = true;
            mapFrag.applyMapState(ctx, config);
        }

        mapFrag.setToggleVisible(this.getResources().getBoolean(R.bool.showLayerToggleInDetails));
        // Registers this fragment with the map preview, so single taps come back through
        // onSingleTapConfirmed.
        mapFrag.trackLayer = this;
        root.setVisibility(View.GONE);
        emptyView = view.findViewById(R.id.empty);
        tvDistanceWalk = (TextView) view.findViewById(R.id.tv_distance_walk);
        tvWalkTime = (TextView) view.findViewById(R.id.tv_walk_time);
        ImageButton button = (ImageButton) view.findViewById(R.id.bt_expand_collapse_walk);
        btCollapseExpandWalk = button;
        // The expand button starts hidden and the play button starts selected, the same state
        // updatePlayButton gives when the walk is not active.
        button.setVisibility(View.GONE);
        btCollapseExpandWalk.setOnClickListener(new DetailsClickListener(this, (byte) 1));
        button = (ImageButton) view.findViewById(R.id.bt_play_walk);
        btPlayWalk = button;
        button.setSelected(true);
        btPlayWalk.setOnClickListener(new DetailsClickListener(this, (byte) 2));
        MultiplyButton multiplyButton = (MultiplyButton) view.findViewById(R.id.bt_play_speed_multiply);
        btPlaySpeedMultiply = multiplyButton;
        multiplyButton.setMultiplyFactor(4);
        ((ImageButton) view.findViewById(R.id.bt_fullscreen))
                .setOnClickListener(new DetailsClickListener(this, (byte) 3));
        View walkContainerView = view.findViewById(R.id.container_expand_collapse_walk);
        walkContainer = walkContainerView;
        // The walk container follows walkExpanded, so its state matches toggleWalkExpanded from
        // the start.
        walkContainerView.setVisibility(this.walkExpanded ? View.VISIBLE : View.GONE);
        seekbarWalk = (SeekBar) view.findViewById(R.id.seekbar_walk);
        seekbarWalk.setOnSeekBarChangeListener(new WalkSeekBarListener(this, (byte) 2));

        long id = trackId;
        root.setVisibility(View.VISIBLE);
        View empty = emptyView;
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }

        // When the fragment is not attached no load is started and the layout is returned as it
        // is.
        if (!this.isAdded()) {
            return view;
        }

        Context trackCtx = this.requireContext();
        TrackDatabase trackDb = TrackDatabase.holder.get(trackCtx);
        // Loads the track on the main dispatcher through LoadTrackTask, which receives this
        // fragment, the track id, the context and the track database.
        CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null,
                new LoadTrackTask(this, id, trackCtx, trackDb, null), 3);
        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // All entries go into group 123 so onPrepareOptionsMenu can show or hide them together;
        // delete is kept in the overflow menu.
        menu.add(123, 5, 0, R.string.export);
        menu.add(123, 6, 0, R.string.share);
        menu.add(123, 1, 0, R.string.show_on_map);
        menu.add(123, 8, 0, R.string.fetch_height_data);
        MenuItem deleteItem = menu.add(123, 4, 0, R.string.delete);
        deleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
    }

    @Override
    public final void onPause() {
        // Drops pending playback messages of type 0, marks the walk stopped and releases the
        // handler, so no playback steps run while the fragment is paused.
        if (playbackHandler != null) {
            playbackHandler.removeMessages(0);
            walkStopped = true;
            playbackHandler = null;
        }

        super.onPause();
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The entries only show once a track is selected, and item 9 is only enabled when that
        // track is not restricted.
        menu.setGroupVisible(123, selectedTrack != null);
        MenuItem item = menu.findItem(9);
        if (item != null) {
            item.setEnabled(selectedTrack != null && !selectedTrack.restricted);
        }

        // Height data can be fetched only when there is a track id, the active network has a
        // Wi-Fi, cellular, Ethernet, VPN or LoWPAN transport, and no profile with state 2 is
        // loaded.
        item = menu.findItem(8);
        if (item != null) {
            boolean enabled = false;
            if (trackId != -1L) {
                Context ctx = this.requireContext();
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService("connectivity");
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                boolean online = capabilities != null
                        && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN));

                if (online) {
                    ElevationData elevData = this.elevationProfile;
                    if (elevData == null || elevData.state != 2) {
                        enabled = true;
                    }
                }
            }

            item.setEnabled(enabled);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every case runs inside one try, so checked exceptions such as the one FileOutputStream
        // can throw are rethrown unchanged through sneakyThrow.
        try {
            switch (item.getItemId()) {
                case 1:
                    showTrackOnMap();
                    return true;
                case 3: {
                    Intent intent = new Intent(this.getActivity(), EditTrackActivity.class);
                    intent.putExtra("trackId", trackId);
                    startActivity(intent);
                    return true;
                }
                case 4: {
                    // Asks for confirmation first; the dialog carries action 4, matching this
                    // item's id.
                    MessageDialogFragment dialog = new MessageDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("title", getString(R.string.delete));
                    args.putString("msg", getString(R.string.dlg_delete_confirm_msg));
                    args.putString("bt.pos.txt", getString(R.string.delete));
                    args.putInt("action", 4);
                    dialog.setArguments(args);
                    DialogUtils.showChildDialog(this, dialog);
                    return true;
                }
                case 5: {
                    // Export and share use the same dialog with item type 2 and a one-element id
                    // array; export adds "export_only" and is shown through the activity, while
                    // share is shown as a child dialog.
                    MeasurementShareFragment dialog = new MeasurementShareFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("export_only", true);
                    args.putInt("dbItemType", 2);
                    args.putLongArray("dbItemIDs", new long[]{trackId});
                    dialog.setArguments(args);
                    DialogUtils.showDialog(getActivity(), dialog, "dialog");
                    return true;
                }
                case 6: {
                    MeasurementShareFragment dialog = new MeasurementShareFragment();
                    Bundle args = new Bundle();
                    args.putInt("dbItemType", 2);
                    args.putLongArray("dbItemIDs", new long[]{trackId});
                    dialog.setArguments(args);
                    DialogUtils.showChildDialog(this, dialog);
                    return true;
                }
                case 8:
                    loadElevationProfile();
                    return true;
                case 9:
                    try {
                        Context ctx = requireContext();
                        boolean earthInstalled;
                        try {
                            // An installed package is found through the package manager;
                            // NameNotFoundException means it is not installed.
                            earthInstalled = ctx.getPackageManager().getPackageInfo("com.google.earth", 0) != null;
                        } catch (PackageManager.NameNotFoundException exception) {
                            earthInstalled = false;
                        }

                        if (earthInstalled) {
                            FragmentActivity activity = requireActivity();
                            long id = trackId;
                            TrackDatabase trackDb = TrackDatabase.holder.get(activity);
                            CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null,
                                    new TrackSuspendBlock(trackDb, activity, id, null, (byte) 12), 3);
                            return true;
                        }

                        // Without the package a dialog saying it is missing is shown instead; any
                        // other exception in this case is ignored and the item still counts as
                        // handled.
                        DialogFragment dialog = new GoogleEarthMissingDialog();
                        FragmentManager childManager = getChildFragmentManager();
                        dialog.show(childManager, GoogleEarthMissingDialog.class.getName());
                    } catch (Exception exception) {
                        // failures here are ignored
                    }
                    return true;
                case 11:
                    CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null,
                            new FragmentSuspendBlock(this, null, (byte) 3), 3);
                    return true;
                case 21: {
                    ElevationDatabase elevDb = (ElevationDatabase) ElevationDatabase.factory.get(requireContext());
                    long id = trackId;
                    int segment = segmentIndex;
                    boolean deleted;
                    // For a whole track all elevation data for the track is deleted; for a segment
                    // the profile id is looked up first, and -1 means there is nothing to delete.
                    if (segment == -1) {
                        deleted = elevDb.deleteByTrack(id);
                    } else {
                        long profileId = elevDb.findProfileId(1, segment, id);
                        deleted = profileId != -1L ? elevDb.deleteById(profileId) : false;
                    }

                    if (deleted) {
                        Toast.makeText(getContext(), "Elevation data deleted", Toast.LENGTH_SHORT).show();
                        // After a delete the flipper shows its third child.
                        viewflipperElevProfile.setDisplayedChild(2);
                        return true;
                    }

                    Toast.makeText(getContext(), "Nothing to delete", Toast.LENGTH_SHORT).show();
                    return true;
                }
                case 22: {
                    File outputDir = AppUtils.getDataDir(requireContext(), "tracks");
                    ElevationData elevData = this.elevationProfile;
                    // Throws NullPointerException when no profile is loaded, before the file is
                    // created.
                    elevData.getClass();

                    File outputFile = new File(outputDir, "elevation.csv");

                    PrintWriter out = new PrintWriter(new BufferedWriter(
                            new OutputStreamWriter(new FileOutputStream(outputFile), java.nio.charset.StandardCharsets.UTF_8), 8192));

                    out.write("Distance;Altitude\n");
                    try {
                        Iterable points = elevData.points;
                        if (points != null) {
                            for (ElevationPoint entry : (Iterable<ElevationPoint>) points) {
                                out.println(entry.distance + ";" + entry.altitude);
                            }
                        }
                    } catch (Throwable e) {
                        // On any failure while writing, closeFinally closes the writer with the
                        // failure and the original throwable is rethrown.
                        try {
                            throw e;
                        } finally {
                            Closeables.closeFinally(out, e);
                        }
                    }
                    out.close();
                    out.close();

                    // Shows a dialog holding a file Uri to the written CSV.
                    FileExportedDialog newDlg = new FileExportedDialog();
                    Bundle fileArgs = new Bundle();
                    fileArgs.putParcelable("furi", Uri.fromFile(outputFile));
                    newDlg.setArguments(fileArgs);
                    DialogUtils.showDialog(getActivity(), newDlg, "dialog");
                    return true;
                }
                case 23:
                    openFullscreenAnimation();
                    return true;
                case 24: {
                    TrackDatabase trackDb = TrackDatabase.holder.get(requireContext());
                    if (trackDb.queryTrackPoints("track_id =?", new String[]{String.valueOf(trackId)}) != null) {
                        AppUtils.getSpecifics(requireContext());
                    }
                    return true;
                }
                default:
                    return super.onOptionsItemSelected(item);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The button is selected, the play state, whenever the walk is not active or has been stopped;
     * an active walk that is not stopped shows it unselected.
     */
    public final void updatePlayButton() {
        btPlayWalk.setSelected(!walkActive || walkStopped);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {

        // A tap on the map preview opens the full map on this track or segment.
        this.showTrackOnMap();
        return true;
    }

    /**
     * Builds an anti-aliased stroke paint with rounded joins for drawing lines of the given color
     * and width.
     */
    public static Paint createStrokePaint(int color, float width) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeMiter(2.0F);
        return paint;
    }

    /**
     * Adds the position of every marker except the first as an extra x-axis label; with markers at
     * 0, 1200 and 3400 it adds 1200 and 3400, and with one or no marker it adds nothing.
     */
    public static void fillXAxisLabels(AxisView view, PreviewState state) {

        ArrayList markers = state.markers;

        int size = markers.size();
        if (size > 1) {
            for (int index = 1; index < size; ++index) {
                SegmentMarker marker = (SegmentMarker) markers.get(index);
                // Labels are appended to the view's list, which is not cleared here.
                view.getXAxisExtraLabels().add((float) marker.position);
            }
        }

    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Through erasure the cast checks nothing, so the original throwable is thrown as it is;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /** Stops a running walk where it is (its pending playback steps are dropped). */
    public final void stopWalk() {
        if (playbackHandler != null) {
            playbackHandler.removeMessages(0);
        }
        // The handler is kept, unlike onPause, which also clears it.
        walkStopped = true;
        updatePlayButton();
    }

    /** Opens the map showing the tracks (centred on them when centerMap). */
    public static void showTracksOnMap(Activity activity, long[] trackIds, boolean centerMap) {
        AppUtils.getSpecifics(activity);
        Intent intent = new Intent(activity, SovietMilitaryMapsActivity.class);
        intent.setAction("android.intent.action.VIEW");
        // With SINGLE_TOP an instance already on top of the task receives the intent through
        // onNewIntent instead of a new instance being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("com.miberen.view.what", "com.miberen.view.tracks");
        intent.putExtra("trackIds", trackIds);
        intent.putExtra("centerMapOnTrack", centerMap);
        activity.startActivity(intent);
    }

    public TrackStatistics statistics;
    public ChartXValues xValues;
    public ChartYValues yValues;
    public TrackOverlay trackOverlay;

    /** Shows the track's start time (already formatted). */
    public final void showStatistics(TrackStatistics statistics, String startTime) {
        // Keeps the statistics and fills the start-time row; null or blank text hides that row
        // through setTextOrHide.
        this.statistics = statistics;
        setTextOrHide(tvTrackStartTime, startTime);
    }
}
