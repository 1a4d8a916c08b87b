/*
 * Reads GeoJSON into a ShapeFile of projected shapes, races network connect attempts, and groups
 * weighted samples into hourly batches; the five loosely typed fields take a different role
 * depending on the constructor used. For GeoJSON, parse reads the whole stream and calls
 * parseGeoJson, which picks a projection from the crs member and then calls createFeature for each
 * feature. createFeature projects each position through that projection into one reused point. For
 * connecting, execute loops over connectIfNeeded, polling queue for results and using cancelAll to
 * stop the others once one succeeds. tryAcquire stands alone and keeps its running totals in the
 * same fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.io.TextStreamsKt;
import okhttp3.Connection;
import okhttp3.internal.Util;
import okhttp3.internal.concurrent.TaskRunner;

/**
 * Satisfies ConnectionFinder through execute and getClient, which rely on the RealClient and
 * TaskRunner constructor.
 */
public final class GeoJsonLoader implements ConnectionFinder {
    /**
     * Holds the projector used by createFeature in GeoJSON mode, the TaskRunner in connect mode,
     * and the list of batched message ids in tryAcquire.
     */
    public Object dispatcher;
    /**
     * Holds the crs name of the last parsed document in GeoJSON mode and the RealClient in connect
     * mode.
     */
    public Object target;
    /**
     * Next automatic feature id while parsing, the nanoTime deadline for the next connect attempt
     * in execute, and the summed sample weight in tryAcquire.
     */
    public long counter;
    /**
     * Holds the GeometryFactory shared by polygons while parsing, the list of in-flight connect
     * plans, or the list of batched samples.
     */
    public Object pending;
    /**
     * Holds the single GeoPoint each projection writes into, the deque of finished ConnectResults,
     * or the Throttle, depending on the constructor.
     */
    public final Object queue;

    /**
     * Opens the Uri through the context's ContentResolver and hands the stream to parse, which
     * returns null for a null stream.
     */
    public static ShapeFile parseUri(GeoJsonLoader loader,
                            Context context,
                              Uri uri) throws IOException {
        // parse reads the whole stream, so any failure to open or read surfaces here as an
        // IOException.
        return loader.parse(context, (context.getContentResolver().openInputStream(uri)));
    }

    /**
     * Parses a whole document; returns null when the crs is unsupported, and throws JSONException
     * when required members such as type or a feature's geometry are missing.
     */
    public static ShapeFile parseGeoJson(GeoJsonLoader loader, Context context, String data, int category) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        // optString with a null default leaves sourceName null when the document has no name
        // member.
        loader.sourceName = jsonObject.optString("name", null);
        // Restarting the counter at 1 makes automatic feature ids begin again at 1 for every
        // document.
        loader.counter = 1;
        Object newProjection = null;

