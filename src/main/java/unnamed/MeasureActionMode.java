/*
 * Runs the map's measuring mode as a contextual action bar: it lets the user build a path or an
 * area from map points and shows the running length, area and perimeter. onCreateActionMode locks
 * the screen orientation and takes overlay 26 as the measurement. It inflates the result view and,
 * when the visible map lies in one UTM zone, the path/area controls. It then builds the menu,
 * hides the normal map controls and starts background loading of any stored records given to the
 * constructor. Edits go through the measurement's undo history, and each change calls refresh,
 * which recomputes totals, updates the texts and invalidates the mode so onPrepareActionMode
 * re-evaluates the menu. onDestroyActionMode reverses this set-up, removing overlay 26 and
 * unlocking the orientation.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.StoredMeasurementsFragmentActivity;
import com.miberen.mapapp.shapes.JPCShapeListActivity;
import com.miberen.mapapp.views.OnScreenCursorsView;
import com.miberen.sovietmaps.free.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Implements the action mode callbacks and is set as the measurement's listener in
 * onCreateActionMode, so the measurement can call back into it.
 */
public final class MeasureActionMode implements ActionMode.Callback {
   public final WaypointStore waypointStore;
   public ViewSwitcher viewSwitcher;
   public OnScreenCursorsView cursorsView;
   public RadioButton typePathButton;
   public RadioButton typeAreaButton;
   public ImageView unitsButtonView;
   public final WaypointStore2 measurementStore;
   /**
    * True from the end of onCreateActionMode until onDestroyActionMode.
    */
   public boolean active;
   public final float density;
   public final AbstractMapActivity activity;
   public View fadingView;
   public ActionMode actionMode;
   /**
    * Set by setMeasureType; no code here sets it back to false.
    */
   public boolean typeChanged;
   public TextView lengthView;
   public TextView areaView;
   public TextView perimeterView;
   /**
    * Overlay 26 of the activity's overlay manager, fetched in onCreateActionMode; it is null when
    * there is no overlay manager or no such overlay, and every method here checks for null before
    * using it.
    */
   public MapScroller measurement;
   /**
    * Passed to formatDistance with each length; it may be null, as the zero perimeter in
    * onCreateActionMode is formatted with a null one.
    */
   public VarIntReader lengthCalculator;
   public VarIntReader areaCalculator;
   /**
    * -1 means no single record to load; recordIds is then used instead.
    */
   public final long recordId;
   public final long[] recordIds;
   /**
    * Buffer that computeTotals fills in place, reused for every update instead of a new object per
    * call.
    */
   public final MeasureTotals totals;
   /**
    * Output holder shared by the format calls. Each formatted text is read out of it before the
    * next formatArea or formatDistance call is given the same holder.
    */
   public final DistanceValue distanceValue;

   public MeasureActionMode(AbstractMapActivity activity, long recordId, long[] recordIds) {
      this.activity = activity;
      this.recordId = recordId;
      this.recordIds = recordIds;
      this.distanceValue = new DistanceValue(null, null);
      // Pixel size of the dp1 dimension resource, read once here.
      this.density = activity.getResources().getDimension(R.dimen.dp1);
      this.totals = new MeasureTotals();
      // Both stores are singletons taken from their holders; onPrepareActionMode counts their
      // entries each time the menu is prepared.
      this.waypointStore = (WaypointStore)WaypointStore.HOLDER.getInstance(activity);
      this.measurementStore = (WaypointStore2)WaypointStore2.waypointBuilder.getInstance(activity);
   }

   /**
    * Runs after each invalidate from refresh, so item states track the measurement. Undo (1) is on
    * when the history position is above 0, and redo (2) is on when the position is below the item
    * count. With 3 items at position 3, undo is on and redo off; after one undo, at position 2,
    * both are on.
    */
   @Override
   public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      MenuItem undoItem = menu.findItem(1);
      MapScroller measurement = this.measurement;
      boolean deleteVisible = false;
      undoItem.setEnabled(measurement != null && measurement.history.position > 0);
      MenuItem redoItem = menu.findItem(2);
      MapScroller measurement1 = this.measurement;
      EditHistory history;
      boolean redoEnabled;
      if(measurement1 != null && (history = measurement1.history).position < ((ArrayList)history.items).size()) {
         redoEnabled = true;
      } else {
         redoEnabled = false;
      }

