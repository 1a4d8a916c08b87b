/*
 * Bundles many unrelated small roles into one class. The byte kind, fixed by whichever constructor
 * runs, decides what the two untyped slots first and second hold, and each method casts those
 * slots to the types its role needs. Calling a method that doesn't match how the instance was
 * built fails with a ClassCastException on the first cast. The roles include a session handle, an
 * operator registry, an MPEG-PS timestamp seeker, an encoded URL table, a recursive geodesic line
 * splitter, a reverse-geocoding client and many one-shot callbacks. The only state shared between
 * instances is the lazily built static query-info generator.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.ui.ElevationProfileView;
import com.miberen.sovietmaps.free.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.io.File;
import java.lang.reflect.Constructor;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class DynamicHolder implements ErrorListener, Callback, Listener, ElevationDataCallback, Lifecycle, Observer, Tracker, OverlayListener, Provider, Resolver, Reader, Formatter, Serializer, Validator {

    /**
     * Created once, on first need, by generateQueryInfo under the DynamicHolder.class lock, then
     * reused by every instance.
     */
    public static QueryInfoGenerator queryInfoGenerator;
    public static long lastRequestTime;
    public static final String[] tokenTypes = new String[] {"*", "FCM", "GCM", ""};
    /**
     * Fixed at construction and never changed; toString checks it, since only kind 17 gets a
     * custom format.
     */
    public final byte kind;
    /**
     * The meaning of first and second depends entirely on kind and on the constructor used; most
     * methods read them without checking kind.
     */
    public Object first;
    public Object second;

    /**
     * Kind 10 leaves both slots null; any kind not listed in the switch falls to default and gets
     * two empty Rect objects.
     */
    public DynamicHolder(byte kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                return;
            case 11:
                this.first = new PathSmoother();
                this.second = new GeoCalc();
                return;
            case 13: {
                Map firstLetters = new Hashtable<>();
                this.first = firstLetters;
                Map secondLetters = new Hashtable<>();
                this.second = secondLetters;
                firstLetters.put(1, "A");
                firstLetters.put(2, "B");
                firstLetters.put(3, "C");
                firstLetters.put(4, "D");
                firstLetters.put(5, "E");
                firstLetters.put(6, "F");
                firstLetters.put(7, "G");
                firstLetters.put(8, "H");
                firstLetters.put(9, "J");
                firstLetters.put(10, "K");
                firstLetters.put(11, "L");
                firstLetters.put(12, "M");
                firstLetters.put(13, "N");
                firstLetters.put(14, "P");
                firstLetters.put(15, "Q");
                firstLetters.put(16, "R");
                firstLetters.put(17, "S");
                firstLetters.put(18, "T");
                firstLetters.put(19, "U");
                firstLetters.put(20, "V");
                firstLetters.put(21, "W");
                firstLetters.put(22, "X");
                firstLetters.put(23, "Y");
                firstLetters.put(24, "Z");
                // Index 0 and index 20 both give "V", so the second table returns the same letter
                // at both of its ends.
                secondLetters.put(0, "V");
                secondLetters.put(1, "A");
                secondLetters.put(2, "B");
                secondLetters.put(3, "C");
                secondLetters.put(4, "D");
                secondLetters.put(5, "E");
                secondLetters.put(6, "F");
                secondLetters.put(7, "G");
                secondLetters.put(8, "H");
                secondLetters.put(9, "J");
                secondLetters.put(10, "K");
                secondLetters.put(11, "L");
                secondLetters.put(12, "M");
                secondLetters.put(13, "N");
                secondLetters.put(14, "P");
                secondLetters.put(15, "Q");
                secondLetters.put(16, "R");
                secondLetters.put(17, "S");
                secondLetters.put(18, "T");
                secondLetters.put(19, "U");
                secondLetters.put(20, "V");
                return;
            }
            case 14:
                this.first = new ObjectCache(true);
                this.second = new ObjectCache(true);
                return;
            case 20:
                this.first = new AdRequestHelper((byte) 0);
                this.second = new IntArrayPool(16);
                return;
            case 26: {
                // first becomes a map from an operator code, as a decimal string, to the group
                // that handles it; second is the fallback group (kind 6) that evaluate uses for
                // any name not in the map.
                this.first = new HashMap();
                this.second = new OperatorGroup((byte) 6);
                OperatorGroup bitwiseGroup = new OperatorGroup((byte) 0);
                ArrayList bitwiseOps = bitwiseGroup.operators;
                bitwiseOps.add(OperatorType.BITWISE_AND);
                bitwiseOps.add(OperatorType.BITWISE_LEFT_SHIFT);
                bitwiseOps.add(OperatorType.BITWISE_NOT);
                bitwiseOps.add(OperatorType.BITWISE_OR);
                bitwiseOps.add(OperatorType.BITWISE_RIGHT_SHIFT);
                bitwiseOps.add(OperatorType.BITWISE_UNSIGNED_RIGHT_SHIFT);
                bitwiseOps.add(OperatorType.BITWISE_XOR);
                // Each group must be registered after its operator list is filled, because
                // registerOperators copies the list into the map only once; an operator added
                // later would fall through to the fallback group.
                this.registerOperators(bitwiseGroup);
                OperatorGroup comparisonGroup = new OperatorGroup((byte) 1);
                ArrayList comparisonOps = comparisonGroup.operators;
                comparisonOps.add(OperatorType.EQUALS);
                comparisonOps.add(OperatorType.GREATER_THAN);
                comparisonOps.add(OperatorType.GREATER_THAN_EQUALS);
                comparisonOps.add(OperatorType.IDENTITY_EQUALS);
                comparisonOps.add(OperatorType.IDENTITY_NOT_EQUALS);
                comparisonOps.add(OperatorType.LESS_THAN);
                comparisonOps.add(OperatorType.LESS_THAN_EQUALS);
                comparisonOps.add(OperatorType.NOT_EQUALS);
                this.registerOperators(comparisonGroup);
                OperatorGroup flowGroup = new OperatorGroup((byte) 2);
                ArrayList flowOps = flowGroup.operators;
                flowOps.add(OperatorType.APPLY);
                flowOps.add(OperatorType.BLOCK);
                flowOps.add(OperatorType.BREAK);
                flowOps.add(OperatorType.CASE);
                flowOps.add(OperatorType.DEFAULT);
                flowOps.add(OperatorType.CONTINUE);
                flowOps.add(OperatorType.DEFINE_FUNCTION);
                flowOps.add(OperatorType.FN);
                flowOps.add(OperatorType.IF);
                flowOps.add(OperatorType.QUOTE);
                flowOps.add(OperatorType.RETURN);
                flowOps.add(OperatorType.SWITCH);
                flowOps.add(OperatorType.TERNARY);
                this.registerOperators(flowGroup);
                OperatorGroup logicalGroup = new OperatorGroup((byte) 3);
                ArrayList logicalOps = logicalGroup.operators;
                logicalOps.add(OperatorType.AND);
                logicalOps.add(OperatorType.NOT);
                logicalOps.add(OperatorType.OR);
                this.registerOperators(logicalGroup);
                OperatorGroup loopGroup = new OperatorGroup((byte) 4);
                ArrayList loopOps = loopGroup.operators;
                loopOps.add(OperatorType.FOR_IN);
                loopOps.add(OperatorType.FOR_IN_CONST);
                loopOps.add(OperatorType.FOR_IN_LET);
                loopOps.add(OperatorType.FOR_LET);
                loopOps.add(OperatorType.FOR_OF);
                loopOps.add(OperatorType.FOR_OF_CONST);
                loopOps.add(OperatorType.FOR_OF_LET);
                loopOps.add(OperatorType.WHILE);
                this.registerOperators(loopGroup);
                OperatorGroup arithmeticGroup = new OperatorGroup((byte) 5);
                ArrayList arithmeticOps = arithmeticGroup.operators;
                arithmeticOps.add(OperatorType.ADD);
                arithmeticOps.add(OperatorType.DIVIDE);
                arithmeticOps.add(OperatorType.MODULUS);
                arithmeticOps.add(OperatorType.MULTIPLY);
                arithmeticOps.add(OperatorType.NEGATE);
                arithmeticOps.add(OperatorType.POST_DECREMENT);
                arithmeticOps.add(OperatorType.POST_INCREMENT);
                arithmeticOps.add(OperatorType.PRE_DECREMENT);
                arithmeticOps.add(OperatorType.PRE_INCREMENT);
                arithmeticOps.add(OperatorType.SUBTRACT);
                this.registerOperators(arithmeticGroup);
                OperatorGroup expressionGroup = new OperatorGroup((byte) 7);
                ArrayList expressionOps = expressionGroup.operators;
                expressionOps.add(OperatorType.ASSIGN);
                expressionOps.add(OperatorType.CONST);
                expressionOps.add(OperatorType.CREATE_ARRAY);
                expressionOps.add(OperatorType.CREATE_OBJECT);
                expressionOps.add(OperatorType.EXPRESSION_LIST);
                expressionOps.add(OperatorType.GET);
                expressionOps.add(OperatorType.GET_INDEX);
                expressionOps.add(OperatorType.GET_PROPERTY);
                expressionOps.add(OperatorType.NULL);
                expressionOps.add(OperatorType.SET_PROPERTY);
                expressionOps.add(OperatorType.TYPEOF);
                expressionOps.add(OperatorType.UNDEFINED);
                expressionOps.add(OperatorType.VAR);
                this.registerOperators(expressionGroup);
                return;
            }
            default:
                this.first = new Rect();
                this.second = new Rect();
                return;
        }
    }

    /**
     * The slots are filled crosswise: a goes into second and b into first, the reverse of the
     * three-argument constructor, and flag is ignored.
     */
    public DynamicHolder(Object a, Object b, boolean flag, byte kind) {
        this.kind = kind;
        this.second = a;
        this.first = b;
    }

    /**
     * The AtomicBoolean records that the extension class could not be found, so createExtractor
     * stops trying to load it.
     */
    public DynamicHolder(ExtensionLoader extensionLoader) {
        this.kind = 24;
        this.first = extensionLoader;
        this.second = new AtomicBoolean(false);
    }

    /**
     * The ParsableBytes in second is the scratch buffer that searchForTimestamp fills and
     * onSeekFinished empties.
     */
    public DynamicHolder(TimestampAdjuster timestampAdjuster) {
        this.kind = 25;
        this.first = timestampAdjuster;
        this.second = new ParsableBytes();
    }

    public DynamicHolder(Context context, byte kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 18 keeps the context itself; every other kind uses it only to build the contact
            // string below and then drops it.
            case 18:
                this.first = context;
                this.second = new ScrollState((byte) 13);
                return;
            default:
                this.first = new HttpClient();
                // The contact string is the app name with a fixed mail suffix;
                // buildReverseGeocodeUrl appends it as the email query parameter.
                this.second = new StringBuilder(context.getString(R.string.app_name)).append("@mail.example").toString();
                return;
        }
    }

    /**
     * Both branches keep the database in first; only the mode byte passed to WorkDaoWrapper
     * differs, 3 for kind 22 and 0 for every other kind.
     */
    public DynamicHolder(WorkDatabase_Impl database, byte kind) {
        this.kind = kind;
        switch (kind) {
            case 22:
                this.first = database;
                this.second = new WorkDaoWrapper(database, (byte) 3);
                return;
            default:
                this.first = database;
                this.second = new WorkDaoWrapper(database, (byte) 0);
                return;
        }
    }

    /**
     * first holds an encoded base prefix and second an encoded table keyed 0..12; getUrl runs both
     * through decodeChars before use.
     */
    public DynamicHolder(int version) {
        this.kind = 4;
        // Only a version of exactly 3 picks the first prefix; every other value, including
        // versions above 3, gets the second.
        this.first = version == 3 ? "9EEADi^^E4a]2E=@8:D]4@>^" : "9EEADi^^E4]2E=@8:D]4@>igccb^2E=@8:D0H63^";
        HashMap urls = new HashMap<>();
        this.second = urls;
        urls.put(0, ";D@?^v6Ew6:89E");
        urls.put(1, ";D@?^v6Ep=EDu@C!@:?ED");
        urls.put(2, "2A:^%C24<&A=@25]24E:@?");
        urls.put(3, "2A:^p55(2JA@:?E]24E:@?");
        urls.put(4, "");
        urls.put(5, ";D@?^8ED");
        // For versions 3 and up, entries 0, 1 and 5 are overwritten in place, so the table keeps
        // 13 keys either way.
        if (version >= 3) {
            urls.put(0, "DCE>^86Ew6:89E");
            urls.put(1, "DCE>^86Et=6G2E:@?s2E2u@C!@:?ED");
            urls.put(5, "=5D^8ED");
        }
        // Entries 6 to 12 are full addresses that getUrl returns without the base prefix.
        urls.put(6, "2E=_8`D");
        urls.put(7, "9EEADi^^C@FE6D]2E=@8:D]4@>^C@FE6n");
        urls.put(8, "9EEADi^^E4a]2E=@8:D]4@>^=49<^4964<{2J6Cn");
        urls.put(9, "9EEADi^^E4a]2E=@8:D]4@>^852=H>ED^86E(2CA65%:=6");
        urls.put(10, "9EEADi^^E4a]2E=@8:D]4@>^:?5:46D^E:=6D6CG6CD];D@?");
        urls.put(11, "9EEADi^^E4a]2E=@8:D]4@>^:?5:46D^:?56I024E:G60@?=J];D@?");
        urls.put(12, "9EEADi^^E4a]2E=@8:D]4@>^DCE>^86Et=6G2E:@?!C@7:=6");
    }

    public DynamicHolder(MatrixSource matrixSource) {
        this.kind = 17;
        this.second = matrixSource;
    }

    /**
     * first becomes the shared preferences file that getStoredKeyId reads, and second the sender
     * id, or null when none can be found.
     */
    public DynamicHolder(FirebaseApp firebaseApp) {
        this.kind = 1;
        // checkNotDeleted runs before each read from the app, so a deleted app fails here instead
        // of handing back stale options.
        firebaseApp.checkNotDeleted();
        this.first = firebaseApp.applicationContext.getSharedPreferences("com.google.android.gms.appid", 0);
        firebaseApp.checkNotDeleted();
        FirebaseOptions options = firebaseApp.options;
        String senderId = options.gcmSenderId;
        // If no sender id is configured, the application id is used; an id without a "1:" or "2:"
        // prefix is kept whole as the sender id.
        if (senderId == null) {
            firebaseApp.checkNotDeleted();
            senderId = options.applicationId;
            // Application ids of the form "1:<sender>:..." or "2:<sender>:..." carry the sender id
            if (senderId.startsWith("1:") || senderId.startsWith("2:")) {
                String[] parts = senderId.split(":");
                // Example: "1:1234:android:ab" splits into four parts and yields "1234";
                // "1::android:ab" yields an empty part, which becomes null, and a split into more
                // or fewer than four parts also gives null.
                if (parts.length != 4) {
                    senderId = null;
                } else {
                    senderId = parts[1];
                    if (senderId.isEmpty()) {
                        senderId = null;
                    }
                }
            }
        }
        // May be null; callers must handle a missing sender id.
        this.second = senderId;
    }

    public DynamicHolder(ArrayList arrayList) {
        this.kind = 21;
        this.first = arrayList;
    }

    public DynamicHolder(Object a, Object b, byte kind) {
        this.kind = kind;
        this.first = a;
        this.second = b;
    }

    /**
     * Both coordinates go through UrlEncoder.format; the zoom and addressdetails parameters are
     * fixed, and second must already hold the contact string built by the Context constructor.
     */
    public String buildReverseGeocodeUrl(double lat, double lon) {
        return "https://nominatim.openstreetmap.org/reverse?format=json&lat=" + UrlEncoder.format(lat) + "&lon=" + UrlEncoder.format(lon) + "&zoom=18&addressdetails=1&" + "email=" + (String) this.second;
    }

    /**
     * Returns true without calling the handler when there is no active session or its controller
     * is closed; otherwise the controller's answer is returned.
     */
    @Override
    public boolean accept(ResponseHandler responseHandler) {
        SessionController controller = null;
        ActiveSession activeSession = this.getActiveSession();
        if (activeSession != null) {
            controller = activeSession.controller;
        }
        if (controller == null || controller.isClosed()) {
            return true;
        }
        UnaryFunction observer = null;
        TraceToken token = ThemeUtils.current();
        if (token != null) {
            observer = token.observer();
        }
        // The current trace token is entered for the duration of handle and restored in finally,
        // so the earlier token comes back even if handle throws.
        TraceToken previousToken = ThemeUtils.enter(token);
        try {
            return controller.handle(responseHandler);
        } finally {
            ThemeUtils.restore(token, previousToken, observer);
        }
    }

    /**
     * Any session already active under the key in second is detached first, so opening a new one
     * never leaves two sessions under one key.
     */
    @Override
    public Session apply() {
        SessionManager sessionManager = (SessionManager) this.first;
        ActiveSession activeSession = this.getActiveSession();
        if (activeSession != null) {
            sessionManager.detachSession(activeSession, false);
        }
        return sessionManager.openSession(this.second);
    }

    /**
     * Closes the session by its key only when an active session with a non-null controller exists;
     * otherwise it does nothing.
     */
    @Override
    public void cancel() {
        ActiveSession activeSession = this.getActiveSession();
        if ((activeSession == null ? null : activeSession.controller) != null) {
            ((SessionManager) this.first).closeSession(this.second);
        }
    }

    // Rotates printable ASCII characters by 47 positions
    public static char[] decodeChars(String s) {
        // Each printable character from '!' up to '~' is shifted by 47 within that range of 94
        // characters, and all other characters pass through unchanged, so applying it twice gives
        // back the input.
        int length = s.length();
        char[] chars = new char[length];
        for (int i = 0; i < length; ++i) {
            char c = s.charAt(i);
            // Example: 'P' (80) becomes 80 - 47 = 33, '!'; '!' (33) gives -14, which is below 33,
            // so it becomes 33 + 47 = 80, 'P'.
            if ('!' <= c && c < 127) {
                int rotated = c - 47;
                if (rotated < 33) {
                    rotated = c + 47;
                }
                chars[i] = (char) rotated;
            } else {
                chars[i] = c;
            }
        }
        return chars;
    }

    /**
     * Returns null when the extension class is missing or the constructor call fails; a loader
     * error other than ClassNotFoundException is rethrown as a RuntimeException.
     */
    public Extractor createExtractor(Object... args) {
        Constructor constructor;
        AtomicBoolean loadFailed = (AtomicBoolean) this.second;
        // The flag object is also the lock, so concurrent callers load the constructor one at a
        // time and all see the flag once it is set; after a ClassNotFoundException no later call
        // retries the load.
        synchronized (loadFailed) {
            if (((AtomicBoolean) this.second).get()) {
                constructor = null;
            } else {
                try {
                    constructor = ((ExtensionLoader) this.first).loadConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.second).set(true);
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            return (Extractor) constructor.newInstance(args);
        } catch (Exception e) {
            DrawerErrors.report("Unexpected error creating extractor", e);
        }
        return null;
    }

    /**
     * Only a CallExpression is evaluated: its name picks the registered group, or the fallback
     * group in second, which then receives the name, scope and arguments. Any other expression is
     * returned unchanged after the scope check.
     */
    public Expression evaluate(Scope scope, Expression expression) {
        HashMap groups = (HashMap) this.first;
        LocationUtils.requireScope(scope);
        if (expression instanceof CallExpression) {
            CallExpression call = (CallExpression) expression;
            ArrayList arguments = call.arguments;
            String name = call.name;
            return (groups.containsKey(name) ? (OperatorGroup) groups.get(name) : (OperatorGroup) this.second).evaluate(name, scope, arguments);
        }
        return expression;
    }

    /**
     * Two lookups: the key object in second maps to a SessionKey, and that SessionKey maps to the
     * session; a miss at either step gives null.
     */
    public ActiveSession getActiveSession() {
        ActiveSession activeSession = null;
        SessionManager sessionManager = (SessionManager) this.first;
        SessionKey sessionKey = (SessionKey) sessionManager.sessionKeys.get(this.second);
        if (sessionKey != null) {
            activeSession = (ActiveSession) sessionManager.sessions.get(sessionKey);
        }
        return activeSession;
    }

    /**
     * Returns the work_spec_id values of every dependency row whose prerequisite is s; the list is
     * empty when none match.
     */
    public ArrayList getDependentWorkIds(String s) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.first;
        RoomStatement statement = RoomStatement.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        // A null id binds SQL NULL, and since prerequisite_id=NULL is never true in SQL, a null s
        // yields an empty list.
        if (s == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, s);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(statement, null);
        ArrayList ids;
        try {
            ids = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return ids;
    }

    /**
     * The reverse of the check in accept: ready when there is no active session, no controller, or
     * a closed controller.
     */
    @Override
    public boolean isReady() {
        SessionController controller = null;
        ActiveSession activeSession = this.getActiveSession();
        if (activeSession != null) {
            controller = activeSession.controller;
        }
        return controller == null ? true : controller.isClosed();
    }

    /**
     * Rejects the waiting promise before shutting down the engine holder, so the caller is told of
     * the failure before the holder is gone.
     */
    @Override
    public void onEngineUnavailable() {
        DeweyDecimalCoder.logInfo("callJs > getEngine: Promise rejected");
        ((Promise) this.first).reject(new JsEngineException("Unable to obtain a JavascriptEngine."));
        ((JsEngineHolder) this.second).shutdown();
    }

    @Override
    public void onReset() {
    }

    /**
     * The map key is the operator code as a decimal string, which is what evaluate looks up by
     * call name; a code that is already present is overwritten by the later group.
     */
    public void registerOperators(OperatorGroup operatorGroup) {
        for (OperatorType operator : (ArrayList<OperatorType>) operatorGroup.operators) {
            String s = Integer.valueOf(operator.code).toString();
            ((HashMap) this.first).put(s, operatorGroup);
        }
    }

    /**
     * Returns the interior points, without start and end, that split the line into pieces no
     * longer than maxDistance, in order from start to end; it is empty when the line is already
     * short enough.
     */
    public ArrayList subdivideLine(GeoPoint start, GeoPoint end, double maxDistance) {
        GeoCalc angleUtil = (GeoCalc) this.second;
        double distance = angleUtil.calcDistance(start, end);
        ArrayList points = new ArrayList();
        // Example with distance 250 and maxDistance 100: the midpoint lies at 125; each half is
        // still over 100, so each gets its own midpoint at 62.5, and the result is three points,
        // giving four pieces of 62.5.
        if (distance > maxDistance) {
            double bearing = GeoCalc.bearing(new GeoPoint2(start), new GeoPoint2(end));
            double segmentDistance = angleUtil.calcDistance(start, end);
            // The midpoint is found by moving half the distance from start along the initial
            // bearing, instead of averaging coordinates.
            GeoPoint2 middle = new GeoPoint2();
            ((PathSmoother) this.first).interpolate(start, segmentDistance / 2.0, bearing, middle);
            points.add(middle);
            // The points of the first half are inserted at index 0 before the midpoint, and those
            // of the second half are appended after it, which keeps the list in order.
            ArrayList before = this.subdivideLine(start, middle, maxDistance);
            if (!before.isEmpty()) {
                points.addAll(0, before);
            }
            ArrayList after = this.subdivideLine(middle, end, maxDistance);
            if (!after.isEmpty()) {
                points.addAll(after);
            }
        }
        return points;
    }

    /**
     * value must be a Number, or the cast throws; the zoom is applied first and then the sample
     * buffer is cleared.
     */
    @Override
    public void setLevel(Object value, boolean flag) {
        float level = ((Number) value).floatValue();
        ((ValueControl) this.first).setZoom(level);
        ((SampleBuffer) this.second).reset();
    }

    /**
     * The adapter class name, error code, message and domain are logged; the callback is then told
     * in three steps, and a RemoteException from any of them is logged without rethrowing.
     */
    @Override
    public void onAdFailedToLoad(AdError adError) {
        RemoteSessionCallback callback = (RemoteSessionCallback) this.first;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            String adapterName = ((AdapterWrapper) this.second).adapter.getClass().getCanonicalName();
            int code = adError.code;
            String message = (String) adError.message;
            DeweyDecimalCoder.logWarning(adapterName + "failed to load mediation ad: ErrorCode = " + code + ". ErrorMessage = " + message + ". ErrorDomain = " + (String) adError.domain);
            // Order matters here: the error bundle is passed first, then the code and message,
            // then the code again as the new state.
            callback.onUnregister(adError.asBundle());
            callback.onMessageReceived(code, message);
            callback.onStateChanged(code);
        } catch (RemoteException e) {
            DeweyDecimalCoder.logError("", e);
        }
    }

    /**
     * The map view is set up only while the activity exists and is neither finishing nor
     * destroyed; the progress container is hidden in either case.
     */
    @Override
    public void onMapReady(TiledMapLayer tiledMapLayer, String s) {
        MapScreenState mapScreenState = (MapScreenState) this.first;
        Activity activity = mapScreenState.getActivity();
        // Each view field is checked before use, and StringUtils2.fail is called with the field
        // name when one is null.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ScreenTileMapView2 mapView = mapScreenState.mapView;
            if (mapView == null) {
                StringUtils2.fail("mapView");
                throw null;
            }
            mapView.initMapView(activity, (File) this.second, tiledMapLayer, mapScreenState.callback, 1.0, 1.0, 2);
        }
        View progressContainer = mapScreenState.progressContainer;
        if (progressContainer == null) {
            StringUtils2.fail("progressContainer");
            throw null;
        }
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Swaps the progress indicator for the status text: the progress container is hidden, then
     * tvText gets s and is made visible.
     */
    @Override
    public void showStatusText(TiledMapLayer tiledMapLayer, LoadStatus loadStatus, String s) {
        MapScreenState mapScreenState = (MapScreenState) this.first;
        View progressContainer = mapScreenState.progressContainer;
        if (progressContainer == null) {
            StringUtils2.fail("progressContainer");
            throw null;
        }
        progressContainer.setVisibility(View.GONE);
        TextView textView = mapScreenState.tvText;
        if (textView == null) {
            StringUtils2.fail("tvText");
            throw null;
        }
        textView.setText(s);
        View textView1 = mapScreenState.tvText;
        if (textView1 == null) {
            StringUtils2.fail("tvText");
            throw null;
        }
        textView1.setVisibility(View.VISIBLE);
    }

    /**
     * On OK, work continues in a coroutine on the main dispatcher; any other status only shows a
     * short toast.
     */
    @Override
    public void onResult(OperationResult result) {
        Fragment fragment = (ResultFragment) this.first;
        if (result.status == ResultStatus.OK) {
            CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.main), null, new ResultTask(fragment, (OperationRequest) this.second, result, null, (byte) 1), 3);
            return;
        }
        Context context = fragment.getContext();
        String message = result.message;
        // Falls back to the generic error string when the result carries no message.
        if (message == null) {
            message = fragment.getString(R.string.error_occurred);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // Looks for the MPEG-PS pack whose SCR timestamp is closest to the target
    @Override
    public SearchResult searchForTimestamp(SeekableInput input, long targetTimestamp) {
        // The search reads at most 20000 bytes ahead of the current position, fewer near the end
        // of the input, by peeking so the input position is not moved.
        long bufferStart = input.getPosition();
        int bytesToSearch = (int) Math.min(20000L, input.getLength() - bufferStart);
        ParsableBytes buffer = (ParsableBytes) this.second;
        buffer.reset(bytesToSearch);
        input.peekFully(buffer.data, 0, bytesToSearch);
        int endOfLastPack = -1;
        int startOfLastPack = -1;
        // -9223372036854775807L marks an unset timestamp
        long lastTimestampInRange = -9223372036854775807L;
        while (buffer.bytesLeft() >= 4) {
            byte[] data = buffer.data;
            // 442 is the value of the pack start code; any other 4-byte value moves the scan
            // forward by just one byte.
            if (PsBytes.peekInt(buffer.position, data) != 442) {
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            // The SCR is read right after the pack start code and is turned into a stream time by
            // the adjuster in first before the comparison.
            long scrValue = ScrReader.readScrValue(buffer);
            if (scrValue != -9223372036854775807L) {
                long timestamp = ((TimestampAdjuster) this.first).adjustTsTimestamp(scrValue);
                if (timestamp > targetTimestamp) {
                    // If the first pack read is already past the target, the result carries that
                    // pack's timestamp and the buffer start, so the caller looks earlier.
                    if (lastTimestampInRange == -9223372036854775807L) {
                        return new SearchResult(-1, timestamp, bufferStart);
                    }
                    // Otherwise the target lies between the previous pack and this one, and the
                    // result points at the start of that previous pack.
                    return new SearchResult(0, -9223372036854775807L, bufferStart + startOfLastPack);
                }
                lastTimestampInRange = timestamp;
                startOfLastPack = buffer.position;
                // A pack that is close enough below the target is accepted at once. Example:
                // target 500000 and pack 450000 gives 550000 > 500000, so this pack's position is
                // returned; a pack at 300000 is only remembered.
                if (100000L + lastTimestampInRange > targetTimestamp) {
                    return new SearchResult(0, -9223372036854775807L, bufferStart + startOfLastPack);
                }
            }
            int limit = buffer.limit;
            // Skip to the end of the current pack
            skipPack: {
                // Whenever the remaining bytes can't hold the next field, the position jumps to
                // the limit, which ends the outer loop.
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit);
                } else {
                    buffer.skipBytes(9);
                    // The low three bits of the tenth pack-header byte give the count of stuffing
                    // bytes, 0 to 7, that follow.
                    int stuffingLength = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skipBytes(stuffingLength);
                        if (buffer.bytesLeft() >= 4) {
                            byte[] headerData = buffer.data;
                            // An optional system header (443) is skipped using its 2-byte length.
                            if (PsBytes.peekInt(buffer.position, headerData) == 443) {
                                buffer.skipBytes(4);
                                int headerLength = buffer.readUnsignedShort();
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit);
                                    break skipPack;
                                }
                                buffer.skipBytes(headerLength);
                            }
                            while (buffer.bytesLeft() >= 4) {
                                byte[] packetData = buffer.data;
                                int startCode = PsBytes.peekInt(buffer.position, packetData);
                                // PES packets are skipped until the next pack start (442), the end
                                // code (441), or any 4 bytes that don't begin with the 00 00 01
                                // prefix.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skipBytes(4);
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit);
                                    break;
                                }
                                // A packet length that runs past the buffer is clamped to the
                                // limit.
                                int packetLength = buffer.readUnsignedShort();
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                            }
                        } else {
                            buffer.setPosition(limit);
                        }
                    }
                }
            }
            // Records where this pack ends, so a final result can point past the last pack read.
            endOfLastPack = buffer.position;
        }
        // When every pack in the window was below the target without getting close enough, the
        // result gives the last timestamp and the end of the last pack, so the caller searches
        // further on.
        if (lastTimestampInRange != -9223372036854775807L) {
            return new SearchResult(-2, lastTimestampInRange, bufferStart + endOfLastPack);
        }
        return SearchResult.NO_RESULT;
    }

    /**
     * Drops the buffered bytes so that no stale data is kept past a seek.
     */
    @Override
    public void onSeekFinished() {
        byte[] empty = ByteArrays.EMPTY;
        ((ParsableBytes) this.second).reset(empty, 0);
    }

    /**
     * Indices outside 0 to size-1 log an error and return null.
     */
    public String getUrl(int index) {
        HashMap urls = (HashMap) this.second;
        int size = urls.size();
        if (index >= 0 && index < size) {
            StringBuilder builder = new StringBuilder();
            String path = (String) urls.get(index);
            if (path != null) {
                // Entries 0 to 5 are paths appended to the decoded base prefix in first; later
                // entries are returned on their own.
                if (index <= 5) {
                    return builder.append(decodeChars((String) this.first)).append(decodeChars(path)).toString();
                }
                builder.append(decodeChars(path));
            }
            return builder.toString();
        }
        AppLog.error("Invalid atl url");
        return null;
    }

    /**
     * Content-capture autofill ids need API 29 or later; on older versions this returns null.
     */
    public AutofillId newAutofillId(long virtualId) {
        if (Build.VERSION.SDK_INT >= 29) {
            return AutofillCompat.newAutofillId((ContentCaptureSession) this.first, ((View) this.second).getAutofillId(), virtualId);
        }
        return null;
    }

    /**
     * Both outcomes go through the executor in second: result code 0 delivers the typeface, and
     * any other code delivers that code to the error task.
     */
    public void onResultReceived(FontRequestResult fontRequestResult) {
        java.util.concurrent.Executor taskExecutor = (java.util.concurrent.Executor) this.second;
        ScrollState scrollState = (ScrollState) this.first;
        int resultCode = fontRequestResult.resultCode;
        if (resultCode == 0) {
            Typeface typeface = fontRequestResult.typeface;
            taskExecutor.execute(new FontCallbackTask(scrollState, typeface, (byte) 8));
            return;
        }
        taskExecutor.execute(new FontErrorTask(scrollState, resultCode, (byte) 0));
    }

    /**
     * The name in second is bound on the scope returned by copy(), not on the scope in first, and
     * that copy is returned.
     */
    @Override
    public Scope bindValue(Expression expression) {
        Scope scope = ((Scope) this.first).copy();
        scope.define((String) this.second, expression);
        return scope;
    }

    /**
     * When the task completes, its key is removed from the pending request map, whatever the
     * outcome.
     */
    @Override
    public void onComplete(Task task) {
        ((Map) ((PendingRequests) this.second).requests).remove((RequestKey) this.first);
    }

    /**
     * The progress fragment tagged "pgrFrag" is removed only if it is present; the error text is
     * then shown with the context in first.
     */
    @Override
    public void onError(String s) {
        FragmentManager fragmentManager = ((TileSourcesFragment) this.second).getChildFragmentManager();
        Fragment progressFragment = fragmentManager.findFragmentByTag("pgrFrag");
        if (progressFragment != null) {
            PaintFactory.removeFragment(fragmentManager, progressFragment);
        }
        Toast.makeText(((Context) this.first), s, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a null result counts as success: the callback is started and a StartTask is returned.
     * Any non-null result is reported as unexpected and gives null.
     */
    @Override
    public Object onSuccess(Object object) {
        RemoteSessionCallback callback = (RemoteSessionCallback) this.first;
        if (object == null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                callback.onStart();
            } catch (RemoteException e) {
                DeweyDecimalCoder.logError("", e);
            }
            return new StartTask(callback);
        }
        DrawerErrors.reportUnexpectedResult();
        return null;
    }

    // Derives a short id from the SHA-1 digest of the stored public key
    public String getStoredKeyId() {
        // Reads under a lock on the preferences object, so calls through the same object don't
        // overlap.
        synchronized ((SharedPreferences) this.first) {
            SharedPreferences preferences = (SharedPreferences) this.first;
            String id = null;
            String encodedKey = preferences.getString("|S||P|", null);
            if (encodedKey != null) {
                Key key;
                try {
                    // Flag 8 is Android's URL_SAFE Base64; a bad encoding, a bad key spec or a
                    // missing RSA algorithm is logged, and the method then returns null.
                    byte[] keyBytes = Base64.decode(encodedKey, 8);
                    key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
                } catch (IllegalArgumentException | InvalidKeySpecException | NoSuchAlgorithmException e) {
                    Log.w("ContentValues", "Invalid key stored " + e);
                    key = null;
                }
                if (key == null) {
                    return null;
                }
                byte[] encoded = key.getEncoded();
                try {
                    byte[] digest = MessageDigest.getInstance("SHA1").digest(encoded);
                    // Keeps the low four bits of the first digest byte and sets the high four to
                    // 0111. Example: 0xA3 becomes 0x03 + 0x70 = 0x73.
                    digest[0] = (byte) ((digest[0] & 0xf) + 112 & 0xff);
                    // Only the first 8 digest bytes are encoded; flags 11 are URL_SAFE, NO_WRAP
                    // and NO_PADDING, so 64 bits come out as 11 characters.
                    id = Base64.encodeToString(digest, 0, 8, 11);
                } catch (NoSuchAlgorithmException e) {
                    Log.w("ContentValues", "Unexpected error, device missing required algorithms");
                }
                return id;
            }
        }
        return null;
    }

    /**
     * The view is refreshed with each update, but the listener in second, if set, is forwarded
     * only the first update, because listenerNotified then stays true.
     */
    @Override
    public void updateElevationView(ElevationData data) {
        ElevationProfileView view = (ElevationProfileView) this.first;
        // The data set, its points and the viewport bounds, as the view takes them.
        view.setDataSet(data, view.dataCallback);
        view.invalidate();
        ElevationDataCallback listener = (ElevationDataCallback) this.second;
        if (listener != null && !view.listenerNotified) {
            listener.updateElevationView(data);
            view.listenerNotified = true;
        }
    }

    /**
     * Any failure, whether a network error, a bad JSON body or a missing display_name, is caught
     * and returned as null, as is an empty response body.
     */
    @Override
    public String reverseGeocode(double lat, double lon) {
        try {
            String url = buildReverseGeocodeUrl(lat, lon);
            String body = HttpClient.fetch((HttpClient) this.first, url, 2500, 8).body;
            if (body != null) {
                return new JSONObject(body).getString("display_name");
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Kind 17 prints the nine entries of values in brackets, or empty brackets when first is null,
     * followed by the object's own string form.
     */
    @Override
    public String toString() {
        if (this.kind != 17) {
            return super.toString();
        }
        String s = "[ ";
        if (((BufferState) this.first) != null) {
            for (int i = 0; i < 9; ++i) {
                s = new StringBuilder(s).append(((BufferState) this.first).values[i]).append(" ").toString();
            }
        }
        return new StringBuilder(s).append("] ").append(((BufferState) this.first)).toString();
    }

    /**
     * Results come back only through the callback: a generator request is sent, or onFailure is
     * called.
     */
    public void generateQueryInfo(QueryInfoCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        Context context = (Context) this.first;
        QueryInfoGenerator generator;
        // The class lock ensures that only one generator is created even when several instances
        // call at the same time; if creation gives null, the next call tries again.
        synchronized (DynamicHolder.class) {
            generator = DynamicHolder.queryInfoGenerator;
            if (generator == null) {
                generator = (QueryInfoGenerator) new GeneratorLoader(context, new AdapterCreator()).create(context, false);
                DynamicHolder.queryInfoGenerator = generator;
            }
        }
        if (generator == null) {
            callback.onFailure("Internal Error, query info generator is null.");
            return;
        }
        RequestOptions options = (RequestOptions) this.second;
        ContextHandle contextHandle = new ContextHandle(context);
        AdRequest adRequest;
        // Without request options a default request is built with its timestamp set to now; with
        // options, the timestamp is written into them before the factory builds the request.
        if (options == null) {
            adRequest = new AdRequest(8, -1L, new Bundle(), -1, new ArrayList(), false, -1, false, null, null, null, null, new Bundle(), new Bundle(), new ArrayList(), null, null, false, null, -1, null, new ArrayList(), 60000, null, 0, currentTimeMillis);
        } else {
            options.timestamp = currentTimeMillis;
            adRequest = AdRequestFactory.create((Context) this.first, (RequestOptions) this.second);
        }
        // The query always asks for the "BANNER" format.
        QueryInfoRequest request = new QueryInfoRequest(null, "BANNER", null, adRequest, 0, null);
        try {
            if (false) {
                throw (RemoteException) null;
            }
            generator.requestQueryInfo(contextHandle, request, new QueryInfoListener(callback));
        } catch (RemoteException e) {
            callback.onFailure("Internal Error.");
        }
    }

}
