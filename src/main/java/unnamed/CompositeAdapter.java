/*
 * Bundles many unrelated callbacks into one type. Each constructor fixes adapterKind and stores
 * one object in delegate. Each interface method that uses delegate casts it to the type it needs,
 * such as a RecyclerView layout manager, a NestedScrollView, a fragment, a preference store or a
 * thread pool. Only applyWindowInsets and onSelectionChanged branch on adapterKind; a delegate of
 * the wrong type fails with ClassCastException. Several methods reach library-private fields and
 * methods by name through LibraryInternals or reflection. getInstance creates a shared instance
 * lazily under the class lock, which setPaidV2Enabled also holds.
 */
package unnamed;

import kotlin.text.Charsets;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.OverScroller;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.mapapp.view.ExpandableTitledLinearLayout;
import com.miberen.sovietmaps.free.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Multi-purpose callback; the meaning of {@link #delegate} and of most methods depends on {@link #adapterKind}.
 */
public class CompositeAdapter implements ItemSource, Callback, ToggleListener, Listener, Scroller, Adapter, Disposable, Observer, Lifecycle, Holder, MenuBuilder.Callback, Handler, Closeable, ErrorListener, Animatable, Stateful, ElevationDataCallback, ChildBoundsCallback, RequestDispatcher {
    /**
     * Fallback message-info source when the reflective factory lookup in the byte constructor
     * fails.
     */
    public static final Marker PLACEHOLDER = new Marker((byte) 1);
    /**
     * Fixed at construction. It must match the runtime type of delegate for the methods a caller
     * uses.
     */
    public final byte adapterKind;
    public Object delegate;
    /**
     * Shared instance, created lazily by getInstance.
     */
    public static CompositeAdapter instance;

    public CompositeAdapter(ThreadFactory threadFactory) {
        adapterKind = 20;
        SynchronousQueue synchronousQueue = new SynchronousQueue();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // No core threads and a SynchronousQueue that holds no tasks, so each task goes straight
        // to an idle thread or starts a new one. The Integer.MAX_VALUE maximum lets the thread
        // count grow as needed. Threads idle for 60 seconds exit, so an unused pool ends up with
        // no threads.
        delegate = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, synchronousQueue, threadFactory);
    }

    public CompositeAdapter(float f, float f2) {
        adapterKind = 23;
        // get(int) returns this same value for any index.
        delegate = new FloatPairValue(f, f2);
    }

    /**
     * Initialises a 256-byte permutation from the given key.
     */
    public CompositeAdapter(byte[] key) {
        adapterKind = 29;
        delegate = new byte[256];
        int i = 0;
        // Starts from the identity permutation: entry n holds n.
        for (int n = 0; n < 256; n++) {
            ((byte[]) delegate)[n] = (byte) n;
        }
        // An empty key makes n % length throw ArithmeticException.
        int length = key.length;
        for (int n = 0; n < 256; n++) {
            byte b = ((byte[]) delegate)[n];
            // Bytes are signed, so b and the key byte can be negative, and & 255 brings the sum
            // back into 0..255. For i=10, b=(byte)200 read as -56, and key byte 5: 10 - 56 + 5 =
            // -41, and -41 & 255 = 215.
            i = (i + b + key[n % length]) & 255;
            byte[] bArr = (byte[]) delegate;
            // Swapping entries n and i keeps the array a permutation of 0..255 after every step.
            bArr[n] = bArr[i];
            bArr[i] = b;
        }
    }

    /**
     * Caller chooses both kind and delegate, and nothing checks that they match.
     */
    public CompositeAdapter(Object obj, byte b) {
        adapterKind = b;
        delegate = obj;
    }

    /**
     * Kind 2 builds a settings object, 8 leaves delegate null, 14 builds an empty registry map,
     * and every other kind builds the message-info factory chain.
     */
    public CompositeAdapter(byte b) {
        adapterKind = b;
        switch (b) {
            case 2:
                WmsSourceSettings wmsSourceSettings = new WmsSourceSettings();
                delegate = wmsSourceSettings;
                ((HashSet) wmsSourceSettings.testDeviceIds).add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
            case 8:
                return;
            case 14:
                // Initial capacity 3; filled through register.
                delegate = new HashMap(3);
                return;
            default:
                MessageInfoSource messageInfoSource;
                try {
                    // Looks up DescriptorMessageInfoFactory.getInstance() by reflection. A missing
                    // class, a missing method or a failed cast all fall back to PLACEHOLDER.
                    messageInfoSource = (MessageInfoSource) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", new Class[0]).invoke(null, new Object[0]);
                } catch (Exception unused) {
                    messageInfoSource = PLACEHOLDER;
                }
                // Marker.DEFAULT comes first and the reflectively found source second.
                MessageInfoSource[] factories = {Marker.DEFAULT, messageInfoSource};
                MessageInfoFactoryChain messageInfoFactoryChain = new MessageInfoFactoryChain(factories);
                Charset charset = Charsets.UTF_8;
                delegate = messageInfoFactoryChain;
                return;
        }
    }

    /**
     * Reads the requester's current state inside an enter/restore bracket around the ThemeUtils
     * token, then calls the loader outside that bracket. It passes the index, the state's key, the
     * scope, and an ItemRequest that carries both.
     */
    public static ItemResult requestItem(CompositeAdapter adapter, int i) {
        ItemRequester requester = (ItemRequester) adapter.delegate;
        TraceToken token = ThemeUtils.current();
        UnaryFunction observer = token != null ? token.observer() : null;
        TraceToken token2 = ThemeUtils.enter(token);
        ItemState value;
        try {
            value = (ItemState) requester.state.getValue();
        } finally {
            // In finally, so the captured token and observer come back even if getValue throws.
            ThemeUtils.restore(token, token2, observer);
        }
        return requester.loader.load(i, value.key, requester.scope, new ItemRequest(i, value));
    }

    /**
     * Kind 0: reuses PrefsStore.instance or creates and caches it. This check has no lock of its
     * own; getInstance calls it while holding the class lock.
     */
    public CompositeAdapter(Context context) {
        adapterKind = 0;
        PrefsStore prefsStore = PrefsStore.instance;
        if (prefsStore == null) {
            prefsStore = new PrefsStore(context);
            PrefsStore.instance = prefsStore;
        }
        delegate = prefsStore;
    }

    public CompositeAdapter(ServiceApi navController) {
        adapterKind = 4;
        Objects.requireNonNull(navController);
        delegate = navController;
    }

    /**
     * Check and creation both happen under the class lock, so concurrent first calls share a
     * single instance.
     */
    public static final CompositeAdapter getInstance(Context context) {
        CompositeAdapter companion;
        synchronized (CompositeAdapter.class) {
            companion = instance;
            if (companion == null) {
                companion = new CompositeAdapter(context);
                instance = companion;
            }
        }
        return companion;
    }

    /**
     * Kind-14 registry. A second binding for the same type replaces the first.
     */
    public void register(Class type, ClassBinding binding) {
        ((HashMap) delegate).put(type, binding);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            ServiceApi client = (ServiceClient) obj;
            ServiceInjectCallback serviceInjectCallback = (ServiceInjectCallback) obj2;
            BaseBinderProxy binderProxy = (BinderProxy) client.getService();
            RequestPayload requestPayload = (RequestPayload) delegate;
            Parcel parcelObtain = Parcel.obtain();
            parcelObtain.writeInterfaceToken(binderProxy.descriptor);
            int flag = Codes.FLAG;
            if (requestPayload == null) {
                parcelObtain.writeInt(0);
            } else {
                parcelObtain.writeInt(1);
                requestPayload.writeToParcel(parcelObtain, 0);
            }
            try {
                binderProxy.remote.transact(1, parcelObtain, null, 1);
            } finally {
                // Recycled in finally so the pooled Parcel is returned even when transact throws.
                parcelObtain.recycle();
            }
            serviceInjectCallback.task.setResult(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public int getChildEnd(View view) {
        // Decorated bottom plus bottom margin; for example, 300 + 8 gives 308. getChildStart
        // subtracts the top margin the same way.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) delegate).getDecoratedBottom(view) + layoutParams.bottomMargin;
    }

    @Override
    public int getChildStart(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return ((RecyclerView.LayoutManager) delegate).getDecoratedTop(view) - layoutParams.topMargin;
    }

    @Override
    public void deliverPermissionResult(Object obj) {
        Map map = (Map) obj;
        FragmentManager fragmentManager = (FragmentManager) delegate;
        String[] permissions = (String[]) map.keySet().toArray(new String[0]);
        ArrayList grants = new ArrayList(map.values());
        int[] grantResults = new int[grants.size()];
        for (int i = 0; i < grants.size(); i++) {
            grantResults[i] = ((Boolean) grants.get(i)).booleanValue() ? 0 : -1;
        }
        // With no pending request, or a request whose fragment is gone, the result is dropped
        // after a warning.
        PendingStart pendingPermission = PendingStart.poll(fragmentManager, true);
        if (pendingPermission == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String who = pendingPermission.fragmentWho;
        int requestCode = pendingPermission.requestCode;
        Fragment fragment = PendingStart.findFragment(fragmentManager, who);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void clear() {
    }

    @Override
    public void handleResult(ConnectionStatus loadResult) {
        boolean z = loadResult.statusCode == 0;
        ServiceApi serviceApi = (ServiceApi) delegate;
        if (z) {
            serviceApi.requestService(null, serviceApi.getScopes());
            return;
        }
        ConnectionFailureListener failureListener = serviceApi.failureListener;
        if (failureListener != null) {
            failureListener.onConnectionFailed(loadResult);
        }
    }

    @Override
    public void submitRequest(ObserverRequest request, ResponseCallback callback, Map headers, long timeout) {
        ((RequestDispatcher) delegate).submitRequest(request, callback, headers, timeout);
    }

    /**
     * Reads the same CleanupTask that deleteMatchingFile uses.
     */
    @Override
    public boolean isCancelled() {
        return ((CleanupTask) delegate).cancelled;
    }

    @Override
    public ValueContainer get(int i) {
        return (FloatPairValue) delegate;
    }

    @Override
    public void onIdle(long value) {
    }

    /**
     * Builds a factory from the application held by an AppHolder delegate.
     */
    @Override
    public Object createFactory() {
        Application application = (Application) ((AppHolder) delegate).application;
        return new ApplicationFactory(application);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return false;
    }

    /**
     * When enabled, collapses the surface panel and removes its fragment if that panel was
     * expanded, then adds a road-classes fragment with fade animations. When disabled, pops that
     * fragment by tag.
     */
    @Override
    public void onChanged(boolean enabled) {
        CalcRouteOnMapFragment fragment = (CalcRouteOnMapFragment) delegate;
        if (enabled) {
            FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
            ExpandableTitledLinearLayout surfaceTitleView = fragment.expandableSurfaceView;
            if (surfaceTitleView == null) {
                // A missing view reference is reported through Checks.fail with the field name;
                // the throw null ends the branch even if fail returns.
                Checks.fail("expandableSurfaceTitleView");
                throw null;
            }
            if (surfaceTitleView.getExpanded()) {
                ExpandableTitledLinearLayout surfaceTitleView2 = fragment.expandableSurfaceView;
                if (surfaceTitleView2 == null) {
                    Checks.fail("expandableSurfaceTitleView");
                    throw null;
                }
                surfaceTitleView2.setExpanded(false);
                Fragment surfaceFragment = parentFragmentManager.findFragmentByTag("frag_surface");
                if (surfaceFragment != null) {
                    DialogUtils.remove(parentFragmentManager, surfaceFragment);
                }
            }
            FragmentManager transactionManager = fragment.getParentFragmentManager();
            FragmentTransaction transaction = transactionManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            transaction.add(R.id.expandable_road_classes, new RoadClassesFragment(), "frag_road_classes");
            transaction.commit();
            return;
        }
        fragment.popFragmentByTag("frag_road_classes");
    }

    @Override
    public void onSelectionChanged() {
        // Kind 10 sends the text of the first input as the query. Every other kind treats delegate
        // as a spinner holder.
        switch (adapterKind) {
            // With a null controller, nothing is updated.
            case 10:
                FilterViewHolder textFilterViewHolder = (TextFilterViewHolder) delegate;
                String text = TextHelper.textOf(textFilterViewHolder.firstTextInput);
                AddLayerViewModel addLayerViewModel = textFilterViewHolder.controller;
                if (addLayerViewModel != null) {
                    addLayerViewModel.setQuery(text);
                    return;
                }
                return;
            default:
                FilterViewHolder spinnerFilterViewHolder = (SpinnerFilterViewHolder) delegate;
                int selectedItemPosition = spinnerFilterViewHolder.typeSpinner.getSelectedItemPosition();
                AddLayerViewModel addLayerViewModel2 = spinnerFilterViewHolder.controller;
                if (addLayerViewModel2 != null) {
                    int i = addLayerViewModel2.selectedIndex;
                    // Only a changed position is stored and notified, so reselecting the same item
                    // does nothing.
                    if (i != selectedItemPosition) {
                        addLayerViewModel2.selectedIndex = selectedItemPosition;
                        addLayerViewModel2.notifyChanged(3);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public boolean flingBy(float velocityY) {
        // Zero velocity means no fling, and false tells the caller nothing was started.
        if (velocityY == 0.0f) {
            return false;
        }
        // Aborting any running scroll first makes the fling start from the current position. The
        // velocity is truncated to int, so 1234.9 becomes 1234.
        stopScroll();
        ((NestedScrollView) delegate).fling((int) velocityY);
        return true;
    }

    /**
     * Height minus bottom padding; for example, 800 - 16 gives 784. With getParentStart, this
     * bounds the padded area that children are measured against.
     */
    @Override
    public int getParentEnd() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) delegate;
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        Toolbar toolbar = (Toolbar) delegate;
        // Reads the Toolbar's private menu view, menu host helper and menu callback by field name.
        // This works only while those names exist in the library in use.
        ActionMenuView menuView = (ActionMenuView) LibraryInternals.get(toolbar, Toolbar.class, "mMenuView");
        // Menu providers prepare the menu only while the overflow is closed. The toolbar's own
        // callback is told in either case.
        if (!menuView.isOverflowMenuShowing()) {
            for (MenuProvider item : (CopyOnWriteArrayList<MenuProvider>) LibraryInternals.get(LibraryInternals.get(toolbar, Toolbar.class, "mMenuHostHelper"), MenuHostHelper.class, "mMenuProviders")) {
                item.onPrepareMenu(menu);
            }
        }
        MenuBuilder.Callback menuModeCallback = (MenuBuilder.Callback) LibraryInternals.get(toolbar, Toolbar.class, "mMenuBuilderCallback");
        if (menuModeCallback != null) {
            menuModeCallback.onMenuModeChange(menu);
        }
    }

    @Override
    public void onError(String message) {
        Toast.makeText((WaypointDetailsActivity) delegate, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteMatchingFile(File file) {
        CleanupTask task = (CleanupTask) delegate;
        // Skips directories. The deleted count rises only when delete returns true.
        if (file.isFile()) {
            String name = file.getName();
            if (Strings.startsWith(name, task.pattern, false)) {
                if (file.delete()) {
                    task.deletedCount++;
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Calls the private scroll-factor method by name and negates the result.
     */
    @Override
    public float getScrollFactor() {
        return -(Float) LibraryInternals.call(delegate, NestedScrollView.class, "getVerticalScrollFactorCompat");
    }

    /**
     * Child 2 of the flipper is also shown for invalid data in updateElevationView.
     */
    @Override
    public void showEmptyElevation() {
        ViewAnimator viewAnimator = ((TrackDetailsFragment) delegate).viewflipperElevProfile;
        if (viewAnimator != null) {
            viewAnimator.setDisplayedChild(2);
        } else {
            Checks.fail("viewflipperElevProfile");
            throw null;
        }
    }

    /**
     * Reads the private scroller by field name and stops its animation in place.
     */
    @Override
    public void stopScroll() {
        ((OverScroller) LibraryInternals.get(delegate, NestedScrollView.class, "mScroller")).abortAnimation();
    }

    @Override
    public int getParentStart() {
        return ((RecyclerView.LayoutManager) delegate).getPaddingTop();
    }

    @Override
    public void updateElevationView(ElevationData elevationData) {
        boolean z = elevationData.valid;
        TrackDetailsFragment trackDetailsFragment = (TrackDetailsFragment) delegate;
        // Invalid data shows child 2. Valid data shows child 1 and invalidates the axis view so it
        // redraws.
        if (!z) {
            ViewAnimator viewAnimator = trackDetailsFragment.viewflipperElevProfile;
            if (viewAnimator != null) {
                viewAnimator.setDisplayedChild(2);
                return;
            } else {
                Checks.fail("viewflipperElevProfile");
                throw null;
            }
        }
        ViewAnimator viewAnimator2 = trackDetailsFragment.viewflipperElevProfile;
        if (viewAnimator2 != null) {
            viewAnimator2.setDisplayedChild(1);
            View view = trackDetailsFragment.axisViewElevation;
            if (view != null) {
                view.invalidate();
                return;
            } else {
                Checks.fail("axisViewElevation");
                throw null;
            }
        }
        Checks.fail("viewflipperElevProfile");
        throw null;
    }

    /**
     * The index counts attached child views of the layout manager, not adapter positions.
     */
    @Override
    public View getChildAtIndex(int position) {
        return ((RecyclerView.LayoutManager) delegate).getChildAt(position);
    }

    @Override
    public WindowInsetsCompat applyWindowInsets(View rootView, WindowInsetsCompat insets) {
        WindowInsetsCompat result;
        switch (adapterKind) {
            // Kind 3: when the action-mode bar is shown, sets its side margins to the system
            // insets the decor does not cover and its padding to the rest. It may also zero the
            // top inset passed down to the children.
            case 3:
                int originalTop = insets.getSystemWindowInsetTop();
                AppCompatHost host = (AppCompatHost) delegate;
                int adjustedTop = insets.getSystemWindowInsetTop();
                if (host.actionModeView != null && (host.actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) host.actionModeView.getLayoutParams();
                    boolean shown = host.actionModeView.isShown();
                    boolean changed = true;
                    if (shown) {
                        // Rects are created once and reused on later calls.
                        if (host.tempRect == null) {
                            host.tempRect = new Rect();
                            host.tempInsetsRect = new Rect();
                        }
                        Rect rect = host.tempRect;
                        Rect rect2 = host.tempInsetsRect;
                        rect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                        Insets systemInsets = insets.getInsets(2);
                        ViewGroup viewGroup = host.subDecor;
                        int sdkInt = Build.VERSION.SDK_INT;
                        // From API 29 a helper computes the decor's fitted insets. Older versions
                        // call computeFitSystemWindows reflectively.
                        if (sdkInt >= 29) {
                            boolean lookupAttempted = FitSystemWindowsHelper.lookupAttempted;
                            FitWindowsApi29.compute(rect, rect2, viewGroup);
                        } else {
                            if (!FitSystemWindowsHelper.lookupAttempted) {
                                // The flag is set before the lookup, so a failed lookup is not
                                // retried. Later calls find computeMethod null and skip the step.
                                FitSystemWindowsHelper.lookupAttempted = true;
                                try {
                                    Method declaredMethod = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
                                    FitSystemWindowsHelper.computeMethod = declaredMethod;
                                    if (!declaredMethod.isAccessible()) {
                                        FitSystemWindowsHelper.computeMethod.setAccessible(true);
                                    }
                                } catch (NoSuchMethodException unused) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                                }
                            }
                            Method method = FitSystemWindowsHelper.computeMethod;
                            if (method != null) {
                                try {
                                    method.invoke(viewGroup, rect, rect2);
                                } catch (Exception e) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                                }
                            }
                        }
                        int decorLeft = rect2.left;
                        int decorTop = rect2.top;
                        int decorRight = rect2.right;
                        int decorBottom = rect2.bottom;
                        // Margins are the system insets minus the decor's, clamped at 0. For
                        // example, a system left of 48 and a decor left of 0 give a left margin of
                        // 48.
                        Insets margins = Insets.of(Math.max(0, systemInsets.left - decorLeft), Math.max(0, systemInsets.top - decorTop), Math.max(0, systemInsets.right - decorRight), Math.max(0, systemInsets.bottom - decorBottom));
                        int leftMargin = margins.left;
                        int rightMargin = margins.right;
                        // Layout params are reapplied only when a side margin actually changed.
                        if (marginLayoutParams.leftMargin != leftMargin || marginLayoutParams.rightMargin != rightMargin) {
                            marginLayoutParams.leftMargin = leftMargin;
                            marginLayoutParams.rightMargin = rightMargin;
                        } else {
                            changed = false;
                        }
                        ViewHolder actionBarContextView = new ViewHolder(host.actionModeView);
                        // Padding is the window inset left after the margin. A left inset of 48
                        // with a margin of 48 leaves padding 0.
                        int paddingLeft = rect.left - leftMargin;
                        int paddingTop = rect.top;
                        int paddingRight = rect.right - rightMargin;
                        actionBarContextView.insetLeft = paddingLeft;
                        actionBarContextView.insetTop = paddingTop;
                        actionBarContextView.insetRight = paddingRight;
                        actionBarContextView.applyInsets();
                        // Outside overlay mode the bar takes the top inset, so the children get a
                        // top of 0.
                        if (!host.overlayActionMode && rect.top > 0) {
                            adjustedTop = 0;
                        }
                    } else {
                        changed = false;
                    }
                    if (changed) {
                        host.actionModeView.setLayoutParams(marginLayoutParams);
                    }
                }
                // The insets are rebuilt only when the top changed; otherwise the same object
                // passes through.
                if (originalTop != adjustedTop) {
                    result = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), adjustedTop, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                } else {
                    result = insets;
                }
                return ViewCompat.onApplyWindowInsets(rootView, result);
            // Stores null when the layout does not fit system windows. It updates the private
            // lastInsets and requests layout only when the stored value differs, and it consumes
            // the system window insets in every case.
            default:
                CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) delegate;
                result = insets;
                if (!toolbarLayout.getFitsSystemWindows()) {
                    result = null;
                }
                if (!Objects.equals(LibraryInternals.get(toolbarLayout, CollapsingToolbarLayout.class, "lastInsets"), result)) {
                    LibraryInternals.set(toolbarLayout, CollapsingToolbarLayout.class, "lastInsets", result);
                    toolbarLayout.requestLayout();
                }
                return insets.consumeSystemWindowInsets();
        }
    }

    /**
     * A null view does nothing. A view in edit mode or acting as a text editor takes focus itself;
     * otherwise the current focus in its root is used, falling back to the content view. The
     * runnable is posted only when that view has window focus.
     */
    public void restoreFocus() {
        View view = (View) delegate;
        if (view == null) {
            return;
        }
        View viewFindFocus;
        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            viewFindFocus = view.getRootView().findFocus();
        } else {
            view.requestFocus();
            viewFindFocus = view;
        }
        if (viewFindFocus == null) {
            viewFindFocus = view.getRootView().findViewById(android.R.id.content);
        }
        if (viewFindFocus != null && viewFindFocus.hasWindowFocus()) {
            viewFindFocus.post(new FocusRunnable(viewFindFocus, (byte) 12));
        }
    }

    /**
     * Stores the extras in the settings under the adapter's class name. The fixed test ID added by
     * the kind-2 constructor is removed when _emulatorLiveAds is true.
     */
    public void addAdapterExtras(Bundle extras) {
        WmsSourceSettings wmsSourceSettings = (WmsSourceSettings) delegate;
        ((Bundle) wmsSourceSettings.extras).putBundle(AdMobAdapter.class.getName(), extras);
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && extras.getBoolean("_emulatorLiveAds")) {
            ((HashSet) wmsSourceSettings.testDeviceIds).remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    /**
     * Uses the view's window token; a null view does nothing.
     */
    public void hideKeyboard() {
        View view = (View) delegate;
        if (view == null) {
            return;
        }
        ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Holds the same class lock as getInstance. Disabling also removes the four related stored
     * keys, so enabling again starts without them.
     */
    public void setPaidV2Enabled(boolean z) {
        synchronized (CompositeAdapter.class) {
            ((PrefsStore) delegate).putBoolean(z, "paidv2_publisher_option");
            if (!z) {
                ((PrefsStore) delegate).remove("paidv2_creation_time");
                ((PrefsStore) delegate).remove("paidv2_id");
                ((PrefsStore) delegate).remove("vendor_scoped_gpid_v2_id");
                ((PrefsStore) delegate).remove("vendor_scoped_gpid_v2_creation_time");
            }
        }
    }

    /**
     * Never claims a request, and resolve returns null to match.
     */
    @Override
    public boolean canHandle(ObserverRequest request) {
        return false;
    }

    @Override
    public ObserverResponse resolve(ObserverRequest request) {
        return null;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no runtime check and any Throwable, checked or not, leaves
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }

    /** No role of this adapter is an item source; it reports nothing. */
    @Override
    public int getFirstCount() {
        return 0;
    }

    @Override
    public int getSecondCount() {
        return 0;
    }

    @Override
    public int getThirdCount() {
        return 0;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public int getFifthCount() {
        return 0;
    }
}
