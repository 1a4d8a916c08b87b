/*
 * Runs one of many unrelated short background tasks, chosen by the byte caseId fixed when an
 * instance is built: coordinate parsing, HTTP text and image downloads, file copies into app
 * storage, storage-folder discovery, map bounds lookup and updates to shared state holders. A
 * caller builds an instance with a receiver, an argument and a caseId, then calls invoke(scope,
 * completion). invoke asks create for a fresh copy bound to that completion and runs
 * invokeSuspend(Unit) on the copy, which runs the selected body to the end and returns its value
 * directly, since no body suspends. Cases 11 and 19 take the coroutine scope handed to create as
 * their receiver, while the others keep the receiver given at construction. Any Throwable a body
 * raises leaves invokeSuspend unchanged through sneakyThrow.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity;
import com.miberen.mapapp.CacheMapSpecifyZoomActivity;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.backup.BackupActivity;
import com.miberen.mapapp.jpc.GeneralizeTrackActivity;
import com.miberen.mapapp.ui.HTTPLoadingImageView;
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;
import com.miberen.sovietmaps.free.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import N.HttpRequester;
import sun.misc.Unsafe;
import util.Logger;

/**
 * Several suspend lambda bodies merged into one class; {@code caseId} selects the body that runs.
 */
public final class MultiCaseSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the body in create, invoke and invokeSuspend. Values 0 to 28 each have their own case,
     * and 29 or any other value falls through to the default branch, which create then rebuilds
     * with id 29.
     */
    public final byte caseId;

    /**
     * Second input of the body, fixed at construction and cast in each case to the type that body
     * expects, such as a Uri, a File, an InputStream or an activity.
     */
    public final Object argument;

    /**
     * Not final because create assigns it after construction for cases 11 and 19, where it becomes
     * the CoroutineScope passed to invoke.
     */
    public Object receiver;

    public MultiCaseSuspendLambda(Object receiver, Object argument, Continuation completion, byte caseId) {
        // The arity passed to SuspendLambda is 2, matching the two parameters of Function2 that
        // invoke receives: the scope and the completion.
        super(2, completion);
        this.caseId = caseId;
        this.receiver = receiver;
        this.argument = argument;
    }

    // The receiver is assigned later by create()
    public MultiCaseSuspendLambda(Object argument, Continuation completion, byte caseId) {
        super(2, completion);
        this.caseId = caseId;
        this.argument = argument;
    }

    /**
     * Returns a new instance with the same caseId and argument, bound to the new completion, so
     * each invoke runs on its own copy and the shared fields of this instance are not touched. For
     * every case except 11 and 19, the receiver parameter is ignored and this.receiver is carried
     * over. The casts check each stored value against its case's type, so a mismatched receiver or
     * argument fails here with ClassCastException.
     */
    @Override
    public final Continuation create(Object receiver, Continuation completion) {
        byte caseId = this.caseId;
        MultiCaseSuspendLambda continuation;
        Object argument = this.argument;
        switch (caseId) {
            case 0: {
                continuation = new MultiCaseSuspendLambda((Context) this.receiver, (Uri) argument, completion, (byte) 0);
                break;
            }
            case 1: {
                continuation = new MultiCaseSuspendLambda((Waypoint) this.receiver, (ValueHolder2) argument, completion, (byte) 1);
                break;
            }
            case 2: {
                continuation = new MultiCaseSuspendLambda((CoordinateItem) this.receiver, (AddWaypointFromCoordinatesActivity) argument, completion, (byte) 2);
                break;
            }
            case 3: {
                continuation = new MultiCaseSuspendLambda((AddWaypointFromCoordinatesActivity) this.receiver, (GeoCoordinate) argument, completion, (byte) 3);
                break;
            }
            case 4: {
                continuation = new MultiCaseSuspendLambda((Context) this.receiver, (String) argument, completion, (byte) 4);
                break;
            }
            case 5: {
                continuation = new MultiCaseSuspendLambda((File) this.receiver, (BackupActivity) argument, completion, (byte) 5);
                break;
            }
            case 6: {
                continuation = new MultiCaseSuspendLambda((ThumbnailSpec) this.receiver, (GeoLayerView) argument, completion, (byte) 6);
                break;
            }
            case 7: {
                continuation = new MultiCaseSuspendLambda((WaypointSheetFragment) this.receiver, (Waypoint) argument, completion, (byte) 7);
                break;
            }
            case 8: {
                continuation = new MultiCaseSuspendLambda((CacheMapSpecifyZoomActivity) this.receiver, (CacheMapRequest) argument, completion, (byte) 8);
                break;
            }
            case 9: {
                continuation = new MultiCaseSuspendLambda((Context) this.receiver, (FolderSpec) argument, completion, (byte) 9);
                break;
            }
            case 10: {
                continuation = new MultiCaseSuspendLambda((LayerArgs) this.receiver, (LayerSource) argument, completion, (byte) 10);
                break;
            }
            case 11: {
                // Here the receiver comes from the call rather than from this instance; invoke
                // passes its CoroutineScope, and the case 11 body casts it back to CoroutineScope.
                continuation = new MultiCaseSuspendLambda((DeferredHolder) argument, completion, (byte) 11);
                continuation.receiver = receiver;
                break;
            }
            case 12: {
                continuation = new MultiCaseSuspendLambda((Waypoint) this.receiver, (WaypointSheetFragment) argument, completion, (byte) 12);
                break;
            }
            case 13: {
                continuation = new MultiCaseSuspendLambda((ElevationData) this.receiver, (List) argument, completion, (byte) 13);
                break;
            }
            case 14: {
                continuation = new MultiCaseSuspendLambda((String) this.receiver, (File) argument, completion, (byte) 14);
                break;
            }
            case 15: {
                continuation = new MultiCaseSuspendLambda((String) this.receiver, (InputStream) argument, completion, (byte) 15);
                break;
            }
            case 16: {
                continuation = new MultiCaseSuspendLambda((Function1) this.receiver, (FileResult) argument, completion, (byte) 16);
                break;
            }
            case 17: {
                continuation = new MultiCaseSuspendLambda((PreviewSource) this.receiver, (GeneralizeTrackActivity) argument, completion, (byte) 17);
                break;
            }
            case 18: {
                continuation = new MultiCaseSuspendLambda((String) this.receiver, (HTTPLoadingImageView) argument, completion, (byte) 18);
                break;
            }
            case 19: {
                // Same as case 11: the receiver passed to create becomes the scope that the case
                // 19 body reads its coroutine context from.
                continuation = new MultiCaseSuspendLambda((Function0) argument, completion, (byte) 19);
                continuation.receiver = receiver;
                break;
            }
            case 20: {
                continuation = new MultiCaseSuspendLambda((File) this.receiver, (Activity) argument, completion, (byte) 20);
                break;
            }
            case 21: {
                continuation = new MultiCaseSuspendLambda((ShapeListHolder) this.receiver, (ShapeItem) argument, completion, (byte) 21);
                break;
            }
            case 22: {
                continuation = new MultiCaseSuspendLambda((CachedMapsRepository) this.receiver, (ArrayList) argument, completion, (byte) 22);
                break;
            }
            case 23: {
                continuation = new MultiCaseSuspendLambda((CachedMapsRepository) this.receiver, (String) argument, completion, (byte) 23);
                break;
            }
            case 24: {
                continuation = new MultiCaseSuspendLambda((CachedMapsRepository) this.receiver, (LongRunningTask) argument, completion, (byte) 24);
                break;
            }
            case 25: {
                continuation = new MultiCaseSuspendLambda((MapCacheRepository) this.receiver, (String) argument, completion, (byte) 25);
                break;
            }
            case 26: {
                continuation = new MultiCaseSuspendLambda((JPCImportMultipleShapesActivity) this.receiver, (InputStream) argument, completion, (byte) 26);
                break;
            }
            case 27: {
                continuation = new MultiCaseSuspendLambda((Context) this.receiver, (ShapeFile) argument, completion, (byte) 27);
                break;
            }
            case 28: {
                continuation = new MultiCaseSuspendLambda((ShapeRepository) this.receiver, (long[]) argument, completion, (byte) 28);
                break;
            }
            default: {
                // Any caseId outside 0 to 28 lands here and is normalized to 29, so an unknown id
                // runs the import-view-model body.
                continuation = new MultiCaseSuspendLambda((ImportViewModel) this.receiver, (ShapeItem) argument, completion, (byte) 29);
            }
        }
        return continuation;
    }

    /**
     * Entry point used by coroutine builders. It casts the two parameters, builds a fresh copy
     * through create and runs its invokeSuspend with Unit as the resume value, so a body starts
     * from a clean instance each time.
     */
    @Override
    public final Object invoke(Object scope, Object p1) {
        byte caseId = this.caseId;
        Unit unit = Unit.INSTANCE;
        // The first parameter must be a CoroutineScope and the second a Continuation; anything
        // else fails with ClassCastException before any body runs.
        CoroutineScope p0 = (CoroutineScope) scope;
        Continuation completion = (Continuation) p1;
        switch (caseId) {
            case 0: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 1: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 2: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 3: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 4: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 5: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 6: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            // Cases 7, 16, 21 to 25 and the default discard the body's return value and give back
            // Unit. Those bodies already return unit, so callers see the same value either way.
            case 7: {
                ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
                return unit;
            }
            case 8: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 9: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 10: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 11: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 12: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 13: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 14: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 15: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 16: {
                ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
                return unit;
            }
            case 17: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 18: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 19: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 20: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 21: {
                ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
                return unit;
            }
            case 22: {
                ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
                return unit;
            }
            case 23: {
                ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
                return unit;
            }
            case 24: {
                ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
                return unit;
            }
            case 25: {
                ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
                return unit;
            }
            case 26: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 27: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            case 28: {
                return ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
            }
            default: {
                ((MultiCaseSuspendLambda) create(p0, completion)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Runs the body chosen by caseId synchronously and returns its value, which may be null for
     * cases that report failure that way. The result parameter is the resume value, and each body
     * hands it to Checks.throwOnFailure before doing its work.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        // Every Throwable from any case reaches the single catch at the end, which rethrows it
        // unchanged.
        try {
            byte caseId = this.caseId;
            Unit unit = Unit.INSTANCE;
            Object argument = this.argument;
            switch (caseId) {
                case 0: {
                    Checks.throwOnFailure(result);
                    // Reads the content behind the Uri through the Context and returns whatever
                    // FileKinds.readUri produces.
                    return FileKinds.readUri((Context) this.receiver, (Uri) argument);
                }
                case 1: {
                    Checks.throwOnFailure(result);
                    // Builds a reverse-geocoding request from the waypoint's location, putting
                    // longitude first and latitude second in the query string, and returns
                    // HttpRequester's response. The two numeric arguments are passed through
                    // unchanged.
                    Location k = ((Waypoint) this.receiver).location;
                    double latitude = k.getLatitude();
                    String url = "https://photon.komoot.io/reverse?lon=" + k.getLongitude() + "&lat=" + latitude;
                    return HttpRequester.request(new HttpRequester(), url, 1500, 8);
                }
                case 2: {
                    // Parses the coordinate the user typed into the activity's fields and returns
                    // a GeoCoordinate, or null when the input cannot be parsed. The branch depends
                    // on the ordinal of the selected CoordType.
                    AddWaypointFromCoordinatesActivity this$0 = (AddWaypointFromCoordinatesActivity) argument;
                    // scratch is the activity's projResult array itself, so after
                    // projReg.transform writes into this$0.projResult the values read from scratch
                    // are the transformed ones.
                    double[] scratch = this$0.projResult;
                    Checks.throwOnFailure(result);
                    CoordinateItem item = (CoordinateItem) this.receiver;
                    CoordType fmt = item.type;
                    // The item's label is stored as crsName on results that are not reprojected,
                    // so the caller can tell which system the numbers refer to.
                    String curRef = item.label;
                    switch (fmt.ordinal()) {
                        case 0: {
                            EditText lonET = this$0.lonET;
                            if (lonET == null) {
                                // If the view field was never set, throwUninitialized is called
                                // with its name and the following throw null ends the path, so
                                // parsing never goes on with a missing view. The same guard is
                                // used for each late-set field below.
                                StringUtils2.throwUninitialized("lonET");
                                throw null;
                            }
                            String query = PaintFactory.textOf(lonET);
                            EditText latET = this$0.latET;
                            if (latET == null) {
                                StringUtils2.throwUninitialized("latET");
                                throw null;
                            }
                            // The longitude field's text is passed first and the trimmed latitude
                            // text second.
                            GeoCoordinate local = AddWaypointFromCoordinatesActivity.parseLatLon(query, StringUtils.trim(latET.getText().toString()).toString());
                            // When a reference system is shown and selected, the parsed point is
                            // transformed into that system's EPSG code, and the result takes the
                            // system's label instead of the item's.
                            if (!this$0.refSystemHidden) {
                                CoordinateItem refSystem = this$0.currentRefSystem;
                                if (refSystem != null) {
                                    ProjRegistry projReg = this$0.projReg;
                                    if (projReg == null) {
                                        StringUtils2.throwUninitialized("projReg");
                                        throw null;
                                    }
                                    int refSystemId = refSystem.epsg;
                                    // The transform takes longitude before latitude and writes its
                                    // output into projResult; output index 1 goes into the first
                                    // GeoCoordinate slot and index 0 into the second, the same
                                    // lat-then-lon order used by the constructor elsewhere in this
                                    // case.
                                    projReg.transform(refSystemId, local.lon, local.lat, this$0.projResult, true, false);
                                    double projResult1 = scratch[1];
                                    double scratch1 = scratch[0];
                                    GeoCoordinate parsed = new GeoCoordinate(projResult1, scratch1);
                                    CoordinateItem currentRefSystem = this$0.currentRefSystem;
                                    parsed.crsName = currentRefSystem.label;
                                    return parsed;
                                }
                            }
                            if (local != null) {
                                local.crsName = curRef;
                            }
                            return local;
                        }
                        case 1:
                        case 2: {
                            // Degrees and minutes only, or degrees, minutes and seconds
                            boolean ticksMode = item.type == CoordType.LatLonDegMin;
                            EditText lonDegET = this$0.lonDegET;
                            if (lonDegET == null) {
                                StringUtils2.throwUninitialized("lonDegET");
                                throw null;
                            }
                            String query = PaintFactory.textOf(lonDegET);
                            EditText lonMinET = this$0.lonMinET;
                            if (lonMinET == null) {
                                StringUtils2.throwUninitialized("lonMinET");
                                throw null;
                            }
                            String strLong = PaintFactory.textOf(lonMinET);
                            String distLon;
                            if (ticksMode) {
                                distLon = "";
                            } else {
                                EditText lonSecET = this$0.lonSecET;
                                if (lonSecET == null) {
                                    StringUtils2.throwUninitialized("lonSecET");
                                    throw null;
                                }
                                distLon = PaintFactory.textOf(lonSecET);
                            }
                            EditText latDegET = this$0.latDegET;
                            if (latDegET == null) {
                                StringUtils2.throwUninitialized("latDegET");
                                throw null;
                            }
                            String strBelowLatLon = PaintFactory.textOf(latDegET);
                            EditText latMinET = this$0.latMinET;
                            if (latMinET == null) {
                                StringUtils2.throwUninitialized("latMinET");
                                throw null;
                            }
                            String strLat = PaintFactory.textOf(latMinET);
                            String distLat = "";
                            if (!ticksMode) {
                                EditText latSecET = this$0.latSecET;
                                if (latSecET == null) {
                                    StringUtils2.throwUninitialized("latSecET");
                                    throw null;
                                }
                                distLat = PaintFactory.textOf(latSecET);
                            }
                            // A degrees field that is not an integer leaves degrees at 0 instead
                            // of failing, so text such as "48.5" in the degrees field counts as 0
                            // degrees.
                            int degsLat = 0;
                            try {
                                degsLat = Integer.parseInt(StringUtils.trim(strBelowLatLon).toString());
                            } catch (NumberFormatException ignore) {}
                            // Minutes and seconds go through the activity's parseDouble, which
                            // also receives the empty seconds string in degrees-and-minutes mode.
                            double minsLat = AddWaypointFromCoordinatesActivity.parseDouble(strLat);
                            double secsLat = AddWaypointFromCoordinatesActivity.parseDouble(distLat);
                                                        CompoundButton tbLatNS = this$0.tbLatNS;
                            if (tbLatNS == null) {
                                StringUtils2.throwUninitialized("tbLatNS");
                                throw null;
                            }
                            // When the toggle is checked, the whole decimal value is negated. With
                            // input 48° 30', a checked toggle gives -48.5, and the sign also holds
                            // when the degrees are 0.
                            double lat = new DegreeValue(degsLat, minsLat, secsLat).decimalDegrees;
                            if (tbLatNS.isChecked()) {
                                lat = -lat;
                            }
                            GeoCoordinate local;
                            // Latitude is checked before the longitude fields are read. An invalid
                            // latitude gives null at once, and an invalid longitude also gives
                            // null.
                            if (AddWaypointFromCoordinatesActivity.isValidLat(lat)) {
                                int degsLon = 0;
                                try {
                                    degsLon = Integer.parseInt(StringUtils.trim(query).toString());
                                } catch (NumberFormatException ex) {}
                                double minsLon = AddWaypointFromCoordinatesActivity.parseDouble(strLong);
                                double secsLon = AddWaypointFromCoordinatesActivity.parseDouble(distLon);
                                CompoundButton tbLonEW = this$0.tbLonEW;
                                if (tbLonEW == null) {
                                    StringUtils2.throwUninitialized("tbLonEW");
                                    throw null;
                                }
                                double lon = new DegreeValue(degsLon, minsLon, secsLon).decimalDegrees;
                                if (tbLonEW.isChecked()) {
                                    lon = -lon;
                                }
                                if (AddWaypointFromCoordinatesActivity.isValidLon(lon)) {
                                    local = new GeoCoordinate(lat, lon);
                                } else {
                                    local = null;
                                }
                            } else {
                                local = null;
                            }
                            // A null result returns here, before any reference-system handling.
                            if (local == null) {
                                return local;
                            }
                            CoordinateItem refSystem;
                            // refSystem is assigned inside the condition, so it is only read after
                            // the hidden flag is false and the selected system is not null.
                            if (this$0.refSystemHidden || (refSystem = this$0.currentRefSystem) == null) {
                                local.crsName = curRef;
                                return local;
                            }
                            ProjRegistry projReg = this$0.projReg;
                            if (projReg == null) {
                                StringUtils2.throwUninitialized("projReg");
                                throw null;
                            }
                            // Same projection as the decimal branch: longitude and latitude in,
                            // projResult out, with index 1 and index 0 swapped into the new
                            // coordinate.
                            projReg.transform(refSystem.epsg, local.lon, local.lat, this$0.projResult, true, false);
                            double outterRV1 = scratch[1];
                            double outerRV2 = scratch[0];
                            GeoCoordinate parsed = new GeoCoordinate(outterRV1, outerRV2);
                            CoordinateItem currentRefSystem = this$0.currentRefSystem;
                            // The label is looked up again and may be null if the selection was
                            // cleared, in which case crsName stays null.
                            String refLabel = null;
                            if (currentRefSystem != null) {
                                refLabel = currentRefSystem.label;
                            }
                            parsed.crsName = refLabel;
                            return parsed;
                        }
                        case 3: {
                            EditText eastingET = this$0.eastingET;
                            if (eastingET == null) {
                                StringUtils2.throwUninitialized("eastingET");
                                throw null;
                            }
                            String strEasting = PaintFactory.textOf(eastingET);
                            EditText northingET = this$0.northingET;
                            if (northingET == null) {
                                StringUtils2.throwUninitialized("northingET");
                                throw null;
                            }
                            String strNorthing = PaintFactory.textOf(northingET);
                            EditText utmZoneET = this$0.utmZoneET;
                            if (utmZoneET == null) {
                                StringUtils2.throwUninitialized("utmZoneET");
                                throw null;
                            }
                            // parseUtmZone returns null for a zone string it cannot read, and the
                            // result then stays null.
                            String[] parts = this$0.parseUtmZone(utmZoneET.getText().toString());
                            GeoCoordinate local = null;
                            if (parts != null) {
                                try {
                                    // The first two zone parts, easting and northing are joined
                                    // with single spaces, so parts "33" and "U" with easting
                                    // 500000 and northing 5400000 give "33 U 500000 5400000".
                                    String useUtmCoords = parts[0] + " " + parts[1] + " " + strEasting + " " + strNorthing;
                                    CornerPoint llh = new CornerPoint();
                                    ((UtmConverter) this$0.lazyLatLonPattern.getValue()).parse(useUtmCoords, llh);
                                    local = new GeoCoordinate(llh);
                                } catch (Exception xPar) {
                                    int level = Defaults2.level;
                                }
                            }
                            if (local != null) {
                                local.crsName = curRef;
                            }
                            return local;
                        }
                        case 4: {
                            EditText mgrsET = this$0.mgrsET;
                            if (mgrsET == null) {
                                StringUtils2.throwUninitialized("mgrsET");
                                throw null;
                            }
                            String query = mgrsET.getText().toString();
                            // The MGRS result is written into a holder kept by the activity and
                            // reused across calls, and the GeoCoordinate is built from it
                            // immediately afterwards.
                            ParseState mgrsHolder = this$0.parseState;
                            GeoCoordinate local = null;
                            try {
                                ((MgrsConverter) this$0.lazyMgrsConverter.getValue()).parse(query, mgrsHolder);
                                local = new GeoCoordinate(mgrsHolder);
                            } catch (Exception e) {
                                int level = Defaults2.level;
                            }
                            if (local != null) {
                                local.crsName = curRef;
                            }
                            return local;
                        }
                        case 7: {
                            // This coordinate type has no input to parse and always yields null.
                            return null;
                        }
                        default: {
                            // Projected easting/northing input
                            EditText eastingET = this$0.eastingET;
                            if (eastingET == null) {
                                StringUtils2.throwUninitialized("eastingET");
                                throw null;
                            }
                            String strEasting = PaintFactory.textOf(eastingET);
                            EditText northingET = this$0.northingET;
                            if (northingET == null) {
                                StringUtils2.throwUninitialized("northingET");
                                throw null;
                            }
                            String strNorthing = PaintFactory.textOf(northingET);
                            double easting = Double.parseDouble(strEasting);
                            double northing = Double.parseDouble(strNorthing);
                            // The selected item is passed on so toGeoCoordinate can convert from
                            // that item's own system.
                            return this$0.toGeoCoordinate((CoordinateItem) this.receiver, easting, northing);
                        }
                    }
                }
                case 3: {
                    // Renders a minimap image for the coordinate through the activity's
                    // locationHelper and returns it, or null on I/O failure.
                    AddWaypointFromCoordinatesActivity _this$0 = (AddWaypointFromCoordinatesActivity) this.receiver;
                    Checks.throwOnFailure(result);
                    Object local = null;
                    try {
                        MinimapRenderer minimapRenderer = _this$0.locationHelper;
                        if (minimapRenderer == null) {
                            StringUtils2.throwUninitialized("minimapRenderer");
                            throw null;
                        }
                        GeoCoordinate coordinate = (GeoCoordinate) argument;
                        // The renderer takes latitude first, then longitude.
                        local = minimapRenderer.render(coordinate.lat, coordinate.lon);
                    } catch (Exception e) {
                        // Only IOException is absorbed; any other exception is rethrown and leaves
                        // the body.
                        if (!(e instanceof IOException)) {
                            throw e;
                        }
                        int level = Defaults2.level;
                        // After an I/O failure the activity's minimapView reference is cleared,
                        // and the method returns null.
                        _this$0.minimapView = null;
                    }
                    return local;
                }
                case 4: {
                    // Downloads text from the URL through a connection opened by DownloadDialogs
                    // and wraps it in an HttpResult.
                    Checks.throwOnFailure(result);
                    DownloadDialogs dd = DownloadDialogs.INSTANCE;
                    Context ctx = (Context) this.receiver;
                    String url1 = (String) argument;
                    HttpURLConnection httpConn = null;
                    try {
                        httpConn = DownloadDialogs.openConnection(ctx, url1);
                        BufferedReader buf = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                        HttpResult fetchResult;
                        // If reading fails, closeFinally closes the reader with that failure
                        // attached and the failure is rethrown; on success the reader is closed
                        // with no failure.
                        try {
                            fetchResult = new HttpResult(kotlin.io.TextStreamsKt.readText(buf), null);
                        } catch (Throwable t) {
                            Closeables.closeFinally(buf, t);
                            throw t;
                        }
                        Closeables.closeFinally(buf, null);
                        return fetchResult;
                    } catch (IOException e) {
                        // Network and read failures return an HttpResult with no text and a
                        // localized error message, so the caller can show it.
                        return new HttpResult(null, ctx.getString(R.string.error_occurred));
                    } catch (CertificateException | NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
                        // Certificate and key-setup failures return null instead, which callers
                        // can tell apart from the HttpResult error above.
                        int level = Defaults2.level;
                        return null;
                    } finally {
                        // The connection is disconnected on every way out: success, either catch,
                        // or a rethrown exception.
                        if (httpConn != null) {
                            httpConn.disconnect();
                        }
                    }
                }
                case 5: {
                    // Copies the file into a "shared" folder under the app's internal files
                    // directory and returns the copy, or null on I/O failure.
                    Checks.throwOnFailure(result);
                    Object local = null;
                    try {
                        File src = (File) this.receiver;
                        Context ctx = ((BackupActivity) argument).getApplicationContext();
                        File dstDir = ctx.getFilesDir();
                        File fileDir = new File(dstDir, "shared");
                        // The folder is created on first use, so later copies find it already
                        // there.
                        if (!fileDir.exists()) {
                            fileDir.mkdir();
                        }
                        local = AppUtils.copyFileToDir(src, fileDir);
                    } catch (Exception e) {
                        // Only IOException gives a null result; other exceptions are rethrown.
                        if (!(e instanceof IOException)) {
                            throw e;
                        }
                        int level = Defaults2.level;
                    }
                    return local;
                }
                case 6: {
                    Checks.throwOnFailure(result);
                    // Creates a square bitmap whose side is the spec's size. At four bytes per
                    // pixel in ARGB_8888, a size of 256 needs 256 × 256 × 4 = 262,144 bytes.
                    int dim = ((ThumbnailSpec) this.receiver).size;
                    Bitmap bmp = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    ((GeoLayerView) argument).drawPreview(canvas, true, 0.79F);
                    return bmp;
                }
                case 7: {
                    // Saves the waypoint's pinned state through the fragment's waypoint manager.
                    // If the manager was never set, the uninitialized guard ends the body.
                    Checks.throwOnFailure(result);
                    WaypointStore2 waypointStore2 = ((WaypointSheetFragment) this.receiver).waypointManager;
                    if (waypointStore2 == null) {
                        StringUtils2.throwUninitialized("wpMan");
                        throw null;
                    }
                    waypointStore2.updatePinned((Waypoint) argument);
                    return unit;
                }
                case 8: {
                    // Fills in the cache request's source and returns the bounds of the area to
                    // cache. Mode ordinal 1 uses a track, ordinal 2 uses a route, and any other
                    // ordinal uses the activity's bbox as it is.
                    Checks.throwOnFailure(result);
                    CacheMapSpecifyZoomActivity outer = (CacheMapSpecifyZoomActivity) this.receiver;
                    CacheMode mode = outer.mode;
                    CacheMapRequest request = (CacheMapRequest) argument;
                    int ordinal = mode.ordinal();
                    Object retValue = null;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            // For a plain area, only sourceType is set; sourceId is left as it
                            // was.
                            request.sourceType = "bbox";
                            retValue = outer.bbox;
                        } else {
                            request.sourceId = outer.trackOrRouteId;
                            request.sourceType = "route";
                            RouteDatabase dbr = (RouteDatabase) RouteDatabase.holder.getInstance(outer);
                            ArrayList pointList = dbr.loadContour(outer.trackOrRouteId);
                            // A route's contour is preferred; if loadContour gives null, the
                            // route's own points are loaded instead.
                            ArrayList points = pointList == null ? dbr.loadRoutePoints(outer.trackOrRouteId) : pointList;
                            BoundingBox.Companion companion = BoundingBox.Companion;
                            retValue = UnusedMarker.boundsOf(points);
                        }
                    } else {
                        request.sourceId = outer.trackOrRouteId;
                        request.sourceType = "track";
                        ArrayList pointList2 = ((TrackDatabase) TrackDatabase.holder.getInstance(outer)).queryTrackPointsByTrack(outer.trackOrRouteId);
                        // When the track has no points list, retValue stays null, so the caller
                        // gets null bounds.
                        if (pointList2 != null) {
                            BoundingBox.Companion companion = BoundingBox.Companion;
                            retValue = UnusedMarker.boundsOf(pointList2);
                        }
                    }
                    return retValue;
                }
                case 9: {
                    // Lists the storage folders the app can write to, each described by
                    // StorageDirs.describe for the requested subfolder, and returns them sorted.
                    Checks.throwOnFailure(result);
                    Context ctx = (Context) this.receiver;
                    String subDir = ((FolderSpec) argument).subDir;
                    String packageName = ctx.getPackageName();
                    ArrayList matching = new ArrayList<>();
                    // getExternalFilesDirs may hold null entries for storage that is not
                    // available, which is why each entry is checked before use.
                    File[] externalDirs = ctx.getExternalFilesDirs(null);
                    // Below API 29, writable "miberen" folders at the root of shared storage are
                    // offered as well as the app-specific directories.
                    if (Build.VERSION.SDK_INT < 29) {
                        File rootStorage = Environment.getExternalStorageDirectory();
                        if (rootStorage.exists() && AppUtils.canWriteDir(rootStorage)) {
                            File publicDir = new File(rootStorage, "miberen");
                            if (publicDir.exists() && AppUtils.canWriteDir(publicDir)) {
                                matching.add(StorageDirs.describe(ctx, publicDir, false, true, subDir));
                            }
                        }
                        for (int index = 0, length = externalDirs.length; index < length; ++index) {
                            File dir = externalDirs[index];
                            if (dir != null && dir.exists()) {
                                String absPath = dir.getAbsolutePath();
                                // The public root is found by cutting the app-specific path at the
                                // package name and going up two levels. For example,
                                // "/storage/emulated/0/Android/data/<package>/files" is cut to
                                // "/storage/emulated/0/Android/data/", whose parent's parent is
                                // "/storage/emulated/0".
                                int i3 = absPath.indexOf(packageName);
                                if (i3 != -1) {
                                    String path = absPath.substring(0, i3);
                                    File dirRoot = new File(path);
                                    if (dirRoot.exists()) {
                                        File dirRootUp = dirRoot.getParentFile();
                                        File dirRootUpUp = dirRootUp != null ? dirRootUp.getParentFile() : null;
                                        if (dirRootUpUp != null && dirRootUpUp.exists() && AppUtils.canWriteDir(dirRootUpUp)) {
                                            File publicDir = new File(dirRootUpUp, "miberen");
                                            if (publicDir.exists() && AppUtils.canWriteDir(publicDir)) {
                                                // The index != 0 flag marks folders found from every
                                                // storage entry after the first one.
                                                matching.add(StorageDirs.describe(ctx, publicDir, index != 0, false, subDir));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This loop runs on every API level and adds each app-specific directory that
                    // exists, reports canWrite and passes the write probe below.
                    for (int index = 0, length = externalDirs.length; index < length; ++index) {
                        File dir = externalDirs[index];
                        if (dir != null && dir.exists() && dir.canWrite()) {
                            // Probe that the directory is really writable
                            try {
                                // A temporary file is created and deleted, because canWrite can
                                // report true for a directory where creating files still fails.
                                File dummyFile = File.createTempFile(".writetest", null, dir);
                                if (dummyFile.exists()) {
                                    dummyFile.delete();
                                }
                            } catch (IOException ignore) {
                                int level = Defaults2.level;
                                // A directory where the probe fails is skipped, and scanning goes
                                // on with the next one.
                                continue;
                            }
                            matching.add(StorageDirs.describe(ctx, dir, index != 0, false, subDir));
                        }
                    }
                    if (!matching.isEmpty()) {
                        // The list is sorted with the comparator variant selected by its byte; an
                        // empty list is returned as it is.
                        Collections.sort(matching, new SortComparator((byte) 13));
                    }
                    return matching;
                }
                case 10: {
                    // Loads the layer's data from the given source, using a LayerKey built from
                    // the TiledMapLayer and the context held in the arguments.
                    Checks.throwOnFailure(result);
                    Parcelable.Creator<LayerKey> creator = LayerKey.CREATOR;
                    LayerArgs layerArgs = (LayerArgs) this.receiver;
                    TiledMapLayer layer = (TiledMapLayer) layerArgs.layer;
                    LayerKey layerKey = LayerKey.fromLayer(layer);
                    LayerSource layerSource = (LayerSource) argument;
                    Context context = (Context) layerArgs.context;
                    return ((BaseLayerSource) layerSource).load(context, layerKey, null);
                }
                case 11: {
                    Checks.throwOnFailure(result);
                    CoroutineScope scope = (CoroutineScope) this.receiver;
                    DeferredHolder holder = (DeferredHolder) argument;
                    AtomicReference atomicReference = holder.jobRef;
                    // The previously stored job is taken out and the slot left null, so only the
                    // new job launched below can claim it.
                    Job previous = (Job) atomicReference.getAndSet(null);
                    // The new job receives the previous job through AwaitJobTask, so its work can
                    // follow on from the earlier one.
                    Job j = CoroutineLauncher.launch(scope, null, new AwaitJobTask(previous, holder, null, (byte) 3), 3);
                    boolean succ = false;
                    // The new job is stored only if the slot is still null. The loop returns true
                    // when that works, and returns false when another job was put there first.
                    while (true) {
                        if (atomicReference.compareAndSet(null, j)) {
                            succ = true;
                        } else if (atomicReference.get() == null) {
                            continue;
                        }
                        return succ;
                    }
                }
                case 12: {
                    // Clears the waypoint's autostop flag, saves it, and returns the waypoints
                    // that still have autostop set to 1, or null when the fragment has no waypoint
                    // manager.
                    Checks.throwOnFailure(result);
                    Waypoint waypoint = (Waypoint) this.receiver;
                    // The flag is cleared before the save, so updateAutostop writes the cleared
                    // value and the following query no longer finds this waypoint.
                    waypoint.autostop = false;
                    WaypointSheetFragment holder = (WaypointSheetFragment) argument;
                    WaypointStore2 wpStore = holder.waypointManager;
                    if (wpStore != null) {
                        wpStore.updateAutostop(waypoint);
                    }
                    WaypointStore2 wpStore1 = holder.waypointManager;
                    return wpStore1 != null ? WaypointStore2.queryWaypoints(wpStore1, "autostop ==?", new String[]{"1"}, null, 12) : null;
                }
                case 13: {
                    Checks.throwOnFailure(result);
                    // Computes elevations for the given list through the ElevationData receiver
                    // and returns its result.
                    return ((ElevationData) this.receiver).computeElevations((List) argument, null);
                }
                case 14: {
                    Checks.throwOnFailure(result);
                    // Returns a File for the given path, copied into the target directory first
                    // unless it already sits there. For "/a/track.gpx" with target "/a" the parent
                    // equals the target and no copy is made.
                    File fileDirLocal = new File((String) this.receiver);
                    File targetDir = (File) argument;
                    if (!targetDir.equals(fileDirLocal.getParentFile())) {
                        try {
                            fileDirLocal = AppUtils.copyFileToDir(fileDirLocal, targetDir);
                        } catch (Exception e) {
                            // An I/O failure during the copy is absorbed, and the original file is
                            // returned; other exceptions are rethrown.
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            int level = Defaults2.level;
                        }
                    }
                    return fileDirLocal;
                }
                case 15: {
                    Checks.throwOnFailure(result);
                    try {
                        File dir = (File) ListUtils.shared.directory;
                        // Writes the stream into a file named by the receiver inside
                        // ListUtils.shared.directory and returns a FileResult for it.
                        File cacheFile = new File(dir, (String) this.receiver);
                        InputStream inputStream = (InputStream) argument;
                        try {
                            FileOutputStream fos = new FileOutputStream(cacheFile);
                            try {
                                // If copying fails, the output stream is closed with that failure
                                // attached and rethrown; the outer handler then closes the input
                                // stream the same way.
                                StreamUtils.copy(inputStream, fos);
                            } catch (Throwable t) {
                                Closeables.closeFinally(fos, t);
                                throw t;
                            }
                            // On success the output stream is closed before the input stream.
                            fos.close();
                        } catch (Throwable t) {
                            Closeables.closeFinally(inputStream, t);
                            throw t;
                        }
                        inputStream.close();
                        return new FileResult(cacheFile);
                    } catch (Exception e) {
                        int level = Defaults2.level;
                    }
                    return new FileResult(null);
                }
                case 16: {
                    Checks.throwOnFailure(result);
                    ((Function1) this.receiver).invoke((FileResult) argument);
                    return unit;
                }
                case 17: {
                    // Works out the map center and a zoom that fits the preview's bounding box
                    // into the current window, and returns them as a DoublePair. A null preview
                    // source or a null bounding box gives null.
                    Context context = (GeneralizeTrackActivity) argument;
                    Checks.throwOnFailure(result);
                    PreviewSource previewSource = (PreviewSource) this.receiver;
                    BoundingBox bbox;
                    if (previewSource != null) {
                        bbox = previewSource.getBoundingBox();
                    } else {
                        bbox = null;
                    }
                    Object local = null;
                    if (bbox != null) {
                        Rect r6Bounds;
                        // Below API 30 the window size comes from the default display's size; from
                        // API 30 on it comes from the current window metrics' bounds.
                        if (Build.VERSION.SDK_INT < 30) {
                            Object systemService = context.getSystemService("window");
                            Display display = ((WindowManager) systemService).getDefaultDisplay();
                            Point point = new Point();
                            display.getSize(point);
                            r6Bounds = new Rect();
                            r6Bounds.right = point.x;
                            r6Bounds.bottom = point.y;
                        } else {
                            Object systemService = context.getSystemService("window");
                            r6Bounds = ((WindowManager) systemService).getCurrentWindowMetrics().getBounds();
                        }
                        context.getResources().getBoolean(R.bool.landscape);
                        int visibleWidth = r6Bounds.width();
                        int visibleHeight = r6Bounds.height();
                        // The zoom is chosen for the window's full width and height; for a 1080 ×
                        // 2340 window those are the two numbers passed with the box.
                        int zoom = MathUtil.zoomFor(bbox, visibleWidth, visibleHeight);
                        GeoPoint centerPt = BoundingBox.centerOf(bbox);
                        Integer zoomLevel = new Integer(zoom);
                        local = new DoublePair(centerPt, zoomLevel);
                    }
                    return local;
                }
                case 18: {
                    // Downloads an image from the receiver URL and decodes it into a Bitmap.
                    // BitmapFactory.decodeStream returns null for data it cannot decode.
                    HTTPLoadingImageView htlv = (HTTPLoadingImageView) argument;
                    Checks.throwOnFailure(result);
                    try {
                        URLConnection urlConnection = new URL((String) this.receiver).openConnection();
                        String userAgent = htlv.getUserAgent();
                        // The User-Agent header is only set when the view supplies one, otherwise
                        // the connection's default is used.
                        if (userAgent != null) {
                            urlConnection.setRequestProperty("User-Agent", userAgent);
                        }
                        InputStream inputStream = urlConnection.getInputStream();
                        Bitmap bitmap;
                        try {
                            bitmap = BitmapFactory.decodeStream(inputStream);
                        } catch (Throwable t) {
                            Closeables.closeFinally(inputStream, t);
                            throw t;
                        }
                        Closeables.closeFinally(inputStream, null);
                        return bitmap;
                    } catch (Exception e) {
                        // On any failure, when an error listener is set, the exception is logged
                        // and the listener is treated as a StringMapDialogFragment whose loading
                        // view is then hidden.
                        LoadErrorListener errorListener = htlv.getErrorListener();
                        if (errorListener != null) {
                            Logger.log("", e);
                            StringMapDialogFragment dialog = (StringMapDialogFragment) errorListener;
                            int level = Defaults2.level;
                            View httpLoading = dialog.httpLoadingImgView;
                            if (httpLoading == null) {
                                StringUtils2.throwUninitialized("httpLoadingImgView");
                                throw null;
                            }
                            // On failure, the listener's loading view is hidden,
                            // and the method returns null.
                            httpLoading.setVisibility(View.GONE);
                        }
                        int level = Defaults2.level;
                        return null;
                    }
                }
                case 19: {
                    // Runs the blocking action from the argument on the caller's thread while the
                    // scope's job is watched, so cancellation of the job can interrupt it.
                    CoroutineScope $this$runBlocking = (CoroutineScope) this.receiver;
                    Checks.throwOnFailure(result);
                    CoroutineContext context = $this$runBlocking.getCoroutineContext();
                    Function0 action = (Function0) argument;
                    try {
                        InterruptibleState state = new InterruptibleState();
                        // The state is registered as a completion handler on the scope's job, and
                        // the returned handle is kept in the state.
                        state.cancelHandle = kotlinx.coroutines.JobKt.getJob(context).invokeOnCompletion(true, true, state);
                        // Move the state to working (0) unless an interrupt is already pending
                        while (true) {
                            // The state field is read and swapped through Unsafe at STATE_OFFSET.
                            // A value of 0 ends the loop after the swap, 2 or 3 end it without a
                            // change, and any other value goes to invalidState, which ends the
                            // body.
                            Unsafe unsafe = UnsafeAccess.UNSAFE;
                            long offset = InterruptibleState.STATE_OFFSET;
                            int current = unsafe.getIntVolatile(state, offset);
                            if (current != 0) {
                                if (current != 2 && current != 3) {
                                    InterruptibleState.invalidState(current);
                                    throw null;
                                }
                                break;
                            }
                            if (unsafe.compareAndSwapInt(state, offset, current, 0)) {
                                break;
                            }
                        }
                        Object value;
                        try {
                            value = action.invoke();
                        } catch (Throwable t) {
                            // The interrupt state is cleared on both the failure path and the
                            // success path, so an interrupt meant for this action does not stay on
                            // the thread afterwards.
                            state.clearInterrupt();
                            throw t;
                        }
                        state.clearInterrupt();
                        return value;
                    } catch (Exception e) {
                        // Only InterruptedException is turned into a CancellationException with
                        // the original as its cause; any other exception is rethrown as it is.
                        if (!(e instanceof InterruptedException)) {
                            throw e;
                        }
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                .initCause(e);
                    }
                }
                case 20: {
                    // Same copy into the internal "shared" folder as case 5, with the Activity
                    // providing the application context.
                    Checks.throwOnFailure(result);
                    Object local = null;
                    try {
                        File srcFile = (File) this.receiver;
                        Context ctx = ((Activity) argument).getApplicationContext();
                        File dstDir = ctx.getFilesDir();
                        File fileDir = new File(dstDir, "shared");
                        if (!fileDir.exists()) {
                            fileDir.mkdir();
                        }
                        local = AppUtils.copyFileToDir(srcFile, fileDir);
                    } catch (Exception e) {
                        if (!(e instanceof IOException)) {
                            throw e;
                        }
                        int level = Defaults2.level;
                    }
                    return local;
                }
                case 21: {
                    Checks.throwOnFailure(result);
                    ((ShapeListHolder) this.receiver).list.accept((ShapeItem) argument);
                    return unit;
                }
                case 22: {
                    Checks.throwOnFailure(result);
                    // Replaces the repository's entries with the given list: existing entries are
                    // cleared first, so an empty list leaves the entries empty.
                    StateList entries = ((CachedMapsRepository) this.receiver).entries;
                    entries.clear();
                    Collection collection = (ArrayList) argument;
                    if (!collection.isEmpty()) {
                        entries.addAll(collection);
                    }
                    return unit;
                }
                case 23: {
                    Checks.throwOnFailure(result);
                    // Sets the repository's status to a CachedMapInfo carrying the given name and
                    // the fixed values shown.
                    MutableValue status = ((CachedMapsRepository) this.receiver).status;
                    String name = (String) argument;
                    status.setValue(new CachedMapInfo(1L, 1L, name, true));
                    return unit;
                }
                case 24: {
                    Checks.throwOnFailure(result);
                    ((CachedMapsRepository) this.receiver).currentTask.setValue((LongRunningTask) argument);
                    return unit;
                }
                case 25: {
                    Checks.throwOnFailure(result);
                    // Same status update as case 23, applied to a MapCacheRepository.
                    MutableValue status = ((MapCacheRepository) this.receiver).status;
                    String name = (String) argument;
                    status.setValue(new CachedMapInfo(1L, 1L, name, true));
                    return unit;
                }
                case 26: {
                    Checks.throwOnFailure(result);
                    // Writes the stream to "shapes_converted.zip" in the activity's cache
                    // directory and returns that file.
                    File cacheDir = ((JPCImportMultipleShapesActivity) this.receiver).getCacheDir();
                    File f = new File(cacheDir, "shapes_converted.zip");
                    // Any earlier file of that name is deleted first, so the result only holds
                    // this stream's bytes.
                    if (f.exists()) {
                        f.delete();
                    }
                    InputStream inputStream = (InputStream) argument;
                    try {
                        FileOutputStream fos = new FileOutputStream(f);
                        try {
                            // Copy failures close both streams with the failure attached and are
                            // rethrown, so unlike case 15 this body returns no placeholder result
                            // on error.
                            StreamUtils.copy(inputStream, fos);
                        } catch (Throwable t) {
                            Closeables.closeFinally(fos, t);
                            throw t;
                        }
                        fos.close();
                    } catch (Throwable t) {
                        Closeables.closeFinally(inputStream, t);
                        throw t;
                    }
                    inputStream.close();
                    return f;
                }
                case 27: {
                    Checks.throwOnFailure(result);
                    // Loads the shape file through ShapeRepositoryCompanion with the given
                    // context.
                    ShapeRepositoryCompanion companion = ShapeRepositoryCompanion.INSTANCE;
                    Context context = (Context) this.receiver;
                    ShapeFile shapeFile = (ShapeFile) argument;
                    return ShapeRepositoryCompanion.load(context, shapeFile);
                }
                case 28: {
                    Checks.throwOnFailure(result);
                    // Fetches the shapes with the given ids from the repository.
                    return ((ShapeRepository) this.receiver).getShapes((long[]) argument);
                }
                default: {
                    Checks.throwOnFailure(result);
                    ((ImportViewModel) this.receiver).shapes.accept((ShapeItem) argument);
                    return unit;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, and its RuntimeException return type only lets this line
            // be written as a throw statement.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that the overridden method does not declare
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter T is erased at runtime, so the original Throwable,
        // checked or not, is thrown without wrapping, and the method never returns.
        throw (T) thrown;
    }
}