        JSONObject crsObj = null;
        try {
            if (jsonObject.has("crs")) {
                crsObj = jsonObject.getJSONObject("crs");
            }
        } catch (Exception e) {
            // a malformed crs member is treated as missing
        }
        JSONObject crsPropsObj;
        // A crs object without a properties object throws JSONException here, which parse turns
        // into a null result.
        if (crsObj != null && (crsPropsObj = crsObj.getJSONObject("properties")) != null) {
            String crsName = crsPropsObj.getString("name");
            loader.target = crsName;
            String name = crsName;
            // The order matters: CRS84 and the two named EPSG codes are matched before the general
            // EPSG:: lookup below.
            if (StringUtils.contains(name, "CRS84", false)) {
                newProjection = new UnusedMarker((byte) 3);
            } else if (StringUtils.contains(name, "EPSG::3857", false)) {
                newProjection = new WebMercator();
            } else if (StringUtils.contains(name, "EPSG::2193", false)) {
                newProjection = new Epsg2193Projection((byte) 5);
            } else {
                // The offset 6 is the length of "EPSG::", so "urn:ogc:def:crs:EPSG::28992" yields
                // code "28992" and a projection built with 28992.
                int index = StringUtils.indexOf(name, "EPSG::", 0, false, 6);
                if (index != -1) {
                    String code = name.substring(index + 6);
                    Integer epsgCode;
                    // Only these exact strings are accepted; a suffix such as "4326x" or a
                    // trailing space falls to the default and leads to the unsupported-crs path.
                    switch (code) {
                        case "2180":
                            epsgCode = 2180;
                            break;
                        case "2193":
                            epsgCode = 2193;
                            break;
                        case "2263":
                            epsgCode = 2263;
                            break;
                        case "3006":
                            epsgCode = 3006;
                            break;
                        case "3347":
                            epsgCode = 3347;
                            break;
                        case "3348":
                            epsgCode = 3348;
                            break;
                        case "3395":
                            epsgCode = 3395;
                            break;
                        case "4267":
                            epsgCode = 4267;
                            break;
                        case "4269":
                            epsgCode = 4269;
                            break;
                        case "4283":
                            epsgCode = 4283;
                            break;
                        case "4326":
                            epsgCode = 4326;
                            break;
                        case "4647":
                            epsgCode = 4647;
                            break;
                        case "25830":
                            epsgCode = 25830;
                            break;
                        case "25831":
                            epsgCode = 25831;
                            break;
                        case "25832":
                            epsgCode = 25832;
                            break;
                        case "25833":
                            epsgCode = 25833;
                            break;
                        case "28992":
                            epsgCode = 28992;
                            break;
                        case "32118":
                            epsgCode = 32118;
                            break;
                        default:
                            epsgCode = null;
                            break;
                    }
                    if (epsgCode != null) {
                        int epsg = epsgCode;
                        String idx = name;
                        newProjection = new ObjectPool2(idx, epsg);
                    } else {
                        newProjection = null;
                    }
                }
            }
        } else {
            // A document with no usable crs member gets the same projection object as a CRS84
            // name.
            newProjection = new UnusedMarker((byte) 3);
        }
        // Returns before any feature is read, and before dispatcher is replaced, so the earlier
        // projection stays in place.
        if (newProjection == null) {
            IllegalStateLog.error(StringFormatter.concat("Unsupported crs ", (String) loader.target));
            return null;
        }

