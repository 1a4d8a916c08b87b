/*
 * Collects unrelated static helpers and interface implementations; toString is the only method
 * that reads the variant byte. The static helpers build ad adapter parameters, compose query
 * strings, fetch and SAX-parse a WMS capabilities document, run generic HTTP requests, configure a
 * CSI reporter, and build and launch Android view intents. The instance methods choose subtitle
 * support, parsers and cue replacement by MIME type. Others compare item states, load media
 * classes reflectively, end a JavaScript session by unregistering its handlers, and turn JSON into
 * a byte stream.
 */
package unnamed;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONObject;
import org.xml.sax.InputSource;

public final class AdRequestHelper implements EquivalencePolicy, AdLoaderContract, PositionMapper,
        FrameProcessorFactorySupplier, ExtractorConstructorSupplier, SubtitleParserFactory, CreationExtrasKey,
        FormLoadFailureListener, ConfiguratorContract, JsonStreamConverter, SessionEndCallback {
    public static AdRequestHelper primary;
    public static AdRequestHelper secondary;
    /**
     * Value 8 makes toString render a creation-extras key. The float constructor ignores both of
     * its arguments and sets 2.
     */
    public final byte variant;

    public AdRequestHelper(float f, float f2) {
        this.variant = 2;
    }

    public AdRequestHelper(byte b) {
        this.variant = b;
    }

    /**
     * The map always holds the network name and the adapter version. The SDK version string is
     * added only when MobileAds.a() returns non-null without throwing.
     */
    public static HashMap createAdapterParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("adapter_network_name", "admob");
        String str = null;
        try {
            str = MobileAds.a().toString();
        } catch (Throwable unused) {
        }
        if (str != null) {
            hashMap.put("adapter_network_sdk_version", str);
        }
        hashMap.put("adapter_version", "8.4.0.0");
        return hashMap;
    }

    public static void appendQueryParam(StringBuilder sb, String str) {
        String sb2 = sb.toString();
        if (!StringUtils.endsWith(sb2, "?", false) && !StringUtils.endsWith(sb2, "&", false)) {
            if (StringUtils.contains(sb2, "?", false) || StringUtils.contains(sb2, "&", false)) {
                sb.append("&");
            } else {
                sb.append("?");
            }
        }
        sb.append(str);
    }

    /**
     * Forms every pairing of list with list2 as ValuePairs, outer list first; for example, [1,2]
     * with [3] gives (1,3) and then (2,3).
     */
    public static void buildPointPairs(List list, List list2) {
        ArrayList arrayList = new ArrayList();
        for (Number number : (Iterable<Number>) list) {
            int intValue = number.intValue();
            Iterable iterable = (Iterable) list2;
            ArrayList arrayList2 = new ArrayList(ListUtils2.collectionSizeOrDefault(iterable, 10));
            for (Number number2 : (Iterable<Number>) iterable) {
                arrayList2.add(new ValuePair(intValue, number2.intValue()));
            }
            ListUtils2.addAll(arrayList, arrayList2);
        }
        ListUtils2.toList(arrayList);
    }

    /**
     * Switches on the string's hash first and then confirms with equals, since different strings
     * can share a hash. Any other name, including a different letter case, is reported and yields
     * null.
     */
    public static TlsProtocolVersion parseTlsVersion(String str) {
        // Throws NullPointerException on a null name before any lookup.
        str.getClass();
        switch (str.hashCode()) {
            case 79201641:
                if (str.equals("SSLv3")) {
                    return TlsProtocolVersion.SSL_3_0;
                }
                break;
            case 79923350:
                if (str.equals("TLSv1")) {
                    return TlsProtocolVersion.TLS_1_0;
                }
                break;
            case -503070503:
                if (str.equals("TLSv1.1")) {
                    return TlsProtocolVersion.TLS_1_1;
                }
                break;
            case -503070502:
                if (str.equals("TLSv1.2")) {
                    return TlsProtocolVersion.TLS_1_2;
                }
                break;
            case -503070501:
                if (str.equals("TLSv1.3")) {
                    return TlsProtocolVersion.TLS_1_3;
                }
                break;
        }
        DrawerErrors.report("Unexpected TLS version: ".concat(str));
        return null;
    }

    /**
     * Returns null only when the SAX parser cannot be configured. Any other failure, such as a
     * connection, IO or parse error, is rethrown unchanged through rethrowUnchecked.
     */
    public static WmsCapabilities fetchCapabilities(AdRequestHelper adRequestHelper, String str) {
        try {
            HttpURLConnection httpURLConnection;
            str.getClass();
            try {
                StringBuilder sb = new StringBuilder(str);
                Locale locale = Locale.ROOT;
                String lowerCase = str.toLowerCase(locale);
                lowerCase.getClass();
                String lowerCase2 = "Service".toLowerCase(locale);
                lowerCase2.getClass();
                if (!StringUtils.contains(lowerCase, "&" + lowerCase2, false) && !StringUtils.contains(lowerCase, "?" + lowerCase2, false)) {
                    appendQueryParam(sb, "Service=WMS");
                    appendQueryParam(sb, "Request=GetCapabilities");
                }
                String sb2 = sb.toString();
                WmsCapabilitiesHandler wmsCapabilitiesHandler = new WmsCapabilitiesHandler();
                URLConnection openConnection = new URL(sb2).openConnection();
                openConnection.getClass();
                // The cast assumes an http or https URL; any other scheme fails here with a
                // ClassCastException, which propagates.
                httpURLConnection = (HttpURLConnection) openConnection;
                InputStreamReader inputStreamReader = new InputStreamReader(httpURLConnection.getInputStream());
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.setValidating(false);
                // Keep the remote document from pulling in external entities
                try {
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (Exception unsupported) {
                    // Not every parser knows these features
                }
                SAXParser newSAXParser = factory.newSAXParser();
                newSAXParser.getClass();
                newSAXParser.parse(new InputSource(inputStreamReader), wmsCapabilitiesHandler);
                // The handler fills capabilities during parse; the final URL, including any
                // parameters added above, is recorded on the result.
                WmsCapabilities capabilities = wmsCapabilitiesHandler.capabilities;
                capabilities.url = sb2;
                return capabilities;
            } catch (ParserConfigurationException unused) {
                int i = Defaults2.logLevel;
                return null;
            }
        } catch (Throwable th) {
            // Rethrows the original throwable without wrapping, so checked exceptions reach
            // callers even though the method declares none.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Sends one request for webRequest. It uses the request's timeout for both connect and read
     * and turns caching off. Status codes that can carry a body get a response that streams it;
     * the others get a body-less response, and the connection is disconnected.
     */
    public static UrlResponse fetchUrl(WebRequest webRequest, Map map) throws IOException {
        boolean z = false;
        UrlResponse urlResponse;
        String str = webRequest.url;
        HashMap hashMap = new HashMap();
        hashMap.putAll(map);
        // Put after map, so on a key clash the request's own header replaces the extra one.
        hashMap.putAll(webRequest.getHeaders());
        URL url = new URL(str);
        HttpURLConnection httpURLConnection2 = (HttpURLConnection) url.openConnection();
        // Applies the process-wide redirect default to this connection.
        httpURLConnection2.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        int i = webRequest.retryPolicy.timeoutMs;
        httpURLConnection2.setConnectTimeout(i);
        httpURLConnection2.setReadTimeout(i);
        httpURLConnection2.setUseCaches(false);
        httpURLConnection2.setDoInput(true);
        "https".equals(url.getProtocol());
        try {
            for (String str2 : (Set<String>) hashMap.keySet()) {
                httpURLConnection2.setRequestProperty(str2, (String) hashMap.get(str2));
            }
            if (webRequest.post) {
                httpURLConnection2.setRequestMethod("POST");
                // A POST with a null body writes no output and sets no Content-Type.
                byte[] k = webRequest.getBody();
                if (k != null) {
                    httpURLConnection2.setDoOutput(true);
                    // The form-encoded type is only a default; a Content-Type already set from the
                    // headers is kept.
                    if (!httpURLConnection2.getRequestProperties().containsKey("Content-Type")) {
                        httpURLConnection2.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    }
                    DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection2.getOutputStream());
                    dataOutputStream.write(k);
                    dataOutputStream.close();
                }
            } else {
                httpURLConnection2.setRequestMethod("GET");
            }
            int responseCode = httpURLConnection2.getResponseCode();
            // -1 means no valid HTTP status could be read, which is treated as an IO failure.
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            // 1xx, 204 and 304 are the body-less cases. Any other status, including errors such as
            // 404, returns a stream with the Content-Length, which is -1 when unknown. Example:
            // 200 gives a stream, while 204 gives length -1 and a null body.
            if ((responseCode < 100 || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
                // The returned stream owns the connection from here on
                z = true;
                return new UrlResponse(responseCode, toHeaderList(httpURLConnection2.getHeaderFields()), httpURLConnection2.getContentLength(), new ConnectionInputStream(httpURLConnection2));
            }
            urlResponse = new UrlResponse(responseCode, toHeaderList(httpURLConnection2.getHeaderFields()), -1, null);
        } catch (Throwable th) {
            // Disconnects on failure only while z is false, then rethrows the same throwable.
            if (!z) {
                httpURLConnection2.disconnect();
            }
            throw th;
        }
        httpURLConnection2.disconnect();
        return urlResponse;
    }

    /**
     * First checks that config has a non-null context and a non-empty afmaVersion; if either check
     * fails, the problem is reported and reporter is left untouched. Otherwise it copies context,
     * afmaVersion, endpoint and params onto reporter, sets up file logging, queues a background
     * task for reporter, and registers a strategy for each parameter.
     */
    public static final void setupCsi(CsiReporter reporter, CsiConfig config) {
        Context context = (Context) config.context;
        String str = (String) config.afmaVersion;
        if (context == null) {
            DrawerErrors.report("Context can't be null. Please set up context in CsiConfiguration.");
        } else if (TextUtils.isEmpty(str)) {
            DrawerErrors.report("AfmaVersion can't be null or empty. Please set up afmaVersion in CsiConfiguration.");
        } else {
            String str2 = (String) config.endpoint;
            LinkedHashMap map = (LinkedHashMap) config.params;
            HashMap map2 = (HashMap) reporter.paramStrategies;
            reporter.context = context;
            reporter.afmaVersion = str;
            reporter.endpoint = str2;
            AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            // A fresh AtomicBoolean replaces any previous one and is seeded from the fileLogging
            // flag.
            reporter.fileLoggingEnabled = atomicBoolean;
            atomicBoolean.set(((Boolean) CsiFlags.fileLogging.getValue()).booleanValue());
            if (((AtomicBoolean) reporter.fileLoggingEnabled).get()) {
                // The log file is set only when the flag is on and external storage returns a
                // directory.
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory != null) {
                    reporter.logFile = new File(new File(externalStorageDirectory, "sdk_csi_data.txt").getPath());
                }
            }
            // Entries from config are added to the reporter's params, replacing any values already
            // stored under the same keys.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                ((LinkedHashMap) reporter.params).put((String) entry.getKey(), (String) entry.getValue());
            }
            AdExecutors.background.execute(new TaskRunnable(reporter, (byte) 10));
            CsiParamStrategy strategy = CsiParamStrategy.SINGLE_VALUE;
            map2.put("action", strategy);
            map2.put("ad_format", strategy);
            map2.put("e", CsiParamStrategy.MULTI_VALUE);
        }
    }

    /**
     * When z is set, the intent's data URI is opened through AdUtil.openUri and its int result
     * goes to resultListener.onResult. Only a result of 5 counts as success, and
     * ActivityNotFoundException becomes 6. Otherwise the intent is started directly and
     * resultListener.onLaunchResult receives true or false. Both listeners may be null.
     */
    public static final boolean launchIntent(Context context, Intent intent, LaunchListener launchListener, LaunchResultListener resultListener, boolean z, AdClickContext clickContext, String str) {
        int i;
        boolean z4 = true;
        if (z) {
            Uri data = intent.getData();
            try {
                AdUtil adUtil = AdServices.instance.util;
                // launchListener is notified whenever openUri returns without throwing, whatever
                // result code it gives.
                i = AdUtil.openUri(context, data);
                if (launchListener != null) {
                    launchListener.onLaunched();
                }
            } catch (ActivityNotFoundException e) {
                AdLog.warn(e.getMessage());
                i = 6;
            }
            if (resultListener != null) {
                resultListener.onResult(i);
            }
            // Example: a missing activity sets i to 6, so the method returns false.
            if (5 != i) {
                z4 = false;
            }
            return z4;
        }
        try {
            String valueOf = String.valueOf(intent.toURI());
            AdLog.debug("Launching an intent: " + valueOf);
            Flag flag = AdFlags.useTrackedLaunch;
            // With the useTrackedLaunch flag on, the start goes through the tracked path, which
            // also receives clickContext and str.
            if (((Boolean) FlagRegistry.instance.reader.read(flag)).booleanValue()) {
                AdUtil adUtil2 = AdServices.instance.util;
                AdUtil.startActivityTracked(context, intent, clickContext, str);
            } else {
                AdUtil adUtil3 = AdServices.instance.util;
                AdUtil.startActivity(context, intent);
            }
            if (launchListener != null) {
                launchListener.onLaunched();
            }
            if (resultListener != null) {
                resultListener.onLaunchResult(true);
            }
            return true;
        } catch (ActivityNotFoundException e2) {
            AdLog.warn(e2.getMessage());
            if (resultListener != null) {
                resultListener.onLaunchResult(false);
            }
            return false;
        }
    }

    /**
     * Gives one HttpHeaderEntry per value, in the map's iteration order, and skips the null key
     * that HttpURLConnection uses for the status line. Example: Set-Cookie with values [a, b]
     * gives two entries.
     */
    public static ArrayList toHeaderList(Map map) {
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry.getKey() != null) {
                for (String str : (List<String>) entry.getValue()) {
                    arrayList.add(new HttpHeaderEntry((String) entry.getKey(), str));
                }
            }
        }
        return arrayList;
    }

    /**
     * A prebuilt data.intent is launched as it is. Otherwise a VIEW intent is built from the
     * required url and the optional mime type, package, "pkg/class" component and numeric flags.
     * The method returns false for null data, a missing URL or a component name with no slash.
     */
    public static final boolean launchOverlay(Context context, OpenIntentData data, LaunchListener launchListener, LaunchResultListener resultListener, AdClickContext clickContext, String str) {
        if (data == null) {
            AdLog.warn("No intent data for launcher overlay.");
            return false;
        }
        String str2 = data.packageName;
        String str3 = data.mimeType;
        String str4 = data.url;
        String str5 = data.componentName;
        // Initializes flags with the context before any flag read here or in launchIntent.
        AdFlags.initialize(context);
        Intent intent = data.intent;
        if (intent != null) {
            return launchIntent(context, intent, launchListener, resultListener, data.useUriLauncher, clickContext, str);
        }
        Intent intent2 = new Intent();
        if (TextUtils.isEmpty(str4)) {
            AdLog.warn("Open GMSG did not contain a URL.");
            return false;
        }
        // Data and type are set in one call because setData and setType each clear the other.
        if (!TextUtils.isEmpty(str3)) {
            intent2.setDataAndType(Uri.parse(str4), str3);
        } else {
            intent2.setData(Uri.parse(str4));
        }
        intent2.setAction("android.intent.action.VIEW");
        if (!TextUtils.isEmpty(str2)) {
            intent2.setPackage(str2);
        }
        if (!TextUtils.isEmpty(str5)) {
            // Splits at the first slash only, so "com.x/com.x.Main" gives package com.x and class
            // com.x.Main.
            String[] split = str5.split("/", 2);
            if (split.length < 2) {
                AdLog.warn("Could not parse component name from open GMSG: ".concat(str5));
                return false;
            }
            intent2.setClassName(split[0], split[1]);
        }
        String str6 = data.flags;
        if (!TextUtils.isEmpty(str6)) {
            int i = 0;
            try {
                // An unparsable flags string is logged and adds 0, so the launch carries on
                // without extra flags.
                i = Integer.parseInt(str6);
            } catch (NumberFormatException unused) {
                AdLog.warn("Could not parse intent flags.");
            }
            intent2.addFlags(i);
        }
        Flag flag = AdFlags.customTabsOptOut;
        FlagRegistry registry = FlagRegistry.instance;
        // When the opt-out flag is on, the intent gets the opt-out extra and an added flag, and
        // the custom-tabs preparation is skipped.
        if (((Boolean) registry.reader.read(flag)).booleanValue()) {
            intent2.addFlags(268435456);
            intent2.putExtra("android.support.customtabs.extra.user_opt_out", true);
        } else {
            Flag flag2 = AdFlags.customTabsExtras;
            if (((Boolean) registry.reader.read(flag2)).booleanValue()) {
                AdUtil adUtil = AdServices.instance.util;
                AdUtil.prepareCustomTabsIntent(context, intent2);
            }
        }
        return launchIntent(context, intent2, launchListener, resultListener, data.useUriLauncher, clickContext, str);
    }

    @Override
    public void accept(Object obj) {
        // Unregisters each stored handler from the engine under its own key, then empties the set,
        // so a second call unregisters nothing.
        JsSession jsSession = (JsSession) obj;
        AdLog.debug("Ending javascript session.");
        JsEngineSession session = (JsEngineSession) jsSession;
        HashSet handlers = session.handlers;
        for (AbstractMap.SimpleEntry entry : (HashSet<AbstractMap.SimpleEntry>) handlers) {
            AdLog.debug("Unregistering eventhandler: ".concat(String.valueOf(((EventHandler) entry.getValue()).toString())));
            session.engine.unregisterHandler((String) entry.getKey(), (EventHandler) entry.getValue());
        }
        handlers.clear();
    }

    @Override
    public boolean supportsFormat(TrackFormat trackFormat) {
        String str = trackFormat.sampleMimeType;
        return Objects.equals(str, "text/x-ssa") || Objects.equals(str, "text/vtt") || Objects.equals(str, "application/x-mp4-vtt") || Objects.equals(str, "application/x-subrip") || Objects.equals(str, "application/x-quicktime-tx3g") || Objects.equals(str, "application/pgs") || Objects.equals(str, "application/dvbsubs") || Objects.equals(str, "application/ttml+xml");
    }

    @Override
    public CueParser create(TrackFormat trackFormat) {
        String str = trackFormat.sampleMimeType;
        List list = trackFormat.initializationData;
        if (str != null) {
            switch (str) {
                case "application/dvbsubs":
                    return new DvbCueParser(list);
                case "application/pgs":
                    return new PgsCueParser((byte) 28);
                case "application/x-mp4-vtt":
                    return new Mp4VttCueParser((byte) 29);
                case "text/vtt":
                    return new VttCueParser((byte) 24);
                case "application/x-quicktime-tx3g":
                    return new Tx3gCueParser(list);
                case "text/x-ssa":
                    return new SsaCueParser(list);
                case "application/x-subrip":
                    return new SubripCueParser();
                case "application/ttml+xml":
                    return new TtmlCueParser();
                default:
                    break;
            }
        }
        DrawerErrors.report("Unsupported MIME type: ".concat(String.valueOf(str)));
        return null;
    }

    @Override
    public boolean areEquivalent(Object obj, Object obj2) {
        ItemState first = (ItemState) obj;
        ItemState second = (ItemState) obj2;
        return (first == null || second == null) ? !(first == null ^ (second == null)) : first.type == second.type && Checks.equal(first.key, second.key) && first.start == second.start && first.end == second.end && first.flags == second.flags;
    }

    @Override
    public int getCueReplacementBehavior(TrackFormat trackFormat) {
        String str = trackFormat.sampleMimeType;
        if (str != null) {
            switch (str) {
                case "application/dvbsubs":
                    return 2;
                case "application/pgs":
                    return 2;
                case "application/x-mp4-vtt":
                    return 2;
                case "text/vtt":
                    return 1;
                case "application/x-quicktime-tx3g":
                    return 2;
                case "text/x-ssa":
                    return 1;
                case "application/x-subrip":
                    return 1;
                case "application/ttml+xml":
                    return 1;
                default:
                    break;
            }
        }
        DrawerErrors.report("Unsupported MIME type: ".concat(String.valueOf(str)));
        return 0;
    }

    @Override
    public Object get() {
        int i = FrameProcessorFactory.DEFAULT_FLAGS;
        try {
            Class<?> cls = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
            Object newInstance = cls.getConstructor(new Class[0]).newInstance(new Object[0]);
            Object invoke = cls.getMethod("build", new Class[0]).invoke(newInstance, new Object[0]);
            invoke.getClass();
            return (FrameProcessorFactory) invoke;
        } catch (Exception e) {
            ExceptionReporter.logException(e);
            return null;
        }
    }

    @Override
    public Object fromJson(JSONObject jSONObject) {
        return new ByteArrayInputStream(jSONObject.toString().getBytes(TextEncodings.charset));
    }

    @Override
    public void onFormLoadFailure(ConsentFormError error) {
        Log.e("UserMessagingPlatform", "Failed to load and cache a form, error=".concat(String.valueOf((String) error.message)));
    }

    @Override
    public long map(long j) {
        return j;
    }

    @Override
    public String toString() {
        // Variant 8 gives "CreationExtras.Key@" plus the hex hash and the Application class name
        // in angle brackets; for example, hash 255 gives
        // "CreationExtras.Key@ff<android.app.Application>". Every other variant uses
        // Object.toString.
        switch (this.variant) {
            case 8:
                int hashCode = hashCode();
                AdsProvider.checkRadix(16);
                String num = Integer.toString(hashCode, 16);
                num.getClass();
                return StringFormatter.concat("CreationExtras.Key@", num, "<", ClassRefs.kotlinClass(Application.class).getQualifiedName(), ">");
            default:
                return super.toString();
        }
    }

    @Override
    public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ContainerExtractor.class).getConstructor(new Class[0]);
    }

    // Lets checked exceptions pass through a method that does not declare them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the throw rethrows thrown as it is; the RuntimeException
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
