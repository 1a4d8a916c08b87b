/*
 * Shows the details of one waypoint, which it loads from the waypoint store by the "wp.id" intent
 * extra. It fills in the header icon, title, name, description, coordinates, altitude, the pinned
 * and autostop switches, and a small map preview. The area in frag_container holds one fragment at
 * a time: a photo fragment when the waypoint has a usable first photo file, otherwise an animated
 * map. findContentFragment locates whichever one is present so that it can be swapped out. The
 * activity registers with the store in onCreate, which lets onUpdated refresh the screen, and
 * unregisters in onDestroy. Menu actions that need confirmation come back through onDialogResult
 * with action code 7 or 9.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.sovietmaps.free.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Objects;

import unnamed.StringFormatter;
import unnamed.CoroutineLauncher;
import unnamed.DialogUtils;
import unnamed.MapTask;
import unnamed.PhotoFragmentCallbacks;
import unnamed.CoroutineScopes;
import unnamed.ResponseHandler;
import unnamed.ActivityTask;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.PhotoFragment;
import androidx.appcompat.app.ActionBar;
import unnamed.DownloadDialogs;
import unnamed.TaggedListener;
import unnamed.CoroutineDispatchers;
import unnamed.ViewModelScopes;
import unnamed.ListUtils2;
import unnamed.CompositeAdapter;
import unnamed.DebugHelper;
import unnamed.FileNode;
import unnamed.WaypointListFragment;
import androidx.activity.EdgeToEdge;
import unnamed.PaintFactory;
import unnamed.FormatUtils;
import unnamed.WizardCallbacks;
import unnamed.SelectionDialogFragment;
import unnamed.FragmentCallbacks;
import unnamed.DistanceUnit;
import unnamed.MessageDialogFragment;
import unnamed.ActivityUtils;
import unnamed.AppUtils;
import unnamed.PhotoEntry;
import unnamed.TaskDispatcher;
import unnamed.ObjectType;
import unnamed.MapEventListener;
import unnamed.WaypointStore2;
import unnamed.ArrayUtils;
import unnamed.MeasurementShareFragment;
import unnamed.CoordinateFormats;
import unnamed.TileMapOptions;
import unnamed.Waypoint;
import unnamed.WaypointOverlay;
import unnamed.SharedUriHolder;
import unnamed.EditWaypointClickListener;
import unnamed.TileMapConfig;
import unnamed.StringUtils;
import unnamed.WaypointClickListener;
import unnamed.WaypointSwitchListener;
import unnamed.BaseActivity2;
import unnamed.AppSettings2;
import unnamed.ItemModel;
import unnamed.SwitchInfoClickListener;
import unnamed.StringUtils2;
import unnamed.MapIconRegistry;
import unnamed.WaypointTask;
import unnamed.PermissionResultListener;
import unnamed.Defaults2;

public final class WaypointDetailsActivity extends BaseActivity2 implements MapEventListener, FragmentCallbacks, PhotoFragmentCallbacks, PermissionResultListener {
    public static final int initMarker = 0;
    public CollapsingToolbarLayout collapsingToolbarLayout;
    public ImageView ivBg;
    public MapIconRegistry mapIcons;
    /**
     * Set elsewhere while an altitude request is running; onPrepareOptionsMenu reads it to disable
     * the fetch-height item, so a second request cannot be started meanwhile.
     */
    public boolean fetchingAltitude;
    public View rootView;
    public TextView tvAlt;
    public TextView tvDesc;
    public TextView tvName;
    public ViewFlipper viewFlipper;
    /**
     * The waypoint on screen, or null when the intent carried no id or the store had no match.
     * Every menu action that uses it checks for null first.
     */
    public Waypoint waypoint;
    public WaypointStore2 wpMan;
    /**
     * Chooses between the in-app ViewPhotoActivity and an external chooser in openPhoto.
     */
    public final boolean useInternalPhotoViewer = true;
    /**
     * Registered while the activity is being constructed, because result launchers must be
     * registered before the activity starts. It opens the system visual-media picker, and its
     * result goes to a TaggedListener tagged 26.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new TaggedListener(this, (byte) 26));

    /**
     * Looks for the fragment tags in a fixed order (map, photo, then progress) and returns the
     * first one found, or null. Callers remove the result in the same transaction that adds the
     * replacement, so the container never holds two content fragments.
     */
    public static final Fragment findContentFragment(FragmentManager fragmentManager) {
        Fragment mapFragment = fragmentManager.findFragmentByTag("frag_map");
        if (mapFragment != null) {
            return mapFragment;
        }
        Fragment photoFragment = fragmentManager.findFragmentByTag("frag_photo");
        if (photoFragment != null) {
            return photoFragment;
        }
        return fragmentManager.findFragmentByTag("frag_progress");
    }

    @Override
    public final void setPhotoScaleType(int dialogId, int selectedIndex) {
        PhotoFragment photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentByTag("frag_photo");
        if (photoFragment != null) {
            // index order matches the entries of the scale type selection dialog
            ImageView.ScaleType scaleType;
            switch (selectedIndex) {
                case 0:
                    scaleType = ImageView.ScaleType.CENTER;
                    break;
                case 1:
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                    break;
                case 2:
                    scaleType = ImageView.ScaleType.CENTER_INSIDE;
                    break;
                case 3:
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                    break;
                case 4:
                    scaleType = ImageView.ScaleType.FIT_END;
                    break;
                case 5:
                    scaleType = ImageView.ScaleType.FIT_START;
                    break;
                case 6:
                    scaleType = ImageView.ScaleType.FIT_XY;
                    break;
                default:
                    scaleType = ImageView.ScaleType.CENTER;
                    break;
            }
            // Turns off the fragment's automatic choice so the scale type picked by the user is
            // kept.
            photoFragment.autoScaleType = false;
            ImageView imageView = photoFragment.imageView;
            if (imageView == null) {
                StringUtils2.throwUninitializedProperty("imageView");
                throw null;
            }
            imageView.setScaleType(scaleType);
            Uri photoUri = photoFragment.photoUri;
            // Reloads the current photo so the new scale type is applied to it.
            if (photoUri != null) {
                photoFragment.loadPhoto(photoUri);
            }
        }
    }

    @Override
    public final void onDialogDismissed(int i) {
    }

    @Override
    public final void onDeleted(ObjectType objectType, long[] ids) {
    }

    @Override
    public final void onUpdated(ObjectType objectType, long[] ids) {
        Waypoint waypoint;
        // Reacts only to an update of exactly one waypoint whose id equals the shown one. A batch
        // update that includes this waypoint among others is ignored.
        if (objectType == ObjectType.WAYPOINT && ids.length == 1 && (waypoint = this.waypoint) != null && ArrayUtils.first(ids) == waypoint.id) {
            WaypointStore2 waypointStore2 = this.wpMan;
            if (waypointStore2 == null) {
                StringUtils2.throwUninitializedProperty("wpMan");
                throw null;
            }
            // Only the header, name and description are refreshed here. The coordinates, altitude
            // and switches keep the values set in onCreate.
            Waypoint reloaded = waypointStore2.getWaypoint(ArrayUtils.first(ids));
            this.waypoint = reloaded;
            updateWaypointUi(reloaded);
        }
    }

    @Override
    public final void openPhoto(ImageView imageView, Uri uri, File file) {
        String str;
        imageView.getClass();
        if (this.useInternalPhotoViewer) {
            Intent intent = new Intent(this, (Class<?>) ViewPhotoActivity.class);
            // The thumbnail path is passed only when the file really exists, so the viewer never
            // gets a path to a missing file.
            if (file != null && file.exists()) {
                intent.putExtra("thumb_fpath", file.getAbsolutePath());
            }
            Waypoint waypoint = this.waypoint;
            // The title falls back to the generic photo string when no waypoint is loaded or its
            // name is null.
            if (waypoint == null || (str = waypoint.name) == null) {
                str = getString(R.string.photo);
                str.getClass();
            }
            intent.putExtra("title", str);
            // The URI travels as a string; a null uri becomes the text "null" through
            // String.valueOf.
            intent.putExtra("photo_uri", String.valueOf(uri));
            startActivity(intent);
            return;
        }
        // The external viewer needs a real URI, so a null one ends the call without starting
        // anything.
        if (uri == null) {
            return;
        }
        Intent viewIntent = new Intent("android.intent.action.VIEW");
        // The receiving viewer needs the read permission to open a
        // content URI from this app's FileProvider.
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        viewIntent.setType("image/*");
        viewIntent.setData(uri);
        viewIntent.putExtra("android.intent.extra.STREAM", uri);
        startActivity(Intent.createChooser(viewIntent, getString(R.string.view)));
    }

    public final void showMapFragment() {
        AnimatedMapViewFragment animatedMapViewFragment = new AnimatedMapViewFragment();
        Bundle bundle = new Bundle();
        // The map fragment animates its zoom from 16.01 to 16.45.
        bundle.putDouble("zoomStart", 16.01d);
        bundle.putDouble("zoomEnd", 16.45d);
        bundle.putBoolean("fav_bt_show", true);
        // The action button icon depends on the canTakePhotos resource flag: a camera icon when
        // true, an image icon otherwise.
        bundle.putInt("fav_bt_res_id", getResources().getBoolean(R.bool.canTakePhotos) ? R.drawable.ic_photo_camera_white_24dp : R.drawable.ic_image_24_white_24dp);
        Waypoint waypoint = this.waypoint;
        if (waypoint != null) {
            // The start waypoint is left out when none was loaded, and the fragment then gets no
            // waypoint to centre on.
            bundle.putParcelable("startWp", waypoint);
        }
        animatedMapViewFragment.setArguments(bundle);
        // Must be assigned before the transaction commits, so the options are in place when the
        // fragment is attached.
        animatedMapViewFragment.tileMapOptions = new TileMapOptions(this, (byte) 4);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment currentFragment = findContentFragment(supportFragmentManager);
        if (currentFragment != null) {
            transaction.remove(currentFragment);
        }
        transaction.add(R.id.frag_container, animatedMapViewFragment, "frag_map");
        transaction.commit();
    }

    public final void showPhotoFragment(Uri uri) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.getClass();
        Fragment fragment = supportFragmentManager.findFragmentByTag("frag_photo");
        // When a photo fragment is already shown, only its image is swapped, with no fragment
        // transaction and no fade. Otherwise a new fragment replaces the current content with a
        // fade animation.
        if (fragment == null || !(fragment instanceof PhotoFragment)) {
            fragment = new PhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("photo_uri", uri.toString());
            fragment.setArguments(bundle);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            Fragment currentFragment = findContentFragment(supportFragmentManager);
            if (currentFragment != null) {
                transaction.remove(currentFragment);
            }
            transaction.add(R.id.frag_container, fragment, "frag_photo");
            transaction.commit();
        } else {
            ((PhotoFragment) fragment).loadPhoto(uri);
        }
    }

    public final void openWaypointInMap() {
        Waypoint waypoint = this.waypoint;
        if (waypoint != null) {
            AppUtils.getSpecifics(this);
            // Opens the main map activity with a VIEW action asking it to show waypoints by id,
            // passing a one-element array holding this waypoint's id.
            Intent intent = new Intent(this, (Class<?>) SovietMilitaryMapsActivity.class);
            intent.setAction("android.intent.action.VIEW");
            intent.putExtra("com.miberen.view.what", "com.miberen.view.wpoints_ids");
            intent.putExtra("wps_ids", new long[]{waypoint.id});
            startActivity(intent);
        }
    }

    public final void launchCamera() {
        // Despite the method name, this opens the system photo picker limited to images; the
        // chosen item comes back through permissionLauncher's callback.
        this.permissionLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    /**
     * A null waypoint is ignored, so callers can pass a store result directly.
     */
    public final void updateWaypointUi(Waypoint waypoint) {
        if (waypoint != null) {
            MapIconRegistry mapIconRegistry = this.mapIcons;
            String desc = null;
            if (mapIconRegistry == null) {
                StringUtils2.throwUninitializedProperty("mapIcons");
                throw null;
            }
            ItemModel mapIcon = mapIconRegistry.getIcon(waypoint.icon);
            ImageView imageView = this.ivBg;
            if (imageView == null) {
                StringUtils2.throwUninitializedProperty("ivBg");
                throw null;
            }
            // When the icon id is not in the registry, the background image is cleared instead of
            // keeping the previous icon.
            if (mapIcon != null) {
                imageView.setImageResource(mapIcon.iconRes);
            } else {
                imageView.setImageBitmap(null);
            }
            CollapsingToolbarLayout collapsingToolbarLayout = this.collapsingToolbarLayout;
            if (collapsingToolbarLayout == null) {
                StringUtils2.throwUninitializedProperty("collapsingToolbarLayout");
                throw null;
            }
            collapsingToolbarLayout.setTitle(waypoint.name);
            TextView nameView = this.tvName;
            if (nameView == null) {
                StringUtils2.throwUninitializedProperty("tvName");
                throw null;
            }
            nameView.setText(waypoint.name);
            TextView descView = this.tvDesc;
            if (descView == null) {
                StringUtils2.throwUninitializedProperty("tvDesc");
                throw null;
            }
            String str = waypoint.description;
            // A null, empty or whitespace-only description, for example "   ", is replaced by the
            // null_value placeholder string, so the field never looks empty.
            if (str != null && !StringUtils.isBlank(str)) {
                desc = waypoint.description;
            }
            if (desc == null) {
                desc = getString(R.string.null_value);
            }
            descView.setText(desc);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.waypoint_details_activity);
        if (DebugHelper.enabled) {
            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
            viewGroup.getClass();
            DebugHelper.applyInsets(viewGroup);
            EdgeToEdge.enable(this);
        }
        View collapsingToolbarView = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarView.getClass();
        this.collapsingToolbarLayout = (CollapsingToolbarLayout) collapsingToolbarView;
        Intent intent = getIntent();
        // The default of -1 marks a missing id; no waypoint is looked up in that case.
        long longExtra = intent.getLongExtra("wp.id", -1L);
        // One listener is shared by the name and description views, so tapping either one acts on
        // the same waypoint id.
        EditWaypointClickListener editClickListener = new EditWaypointClickListener(this, longExtra);
        View rootViewFound = findViewById(R.id.root);
        rootViewFound.getClass();
        this.rootView = rootViewFound;
        View ivBgView = findViewById(R.id.iv_bg);
        ivBgView.getClass();
        this.ivBg = (ImageView) ivBgView;
        View tvNameView = findViewById(R.id.tv_name);
        ((TextView) tvNameView).setOnClickListener(editClickListener);
        tvNameView.getClass();
        this.tvName = (TextView) tvNameView;
        View tvDescView = findViewById(R.id.tv_desc);
        ((TextView) tvDescView).setOnClickListener(editClickListener);
        tvDescView.getClass();
        this.tvDesc = (TextView) tvDescView;
        // Kept as a local because it is only set up once, below, after the waypoint has loaded.
        TextView tvCoords = (TextView) findViewById(R.id.tv_coords_default);
        View tvAltView = findViewById(R.id.tv_alt);
        tvAltView.getClass();
        this.tvAlt = (TextView) tvAltView;
        View viewFlipperView = findViewById(R.id.viewflipper);
        viewFlipperView.getClass();
        this.viewFlipper = (ViewFlipper) viewFlipperView;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.mapIcons = new MapIconRegistry(this);
        WaypointStore2 waypointStore2 = (WaypointStore2) WaypointStore2.waypointBuilder.getInstance(this);
        this.wpMan = waypointStore2;
        if (waypointStore2 == null) {
            StringUtils2.throwUninitializedProperty("wpMan");
            throw null;
        }
        // Registered before the waypoint is looked up, so the early return below still leaves a
        // listener that onDestroy removes.
        waypointStore2.addListener(this);
        Waypoint waypoint;
        if (longExtra != -1L) {
            WaypointStore2 store = this.wpMan;
            if (store == null) {
                StringUtils2.throwUninitializedProperty("wpMan");
                throw null;
            }
            waypoint = store.getWaypoint(longExtra);
        } else {
            waypoint = null;
        }
        this.waypoint = waypoint;
        // Without a waypoint the screen keeps its layout defaults. No content fragment, map
        // preview or switch listeners are set up.
        if (waypoint == null) {
            return;
        }
        Location location = waypoint.location;
        updateWaypointUi(waypoint);
        Context applicationContext = getApplicationContext();
        applicationContext.getClass();
        // Coordinates are formatted with the format chosen in the app preferences, and tapping
        // them goes to a WaypointClickListener tagged 0.
        tvCoords.setText(AppSettings2.formatCoordinates(CoordinateFormats.fromPreferences(applicationContext), this, location.getLatitude(), location.getLongitude()));
        tvCoords.setOnClickListener(new WaypointClickListener(this, waypoint, (byte) 0));
        // The content fragment is created only on a fresh start. After recreation, the fragment
        // manager restores the one that was already shown.
        if (bundle == null) {
            WaypointStore2 store = this.wpMan;
            if (store == null) {
                StringUtils2.throwUninitializedProperty("wpMan");
                throw null;
            }
            ArrayList photos = store.getPhotos(waypoint.id);
            File file;
            if (!photos.isEmpty()) {
                // Only the first stored photo is considered. It counts only if its file exists and
                // is longer than zero bytes; otherwise the map is shown.
                PhotoEntry photo = (PhotoEntry) ListUtils2.first(photos);
                file = new File(photo.path);
                if (!file.exists() || file.length() <= 0L) {
                    file = null;
                }
            } else {
                file = null;
            }
            if (file != null) {
                try {
                    String targetPackage = getString(R.string.targetPackage);
                    targetPackage.getClass();
                    // The FileProvider authority is the targetPackage string followed by
                    // ".SharedFilesProvider". The URI is kept in the static SharedUriHolder so
                    // that other code can reach it.
                    SharedUriHolder.uri = FileProvider.getUriForFile(this, targetPackage.concat(".SharedFilesProvider"), file);
                    int logLevel = Defaults2.logLevel;
                    Objects.toString(SharedUriHolder.uri);
                    Uri photoUri = SharedUriHolder.uri;
                    photoUri.getClass();
                    showPhotoFragment(photoUri);
                } catch (Exception e) {
                    int logLevel = Defaults2.logLevel;
                    showMapFragment();
                }
            } else {
                showMapFragment();
            }
        }
        // With a stored altitude the value is formatted directly. Without one, the flipper shows
        // child 1, whose button starts an altitude fetch through a WaypointClickListener tagged 1.
        if (location.hasAltitude()) {
            TextView textView = this.tvAlt;
            if (textView == null) {
                StringUtils2.throwUninitializedProperty("tvAlt");
                throw null;
            }
            DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
            textView.setText(FormatUtils.getAltitude(waypoint.getAltitude(), null).format(this, DistanceUnit.NORMAL));
        } else {
            ViewAnimator viewAnimator = this.viewFlipper;
            if (viewAnimator == null) {
                StringUtils2.throwUninitializedProperty("viewFlipper");
                throw null;
            }
            viewAnimator.setDisplayedChild(1);
            ((Button) findViewById(R.id.bt_fetch_altitude)).setOnClickListener(new WaypointClickListener(this, waypoint, (byte) 1));
        }
        // The preview map is declared in the layout and looked up by id; the class cast assumes
        // the layout places a TileMapPreviewFragment there.
        Fragment mapFragment = getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getClass();
        TileMapPreviewFragment previewFragment = (TileMapPreviewFragment) mapFragment;
        // A preview state at zoom 12 centred on the waypoint. When it comes back null, the state
        // is not applied and taps are not routed to onSingleTapConfirmed.
        TileMapConfig mapConfig = TileMapPreviewFragment.createPreviewState(this, location.getLatitude(), location.getLongitude(), 12);
        if (mapConfig != null) {
            mapConfig.detailView = true;
            mapConfig.fixedPosition = true;
            previewFragment.applyMapState(this, mapConfig);
            // Routes taps on the preview to this activity, where onSingleTapConfirmed opens the
            // full map.
            previewFragment.mapListener = this;
        }
        previewFragment.setToggleVisible(previewFragment.getResources().getBoolean(R.bool.showLayerToggleInDetails));
        Context context = previewFragment.getContext();
        if (context != null) {
            // The overlay is added only when the fragment has none yet, so repeated setup does not
            // stack overlays. Its text size comes from the sp12 dimension.
            if (previewFragment.waypointLayer == null) {
                Resources resources = context.getResources();
                WaypointOverlay overlay = new WaypointOverlay(context, resources.getDimension(R.dimen.sp12));
                ScreenTileMapView2 mapView = previewFragment.mapView;
                if (mapView == null) {
                    StringUtils2.throwUninitializedProperty("mapView");
                    throw null;
                }
                mapView.addMapOverlay(overlay, null);
                previewFragment.waypointLayer = overlay;
            }
            // The MapTask is queued until the map is ready, so it cannot run against an
            // uninitialised map view.
            previewFragment.runWhenReady(new MapTask(previewFragment, waypoint, (byte) 2));
        }
        View switchPinnedView = findViewById(R.id.switch_pinned);
        switchPinnedView.getClass();
        SwitchCompat pinnedSwitch = (SwitchCompat) switchPinnedView;
        // The switch is set before its listener is attached, so the initial state does not fire a
        // change.
        pinnedSwitch.setChecked(waypoint.isPinned);
        pinnedSwitch.setOnCheckedChangeListener(new WaypointSwitchListener(waypoint, this));
        findViewById(R.id.info_pinned).setOnClickListener(new SwitchInfoClickListener(pinnedSwitch, (byte) 0));
        View switchAutoStopView = findViewById(R.id.switch_autostop);
        switchAutoStopView.getClass();
        SwitchCompat autoStopSwitch = (SwitchCompat) switchAutoStopView;
        // Set before the listener is attached, for the same reason as the pinned switch.
        autoStopSwitch.setChecked(waypoint.autostop);
        autoStopSwitch.setOnCheckedChangeListener(new WaypointSwitchListener(this, waypoint));
        findViewById(R.id.info_autostop).setOnClickListener(new SwitchInfoClickListener(pinnedSwitch, (byte) 1));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.getClass();
        // The item ids here are the cases handled in onOptionsItemSelected, and
        // onPrepareOptionsMenu looks up 6, 7 and 8 by the same ids.
        menu.add(0, 1, 0, R.string.show_on_map).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.add(0, 2, 0, StringFormatter.concat(getString(R.string.photo), "…")).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 7, 0, R.string.remove_photo);
        menu.add(0, 8, 0, R.string.fetch_height_data);
        // Waypoint sharing (5) and image sharing (6) are grouped under one Share submenu.
        Menu shareMenu = menu.addSubMenu(R.string.share);
        shareMenu.add(0, 5, 0, R.string.waypoint);
        shareMenu.add(0, 6, 0, R.string.image);
        menu.add(0, 15, 0, R.string.use_with_other_apps);
        menu.add(0, 14, 0, R.string.start_google_navigation);
        menu.add(0, 9, 0, R.string.delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        WaypointStore2 waypointStore2 = this.wpMan;
        // Pairs with addListener in onCreate, so a destroyed activity no longer receives store
        // updates.
        if (waypointStore2 != null) {
            waypointStore2.removeListener(this);
        } else {
            StringUtils2.throwUninitializedProperty("wpMan");
            throw null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        // Every handled id returns true even when it does nothing because no waypoint or photo is
        // available, so the event is never passed on to the superclass.
        switch (item.getItemId()) {
            case 1:
                openWaypointInMap();
                return true;
            case 2:
                launchCamera();
                return true;
            case 5:
                Waypoint waypoint = this.waypoint;
                if (waypoint != null) {
                    MeasurementShareFragment shareDialog = new MeasurementShareFragment();
                    // The share dialog gets the item type bundle together with a one-element array
                    // holding this waypoint's id.
                    Bundle bundle = PaintFactory.createBundle(0, "dbItemType");
                    bundle.putLongArray("dbItemIDs", new long[]{waypoint.id});
                    shareDialog.setArguments(bundle);
                    DialogUtils.showDialog(this, shareDialog, "dialog");
                    return true;
                }
                return true;
            case 6:
                // Image sharing works only while a photo fragment is shown and has a URI; the file
                // is shared as image/jpeg.
                PhotoFragment photoFragment = (PhotoFragment) getSupportFragmentManager().findFragmentByTag("frag_photo");
                if (photoFragment == null) {
                    return true;
                }
                Uri uri = photoFragment.photoUri;
                if (uri == null) {
                    return true;
                }
                ActivityUtils.shareFile(this, uri, getString(R.string.image), null, null, "image/jpeg");
                return true;
            case 7:
                MessageDialogFragment removePhotoDialog = new MessageDialogFragment();
                Bundle removePhotoArgs = new Bundle();
                removePhotoArgs.putString("title", getString(R.string.remove_photo));
                removePhotoArgs.putString("msg", getString(R.string.dlg_delete_confirm_msg));
                removePhotoArgs.putString("bt.pos.txt", getString(R.string.delete));
                // The action code 7 comes back in onDialogResult, which then deletes the
                // waypoint's photos.
                removePhotoArgs.putInt("action", 7);
                removePhotoDialog.setArguments(removePhotoArgs);
                DialogUtils.showDialog(getSupportFragmentManager(), removePhotoDialog, false, "dialog");
                return true;
            case 8:
                Waypoint altitudeWaypoint = this.waypoint;
                if (altitudeWaypoint != null) {
                    // The request runs asynchronously. The JSON result goes to a ResponseHandler
                    // tagged 8 that holds the waypoint, and errors go to a CompositeAdapter tagged
                    // 25.
                    DownloadDialogs.INSTANCE.fetchAltitude(this, altitudeWaypoint, new ResponseHandler(altitudeWaypoint, this, (byte) 8)::onJsonResult, new CompositeAdapter(this, (byte) 25)::onError);
                    return true;
                }
                return true;
            case 9:
                MessageDialogFragment deleteDialog = new MessageDialogFragment();
                Bundle deleteArgs = new Bundle();
                deleteArgs.putString("title", getString(R.string.delete));
                deleteArgs.putString("msg", getString(R.string.dlg_delete_confirm_msg));
                deleteArgs.putString("bt.pos.txt", getString(R.string.delete));
                // The action code 9 comes back in onDialogResult, which then handles the deletion
                // and closes the screen.
                deleteArgs.putInt("action", 9);
                deleteDialog.setArguments(deleteArgs);
                DialogUtils.showDialog(this, deleteDialog, "dialog");
                return true;
            case 11:
                TaskDispatcher dispatcher = CoroutineDispatchers.dispatcher;
                // Runs an ActivityTask tagged 9 in a new scope on the shared dispatcher, so the
                // work stays off the menu callback.
                CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.dispatcher), null, new ActivityTask(this, null, (byte) 9), 3);
                return true;
            case 12:
                SelectionDialogFragment selectionDialog = new SelectionDialogFragment();
                Bundle scaleTypeArgs = new Bundle();
                // The names are in the same order as the index mapping in setPhotoScaleType. For
                // example, choosing "Fit_XY" (index 6) gives FIT_XY.
                scaleTypeArgs.putStringArray("slct.arr", new String[]{"Center", "Center_Crop", "Center_Inside", "Fit_Center", "Fit_End", "Fit_Start", "Fit_XY"});
                selectionDialog.setArguments(scaleTypeArgs);
                DialogUtils.showDialog(this, selectionDialog, "dialog");
                return true;
            case 14:
                Waypoint navWaypoint = this.waypoint;
                if (navWaypoint != null) {
                    ViewModelScopes.startGoogleNavigation(navWaypoint, this);
                }
                return true;
            case 15:
                Waypoint otherAppsWaypoint = this.waypoint;
                if (otherAppsWaypoint != null) {
                    ViewModelScopes.useWithOtherApps(otherAppsWaypoint, this);
                    return true;
                }
                return true;
            case android.R.id.home:
                // The toolbar up arrow closes the screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        boolean z;
        menu.getClass();
        // The photo-dependent items (remove photo and share image) are enabled only while a photo
        // fragment exists.
        if (getSupportFragmentManager().findFragmentByTag("frag_photo") != null) {
            z = true;
        } else {
            z = false;
        }
        MenuItem removePhotoItem = menu.findItem(7);
        if (removePhotoItem != null) {
            removePhotoItem.setEnabled(z);
        }
        MenuItem shareImageItem = menu.findItem(6);
        if (shareImageItem != null) {
            shareImageItem.setEnabled(z);
        }
        MenuItem fetchHeightItem = menu.findItem(8);
        if (fetchHeightItem != null) {
            // Fetching altitude is disabled while a fetch is in progress.
            fetchHeightItem.setEnabled(!this.fetchingAltitude);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        permissions.getClass();
        grantResults.getClass();
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Continues only for request code 125 with at least one result whose first entry is
        // granted; zero is PERMISSION_GRANTED. A denied or empty result does nothing.
        if ((grantResults.length == 0) || ArrayUtils.first(grantResults) != 0 || i != 125) {
            return;
        }
        launchCamera();
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        openWaypointInMap();
        return true;
    }

    @Override
    public final void onDialogNegative(int i) {
    }

    @Override
    public final void onDialogResult(int actionCode, Intent data) {
        Waypoint waypoint;
        // After the photos are deleted, the content area switches to the map, since there is no
        // longer a photo to show.
        if (actionCode == 7) {
            Waypoint fileNode = this.waypoint;
            if (fileNode == null) {
                return;
            }
            WaypointStore2 waypointStore2 = this.wpMan;
            if (waypointStore2 == null) {
                StringUtils2.throwUninitializedProperty("wpMan");
                throw null;
            }
            waypointStore2.deleteWaypointPhotos(fileNode.id);
            showMapFragment();
            return;
        }
        // Any code other than 7 or 9, or a missing waypoint, is ignored.
        if (actionCode != 9 || (waypoint = this.waypoint) == null) {
            return;
        }
        String str = waypoint.name;
        str.getClass();
        // the shortened name is computed but not used
        if (str.length() > 16) {
            String prefix = str.substring(0, 15);
            int spaceIndex = StringUtils.lastIndexOf(' ', 0, 6, prefix);
            if (spaceIndex == -1 || spaceIndex < 8) {
                prefix.concat("…");
            } else {
                str.substring(0, spaceIndex).concat("…");
            }
        }
        TaskDispatcher dispatcher = CoroutineDispatchers.dispatcher;
        // Starts a WaypointTask tagged 2 for this waypoint in a new scope on the shared
        // dispatcher. The list screen is marked for refresh and this activity finishes without
        // waiting for the task to complete.
        CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.dispatcher), null, new WaypointTask(this, waypoint, null, (byte) 2), 3);
        WaypointListFragment.needsRefresh = true;
        finish();
    }

    /** Set once the waypoint was changed here (its altitude fetched). */
    public boolean dataChanged;
}