        // createFeature reads the projection from dispatcher, so it must be stored before any
        // features are built.
        loader.dispatcher = newProjection;
        String featureCollection = jsonObject.getString("type");
        // Any other top-level type is passed straight to createFeature; a type it does not handle,
        // such as a single Feature, gives an empty ShapeFile.
        if (Checks.matches(featureCollection, "FeatureCollection")) {
            ShapeFile shapeFile = new ShapeFile();
            JSONArray features = jsonObject.getJSONArray("features");
            int idx = 0;
            for (int size = features.length(); idx < size; idx++) {
                JSONObject shapeObj = features.getJSONObject(idx);
                JSONObject propsObj = null;
                if (shapeObj.has("properties")) {
                    propsObj = shapeObj.getJSONObject("properties");
                }
                HashMap<String, String> properties = null;
                // properties stays null when the feature has no properties member, but becomes an
                // empty map when every value is dropped.
                if (propsObj != null) {
                    HashMap<String, String> m = new HashMap<>();
                    Iterator<String> keyIt = propsObj.keys();
                    while (keyIt.hasNext()) {
                        String key = keyIt.next();
                        String value = ViewModelScopes.getStringOrNull( key, propsObj);
                        if (value != null) {
                            // Values that are null or read as the text "null" in any letter case
                            // are left out of the map.
                            if (!value.toLowerCase(Locale.ROOT).equals("null")) {
                                m.put(key, value);
                            }
                        }
                    }
                    properties = m;
                }
                // getJSONObject throws on a missing geometry, which ends the whole parse rather
                // than skipping this feature.
                JSONObject geomObj = shapeObj.getJSONObject("geometry");
                // An explicit numeric id takes precedence; otherwise createFeature assigns the next
                // counter value.
                Long id = shapeObj.has("id") && !Double.isNaN(shapeObj.optDouble("id")) ? Long.valueOf(shapeObj.getLong("id")) : null;
                // For an id such as "a1", optDouble gives NaN, so id stays null and createFeature
                // uses the next counter value instead.
                Feature feature = loader.createFeature( context, geomObj, id);
                if (feature != null) {
                    if (properties != null) {
                        // The title is moved onto the feature and removed from the map, so it is
                        // not kept twice.
                        String titleObj = properties.get("title");
                        if (titleObj != null) {
                            feature.title = titleObj;
                            ShapeFile shape = feature.shape;
                            if (shape != null) {
                                Iterator classIt = shape.features.iterator();
                                if (classIt.hasNext()) {
                                    throw UnreachableCases.unexpected(classIt);
                                }
                            }
                            String map = properties.remove("title");
                        }
                        // description is handled the same way as title: it is copied to the
                        // feature and removed from the map.
                        String spdObj = properties.get("description");
                        if (spdObj != null) {
                            feature.description = spdObj;
                            ShapeFile shape = feature.shape;
                            if (shape != null) {
                                Iterator classIt = shape.features.iterator();
                                if (classIt.hasNext()) {
                                    throw UnreachableCases.unexpected(classIt);
                                }
                            }
                            String map = properties.remove("description");
                        }
                    }
                    shapeFile.add(feature);
                    // The feature keeps whatever keys are left after title and description were
                    // taken out.
                    feature.properties = properties;
                }
            }
            return shapeFile;
        } else {
            ShapeFile shapeFile = new ShapeFile();
            // The root object itself is treated as the geometry and is given an automatic id.
            Feature feature = loader.createFeature( context, jsonObject, null);
            if (feature != null) {
                shapeFile.add(feature);
            }
            return shapeFile;
        }

    }

  /**
   * Cancels every plan still racing, queues each plan's retry at the back of the client's idle
   * plans, and empties the list.
   */
  public final void cancelAll() {
    CopyOnWriteArrayList inFlight = (CopyOnWriteArrayList) this.pending;
    // A CopyOnWriteArrayList iterator walks a snapshot, so plans added during the loop are not
    // visited.
    Iterator it = inFlight.iterator();
    while (it.hasNext()) {
      Plan plan = ((Plan) it.next());
      plan.cancel();
      Plan r2 = plan.retry();
      if (r2 != null) {
        ((RealClient) this.target).idlePlans.addLast(r2);
      }
    }
    inFlight.clear();
  }

  /**
   * Returns a result only when the new plan is ready at once or has failed; otherwise it returns
   * null, either because the client cannot connect or because the attempt now runs in the
   * background.
   */
  public final ConnectResult connectIfNeeded() {
    ConnectResult result = null;
    RealClient pool = (RealClient) this.target;
    if (pool.canConnect(null)) {
      Plan result2 = null;
      try {
        result2 = pool.connect();
      } catch (Throwable th) {
        // A throw from connect is wrapped so that it is handled the same way as a plan that
        // failed.
        result2 = new FailedPlan(th);
      }
      if (result2.isReady()) {
        return new ConnectResult(result2, null, 6);
      }
      if (result2 instanceof FailedPlan) {
        // A failed plan hands back its stored result, which carries the throwable that execute
        // collects.
        result = ((FailedPlan) result2).result;
      } else {
        ((CopyOnWriteArrayList) this.pending).add(result2);
        String str = Util.okHttpName + " connect " + pool.route.address.host();
        ((TaskRunner) this.dispatcher).newQueue().schedule(new ConnectTask(str, result2, this), 0L);
      }
    }
    return result;
  }

  /**
   * Starts a new connect attempt every 250 ms while earlier attempts are still running,
   * and returns the connection of the first one that succeeds.
   */
  @Override
  public final Connection execute() {
    try {
      IOException firstException = null;
      try {
        // The loop runs while attempts are still in flight or the client can start another
        // attempt.
        while (!((CopyOnWriteArrayList) this.pending).isEmpty() || ((RealClient) this.target).canConnect(null)) {
          // Cancellation is checked on each pass; the finally block then cancels whatever is still
          // running.
          if (((RealClient) this.target).call.canceled) {
            throw new IOException("Canceled");
          }
          TaskRunner.Backend backend = ((TaskRunner) this.dispatcher).getBackend();
          long nanoTime = System.nanoTime();
          // Time left before the next attempt may start; for example, 100 ms after a launch this
          // is 150 ms.
          long uptime = this.counter - nanoTime;
          ConnectResult result;
          // While attempts are running and the 250 ms deadline has not passed, no new attempt
          // starts; the loop only waits.
          if (!((CopyOnWriteArrayList) this.pending).isEmpty() && uptime > 0) {
            result = null;
          } else {
            result = connectIfNeeded();
            // After a launch the wait starts over at the full 250 ms, and the deadline moves
            // forward to match.
            uptime = 250000000;
            this.counter = nanoTime + 250000000;
          }
          if (result == null) {
            CopyOnWriteArrayList inFlight = (CopyOnWriteArrayList) this.pending;
            // The loop polls only when something is in flight, and it removes the finished plan so
            // that it is not cancelled later.
            if (!inFlight.isEmpty()
                    && (result = (ConnectResult) ((LinkedBlockingDeque) queue).poll(uptime, TimeUnit.NANOSECONDS)) != null) {
              inFlight.remove(result.plan);
            } else {
              result = null;
            }
            if (result == null) {
              // With no result this pass, the loop rechecks its condition, which ends it once
              // nothing is in flight and no connect is possible.
              continue;
            }
          }
          // On a win the other racers are cancelled before the connection is finished, so they
          // cannot compete for it.
          if (result.nextPlan == null && result.throwable == null) {
            cancelAll();
            if (!result.plan.isReady()) {
              result = result.plan.finishConnect();
            }
            // If finishConnect fails, control falls through to the error handling below and the
            // loop goes on.
            if (result.nextPlan == null && result.throwable == null) {
              return result.plan.handleSuccess();
            }
          }
          Throwable throwable = result.throwable;
          if (throwable != null) {
            // Throwables other than IOException end the race at once; IOExceptions are collected,
            // the first one kept and the rest attached as suppressed.
            if (!(throwable instanceof IOException)) {
              throw throwable;
            }
            if (firstException == null) {
              firstException = (IOException) throwable;
            } else {
              firstException.addSuppressed(throwable);
            }
          }
          // A follow-up plan goes to the front of idlePlans, ahead of the retries that cancelAll
          // appends at the back.
          Plan result3 = result.nextPlan;
          if (result3 != null) {
            ((RealClient) this.target).idlePlans.addFirst(result3);
          }
        }
      } finally {
        // Every exit path, including success and errors, cancels whatever attempts remain in
        // flight.
        cancelAll();
      }
      throw firstException;
    } catch (Throwable t) {
      // Rethrows checked exceptions unchanged even though the method declares none.
      throw sneakyThrow(t);
    }
  }

  @Override
  public final RealClient getClient() {
    // Valid only on an instance built with a RealClient; in other modes the cast fails or returns
    // null.
    return (RealClient) this.target;
  }

    /**
     * Returns null for a null stream or for any JSONException raised while parsing.
     */
    public final ShapeFile parse(Context context,
                                 InputStream ins) throws IOException {
        if (ins == null) {
            return null;
        }

        // InputStreamReader without a charset decodes the text with the platform default charset.
        BufferedReader br = new BufferedReader(new InputStreamReader(ins));
        String data;
        try {
            // If reading throws, closeFinally closes the reader with the failure and the original
            // throwable is rethrown.
            data = TextStreamsKt.readText(br);
        } catch (Throwable t) {
            Closeables.closeFinally(br, t);
            throw t;
        }
        br.close();
        try {
            byte category = 8;
            ShapeFile shapeFile = parseGeoJson(this, context, data, category);
            return shapeFile;
        } catch (JSONException e) {
            int a = Defaults2.logLevel;
            return null;
        }
    }


    /**
     * Builds one shape from a geometry object, taking the explicit id when given and otherwise the
     * counter value before it is incremented.
     */
    public Feature createFeature(
                                 Context mapView,
                                     JSONObject shapeObj, Long id) throws JSONException {
        long uid = 0;
        if (id != null) {
            uid = id;
        } else {
            // After the reset in parseGeoJson, the first feature without an id gets 1 and the next
            // gets 2.
            uid = counter++;
        }
        String type = shapeObj.getString("type");
        if(type == null) {
            return null;
        } else {
            switch (type){
                // Each position is passed as element 0 and then element 1 to the projector, which
                // writes the result into the shared point in queue.
                case "Point":
                    JSONArray pointArray = shapeObj.getJSONArray("coordinates");
                    GeoPoint p = (GeoPoint) queue;
                    double lat = pointArray.getDouble(0);
                    double longt = pointArray.getDouble(1);
                    ((Projector) dispatcher).project(lat,longt, p);
                    return new PointShape(mapView,uid, p);
                case "LineString":
                    JSONArray coords = shapeObj.getJSONArray("coordinates");
                    // An empty coordinates array gives null, but the counter has already moved on
                    // if an automatic id was taken.
                    if (coords.length() > 0) {
                        // Each line gets its own GeometryFactory, while polygons share the factory
                        // stored in pending.
                        LineShape delegate = new LineShape(mapView, uid, new GeometryFactory(mapView, (byte) 0));
                        GeoPoint gp = (GeoPoint) queue;
                        for (int i = 0, size = coords.length(); i < size; i++) {
                            JSONArray ca = coords.getJSONArray(i);
                            double lat2 = ca.getDouble(0);
                            double longt2 = ca.getDouble(1);
                            ((Projector) dispatcher).project(lat2, longt2, gp);
                            delegate.addPoint(gp);
                        }
                        coords.length();
                        return delegate;
                    }
                    return null;
                case "Polygon":
                    JSONArray allPoints = shapeObj.getJSONArray("coordinates");
                    int pointCnt = allPoints.length();
                    PolygonShape delegate2 = new PolygonShape(uid, (GeometryFactory) pending);
                    GeoPoint gp3 = (GeoPoint) queue;
                    // Ring 0 is drawn on the polygon's initial path; each later ring starts a
                    // fresh PathData and Path and is closed after its points are added.
                    for (int ai = 0; ai < pointCnt; ai++) {
                        // For example, an outer ring plus one hole fills the first path and then
                        // replaces it for the hole, closing only the hole.
                        if (ai > 0) {
                            delegate2.pathData = new PathData();
                            delegate2.path = new Path();
                        }
                        JSONArray ai_ = allPoints.getJSONArray(ai);
                        int pi_cnt = ai_ != null ? ai_.length() : 0;
                        for (int pi = 0; pi < pi_cnt; pi++) {
                            JSONArray pi_ = ai_.getJSONArray(pi);
                            double lat3 = pi_.getDouble(0);
                            double longt3 = pi_.getDouble(1);
                            ((Projector) dispatcher).project(lat3, longt3, gp3);
                            delegate2.addPoint(gp3);
                        }
                        if (ai > 0) {
                            delegate2.close();
                        }
                    }
                    return delegate2;
                // Missing or malformed coordinates make the shape null, and any other failure
                // inside a polygon throws JSONException.
                case "MultiPolygon":
                    MultiShape delegate3 = new MultiShape(uid);
                JSONArray pp = null;
                try {
                    if (shapeObj.has("coordinates")) {
                        pp = shapeObj.getJSONArray("coordinates");
                    }
                } catch (Exception e) {
                    // malformed coordinates are treated as missing
                }
                    if (pp != null) {
                        int polyCnt = pp.length();
                        for (int pi = 0; pi < polyCnt; pi++) {
                            // Each member polygon takes its own id from the counter, so automatic
                            // ids advance by the number of polygons on top of the one taken by the
                            // MultiShape.
                            PolygonShape poly = new PolygonShape(counter++, (GeometryFactory) pending);
                            JSONArray poly_ = pp.getJSONArray(pi);
                            int poly_contCnt = poly_.length();
                            for (int pii2 = 0; pii2 < poly_contCnt; pii2++) {
                                if (pii2 > 0) {
                                    poly.pathData = new PathData();
                                    poly.path = new Path();
                                }
                                JSONArray pi_ = poly_.getJSONArray(pii2);
                                int pi_cnt = pi_.length();
                                GeoPoint gp6 = (GeoPoint) queue;
                                for (int ii = 0; ii < pi_cnt; ii++) {
                                    JSONArray pii = pi_.getJSONArray(ii);
                                    double lat5 = pii.getDouble(0);
                                    double longt5 = pii.getDouble(1);
                                    ((Projector) dispatcher).project(lat5, longt5, gp6);
                                    poly.addPoint(gp6);
                                }
                                if (pii2 > 0) {
                                    poly.close();
                                }
                            }
                            // The first polygon sets the bounds and later ones extend them; the
                            // origin is included again after each polygon is added.
                            if (delegate3.polygons.isEmpty()) {
                                delegate3.bounds.set(poly.bounds);
                            } else {
                                delegate3.bounds.extend(poly.bounds);
                            }
                            delegate3.bounds.extend(delegate3.origin);
                            delegate3.polygons.add(poly);
                        }
                    } else {
                        int a = Defaults2.logLevel;
                        return null;
                    }
                    return delegate3;
            }
            // Types not listed above, such as MultiPoint, MultiLineString or GeometryCollection,
            // give null.
            return null;
        }
    }

    /**
     * Adds the sample to the current batch if it belongs to the same hour and stays below the
     * configured limits; returns true while the batch can take more samples.
     */
    public boolean tryAcquire(long messageId, Samples_MXBean sour) {
        // The lists are created on first use, because the Throttle constructor leaves these fields
        // unset.
        if (pending == null) {
            pending = new ArrayList<Samples_MXBean>();
        }
        if (dispatcher == null) {
            dispatcher = new ArrayList<Long>();
        }
        // Timestamps in milliseconds are divided down to whole hours since the epoch; 10,799,999
        // is hour 2 and 10,800,000 is hour 3, so such a pair is rejected.
        if ( (  (ArrayList)pending).size() > 0 &&
                ((Samples_MXBean)((ArrayList)  pending).get(0)).timestamp() / 1000 / 60 / 60 !=  sour.timestamp() / 1000 / 60 / 60) {
            return false;
        } else {
            // The weight is added to a trial total only; counter changes only when the sample is
            // accepted.
            long newCount = counter + sour.weight();
            (    (Throttle) queue).update();
            // The limit is clamped to at least 0; with counter 90, weight 10 and a limit of 100,
            // the total 100 is rejected.
            if (newCount >= Math.max(0, ((Integer) Settings.MAX_LOCAL_COUNT.get(null)).intValue())) {
                return false;
            } else {
                counter =  newCount;
                ((ArrayList)  pending).add(sour);
                ( ( ArrayList) dispatcher).add(messageId);
                int batchCount = ((ArrayList)   pending).size();
                (    (Throttle) queue).update();
                // The sample has already been added, so this reports only whether there is room
                // for another: with a size limit of 5, the fifth sample returns false.
                return batchCount < Math.max(1, ((Integer) Settings.MAX_BATCH_SIZE.get(null)).intValue());
            }
        }
    }
    /**
     * GeoJSON setup: CRS84-style default projection, a shared GeometryFactory, the reusable point,
     * and ids starting at 1.
     */
    public GeoJsonLoader(Context context) {

        this.dispatcher = new UnusedMarker((byte) 3);
        this.pending = new GeometryFactory(context, (byte) 1);
        this.queue = new GeoPoint2();
        this.counter = 1L;
    }
    public GeoJsonLoader(EventKey target, ArrayList dispatcher, long counter, EventBatch pending, EventCallback queue) {
        this.target = target;
        this.dispatcher = dispatcher;
        this.counter = counter;
        this.pending = pending;
        this.queue = queue;
    }
    /**
     * Leaves every field but queue at null or zero, which is the state tryAcquire expects on its
     * first call.
     */
    public GeoJsonLoader(Throttle throttle) {

        this.queue =  throttle;
    }
    /**
     * Connect setup: an empty in-flight list and result deque; because nothing is pending, the
     * first pass of execute starts an attempt right away.
     */
    public GeoJsonLoader(RealClient pool, TaskRunner taskRunner) {
        this.target = pool;
        this.dispatcher = taskRunner;
        this.counter = Long.MIN_VALUE;
        this.pending = new CopyOnWriteArrayList<>();
        this.queue = new LinkedBlockingDeque<>();
    }
    /**
     * Stores the two address holders and fills the other fields from FloatCells, QueueFactory and
     * Timing.TIMEOUT.
     */
    public GeoJsonLoader(Holder wireInet6pAddresses, Holder wireInet4pAddresses) {

        this.target = wireInet6pAddresses;
        this.dispatcher = wireInet4pAddresses;
        this.pending = FloatCells.create(1.0f);
        this.queue = QueueFactory.create();
        this.counter = Timing.TIMEOUT;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, and the cast is erased, so the
        // original throwable propagates unchanged.
        throw (T) thrown;
    }

    /** The name the last GeoJSON document read gives itself ("name" member), null without one. */
    public String sourceName;
}
