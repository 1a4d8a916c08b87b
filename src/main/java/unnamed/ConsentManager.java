/*
 * Gathers several unrelated callbacks and helpers in one class, using the two untyped fields
 * delegate and value as whatever each role needs. Each method casts those fields to its own types,
 * so a method only works on an instance built for its role. The byte kind picks the branch in
 * onFailure and sendFileDescriptor. There, 1 talks to a remote file-descriptor callback and any
 * other value posts an event to a dispatcher. Other roles build consent request parameters, read a
 * cached provider string, chain an app-set-id task, settle a web view load future and show an
 * interstitial. Process-wide state lives in the app-set-id store singleton and the static provider
 * caches.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ConsentManager implements ResultCallback, TaskSource, AdPresenter, ValueConsumer, WebViewLoadListener {
    // selects which behaviour the shared callbacks run
    public final byte kind;
    /**
     * Its meaning depends on the role; the AppSetIdStore constructor leaves it null.
     */
    public Object delegate;
    /**
     * The second role-specific object; each method casts it to the type its role needs.
     */
    public final Object value;

    /**
     * The third argument is stored as kind, so it selects the branch taken in onFailure and
     * sendFileDescriptor.
     */
    public ConsentManager(Object serviceState, Object tileServiceInterface, byte unused) {
        kind = unused;
        delegate = serviceState;
        value = tileServiceInterface;
    }

    /**
     * The boolean is not stored; the analytics object becomes value and the user object becomes
     * delegate.
     */
    public ConsentManager(Object analytics, Object user, boolean flag, byte frameMetrics) {
        kind = frameMetrics;
        value = analytics;
        delegate = user;
    }

    public ConsentManager(final AppSetIdStore value) {
        this.kind = 5;
        this.value = value;
    }

    public ConsentManager(final IdentityValue identityValue, final SparseArray sparseArray) {
        this.kind = 7;
        this.delegate = identityValue;
        // Copies the event time for each of identityValue's keys out of the given array, in
        // identityValue's order. For example, keys 3 and 7 give a two-entry array with the times
        // stored under 3 and 7.
        final SparseArray value = new SparseArray(identityValue.flags.size());
        for (int i = 0; i < identityValue.flags.size(); ++i) {
            final int key = identityValue.get(i);
            final EventTime eventTime = (EventTime) sparseArray.get(key);
            // If a key is missing from sparseArray, this throws NullPointerException, so
            // construction fails instead of storing a null.
            eventTime.getClass();
            value.append(key, eventTime);
        }
        this.value = value;
    }

    public ConsentManager(final Context context) {
        this.kind = 9;
        final ApiAvailability availability = ApiAvailability.INSTANCE;
        this.delegate = new AppSetClient(context, availability);
        AppSetIdStore store;
        // one shared store, created on first use
        synchronized (AppSetIdStore.class) {
            store = AppSetIdStore.instance;
            if (store == null) {
                // The store keeps the application context rather than the one passed in, since the
                // store is static and shared by later callers.
                final Context applicationContext = context.getApplicationContext();
                store = new AppSetIdStore();
                // Cleanup runs on this dedicated single thread; its first run is scheduled with
                // zero delay, so it starts right away.
                final ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
                store.scheduler = service;
                store.executor = Executors.newSingleThreadExecutor();
                store.context = applicationContext;
                // runs once a day
                service.scheduleAtFixedRate(new AppSetCleanupTask(store, (byte) 0), 0L, 86400L, TimeUnit.SECONDS);
                AppSetIdStore.instance = store;
            }
        }
        this.value = store;
    }

    /**
     * Sends the stored request with code 0 to the remote service passed in; value is the callback
     * that receives the reply.
     */
    @Override
    public void apply(final Object o) {
        ((RemoteService) o).send(0, ((ServiceRequestHolder) this.delegate).request, (ServiceCallback) this.value);
    }

    /**
     * Looks up one string by key, first in a process-wide cache guarded by the GservicesCache
     * class lock and otherwise through the content provider. On first use the cache is created and
     * an observer is registered. When the invalidated flag is set, every typed cache is cleared
     * and the version token is replaced. The provider is queried outside the lock, and its answer
     * is cached only if the token is unchanged. A result read across an invalidation is therefore
     * returned but not stored.
     */
    public Object getProviderValue() {
        final TypedHelper typedHelper = (TypedHelper) this.delegate;
        final String key = (String) this.value;
        final ContentResolver contentResolver = ((Context) typedHelper.first).getContentResolver();
        final Uri uri = GservicesCache.CONTENT_URI;
        final Class<GservicesCache> clazz = GservicesCache.class;
        String fallback;
        final Object token;
        synchronized (clazz) {
            final HashMap cache = GservicesCache.stringCache;
            fallback = null;
            if (cache == null) {
                GservicesCache.invalidated.set(false);
                GservicesCache.stringCache = new HashMap<>();
                GservicesCache.versionToken = new Object();
                contentResolver.registerContentObserver(GservicesCache.CONTENT_URI, true,
                        new CacheInvalidatingObserver(null, (byte) 0));
            }
            else if (GservicesCache.invalidated.getAndSet(false)) {
                GservicesCache.stringCache.clear();
                GservicesCache.booleanCache.clear();
                GservicesCache.intCache.clear();
                GservicesCache.longCache.clear();
                GservicesCache.floatCache.clear();
                GservicesCache.versionToken = new Object();
            }
            token = GservicesCache.versionToken;
            // A cached null also counts as a hit, so a key the provider lacked is not queried
            // again until the next invalidation.
            if (GservicesCache.stringCache.containsKey(key)) {
                final String cached = (String) GservicesCache.stringCache.get(key);
                if (cached != null) {
                    fallback = cached;
                }
                return fallback;
            }
            final int length = GservicesCache.prefixes.length;
        }
        final Cursor query = contentResolver.query(GservicesCache.CONTENT_URI, null, null, new String[] { key }, null);
        if (query == null) {
            return null;
        }
        try {
            if (query.moveToFirst()) {
                // Column 1 of the first row holds the value.
                String string = query.getString(1);
                if (string != null && string.equals(null)) {
                    string = null;
                }
                synchronized (clazz) {
                    if (token == GservicesCache.versionToken) {
                        GservicesCache.stringCache.put(key, string);
                    }
                    return string != null ? string : fallback;
                }
            }
            // With no row, null is cached for the key and null is returned.
            synchronized (clazz) {
                if (token == GservicesCache.versionToken) {
                    GservicesCache.stringCache.put(key, null);
                }
            }
        }
        finally {
            // The finally block closes the cursor on every path, including the returns inside the
            // locked blocks.
            query.close();
        }
        return null;
    }

    @Override
    public TaskImpl provide() {
        // The returned task completes only after the continuation has run on this task's result,
        // on the default executor.
        final TaskImpl task = ((AppSetClient) this.delegate).getAppSetIdInfo();
        final TaskContinuation continuation = new TaskContinuation(this, (byte) 24);
        final TaskExecutor executor = TaskExecutors.DEFAULT;
        final TaskImpl result = new TaskImpl();
        task.listeners.enqueue(new ContinuationListener(executor, continuation, result, (byte) 1));
        task.flushIfComplete();
        return result;
    }

    /**
     * Builds the consent request from the application in delegate, the consent store in value and
     * the activity's window. Any Throwable, including the ConsentException for a missing or empty
     * application ID, passes out unchanged through sneakyThrow.
     */
    public RequestParameters buildRequestParameters(final Activity activity, final RequestOptions options) {
        try {
            final Application application = (Application) this.delegate;
            final ArrayList<String> list = new ArrayList<String>();
            final Context applicationContext = application.getApplicationContext();
            // The list is always empty, so only the emulator check can turn on the preview debug
            // feature.
            final boolean b2 = DeviceUtils.isEmulator() || list.contains(DeviceIds.hashedDeviceId(applicationContext));
            final RequestParameters parameters = new RequestParameters(0);
            parameters.storedValues = Collections.EMPTY_MAP;
            parameters.debugFeatures = Collections.EMPTY_LIST;
            final String defaultLabel = null;
            String applicationId;
            // TextUtils.isEmpty(null) is true, so the manifest lookup in the else branch always
            // runs.
            if (!TextUtils.isEmpty(null)) {
                applicationId = null;
            }
            else {
                BaseBundle metaData = null;
                try {
                    // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be
                    // filled in.
                    metaData = application.getPackageManager()
                            .getApplicationInfo(application.getPackageName(), 128).metaData;
                }
                catch (final PackageManager.NameNotFoundException ex) {
                    // treated like missing meta-data
                }
                if (metaData != null) {
                    applicationId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
                }
                else {
                    applicationId = null;
                }
                if (TextUtils.isEmpty(applicationId)) {
                    // Uses error code 3, with a message naming the meta-data tag the manifest must
                    // declare.
                    throw new ConsentException(3,
                            "The UMP SDK requires a valid application ID in your AndroidManifest.xml through a com.google.android.gms.ads.APPLICATION_ID meta-data tag.\nExample AndroidManifest:\n    <meta-data\n        android:name=\"com.google.android.gms.ads.APPLICATION_ID\"\n        android:value=\"ca-app-pub-0000000000000000~0000000000\">");
                }
            }
            parameters.applicationId = applicationId;
            List debugFeatures;
            if (b2) {
                final ArrayList features = new ArrayList<>();
                debugFeatures = features;
                features.add(DebugFeature.PREVIEWING_DEBUG_MESSAGES);
            }
            else {
                debugFeatures = Collections.EMPTY_LIST;
            }
            parameters.debugFeatures = debugFeatures;
            parameters.storedValues = ((ConsentStore) this.value).readValues();
            parameters.tagForUnderAgeOfConsent = Boolean.FALSE;
            parameters.languageTag = Locale.getDefault().toLanguageTag();
            final DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.osType = 1;
            final int sdkInt = Build.VERSION.SDK_INT;
            deviceInfo.sdkVersion = sdkInt;
            deviceInfo.model = Build.MODEL;
            deviceInfo.osType = 2;
            parameters.deviceInfo = deviceInfo;
            final Configuration configuration = application.getResources().getConfiguration();
            application.getResources().getConfiguration();
            final ScreenInfo screenInfo = new ScreenInfo((byte) 9);
            List cutouts = Collections.EMPTY_LIST;
            screenInfo.cutoutRects = cutouts;
            screenInfo.widthDp = configuration.screenWidthDp;
            screenInfo.heightDp = configuration.screenHeightDp;
            // Width and height are in dp from the configuration, and density is the display scale
            // factor, e.g. 2.0 when one dp is two pixels.
            screenInfo.density = (double) application.getResources().getDisplayMetrics().density;
            // Display cutouts exist only from API 28. Below that, or when the window, decor view,
            // insets or cutout are missing, the list stays empty.
            if (sdkInt >= 28) {
                final Window window = activity.getWindow();
                View view;
                if (window == null) {
                    view = null;
                }
                else {
                    view = window.getDecorView();
                }
                WindowInsets rootWindowInsets;
                if (view == null) {
                    rootWindowInsets = null;
                }
                else {
                    rootWindowInsets = view.getRootWindowInsets();
                }
                DisplayCutout displayCutout;
                if (rootWindowInsets == null) {
                    displayCutout = null;
                }
                else {
                    displayCutout = rootWindowInsets.getDisplayCutout();
                }
                if (displayCutout != null) {
                    Checks.checkNotNull(displayCutout);
                    final ArrayList list2 = new ArrayList<>();
                    cutouts = list2;
                    // Each non-null bounding rectangle is copied field by field into a CutoutRect;
                    // null entries are skipped.
                    for (final Rect rect : displayCutout.getBoundingRects()) {
                        if (rect != null) {
                            final CutoutRect cutoutRect = new CutoutRect();
                            cutoutRect.left = rect.left;
                            cutoutRect.right = rect.right;
                            cutoutRect.top = rect.top;
                            cutoutRect.bottom = rect.bottom;
                            list2.add(cutoutRect);
                        }
                    }
                }
            }
            screenInfo.cutoutRects = cutouts;
            parameters.screenInfo = screenInfo;
            PackageInfo packageInfo;
            try {
                packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            }
            catch (final PackageManager.NameNotFoundException ex2) {
                // A missing package leaves the version unset rather than failing the request.
                packageInfo = null;
            }
            final AppInfo appInfo = new AppInfo((byte) 19);
            appInfo.packageName = application.getPackageName();
            final CharSequence applicationLabel = application.getPackageManager().getApplicationLabel(application.getApplicationInfo());
            String charSequence;
            if (applicationLabel != null) {
                charSequence = applicationLabel.toString();
            }
            else {
                charSequence = defaultLabel;
            }
            appInfo.displayName = charSequence;
            if (packageInfo != null) {
                long n;
                // getLongVersionCode exists from API 28, and older releases read the int
                // versionCode; either way a code of 42 becomes "42".
                if (Build.VERSION.SDK_INT >= 28) {
                    n = packageInfo.getLongVersionCode();
                }
                else {
                    n = packageInfo.versionCode;
                }
                appInfo.version = Long.toString(n);
            }
            parameters.appInfo = appInfo;
            parameters.sdkInfo = new SdkInfo((byte) 8);
            return parameters;
        }
        catch (Throwable thrown) {
            // The call never returns, because sneakyThrow throws; writing throw here satisfies the
            // compiler's need for a return or throw.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads position n from the flag set of the IdentityValue held in delegate.
     */
    public boolean isPositionEnabled(int n) {
        boolean b = true;
        if (!((IdentityValue) this.delegate).flags.get(n)) {
            b = false;
        }
        return b;
    }

    /**
     * Kind 1 reports the failure to a remote file-descriptor callback. Every other kind posts a
     * deferred error action carrying t to the dispatcher of the host reached through value.
     */
    @Override
    public void onFailure(final Throwable t) {
        switch (this.kind) {
            case 1: {
                try {
                    // keeps the RemoteException handler reachable
                    if (false) {
                        throw (RemoteException) null;
                    }
                    final IFileDescriptorCallback callback = (IFileDescriptorCallback) this.value;
                    final AdErrorInfo errorInfo = ComposeUtils.fromThrowable(t);
                    // The throwable's own message wins, and only a null or empty one is replaced
                    // by the mapped message. The error code always comes from the mapping.
                    final String message = ThemeUtils.isNullOrEmpty(t.getMessage()) ? errorInfo.message : t.getMessage();
                    callback.onResult(new ErrorResult(message, errorInfo.code));
                }
                catch (RemoteException ex) {
                    // A failing client cannot be told, so the error is only logged.
                    KeyCodeUtils.logError("Service can't call client", ex);
                }
                return;
            }
            default: {
                final CallbackDispatcher dispatcher = ((CallbackHost) ((WaypointThumbProvider) this.value).host).callbacks;
                final EventSource source = (EventSource) this.delegate;
                dispatcher.dispatchEvent(new DeferredErrorAction(source, t, (byte) 9));
                return;
            }
        }
    }

    /**
     * Settles the future held in value. On success it completes with null; otherwise it fails with
     * an exception listing the code, description and failing URL, e.g. "Error code: -2,
     * Description: ..., Failing URL: ...".
     */
    @Override
    public void onWebViewLoaded(final int errorCode, final String description, final String failingUrl, final boolean success) {
        final ResultFuture future = (ResultFuture) this.value;
        if (success) {
            // The end timestamp goes into the bundle in delegate only when the flag is on.
            if ((Boolean) FlagRegistry.INSTANCE.reader.get(Flags.RECORD_WEBVIEW_LOAD_END)) {
                final Bundle bundle = (Bundle) this.delegate;
                TimingUtils.recordTimestamp(AdsRuntime.INSTANCE, bundle, "rendering-webview-load-html-end");
            }
            future.set(null);
            return;
        }
        final StringBuilder sb = new StringBuilder("Ad Web View failed to load. Error code: ");
        sb.append(errorCode);
        sb.append(", Description: ");
        sb.append(description);
        sb.append(", Failing URL: ");
        sb.append(failingUrl);
        future.setException(new Exception(sb.toString()));
    }

    /**
     * Kind 1 passes the descriptor to the remote callback; other kinds ignore it and post a
     * deferred action to the dispatcher.
     */
    @Override
    public void sendFileDescriptor(final Object o) {
        switch (this.kind) {
            case 1: {
                final IFileDescriptorCallback callback = (IFileDescriptorCallback) this.value;
                final ParcelRequest request = (ParcelRequest) this.delegate;
                final ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) o;
                try {
                    // keeps the RemoteException handler reachable
                    if (false) {
                        throw (RemoteException) null;
                    }
                    final FlagRegistry registry = FlagRegistry.INSTANCE;
                    // With the flag on, the callback also receives the request, whose timings
                    // bundle can first get a binder-call-start stamp in milliseconds. With the
                    // flag off, only the descriptor is sent.
                    if ((Boolean) registry.reader.get(Flags.USE_DESCRIPTOR_CALLBACK)) {
                        if ((Boolean) registry.reader.get(Flags.RECORD_BINDER_CALL_START)) {
                            final BaseBundle timings = request.timings;
                            if (timings != null) {
                                timings.putLong("binder-call-start", System.currentTimeMillis());
                            }
                        }
                        callback.onDescriptorWithCallback(parcelFileDescriptor, request);
                    }
                    else {
                        callback.onDescriptorReady(parcelFileDescriptor);
                    }
                }
                catch (RemoteException ex) {
                    KeyCodeUtils.logError("Service can't call client", ex);
                }
                return;
            }
            default: {
                final CallbackDispatcher dispatcher = ((CallbackHost) ((WaypointThumbProvider) this.value).host).callbacks;
                final EventSource source = (EventSource) this.delegate;
                dispatcher.dispatchEvent(new DeferredAction(source, (byte) 18));
                return;
            }
        }
    }

    /**
     * Shows the ad through the adapter wrapper held in value, choosing the remote call by the
     * response's build version.
     */
    @Override
    public void showInterstitial(final boolean immersive, final Context context, final ShowListener listener) throws ShowException {
        final AdResponse response = (AdResponse) this.delegate;
        final Object adapter = ((AdapterHolder) this.value).adapter;
        try {
            ((AdapterWrapper) adapter).setImmersiveMode(immersive);
            final int buildVersion = ((VersionInfo) response.versionInfo).buildVersion;
            // Builds below the flag's minimum get the call without a context. For example, with a
            // minimum of 5, build 4 uses showInterstitial and build 5 uses
            // showInterstitialWithContext.
            if (buildVersion < ((Integer) FlagRegistry.INSTANCE.reader.get(Flags.MIN_CONTEXT_SHOW_VERSION)).intValue()) {
                final AdapterWrapper wrapper = (AdapterWrapper) adapter;
                try {
                    wrapper.remote.showInterstitial();
                    return;
                }
                catch (Throwable e) {
                    // Any failure of the remote call is wrapped, so the outer catch turns it into
                    // a single ShowException.
                    throw new AdapterException(e);
                }
            }
            final AdapterWrapper wrapper = (AdapterWrapper) adapter;
            try {
                wrapper.remote.showInterstitialWithContext(new Contexts(context));
                return;
            }
            catch (Throwable e) {
                throw new AdapterException(e);
            }
        }
        catch (final AdapterException cause) {
            KeyCodeUtils.logWarning("Cannot show interstitial.");
            // The ShowException carries the original failure, not the wrapper.
            throw new ShowException(cause.getCause());
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked exception passes through
     * without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
