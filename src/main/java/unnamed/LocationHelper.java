/*
 * Groups unrelated static helpers in one abstract class. A track-recording toggle runs licence,
 * unsaved-data, permission and power checks before handing off to startTrackIfPermitted. A URI
 * parser splits a string into scheme, authority and path and decodes them with percentDecode;
 * fileUri, splitPath and joinPath also work on the resulting ParsedUri. Compose functions nest
 * showCountSection inside showFeatureCounts and showPropertiesSection inside showDetailsCard, and
 * binary searches over text lines back forEachRangeFrom. The only mutable state shared between
 * calls is the static batteryWarningShown flag used by the recording flow.
 */
package unnamed;

import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import android.app.ActivityOptions;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.miberen.mapapp.UnsavedTrackDataActivity;
import com.miberen.sovietmaps.free.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the static helpers, the class declares only two instance members, withOption and the
 * abstract build, so subclasses supply build and can chain withOption.
 */
public abstract class LocationHelper {
    /**
     * Process-wide flag that lets the battery-optimization dialog or the background-location
     * dialog be shown by toggleTrackRecording at most once until it is reset; once set, a later
     * toggle skips both dialogs and goes straight to startTrackIfPermitted.
     */
    public static boolean batteryWarningShown;

    public LocationHelper withOption(String text, Callback callback) {
        return this;
    }

