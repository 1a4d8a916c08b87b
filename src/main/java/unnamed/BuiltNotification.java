/*
 * Each instance pairs one untyped delegate with a type byte and exposes many unrelated operations,
 * and each operation casts the delegate to the one type it expects. The operations include a
 * connection-finding loop, service binding tracked in a concurrent map, reflective window-layout
 * listener registration, velocity calculation, number formatting, data-field view creation and
 * several UI callbacks. The constructors choose the delegate, so a method works only on an
 * instance built with the matching delegate; any other instance throws ClassCastException at the
 * cast. The shared instance from getInstance holds a ConcurrentHashMap, in which bindService
 * records connections and from which unbindService later removes them. The static helpers never
 * read a delegate.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.autofill.AutofillManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.AddWaypointFromMapActivity;
import com.miberen.mapapp.ui.ElevationProfileView;
import com.miberen.mapapp.views.CCompassView2;
import com.miberen.mapapp.views.CDirectionView;
import com.miberen.mapapp.views.CFlatCompassView;
import com.miberen.mapapp.views.CLabel;
import com.miberen.mapapp.views.CLabelWithBottomLeftTextView;
import com.miberen.mapapp.views.MultilineCLabel;
import com.miberen.mapapp.views.NumericCompassView;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * A single class serves every role listed in its interfaces, and the delegate decides which of
 * those roles an instance can actually fill.
 */
public final class BuiltNotification implements Releasable, ConnectionFinder, MenuHost, ElevationDataCallback, ItemAction, Listener, SelectionListener {

    /**
     * Set by the constructors and read by each instance method through a cast to that method's own
     * expected type; it is public and not final, so callers may replace it.
     */
    public Object delegate;

    /**
     * Chooses what the type-only constructors build, and chooses the branch taken in
     * onFilterChanged; the other methods ignore it.
     */
    public final byte type;

    /**
     * The delegate stays null here, and the boolean only picks this overload, so any instance
     * method that reads the delegate will fail on such an object.
     */
    public BuiltNotification(byte type, boolean marker) {
        this.type = type;
    }

    public BuiltNotification(byte type) {
        this.type = type;
        // Type 1 builds the ConcurrentHashMap that bindService and unbindService cast to, 27
        // builds the request that calculateVelocity reads, 28 builds the formatter for
        // formatValues, 21 builds an insertion-ordered set and every other value builds a HashSet.
        switch (type) {
            case 1:
                this.delegate = new ConcurrentHashMap<>();
                break;
            case 21:
                this.delegate = new LinkedHashSet<>();
                break;
            case 27:
                this.delegate = new MapPositionRequest();
                break;
            case 28:
                new MapMarker();
                new GeoCoordinate();
                // Locale.US fixes the decimal separator as a dot whatever the device locale is,
                // and the pattern allows up to nine fraction digits.
                this.delegate = new DecimalFormat("##.#########", new DecimalFormatSymbols(Locale.US));
                break;
            default:
                this.delegate = new HashSet<>();
                break;
        }
    }

    /**
     * Type 18 builds a disk-backed HTTP client, and every other type builds an in-memory cache
     * sized from the app's heap class.
     */
    public BuiltNotification(Context context, byte type) {
        this.type = type;
        switch (type) {
            case 18: {
                StringBuilder keyBuilder = CacheUtils.keyBuilder;
                File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
                // The result of mkdirs is not checked; if the directory is still unusable, StatFs
                // throws IllegalArgumentException below and the 5 MB default stays in place.
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                // This is the fallback size of 5 MB, used when the volume size can't be read.
                long size = 5242880L;
                // Example: a 64 GB volume gives about 1.28 GB, which is clamped down to 50 MB; a
                // 100 MB volume gives 2 MB, which is raised to 5 MB.
                try {
                    StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
                    // 2% of the total space of the cache volume
                    size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
                } catch (IllegalArgumentException ignored) {
                }
                // kept between 5 MB and 50 MB
                long maxSize = Math.max(Math.min(size, 52428800L), 5242880L);
                HttpClientBuilder builder = new HttpClientBuilder();
                // The clamped size and the cache directory go into the builder before the client
                // is built from it.
                builder.cache = new DiskCache(maxSize, cacheDir);
                this.delegate = new HttpClient(builder);
                break;
            }
            default: {
                StringBuilder keyBuilder = CacheUtils.keyBuilder;
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                // 0x100000 is ApplicationInfo.FLAG_LARGE_HEAP; a seventh of the heap is used
                int maxSize = (int) (((context.getApplicationInfo().flags & 0x100000) != 0
                        ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass()) * 1048576L / 7L);
                // Example: a memory class of 256 MB gives 268435456 / 7 = 38347922 bytes, about
                // 36.6 MB; the multiplication happens in long arithmetic before the cast back to
                // int.
                this.delegate = new MemoryCache(maxSize);
                break;
            }
        }
    }

