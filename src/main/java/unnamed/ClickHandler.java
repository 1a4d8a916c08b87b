/*
 * Routes a click to one of many behaviours chosen by the byte kind given at construction, so a
 * single View.OnClickListener class serves many buttons, rows and menu anchors. The constructor
 * stores a target and an argument whose runtime types depend on kind, and onClick casts them for
 * that kind. A mismatched pair therefore fails with ClassCastException at click time, not at
 * construction. Most kinds forward to a callback, presenter or activity method. Others build a
 * Bundle and show a dialog, copy text to the clipboard, save a bitmap under the cache directory,
 * or check the active network first. Any throwable, checked ones included, leaves onClick
 * unwrapped.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.RouteInstruction;
import com.miberen.mapapp.wizard.AddMapAssistantActivity;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import kotlin.jvm.functions.Function1;

/**
 * Instances are immutable; the three final fields fully decide what a click does, so one instance
 * can be attached to a view and reused for every click on it.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; values 0 to 28 have their own case and every other
     * value, negatives included, falls to the default branch.
     */
    public final byte kind;
    /**
     * Usually the object that acts on the click, such as a fragment, holder, adapter, presenter or
     * Snackbar, though in cases 2, 20 and 22 it is a Context.
     */
    public final Object target;
    /**
     * Second operand for the chosen kind, such as the clicked item, a wrapped item, a view or an
     * activity.
     */
    public final Object arg;

    /**
     * The kind comes last, and no check ties it to the runtime types of target and arg.
     */
    public ClickHandler(Object target, Object arg, byte kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View it) {
        // Every branch runs inside this try, so any exception from a cast or a callback reaches
        // the rethrow at the end unchanged.
        try {
            switch (this.kind) {
                case 0:
                    ((ClickAction) this.target).perform((AddMapAssistantActivity) this.arg);
                    return;
                // Hands the stored map to the holder's params callback.
                case 1: {
                    MapLayerHolder holder = (MapLayerHolder) this.target;
                    HashMap map = (HashMap) this.arg;
                    holder.paramsCallback.invoke(map);
                    return;
                }
                case 2: {
                    Context context = (Context) this.target;
                    WaypointSheetFragment fragment = (WaypointSheetFragment) this.arg;
                    Button btMore = fragment.btMore;
                    // A null button means the fragment's view was never bound. throwUninitialized
                    // is expected to throw, and throw null would raise a NullPointerException if
                    // it returned.
                    if (btMore == null) {
                        StringUtils2.throwUninitialized("btMore");
                        throw null;
                    }
                    // The popup is anchored to the fragment's more button, so it opens next to it.
                    PopupMenu popup = new PopupMenu(context, btMore);
                    Menu menu = popup.getMenu();
                    // Item ids 2, 3, 4 and 1 are what MenuItemClickHandler sees. All share group 0
                    // and order 0, so they appear in the order added, with preferences last.
                    menu.add(0, 2, 0, fragment.getString(R.string.use_with_other_apps));
                    menu.add(0, 3, 0, "StreetView");
                    menu.add(0, 4, 0, fragment.getString(R.string.start_google_navigation));
                    menu.add(0, 1, 0, R.string.preferences);
                    // The menu listener is built with kind 0 and gets both the fragment and the
                    // context it needs to act on the chosen id.
                    popup.setOnMenuItemClickListener(new MenuItemClickHandler(fragment, context, (byte) 0));
                    popup.show();
                    return;
                }
                case 3: {
                    WaypointSheetFragment sheet = (WaypointSheetFragment) this.target;
                    Waypoint waypoint = (Waypoint) this.arg;
                    // Sends the waypoint's point to the dialog under the key gpoint, the same key
                    // case 8 uses for a plain map point.
                    PointDialogFragment dialog = new PointDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("gpoint", waypoint.getGeoPoint());
                    dialog.setArguments(bundle);
                    // Shown as a child dialog of the sheet, unlike case 8, which shows it from the
                    // activity with the tag dialog.
                    DialogUtils.showChildDialog(sheet, dialog);
                    return;
                }
                // Passes the field's current text, not a stored value, together with the key
                // editStart.
                case 4:
                    ((CalcRouteOnMapFragment) this.target).showSuggestionDialog(((TextView) this.arg).getText().toString(), "editStart");
                    return;
                case 5: {
                    FlipperHolder holder = (FlipperHolder) this.target;
                    FragmentActivity activity = (FragmentActivity) this.arg;
                    ViewAnimator viewFlipper = holder.viewFlipper;
                    if (viewFlipper == null) {
                        StringUtils2.throwUninitialized("viewFlipper");
                        throw null;
                    }
                    // Animations are set before setDisplayedChild, so the switch to child 1 plays
                    // the fade instead of jumping.
                    viewFlipper.setInAnimation(activity, R.anim.fade_in);
                    viewFlipper.setOutAnimation(activity, R.anim.fade_out);
                    viewFlipper.setDisplayedChild(1);
                    // A null context or overlay, or an overlay already GONE, skips the fade
                    // entirely.
                    Context context = holder.getContext();
                    View overlay = holder.overlayView;
                    // Fade the overlay out unless it is already hidden or fading out
                    if (context != null && overlay != null && overlay.getVisibility() != View.GONE) {
                        // isShown is false when the overlay or any ancestor is not visible. An
                        // animation would not be seen then, so the overlay is hidden at once.
                        if (!overlay.isShown()) {
                            overlay.setVisibility(View.GONE);
                        } else {
                            Object tag = overlay.getTag();
                            // The inFadeOut tag marks a fade in progress, so repeated clicks do
                            // not restart it.
                            if (tag == null || !tag.equals("inFadeOut")) {
                                overlay.setTag("inFadeOut");
                                Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
                                // The kind-1 end listener is given the overlay so it can act on it
                                // once the fade finishes.
                                animation.setAnimationListener(new AnimationEndListener(overlay, (byte) 1));
                                overlay.startAnimation(animation);
                            }
                        }
                    }
                    return;
                }
                case 6: {
                    // Here the adapter's extra field is used as an ItemSelectionListener and
                    // receives the model's value.
                    MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
                    ItemModel model = (ItemModel) this.arg;
                    ((ItemSelectionListener) adapter.extra).onItemSelected(model.value);
                    return;
                }
                case 7: {
                    // Forwards the archive entry to the holder's item-click callback.
                    ListHolder holder = (ListHolder) this.target;
                    ArchiveInfo info = (ArchiveInfo) this.arg;
                    holder.onItemClick.invoke(info);
                    return;
                }
                case 8: {
                    // Same dialog as case 3 with the same gpoint key, but the point comes straight
                    // from arg.
                    AbstractMapActivity activity = (AbstractMapActivity) this.target;
                    GeoPoint2 point = (GeoPoint2) this.arg;
                    PointDialogFragment dialog = new PointDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("gpoint", point);
                    dialog.setArguments(bundle);
                    DialogUtils.showDialog(activity, dialog, "dialog");
                    return;
                }
                // Unwraps the ItemWrapper's item as a Waypoint and opens it by id.
                case 9:
                    ((AbstractMapActivity) this.target).openWaypoint(((Waypoint) ((ItemWrapper) this.arg).item).id);
                    return;
                case 10: {
                    // Centres the map on the waypoint. postInvalidate queues a redraw instead of
                    // drawing inside the click.
                    ScreenTileMapView2 mapView = (ScreenTileMapView2) this.target;
                    mapView.setMapCenter(((Waypoint) ((ItemWrapper) this.arg).item).getGeoPoint());
                    mapView.postInvalidate();
                    return;
                }
                case 11: {
                    MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
                    DescriptionItem item = (DescriptionItem) this.arg;
                    // In this kind the adapter's extra is a Context, while case 6 uses the same
                    // field as a listener, so what an adapter stores there decides which kinds it
                    // can use.
                    Context context = (Context) adapter.extra;
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
                    // The clip is set only when the service is returned. The toast below is shown
                    // either way.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("Desc", item.entry.content.getText()));
                    }
                    Toast.makeText(context, "Copied to clipbaord", Toast.LENGTH_SHORT).show();
                    return;
                }
                case 12: {
                    // Cases 12 and 19 reach the same presenter through PresenterRef and differ
                    // only in passing a route record or a track.
                    PresenterRef ref = (PresenterRef) this.target;
                    RouteRecord record = (RouteRecord) this.arg;
                    SelectionPresenter presenter = (SelectionPresenter) ref.presenter;
                    presenter.select(record);
                    return;
                }
                case 13: {
                    LayerIconTask task = (LayerIconTask) this.target;
                    Context context = (Context) this.arg;
                    // Without an icon nothing is written and the dialog stays open.
                    if (task.icon != null) {
                        String layerId = String.valueOf(task.layerId);
                        // Files go into a thumbs folder under the app cache directory, created on
                        // first use.
                        File thumbsDir = new File(context.getCacheDir(), "thumbs");
                        if (!thumbsDir.exists()) {
                            thumbsDir.mkdir();
                        }
                        // For a layer id of 42 the file is thumbs/layer_icon_42, replacing any
                        // earlier file with that name.
                        File iconFile = new File(thumbsDir, "layer_icon_".concat(layerId));
                        // try-with-resources closes the stream even when compress fails. An
                        // IOException then skips the toast and the dismiss below.
                        try (FileOutputStream stream = new FileOutputStream(iconFile)) {
                            // PNG is lossless, so Bitmap.compress ignores the quality argument of
                            // 100.
                            task.icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        }
                        // The long toast shows the saved file's full path.
                        Toast.makeText(context, iconFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        Dialog dialog = task.getDialog();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    return;
                }
                case 14: {
                    // Cases 14 and 15 share the holder's clickCallback and pass it a route
                    // instruction or a route record.
                    ServiceHolder holder = (ServiceHolder) this.target;
                    RouteInstruction instruction = (RouteInstruction) this.arg;
                    ((Function1) holder.clickCallback).invoke(instruction);
                    return;
                }
                case 15: {
                    ServiceHolder holder = (ServiceHolder) this.target;
                    RouteRecord record = (RouteRecord) this.arg;
                    ((Function1) holder.clickCallback).invoke(record);
                    return;
                }
                case 16: {
                    // The shape's properties are passed as a Serializable under stringMap, and the
                    // dialog is shown from the host's activity.
                    ParamsHost host = (ParamsHost) this.target;
                    ShapeData shape = (ShapeData) this.arg;
                    StringMapDialogFragment dialog = new StringMapDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("stringMap", shape.properties);
                    dialog.setArguments(bundle);
                    DialogUtils.showDialog(host.activity, dialog, "dialog");
                    return;
                }
                case 17: {
                    // Runs the wrapped action listener first, with the same view, then dismisses
                    // the Snackbar, so the action runs before the bar goes away.
                    Snackbar clickTarget = (Snackbar) this.target;
                    ((View.OnClickListener) this.arg).onClick(it);
                    clickTarget.dismiss();
                    return;
                }
                case 18: {
                    // Forwards the result item to the holder's item callback, a different field
                    // from the one case 1 uses.
                    MapLayerHolder holder = (MapLayerHolder) this.target;
                    ResultItem result = (ResultItem) this.arg;
                    holder.itemCallback.invoke(result);
                    return;
                }
                case 19: {
                    PresenterRef ref = (PresenterRef) this.target;
                    TrackInfo track = (TrackInfo) this.arg;
                    SelectionPresenter presenter = (SelectionPresenter) ref.presenter;
                    presenter.select(track);
                    return;
                }
                case 20: {
                    Context context = (Context) this.target;
                    // Case 22 repeats this network check but opens a different dialog.
                    NetworkLayerState holder = (NetworkLayerState) this.arg;
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
                    NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                    // Only open the dialog when a network transport is available
                    if (capabilities == null || !capabilities.hasTransport(1)
                            && !capabilities.hasTransport(0) && !capabilities.hasTransport(3)
                            && !capabilities.hasTransport(4) && !capabilities.hasTransport(6)) {
                        // Reached when there is no active network, or its transports include none
                        // of Wi-Fi (1), cellular (0), Ethernet (3), VPN (4) or LoWPAN (6). The &&
                        // chain binds tighter than ||, so any single one of them is enough.
                        Toast.makeText(context, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
                    } else {
                        // With no activity held by the state, the click does nothing.
                        FragmentActivity activity = holder.activity;
                        if (activity != null) {
                            CapabilitiesDialogFragment dialog = new CapabilitiesDialogFragment();
                            Bundle bundle = new Bundle();
                            // The dialog gets the capabilities URL and layer id and is told to
                            // hide names and the layer CRS.
                            bundle.putString("capsUrl", holder.capsUrl);
                            bundle.putSerializable("layerId", holder.layerId);
                            bundle.putBoolean("hideNames", true);
                            bundle.putBoolean("hideLayerCRS", true);
                            dialog.setArguments(bundle);
                            dialog.show(activity.getSupportFragmentManager(), "dialog");
                        }
                    }
                    return;
                }
                case 21: {
                    // Shown through showDialogWithFlag with false. The layer id comes from the
                    // params' layer, and the dialog hides the service group.
                    CapsHost host = (CapsHost) this.target;
                    LayerParams2 params = (LayerParams2) this.arg;
                    CapabilitiesDialogFragment dialog = new CapabilitiesDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("capsUrl", host.service.capsUrl);
                    bundle.putString("layerId", params.layer.id);
                    bundle.putBoolean("hideServiceGroup", true);
                    dialog.setArguments(bundle);
                    DialogUtils.showDialogWithFlag(host.activity, dialog, false, "dialog");
                    return;
                }
                case 22: {
                    Context context = (Context) this.target;
                    NetworkLayerState state = (NetworkLayerState) this.arg;
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
                    NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                    // Only open the dialog when a network transport is available
                    if (capabilities == null || !capabilities.hasTransport(1)
                            && !capabilities.hasTransport(0) && !capabilities.hasTransport(3)
                            && !capabilities.hasTransport(4) && !capabilities.hasTransport(6)) {
                        Toast.makeText(context, R.string.no_network_connection, Toast.LENGTH_SHORT).show();
                    } else {
                        FragmentActivity activity = state.activity;
                        if (activity != null) {
                            // Unlike case 20, this opens the WMS layer dialog and does not set
                            // hideLayerCRS.
                            WmsLayerDialogFragment dialog = new WmsLayerDialogFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("capsUrl", state.capsUrl);
                            bundle.putSerializable("layerId", state.layerId);
                            bundle.putBoolean("hideNames", true);
                            dialog.setArguments(bundle);
                            dialog.show(activity.getSupportFragmentManager(), "dialog");
                        }
                    }
                    return;
                }
                case 23: {
                    // A null owner means the click is ignored.
                    WaypointAdapter link = (WaypointAdapter) this.target;
                    Waypoint waypoint = (Waypoint) this.arg;
                    SelectionPresenter presenter = (SelectionPresenter) link.owner;
                    if (presenter != null) {
                        presenter.select(waypoint);
                    }
                    return;
                }
                case 24: {
                    // Passes the waypoint to the presenter's onWaypointClick callback.
                    ItemPresenter presenter = (ItemPresenter) this.target;
                    Waypoint waypoint = (Waypoint) this.arg;
                    presenter.onWaypointClick.invoke(waypoint);
                    return;
                }
                // Kinds 25 to 28 and the default pass target, arg and the clicked view on to a
                // static method.
                case 25:
                    yads.hq0.a((yads.my1) this.target, (yads.dt) this.arg, it);
                    return;
                case 26:
                    yads.ka.a((yads.ka) this.target, (yads.vf0) this.arg, it);
                    return;
                case 27:
                    yads.ls3.a((yads.ls3) this.target, (CheckBox) this.arg, it);
                    return;
                case 28:
                    yads.pa0.a((yads.pa0) this.target, (yads.ma0) this.arg, it);
                    return;
                // Catches every kind not matched above, including negative bytes.
                default:
                    yads.v0.a((yads.v0) this.target, (yads.yf0) this.arg, it);
                    return;
            }
        } catch (Throwable thrown) {
            // The generic helper lets a checked exception escape a method that declares none. It
            // never returns, so the throw here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is, with no
        // wrapper.
        throw (T) thrown;
    }
}
