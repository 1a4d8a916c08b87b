/*
 * Runs one of six small background jobs, picked by the state byte. Each job reads its inputs from
 * the untyped first, second and third fields plus id, and their real types depend on state. invoke
 * uses create to build a fresh copy bound to the given continuation, with the same state and
 * captures, and runs invokeSuspend on it at once with Unit. Every branch first passes its incoming
 * result to Checks.throwOnFailure. The jobs fill route detail views, rename a cached map row,
 * import GeoJSON shapes from a zip, load a route's points, waypoints and instruction count, update
 * a layer's name and description, and load the map layer to show.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.ui.MapLegendView;
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public final class BackgroundTask extends SuspendBlock implements Lambda2 {
  /**
   * Selects the job: values 0 to 4 map to the matching switch cases in invokeSuspend and create,
   * and any other value runs the default layer-loading branch.
   */
  public final byte state;
  public final Object first;
  public final Object second;
  public final Object third;
  /**
   * Numeric input of each job: route id in states 0 and 3, row id in states 1 and 4, passed into
   * each imported ShapeItem in state 2, and the fallback layer key in the default branch.
   */
  public final long id;

  /**
   * Always builds the rename job (state 1) from a repository, an entry, the row id and the new
   * name.
   */
  public BackgroundTask(CachedMapsRepository repository, RouteEntry entry, long j, String name,
      ContinuationRef continuation) {
    super(2, continuation);
    this.state = 1;
    this.first = repository;
    this.second = entry;
    this.id = j;
    this.third = name;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    try {
      switch (this.state) {
        case 0: {
          RouteRecord routeRecord = (RouteRecord) this.second;
          Checks.throwOnFailure(obj);
          ActionParams params = (ActionParams) this.first;
          FragmentActivity activity = params.getActivity();
          // Dereferences the activity so a null one fails here with NullPointerException; the cast
          // below also requires it to be an AbstractMapActivity.
          activity.getClass();
          OverlayManager overlayManager = ((AbstractMapActivity) activity).getOverlayManager();
          RouteOverlay routeOverlay = overlayManager != null ? overlayManager.routeOverlay : null;
          // The legend line colour is only set when the activity has a route overlay; otherwise
          // the legend keeps whatever colour it had.
          if (routeOverlay != null) {
            MapLegendView mapLegendView = params.mapLegendView;
            if (mapLegendView == null) {
              // If throwUninitialized returns, throw null still ends the job with
              // NullPointerException; the same guard protects every view and helper below.
              StringUtils2.throwUninitialized("mapLegendView");
              throw null;
            }
            mapLegendView.setLineColor(routeOverlay.getColor(this.id));
            mapLegendView.invalidate();
          }
          TextView textView = params.tvName;
          if (textView == null) {
            StringUtils2.throwUninitialized("tvName");
            throw null;
          }
          textView.setText(routeRecord.name);
          TextView textView2 = params.tvDesc;
          if (textView2 == null) {
            StringUtils2.throwUninitialized("tvDesc");
            throw null;
          }
          // Description and activity go through ViewText.setTextOrGone, while name, date and
          // distance always use setText.
          ViewText.setTextOrGone(textView2, routeRecord.desc);
          TextView textView3 = params.tvActivity;
          if (textView3 == null) {
            StringUtils2.throwUninitialized("tvActivity");
            throw null;
          }
          ViewText.setTextOrGone(textView3, routeRecord.activity);
          TextView textView4 = params.tvDate;
          if (textView4 == null) {
            StringUtils2.throwUninitialized("tvDate");
            throw null;
          }
          DateFormatter dateUtils = params.dateUtils;
          if (dateUtils == null) {
            StringUtils2.throwUninitialized("dateUtils");
            throw null;
          }
          textView4.setText(dateUtils.format(routeRecord.time));
          TextView textView5 = params.tvDistance;
          if (textView5 == null) {
            StringUtils2.throwUninitialized("tvDistance");
            throw null;
          }
          Context context = (Context) this.third;
          // The length is formatted with params.unitSystem and then rendered against the captured
          // Context, which is why this job keeps a Context as third.
          textView5.setText(DistanceFormatter.formatDistance(routeRecord.length, false, params.unitSystem)
              .format(context, DistanceUnit.NORMAL));
          ActivityState activityState = params.activityState;
          if (activityState != null) {
            int mode = activityState.settings.mode;
            // The start-route button is hidden only for settings mode 32 or 1024; a null
            // activityState leaves it untouched.
            if (mode == 32 || mode == 1024) {
              View startRouteButton = params.btStartRoute;
              if (startRouteButton != null) {
                startRouteButton.setVisibility(View.GONE);
              } else {
                StringUtils2.throwUninitialized("btStartRoute");
                throw null;
              }
            }
          }
          // routeId is stored before refreshViews so the refresh works from the route just shown.
          params.routeId = this.id;
          params.refreshViews();
          return UnitValue.INSTANCE;
        }

        case 1: {
          Checks.throwOnFailure(obj);
          ContentValues contentValues = new ContentValues();
          String str = (String) this.third;
          // The values carry _id and name, the row is chosen by the entry's source id, and the
          // number of updated rows is returned boxed.
          contentValues.put("_id", new Long(this.id));
          contentValues.put("name", str);
          CachedMapsRepository cachedMapsRepository = (CachedMapsRepository) this.first;
          int updated = cachedMapsRepository.dbHelper.update(((RouteEntry) this.second).source.id, contentValues);
          return new Integer(updated);
        }

        case 2: {
          Checks.throwOnFailure(obj);
          ArrayList arrayList = new ArrayList<>();
          // The stream over the file in first is closed on the success path below, or in the
          // finally block when anything throws.
          ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream((File) this.first));
          ShapeListViewModel shapeListViewModel = (ShapeListViewModel) this.second;
          JPCImportMultipleShapesActivity activity = (JPCImportMultipleShapesActivity) this.third;
          long j2 = this.id;
          String folder = null;
          try {
            while (true) {
              ZipEntry nextEntry = zipInputStream.getNextEntry();
              if (nextEntry == null) {
                break;
              }
              if (nextEntry.isDirectory()) {
                // Only the most recent directory entry is kept. Later file names inside it are shortened by
                // its length, so files are expected to follow their folder entry.
                folder = nextEntry.getName();
                continue;
              }
              // Only an entry named exactly meta.json is read as metadata; its folderName is read
              // with JsonUtils.getStringOrNull and pushed into the view model.
              if (StringUtils2.areEqual(nextEntry.getName(), "meta.json")) {
                JSONObject jSONObject = new JSONObject(
                    new String(StreamUtils.readBytes(zipInputStream), TextCharsets.DEFAULT));
                shapeListViewModel.folderName.setValue(JsonUtils.getStringOrNull("folderName", jSONObject));
                continue;
              }
              String name = nextEntry.getName();
              name.getClass();
              // This test accepts any name ending in geojson, with or without a dot, but only a
              // ".geojson" suffix is stripped below; failing entries and parses that return null
              // add nothing.
              if (StringUtils.endsWith(name, "geojson", false)) {
                ShapeFile shapeFile = new GeoJsonLoader(activity).parse(activity,
                    new ByteArrayInputStream(StreamUtils.readBytes(zipInputStream)));
                if (shapeFile != null) {
                  String str2;
                  if (folder != null && nextEntry.getName().startsWith(folder)) {
                    // entry name relative to the folder entry seen before
                    String name2 = nextEntry.getName();
                    name2.getClass();
                    str2 = name2.substring(folder.length());
                  } else {
                    str2 = nextEntry.getName();
                  }
                  str2.getClass();
                  // Strips the 8-character ".geojson"; for example entry "trails/a.geojson" after
                  // folder entry "trails/" becomes "a", which the FeatureKey pairs with the
                  // shape's label.
                  if (StringUtils.endsWith(str2, ".geojson", false)) {
                    str2 = str2.substring(0, str2.length() - 8);
                  }
                  FeatureKey featureKey = new FeatureKey(str2, shapeFile.getLabel(activity));
                  // Each key goes into both the view model's shapes and the returned list, so the
                  // list keeps the order of the zip entries.
                  shapeListViewModel.shapes.put(featureKey, shapeFile);
                  shapeFile.item = new ShapeItem(-1L, j2, str2, null, false);
                  arrayList.add(featureKey);
                }
                // closeEntry runs only for geojson entries; getNextEntry at the top of the loop
                // moves past the others.
                zipInputStream.closeEntry();
              }
            }
          } catch (Throwable th) {
            try {
              throw th;
            } finally {
              CloseUtils.closeFinally(zipInputStream, th);
            }
          }
          zipInputStream.close();
          return arrayList;
        }

        case 3: {
          RouteRecord routeRecord = (RouteRecord) this.second;
          Checks.throwOnFailure(obj);
          RouteDetailsFragment routeDetailsFragment = (RouteDetailsFragment) this.first;
          RouteDatabase routeDatabase = routeDetailsFragment.routeMan;
          if (routeDatabase == null) {
            StringUtils2.throwUninitialized("routeMan");
            throw null;
          }
          // Points are always loaded and stored on the fragment; waypoints and the instruction
          // count are loaded only when the route record flags them.
          ArrayList routePoints = routeDatabase.getPoints(this.id);
          routeDetailsFragment.routePoints = routePoints;
          if (routeRecord.hasWaypoints) {
            RouteDatabase routeDatabase2 = routeDetailsFragment.routeMan;
            if (routeDatabase2 != null) {
              routeDetailsFragment.waypoints = routeDatabase2.getWaypoints(this.id);
            } else {
              StringUtils2.throwUninitialized("routeMan");
              throw null;
            }
          }
          if (routeRecord.hasInstructions) {
            InstructionCounter instructionCounter = (InstructionCounter) this.third;
            RouteDatabase routeDatabase3 = routeDetailsFragment.routeMan;
            if (routeDatabase3 != null) {
              long count;
              // The count is cast to int when stored; any exception during the query stores -1 in
              // the counter instead of failing the job.
              try {
                count = routeDatabase3.db
                    .compileStatement("SELECT COUNT(*) FROM instructions WHERE route_id=" + this.id)
                    .simpleQueryForLong();
              } catch (Exception e) {
                count = -1L;
              }
              instructionCounter.count = (int) count;
            } else {
              StringUtils2.throwUninitialized("routeMan");
              throw null;
            }
          }
          return UnusedMarker.of(routePoints);
        }

        case 4: {
          Checks.throwOnFailure(obj);
          ContentValues contentValues3 = new ContentValues();
          String str3 = (String) this.second;
          String str4 = (String) this.third;
          // Writes name from second and desc from third into the layer row keyed by id, and
          // returns whatever the dao update returns.
          contentValues3.put("name", str3);
          contentValues3.put("desc", str4);
          return ((LayerTracker) this.first).dao.update(this.id, contentValues3);
        }

        default: {
          AbstractMapActivity activity2 = (AbstractMapActivity) this.second;
          Checks.throwOnFailure(obj);
          DialogMessage dialogMessage = new DialogMessage();
          TiledMapLayer layer = null;
          try {
            // A null or blank saved uuid skips this lookup; otherwise matching rows are read in
            // _id order and only the first is turned into a layer.
            String string = ((SharedPreferences) this.first).getString("map.layer.uuid", null);
            if (string != null && !StringUtils.isBlank(string)) {
              LayerSource layerSource = activity2.layerManager;
              if (layerSource == null) {
                StringUtils2.throwUninitialized("layerManager");
                throw null;
              }
              LayerInfoProvider layerInfoProvider = (LayerInfoProvider) layerSource;
              ArrayList list = layerInfoProvider.query("uuid=?", new String[]{string}, "_id ASC");
              ArchiveInfo archiveInfo = list.isEmpty() ? null : (ArchiveInfo) ListUtils2.first(list);
              if (archiveInfo != null) {
                // This path reports into the DialogMessage captured as third, while the fallback
                // and the catch block use the local dialogMessage that is returned.
                layer = layerInfoProvider.createLayer(activity2, archiveInfo, (DialogMessage) this.third);
              }
            }
            // fall back to the layer stored under this task's id
            if (layer == null) {
              LayerSource layerManager = activity2.layerManager;
              if (layerManager == null) {
                StringUtils2.throwUninitialized("layerManager");
                throw null;
              }
              LayerKey key = new LayerKey(this.id, null);
              layer = ((LayerInfoProvider) layerManager).loadLayer(activity2, key, dialogMessage);
            }
            if (layer != null) {
              // The activity's layerId changes only when some layer was loaded.
              activity2.layerId = layer.id;
            }
          } catch (Exception e) {
            // Any exception becomes a message titled "Exception"; the pair is still returned,
            // holding whatever layer was loaded, possibly null.
            String message = ErrorText.format("", e);
            dialogMessage.title = "Exception";
            dialogMessage.messages.add(message);
          }
          return new DoublePair(layer, dialogMessage);
        }
      }
    } catch (Throwable undeclared) {
      // Checked exceptions from the zip, JSON and database code leave through sneakyThrow
      // unchanged, since invokeSuspend declares none.
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public final ContinuationRef create(Object obj, ContinuationRef continuation) {
    switch (this.state) {
      case 0: {
        BackgroundTask task = new BackgroundTask((byte) 0, this.id, continuation, (ActionParams) this.first,
            (RouteRecord) this.second, (Context) this.third);
        return task;
      }
      case 1: {
        BackgroundTask task = new BackgroundTask((CachedMapsRepository) this.first, (RouteEntry) this.second,
            this.id, (String) this.third, continuation);
        return task;
      }
      case 2: {
        BackgroundTask task = new BackgroundTask((byte) 2, this.id, continuation, (File) this.first,
            (ShapeListViewModel) this.second, (JPCImportMultipleShapesActivity) this.third);
        return task;
      }
      case 3: {
        BackgroundTask task = new BackgroundTask((RouteDetailsFragment) this.first, this.id,
            (RouteRecord) this.second, (InstructionCounter) this.third, continuation, (byte) 3);
        return task;
      }
      case 4: {
        BackgroundTask task = new BackgroundTask((LayerTracker) this.first, this.id, (String) this.second,
            (String) this.third, continuation, (byte) 4);
        return task;
      }
      default: {
        BackgroundTask task = new BackgroundTask((byte) 5, this.id, continuation,
            (SharedPreferences) this.first, (AbstractMapActivity) this.second, (DialogMessage) this.third);
        return task;
      }
    }
  }

  /**
   * General constructor that create uses for states 0, 2 and 5.
   */
  public BackgroundTask(byte b, long j, ContinuationRef continuation, Object obj, Object obj2, Object obj3) {
    super(2, continuation);
    this.state = b;
    this.first = obj;
    this.second = obj2;
    this.third = obj3;
    this.id = j;
  }

  /**
   * Sets the same fields as the general constructor, but the third capture is typed Serializable;
   * create uses it for states 3 and 4.
   */
  public BackgroundTask(Object obj, long j, Object obj2, Serializable serializable, ContinuationRef continuation,
      byte b) {
    super(2, continuation);
    this.state = b;
    this.first = obj;
    this.id = j;
    this.second = obj2;
    this.third = serializable;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    switch (this.state) {
      case 0:
        ((BackgroundTask) create(obj, (ContinuationRef) obj2)).invokeSuspend(UnitValue.INSTANCE);
        return UnitValue.INSTANCE;
      case 1:
        return ((BackgroundTask) create(obj, (ContinuationRef) obj2)).invokeSuspend(UnitValue.INSTANCE);
      case 2:
        return ((BackgroundTask) create(obj, (ContinuationRef) obj2)).invokeSuspend(UnitValue.INSTANCE);
      case 3:
        return ((BackgroundTask) create(obj, (ContinuationRef) obj2)).invokeSuspend(UnitValue.INSTANCE);
      case 4:
        return ((BackgroundTask) create(obj, (ContinuationRef) obj2)).invokeSuspend(UnitValue.INSTANCE);
      default:
        return ((BackgroundTask) create(obj, (ContinuationRef) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T lets the original throwable leave as it is, and the declared
    // RuntimeException return type lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
