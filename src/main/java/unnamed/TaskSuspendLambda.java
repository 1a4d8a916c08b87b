/*
 * Runs one of thirty small background jobs as a Kotlin suspend lambda, with the job picked by a
 * type byte fixed at construction. Callers build an instance that holds a target and an argument.
 * invoke receives the coroutine scope, asks create for a fresh copy bound to a new continuation,
 * and runs that copy's invokeSuspend, which dispatches on the same byte. create must cast target
 * and argument to exactly the classes that invokeSuspend later reads for that type, since a
 * mismatch shows up only as a ClassCastException at run time. The jobs touch databases, files, the
 * network, map views and shared static fields.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.StatFs;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.miberen.mapapp.CM;
import com.miberen.mapapp.ManageLayersListFragmentActivity;
import com.miberen.mapapp.P2PRouteDetailsFragmentActivity;
import com.miberen.mapapp.TrackDetailsFragmentActivity;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.whatsnew.WhatsNewStore;

import layerinfo.LayerConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TaskSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Selects the job. Values 0 to 28 each have their own branch, and create turns any other value
    * into 29.
    */
   public final byte taskType;
   /**
    * Job input, cast per type; it is never replaced after construction.
    */
   public final Object argument;
   /**
    * Job subject, cast per type. It is not final because types 0 and 19 receive the coroutine
    * scope here only after construction, inside create.
    */
   public Object target;

   public TaskSuspendLambda(Object target, Object argument, Continuation completion, byte type) {
      // Arity 2 matches Function2: a receiver scope plus the continuation.
      super(2, completion);
      this.taskType = type;
      this.target = target;
      this.argument = argument;
   }

   /**
    * Leaves target null. Only create uses this form, for types 0 and 19, and it fills target right
    * after.
    */
   public TaskSuspendLambda(Object argument, Continuation completion, byte type) {
      super(2, completion);
      this.taskType = type;
      this.argument = argument;
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so the original throwable escapes unchanged; the
      // RuntimeException return type only lets callers write throw rethrow(x) so the compiler sees
      // that the branch ends.
      throw (T) thrown;
   }

   /**
    * Builds a fresh instance for one run, copying type, target and argument with casts that fail
    * early if the stored objects have the wrong runtime class; value is the receiver scope passed
    * in by invoke.
    */
   @Override
   public final Continuation create(Object value, Continuation completion) {
      byte type = this.taskType;
      Object argument = this.argument;
      switch (type) {
         case 0: {
            // Types 0 and 19 keep the scope itself as target, which their branches later use to
            // cancel it or to launch in it.
            TaskSuspendLambda lambda = new TaskSuspendLambda((LifecycleCoroutineScopeImpl) argument, completion, (byte) 0);
            lambda.target = value;
            return lambda;
         }
         case 1:
            // Each remaining type copies this instance's target and argument with the casts its
            // branch expects.
            return new TaskSuspendLambda((FileStorage) this.target, (FileRequest) argument, completion, (byte) 1);
         case 2:
            return new TaskSuspendLambda((TrackFileFragment) this.target, (File) argument, completion, (byte) 2);
         case 3:
            return new TaskSuspendLambda((LayerFactory) this.target, (File) argument, completion, (byte) 3);
         case 4:
            return new TaskSuspendLambda((ManageLayersListFragmentActivity) this.target, (MapLoadState) argument, completion, (byte) 4);
         case 5:
            return new TaskSuspendLambda((FileExportSource) this.target, (Context) argument, completion, (byte) 5);
         case 6:
            return new TaskSuspendLambda((WaypointStore2) this.target, (long[]) argument, completion, (byte) 6);
         case 7:
            return new TaskSuspendLambda((MessageUpdate) this.target, (MessageRecord) argument, completion, (byte) 7);
         case 8:
            return new TaskSuspendLambda((String) this.target, (WhatsNewStore) argument, completion, (byte) 8);
         case 9:
            return new TaskSuspendLambda((ArrayList) this.target, (ListHolder) argument, completion, (byte) 9);
         case 10:
            return new TaskSuspendLambda((Map) this.target, (StringMapDialogFragment) argument, completion, (byte) 10);
         case 11:
            return new TaskSuspendLambda((ElevationDatabase) this.target, (ElevationRequest) argument, completion, (byte) 11);
         case 12:
            return new TaskSuspendLambda((RouteDetailsFragment) this.target, (String[]) argument, completion, (byte) 12);
         case 13:
            return new TaskSuspendLambda((ArrayList) this.target, (RouteRecord) argument, completion, (byte) 13);
         case 14:
            return new TaskSuspendLambda((RouteDatabase) this.target, (P2PRouteDetailsFragmentActivity) argument, completion, (byte) 14);
         case 15:
            return new TaskSuspendLambda((RouteListFragment) this.target, (long[]) argument, completion, (byte) 15);
         case 16:
            return new TaskSuspendLambda((RoutePickerFragment) this.target, (RouteDatabase) argument, completion, (byte) 16);
         case 17:
            return new TaskSuspendLambda((Job) this.target, (MutableValue) argument, completion, (byte) 17);
         case 18:
            return new TaskSuspendLambda((ListState) this.target, (ArrayList) argument, completion, (byte) 18);
         case 19: {
            TaskSuspendLambda lambda = new TaskSuspendLambda((LayerConfig) argument, completion, (byte) 19);
            lambda.target = value;
            return lambda;
         }
         case 20:
            return new TaskSuspendLambda((JobRegistry) this.target, (PaneValue) argument, completion, (byte) 20);
         case 21:
            return new TaskSuspendLambda((AbstractMapActivity) this.target, (long[]) argument, completion, (byte) 21);
         case 22:
            return new TaskSuspendLambda((AbstractMapActivity) this.target, (List) argument, completion, (byte) 22);
         case 23:
            return new TaskSuspendLambda((AbstractMapActivity) this.target, (Long) argument, completion, (byte) 23);
         case 24:
            return new TaskSuspendLambda((RouteRecord) this.target, (AbstractMapActivity) argument, completion, (byte) 24);
         case 25:
            return new TaskSuspendLambda((AbstractMapActivity) this.target, (MapLoadState) argument, completion, (byte) 25);
         case 26:
            return new TaskSuspendLambda((TrackDetailsFragment) this.target, (TrackInfo) argument, completion, (byte) 26);
         case 27:
            return new TaskSuspendLambda((PreviewSource) this.target, (TrackInfo) argument, completion, (byte) 27);
         case 28:
            return new TaskSuspendLambda((TrackDatabase) this.target, (TrackDetailsFragmentActivity) argument, completion, (byte) 28);
         // Catches every unlisted byte, so an out-of-range type such as 40 runs the track-list
         // delete job.
         default:
            return new TaskSuspendLambda((TrackListFragment) this.target, (long[]) argument, completion, (byte) 29);
      }
   }

   /**
    * Runs a fresh copy from create rather than this instance, so the target that types 0 and 19
    * set lands on the copy, and a stored lambda can be invoked again.
    */
   @Override
   public final Object invoke(Object value, Object continuation) {
      byte type = this.taskType;
      Unit unit = Unit.INSTANCE;
      CoroutineScope scope = (CoroutineScope) value;
      Continuation completion = (Continuation) continuation;
      switch (type) {
         // These tasks always complete with Unit.
         case 0:
         case 1:
         case 7:
         case 9:
         case 14:
         case 15:
         case 17:
         case 18:
         case 20:
         case 23:
            ((TaskSuspendLambda) create(scope, completion)).invokeSuspend(unit);
            return unit;
         default:
            // Other types hand back whatever their invokeSuspend branch returns, which can be
            // null.
            return ((TaskSuspendLambda) create(scope, completion)).invokeSuspend(unit);
      }
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Every branch first passes the resume value to Checks.throwOnFailure, then does its work in
      // line and returns the job's result; any throwable, checked or not, leaves through the outer
      // catch.
      try {
         byte type = this.taskType;
         Unit unit = Unit.INSTANCE;
         Object argument = this.argument;
         switch (type) {
            case 0: {
               Checks.throwOnFailure($result);
               CoroutineScope scope = (CoroutineScope) this.target;
               LifecycleCoroutineScopeImpl observer = (LifecycleCoroutineScopeImpl) argument;
               Lifecycle lifecycle = observer.lifecycle;
               // Lifecycle states are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED,
               // so this test is false only once the lifecycle is destroyed; in that case the
               // observer is not added and the scope's job is cancelled instead.
               if (lifecycle.getCurrentState().compareTo(Lifecycle.State.INITIALIZED) >= 0) {
                  lifecycle.addObserver(observer);
               } else {
                  kotlinx.coroutines.JobKt.cancel(scope.getCoroutineContext(), null);
               }
               return unit;
            }
            case 1: {
               Checks.throwOnFailure($result);
               File file = ((FileStorage) this.target).getFile(((FileRequest) argument).path);
               // A null or missing file is a silent no-op; otherwise the file is deleted with a
               // new DeleteListener passed along.
               if (file != null && file.exists()) {
                  AppUtils.deleteWithProgress(file, new DeleteListener());
               }
               return unit;
            }
            case 2: {
               Checks.throwOnFailure($result);
               TrackFileFragment scanner = (TrackFileFragment) this.target;
               // Block size comes from the argument file, while the walk starts at the fragment's
               // root; the counter's result is the job result.
               long blockSize = AppUtils.getBlockSize((File) argument);
               ScanCounter counter = new ScanCounter(blockSize);
               AppUtils.walkFiles(scanner.root, counter);
               return counter.result;
            }
            case 3: {
               Checks.throwOnFailure($result);
               LayerStorage storage = ((LayerFactory) this.target).getStorage();
               LayerAboutInfo info = new LayerAboutInfo(Objects.requireNonNull(storage));
               File file = (File) argument;
               String absolutePath = file.getAbsolutePath();
               StatFs statFs = new StatFs(absolutePath);
               // Widens to long before multiplying. For example, 4096-byte blocks times 1,000,000
               // free blocks is 4,096,000,000, which is beyond int's 2,147,483,647, so an int
               // product would wrap negative.
               info.freeBytes = (long) statFs.getBlockSize() * statFs.getFreeBlocks();
               info.file = file;
               return info;
            }
            case 4: {
               Checks.throwOnFailure($result);
               // Walks the tilecache folder under the activity's cache root. A failure partway
               // through is stored on the MapLoadState, and the stats gathered so far are still
               // returned.
               File cacheRoot = AppUtils.getCacheRoot((ManageLayersListFragmentActivity) this.target);
               File tileCache = new File(cacheRoot, "tilecache/");
               CacheStats stats = new CacheStats(tileCache);
               try {
                  AppUtils.walkFiles(tileCache, new MergedLambda(stats, (byte) 15));
               } catch (Exception e) {
                  ((MapLoadState) argument).error = e;
               }
               return stats;
            }
            case 5: {
               Checks.throwOnFailure($result);
               FileExportSource exporter = (FileExportSource) this.target;
               MapDataSetStore store = exporter.store;
               Context context = (Context) argument;
               File cacheDir = context.getCacheDir();
               MapDataSetList entries = exporter.entries;
               // Collects each entry's long id in list order, then hands the array to the store,
               // which writes a waypoint export into the app cache directory; the export call's
               // return value is the job result.
               ArrayList ids = new ArrayList<>(ListUtils2.collectionSizeOrDefault(entries, 10));
               ListIterator iterator = entries.listIterator();
               while (iterator.hasNext()) {
                  long id = ((MapDataSetInfo) iterator.next()).longId;
                  ids.add(new Long(id));
               }
               long[] idArray = ListUtils2.toLongArray(ids);
               return store.exportToFile(context, ExportFormat.MIBEREN_WAYPOINT, cacheDir, null, idArray);
            }
            case 6: {
               Checks.throwOnFailure($result);
               Object result = null;
               // A null lookup yields null; otherwise the result pairs the waypoint list with the
               // box that bounds them.
               ArrayList waypoints = ((WaypointStore2) this.target).getWaypointsByIds((long[]) argument);
               if (waypoints != null) {
                  BoundingBox.Companion companion = BoundingBox.Companion;
                  BoundingBox bounds = UnusedMarker.boundsOf(waypoints);
                  result = new DoublePair(waypoints, bounds);
               }
               return result;
            }
            case 7: {
               Checks.throwOnFailure($result);
               WhatsNewStore store = ((MessageUpdate) this.target).store;
               String[] args = new String[1];
               MessageRecord message = (MessageRecord) argument;
               ContentValues values = new ContentValues();
               // Marks one message by setting the state column to 1 on the row whose _id equals
               // the message id; other rows are untouched.
               values.put("state", Integer.valueOf(1));
               SQLiteDatabase db = store.getDb();
               args[0] = String.valueOf(message.id);
               db.update("messages", values, "_id=?", args);
               return unit;
            }
            case 8: {
               // Fetch the message list and store it in the local database.
               Checks.throwOnFailure($result);
               ArrayList messages = new ArrayList<>();
               String url = (String) this.target;
               // Reads the whole response from the URL held in target as text, then expects a JSON
               // object whose messages array holds one message object per element; any network or
               // JSON error ends the job with that exception.
               InputStream inputStream = new URL(url).openConnection().getInputStream();
               InputStreamReader streamReader = new InputStreamReader(inputStream);
               BufferedReader reader = new BufferedReader(streamReader);
               try {
                  String text = kotlin.io.TextStreamsKt.readText(reader);
                  JSONArray jsonArray = new JSONObject(text).getJSONArray("messages");
                  int length = jsonArray.length();
                  for (int i = 0; i < length; i++) {
                     JSONObject jsonObject = jsonArray.getJSONObject(i);
                     messages.add(MessageParser.fromJson(jsonObject));
                  }
               } catch (Throwable e) {
                  try {
                     throw e;
                  } finally {
                     Closeables.closeFinally(reader, e);
                  }
               }
               reader.close();
               WhatsNewStore store = (WhatsNewStore) argument;
               WhatsNewStore.Companion companion = WhatsNewStore.Companion;
               SQLiteDatabase db = store.getDb();
               // An empty list leaves the database untouched but is still returned.
               if (!messages.isEmpty()) {
                  // The inserts run in one transaction that commits only if the loop finishes,
                  // because setTransactionSuccessful follows it; an exception skips that call and
                  // endTransaction rolls every row back. SQLiteDatabase.insert reports a row that
                  // breaks a table constraint by returning -1 rather than throwing, so such a row
                  // is skipped without aborting the batch.
                  db.beginTransaction();
                  try {
                     for (MessageRecord message : (ArrayList<MessageRecord>) messages) {
                        ContentValues values = new ContentValues();
                        values.put("_id", Long.valueOf(message.id));
                        values.put("state", Integer.valueOf(message.state.code));
                        values.put("time", Long.valueOf(message.time));
                        values.put("content", message.content);
                        values.put("lang", message.lang);
                        values.put("tier", message.tier);
                        values.put("ttl", Integer.valueOf(message.ttl));
                        db.insert("messages", "_id", values);
                     }
                     db.setTransactionSuccessful();
                  } finally {
                     db.endTransaction();
                  }
               }
               return messages;
            }
            case 9: {
               MapDataSetList entries = ((ListHolder) argument).entries;
               Checks.throwOnFailure($result);
               Collection items = (ArrayList) this.target;
               // An empty source list keeps the current entries instead of clearing them.
               if (!items.isEmpty()) {
                  entries.clear();
                  entries.addAll(items);
               }
               return unit;
            }
            case 10: {
               Checks.throwOnFailure($result);
               HashMap map = new HashMap<>();
               Map tags = (Map) this.target;
               // Each key becomes a display label through CM. Values are looked up too, unless
               // they start with addr or are 20 or more characters long, so a 3-letter value is
               // translated while a 25-character name stays as it is.
               for (String key : (Set<String>) tags.keySet()) {
                  CM cm = CM.INSTANCE;
                  String label = cm.getString(key);
                  String value = (String) MapUtils.getValue(key, tags);
                  if (!kotlin.text.StringsKt.startsWith(value, "addr", false) && value.length() < 20) {
                     value = cm.getString(value);
                  }
                  map.put(label, value);
               }
               // Street comes first, and the house number follows with a space separator only when
               // the street part was written.
               StringBuilder builder = new StringBuilder();
               if (AddressFormatter.appendPart(builder, map, "addr:street", null)) {
                  AddressFormatter.appendPart(builder, map, "addr:housenumber", " ");
               }
               // The postal group is written at most once, after a comma, when any of postcode,
               // city or state is present, and only if the builder already holds text; the break
               // ends the check at the first match.
               if (!StringUtils.isEmpty(builder)) {
                  String[] keys = {"addr:postcode", "addr:city", "addr:state"};
                  for (int i = 0; i < 3; i++) {
                     if (map.containsKey(keys[i])) {
                        builder.append(", ");
                        AddressFormatter.appendPart(builder, map, "addr:postcode", null);
                        AddressFormatter.appendPart(builder, map, "addr:city", " ");
                        AddressFormatter.appendPart(builder, map, "addr:state", " ");
                        break;
                     }
                  }
               }
               // Country also needs earlier text, so a map that holds only a country yields no
               // address line.
               if (!StringUtils.isEmpty(builder) && map.containsKey((new String[]{"addr:country"})[0])) {
                  builder.append(", ");
                  AddressFormatter.appendPart(builder, map, "addr:country", null);
               }
               String address = builder.toString();
               // The joined address is added under the translated address label only when it is
               // non-empty; the TreeMap returns all entries sorted by label.
               if (!StringUtils.isEmpty(address)) {
                  map.put(CM.INSTANCE.getString("address"), address);
               }
               return new TreeMap<>(map);
            }
            case 11:
               Checks.throwOnFailure($result);
               // Returns the elevation data stored for the request's route id.
               return ((ElevationDatabase) this.target).loadData(((ElevationRequest) argument).routeId);
            case 12: {
               Checks.throwOnFailure($result);
               ContentValues values = new ContentValues();
               // Expects at least two texts: index 0 is the new name and index 1 the new
               // description.
               String[] texts = (String[]) argument;
               values.put("name", texts[0]);
               values.put("desc", texts[1]);
               RouteDetailsFragment fragment = (RouteDetailsFragment) this.target;
               RouteDatabase routeDb = fragment.routeDatabase;
               // An unset route database throws through throwUninitialized; the throw null after
               // it only tells the compiler the branch ends.
               if (routeDb == null) {
                  StringUtils2.throwUninitialized("routeMan");
                  throw null;
               }
               routeDb.updateRouteValues(fragment.routeId, values);
               // The field is read and checked again before the reload, and the reloaded route is
               // the job result.
               RouteDatabase routeDb2 = fragment.routeDatabase;
               if (routeDb2 == null) {
                  StringUtils2.throwUninitialized("routeMan");
                  throw null;
               }
               return routeDb2.loadRoute(fragment.routeId);
            }
            case 13: {
               Checks.throwOnFailure($result);
               // Elevations come from the point list alone, with null as the second list, and the
               // route's sortIndex is copied into mode.
               ElevationData data = new ElevationData();
               ArrayList points = (ArrayList) this.target;
               data.points = data.computeElevations(points, null);
               data.mode = ((RouteRecord) argument).sortIndex;
               return data;
            }
            case 14:
               // Deletes only the route shown by the details activity.
               Checks.throwOnFailure($result);
               ((RouteDatabase) this.target).deleteRoutes(
                  new long[]{((P2PRouteDetailsFragmentActivity) argument).routeId}
               );
               return unit;
            case 15: {
               long[] ids = (long[]) argument;
               Checks.throwOnFailure($result);
               RouteDatabase routeDb = ((RouteListFragment) this.target).routeDatabase;
               if (routeDb == null) {
                  StringUtils2.throwUninitialized("routeMan");
                  throw null;
               }
               // Routes are deleted first, then each id is appended to the shared
               // PendingIds.routeIds list, which is created on first use; ids already pending are
               // added again, so the list can hold duplicates.
               routeDb.deleteRoutes(ids);
               if (PendingIds.routeIds == null) {
                  PendingIds.routeIds = new ArrayList<>();
               }
               int length = ids.length;
               for (int i = 0; i < length; i++) {
                  long id = ids[i];
                  List pending = PendingIds.routeIds;
                  pending.add(new Long(id));
               }
               return unit;
            }
            case 16: {
               RouteDatabase routeDb = (RouteDatabase) argument;
               Checks.throwOnFailure($result);
               RoutePickerFragment query = (RoutePickerFragment) this.target;
               byte maxHits = query.maxHits;
               Location origin = query.origin;
               List routes;
               // With no origin, up to maxHits routes of item type 0 are fetched, highest id
               // first; for example, maxHits 10 gives the 10 newest ids.
               if (origin == null) {
                  String[] selectionArgs = {"0"};
                  routes = routeDb.queryRoutes("itemType=?", "_id DESC", String.valueOf(maxHits), selectionArgs);
               } else {
                  // With an origin, every item-type-0 route is loaded and given a dist extra
                  // holding the distance from its first point to the origin. Routes with no first
                  // point are dropped, the list is kept sorted by dist, and the first maxHits
                  // remain.
                  ArrayList sorted = new ArrayList<>();
                  Iterator iterator = routeDb.queryRoutes("itemType=?", "_id DESC", null, new String[]{"0"}).iterator();
                  while (iterator.hasNext()) {
                     RouteRecord route = (RouteRecord) iterator.next();
                     GeoPoint2 point = routeDb.firstPoint(route.id);
                     if (point != null) {
                        double distance = ((GeoCalc) query.distanceCalc.getValue()).distance(point, new GeoPoint2(origin.getLatitude(), origin.getLongitude()));
                        route.putExtra(new Double(distance), "dist");
                        sorted.add(route);
                     }
                     kotlin.collections.CollectionsKt.sortWith(sorted, new FieldComparator("dist", (byte) 1));
                  }
                  // Math.min keeps the sublist in bounds when fewer routes exist; for example, 3
                  // routes with maxHits 10 give all 3. The result is a view backed by sorted.
                  routes = sorted.subList(0, Math.min(sorted.size(), maxHits));
               }
               return routes;
            }
            case 17: {
               Checks.throwOnFailure($result);
               ((Job) this.target).cancel(null);
               MutableValue state = (MutableValue) argument;
               state.setValue(TextState.copy((TextState) state.getValue(), null,
                     TextRangeUtils.create(0, ((TextState) state.getValue()).annotated.text.length()), 5));
               return unit;
            }
            case 18:
               Checks.throwOnFailure($result);
               ((ListState) this.target).itemsState.setValue((ArrayList) argument);
               return unit;
            case 19: {
               Checks.throwOnFailure($result);
               CoroutineScope scope = (CoroutineScope) this.target;
               LayerConfig config = (LayerConfig) argument;
               // Starts two tile cache tasks, types 1 and 2, on the same scope with the same
               // config; the job result is the second launch's return value.
               CoroutineLauncher.launch(scope, null, new TileCacheTask(config, null, null, (byte) 1), 3);
               return CoroutineLauncher.launch(scope, null, new TileCacheTask(config, null, null, (byte) 2), 3);
            }
            case 20: {
               Checks.throwOnFailure($result);
               // A key with no registered job is a no-op; a job that is found is cancelled but
               // left in the map.
               Job job = ((JobRegistry) this.target).jobs.get(argument);
               if (job != null) {
                  job.cancel(null);
               }
               return unit;
            }
            case 21: {
               Checks.throwOnFailure($result);
               AbstractMapActivity activity = (AbstractMapActivity) this.target;
               ActiveLayerState info = AbstractMapActivity.pendingLayerInfo;
               // Returns the waypoints for the given ids from the activity's store.
               return activity.getWaypointStore().getWaypointsByIds((long[]) argument);
            }
            case 22: {
               List waypoints = (List) argument;
               Checks.throwOnFailure($result);
               AbstractMapActivity activity = (AbstractMapActivity) this.target;
               ActiveLayerState info = AbstractMapActivity.pendingLayerInfo;
               WaypointStore2 store = activity.getWaypointStore();
               // Pinned waypoints are queried even when there is no overlay, and setPinned is
               // called only when at least one exists.
               ArrayList pinned = WaypointStore2.queryWaypoints(store, "isPinned ==?", new String[]{"1"}, null, 12);
               OverlayManager overlayManager = activity.overlayManager;
               // Overlay slot 2 is cast to a waypoint overlay; a missing manager or overlay skips
               // both overlay updates, but the position logic below still runs.
               WaypointOverlay overlay = (WaypointOverlay) (overlayManager != null ? overlayManager.getOverlay(2) : null);
               if (overlay != null) {
                  overlay.setWaypoints(waypoints);
                  if (!pinned.isEmpty()) {
                     overlay.setPinned(pinned);
                  }
               }
               Object result = null;
               // One waypoint yields a position at its own zoom; several zoom the map to their
               // bounds; none yields null.
               if (waypoints.size() == 1) {
                  Waypoint waypoint = (Waypoint) waypoints.get(0);
                  int zoom = waypoint.zoom;
                  GeoPoint point = waypoint.getPoint();
                  int zoom2 = waypoint.zoom;
                  result = new MapViewPosition(point, zoom2);
               } else if (waypoints.size() > 1) {
                  BoundingBox.Companion companion = BoundingBox.Companion;
                  // The zoom happens here as a side effect, so callers get null in this case.
                  activity.zoomToBounds(BBox84.of(waypoints), -1);
               }
               return result;
            }
            case 23: {
               Checks.throwOnFailure($result);
               AbstractMapActivity activity = (AbstractMapActivity) this.target;
               ActiveLayerState info = AbstractMapActivity.pendingLayerInfo;
               // Unboxes the id and deletes just that one waypoint.
               activity.getWaypointStore().deleteWaypoints(new long[]{(Long) argument});
               return unit;
            }
            case 24: {
               AbstractMapActivity activity = (AbstractMapActivity) argument;
               RouteRecord route = (RouteRecord) this.target;
               Checks.throwOnFailure($result);
               ListenerBinding binding = PendingIds.binding;
               // Stays -1 when no binding is pending, so the result then reports -1 as the route
               // id.
               long routeId = -1L;
               if (binding != null) {
                  // A route with a real id is updated with the binding's items. An id of -1 marks
                  // a new route, which is reset to sortIndex 0, attached to the binding and saved.
                  if (route.id != -1L) {
                     ActiveLayerState info = AbstractMapActivity.pendingLayerInfo;
                     routeId = activity.getRouteDatabase().updateRoute(route, binding.items);
                  } else {
                     route.sortIndex = 0;
                     binding.source = route;
                     ActiveLayerState info = AbstractMapActivity.pendingLayerInfo;
                     routeId = activity.getRouteDatabase().saveRoute(binding);
                  }
               }
               // The pending binding is cleared on every path, whether or not anything was saved.
               PendingIds.binding = null;
               Long boxedId = new Long(routeId);
               long itemType = route.itemType;
               Long boxedType = new Long(itemType);
               // The result pairs the saved or updated route id with the route's item type, both
               // boxed.
               return new DoublePair(boxedId, boxedType);
            }
            case 25: {
               AbstractMapActivity activity = (AbstractMapActivity) this.target;
               Checks.throwOnFailure($result);
               Object result = null;
               try {
                  View view = activity.getMapContainer();
                  // Renders the map container into a full-size ARGB_8888 bitmap.
                  // Bitmap.createBitmap rejects a width or height of 0, as with a view not yet
                  // laid out; that error, like any other here, is stored on the MapLoadState and
                  // null is returned.
                  Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                        Bitmap.Config.ARGB_8888);
                  activity.getMapContainer().draw(new android.graphics.Canvas(bitmap));
                  result = bitmap;
               } catch (Exception e) {
                  int defaultValue = Defaults2.defaultValue;
                  ((MapLoadState) argument).error = e;
               }
               return result;
            }
            case 26: {
               Checks.throwOnFailure($result);
               TrackDetailsFragment fragment = (TrackDetailsFragment) this.target;
               TrackInfo trackInfo = (TrackInfo) argument;
               Object result = null;
               Context context = fragment.getContext();
               // A fragment without a context yields null.
               if (context != null) {
                  ElevationDatabase elevationDb = (ElevationDatabase) ElevationDatabase.factory.get(context);
                  long trackId = fragment.trackId;
                  // A stored profile for this track and segment wins. Only without one is a
                  // profile computed, and only when the track has altitude and a preview is
                  // loaded; otherwise the result stays null.
                  ElevationData profile = elevationDb.findProfile(1, fragment.segmentIndex, trackId);
                  if (profile != null) {
                     result = profile;
                  } else {
                     PreviewState previewState = fragment.previewState;
                     if (trackInfo.hasAltitude && previewState != null) {
                        ArrayList points = previewState.getPoints();
                        ElevationData data = new ElevationData();
                        ArrayList segmentPoints = null;
                        // For a segment index below 1, the second point list is the only segment's
                        // points when there is exactly one segment, and otherwise the preview's
                        // default points; higher indexes pass null.
                        if (fragment.segmentIndex < 1) {
                           PreviewState state = fragment.previewState;
                           if (state != null) {
                              ArrayList segments = state.segments;
                              segmentPoints = segments.size() == 1
                                    ? ((TrackSegment) ListUtils2.first(segments)).points
                                    : state.defaultPoints;
                              result = segmentPoints;
                           }
                        }
                        data.points = data.computeElevations(points, segmentPoints);
                        // Mode is 1 for an unfiltered track and 3 for a filtered one.
                        data.mode = !trackInfo.filtered ? 1 : 3;
                        result = data;
                     }
                  }
               }
               return result;
            }
            case 27: {
               Checks.throwOnFailure($result);
               PreviewSource source = (PreviewSource) this.target;
               TrackInfo trackInfo = (TrackInfo) argument;
               boolean useSpeed = trackInfo.hasSpeed;
               boolean useAltitude = trackInfo.hasAltitude;
               // The speed and altitude options follow what the track records; the third flag is
               // always set.
               ProfileOptions options = new ProfileOptions(useSpeed, useAltitude, true);
               return new PreviewState(source, options);
            }
            case 28:
               Checks.throwOnFailure($result);
               // Deletes the track shown by the details activity and returns what deleteTracks
               // returns.
               return ((TrackDatabase) this.target).deleteTracks(
                  new long[]{((TrackDetailsFragmentActivity) argument).trackId}
               );
            default: {
               Checks.throwOnFailure($result);
               // The same unset-field guard as in the route branches, named trackMan here.
               TrackDatabase trackDb = ((TrackListFragment) this.target).trackManager;
               if (trackDb == null) {
                  StringUtils2.throwUninitialized("trackMan");
                  throw null;
               }
               return trackDb.deleteTracks((long[]) argument);
            }
         }
      } catch (Throwable thrown) {
         // Checked exceptions, such as an IOException from the URL fetch, pass unchanged through
         // rethrow even though invokeSuspend declares none.
         throw rethrow(thrown);
      }
   }
}