    /**
     * The lock that guards the lazy creation of fallbackInstance.
     */
    public static final Object LOCK = new Object();

    public static volatile BuiltNotification instance;

    /**
     * Created on first use by getInstance with type 1, so its delegate is a ConcurrentHashMap.
     */
    public static volatile BuiltNotification fallbackInstance;

    /**
     * Uses double-checked locking: the volatile field is read once without the lock, and again
     * inside it, so concurrent first calls create only one instance.
     */
    public static BuiltNotification getInstance() {
        if (fallbackInstance == null) {
            synchronized (LOCK) {
                if (fallbackInstance == null) {
                    fallbackInstance = new BuiltNotification((byte) 1);
                }
            }
        }
        BuiltNotification result = fallbackInstance;
        // Reads the field into a local once, so the value that is checked is the same value that
        // is returned.
        Checks.checkNotNull(result);
        return result;
    }

    /**
     * The general-purpose constructor stores any delegate with any type byte unchanged; the caller
     * must then call only the methods that match that delegate.
     */
    public BuiltNotification(Object delegate, byte type) {
        this.type = type;
        this.delegate = delegate;
    }

    /**
     * The formatter argument must wrap a DecimalFormat, such as a type 28 instance. Example: {1.5,
     * 2.25} gives "1.5,2.25", and an empty array gives an empty string.
     */
    public static String formatValues(BuiltNotification formatter, double[] values) {
        StringBuilder builder = new StringBuilder();
        int length = values.length;
        int count = values.length;
        for (int i = 0; i < count; i++) {
            double value = values[i];
            builder.append(((DecimalFormat) formatter.delegate).format(value));
            // A comma goes after every value except the last, so the string has no trailing
            // separator.
            if (i < length - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * Returns normally only when the list has no elements; a null list fails at iterator().
     */
    public static void requireEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            // The helper receives the iterator while it is positioned on the first element, so it
            // can report that element.
            throw Iterators.unexpectedElement(iterator);
        }
    }

    /**
     * Only instances whose delegate is a PresenterBase can be released.
     */
    @Override
    public void release() {
        ((PresenterBase) this.delegate).onRelease();
    }

    /**
     * The boolean is not used; closing is handed to the holder with the menu alone.
     */
    @Override
    public void onMenuClosed(Event menu, boolean withDeviceProfile) {
        ((MenuHolder) this.delegate).closeMenu(menu);
    }

    /**
     * The owner is held only weakly, so this object does not keep it reachable; type 29 marks this
     * form.
     */
    public BuiltNotification(Owner delegate) {
        this.type = 29;
        this.delegate = new WeakReference<>(delegate);
    }

    /**
     * Loops over connection plans until one yields a connection, the call is canceled, or no
     * further connection attempt is possible.
     */
    @Override
    public okhttp3.Connection execute() {
        try {
            // Keeps the first IOException as the main failure, and attaches later ones to it as
            // suppressed.
            IOException anyException = null;

            // The canceled flag is checked before each attempt, so a cancel stops retries between
            // plans but does not interrupt a plan that is running.
            while (!((RealClient) this.delegate).call.canceled) {
                try {
                    Plan carrier = ((RealClient) this.delegate).connect();
                    // A plan that is already ready skips both connect steps and goes straight to
                    // handleSuccess.
                    if (!carrier.isReady()) {

                        ConnectResult res = carrier.connectTcp();
                        // The second step runs only if the TCP step produced neither a follow-up
                        // plan nor an error.
                        if (res.nextPlan == null && res.throwable == null) {
                            res = carrier.finishConnect();
                        }
                        Plan next = res.nextPlan;

                        Throwable error = res.throwable;
                        // The error is thrown inside the try, so an IOException here is caught
                        // below and may be retried; any other Throwable escapes to the outer
                        // catch.
                        if (error != null) {
                            throw error;
                        }
                        // A follow-up plan goes to the front of idlePlans, and the loop starts
                        // again at connect rather than returning.
                        if (next != null) {
                            ((RealClient) this.delegate).idlePlans.addFirst(next);
                            continue;
                        }
                    }
                    return carrier.handleSuccess();
                } catch (IOException failure) {
                    if (anyException == null) {
                        anyException = failure;
                    } else {
                        ExceptionHelper.addSuppressed(anyException, failure);
                    }
                    // Once canConnect reports no further option, the collected failure is thrown
                    // together with all of its suppressed exceptions.
                    if (!((RealClient) this.delegate).canConnect(null)) {
                        throw anyException;
                    }
                }
            }
            // Reached only when the call was canceled; null is returned only if fail does not
            // throw.
            LogUtil.fail("Canceled");
            return null;
        } catch (Throwable thrown) {
            // Rethrows unchanged whatever escaped, including checked exceptions, without wrapping
            // them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public RealClient getClient() {
        return (RealClient) this.delegate;
    }

    /**
     * Type 23 stores physics factors built from the screen density and the theme's friction.
     */
    public BuiltNotification(Density3 density) {
        this.type = 23;
        float customScale = Theme.friction;
        Scale factors = new Scale(0);
        factors.friction = customScale;
        float densityValue = density.getDensity();
        float decelerationRate = FlingConstants.decelerationRate;
        // gravity in inches/s² scaled by 160 dpi and a tuning factor
        factors.physicalCoefficient = densityValue * 386.0878f * 160f * 0.84f;
        // Example: at density 2.0 the coefficient is 2 × 386.0878 × 160 × 0.84 ≈ 103780.4.
        this.delegate = factors;
    }

    /**
     * Relative corner sizes pass through unchanged. All others are shifted back by the delegate's
     * offset.
     */
    public CornerSize offsetFrame(CornerSize frame) {
        // Example: with an offset of 8, a non-relative size is wrapped with an offset of −8.
        return (CornerSize) (frame instanceof RelativeCornerSize ? frame : new OffsetShape(-((Metrics) this.delegate).getOffset(), frame));
    }

    /**
     * Records the selected icon on the point, shows it on the icon button, enables the action
     * button and then refreshes the holder.
     */
    @Override
    public void onIndexSelected(int id) {
        FlipperHolder holder = (FlipperHolder) this.delegate;
        MapPoint point = holder.point;
        // A missing point is allowed; the icon id is simply not stored anywhere.
        if (point != null) {
            point.iconId = id;
        }
        MapIconRegistry mapIcons = holder.mapIcons;
        if (mapIcons == null) {
            // If throwUninitialized ever returned, throw null would still end the method with a
            // NullPointerException, so the code below never sees a null registry.
            Checks.throwUninitialized("mapIcons");
            throw null;
        }
        ItemModel icon = mapIcons.getIcon(id);
        // An id with no registered icon leaves the button image as it was, but the steps after
        // this still run.
        if (icon != null) {
            ImageView iconButton = holder.iconButton;
            if (iconButton == null) {
                Checks.throwUninitialized("btIcon");
                throw null;
            }
            iconButton.setImageResource(icon.iconRes);
        }
        View actionButton = holder.actionButton;
        if (actionButton != null) {
            actionButton.setEnabled(true);
        }
        holder.refresh();
    }

    /**
     * The argument packs an x and a y limit into one long, and the result packs the two tracked
     * velocities the same way.
     */
    public long calculateVelocity(long maximumVelocity) {
        MapPositionRequest r = (MapPositionRequest) this.delegate;
        // Both limits must be strictly above zero; NaN also fails, because any comparison with it
        // is false.
        if (!(VelocityValue.x(maximumVelocity) > 0.0F) || !(VelocityValue.y(maximumVelocity) > 0.0F)) {
            Asserts.fail("maximumVelocity should be a positive value. You specified=" + VelocityValue.describe(maximumVelocity));
        }
        // Each axis tracker is clamped by its own limit, x with x and y with y.
        return PackedFloats.pack(((AxisVelocityTracker) r.xTracker).calculateVelocity(VelocityValue.x(maximumVelocity)),
                ((AxisVelocityTracker) r.yTracker).calculateVelocity(VelocityValue.y(maximumVelocity)));
    }

    /**
     * The Consumer interface is loaded through the delegate class loader, so the proxy matches the
     * interface type that the host's method signature expects.
     */
    public MethodInvocation addWindowLayoutListener(Object host, Callback listener, Activity context, EventHandler baseExecutor) {
        try {
            ClassLoader loader = (ClassLoader) this.delegate;
            String consumerName = "java.util.function.Consumer";
            ListenerProxy handler = new ListenerProxy(listener, baseExecutor);
            Class consumerClass = loader.loadClass(consumerName);
            // The proxy implements Consumer, and calls on it go to the handler built from the
            // listener and the executor.
            Object proxy = Proxy.newProxyInstance(loader, new Class[]{consumerClass}, handler);
            Class hostClass = host.getClass();
            Class[] parameterTypes = new Class[]{Activity.class, loader.loadClass(consumerName)};
            // Registers the proxy with the host through reflection, passing the activity as the
            // first argument.
            hostClass.getMethod("addWindowLayoutInfoListener", parameterTypes).invoke(host, new Object[]{context, proxy});
            Class removeHostClass = host.getClass();
            Class removeParameterType = loader.loadClass(consumerName);
            Method removeMethod = removeHostClass.getMethod("removeWindowLayoutInfoListener", removeParameterType);
            // The returned invocation holds the remove method, the host and the very proxy that
            // was registered, so a later removal passes the same object.
            return new MethodInvocation(removeMethod, host, proxy);
        } catch (Throwable thrown) {
            // Reflection failures, such as a missing class or method, are rethrown as they are.
            throw sneakyThrow(thrown);
        }
    }

    public BuiltNotification(ClassLoader delegate) {
        this.type = 7;
        this.delegate = delegate;
    }

    /**
     * Groups type numbers into view classes with the same grouping that createView uses; a type
     * added to one switch needs the same case in the other.
     */
    public static Class getViewClass(int profileType) {
        Class loadingListener;
        switch (profileType) {
            case 7:
            case 8:
            case 33:
            case 56:
            case 57:
                loadingListener = CLabelWithBottomLeftTextView.class;
                break;
            case 16:
                loadingListener = CDirectionView.class;
                break;
            case 18:
                loadingListener = CompassView2.class;
                break;
            case 19:
                loadingListener = CompassView.class;
                break;
            case 20:
                loadingListener = SpeedometerValueView.class;
                break;
            case 22:
                loadingListener = SpeedometerValueView.class;
                break;
            case 23:
            case 40:
            case 41:
            case 52:
            case 62:
            case 2193:
            case 2263:
            case 3006:
            case 3347:
            case 3348:
            case 4283:
            case 25829:
            case 25830:
            case 25831:
            case 25832:
            case 27700:
            case 28992:
            case 100000:
                loadingListener = MultilineCLabel.class;
                break;
            case 55:
                loadingListener = NumericCompassView.class;
                break;
            case 64:
                loadingListener = MiniMapView.class;
                break;
            // Any number not listed, including negative ones, maps to CLabel.
            default:
                loadingListener = CLabel.class;
                break;
        }
        return loadingListener;
    }

    public void notifyViewVisibilityChanged(View actionView, int searchText, boolean queryText) {
        // The three-argument AutofillManager call exists from API 27, so older devices do nothing
        // here.
        if (Build.VERSION.SDK_INT >= 27) {
            ((AutofillManager) this.delegate).notifyViewVisibilityChanged(actionView, searchText, queryText);
        } else {
            return;
        }
    }

    @Override
    public void reset() {
    }

    /**
     * Fills the fragment's elevation labels from the computed profile data.
     */
    @Override
    public void updateElevationView(ElevationData data) {
        CalcRouteOnMapFragment fragment = (CalcRouteOnMapFragment) this.delegate;
        DistanceValue distanceValue = fragment.placeholderState;
        Context context = fragment.getContext();
        // A fragment that is no longer attached has no context, and it is left untouched.
        if (context == null) {
            return;
        }
        TextView xyScaleView = fragment.elevationXyScaleView;
        if (xyScaleView == null) {
            Checks.throwUninitialized("tvElevViewXYScale");
            throw null;
        }
        ElevationProfileView elevationView = fragment.elevationProfileView;
        if (elevationView == null) {
            Checks.throwUninitialized("elevView");
            throw null;
        }
        xyScaleView.setText(elevationView.getXyScaleString());
        DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
        // Gain and loss are formatted before any label is written, using the unit state held by
        // the fragment.
        String gain = FormatUtils.formatAltitude(data.gain, distanceValue).format(context, DistanceUnit.NORMAL);
        String loss = FormatUtils.formatAltitude(data.loss, distanceValue).format(context, DistanceUnit.NORMAL);
        TextView textView = fragment.elevationMinView;

        // Labels are filled in the order min, max, gain, loss; the first missing view stops the
        // chain with its own name, and the labels before it are already updated.
        if (textView != null) {
            textView.setText(FormatUtils.formatAltitude(data.minAltitude, distanceValue).format(context, DistanceUnit.NORMAL));
            textView = fragment.elevationMaxView;
            if (textView != null) {
                textView.setText(FormatUtils.formatAltitude(data.maxAltitude, distanceValue).format(context, DistanceUnit.NORMAL));
                textView = fragment.elevationGainView;
                if (textView != null) {
                    textView.setText(gain);
                    textView = fragment.elevationLossView;
                    if (textView != null) {
                        textView.setText(loss);
                        return;
                    }

                    Checks.throwUninitialized("tvElevLoss");
                    throw null;
                }

                Checks.throwUninitialized("tvElevGain");
                throw null;
            }

            Checks.throwUninitialized("tvElevMax");
            throw null;
        }

        Checks.throwUninitialized("tvElevMin");
        throw null;
    }

    @Override
    public void onFilterChanged() {
        // Type 12 tracks the primary checkbox, and every other type tracks the type spinner.
        switch (this.type) {
            case 12:
                FilterViewHolder filterHolder = (FilterViewHolder) this.delegate;
                boolean checked = filterHolder.primaryCheckBox.isChecked();
                AddLayerViewModel controller = filterHolder.controller;
                // Returns early when there is no controller or the value has not changed, so
                // observers are notified only on a real change.
                if (controller == null || controller.primaryChecked == checked) {
                    return;
                }

                controller.primaryChecked = checked;
                controller.notifyChange(2);
                break;
            default:
                FilterViewHolder typeFilter = (FilterViewHolder) this.delegate;
                int position = typeFilter.typeSpinner.getSelectedItemPosition();
                AddLayerViewModel typeController = typeFilter.controller;

                if (typeController != null && typeController.selectedType != position) {
                    typeController.selectedType = position;
                    typeController.notifyChange(11);
                }
        }
    }

    /**
     * Binds to the service and records plain connections in the delegate map, so unbindService can
     * find them later.
     */
    public boolean bindService(Context context, String targetComponent, Intent original, ServiceConnection fallbackConn, int mode, Executor executor) {
        ConcurrentHashMap connections = (ConcurrentHashMap) this.delegate;

        stoppedCheck:
        {
            // The stopped-package check runs only for intents that name an explicit component.
            ComponentName component = original.getComponent();
            if (component != null) {
                String packageName = component.getPackageName();
                "com.google.android.gms".equals(packageName);
                try {
                    // 0x200000 is ApplicationInfo.FLAG_STOPPED
                    if ((PackageUtils.from(context).getApplicationInfo(0, packageName).flags & 0x200000) == 0) {
                        break stoppedCheck;
                    }
                } catch (PackageManager.NameNotFoundException notFound) {
                    break stoppedCheck;
                }
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        boolean bound;
        // Wrapped connections are bound directly and never recorded in the map.
        if (!(fallbackConn instanceof WrappedConnection)) {
            // Each connection is its own key. A warning is logged only when an equal but distinct
            // connection is already present; the same instance again is silent.
            ServiceConnection existing = (ServiceConnection) connections.putIfAbsent(fallbackConn, fallbackConn);
            if (existing != null && fallbackConn != existing) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", fallbackConn, targetComponent, original.getAction()));
            }

            if (executor == null) {
                executor = null;
            }

            boolean result;
            try {
                // The executor overload of bindService exists from API 29, so older versions and a
                // null executor use the three-argument form.
                if (Build.VERSION.SDK_INT < 29) {
                    result = context.bindService(original, fallbackConn, mode);
                } else if (executor != null) {
                    result = context.bindService(original, mode, executor, fallbackConn);
                } else {
                    result = context.bindService(original, fallbackConn, mode);
                }
            } catch (Throwable failure) {
                // The entry is removed with remove(key, value), so only this connection's own
                // mapping is dropped before the failure is rethrown.
                connections.remove(fallbackConn, fallbackConn);
                throw failure;
            }

            bound = result;
            // A false result from the platform also undoes the recording, so the map holds only
            // connections that were actually bound.
            if (!result) {
                connections.remove(fallbackConn, fallbackConn);
                return false;
            }
        } else {
            if (executor == null) {
                executor = null;
            }

            if (Build.VERSION.SDK_INT < 29) {
                bound = context.bindService(original, fallbackConn, mode);
            } else if (executor != null) {
                bound = context.bindService(original, mode, executor, fallbackConn);
            } else {
                bound = context.bindService(original, fallbackConn, mode);
            }
        }

        return bound;
    }

    /**
     * Reverses bindService: recorded connections are unbound using the stored value, and the rest
     * are unbound as given.
     */
    public void unbindService(Context context, ServiceConnection original) {
        ConcurrentHashMap connections = (ConcurrentHashMap) this.delegate;
        boolean wrapped = original instanceof WrappedConnection;
        if (!wrapped && connections.containsKey(original)) {
            try {
                ServiceConnection tracked = (ServiceConnection) connections.get(original);
                try {
                    // These three exception types are swallowed, so unbinding an unknown or
                    // already-unbound connection is not an error for the caller.
                    context.unbindService(tracked);
                } catch (IllegalArgumentException ignored) {
                } catch (IllegalStateException ignored) {
                } catch (NoSuchElementException ignored) {
                }
            } finally {
                // Runs in finally, so the map entry is removed even when unbind throws an
                // exception that is not caught here.
                connections.remove(original);
            }

        } else {
            try {
                context.unbindService(original);
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalStateException ignored) {
            } catch (NoSuchElementException ignored) {
            }

        }
    }

    /**
     * A non-null result carries a photo Uri first and its File second, and otherwise the error
     * message, if any, is shown as a toast.
     */
    @Override
    public void onResult(DoublePair result, String errorMessage) {
        AddWaypointFromMapActivity activity = (AddWaypointFromMapActivity) this.delegate;
        if (result != null) {
            Object second = result.second;
            Object first = result.first;
            int requestCode = AddWaypointFromMapActivity.requestCode;
            activity.getViewModel();
            Uri uri = (Uri) first;
            WaypointViewModel viewModel = activity.getViewModel();
            File file = (File) second;
            viewModel.photoFile = file;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            String tag = "vpFrag";
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // An existing pager under the tag vpFrag just shows the new photo, so no second pager
            // is added.
            if (fragment != null) {
                ((PhotoPagerFragment) fragment).showPhoto(uri);
            } else if (!activity.isFinishing() && !activity.isDestroyed()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment pagerFragment = new PhotoPagerFragment();
                Bundle arguments = new Bundle();
                arguments.putString("photo_uri", uri.toString());
                arguments.putBoolean("rounded_corners", true);
                pagerFragment.setArguments(arguments);
                transaction.add(R.id.frag_container, pagerFragment, tag);
                transaction.commit();
            }

            activity.getViewModel();
            activity.getViewModel();
            // The thumbnail is loaded at the list icon size, in a task launched on a scope built
            // on the main dispatcher.
            int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.wp_list_icon_size);
            ThumbnailTarget target = new ThumbnailTarget(activity, (byte) 3);
            TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
            CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new ThumbnailTask(target, activity, file, iconSize, null), 3);
            activity.getViewModel();
            return;
        }
        // When result and message are both null, nothing visible happens.
        if (errorMessage != null) {
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onMenuOpened(Event event) {
        Window.Callback menuCallback = ((MenuHolder) this.delegate).window.getCallback();
        if (menuCallback != null) {
            // Returns true whether or not the window has a callback to notify.
            menuCallback.onMenuOpened(108, event);
        }
        return true;
    }

    /**
     * The arguments are not stored; the delegate is a new ByteStore of kind 11.
     */
    public BuiltNotification(RenderEnvironment env, RenderOptions options, DirectionMode layoutDirection) {
        this.type = 24;
        this.delegate = new ByteStore((byte) 11);
    }

    /**
     * Initializes the ad SDK first, then loads in the background only when both the toggle and the
     * settings flag are true.
     */
    public static void loadAd(Context context, AdLoadRequest request, QueryInfoCallback listener) {
        AdsInit.initialize(context);
        if (((Boolean) AdToggles.backgroundLoading.value()).booleanValue() && ((Boolean) AdSettings.instance.flags.get(AdsInit.backgroundLoadFlag)).booleanValue()) {
            AdExecutors.background.execute(new AdRunnable(context, request, listener));
        } else {
            (new DynamicHolder(context, request.innerRequest, (byte) 0)).generateQueryInfo(listener);
        }
    }

    /**
     * The delegate must be a LayoutInflater. Layouts are inflated with a null root, so they get no
     * layout parameters from a parent.
     */
    public View createView(Context context, int type) {
        LayoutInflater v = (LayoutInflater) this.delegate;
        View view;
        switch (type) {
            case 7:
            case 8:
            case 33:
            case 56:
            case 57:
                view = v.inflate(R.layout.datafield_clabel_with_bottom_left_textview, null);
                break;
            case 16:
                view = (CDirectionView) v.inflate(R.layout.datafield_cdirectionview, null);
                break;
            case 18:
                view = (CFlatCompassView) v.inflate(R.layout.datafield_cflatcompassview, null);
                break;
            case 19:
                view = (CCompassView2) v.inflate(R.layout.datafield_ccompassview2, null);
                break;
            case 20:
                // Types 20 and 64 build their views in code from the context, without using the
                // inflater.
                view = new SpeedometerValueView(context, null);
                break;
            case 22:
                view = v.inflate(R.layout.datafield_cspeedometerview, null);
                break;
            case 23:
            case 40:
            case 41:
            case 52:
            case 62:
            case 2193:
            case 2263:
            case 3006:
            case 3347:
            case 3348:
            case 4283:
            case 25829:
            case 25830:
            case 25831:
            case 25832:
            case 27700:
            case 28992:
            case 100000:
                view = v.inflate(R.layout.datafield_multiline_clabel, null);
                break;
            case 55:
                view = v.inflate(R.layout.datafield_compass_numeric, null);
                break;
            case 64:
                view = new MiniMapView(context, null, false, false);
                break;
            default:
                view = v.inflate(R.layout.datafield_clabel, null);
        }
        return view;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so nothing is checked and the original throwable is
        // thrown unchanged. The method never returns, and callers write throw in front of the call
        // so the compiler treats that path as ending there.
        throw (T) thrown;
    }
}
