/*
 * Runs the route-editing action mode on the map activity. onCreateActionMode must run first: it
 * locks orientation, builds the menu and distance view, adds a preview image, takes the edit
 * overlay (overlay 9) from the overlay manager and, when routeId is not -1, loads that route's
 * points. Adding, deleting, reversing and clearing points are pushed as commands onto the
 * overlay's history, and undo and redo move through it. After adding, undoing or redoing, the
 * distance label is refreshed and the mode invalidated, so onPrepareActionMode sets save, undo,
 * redo and delete from the history and the selection. On destroy, unsaved changes trigger the save
 * dialog before the overlay is removed and the activity's UI is restored.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.ui.AProgressbar;
import com.miberen.sovietmaps.free.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RouteEditListener implements ActionMode.Callback {
   public final AbstractMapActivity mapActivity;
   /**
    * A value of -1 means a new route: nothing is loaded in onCreateActionMode and the save dialog is
    * titled as a new route.
    */
   public final long routeId;
   public TextView tvDist;
   public LinearLayout containerRouteDetails;
   public View bottomContainer;
   /**
    * Preview image created in onCreateActionMode; it starts hidden and is handed to the edit
    * overlay as its previewView.
    */
   public ImageView spotView;
   /**
    * Edit overlay fetched by id 9 in onCreateActionMode; it stays null if the activity has no
    * overlay manager, and every method that uses it guards it with Checks.fail.
    */
   public EditRouteOverlay editRouteOverlay;
   public ActionMode actionMode;
   public RouteRecord routeInfo;
   /**
    * True only when onCreateActionMode found overlay 2 and enabled it, so onDestroyActionMode
    * disables that overlay again only in that case.
    */
   public boolean tileRenderFlag;
   /**
    * Set by the two-point action (item 10) before finishing, so onDestroyActionMode does not open
    * the save dialog for pending changes.
    */
   public boolean saved;
   public final Context appContext;
   public final DistanceValue distUnits;
   public boolean active;

   /**
    * Nothing here touches views or the overlay; those fields stay null until onCreateActionMode runs,
    * and most methods fail fast when they are still unset.
    */
   public RouteEditListener(AbstractMapActivity mapActivity, long routeId) {
      super();
      this.mapActivity = mapActivity;
      this.routeId = routeId;
      Context it = this.mapActivity.getApplicationContext();
      this.appContext = it;
      this.distUnits = new DistanceValue(null, null);
      AppUtils.getSpecifics(this.appContext).getAdHandler(this.appContext);
      this.active = true;
   }

   @Override
   public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      // Each item is looked up by id and skipped if it is absent from the menu, so this works for
      // any subset of the items added in onCreateActionMode.
      MenuItem item = menu.findItem(1);
      boolean enabled;
      if (item != null) {
         EditRouteOverlay it = this.editRouteOverlay;
         if (it == null) {
            Checks.fail("editRouteOverlay");
         }

         // Save stays enabled only while the history reports changes, so undoing back to the
         // loaded state disables it again.
         enabled = it.history.hasChanges();
         item.setEnabled(enabled);
      }

      item = menu.findItem(5);
      if (item != null) {
         EditRouteOverlay it = this.editRouteOverlay;
         if (it == null) {
            Checks.fail("editRouteOverlay");
         }

         boolean canUndo;
         // Undo needs a position above zero; with position 0, no pushed command is left to revert.
         if (it.history.position > 0) {
            canUndo = true;
         } else {
            canUndo = false;
         }

         item.setEnabled(canUndo);
      }

      item = menu.findItem(6);
      if (item != null) {
         EditRouteOverlay it = this.editRouteOverlay;
         if (it == null) {
            Checks.fail("editRouteOverlay");
         }

         EditHistory history = it.history;
         boolean canRedo;
         // Redo needs a command past the current position; with 3 items at position 1 redo is
         // enabled, but at position 3 it is disabled.
         if (history.position < ((ArrayList) history.items).size()) {
            canRedo = true;
         } else {
            canRedo = false;
         }

         item.setEnabled(canRedo);
      }

      item = menu.findItem(2);
      if (item != null) {
         EditRouteOverlay it = this.editRouteOverlay;
         if (it == null) {
            Checks.fail("editRouteOverlay");
         }

         // Delete requires a selection that is still in the point list; a selected point that is
         // no longer in points leaves delete disabled.
         GeoPoint selected = it.selectedPoint;
         if (selected != null) {
            enabled = it.points.contains(selected);
         } else {
            enabled = false;
         }

         item.setEnabled(enabled);
      }

      return true;
   }

   public final void addPoint(GeoPoint pt, boolean center) {
      EditRouteOverlay it = this.editRouteOverlay;
      if (it == null) {
         Checks.fail("editRouteOverlay");
      }

      AbstractMapActivity activity = this.mapActivity;
      // The command is built with the point to add and the overlay's current selection, and
      // pushing it onto the history lets undo and redo act on it.
      AddPointCommand command = new AddPointCommand(it, activity.getMapView(), pt, it.selectedPoint);
      it.history.push(command);
      // Refreshes the distance label and invalidates the mode, so save and undo follow the new
      // history state.
      this.updateDistanceAndInvalidate();
      ScreenTileMapView2 view = activity.getMapView();
      // Centering is optional, but the map is redrawn in either case so the new point shows.
      if (center) {
         view.setMapCenter(pt);
      }

      view.postInvalidate();
   }

   public final void saveRoute(boolean saveAndContinue) {
      EditRouteOverlay it = this.editRouteOverlay;
      if (it == null) {
         Checks.fail("editRouteOverlay");
      }

      // a route needs at least two points
      if (it.points.size() < 2) {
         return;
      }

      // The default name comes from the route string resource, made unique by the database; it is
      // used only when no record is loaded yet.
      RouteDatabase db = (RouteDatabase) RouteDatabase.holder.getInstance(this.appContext);
      String baseName = this.appContext.getString(R.string.route);
      String uniqueName = db.uniqueName(baseName);
      RouteRecord record = this.routeInfo;
      if (record != null) {
         String currentName = record.name;
      }

      // With no loaded record, a new one is built from the constructor's routeId and the unique
      // name; a loaded record keeps its stored name as the suggestion.
      if (record == null) {
         record = new RouteRecord(this.routeId, uniqueName);
      }

      BoundingBox bbox = BoundingBox.EMPTY;
      EditRouteOverlay overlay = this.editRouteOverlay;
      if (overlay == null) {
         Checks.fail("editRouteOverlay");
      }

      // Bounds are computed from the overlay's current points, not from the stored route.
      bbox = UnusedMarker.boundsOf(overlay.points);
      EditRouteOverlay pointsOverlay = this.editRouteOverlay;
      if (pointsOverlay == null) {
         Checks.fail("editRouteOverlay");
      }

      ListenerBinding node = new ListenerBinding(record, bbox, pointsOverlay.points, null);
      TapHandler aMode = this.mapActivity.actionModeController;
      // Without a controller the method returns before routeInfo changes, and no dialog is shown.
      if (aMode == null) {
         return;
      }

      // The route record travels as this mode's routeInfo, where the map's onNameEntered reads it;
      // the bundle carries only the route id under "xtra".
      this.routeInfo = node.source;
      RouteRecord info = node.source;
      SaveRouteDialog f = new SaveRouteDialog();
      final Bundle b = new Bundle();
      b.putBoolean("store_with_on_finish_listener", true);
      long id = info.id;
      Context context = aMode.context;
      int titleRes;
      // Routes not yet stored (id -1) get the new-route title; existing ones get the save-changes
      // title.
      if (id == -1L) {
         titleRes = R.string.new_route;
      } else {
         titleRes = R.string.dlg_save_changes_title;
      }

      b.putString("title", context.getString(titleRes));
      b.putString("name.sug", info.name);
      // When saving from onDestroyActionMode, the negative button is labelled Discard and cnclbl
      // is set to false.
      if (saveAndContinue) {
         b.putString("bt.neg.txt", context.getString(R.string.discard));
         b.putBoolean("cnclbl", false);
      }

      int action;
      if (saveAndContinue) {
         // Save-and-continue passes action 2312 and a plain save passes 2311.
         action = 2312;
      } else {
         action = 2311;
      }

      b.putInt("action", action);
      final Bundle b2 = new Bundle();
      b2.putLong("routeInfoId", info.id);
      b.putBundle("xtra", b2);
      f.setArguments(b);
      DialogUtils.showDialog(aMode.fragmentManager, f, "dialog");
   }

   public final void updateDistanceAndInvalidate() {
      this.updateDistanceView();
      // Invalidating the action mode makes it call onPrepareActionMode again, which brings the
      // save, undo, redo and delete states in line with the history.
      ActionMode mode = this.actionMode;
      if (mode != null) {
         mode.invalidate();
      }

   }

   /**
    * Details such as duration and gain are always hidden here; only the plain
    * length is shown.
    */
   public final void updateDistanceView() {
      TextView tv = this.tvDist;
      if (tv == null) {
         Checks.fail("tvDist");
      }

      DecimalFormat format = FormatUtils.DECIMAL_FORMAT;
      EditRouteOverlay it = this.editRouteOverlay;
      if (it == null) {
         Checks.fail("editRouteOverlay");
      }

      // The overlay's running total distance is formatted with the listener's DistanceValue and
      // inserted into the length_0 string.
      String dist = FormatUtils.formatDistance(it.distance, false, this.distUnits).format(this.appContext, DistanceUnit.NORMAL);
      tv.setText(this.mapActivity.getString(R.string.length_0, new Object[]{dist}));
      LinearLayout details = this.containerRouteDetails;
      if (details == null) {
         Checks.fail("containerRouteDetails");
      }

      details.setVisibility(View.GONE);
   }

   /**
    * Item ids match those added in onCreateActionMode; unknown ids return false so other handlers may
    * take them.
    */
   @Override
   public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      int itemId = item.getItemId();
      AbstractMapActivity activity = this.mapActivity;
      switch (itemId) {
         case 1:
            // Plain save: no Discard button, and action 2311.
            this.saveRoute(false);
            return true;
         case 2: {
            EditRouteOverlay it = this.editRouteOverlay;
            if (it == null) {
               Checks.fail("editRouteOverlay");
            }

            ScreenTileMapView2 tv = activity.getMapView();
            GeoPoint p = it.selectedPoint;
            // Does nothing if there is no selection or the selected point has already left the
            // list.
            if (p != null && it.points.contains(p)) {
               DeletePointCommand command = new DeletePointCommand(it, tv, p);
               it.history.push(command);
            }

            return true;
         }
         case 3: {
            EditRouteOverlay it = this.editRouteOverlay;
            if (it == null) {
               Checks.fail("editRouteOverlay");
            }

            ReverseRouteCommand command = new ReverseRouteCommand(it, activity.getMapView());
            it.history.push(command);
            return true;
         }
         case 4: {
            EditRouteOverlay it = this.editRouteOverlay;
            if (it == null) {
               Checks.fail("editRouteOverlay");
            }

            ClearRouteCommand command = new ClearRouteCommand(it, activity.getMapView());
            it.history.push(command);
            return true;
         }
         case 5: {
            EditRouteOverlay it = this.editRouteOverlay;
            if (it == null) {
               Checks.fail("editRouteOverlay");
            }

            // The display is refreshed only when undo reports success; the item counts as handled
            // either way.
            if (it.history.undo()) {
               this.updateDistanceAndInvalidate();
               return true;
            }

            return true;
         }
         case 6: {
            EditRouteOverlay it = this.editRouteOverlay;
            if (it == null) {
               Checks.fail("editRouteOverlay");
            }

            // As with undo, the label and menu are refreshed only when redo reports success.
            if (it.history.redo()) {
               this.updateDistanceAndInvalidate();
               return true;
            }

            return true;
         }
         case 7: {
            // Opens the waypoint picker with mode 1, a limit of 100 waypoints and request code 24.
            WaypointPickerDialogFragment f = new WaypointPickerDialogFragment();
            final Bundle b = new Bundle();
            b.putInt("mode", 1);
            b.putInt("wp_limit", 100);
            b.putInt("reqCode", 24);
            f.setArguments(b);
            DialogUtils.showDialogWithFlag(activity.getSupportFragmentManager(), f, false, "dialog");
            return true;
         }
         case 8:
            activity.showMapChooser();
            return true;
         case 9: {
            TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
            // Starts a RouteCoroutine in a scope built on the main dispatcher and returns at once
            // without waiting for it.
            CoroutineLauncher.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new RouteCoroutine(this, null, (byte) 11), 3);
            return true;
         }
         case 10: {
            EditRouteOverlay err = this.editRouteOverlay;
            if (err == null) {
               Checks.fail("editRouteOverlay");
            }

            // Only a route of exactly two points passes; any other count shows a short toast and
            // keeps the mode open.
            if (err.points.size() == 2) {
               EditRouteOverlay startOverlay = this.editRouteOverlay;
               if (startOverlay == null) {
                  Checks.fail("editRouteOverlay");
               }

               EditRouteOverlay endOverlay = this.editRouteOverlay;
               if (endOverlay == null) {
                  Checks.fail("editRouteOverlay");
               }

               // Marked saved before finishing, so the onDestroyActionMode that finish() triggers
               // skips the save dialog.
               this.saved = true;
               TapHandler controller = activity.actionModeController;
               if (controller != null) {
                  // Ends the controller's action modes first, then this mode if it is still known.
                  controller.finishActionModes();
               }

               ActionMode current = this.actionMode;
               if (current == null) {
                  return true;
               }

               current.finish();
               return true;
            } else {
               Toast.makeText(activity, "We need exactly 2 points.", 0).show();
               return true;
            }
         }
         case 11: {
            // Shows a message dialog titled Routeprovider with a null msg and the negative button
            // hidden.
            MessageDialogFragment d = new MessageDialogFragment();
            Bundle b = new Bundle();
            String text = "Routeprovider";
            b.putString("title", text);
            AppUtils.getSpecifics(this.appContext.getApplicationContext());
            text = null;
            b.putString("msg", text);
            b.putBoolean("bt.neg.visible", false);
            d.setArguments(b);
            DialogUtils.showDialog(activity, d, "dialog");
            return true;
         }
         default:
            return false;
      }
   }

   @Override
   public final void onDestroyActionMode(ActionMode mode) {
      EditRouteOverlay overlay = this.editRouteOverlay;
      if (overlay == null) {
         Checks.fail("editRouteOverlay");
      }

      // ask to store unsaved changes before leaving
      if (overlay.history.hasChanges() && !this.saved) {
         this.saveRoute(true);
      }

      // Overlay 2 is disabled again only if this mode enabled it, because tileRenderFlag is set
      // only after hasOverlay(2) returned true.
      boolean tileRenderFlag = this.tileRenderFlag;
      AbstractMapActivity activity = this.mapActivity;
      if (tileRenderFlag) {
         OverlayManager man = activity.getOverlayManager();
         if (man != null) {
            WaypointOverlay itemsOverlay = (WaypointOverlay) man.getOverlay(2);
            itemsOverlay.enabled = false;
         }
      }

      try {
         OverlayManager man = activity.getOverlayManager();
         if (man != null) {
            // Removes the edit overlay (id 9) that onCreateActionMode wired to this listener.
            man.removeOverlay(9);
         }

         activity.getMapView().postInvalidate();
         System.gc();
      } finally {
         // In a finally block, so the orientation lock is released and active cleared even if
         // removing the overlay or redrawing throws.
         activity.setRequestedOrientation(-1);
         this.active = false;
      }

      // Removes bottomContainer from the root view, then restores the toolbar, hides datafields if
      // pending, and unhides the banner ad when an ad handler exists.
      ViewGroup root = activity.getRootContainer();
      View bottom = this.bottomContainer;
      if (bottom == null) {
         Checks.fail("bottomContainer");
      }

      root.removeView(bottom);
      activity.showToolbar();
      activity.hideDatafieldsIfPending();
      adViewHandler ads = activity.adHandler;
      if (ads != null) {
         ads.unhideBanner(activity);
      }

      // Reverses the setMapInteractive(true) made at the end of onCreateActionMode.
      activity.setMapInteractive(false);
   }

   @Override
   public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
      AbstractMapActivity activity = this.mapActivity;
      // lock the screen orientation while editing
      if (activity.getRequestedOrientation() != -1 && activity.getRequestedOrientation() != 3 && activity.getRequestedOrientation() != 2) {
         activity.setRequestedOrientation(activity.getRequestedOrientation());
      } else {
         Resources res = activity.getResources();
         int orientation = res.getConfiguration().orientation;
         if (orientation != 1) {
            if (orientation != 2) {
               if (orientation == 3) {
                  activity.setRequestedOrientation(-1);
               }
            } else {
               activity.setRequestedOrientation(0);
            }
         } else {
            activity.setRequestedOrientation(1);
         }
      }

      // Save, undo and redo start disabled; onPrepareActionMode enables them once history allows it. A
      // show-as-action of 1 keeps save on the bar, 2 shows undo and redo only when room allows,
      // and 0 moves the rest to the overflow.
      MenuItem bt = (MenuItem) menu.add(0, 1, 0, R.string.save);
      bt.setIcon(R.drawable.jk_tb_save_state);
      bt.setEnabled(false);
      bt.setShowAsAction(1);
      bt = (MenuItem) menu.add(0, 5, 0, R.string.undo);
      bt.setIcon(R.drawable.jk_tb_undo_state);
      bt.setEnabled(false);
      bt.setShowAsAction(2);
      bt = (MenuItem) menu.add(0, 6, 0, R.string.redo);
      bt.setIcon(R.drawable.jk_tb_redo_state);
      bt.setEnabled(false);
      bt.setShowAsAction(2);
      bt = (MenuItem) menu.add(0, 2, 0, R.string.delete_route_point);
      bt.setShowAsAction(0);
      bt = (MenuItem) menu.add(0, 7, 0, R.string.append_waypoint);
      bt.setShowAsAction(0);
      bt = (MenuItem) menu.add(0, 3, 0, R.string.reverse_route);
      bt.setShowAsAction(0);
      bt = (MenuItem) menu.add(0, 4, 0, R.string.clear_route);
      bt.setShowAsAction(0);
      bt = (MenuItem) menu.add(0, 8, 0, R.string.choose_map);
      bt.setShowAsAction(0);

      // The inflated layout becomes the mode's custom view, with tvDist and containerRouteDetails
      // kept for updateDistanceView.
      View actionView = this.mapActivity.getLayoutInflater().inflate(R.layout.actionview_routedist, null);
      this.tvDist = (TextView) actionView.findViewById(R.id.tv_route_dist);
      this.containerRouteDetails = (LinearLayout) actionView.findViewById(R.id.container_route_details);
      TextView tvDuration = (TextView) actionView.findViewById(R.id.tv_route_duration);
      TextView tvGain = (TextView) actionView.findViewById(R.id.tv_gain);
      TextView tvLoss = (TextView) actionView.findViewById(R.id.tv_loss);
      mode.setCustomView(actionView);
      LayoutInflater inflater = this.mapActivity.getLayoutInflater();
      RelativeLayout innerContainer = this.mapActivity.bottomContainer;
      if (innerContainer == null) {
         Checks.fail("innerContainer");
      }

      // Inflated against the activity's bottom container so it gets that parent's layout params,
      // but it is not attached to it here.
      View bottom = inflater.inflate(R.layout.actionmode_editroute_bottom_container, innerContainer, false);
      this.bottomContainer = bottom;
      LinearLayout alternativesContainer = (LinearLayout) bottom.findViewById(R.id.container_route_alternatives);
      View container = this.bottomContainer;
      if (container == null) {
         Checks.fail("bottomContainer");
      }

      CheckBox cbCalcRoute = (CheckBox) container.findViewById(R.id.cb_calc_route);
      container = this.bottomContainer;
      if (container == null) {
         Checks.fail("bottomContainer");
      }

      AProgressbar pb = (AProgressbar) container.findViewById(R.id.pb_calc_route);
      container = this.bottomContainer;
      if (container == null) {
         Checks.fail("bottomContainer");
      }

      Spinner sp = (Spinner) container.findViewById(R.id.sp_calc_route);
      Resources res = this.mapActivity.getResources();

      // A grey, initially hidden square preview, 96dip wide with 1dip padding, sits below a top
      // margin of 72dip (112dip on large screens) plus 1dip; on a large screen, for example, the
      // top margin is dip112 plus dip1 pixels.
      ImageView spot = new ImageView(this.mapActivity);
      spot.setBackgroundColor(Color.parseColor("#cccccc"));
      spot.setVisibility(View.GONE);
      this.spotView = spot;
      int p = res.getDimensionPixelSize(R.dimen.dip1);
      ImageView paddedSpot = this.spotView;
      if (paddedSpot == null) {
         Checks.fail("spotView");
      }

      paddedSpot.setPadding(p, p, p, p);
      int spotSize = res.getDimensionPixelSize(R.dimen.dip96);
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(spotSize, spotSize);
      lp.addRule(5);
      int topMarginRes;
      if (DebugHelper.largeScreen) {
         topMarginRes = R.dimen.dip112;
      } else {
         topMarginRes = R.dimen.dip72;
      }

      lp.topMargin = res.getDimensionPixelSize(topMarginRes) + p;
      lp.leftMargin = p;
      ViewGroup root = this.mapActivity.getRootContainer();
      ImageView addedSpot = this.spotView;
      if (addedSpot == null) {
         Checks.fail("spotView");
      }

      root.addView(addedSpot, lp);
      OverlayManager man = this.mapActivity.getOverlayManager();
      if (man != null) {
         // Overlay 2 is enabled only when present, and tileRenderFlag remembers this for
         // onDestroyActionMode.
         if (man.hasOverlay(2)) {
            WaypointOverlay itemsOverlay = (WaypointOverlay) man.getOverlay(2);
            itemsOverlay.enabled = true;
            this.tileRenderFlag = true;
         }

         // Overlay 9 is cast to EditRouteOverlay and linked both ways: it calls back into this
         // listener and draws into the preview image.
         EditRouteOverlay item = (EditRouteOverlay) man.getOverlay(9);
         item.listener = this;
         ImageView overlaySpot = this.spotView;
         if (overlaySpot == null) {
            Checks.fail("spotView");
         }

         item.previewView = overlaySpot;
         this.editRouteOverlay = item;
      }

      // Existing routes load their record into routeInfo and their points from the database; a
      // route with no stored points leaves the overlay and map view unchanged.
      if (this.routeId != -1L) {
         RouteDatabase rdb = (RouteDatabase) RouteDatabase.holder.getInstance(this.mapActivity);
         this.routeInfo = rdb.loadRoute(this.routeId);
         ArrayList routePoints = rdb.loadRoutePoints(this.routeId);
         if (!routePoints.isEmpty()) {
            BoundingBox empty = BoundingBox.EMPTY;
            BoundingBox bounds = UnusedMarker.boundsOf(routePoints);
            ScreenTileMapView2 mapView2 = this.mapActivity.getMapView();
            // Zooms one level further out than the zoom that fits the bounds; if the bounds fit at
            // 15, the map is set to 14.
            int cz = mapView2.getZoomForBounds(bounds) - 1;
            GeoPoint pCenter = BoundingBox.centerOf(bounds);
            mapView2.setMapCenter(pCenter);
            mapView2.setZoomLevel(cz);
            EditRouteOverlay it = this.editRouteOverlay;
            if (it == null) {
               Checks.fail("editRouteOverlay");
            }

            // The point list is replaced and the distance recomputed under the list's lock, so the
            // points and the distance change together.
            synchronized (it.points) {
               it.points.clear();
               it.points.addAll(routePoints);
               GeoCalc geoCalc = MathUtil.calculator;
               it.distance = GeoUtils.totalDistance(routePoints);
            }
         }
      }

      // Runs for new routes too, so the label shows whatever distance the overlay already holds.
      this.updateDistanceView();
      activity.setupViews();
      activity.updateButtons();
      activity.updateStatus();
      activity.setMapInteractive(true);
      Application application = this.mapActivity.getApplication();
      Context applicationContext = application.getApplicationContext();
      Settings settings = AppUtils.getSpecifics(applicationContext).getSettings(application);
      this.active = true;
      return true;
   }
}