      redoItem.setEnabled(redoEnabled);
      // Append waypoint (12) is shown only while measurementStore holds at least one waypoint.
      menu.findItem(12).setVisible(this.measurementStore.countWaypoints() > 0L);
      MapScroller measurement2 = this.measurement;
      ArrayList points;
      int size;
      if(measurement2 != null && (points = measurement2.points) != null) {
         size = points.size();
      } else {
         size = 0;
      }

      // Save (5) needs at least two points; a single point or none hides it.
      menu.findItem(5).setVisible(size > 1);
      menu.findItem(6).setVisible(this.waypointStore.countMeasurements() > 0L);
      // Delete (14) is shown only when there are points and one of them is selected.
      MenuItem deleteItem = menu.findItem(14);
      if(size > 0) {
         MapScroller measurement3 = this.measurement;
         if((measurement3 != null ? measurement3.selectedPoint : null) != null) {
            deleteVisible = true;
         }
      }

      deleteItem.setVisible(deleteVisible);
      return true;
   }

   /**
    * Does nothing without a measurement. After adding the point it refreshes the totals and menu,
    * and it recentres the map only when asked. postInvalidate asks for a redraw.
    */
   public final void addPoint(GeoPoint2 point, boolean center) {
      MapScroller measurement = this.measurement;
      if(measurement == null) {
         return;
      }

      AbstractMapActivity activity = this.activity;
      measurement.addPoint(activity.getMapView(), point);
      this.refresh();
      ScreenTileMapView2 mapView = activity.getMapView();
      if(center) {
         mapView.setMapCenter(point);
      }

      mapView.postInvalidate();
   }

   /**
    * Hands this object, the store and the ids to a block run in a background scope. The call
    * returns without waiting for the block.
    */
   public final void loadRecords(long[] ids) {
      WaypointStore2 store = (WaypointStore2)WaypointStore2.waypointBuilder.getInstance(this.activity);
      TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
      CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.BACKGROUND), null, new CoroutineBlock(this, store, ids, null, (byte)27), 3);
   }

   /**
    * Same as loadRecords, but for one id from the other store and with a different block.
    */
   public final void loadRecord(long id) {
      WaypointStore store = (WaypointStore)WaypointStore.HOLDER.getInstance(this.activity);
      TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
      CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.BACKGROUND), null, new AsyncBlock(this, store, id, null, (byte)6), 3);
   }

   /**
    * Shows a unit picker for the current measure type, with the custom unit first under the common
    * heading. A path (ordinal 0) offers the units of systems 1 to 3 and uses request code 4565. An
    * area (ordinal 1) offers fixed metric and imperial area units and uses code 4566. Any other
    * ordinal is reported through DrawerErrors.unexpectedValue and no picker is shown.
    */
   public final void showUnitsMenu() {
      MapScroller measurement = this.measurement;
      if(measurement == null) {
         return;
      }

      int ordinal = measurement.measureType.ordinal();
      UnitKind custom = UnitKind.CUSTOM;
      AbstractMapActivity activity = this.activity;
      if(ordinal != 0) {
         if(ordinal == 1) {
            UnitChoiceList choices = new UnitChoiceList();
            choices.addSection(activity, R.string.prefs_cat_common, ListUtils.singletonList(custom));
            UnitKind[] metricUnits = new UnitKind[3];
            metricUnits[0] = UnitKind.AREA_QM;
            metricUnits[1] = UnitKind.AREA_QKM;
            metricUnits[2] = UnitKind.AREA_HECTAR;
            choices.addSection(activity, R.string.metric, ListUtils.listOf(metricUnits));
            UnitKind[] imperialUnits = new UnitKind[3];
            imperialUnits[0] = UnitKind.AREA_SQUAREMILE;
            imperialUnits[1] = UnitKind.AREA_SQUAREFOOT;
            imperialUnits[2] = UnitKind.AREA_ACRE;
            choices.addSection(activity, R.string.imperial, ListUtils.listOf(imperialUnits));
            choices.show(activity, 4566);
            return;
         }

         DrawerErrors.unexpectedValue();
         return;
      }

      UnitChoiceList choices = new UnitChoiceList();
      choices.addSection(activity, R.string.prefs_cat_common, ListUtils.singletonList(custom));
      choices.addSection(activity, R.string.metric, ScreenInfoUtils.unitsForSystem(1));
      choices.addSection(activity, R.string.imperial, ScreenInfoUtils.unitsForSystem(2));
      choices.addSection(activity, R.string.nautical, ScreenInfoUtils.unitsForSystem(3));
      choices.show(activity, 4565);
   }

   /**
    * Marks the type as changed and checks the matching radio button, whose checked listener was
    * attached in onCreateActionMode. The buttons exist only if the type controls were inflated
    * there. Ordinal 0 selects path, 1 selects area, and any other value is reported and returns
    * before refresh.
    */
   public final void setMeasureType(MeasureType type) {
      this.typeChanged = true;
      int ordinal = type.ordinal();
      if(ordinal != 0) {
         if(ordinal != 1) {
            DrawerErrors.unexpectedValue();
            return;
         }

         CompoundButton areaButton = this.typeAreaButton;
         areaButton.setChecked(true);
      } else {
         CompoundButton pathButton = this.typePathButton;
         pathButton.setChecked(true);
      }

      this.refresh();
   }

   /**
    * The order matters: values are recomputed first, then the mode is invalidated so
    * onPrepareActionMode sees the new point count and history. The on-screen cursors are then
    * shown only while a point is selected.
    */
   public final void refresh() {
      this.updateValues();
      ActionMode mode = this.actionMode;
      if(mode != null) {
         mode.invalidate();
      }

      View cursors = this.cursorsView;
      if(cursors != null) {
         MapScroller measurement = this.measurement;
         cursors.setVisibility((measurement != null ? measurement.selectedPoint : null) != null ? View.VISIBLE : View.GONE);
      }
   }

   /**
    * Recomputes the totals into the shared buffer and writes them into the views for the current
    * type. A path writes the length and shows switcher child 0. An area writes the area and the
    * perimeter and shows child 1. setDisplayedChild is called only when the shown child differs,
    * and nothing happens without a measurement.
    */
   public final void updateValues() {
      MapScroller measurement = this.measurement;
      if(measurement != null) {
         MeasureTotals totals = this.totals;
         measurement.computeTotals(totals);
         int ordinal = measurement.measureType.ordinal();
         DistanceUnit unit = DistanceUnit.NORMAL;
         DistanceValue value = this.distanceValue;
         Context context = this.activity;
         if(ordinal != 0) {
            if(ordinal != 1) {
               DrawerErrors.unexpectedValue();
               return;
            }

            TextView areaView = this.areaView;
            DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
            // The area text is taken from the holder before formatDistance reuses it for the
            // perimeter on the next line.
            VarIntReader.formatArea(totals.area, this.areaCalculator, value);
            areaView.setText(value.format(context, unit));
            TextView perimeterView = this.perimeterView;
            // The perimeter line is the localized label, then ": ", then the formatted length of
            // the outline.
            perimeterView.setText(context.getString(R.string.perimeter) + ": " + VarIntReader.formatDistance(totals.length, this.lengthCalculator, value).format(context, unit));
            ViewAnimator switcher = this.viewSwitcher;
            if(switcher.getDisplayedChild() != 1) {
               ViewAnimator switcher1 = this.viewSwitcher;
               switcher1.setDisplayedChild(1);
               return;
            }
         } else {
            TextView lengthView = this.lengthView;
            DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
            lengthView.setText(VarIntReader.formatDistance(totals.length, this.lengthCalculator, value).format(context, unit));
            ViewAnimator switcher = this.viewSwitcher;
            if(switcher.getDisplayedChild() != 0) {
               ViewAnimator switcher1 = this.viewSwitcher;
               switcher1.setDisplayedChild(0);
               return;
            }
         }
      }
   }

   /**
    * Dispatches on the ids added in onCreateActionMode. Any throwable, including the IOException
    * that opening the asset in case 11 can raise, is rethrown unchanged through sneakyThrow. Cases
    * that end in break fall through to return true.
    */
   @Override
   public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      try {
         int itemId = item.getItemId();
         DistanceUnit unit = DistanceUnit.NORMAL;
         MeasureTotals totals = this.totals;
         DistanceValue value = this.distanceValue;
         AbstractMapActivity activity = this.activity;
         switch(itemId) {
         case 1: {
            MapScroller measurement = this.measurement;
            // undo and redo report whether they changed anything. The view is refreshed only then,
            // and otherwise the click is not consumed.
            if(measurement != null && measurement.history.undo()) {
               this.refresh();
               return true;
            }

            return false;
         }
         case 2: {
            MapScroller measurement = this.measurement;
            if(measurement != null && measurement.history.redo()) {
               this.refresh();
               return true;
            }

            return false;
         }
         case 3:
            this.showUnitsMenu();
            return true;
         case 4:
            try {
               // The settings screen class is named by a string resource. If that class cannot be
               // found, the click is still reported as handled.
               Class<?> activityClass = Class.forName(activity.getString(R.string.prefs_activity_units_and_formats));
               activity.startActivity(new Intent(activity, activityClass));
               return true;
            } catch (ClassNotFoundException e) {
               int level = AppLog.level;
               return true;
            }
         case 5: {
            String[] hints = new String[2];
            Context appContext = activity.getApplicationContext();
            TextInputDialogFragment dialog = new TextInputDialogFragment();
            Bundle args = new Bundle();
            // The dialog gets a title, field hints for name and description, and suggested texts;
            // action 34542 identifies the save when the dialog returns.
            args.putString("title", appContext.getString(R.string.save));
            hints[0] = appContext.getString(R.string.name);
            hints[1] = appContext.getString(R.string.desc);
            args.putStringArray("text.hints", hints);
            MapScroller measurement = this.measurement;
            ArrayList points;
            if(measurement != null) {
               points = measurement.points;
            } else {
               points = null;
            }

            String name;
            // The suggested name is the formatted coordinates of the centre of the points'
            // bounding box, in the user's coordinate format. It falls back to the "measure" string
            // when there are no points.
            if(points != null) {
               BoundingBox defaultBounds = BoundingBox.DEFAULT;
               GeoPoint2 center = BoundingBox.getCenter(BoundingBox.fromPoints(points));
               name = AppSettings2.formatCoordinates(CoordinateFormats.fromPreferences(appContext), appContext, center.getLatitude(), center.getLongitude());
            } else {
               name = appContext.getString(R.string.measure);
            }

            // The summary uses the totals from the last computeTotals call, made by updateValues
            // during refresh; they are not recomputed here. For an area it reads "<area> /
            // <perimeter label>: <length>", and for a path just the formatted length.
            String summary = "";
            MapScroller measurement1 = this.measurement;
            if(measurement1 != null) {
               int ordinal = measurement1.measureType.ordinal();
               if(ordinal != 0) {
                  if(ordinal != 1) {
                     DrawerErrors.unexpectedValue();
                     return false;
                  }

                  DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
                  VarIntReader.formatArea(totals.area, this.areaCalculator, value);
                  summary = StringFormatter.concat(value.format(appContext, unit), " / ",
                        StringFormatter.concat(activity.getString(R.string.perimeter), ": ",
                        VarIntReader.formatDistance(totals.length, this.lengthCalculator, value).format(appContext, unit)));
               } else {
                  DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
                  summary = VarIntReader.formatDistance(totals.length, this.lengthCalculator, value).format(appContext, unit);
               }
            }

            args.putStringArray("text.sugs", new String[]{name, summary});
            args.putInt("action", 34542);
            dialog.setArguments(args);
            DialogUtils.showDialog(activity.getSupportFragmentManager(), dialog, false, "dialog");
            return true;
         }
         case 6:
            // Request code 45764 identifies the result of the stored measurements screen.
            activity.startActivityForResult(new Intent(activity, StoredMeasurementsFragmentActivity.class), 45764);
            return true;
         case 10: {
            // Builds a shape file from the measurement and stores it. The totals are recomputed
            // first so the attributes match the current points.
            MapScroller measurement = this.measurement;
            if(measurement != null) {
               ArrayList points = measurement.points;
               measurement.computeTotals(totals);
               // Maps the localized label to the formatted value: perimeter and area for an area,
               // length for a path. These become the shape's properties.
               HashMap attributes = new HashMap<>();
               int ordinal = measurement.measureType.ordinal();
               ShapeFile shapeFile;
               if(ordinal != 0) {
                  if(ordinal != 1) {
                     DrawerErrors.unexpectedValue();
                     return false;
                  }

                  String perimeterLabel = activity.getString(R.string.perimeter);
                  DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
                  attributes.put(perimeterLabel, VarIntReader.formatDistance(totals.length, this.lengthCalculator, value).format(activity, unit));
                  String areaLabel = activity.getString(R.string.area);
                  // The area is formatted with areaCalculator, as in updateValues.
                  VarIntReader.formatArea(totals.area, this.areaCalculator, value);
                  attributes.put(areaLabel, value.format(activity, unit));
                  shapeFile = new ShapeFile();
                  // Each new shape takes the next id of the shared counter.
                  PolygonShape polygon = new PolygonShape(IdGenerator.nextId.getAndIncrement(), new GeometryFactory(activity, (byte)1));
                  polygon.properties = attributes;
                  shapeFile.add(polygon);
                  for(GeoPoint2 point : (ArrayList<GeoPoint2>)points) {
                     polygon.addPoint(point);
                  }
               } else {
                  // A path becomes a single line shape, filled in with the measurement's points in
                  // order.
                  String lengthLabel = activity.getString(R.string.length);
                  DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
                  attributes.put(lengthLabel, VarIntReader.formatDistance(totals.length, this.lengthCalculator, value).format(activity, unit));
                  shapeFile = new ShapeFile();
                  LineShape polyline = new LineShape(activity, IdGenerator.nextId.getAndIncrement(), new GeometryFactory(activity, (byte)0));
                  polyline.properties = attributes;
                  shapeFile.add(polyline);
                  for(GeoPoint2 point : (ArrayList<GeoPoint2>)points) {
                     polyline.addPoint(point);
                  }
               }

               // The shape is saved with the "measure" name and the localized type name. A result
               // of -1 means nothing was saved, and only other results open the shape list.
               ShapeRepository repository = (ShapeRepository)ShapeRepository.HOLDER.getInstance(activity);
               String shapeName = activity.getString(R.string.measure);
               int ordinal1 = measurement.measureType.ordinal();
               String shapeType;
               if(ordinal1 != 0) {
                  if(ordinal1 != 1) {
                     DrawerErrors.unexpectedValue();
                     return false;
                  }

                  shapeType = activity.getString(R.string.area);
               } else {
                  shapeType = activity.getString(R.string.path);
               }

               if(repository.saveShape(shapeFile, shapeName, shapeType) != -1L) {
                  StringFormatter.startActivity(activity, JPCShapeListActivity.class);
               }

               // The mode is finished whether or not the save succeeded, which leads to
               // onDestroyActionMode.
               ActionMode currentMode = this.actionMode;
               if(currentMode != null) {
                  currentMode.finish();
               }
            }

            break;
         }
         case 11: {
            // Adds the points of the outline stored in the app's assets to the measurement.
            ScreenTileMapView2 mapView = activity.getMapView();
            ImportResult handler = new ImportResult();
            // The KML handler collects tracks; only the last segment of the last track is used.
            KmlImporter.parse(activity.getAssets().open("Umriss_BRD.kml"), handler);
            ArrayList trackPoints = ((TrackSegment)ListUtils2.last(((PreviewSource)ListUtils2.last(handler.tracks)).segments)).points;
            if(trackPoints != null) {
               Iterator iterator = trackPoints.iterator();
               while(iterator.hasNext()) {
                  Object next = iterator.next();
                  TrackHitArea trackPoint = (TrackHitArea)next;
                  MapScroller measurement = this.measurement;
                  if(measurement != null) {
                     // Points are added directly to the measurement one at a time, and the totals
                     // are refreshed once after the loop.
                     measurement.addPoint(mapView, new GeoPoint2(trackPoint.lat, trackPoint.lon));
                  }
               }

               BoundingBox defaultBounds = BoundingBox.DEFAULT;
               // The map is centred on the outline's bounding box and zoomed so the whole box
               // fits.
               BoundingBox bounds = BoundingBox.fromPoints(trackPoints);
               mapView.setMapCenter(BoundingBox.getCenter(bounds));
               mapView.setZoomLevel(mapView.getZoomForBounds(bounds));
               mapView.postInvalidate();
               this.refresh();
               return true;
            }

            // With no points in the segment, the case ends at break: nothing is refreshed, but the
            // click still counts as handled.
            break;
         }
         case 12: {
            // Opens the waypoint picker with mode 1 and request code 2318, passing the current map
            // centre as a Location under "orderLoc".
            GeoPoint2 center = MapOverlayHost.getMapCenter(activity.getMapView());
            WaypointPickerDialogFragment dialog = new WaypointPickerDialogFragment();
            Bundle args = new Bundle();
            args.putInt("mode", 1);
            args.putInt("reqCode", 2318);
            double lat = center.getLatitude();
            double lon = center.getLongitude();
            Location location = new Location("");
            location.setLatitude(lat);
            location.setLongitude(lon);
            args.putParcelable("orderLoc", location);
            dialog.setArguments(args);
            DialogUtils.showDialogFromActivity(activity, dialog, "dialog");
            return false;
         }
         case 14: {
            MapScroller measurement = this.measurement;
            GeoPoint2 selected = null;
            if(measurement != null) {
               selected = measurement.selectedPoint;
            }

            // Deletion is pushed as a command onto the measurement's history, the same history
            // that undo and redo use. It therefore shows up in the undo and redo state after
            // refresh.
            if(selected != null) {
               if(measurement != null) {
                  ScreenTileMapView2 mapView = activity.getMapView();
                  measurement.history.push(new DeletePointCommand(measurement, mapView, selected));
               }

               this.refresh();
               return false;
            }

            return false;
         }
         default:
            return false;
         }

         return true;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Reverses onCreateActionMode. The type controls fade out if they are on screen, or are simply
    * hidden if they are not. The "inFadeOut" tag keeps a fade already under way from being started
    * again. The view is then taken out of the map container.
    */
   @Override
   public final void onDestroyActionMode(ActionMode mode) {
      View fading = this.fadingView;
      AbstractMapActivity activity = this.activity;
      if(fading != null) {
         if(fading.getVisibility() != View.GONE) {
            if(!fading.isShown()) {
               fading.setVisibility(View.GONE);
            } else {
               Object tag = fading.getTag();
               if(tag == null || !tag.equals("inFadeOut")) {
                  fading.setTag("inFadeOut");
                  Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
                  animation.setAnimationListener(new AnimationEndListener(fading, (byte)1));
                  fading.startAnimation(animation);
               }
            }
         }

         activity.getMapContainer().removeView(this.fadingView);
      }

      // Overlay 26 is the measurement overlay taken in onCreateActionMode.
      OverlayManager overlays = activity.getOverlayManager();
      if(overlays != null) {
         overlays.removeOverlay(26);
      }

      activity.restoreMapControls();
      activity.restoreOverlayControls();
      adViewHandler adHandler = activity.adHandler;
      if(adHandler != null) {
         adHandler.unhideBanner(activity);
      }

      activity.setActionModeActive(false);
      // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which undoes the orientation lock set in
      // onCreateActionMode.
      activity.setRequestedOrientation(-1);
      this.active = false;
   }

   /**
    * Locks the orientation first so a rotation cannot rebuild the activity mid-measurement. Then
    * it wires the views and the menu, and last it starts loading any given records.
    */
   @Override
   public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
      AbstractMapActivity activity = this.activity;
      // A fixed orientation already requested (anything other than unspecified -1, user 2 or
      // behind 3) is kept. Otherwise the current configuration is turned into a lock. Portrait (1)
      // maps to SCREEN_ORIENTATION_PORTRAIT (1) and landscape (2) maps to
      // SCREEN_ORIENTATION_LANDSCAPE (0). Square (3) stays unspecified.
      if(activity.getRequestedOrientation() != -1 && activity.getRequestedOrientation() != 3 && activity.getRequestedOrientation() != 2) {
         activity.setRequestedOrientation(activity.getRequestedOrientation());
      } else {
         int orientation = activity.getResources().getConfiguration().orientation;
         if(orientation != 1) {
            if(orientation != 2) {
               if(orientation == 3) {
                  activity.setRequestedOrientation(-1);
               }
            } else {
               activity.setRequestedOrientation(0);
            }
         } else {
            activity.setRequestedOrientation(1);
         }
      }

      OverlayManager overlays = activity.getOverlayManager();
      // The same overlay id is removed again in onDestroyActionMode.
      this.measurement = (MapScroller)(overlays != null ? overlays.getOverlay(26) : null);
      ScreenTileMapView2 mapView = activity.getMapView();
      LayoutInflater inflater = activity.getLayoutInflater();
      // The result view is inflated against the map container for its layout parameters but is not
      // attached to it; it becomes the mode's custom view further down.
      View actionView = inflater.inflate(R.layout.actionview_measure, activity.getMapContainer(), false);
      View switcherView = actionView.findViewById(R.id.viewswitcher);
      this.viewSwitcher = (ViewSwitcher)switcherView;
      View lengthTextView = actionView.findViewById(R.id.tv_length);
      this.lengthView = (TextView)lengthTextView;
      View areaTextView = actionView.findViewById(R.id.tv_area);
      this.areaView = (TextView)areaTextView;
      View perimeterTextView = actionView.findViewById(R.id.tv_perimeter);
      TextView perimeter = this.perimeterView = (TextView)perimeterTextView;
      DecimalFormat decimalFormat = FormatUtils.DECIMAL_FORMAT;
      // The perimeter starts as a zero distance formatted without a calculator, so it shows a
      // value before the first update.
      perimeter.setText(VarIntReader.formatDistance(0.0, null, null).format(activity, DistanceUnit.NORMAL));

      try {
         // The measure type controls are only shown when the visible map lies within one UTM zone.
         UtmConverter converter = new UtmConverter();
         Rect bounds = new Rect();
         mapView.getViewRect(bounds);
         GeoPoint2 topLeft = new GeoPoint2();
         // The corners of the view rectangle are converted to map coordinates and normalized
         // before the UTM conversion.
         mapView.screenToGeo(bounds.left, bounds.top, topLeft);
         topLeft.normalize();
         GeoPoint2 bottomRight = new GeoPoint2();
         mapView.screenToGeo(bounds.right, bounds.bottom, bottomRight);
         bottomRight.normalize();
         UtmResult topLeftUtm = new UtmResult();
         converter.toUtm(topLeft, topLeftUtm);
         UtmResult bottomRightUtm = new UtmResult();
         converter.toUtm(bottomRight, bottomRightUtm);
         if(topLeftUtm.getZone().equals(bottomRightUtm.getZone())) {
            View typeView = inflater.inflate(R.layout.actionmode_measure_type, activity.getMapContainer(), false);
            this.fadingView = typeView;
            View cursors = typeView.findViewById(R.id.onscreencursors);
            (this.cursorsView = (OnScreenCursorsView)cursors).setListener(new MapCursorCallback(this, mapView, (byte)13));
            View pathButton = typeView.findViewById(R.id.bt_type_path);
            (this.typePathButton = (RadioButton)pathButton).setOnCheckedChangeListener(new TypeCheckedListener(this, mapView, (byte)0));
            View areaButton = typeView.findViewById(R.id.bt_type_area);
            (this.typeAreaButton = (RadioButton)areaButton).setOnCheckedChangeListener(new TypeCheckedListener(this, mapView, (byte)1));
            // The window insets listener is attached only when DebugHelper.enabled is set.
            if(DebugHelper.enabled) {
               TaggedListener listener = new TaggedListener(this, (byte)16);
               ViewCompat.setOnApplyWindowInsetsListener(typeView, listener);
            }

            typeView.setVisibility(View.GONE);
            ViewGroup container = activity.getMapContainer();
            // The type controls are wrapped to their content (-2) and anchored to the parent's
            // bottom (12) and left (9) edges.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(12);
            params.addRule(9);
            container.addView(typeView, params);
            // Always true after setVisibility(View.GONE) above, so the view always fades in when added.
            if(typeView.getVisibility() != View.VISIBLE) {
               typeView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in));
               typeView.setVisibility(View.VISIBLE);
            }
         }
      } catch (Exception e) {
         int level = AppLog.level;
      }

      actionView.setOnClickListener(new ClickDispatcher(this, (byte)21));
      mode.setCustomView(actionView);
      Resources resources = activity.getResources();
      // The preview image view is created only once per instance and is added to the map
      // container. It is given to the measurement as its previewView.
      if(this.unitsButtonView == null) {
         int padding = resources.getDimensionPixelSize(R.dimen.dip1);
         ImageView imageView = new ImageView(activity);
         imageView.setBackgroundColor(Color.parseColor("#ffcccccd"));
         imageView.setVisibility(View.GONE);
         imageView.setPadding(padding, padding, padding, padding);
         // The image is a square one third of the size that getScreenSize returns; a value of 1080
         // gives 360 pixels a side.
         int size = (int)(ScreenInfoUtils.getScreenSize(activity) / 3.0);
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
         params.addRule(5);
         // The top margin is the dip112 dimension when debugging is on, else the dip72 one, plus
         // the padding.
         params.topMargin = resources.getDimensionPixelSize(DebugHelper.enabled ? R.dimen.dip112 : R.dimen.dip72)
               + padding;
         params.leftMargin = padding;
         activity.getMapContainer().addView(imageView, params);
         MapOverlayBase overlay = this.measurement;
         if(overlay != null) {
            overlay.previewView = imageView;
         }

         this.unitsButtonView = imageView;
      }

      MapScroller measurement = this.measurement;
      if(measurement != null) {
         measurement.listener = this;
      }

      // Item ids here must match the switch in onActionItemClicked and the lookups in
      // onPrepareActionMode. Undo and redo are always shown as actions (2); the other items stay
      // in the overflow menu (0).
      MenuItem undoItem = (MenuItem)menu.add(0, 1, 0, R.string.undo);
      undoItem.setIcon(R.drawable.jk_tb_undo_state);
      undoItem.setShowAsAction(2);
      MenuItem redoItem = (MenuItem)menu.add(0, 2, 0, R.string.redo);
      redoItem.setIcon(R.drawable.jk_tb_redo_state);
      redoItem.setShowAsAction(2);
      ((MenuItem)menu.add(0, 14, 0, R.string.delete)).setShowAsAction(0);
      ((MenuItem)menu.add(0, 3, 0, R.string.units_and_formats)).setShowAsAction(0);
      ((MenuItem)menu.add(0, 4, 0, R.string.preferences)).setShowAsAction(0);
      menu.add(0, 5, 0, R.string.save);
      menu.add(0, 6, 0, R.string.stored_measurements);
      ((MenuItem)menu.add(0, 12, 0, R.string.append_waypoint)).setShowAsAction(0);
      Application application = activity.getApplication();
      // Saving as a shape is offered only when the app reports the full version.
      if(AppUtils.getSpecifics(application.getApplicationContext()).hasFullVersion(application)) {
         menu.add(0, 10, 0, R.string.save_as_shape);
      }

      activity.hideMapControls();
      activity.hideOverlayControls();
      activity.setActionModeActive(true);
      this.active = true;
      long recordId = this.recordId;
      // A single record id takes priority; the id list is loaded only when no single id was given.
      if(recordId != -1L) {
         this.loadRecord(recordId);
      } else {
         long[] ids = this.recordIds;
         if(ids != null) {
            this.loadRecords(ids);
         }
      }

      return true;
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast to T is erased, so the throwable leaves unchanged; the return type lets
      // callers write "throw sneakyThrow(...)" so the compiler sees the path end.
      throw (T)thrown;
   }
}