    /**
     * Builds a Bundle from a JSON array of mapping objects, each naming a bundle key "bk", a
     * preference reference "sk" and a "type" index. Each mapped preference is copied into the
     * bundle under bk, but only when the stored value's Java type matches the requested type. For
     * example {"bk":"units","sk":"settings/unit","type":0} copies the String stored under "unit"
     * in the "settings" preference file into the bundle key "units".
     */
    public static Bundle jsonToPrefsBundle(Context ctx, String json) {
        JSONArray jsonArr = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                jsonArr = new JSONArray(json);
            } catch (JSONException e) {
                MiscUtils.logError("JSON parsing error", e);
            }
        }
        // Null or empty input and JSON that fails to parse both end here and return the shared
        // empty Bundle rather than a fresh one.
        if (jsonArr == null) return Bundle.EMPTY;

        Bundle bundle = new Bundle();
        String skFull, bk;
        JSONObject jsonObject;

        for (int i = 0; i < jsonArr.length(); i++) {
            jsonObject = jsonArr.optJSONObject(i);
            bk = jsonObject.optString("bk");
            skFull = jsonObject.optString("sk");
            // 0 = string, 1 = number, 2 = boolean
            int typeIdx = jsonObject.optInt("type", -1);

            // Entries missing either key, or with a type outside 0..2 (including the -1 default
            // when "type" is absent), are skipped without affecting the other entries.
            if (TextUtils.isEmpty(bk) || TextUtils.isEmpty(skFull) || typeIdx < 0 || typeIdx > 2) {
                continue;
            }

            // The preference reference is split on '/'; "name" addresses the default preferences,
            // while "file/name" addresses a named preference file, so "a/b/c" yields three parts
            // and is rejected below.
            List split = TextSplitter.on(new SingleCharMatcher('/')).splitToList(skFull);

            SharedPreferences sharedPreferences;
            String key;
            Object value;

            if (split.size() > 2 || split.isEmpty()) continue;

            // A single part reads from the default shared preferences; two parts open the named
            // file in private mode and use the second part as the key.
            if (split.size() == 1) {
                sharedPreferences = android.preference.PreferenceManager.getDefaultSharedPreferences(ctx);
                key = (String) split.get(0);
            } else {
                sharedPreferences = ctx.getSharedPreferences((String) split.get(0), Context.MODE_PRIVATE);
                key = (String) split.get(1);
            }

            // Reading through getAll() returns the stored object without forcing a type, so a
            // missing key gives null and falls through every instanceof check below, adding
            // nothing.
            value = sharedPreferences.getAll().get(key);

            switch (typeIdx) {
                case 2:
                    if (value instanceof Boolean) {
                        bundle.putBoolean(bk, (Boolean) value);
                    }
                    break;
                // A number request accepts whichever numeric type was stored, keeping Integer,
                // Long and Float distinct in the bundle; any other stored type is dropped.
                case 1:
                    if (value instanceof Integer) {
                        bundle.putInt(bk, (Integer) value);
                    } else if (value instanceof Long) {
                        bundle.putLong(bk, (Long) value);
                    } else if (value instanceof Float) {
                        bundle.putFloat(bk, (Float) value);
                    }
                    break;
                case 0:
                    if (value instanceof String) {
                        bundle.putString(bk, (String) value);
                    }
                    break;
            }
        }

        return bundle;
    }

    /**
     * Keeps one ValueHolder per call site in the composition: on the first composition the slot
     * holds the EMPTY marker, so a holder is created with initialValue and stored. Later
     * recompositions return that same holder and ignore the initialValue passed in.
     */
    public static final ValueHolder rememberHolder(Object initialValue, Composer composer) {
        Object remembered = composer.rememberedValue();
        if (remembered == ComposerConstants.EMPTY) {
            ValueHolder holder = new ValueHolder();
            remembered = holder;
            holder.value = initialValue;
            composer.updateRememberedValue(remembered);
        }
        return (ValueHolder) remembered;
    }

    /**
     * Writes into the object-argument slot of the most recently pushed operation. The last op's
     * arguments start at objectArgsSize minus its objectCount; with objectArgsSize 10 and an
     * objectCount of 3 they begin at index 7, so parameter 1 lands at index 8. At least one op
     * must already be pushed.
     */
    public static final void setObjectArg(OperationBuffer operations, int parameter, Object value) {
        operations.objectArgs[operations.objectArgsSize - operations.opCodes[operations.opCodesSize - 1].objectCount + parameter] = value;
    }

    /**
     * Same addressing as setObjectArg, with the base computed once and two slots of the last
     * operation filled in a single call.
     */
    public static final void setObjectArgs(OperationBuffer operations, int firstParameter, Object firstValue, int secondParameter, Object secondValue) {
        int base = operations.objectArgsSize - operations.opCodes[operations.opCodesSize - 1].objectCount;
        Object[] args = operations.objectArgs;
        args[firstParameter + base] = firstValue;
        args[base + secondParameter] = secondValue;
    }

    public static ParsedUri parseUri(String uri) {
        // When the platform separator is not '/', it is first rewritten to '/' so the scan below
        // only has to know about '/'.
        String separator = PathConstants.SEPARATOR;
        String normalized;
        if (!Checks.areEqual(separator, "/")) {
            normalized = StringsExt.replace(uri, separator, "/");
        } else {
            normalized = uri;
        }
        // A colon can introduce a scheme only until the first '/' is seen; after that, colons are
        // ordinary path characters.
        boolean schemeAllowed = true;
        int fragmentStart = -1;
        int pathStart = -1;
        int queryStart = -1;
        int authorityStart = -1;
        int schemeEnd = -1;
        for (int i = 0; i < normalized.length(); i++) {
            char c = normalized.charAt(i);
            if (c != '#') {
                if (c != '/') {
                    if (c != ':') {
                        // Only the first '?' before any '#' opens the query; later '?' characters
                        // stay inside the query text.
                        if (c == '?' && queryStart == -1 && fragmentStart == -1) {
                            queryStart = i + 1;
                        }
                    } else if (schemeAllowed && queryStart == -1 && fragmentStart == -1) {
                        // A colon followed by "//" marks a hierarchical URI: the authority starts
                        // after the slashes, and i jumps to the second slash so those slashes are
                        // not taken as a path start.
                        int secondSlash = i + 2;
                        if (secondSlash < uri.length() && uri.charAt(i + 1) == '/' && uri.charAt(secondSlash) == '/') {
                            authorityStart = i + 3;
                            schemeAllowed = false;
                            schemeEnd = i;
                            i = secondSlash;
                        } else if (normalized.equals(uri)) {
                            pathStart = i + 1;
                            schemeEnd = i;
                            i = pathStart;
                            authorityStart = i;
                        }
                    }
                } else if (pathStart == -1 && queryStart == -1 && fragmentStart == -1) {
                    // The first '/' outside query and fragment opens the path; with no authority
                    // seen yet, the path is taken from the start of the string, so "a/b" gives
                    // path "a/b".
                    if (authorityStart == -1) {
                        pathStart = 0;
                    } else {
                        pathStart = i;
                    }
                    schemeAllowed = false;
                }
            } else if (fragmentStart == -1) {
                // Only the first '#' counts; everything after it, including further '#', belongs
                // to the fragment.
                fragmentStart = i + 1;
            }
        }
        // Each component ends where the next one begins: the query runs up to the character before
        // '#', and the path up to the character before '?', falling back to the string length when
        // those markers are absent.
        int queryEnd = Math.min(fragmentStart == -1 ? Integer.MAX_VALUE : fragmentStart - 1, normalized.length());
        int pathEnd = Math.min(queryStart == -1 ? Integer.MAX_VALUE : queryStart - 1, queryEnd);
        String scheme;
        String authority;
        // Scheme and authority are only extracted when a colon set authorityStart; otherwise both
        // stay null and only path, query or fragment can be present.
        if (authorityStart != -1) {
            scheme = normalized.substring(0, schemeEnd);
            authority = normalized.substring(authorityStart, Math.min(pathStart != -1 ? pathStart : Integer.MAX_VALUE, pathEnd));
        } else {
            authority = null;
            scheme = null;
        }
        String path = pathStart != -1 ? normalized.substring(pathStart, pathEnd) : null;
        String query = queryStart != -1 ? normalized.substring(queryStart, queryEnd) : null;
        String fragment = fragmentStart != -1 ? normalized.substring(fragmentStart, normalized.length()) : null;
        // shared decode buffer, sized for the longest component
        byte[] buffer = new byte[Math.max(0,
                Math.max(scheme != null ? scheme.length() : 0,
                Math.max(authority != null ? authority.length() : 0,
                Math.max(path != null ? path.length() : 0,
                Math.max(query != null ? query.length() : 0, fragment != null ? fragment.length() : 0)))) - 2)];
        // One buffer serves every component because percentDecode never writes more than two bytes
        // fewer than its input's length when it decodes anything, and returns the input unchanged
        // when it decodes nothing.
        String decodedScheme = scheme != null ? percentDecode(scheme, buffer) : null;
        String decodedAuthority = authority != null ? percentDecode(authority, buffer) : null;
        String decodedPath = path != null ? percentDecode(path, buffer) : null;
        if (query != null) {
            percentDecode(query, buffer);
        }
        if (fragment != null) {
            percentDecode(fragment, buffer);
        }
        // The ParsedUri keeps the normalized string and the separator together with the decoded
        // scheme, authority and path.
        return new ParsedUri(normalized, separator, decodedScheme, decodedAuthority, decodedPath);
    }

    /**
     * Starts or stops track recording depending on the binder's status flags. When none of the
     * masked flag bits are set, the start path shows at most one blocking dialog or screen per
     * call, in order: free-version track limit, unsaved track data, missing location permission,
     * power-save mode, battery optimization, background location. Only when every check passes
     * does it call startTrackIfPermitted. Otherwise the stop path runs. A null binder does
     * nothing.
     */
    public static void toggleTrackRecording(TrackingActivity activity, TripServiceBinder binder) {
        if (binder != null) {
            if ((binder.status.flags & 0x182) <= 0) {
                Application application = activity.getApplication();
                boolean fullVersion;
                // The full-version check is cached in a static only after a positive result, so a
                // negative answer is recomputed on every toggle.
                if (AppUtils.fullVersionCached) {
                    fullVersion = true;
                } else {
                    fullVersion = AppChecks.isFullVersion(application.getApplicationContext(), application, 0, 256);
                    if (fullVersion) {
                        AppUtils.fullVersionCached = true;
                    }
                }
                // Free installs are limited to five stored tracks; on the fifth and later attempts
                // a dialog carrying the formatted limit message is shown instead of starting.
                if (!fullVersion && ((TrackStore) TrackStore.holder.get(activity)).getTrackCount() >= 5L) {
                    String message = activity.getString(R.string.dlg_free_version_restricted_to_0_tracks_msg,
                            Integer.valueOf(5));
                    FreeVersionLimitDialog dialog = new FreeVersionLimitDialog();
                    Bundle bundle = new Bundle();
                    if (message != null) {
                        bundle.putString("msg", message);
                    }
                    dialog.setArguments(bundle);
                    DialogHelper.showDialog(activity, dialog, "dialog");
                    return;
                }
                // Leftover recorded data must be dealt with first, so the unsaved-data screen is
                // opened with a fade animation and recording is not started.
                if (((TrackStore) TrackStore.holder.get(activity)).hasRecordedData()) {
                    Bundle options = ActivityOptions.makeCustomAnimation(activity, android.R.anim.fade_in,
                            android.R.anim.fade_out).toBundle();
                    activity.startActivity(new Intent(activity, UnsavedTrackDataActivity.class), options);
                    return;
                }
                // A permission check result of 0 is PackageManager.PERMISSION_GRANTED; without
                // fine location the permission request at the end of this branch runs instead.
                if (GeoUtils.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Below API 29 an active power-save mode blocks starting and shows its own
                    // dialog.
                    if (sdkInt < 29) {
                        PowerManager powerManager = (PowerManager) activity.getSystemService("power");
                        if (powerManager.isPowerSaveMode()) {
                            DialogHelper.showDialog(activity, new PowerSaveModeDialog(), "dialog");
                            return;
                        }
                    }
                    PowerManager powerManager = (PowerManager) activity.getSystemService("power");
                    // Shown only when the app is subject to battery optimization and neither this
                    // dialog nor the background-location dialog has been shown yet; setting the
                    // flag means the next toggle skips this check.
                    if (!powerManager.isIgnoringBatteryOptimizations(activity.getPackageName()) && !batteryWarningShown) {
                        DialogHelper.showDialog(activity, new BatteryOptimizationDialog(), "dialog");
                        batteryWarningShown = true;
                        return;
                    }
                    // Recording starts when the platform predates the background-location
                    // permission (below API 29), when that permission is granted, or when a
                    // warning dialog has already been shown once, so the user is never blocked
                    // twice.
                    if (sdkInt < 29 || GeoUtils.checkSelfPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0 || batteryWarningShown) {
                        startTrackIfPermitted(activity, binder);
                        return;
                    }
                    // Reached on API 29 and above with no background permission and no earlier
                    // warning; the flag is set so the next toggle proceeds to start.
                    DialogHelper.showDialog(activity, new BackgroundLocationDialog(), "dialog");
                    batteryWarningShown = true;
                    return;
                }
                // Request code 20 is the same one startTrackIfPermitted passes, so both paths
                // share one permission result code.
                OverlayHelper.checkLocationPermission(activity, 20);
                return;
            }
            // Stopping asks for confirmation when data was recorded; with nothing recorded it
            // stops the service directly and tells the user no track was recorded.
            try {
                if (((TrackStore) TrackStore.holder.get(activity)).hasRecordedData()) {
                    DialogHelper.showDialog(activity, new StopTrackRecordingDialog(), "dialog");
                } else {
                    binder.stopTrackRecording();
                    Toast.makeText(activity, R.string.no_track_recorded, Toast.LENGTH_SHORT).show();
                }
            } catch (RemoteException e) {
                int logLevel = Defaults2.logLevel;
            }
        }
    }

    /**
     * Walks the semantics tree below node depth-first with an explicit stack and reports every
     * visible node that can scroll vertically. Each reported node is recursed into with depth + 1,
     * so depth counts scrollable ancestors rather than tree levels. Children of a node that is not
     * scrollable are pushed onto the same stack and share its depth.
     */
    public static final void findScrollableNodes(SemanticsTreeNode node, int depth, NodeCallback callback) {
        // The stack starts with room for 16 nodes and grows as children are added; nodes are
        // popped from the end, so siblings are visited last-to-first.
        GrowableArray stack = new GrowableArray(0, new SemanticsTreeNode[16]);
        List children = node.getChildren(false, false);
        while (true) {
            // The outer loop pushes the pending children list; the inner loop pops until it either
            // empties the stack, which ends the search, or meets a non-scrollable node whose
            // children must be pushed next.
            stack.addAll(stack.size, children);
            while (true) {
                int size = stack.size;
                if (size == 0) {
                    return;
                }
                size--;
                SemanticsTreeNode child = (SemanticsTreeNode) stack.removeAt(size);
                boolean hidden = MiscChecks.isHidden(child);
                SemanticsConfig config = child.config;
                PropertyMap properties = config.properties;
                // Hidden nodes and nodes carrying the excluded key are dropped together with their
                // whole subtree, because their children are never pushed.
                if (!hidden && !properties.containsKey(SemanticsKeys.excluded)) {
                    NodeCoordinator coordinator = child.getCoordinator();
                    if (coordinator == null) {
                        throw AppChecks.illegalState("Expected semantics node to have a coordinator.");
                    }
                    IntBounds bounds = Modifiers.roundToIntBounds(LayoutUtils.boundsInWindow(coordinator, true));
                    // A node whose rounded window bounds have zero width or height is also dropped
                    // with its subtree.
                    if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
                        SemanticsAction scrollAction = (SemanticsAction) config.properties.get(SemanticsActions.scrollBy);
                        ScrollRange range = (ScrollRange) properties.get(SemanticsKeys.verticalScrollRange);
                        // A node counts as scrollable only when it has a scrollBy action and a
                        // vertical range whose current maximum is above zero. Such a node's
                        // subtree is handled by the recursive call and not pushed here, so no node
                        // is reported twice.
                        if (scrollAction != null && range != null && ((Number) range.maxValue.invoke()).floatValue() > 0.0F) {
                            int childDepth = 1 + depth;
                            callback.invoke(new ScrollableNodeInfo(child, childDepth, bounds, coordinator));
                            findScrollableNodes(child, childDepth, callback);
                            continue;
                        }
                        children = child.getChildren(false, false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns null when the view is attached, VISIBLE and not fully transparent; otherwise returns
     * a short reason string. Detachment is checked first, so a detached GONE view reports
     * "notAttached".
     */
    public static String getViewVisibilityReason(View it) {
        if (it.isAttachedToWindow()) {
            int visibility = it.getVisibility();
            if (visibility == View.GONE) {
                return "viewGone";
            }
            if (visibility == View.INVISIBLE) {
                return "viewInvisible";
            }
            if (visibility != View.VISIBLE) {
                return "viewNotVisible";
            }
            if (it.getAlpha() == 0.0F) {
                return "viewAlphaZero";
            }
            return null;
        }
        return "notAttached";
    }


    /**
     * Throws ValidationException with the given message when the condition is false; returns
     * normally otherwise.
     */
    public static void requireTrue(String str, boolean bl) throws ValidationException {
        if (!bl) {
            throw new ValidationException(str);
        }
    }

    /**
     * Treats the 16 bytes as one 128-bit big-endian number, shifts it left by one bit, and XORs
     * 0x87 into the last byte when the top bit of input[0] was set. Any other length fails through
     * DrawerErrors with "value must be a block.".
     */
    public static byte[] doubleBlock(byte[] input) {
        if (input.length == 16) {
            byte[] output = new byte[16];
            for (int i = 0; i < 16; i++) {
                byte current = input[i];
                // Each byte is first doubled with its low bit cleared; for every byte but the
                // last, the low bit is then filled with the high bit of the following byte,
                // carrying bits leftwards across the block.
                byte shifted = output[i] = (byte) (current + current & 0xfe);
                if (i < 15) {
                    output[i] = (byte) (input[i + 1] >> 7 & 1 | shifted);
                }
            }
            byte last = output[15];
            // input[0] >> 7 sign-extends to all ones or all zeros, so masking with 0x87 gives 0x87
            // exactly when the bit shifted out of the block was 1, and 0 otherwise.
            output[15] = (byte) ((byte) (input[0] >> 7 & 0x87) ^ last);
            return output;
        }
        DrawerErrors.fail("value must be a block.");
        return null;
    }

    /**
     * Adds one menu entry per app that can receive shared text, framed by a separator before and
     * after. Nothing is added when the selection is collapsed, the text is empty, or the share
     * query finds no apps. Each entry's icon id is its index in the query result, and its click
     * handler carries the context, target app, text and selection.
     */
    public static final void addAppShareTargets(final OverlayListener $this$addAppShareTargets, final Context ctx, final boolean shareTitle, final CharSequence text, final long selection) {
        if (PackedRange.isCollapsed(selection) || text.length() == 0) return;

        final PackageManager pm = ctx.getPackageManager();
        // The share-handler query receives the context and yields the ResolveInfo list; its order
        // decides the order and ids of the menu items.
        final List infos = (List) DirectionTable.shareHandlerQuery.invoke(ctx);

        if (!infos.isEmpty()) {
            $this$addAppShareTargets.addSeparator();

            int size = infos.size();
            for (int itemId = 0; itemId < size; itemId++) {
                final ResolveInfo info = (ResolveInfo) infos.get(itemId);
                final IndexedMenuIcon icon = new IndexedMenuIcon(itemId);
                final String title = info.loadLabel(pm).toString();
                final ShareClick shareFun = new ShareClick(ctx, info, shareTitle, text, selection);

                $this$addAppShareTargets.items.add(new ShareItem(icon, title, 0, shareFun));
            }
            $this$addAppShareTargets.addSeparator();
        }
    }

    /**
     * Checks the first v entries of args and fails with a message naming the first null index;
     * entries at v and beyond are not examined.
     */
    public static void checkArgsNonNull(int v, Object[] args) {
        for (int i = 0; i < v; i++) {
            if (args[i] == null) {
                DrawerErrors.failNull(InlineHelpers.indexMessage(i, "at index "));
                return;
            }
        }
    }

    /**
     * Calls function with (element, index, array) for every present index in order and builds a
     * new array from the callback results, not the original elements. A result whose boolean
     * equals passCondition stops the scan without storing it. When skipCondition is set, only
     * results whose boolean equals it are stored, each at its original index. With skipCondition
     * TRUE and results true, false, true at indices 0, 1, 2, the new array holds results at
     * indices 0 and 2.
     */
    public static ArrayValue filterArray(ArrayValue arr, EvalContext evalContext, Callable function, Boolean passCondition, Boolean skipCondition) {
        ArrayValue newArr = new ArrayValue();
        Iterator it = arr.indices();
        int idx;

        while (it.hasNext()) {
            Value result;
            idx = (Integer) it.next();

            // Holes reported by indices() but absent from the array are skipped without calling
            // the callback.
            if (!arr.has(idx)) {
                continue;
            }

            result = function.call(evalContext, Arrays.asList(new Value[]{
                    arr.get(idx), new NumericValue((double) idx), arr
            }));

            if (result.toBoolean().equals(passCondition)) break;
            if (!(skipCondition == null || result.toBoolean().equals(skipCondition))) {
                continue;
            }
            newArr.set(idx, result);
        }

        return newArr;
    }

    /**
     * Folds the array with a callback taking (accumulator, element, index, array), walking forward
     * or backward. It expects one or two arguments: the callback and an optional initial value.
     * Without an initial value, the first element in walking order seeds the accumulator and the
     * walk starts one step later; an empty array in that case logs and returns null. A callback
     * that returns an ErrorValue ends the fold with null.
     */
    public static Value reduce(ArrayValue arr, EvalContext evalContext, ArrayList arguments, boolean leftToRight) {
        int startIdx;
        int endIdx;
        Value accumulator;

        LocationUtils.checkArity(1, "reduce", arguments);
        LocationUtils.checkArityMax("reduce", 2, arguments);

        // The callback argument is evaluated in the caller's context before the type check, so an
        // expression that yields a function is accepted as well as a function literal.
        Value callback = ((Interpreter) evalContext.interpreter).evaluate(evalContext, (Value) arguments.get(0));
        if (!(callback instanceof FunctionValue)) {
            DrawerErrors.fail("Callback should be a method");
            return null;
        }

        if (arguments.size() == 2) {
            accumulator = ((Interpreter) evalContext.interpreter).evaluate(evalContext, (Value) arguments.get(1));
            if (accumulator instanceof ErrorValue) {
                DrawerErrors.fail("Failed to parse initial value");
                return null;
            }
        } else {
            if (arr.length() == 0) {
                IllegalStateLog.error("Empty array with no initial value error");
                return null;
            }
            accumulator = null;
        }

        FunctionValue fn = (FunctionValue) callback;
        int arraySize = arr.length();
        // For size 3, left-to-right walks indices 0 to 2 with step 1; right-to-left walks 2 down
        // to 0 with step -1.
        startIdx = leftToRight ? 0 : arraySize - 1;
        endIdx = leftToRight ? arraySize - 1 : 0;
        int step = leftToRight ? 1 : -1;

        // Seeding from the first element consumes that index, so for size 3 left-to-right the
        // callback then runs for indices 1 and 2 only.
        if (accumulator == null) {
            accumulator = arr.get(startIdx);
            startIdx += step;
        }
        // Multiplying by step makes one test work in both directions: backward from start 1 to end
        // 0 gives (0 - 1) * -1 = 1, still in range, while start -1 gives -1 and stops.
        while ((endIdx - startIdx) * step >= 0) {
            if (arr.has(startIdx)) {
                Value element = arr.get(startIdx);
                NumericValue idx = new NumericValue((double) startIdx);

                accumulator = fn.call(evalContext, Arrays.asList(new Value[]{
                        accumulator, element, idx, arr
                }));

                if (accumulator instanceof ErrorValue) {
                    IllegalStateLog.error("Reduce operation failed");
                    return null;
                }
            }
            startIdx += step;
        }
        return accumulator;
    }

    /**
     * Deletes the offline-upload database when its feature flag is on, resets the tile cache's
     * suspended state and empties the offline queue and tagged holder, then wipes the query-info
     * preferences. The two groups fail independently: an IOException in one is logged under its
     * own tag and does not stop the other.
     */
    public static void clearStorageOnIdle(final Context context) {
        // Clear OfflineUpload database
        if ((Boolean) FeatureFlags.INSTANCE.reader.get(FlagKeys.OFFLINE_UPLOAD) &&
                context != null) {
            context.deleteDatabase("OfflineUpload.db");
        }

        try {
            final TileCacheStore tileCacheStore = TileCacheFactory.get(context);
            final OfflineQueue offlineQueue = OfflineQueue.get(context);
            final TaggedHolder taggedHolder = TaggedHolder.get(context);
            // Both suspend changes lock on TileCacheFactory.class, the same monitor, so each
            // change is applied without interleaving with other code that locks that class; the
            // store is left suspended.
            synchronized (TileCacheFactory.class) {
                tileCacheStore.setSuspended(false);
            }
            synchronized (TileCacheFactory.class) {
                tileCacheStore.setSuspended(true);
            }
            offlineQueue.clear();
            taggedHolder.clear();
        } catch (final IOException e) {
            AppLog.INSTANCE.logger.logException("clearStorageOnIdlessMode", e);
        }

        try {
            // commit() writes synchronously and returns false on failure; that false is turned
            // into an IOException so it reaches the same logging as the cache errors.
            if (!context.getSharedPreferences("query_info_shared_prefs", Context.MODE_PRIVATE).edit().clear().commit()) {
                throw new IOException("Failed to remove query_info_shared_prefs");
            }
        } catch (final IOException e) {
            AppLog.INSTANCE.logger.logException("clearStorageOnIdlessMode_scar", e);
        }
    }

    /**
     * In UTF-8, continuation bytes are 0x80 to 0xBF, which as signed Java bytes are -128 to -65.
     * So 0xBF (-65) returns false, while 0xC0 (-64) and every ASCII byte return true.
     */
    public static boolean isNotContinuationByte(byte b) {
        return b > -65;
    }

    /**
     * Draws a collapsible section: a row with a rotating expand icon and the title, followed by
     * the items shown through animated visibility. The section starts expanded. The remembered
     * open state lives in this call's composition slot, so each section keeps its own open state
     * across recompositions.
     */
    public static final void showCountSection(final String title, final ArrayList items, Composer composer, int changed) {
        composer.startRestartGroup(1827848540);
        // Each parameter gets two bits: 4 or 2 for title changed or same, 32 or 16 for items
        // changed or same; the caller's changed bits are merged in.
        int dirty = changed | (composer.changed(title) ? 4 : 2) | (composer.changedInstance(items) ? 32 : 16);
        // Execution is skipped only when the masked bits are exactly 18, meaning both arguments
        // are reported the same (2 | 16) and bit 0 is clear; any change or forced bit recomposes
        // the body.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            Modifier modifier = Modifier.Companion;
            Modifier fillWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
            ColumnMeasurePolicy columnPolicy = Layouts.columnMeasurePolicy(new ClipShape(8.0F, true, new CornerPart((byte) 1)), AppUtils.alignStart, composer, 6);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            ValueTable localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeUtils.materialize(composer, fillWidth);
            NodeConstructor constructor = ComposeKeys.constructor;
            // Every startNode must be matched by an endNode; this column's node is closed by the
            // final endNode after the animated content, and the row opened below is closed before
            // that.
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeKeys.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocalMap = ComposeKeys.setLocalMap;
            NodeUpdater.set(setLocalMap, composer, localMap);
            Integer keyHashValue = keyHash;
            NodeSetter setKeyHash = ComposeKeys.setCompositeKeyHash;
            NodeUpdater.setKeyHash(composer, keyHashValue, setKeyHash);
            NodeInitializer initNode = ComposeKeys.initNode;
            NodeUpdater.init(composer, initNode);
            NodeSetter setModifier = ComposeKeys.setModifier;
            NodeUpdater.set(setModifier, composer, materialized);
            // The open state is created once, on first composition, and reused afterwards, so
            // toggling survives recomposition.
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (remembered == empty) {
                remembered = ComposeValues.mutableStateOf(Boolean.TRUE);
                composer.updateRememberedValue(remembered);
            }
            BlockTarget visibleState = (BlockTarget) remembered;
            Modifier rowModifier = SizeModifiers.fillMaxWidth(modifier, 1.0F);
            VerticalAlign centerVertically = AppUtils.alignCenterVertically;
            RowMeasurePolicy rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 54);
            int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            ValueTable rowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposeUtils.materialize(composer, rowModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            NodeUpdater.set(setLocalMap, composer, rowLocalMap);
            InlineHelpers.updateCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, initNode);
            NodeUpdater.set(setModifier, composer, rowMaterialized);
            IconImage expandIcon = PainterSources.expandIcon();
            // Expanded shows the icon at 0 degrees, collapsed turns it -90 degrees; the value read
            // here makes this function recompose when the state flips.
            Modifier rotation = OverlayTypeRegistry.rotate(((Boolean) visibleState.getValue()).booleanValue() ? 0.0F : -90.0F);
            // The click action is remembered separately, so the same toggle instance is reused on
            // every recomposition.
            Object toggle = composer.rememberedValue();
            if (toggle == empty) {
                toggle = new ToggleOnClick(visibleState, (byte) 25);
                composer.updateRememberedValue(toggle);
            }
            IconComponent.icon(expandIcon, "", Modifiers.clickable(rotation, false, null, (Action) toggle, 15), 0L, composer, 48, 8);
            TextComponent.text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTheme) composer.consume(ThemeLocals.LOCAL_THEME)).titleStyle, composer, dirty & 0xe, 0, 131070);
            composer.endNode();
            MiscUtils.animatedVisibility((Boolean) visibleState.getValue(), null, null, null, null, LayoutUtils.composableLambda(1163705550, new SectionContent(items, (byte) 8), composer), composer,
                    1572870);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // The restart scope stores the same arguments so this section can be recomposed on its own
        // when state it read changes.
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new CountSectionRestart(title, items, changed, (byte) 7));
        }
    }

    /**
     * Lays out a details column with an optional header title, an optional padded description, and
     * an optional collapsible properties section. Each optional part sits in a replace group whose
     * key differs between present and absent, so a part that appears or disappears replaces its
     * group instead of being matched against the other shape.
     */
    public static final void showDetailsCard(final ItemDetails details, Composer composer, int changed) {
        composer.startRestartGroup(-2087714385);
        // Only the details instance is tracked: 4 means changed, 2 means same; with bit 0 clear
        // and the value same, the body is skipped.
        int dirty = changed | (composer.changedInstance(details) ? 4 : 2);
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Modifier modifier = Modifier.Companion;
            Modifier fillWidth = SizeModifiers.fillMaxWidth(modifier, 1.0F);
            ColumnMeasurePolicy columnPolicy = Layouts.columnMeasurePolicy(Arrangements.top, AppUtils.alignStart, composer, 0);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            ValueTable localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeUtils.materialize(composer, fillWidth);
            NodeConstructor constructor = ComposeKeys.constructor;
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(ComposeKeys.setMeasurePolicy, composer, columnPolicy);
            NodeUpdater.set(ComposeKeys.setLocalMap, composer, localMap);
            NodeUpdater.setKeyHash(composer, keyHash, ComposeKeys.setCompositeKeyHash);
            NodeUpdater.init(composer, ComposeKeys.initNode);
            NodeUpdater.set(ComposeKeys.setModifier, composer, materialized);
            String title = details.getTitle();
            if (title == null) {
                composer.startReplaceGroup(128174197);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(128174198);
                TextComponent.text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTheme) composer.consume(ThemeLocals.LOCAL_THEME)).headerStyle, composer, 0, 0, 131070);
                composer.endReplaceGroup();
            }
            String description = details.description;
            if (description == null) {
                composer.startReplaceGroup(128269739);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(128269740);
                TextStyleSpec bodyStyle = ((AppTheme) composer.consume(ThemeLocals.LOCAL_THEME)).bodyStyle;
                TextComponent.text(description, Modifiers.paddingWithDefaults(modifier, 8.0F, 0.0F, 0.0F, 0.0F, 14), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0,
                        131068);
                composer.endReplaceGroup();
            }
            // Both branches open a replace group and share the single endReplaceGroup after the
            // if, so the group start/end count stays balanced either way.
            HashMap properties = details.properties;
            if (properties != null) {
                composer.startReplaceGroup(128436241);
                showPropertiesSection(properties, composer, 0);
            } else {
                composer.startReplaceGroup(121352989);
            }
            composer.endReplaceGroup();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SectionRestart(details, changed, (byte) 27));
        }
    }

    /**
     * Renders a shape file as a padded column with an optional header and a scrolling list of
     * collapsible sections, one per non-empty geometry list, in a fixed order: points, lines,
     * paths, polygons, multipolygons. Each section title is a plural string built from the list's
     * size, so 1 point and 3 points use different wording.
     */
    public static final void showFeatureCounts(final ShapeFile $this$showFeatureCounts, Composer composer, int changed) {
        ArrayList multipolygons = $this$showFeatureCounts.multipolygons;
        ArrayList polygons = $this$showFeatureCounts.polygons;
        ArrayList paths = $this$showFeatureCounts.paths;
        ArrayList lines = $this$showFeatureCounts.lines;
        ArrayList points = $this$showFeatureCounts.points;
        // The five geometry lists are read before the restart group opens, so they are available
        // to every branch below.
        composer.startRestartGroup(208923510);
        int dirty = changed | (composer.changedInstance($this$showFeatureCounts) ? 4 : 2);
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Modifier modifier = Modifier.Companion;
            Modifier padded = Modifiers.padding(SizeModifiers.fillMaxWidth(modifier, 1.0F), 16.0F, 16.0F, 16.0F, 3.0F);
            ColumnArrangement top = Arrangements.top;
            HorizontalAlign start = AppUtils.alignStart;
            ColumnMeasurePolicy columnPolicy = Layouts.columnMeasurePolicy(top, start, composer, 0);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            ValueTable localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeUtils.materialize(composer, padded);
            NodeConstructor constructor = ComposeKeys.constructor;
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeKeys.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocalMap = ComposeKeys.setLocalMap;
            NodeUpdater.set(setLocalMap, composer, localMap);
            Integer keyHashValue = keyHash;
            NodeSetter setKeyHash = ComposeKeys.setCompositeKeyHash;
            NodeUpdater.setKeyHash(composer, keyHashValue, setKeyHash);
            NodeInitializer initNode = ComposeKeys.initNode;
            NodeUpdater.init(composer, initNode);
            NodeSetter setModifier = ComposeKeys.setModifier;
            NodeUpdater.set(setModifier, composer, materialized);
            // A null header leaves an empty replace group; otherwise the header column holds the
            // title and, when present, a caption-styled subtitle padded 6 above.
            ShapeFileHeader header = $this$showFeatureCounts.header;
            if (header == null) {
                composer.startReplaceGroup(-143887549);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-143887548);
                Modifier headerModifier = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                ColumnMeasurePolicy headerPolicy = Layouts.columnMeasurePolicy(top, start, composer, 0);
                int headerKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                ValueTable headerLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier headerMaterialized = ComposeUtils.materialize(composer, headerModifier);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(setMeasurePolicy, composer, headerPolicy);
                NodeUpdater.set(setLocalMap, composer, headerLocalMap);
                InlineHelpers.updateCompositeKeyHash(headerKeyHash, composer, setKeyHash, composer, initNode);
                NodeUpdater.set(setModifier, composer, headerMaterialized);
                String title = header.title;
                CompositionLocalKey themeLocal = ThemeLocals.LOCAL_THEME;
                TextComponent.text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((AppTheme) composer.consume(themeLocal)).titleStyle, composer, 0, 0, 131070);
                String subtitle = header.subtitle;
                if (subtitle == null) {
                    composer.startReplaceGroup(-1938745337);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-1938745336);
                    TextStyleSpec captionStyle = ((AppTheme) composer.consume(themeLocal)).captionStyle;
                    TextComponent.text(subtitle, Modifiers.paddingWithDefaults(modifier, 6.0F, 0.0F, 0.0F, 0.0F, 14), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer,
                            48, 0, 131068);
                    composer.endReplaceGroup();
                }
                composer.endNode();
                composer.endReplaceGroup();
            }
            // The scroll state is remembered in this composition, so the list keeps its scroll
            // position across recompositions.
            ScrollPosition scrollPosition = Modifiers.rememberScrollState(composer);
            Modifier listModifier = Modifiers.verticalScroll(Modifiers.paddingAll(SizeModifiers.fillMaxWidth(modifier, 1.0F), 8.0F), scrollPosition, true);
            ColumnMeasurePolicy listPolicy = Layouts.columnMeasurePolicy(new ClipShape(8.0F, true, new CornerPart((byte) 1)), start, composer, 6);
            int listKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            ValueTable listLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier listMaterialized = ComposeUtils.materialize(composer, listModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, listPolicy);
            NodeUpdater.set(setLocalMap, composer, listLocalMap);
            InlineHelpers.updateCompositeKeyHash(listKeyHash, composer, setKeyHash, composer, initNode);
            NodeUpdater.set(setModifier, composer, listMaterialized);
            // An empty list opens and closes a group with a shared key and draws nothing, so lists
            // that later gain items get their own keyed group without disturbing the others.
            int pointCount = points.size();
            if (pointCount > 0) {
                composer.startReplaceGroup(-1199254711);
                showCountSection(PluralStrings.quantityString(R.plurals.points, pointCount, new Object[]{pointCount}, composer), points, composer, 0);
            } else {
                composer.startReplaceGroup(-1203641056);
            }
            composer.endReplaceGroup();
            int lineCount = lines.size();
            if (lineCount > 0) {
                composer.startReplaceGroup(-1198988979);
                showCountSection(PluralStrings.quantityString(R.plurals.lines, lineCount, new Object[]{lineCount}, composer), lines, composer, 0);
            } else {
                composer.startReplaceGroup(-1203641056);
            }
            composer.endReplaceGroup();
            int pathCount = paths.size();
            if (pathCount > 0) {
                composer.startReplaceGroup(-1198726099);
                showCountSection(PluralStrings.quantityString(R.plurals.paths, pathCount, new Object[]{pathCount}, composer), paths, composer, 0);
            } else {
                composer.startReplaceGroup(-1203641056);
            }
            composer.endReplaceGroup();
            int polygonCount = polygons.size();
            if (polygonCount > 0) {
                composer.startReplaceGroup(-1198458321);
                showCountSection(PluralStrings.quantityString(R.plurals.polygons, polygonCount, new Object[]{polygonCount}, composer), polygons, composer, 0);
            } else {
                composer.startReplaceGroup(-1203641056);
            }
            composer.endReplaceGroup();
            int multipolygonCount = multipolygons.size();
            if (multipolygonCount > 0) {
                composer.startReplaceGroup(-1198171013);
                showCountSection(PluralStrings.quantityString(R.plurals.multipolygons, multipolygonCount, new Object[]{multipolygonCount}, composer), multipolygons, composer, 0);
            } else {
                composer.startReplaceGroup(-1203641056);
            }
            composer.endReplaceGroup();
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SectionRestart($this$showFeatureCounts, changed, (byte) 29));
        }
    }

    /**
     * Draws a collapsible "N properties" header whose hidden content lists the map's entries. It
     * works like showCountSection, except that the section starts collapsed because the remembered
     * state is initialized to false.
     */
    public static final void showPropertiesSection(final HashMap $this$showPropertiesSection, Composer composer, int changed) {
        composer.startRestartGroup(645330992);
        int dirty = changed | (composer.changedInstance($this$showPropertiesSection) ? 4 : 2);
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            Modifier modifier = Modifier.Companion;
            Modifier paddingOfDefault = Modifiers.paddingWithDefaults(modifier, 0.0F, 0.0F, 0.0F, 0.0F, 14);
            ColumnMeasurePolicy columnPolicy = Layouts.columnMeasurePolicy(Arrangements.top, AppUtils.alignStart, composer, 0);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            ValueTable localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeUtils.materialize(composer, paddingOfDefault);
            NodeConstructor constructor = ComposeKeys.constructor;
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeKeys.setMeasurePolicy;
            NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocalMap = ComposeKeys.setLocalMap;
            NodeUpdater.set(setLocalMap, composer, localMap);
            Integer keyHashValue = keyHash;
            NodeSetter setKeyHash = ComposeKeys.setCompositeKeyHash;
            NodeUpdater.setKeyHash(composer, keyHashValue, setKeyHash);
            NodeInitializer initNode = ComposeKeys.initNode;
            NodeUpdater.init(composer, initNode);
            NodeSetter setModifier = ComposeKeys.setModifier;
            NodeUpdater.set(setModifier, composer, materialized);
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (remembered == empty) {
                remembered = ComposeValues.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(remembered);
            }
            BlockTarget visibleState = (BlockTarget) remembered;
            Modifier rowModifier = Modifiers.paddingAll(SizeModifiers.fillMaxWidth(modifier, 1.0F), 0.0F);
            VerticalAlign centerVertically = AppUtils.alignCenterVertically;
            RowMeasurePolicy rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 54);
            int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            ValueTable rowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposeUtils.materialize(composer, rowModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
            NodeUpdater.set(setLocalMap, composer, rowLocalMap);
            InlineHelpers.updateCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, initNode);
            NodeUpdater.set(setModifier, composer, rowMaterialized);
            IconImage expandIcon = PainterSources.expandIcon();
            Modifier rotation = OverlayTypeRegistry.rotate(((Boolean) visibleState.getValue()).booleanValue() ? 0.0F : -90.0F);
            Object toggle = composer.rememberedValue();
            if (toggle == empty) {
                toggle = new ToggleOnClick(visibleState, (byte) 26);
                composer.updateRememberedValue(toggle);
            }
            IconComponent.icon(expandIcon, "", Modifiers.clickable(rotation, false, null, (Action) toggle, 15), 0L, composer, 48, 8);
            // The count is formatted as a string argument to the x_properties resource, obtained
            // through the composition's resources local.
            Object[] objArr = {String.valueOf($this$showPropertiesSection.size())};
            TextComponent.text(((Resources) composer.consume(Localization.LOCAL_RESOURCES)).getString(R.string.x_properties, Arrays.copyOf(objArr, 1)), null, 0L, 0L, null,
                    0L, null, 0L, 0, false, 0, 0, ((AppTheme) composer.consume(ThemeLocals.LOCAL_THEME)).bodyStyle, composer, 0, 0, 131070);
            composer.endNode();
            MiscUtils.animatedVisibility((Boolean) visibleState.getValue(), null, null, null, null, LayoutUtils.composableLambda(-1571088130, new SectionContent($this$showPropertiesSection, (byte) 9), composer), composer,
                    1572870);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SectionRestart($this$showPropertiesSection, changed, (byte) 28));
        }
    }

    /**
     * Shows a clickable card for a shape file with a background colour and a delete action.
     * changed1 bit 2 marks bgColor as defaulted, in which case it becomes -1L.
     */
    public static final void showTappableItem(final ShapeFile feature, long bgColor, final Action onDelete, Composer composer, int changed, int changed1) {
        composer.startRestartGroup(785243456);
        // Parameter bits: feature 4/2, bgColor 32/16 (not compared when defaulted), onDelete
        // 256/128. Skipping requires the masked value 0x93 to equal 146, i.e. all three reported
        // the same with bit 0 clear.
        int dirty = (composer.changedInstance(feature) ? 4 : 2) | changed
                | ((changed1 & 2) == 0 && composer.changedLong(bgColor) ? 32 : 16)
                | (composer.changedInstance(onDelete) ? 256 : 128);
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            // Inside the defaults block, a call marked by bit 0 with valid defaults keeps the
            // bgColor it was given; otherwise a defaulted bgColor is replaced with -1L. Either
            // way, bgColor's change bits are cleared so the default is not treated as an incoming
            // change.
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((changed1 & 2) != 0) {
                    dirty &= ~0x70;
                }
            } else if ((changed1 & 2) != 0) {
                dirty &= ~0x70;
                bgColor = -1L;
            }
            composer.endDefaults();
            // The click forwarder is rebuilt only when onDelete's bits say it changed, or on first
            // composition, so the card gets a new handler exactly when the delete action is
            // replaced.
            boolean onDeleteChanged = (dirty & 0x380) == 256;
            Object clickHandler = composer.rememberedValue();
            if (onDeleteChanged || clickHandler == ComposerConstants.EMPTY) {
                clickHandler = new ClickForwarder(onDelete, (byte) 7);
                composer.updateRememberedValue(clickHandler);
            }
            CardComposables.clickableCard((Action) clickHandler, null, LayoutUtils.composableLambda(-1735119465, new TappableItemContent(bgColor, feature, onDelete), composer), composer, 384, 2);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new TappableItemRestart(feature, bgColor, onDelete, changed, changed1));
        }
    }

    /**
     * Builds a ParsedUri for a local path without parsing: the string is "file:" followed by the
     * path, the scheme is "file", there is no authority and the path is kept as given. A null path
     * gives "file:" with a null path.
     */
    public static ParsedUri fileUri(String path) {
        String separator2 = PathConstants.SEPARATOR;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("file:");
        if (path != null) {
            stringBuilder.append(path);
        }
        return new ParsedUri(stringBuilder.toString(), separator2, "file", null, path);
    }

    /**
     * Maps a cursor offset to a packed selection in the transformed text, choosing the side and
     * affinity from the movement direction. Offset -1 returns previousOffset in the high 32 bits
     * with an all-ones low word, e.g. previousOffset 5 gives 0x00000005FFFFFFFF.
     */
    public static final long mapToTransformedOffset(int offset, int previousOffset, TransformedTextField field) {
        if (offset == -1) {
            return (long) previousOffset << 32 | 0xffffffffL;
        }
        boolean movingForward = offset > previousOffset;
        StateHolder transformedState = field.transformedState;
        TransformedSnapshot snapshot;
        OffsetMapping mapping;
        if (transformedState != null && (snapshot = (TransformedSnapshot) transformedState.getValue()) != null) {
            mapping = snapshot.offsetMapping;
        } else {
            mapping = null;
        }
        // Without a snapshot or offset mapping the offset maps to itself as an empty range;
        // otherwise the mapping yields its source range, which field.mapRange then converts into
        // the transformed range.
        long sourceRange;
        if (mapping != null) {
            sourceRange = mapping.map(offset, false);
        } else {
            sourceRange = TextRanges.of(offset, offset);
        }
        long mapped = field.mapRange(sourceRange);
        // The pair is classified by whether each range is empty: both empty, both non-empty, only
        // the mapped one non-empty, or only the source one non-empty. The classification's ordinal
        // picks the branch below.
        int ordinal = (PackedRange.isCollapsed(sourceRange) && PackedRange.isCollapsed(mapped) ? TransformType.Untransformed
                : !PackedRange.isCollapsed(sourceRange) && !PackedRange.isCollapsed(mapped) ? TransformType.Replacement
                : PackedRange.isCollapsed(sourceRange) && !PackedRange.isCollapsed(mapped) ? TransformType.Insertion
                : TransformType.Deletion)
                .ordinal();
        Affinity end = Affinity.End;
        Affinity start = Affinity.Start;
        // Ordinal 0 keeps the offset and sets affinity from the direction: Start when moving
        // forward, End otherwise.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    // Ordinal 3 returns the raw offset in the high word with an all-ones low word,
                    // the same shape used for offset -1.
                    if (ordinal == 3) {
                        return (long) offset << 32 | 0xffffffffL;
                    }
                    DrawerErrors.failNoBranch();
                    return 0L;
                }
                // Ordinal 2 jumps over the whole mapped range: forward lands on its low-word end
                // with Start affinity, backward on its high-word start with End affinity.
                if (movingForward) {
                    return SelectionPacking.pack((int) (mapped & 0xffffffffL), start);
                }
                return SelectionPacking.pack((int) (mapped >> 32), end);
            }
            // Ordinal 1 snaps to the far side of the mapped range unless the offset already sits
            // on the near side, in which case it stays put and takes the affinity matching that
            // side.
            if (movingForward) {
                if (offset == (int) (mapped >> 32)) {
                    return SelectionPacking.pack(offset, start);
                }
                return SelectionPacking.pack((int) (mapped & 0xffffffffL), end);
            }
            if (offset == (int) (mapped & 0xffffffffL)) {
                return SelectionPacking.pack(offset, end);
            }
            return SelectionPacking.pack((int) (mapped >> 32), start);
        }
        return SelectionPacking.pack(offset, movingForward ? start : end);
    }

    /**
     * Opens the app's details page in the system settings.
     *
     * @param context Application context.
     */
    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package name comes from a string resource, not from the context, so the settings
            // page opened is whichever package that resource names.
            Uri uri = Uri.fromParts("package", context.getString(R.string.targetPackage), null);
            intent.setData(uri);
            // NEW_TASK is required because the caller may pass a non-Activity context, which
            // Android rejects when starting an activity without it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception ignore) {
            int logLevel = Defaults2.logLevel;
            // Any failure, such as no activity handling the settings action, ends with a short
            // error toast instead of propagating.
            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes %XX escapes into bytes and reads the bytes back as UTF-8; other characters are
     * copied as their low byte. A '%' not followed by two hex digits is copied literally. When no
     * escape was decoded, the original string is returned as is. byteBuffer must hold at least
     * length - 2 bytes, which is always enough because each decoded escape saves two bytes.
     */
    public static final String percentDecode(String str, byte[] byteBuffer) {
        int len = str.length();
        int i = 0;
        // Below this index, three characters can still be read, so a '%' there is tested as an
        // escape; from here on only the final two characters remain, and they are copied as they
        // are.
        int bufferLength = Math.max(0, len - 2);
        int byteLength = 0; // number of bytes written to byteBuffer so far

        while (i < len) {
            // Safe to read three chars: a % sign and two more
            if (i < bufferLength) {
                char m = str.charAt(i);

                // For "a%20b", i goes 0, 1, then jumps to 4 after decoding "20" into the byte
                // 0x20; at i = 4, i differs from the byte count of 2, so 'b' is copied and the
                // result "a b" uses 3 bytes.
                if (m == '%') {
                    try {
                        String hex = str.substring(i + 1, i + 3);
                        MiscChecks.checkRadix(16);
                        int v = Integer.parseInt(hex, 16);
                        byteBuffer[byteLength++] = (byte) v;
                        i += 3;
                        continue;
                    } catch (NumberFormatException ignored) {
                    }
                }

                byteBuffer[byteLength++] = (byte) m;
                i++;
            } else {
                // Equal counts mean every character so far was copied one-to-one, so nothing was
                // decoded and the input can be returned without building a new string.
                if (i == byteLength)
                    return str;

                // Simply copy the remaining chars, no need for further checking
                while (i < len) {
                    byteBuffer[byteLength++] = (byte) str.charAt(i++);
                }
                break;
            }
        }

        // The byte count is checked against the buffer before decoding, so an inconsistent count
        // fails here rather than inside the String constructor.
        ListBase.Companion.checkBoundsIndexes(0, byteLength, byteBuffer.length);
        return new String(byteBuffer, 0, byteLength, TextCharsets.UTF_8);
    }

    /**
     * Starts recording only when location permission is held and GPS is on or the user has been
     * prompted for it. Because of &&, the GPS prompt only appears once permission passes. A null
     * binder returns at once.
     */
    public static void startTrackIfPermitted(final FragmentActivity f, final TripServiceBinder binder) {
        if (binder == null) return;
        if (OverlayHelper.checkLocationPermission(f, 20) && OverlayHelper.isGpsEnabledOrPrompt(f)) {
            try {
                binder.startTrackRecording();
            } catch (RemoteException ignore) {
                int logLevel = Defaults2.logLevel;
            }
        }
    }

    /**
     * Approximates the cube root by building an initial guess from the float's raw bits and then
     * applying two Newton steps. Each step computes (2 * root + value / root²) / 3; the form root
     * - (root - value / root²) / 3 is the same expression rearranged.
     */
    public static final float cubeRoot(float value) {
        // bit-level initial estimate, refined by two Newton iterations
        float root = Float.intBitsToFloat((int) ((Float.floatToRawIntBits(value) & 0x1ffffffffL) / 3L) + 709952852);
        root = root - (root - value / (root * root)) * 0.33333334F;
        return root - (root - value / (root * root)) * 0.33333334F;
    }

    /**
     * Binary search for the paragraph containing index, where paragraph ranges are half-open
     * [startIndex, endIndex). With paragraphs [0,5) and [5,10), index 7 returns 1. Index 10
     * matches none and returns -(2 + 1) = -3, encoding insertion point 2. The list must be sorted
     * and non-overlapping.
     */
    public static final int findParagraphIndex(final int index, final List paragraphs) {
        int lastEnd = ((TextLine) ListUtils2.last(paragraphs)).endIndex;
        // An index past the last paragraph's end is only warned about; the search still runs and
        // returns a negative insertion point.
        if (index > ((TextLine) ListUtils2.last(paragraphs)).endIndex) {
            Warnings.warn("Index " + index + " should be less or equal than last line's end " + lastEnd);
        }
        int low = 0;
        int high = paragraphs.size() - 1;
        while (low <= high) {
            // The unsigned shift halves the sum without overflow even when low + high exceeds
            // Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            final TextLine paragraph = (TextLine) paragraphs.get(mid);
            int cmp = 1;
            // cmp is 1 when the paragraph starts after index (search lower), -1 when it ends at or
            // before index (search higher), and 0 when it contains index.
            if (paragraph.startIndex <= index) {
                cmp = (paragraph.endIndex <= index) ? -1 : 0;
            }

            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }

        int insertionPoint = -(low + 1);
        if (insertionPoint < 0 || insertionPoint >= paragraphs.size()) {
            final StringBuilder warningBuilder = StringFormatter.beginMessage(insertionPoint, "Found paragraph index ", " should be in range [0, ");
            warningBuilder.append(paragraphs.size());
            warningBuilder.append(").\nDebug info: index=");
            warningBuilder.append(index);
            warningBuilder.append(", paragraphs=[");
            warningBuilder.append(CollectionJoin.join(paragraphs, null, new ElementFormatter((byte) 29), 31));
            warningBuilder.append(']');
            Warnings.warn(warningBuilder.toString());
        }
        return insertionPoint;
    }

    /**
     * Same half-open binary search as findParagraphIndex, over line offsets and without warnings;
     * a miss returns -(insertion point + 1), always negative.
     */
    public static final int findLineIndex(final int offset, final List lines) {
        int low = 0;
        int high = lines.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            final TextLine line = (TextLine) lines.get(mid);
            int cmp = 1;
            if (line.startOffset <= offset) {
                cmp = (line.endOffset <= offset) ? -1 : 0;
            }
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    /**
     * Finds the line whose [startFraction, endFraction) range contains fraction. Fractions at or
     * below 0 return index 0, and fractions at or past the last line's end return the last index,
     * so only values in between are searched. A fraction in a gap between lines returns a negative
     * insertion code.
     */
    public static final int findIndexByFraction(final ArrayList $this$findIndexByFraction, float fraction) {
        if (fraction <= 0f) {
            return 0;
        }

        if (fraction >= ((TextLine) ListUtils2.last($this$findIndexByFraction)).endFraction) {
            return $this$findIndexByFraction.size() - 1;
        }

        int low = 0;
        int high = $this$findIndexByFraction.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            final TextLine midVal = (TextLine) $this$findIndexByFraction.get(mid);

            int cmp = 1;
            if (midVal.startFraction <= fraction) {
                cmp = (midVal.endFraction <= fraction) ? -1 : 0;
            }
            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return -(low + 1);
    }

    /**
     * Calls action for each non-empty paragraph that starts before the range's max, beginning with
     * the paragraph containing the range's min. When no paragraph contains the min, the search
     * result -(p + 1) is decoded back to the insertion point p, so iteration starts at the next
     * paragraph.
     */
    public static final void forEachRangeFrom(final ArrayList $this$forEachFrom, long range, Callback action) {
        final int startIndex = PackedRange.getMin(range);
        int index = findParagraphIndex(startIndex, $this$forEachFrom);
        if (index < 0) {
            index = -(index + 1);
        }
        // With paragraphs [0,5) and [5,10) and range min 10, the search gives -3, decoded to 2,
        // which equals the size, so no paragraph is visited.
        while (index < $this$forEachFrom.size()) {
            final TextLine paragraph = (TextLine) $this$forEachFrom.get(index);
            if (paragraph.startIndex >= PackedRange.getMax(range)) {
                break;
            } else {
                // Empty paragraphs (start == end) are stepped over without calling the action;
                // both branches advance the index, so the loop always ends.
                if (paragraph.startIndex == paragraph.endIndex) {
                    index++;
                } else {
                    action.invoke(paragraph);
                    index = index + 1;
                }
            }
        }
    }

    /**
     * Maps a projection description to a numeric code: the text is trimmed and lower-cased with
     * Locale.ROOT so casing is locale-independent. The three known codes are tested in order and
     * the first match wins, so "EPSG:3857" returns 3857. Otherwise an "epsg:" text has its first
     * five characters cut off and the rest parsed, e.g. "epsg:2154" gives 2154. Anything
     * unparseable returns -1.
     */
    public static int parseSrid(final String $this$parseSrid) {
        String lowerCase = StringUtils.trim($this$parseSrid).toString().toLowerCase(Locale.ROOT);

        if (StringUtils.contains(lowerCase, "3857", false)) {
            return 3857;
        }
        if (StringUtils.contains(lowerCase, "4326", false)) {
            return 4326;
        }
        if (StringUtils.contains(lowerCase, "900913", false)) {
            return 900913;
        }
        if (StringUtils.contains(lowerCase, "epsg:", false)) {
            final String item = lowerCase.substring(5, lowerCase.length());

            try {
                return Integer.parseInt(item);
            } catch (final NumberFormatException ignore) {
            }
        }
        return -1;
    }

    /**
     * Rebuilds the path from its non-empty segments joined with the URI's separator, keeping a
     * leading separator if the original path had one. For path "/a//b/" the segments are a and b,
     * giving "/a/b". A null path or one with no segments returns null.
     */
    public static final String joinPath(ParsedUri $this$joinPath) {
        List arrayList = splitPath($this$joinPath);
        String separator = $this$joinPath.separator;

        if (arrayList.isEmpty()) {
            return null;
        } else {
            String separator2;
            String path = $this$joinPath.path;

            String preSuffix = !StringUtils.startsWith(path, separator, false) ? "" : separator;

            separator2 = $this$joinPath.separator;
            return ListUtils2.joinToString((Iterable) arrayList, separator2, preSuffix, null, null, 60);
        }
    }

    /**
     * Splits the path on '/' and drops empty pieces. "/a//b" yields [a, b]: the empties before the
     * first slash and between the double slash are skipped. A null path gives the shared empty
     * list.
     */
    public static final List splitPath(ParsedUri uri) {
        List list2;
        ArrayList list;

        String path = uri.path;

        if (path == null) {
            list2 = ListConstants.EMPTY;
        } else {
            list = new ArrayList();
            int start = -1;
            // start begins at -1 so the first increment reads from index 0; each pass then resumes
            // one past the slash just found, until start reaches the path length.
            while (start < path.length()) {
                start++;
                int nextSlash = StringUtils.indexOf('/', start, 4, path);
                if (nextSlash == -1) {
                    nextSlash = path.length();
                }
                String localName = path.substring(start, nextSlash);
                if (localName.length() > 0) {
                    list.add(localName);
                }
                start = nextSlash;
            }
            list2 = list;
        }
        return list2;
    }

    /**
     * Returns true when any annotation is a URL annotation whose range intersects the whole text
     * [0, length); a null annotation list means false.
     */
    public static final boolean containsUrlSpan(StyledText $this$containsUrlSpan) {
        int length = $this$containsUrlSpan.text.length();
        List list = $this$containsUrlSpan.annotations;
        if (list != null) {
            int size = list.size();

            for (int i = 0; i < size; i++) {
                AnnotationRange annotationRange = (AnnotationRange) list.get(i);
                if ((annotationRange.item instanceof UrlAnnotation) && SpanUtils.intersects(0, length, annotationRange.start, annotationRange.end)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Linear interpolation written so that t = 0 gives exactly a and t = 1 gives exactly b;
     * lerp(10, 20, 0.25) gives 12.5. t outside 0..1 extrapolates.
     */
    public static final float lerp(float a, float b, float t) {
        return (a * (1F - t)) + (b * t);
    }

    /**
     * Moves from xa towards iPart by the fraction xb and rounds to the nearest integer:
     * lerpInt(10, 0.5f, 20) gives 10 + round(5.0) = 15.
     */
    public static final int lerpInt(int xa, float xb, int iPart) {
        return xa + (int) Math.round((double) (iPart - xa) * xb);
    }

    public abstract Object build();
}
