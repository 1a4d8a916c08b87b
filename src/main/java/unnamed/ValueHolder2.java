/*
 * One class serves many unrelated callbacks. Each instance stores a byte kind and a target object,
 * and each interface method casts target to the type it needs and forwards to it. Kind is fixed at
 * construction and decides what the byte-only constructor builds as target. Which methods work on
 * an instance depends on what target holds, since a mismatched call fails with ClassCastException.
 * Only the constructor, toString() and onSpinnerChanged() branch on kind. getInstance() lazily
 * creates one shared kind-0 instance.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Region;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.miberen.mapapp.EditWaypointActivity;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.mapapp.lists.WaypointListActivity;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ValueHolder2 implements ActionBarDelegate, ListRefreshListener, ValueSpec, SelectableListListener, ActivityResultCallback, InstallDiagnostics, ReverseGeocoder, ZoomControlListener, SpinnerChangeListener, MenuBuilder.Callback, DialogEventListener, StateController, BannerAdProvider, DigestDataSource, ProviderSink, PhotoResultListener, kotlin.jvm.functions.Function1 {
    /**
     * Fixed per instance. The byte-only constructor builds target from it, the float and
     * ByteBuffer constructors set 21 and 27 themselves, and toString() and onSpinnerChanged() read
     * it.
     */
    public final byte kind;
    /**
     * Public and mutable. Each method casts it to one type, so an instance only serves the methods
     * whose type matches what it holds.
     */
    public Object target;
    /**
     * Filled by getInstance() on first use, under the class lock.
     */
    public static ValueHolder2 instance;

    public static final ValueOptions defaultOptions = new ValueOptions(0,0,0, false, false);

    /**
     * Kind 1 holding a nine-float array as target; toString() names it Bradford.
     */
    public static final ValueHolder2 bradfordInstance = new ValueHolder2(new float[] { 0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f, 0.0367f, 1.0296f }, (byte) 1);

    /**
     * Synchronized on the class, so racing first calls still create one instance. Kind 0 hits the
     * constructor's default branch, so this instance's target stays null.
     */
    public static synchronized ValueHolder2 getInstance() {
        ValueHolder2 holder = instance;
        if (holder == null) {
            holder = new ValueHolder2((byte) 0);
            instance = holder;
        }
        return holder;
    }

    public ValueHolder2(byte kind) {
        this.kind = kind;
        // Only kinds 6, 7, 13, 14 and 16 get a target built here. Any other kind leaves it null,
        // and a method that dereferences it then throws NullPointerException.
        switch (kind) {
            case 6:
                this.target = new ExpiringCache(CacheClock.SYSTEM);
                return;
            case 7:
                this.target = new ConcurrentHashMap<>(16);
                return;
            case 13:
            {
                // A closed store is left alone. An open one that already reports entered triggers
                // throwIllegalState; otherwise enter() runs and entered becomes true, so entering
                // the same store again would hit that check.
                ManagedValuesStore store = new ManagedValuesStore();
                this.target = store;
                if (!store.closed) {
                    if (store.entered) {
                        ComposeErrors.throwIllegalState("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }
                    store.enter();
                    store.entered = true;
                }
                return;
            }
            case 14:
                this.target = new HttpFetcher();
                return;
            case 16:
                this.target = new Region();
                return;
            default:
                return;
        }
    }

    /**
     * Kind 21: the chosen spec is wrapped in a kind-20 Subscription, which the four animation
     * methods below delegate to.
     */
    public ValueHolder2(float rotation, float swap, AnimVector startRadius) {
        this.kind = 21;
        // With no vector, 1.0 and 1500.0 reuse the shared SpecDefaults.DEFAULT; a non-null vector
        // builds a PrimaryHolder; anything else builds a CompositeAdapter. Example: (1.0, 1000.0,
        // null) gives new CompositeAdapter(1.0, 1000.0).
        Object spec = startRadius == null && rotation == 1.0f && swap == 1500.0f ? SpecDefaults.DEFAULT : startRadius != null ? new PrimaryHolder(rotation, swap, startRadius) : new CompositeAdapter(rotation, swap);
        this.target = new Subscription(spec, (byte) 20);
    }

    /**
     * Stores target as given, with no type check, so the caller must pair kind with the object the
     * intended methods cast to.
     */
    public ValueHolder2(Object bn, byte kind) {
        this.kind = kind;
        this.target = bn;
    }

    /**
     * Kind 27: slice() shares the buffer's bytes but has its own position and limit. It starts at
     * the source's current position, and its capacity equals the bytes remaining at that moment.
     */
    public ValueHolder2(ByteBuffer buffer) {
        this.kind = 27;
        this.target = buffer.slice();
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                return "Bradford";
            default:
                return super.toString();
        }
    }

    /**
     * Tests ActionBar.DISPLAY_HOME_AS_UP (4) in the display options; without an action bar the
     * answer is false.
     */
    @Override
    public boolean isNavigationVisible() {
        AppCompatDelegate delegate = (AppCompatDelegate) target;
        ActionBar actionBar = delegate.getSupportActionBar();
        return actionBar != null && (actionBar.getDisplayOptions() & 4) != 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder s, MenuItem itemName) {
        return false;
    }

    /**
     * Uses the action bar's themed context when there is a bar, and otherwise the delegate's own
     * context.
     */
    @Override
    public Context getThemedContext() {
        ActionBar actionBar = ((AppCompatDelegate) target).getSupportActionBar();
        return actionBar != null ? actionBar.getThemedContext() : ((AppCompatDelegate) target).getContextForDelegate();
    }

    /**
     * Codes 0, 9 and those above 11 keep the empty label. Codes 6, 7 and 8 log at error level with
     * resultCode cast to Throwable, so for them it must be a Throwable or null; the rest log at
     * debug level and ignore it. Every code, labelled or not, then goes to setResultCode. Example:
     * cause 7 logs RESULT_IO_EXCEPTION with the exception.
     */
    @Override
    public void onInstallResult(int cause, Object resultCode) {
        String label = "";
        switch (cause) {
            default:
                break;
            case 1:
                label = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                label = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                label = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                label = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                label = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                label = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                label = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                label = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                label = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                label = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        if (cause == 6 || cause == 7 || cause == 8) {
            Log.e("ProfileInstaller", label, (Throwable)resultCode);
        } else {
            Log.d("ProfileInstaller", label);
        }
        ((ProfileInstallReceiver)this.target).setResultCode(cause);
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * valueAt and the three methods after it forward unchanged to the kind-21 Subscription; on any
     * other instance the cast fails.
     */
    @Override
    public AnimVector valueAt(long time, AnimVector start, AnimVector end, AnimVector velocity) {
        return ((Subscription)target).valueAt(time, start, end, velocity);
    }

    @Override
    public AnimVector endVelocity(AnimVector start, AnimVector end, AnimVector velocity) {
        return ((Subscription)target).endVelocity(start, end, velocity);
    }

    @Override
    public long duration(AnimVector start, AnimVector end, AnimVector velocity) {
        return ((Subscription)target).duration(start, end, velocity);
    }

    @Override
    public AnimVector velocityAt(long time, AnimVector start, AnimVector end, AnimVector velocity) {
        return ((Subscription)target).velocityAt(time, start, end, velocity);
    }

    /**
     * An id the adapter does not know does nothing. Any other non-folder entry opens
     * WaypointDetailsActivity with its id in the wp.id extra.
     */
    @Override
    public void onItemClick(long id) {
        WaypointListActivity listActivity = (WaypointListActivity) target;
        int flags = WaypointListActivity.CLASS_FLAGS;
        Waypoint entry = (Waypoint) listActivity.getAdapter().getItemById(id);
        if (entry != null) {
            // A folder toggles in place instead of opening the details screen.
            if (entry.isFolder) {
                listActivity.getAdapter().toggle(entry);
                return;
            }
            Intent intent = new Intent(listActivity, WaypointDetailsActivity.class);
            intent.putExtra("wp.id", entry.id);
            listActivity.startActivity(intent);
        }
    }

    /**
     * The adapter gets the new selection set and the touched waypoint first. The action mode, when
     * shown, is then invalidated so its menu is prepared again for that selection.
     */
    @Override
    public void onSelectionChanged(HashSet w, Object oid) {
        Waypoint wp = (Waypoint) oid;
        WaypointListActivity listActivity = (WaypointListActivity) target;
        int flags = WaypointListActivity.CLASS_FLAGS;
        listActivity.getAdapter().updateSelection(w, wp);
        if (listActivity.actionMode != null) {
            androidx.appcompat.view.ActionMode actionMode2 = listActivity.actionMode;
            actionMode2.invalidate();
        }
    }

    /**
     * The first pending launch record is taken from the manager with pollFirst, and its fragment
     * is found by its who key. With no record, or no fragment for that key, the result is logged
     * as a warning and dropped. Otherwise the record's request code goes with the result code and
     * data to Fragment.onActivityResult.
     */
    @Override
    public void onActivityResult(Object v) {
        ActivityResultData result = (ActivityResultData) v;
        FragmentManager manager = (FragmentManager) target;

        LaunchedFragmentInfo info = LaunchedFragmentInfo.pollFirst(manager);
        if (info == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
        } else {
            String who = info.who;
            int requestCode = info.requestCode;
            Fragment fragment = LaunchedFragmentInfo.findFragmentByWho(manager, who);
            if (fragment == null) {
                Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
            } else {
                int resultCode = result.resultCode;
                Intent intent = result.data;
                fragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Zooms the preview map in; the zoom controls are refreshed with the new level only when
     * zoomIn returns true.
     */
    @Override
    public void release() {
        TileMapPreviewFragment holder = (TileMapPreviewFragment) target;
        if (holder.mapView.zoomIn(null))
            holder.updateZoomControls(holder.mapView.getZoomLevel());
    }

    /**
     * Same as release(), but zooming out.
     */
    @Override
    public void play() {
        TileMapPreviewFragment holder = (TileMapPreviewFragment) target;
        if (holder.mapView.zoomOut())
            holder.updateZoomControls(holder.mapView.getZoomLevel());
    }

    /**
     * 108 is AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR and 0 is Window.FEATURE_OPTIONS_PANEL. A
     * showing overflow menu is reported as closed; otherwise the panel is prepared and reported as
     * opened only when onPreparePanel accepts it.
     */
    @Override
    public void onMenuModeChange(MenuBuilder s) {
        ToolbarMenuHost host = (ToolbarMenuHost) target;
        if (host.toolbar.isOverflowMenuShowing()) {
            host.windowCallback.onPanelClosed(108, s);
        } else {
            Window.Callback callback = host.windowCallback;
            if (callback.onPreparePanel(0, (View) null, s)) {
                callback.onMenuOpened(108, s);
            }
        }
    }

    /**
     * Does nothing without an action bar. position is passed as the string resource id of the home
     * action's content description.
     */
    @Override
    public void setNavigationIcon(android.graphics.drawable.Drawable callback, int position) {
        AppCompatDelegate delegate = (AppCompatDelegate) target;
        ActionBar actionBar = delegate.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(callback);
            actionBar.setHomeActionContentDescription(position);
        }
    }

    @Override
    public void setNavigationDescription(int position) {
        AppCompatDelegate delegate = (AppCompatDelegate) target;
        ActionBar actionBar = delegate.getSupportActionBar();
        if (actionBar != null)
            actionBar.setHomeActionContentDescription(position);
    }

    /**
     * Replaces any earlier provider in the AtomicReference, so any thread reading it afterwards
     * sees this one.
     */
    @Override
    public void deliver(ProviderHandle provider) {
        ((AtomicReference)this.target).set(provider);
    }

    /**
     * Asks the builder for a BANNER request on its own ad context with an empty Bundle, and
     * returns that request's task as a future.
     */
    @Override
    public ResultFuture getBannerAd() {
        AdRequestBuilder builder = (AdRequestBuilder) target;
        return (ResultFuture) builder.buildRequest(builder.adContext, null, "BANNER", null, null, 0, null, new Bundle(), null).task.asFuture();
    }

    /**
     * For a kind-27 instance this is the length of the slice: the bytes that remained in the
     * source when it was made.
     */
    @Override
    public long getCapacity() {
        return ((Buffer)(ByteBuffer)this.target).capacity();
    }

    @Override
    public void pause() {
    }

    @Override
    public void onItemBound(ItemModel item) {
    }

    @Override
    public void onValueChange(Object value, boolean finished) {
        CalcRouteOnMapFragment fragment = (CalcRouteOnMapFragment) target;
        if (!finished) {
            fragment.getViewModel();
            fragment.getViewModel();
            fragment.requireContext();
        }
    }

    /**
     * Kind 16: the Region becomes the single rectangle of the bounds, dropping its previous shape.
     */
    public void setRegion(PixelBounds bounds) {
        ((Region) target).set(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /**
     * Queries a reverse-geocoding service with longitude before latitude, both in Java's default
     * double format; lat 10.5 and lng 20.25 give ?lon=20.25&lat=10.5. A null body, an unparsable
     * reply or any thrown exception all end in null, so callers must check for null.
     */
    @Override
    public String reverseGeocode(double lat, double lng) {
        try {
            String url = "https://photon.komoot.io/reverse" + "?lon=" + lng + "&lat=" + lat;
            HttpFetcher http = (HttpFetcher) target;
            String body = HttpFetcher.get(http, url, 2_500, 8).body;
            if (body != null) {
                try {
                    return formatAddress(new JSONObject(body));
                } catch (Exception e) {
                    int tag = Defaults2.LOG_LEVEL;
                }
            }
        } catch (Exception e) {
            int tag = Defaults2.LOG_LEVEL;
        }
        return null;
    }

    /**
     * Hides the view only when it has a parent, but resets the click count to 0 in every case.
     */
    public void hideView(View item) {
        if (!(item.getParent() == null))
            item.setVisibility(View.GONE);
        ((ClickCounter)target).setCount(0);
    }

    /**
     * Reads only the first feature's properties. The street part joins street and housenumber with
     * a space, and the place part joins district, city and country with commas; a non-blank street
     * part goes in front, joined by a comma. An empty features array gives null, and a missing
     * features array or properties object throws JSONException.
     */
    public String formatAddress(JSONObject object) throws JSONException {
        JSONArray jsonArray = object.getJSONArray("features");
        if (jsonArray.length() > 0) {
            JSONObject props = jsonArray.getJSONObject(0).getJSONObject("properties");
            String street = (CoroutineScopes.joinFields(props, new String[] { "street", "housenumber" }, " "));
            String place = (CoroutineScopes.joinFields(props, new String[] { "district", "city", "country" }, ", "));
            if (!StringUtils.isBlank(street))
                place = (StringFormatter.concat(street, ", ", place));
            return place;
        } else {
            return null;
        }
    }

    /**
     * SHOW_DIALOG opens an ElevationDialogFragment for the event's elevation id under the tag
     * dialog; every other type shows its message in a short toast.
     */
    @Override
    public void showDialogEvent(DialogEvent event) {
        TrackListFragment fragment = (TrackListFragment)target;
        switch (event.type) {
            case SHOW_DIALOG:
            {
                ElevationDialogFragment dialog2 = new ElevationDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putLong("elevId", event.elevationId);
                dialog2.setArguments(arguments);
                DialogUtils.showDialog(fragment.getParentFragmentManager(), dialog2, false, "dialog");
                break;
            }
            default:
                Toast.makeText(fragment.getContext(), event.message, 0).show();
                break;
        }
    }

    /**
     * Feeds the bytes from startPos to startPos + endPos of the shared buffer to every digest, so
     * endPos acts as a length. Example: startPos 100 and endPos 50 give position 100 and limit
     * 150, and each digest sees the same 50 bytes.
     */
    @Override
    public void updateDigests(MessageDigest[] digests, long startPos, int endPos) {
        ByteBuffer segment;
        segment = (ByteBuffer)target;
        // Position and limit change the shared buffer, so they are set and the slice is taken
        // under its lock. After that, each digest reads the private slice from position 0.
        // clear() first lifts the limit left by the previous call, so a later chunk can be set.
        synchronized (segment) {
            ((Buffer)((ByteBuffer)target)).clear();
            ((Buffer)((ByteBuffer)target)).position(((int)startPos));
            ((Buffer)((ByteBuffer)target)).limit(((int)startPos) + endPos);
            segment = ((ByteBuffer)target).slice();
        }

        // update(ByteBuffer) reads up to the limit and leaves the position there, so without the
        // reset to 0 the second and later digests would see no bytes.
        for(MessageDigest digest : digests) {
            ((Buffer)segment).position(0);
            digest.update(segment);
        }
    }

    /**
     * Kind 9 copies the type spinner position to the view model and calls notifyChanged(3) only
     * when the position differs, so reselecting the same item does nothing. Any other kind treats
     * target as a text filter holder and always pushes the current text. A null controller makes
     * both branches do nothing.
     */
    @Override
    public void onSpinnerChanged() {
        switch (kind) {
            case 9:
            {
                FilterViewHolder holder2 = (FilterViewHolder) target;
                int pos = holder2.typeSpinner.getSelectedItemPosition();

                AddLayerViewModel viewModel = holder2.controller;
                if (viewModel != null && viewModel.filterPosition != pos) {
                    viewModel.filterPosition = pos;
                    viewModel.notifyChanged(3);
                }
                break;
            }
            default:
                TextFilterViewHolder holder = (TextFilterViewHolder) target;
                String toolTxt = TextUtils2.textOf(holder.firstTextInput);

                AddLayerViewModel addLayerViewModel = holder.controller;
                if (addLayerViewModel != null) {
                    addLayerViewModel.setFilterText(toolTxt);
                }
                break;
        }

    }

    /**
     * A non-null result wins over error: its first value is the photo Uri and its second the temp
     * file. The viewer tagged vpFrag is reused when present; otherwise a new one is added to
     * frag_container with the Uri as a string argument. The menu is then refreshed, the thumbnail
     * loaded and the form marked dirty. With a null result, a non-null error shows as a long
     * toast.
     */
    @Override
    public void onPhotoResult(ValuePair result, String error) {
        EditWaypointActivity activity = (EditWaypointActivity) target;
        int tag = Defaults2.LOG_LEVEL;
        Objects.toString(result);
        if (result != null) {
            Object second = result.second;
            Uri uri = (Uri) result.first;
            activity.photoUri = uri;
            File file = activity.tempPhotoFile = (File) second;
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            Fragment existing = supportFragmentManager.findFragmentByTag("vpFrag");
            if (existing != null) {
                ((PhotoPagerFragment) existing).showPhoto(uri);
            } else {
                Fragment viewer = new PhotoPagerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("photo_uri", uri.toString());
                viewer.setArguments(bundle);
                supportFragmentManager.beginTransaction().add(R.id.frag_container, viewer, "vpFrag").commit();
            }
            activity.hasPhoto = true;
            activity.photoUri = uri;
            activity.invalidateOptionsMenu();
            activity.loadThumbnail(activity, file);
            activity.hasPhoto = true;
            activity.setDirty(true);
            return;
        }
        if (error != null) {
            Toast.makeText(activity, error, 1).show();
        }
    }

    @Override
    public void onRefresh() {
        ((BaseListFragment)target).refreshList();
    }

    @Override
    public boolean isActive() {
        return false;
    }



    /** Kind 20: a track's elevation profile was rebuilt (the track list's action mode): the list shows it. */
    @Override
    public Object invoke(Object profile) {
        ((BaseListFragment) target).refreshList();
        // The profile argument is not read; Unit is returned because Function1 must return a
        // value.
        return kotlin.Unit.INSTANCE;
    }
}
