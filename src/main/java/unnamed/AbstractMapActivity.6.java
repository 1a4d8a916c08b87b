package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miberen.mapapp.HelpActivity;
import com.miberen.mapapp.NavigationDrawerFragment;
import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.SMMBaseAppSpecifics;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapViewCallback;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.exp.ImageGridViewFragmentActivity;
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity;
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity;
import com.miberen.mapapp.prefs.V11OptionsActivity;
import com.miberen.mapapp.ui.FadeButton;
import com.miberen.mapapp.ui.SMZoomControls;
import com.miberen.mapapp.util.FileBrowseActivity;
import com.miberen.mapapp.view.WideSeekbar;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base activity for map screens; it owns the map view, layer and overlay managers and the drawer,
 * and routes menu items by numeric id in onOptionsItemSelected.
 */
public abstract class AbstractMapActivity extends BaseActivity implements TileMapViewCallback, ListFragmentListener, SharedPreferences.OnSharedPreferenceChangeListener, SettingsListener, FragmentCallbacks, WizardCallbacks, TouchListener, NavigationListener, TrackListener, OverlayListener {

	public ScreenTileMapView2 mapView;
	public View contentView;
	public DrawerLayout drawerLayout;
	public LinearLayout bottomBar;

	public LayerSource layerManager;
	public OnMapDatafieldContainer datafieldContainer;

	public OverlayManager overlayManager;

	public CacheDirs settingsStore;
	public boolean datafieldsPending;
	public final EventQueue datafieldKeys = new EventQueue((byte) 9);

	public WideSeekbar opacitySeekbar;
	public FadeButton fadeButton;
	public RelativeLayout topContainer;
	public RelativeLayout bottomContainer;
	public ImageButton leftButton;
	public TextView statusText;
	public SMZoomControls zoomControls;

	public OverlayTapController actionModeController;

	public NavigationDrawerFragment navigationDrawer;

	public boolean autoCenter = true;
	public boolean compassEnabled = false;
	public boolean isLocationEnabled = false;
	public boolean serviceBound = false;

	public View overlayView;

	public long activeTimer = -1L;
	public final ArrayList fragmentList = new ArrayList<>();

	public MapComponent mapComponent;
	public long startTime;
	public boolean startupDone;
	public boolean paused;
	public final boolean isLargeScreen;
	public final MapActivityHelper activityHelper;
	public final MapActivityCallback activityCallback;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 3:
				StringFormatter.launchActivity(this, V11OptionsActivity.class);
				return true;

			case 2:
				QuickActions.openNavigation(this, tripServiceBinder);
				return true;

			case 1:
				recordTrack();
				return true;

			case 5:
				StringFormatter.launchActivity(this, HelpActivity.class);
				return true;

			case 33: {
				final boolean drawerOpen = getDrawerLayout().l(Gravity.RIGHT);
				final DrawerLayout layout = getDrawerLayout();
				if (!drawerOpen) {
					layout.p(Gravity.RIGHT);
				} else {
					layout.b(Gravity.RIGHT);
				}
				return true;
			}

			case 12:
				tryZoomToFit();
				return true;

			case 6: {
				final GeoPoint geoPoint = MapOverlayHost.getCenter(getMapView());
				final String uriStr = "geo:" + geoPoint.latitude + "," + geoPoint.longitude;
				final Uri uri = Uri.parse(uriStr);
				final Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent1);
				return true;
			}

			case 11: {
				final Application app = getApplication();
				final boolean licensed;
				// Once a license check has succeeded, the static flag skips further checks for the
				// life of the process. A failed check is not cached, so it runs again on each
				// selection.
				if (AppUtils.licenseChecked) {
					licensed = true;
				} else {
					licensed = PaintFactory.checkLicense(app.getApplicationContext(), app, 0, 256);
					if (licensed) {
						AppUtils.licenseChecked = true;
					}
				}
				// Without a license, the dialog is shown and route creation never starts.
				if (!licensed) {
					final StoragePermissionDialog dialog = new StoragePermissionDialog();
					dialog.setArguments(new Bundle());
					DialogUtils.showDialog(this, dialog, "dialog");
					return true;
				}

				final OverlayTapController aModeController = actionModeController;
				// Any running action mode is finished before the route-create mode starts, so only
				// one mode is active. The controller keeps the callback so it can end the mode
				// later.
				if (aModeController != null) {
					aModeController.finishActionMode();
					final AbstractMapActivity activity = aModeController.activity;
					final RouteCreateCallback callback = new RouteCreateCallback(activity, -1L);
					callback.actionMode = activity.startSupportActionMode(callback);
					aModeController.routeCreateMode = callback;
				}
				return true;
			}

			case 15:
				if (datafieldContainer != null) {
					datafieldContainer.toggleVisibility();
					return true;
				}
				break;

			case 16: {
				final Bitmap bitmap;
				final File file;
				final FileOutputStream stream;
				try {
					// The bitmap matches the map view's current pixel size. A zero width or height
					// makes createBitmap throw, which the catch below swallows without a toast.
					bitmap = Bitmap.createBitmap(getMapView().getWidth(), getMapView().getHeight(), Bitmap.Config.ARGB_8888);
					getMapView().renderTo(bitmap);
					// A fixed name in the cache dir, so each render overwrites the previous one.
					file = new File(getCacheDir(), "render.png");
					stream = new FileOutputStream(file);
				} catch (Exception e) {
					int logLevel = AppLog.level;
					return true;
				}
				try {
					// The inner block closes the stream on any failure during compress or recycle
					// and then rethrows. The outer catch logs only Exceptions, so an Error still
					// propagates after the stream is closed.
					try {
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
						bitmap.recycle();
					} catch (Throwable t) {
						// closes the stream without hiding the original failure
						CloseableUtils.closeFinally(stream, t);
						throw t;
					}
					// The success toast appears only after close succeeds, so a failed flush shows
					// no message.
					stream.close();
					Toast.makeText(this, "Rendered map to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					int logLevel = AppLog.level;
				}
				return true;
			}

			case 311: {
				final MessageDialogFragment dialog = new MessageDialogFragment();
				final StringBuilder builder = new StringBuilder("ReleaseConstants:\n");
				// Static boolean fields are read with a null receiver. Fields of other types are
				// skipped, and a field that cannot be accessed is skipped without aborting the
				// listing.
				for (Field field : ReleaseConstants.class.getDeclaredFields()) {
					try {
						if ("boolean".equals(field.getType().getName())) {
							builder.append(field.getName());
							builder.append(":\t");
							builder.append(field.getBoolean(null));
							builder.append("\n");
						}
					} catch (IllegalAccessException e) {
						int logLevel = AppLog.level;
					}
				}
				builder.append("Target Market: ");
				final int ordinal = ReleaseConstants.targetMarket.ordinal();
				// Only ordinals 0 and 1 get a label. Any other market leaves "Target Market: "
				// with no value.
				if (ordinal == 0) {
					builder.append("Google");
				} else if (ordinal == 1) {
					builder.append("AMAZON");
				}
				builder.append("\n\nFeatureManager:\n");
				final SMMBaseAppSpecifics specifics = AppSpecificsProvider.get(this);
				// Called before the feature fields are read. Its return value is not used.
				specifics.getFeatureManager(getApplication());
				for (Field field : FeatureManager.class.getDeclaredFields()) {
					try {
						final String name = field.getName();
						// Only fields whose names start with FEATURE_ are listed. A non-int field
						// makes getInt throw, and the catch skips just that field.
						if (StringUtils.startsWith(name, "FEATURE_", false)) {
							builder.append(name);
							builder.append(": ");
							final int feature = field.getInt(null);
							builder.append(FeatureManager.getFeatureState(0, feature));
							builder.append("\n");
						}
					} catch (Exception e) {
						int logLevel = AppLog.level;
					}
				}
				builder.append("\n");
				final Bundle args = new Bundle();
				args.putString("msg", builder.toString());
				dialog.setArguments(args);
				DialogUtils.showDialog(this, dialog, "dialog");
				return true;
			}

			case 50:
				DialogUtils.showDialog(this, new MenuInfoDialog(), "dialog");
				return true;

			case 321: {
				TaskDispatcher dispatcher = CoroutineDispatchers.io;
				CoroutineBuilders.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new MapActivityTask(this, null), 3);
				return true;
			}

			case 44: {
				final FragmentManager fm = getSupportFragmentManager();
				// Toggles the fragment by tag. If it is present it is removed. Otherwise a new one
				// is added to the content container under the same tag, so a second selection
				// removes it.
				Fragment f = fm.findFragmentByTag("frag_44");
				if (f != null) {
					PaintFactory.removeFragment(fm, f);
					return true;
				}
				final BackStackRecord ft = new BackStackRecord(fm);
				ft.doAddOp(getContentContainer().getId(), new ContentFragment(), "frag_44", 1);
				ft.h();
				return true;
			}

			case 31: {
				final TiledMapLayer tml = getMapView().getTiledMapLayer();
				if (tml instanceof LocationLayer) {
					final LocationLayer ll = (LocationLayer) tml;
					final BBox bounds = ll.getBounds();
					// A layer with no bounds falls back to BBox.MAX, so the map bounds are never
					// set to null. The zoom range comes from the layer.
					setMapBounds(bounds != null ? bounds : BBox.MAX, ll.getMinZoom(), ll.getMaxZoom());
					final ScreenTileMapView2 mapView = getMapView();
					final BBox bounds2 = ll.getBounds();
					final BBox loc = bounds2 != null ? bounds2 : BBox.MAX;
					mapView.addMapOverlay(new LocationLabelOverlay(this, loc, 12), null);
					getMapView().postInvalidate();
					return true;
				}
				break;
			}

			case 18:
				if (checkDownloadPreconditions()) {
					showDownloadDialog();
					return true;
				}
				break;

			case 20: {
				final TiledMapLayer tml = getMapView().getTiledMapLayer();
				if (tml instanceof LocationLayer) {
					final SetBoundsDialog setBounds = new SetBoundsDialog();
					final Bundle args = new Bundle();
					args.putString("msg", getString(R.string.set_map_to_bounds) + "?");
					final LocationLayer locationLayer = (LocationLayer) tml;
					final BBox bbox = locationLayer.getBounds();
					// The same BBox.MAX fallback as id 31, so the dialog always receives a
					// non-null bbox.
					args.putParcelable("bbox", bbox != null ? bbox : BBox.MAX);
					args.putInt("minz", locationLayer.getMinZoom());
					args.putInt("maxz", locationLayer.getMaxZoom());
					setBounds.setArguments(args);
					DialogUtils.showDialog(this, setBounds, "dialog");
					return true;
				}
				break;
			}

			case 21: {
				final Intent intent = new Intent(this, FileBrowseActivity.class);
				intent.putExtra("start.dir", AppUtils.getCacheRoot(this).getAbsolutePath());
				// The request code equals the menu id, so the result can be matched in
				// onActivityResult.
				startActivityForResult(intent, 21);
				return true;
			}

			case 23:
				tryDisplayLayerConfig();
				return true;

			case 19:
				StringFormatter.launchActivity(this, JPCCachedMapsListActivity.class);
				return true;

			case 342:
				StringFormatter.launchActivity(this, MapDataSetsListActivity.class);
				return true;

			case 43: {
				final LayerIconTask df = new LayerIconTask();
				final Bundle args = new Bundle();
				args.putInt("zoom", getMapView().getZoomLevel());
				args.putParcelable("cp", MapOverlayHost.getCenter(getMapView()));
				final TiledMapLayer tml = getMapView().getTiledMapLayer();
				// -1 marks "no tiled layer" for the dialog.
				args.putLong("tc_id", tml != null ? tml.id : -1L);
				df.setArguments(args);
				DialogUtils.showDialog(this, df, "dialog");
				return true;
			}

			case 22:
				StringFormatter.launchActivity(this, ImageGridViewFragmentActivity.class);
				return true;

			case 45: {
				getMapView();
				getMapView().postInvalidate();
				return true;
			}

			case 46: {
				TaskDispatcher dispatcher = CoroutineDispatchers.io;
				CoroutineBuilders.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new MapActivityTask(this, this, null, (byte) 1), 3);
				return true;
			}

			case 326: {
				final BBox bounds = MapOverlayHost.getBounds(getMapView());
				int logLevel = AppLog.level;
				bounds.toString();
				return true;
			}

			case 27: {
				OverlayManager oms2 = overlayManager;
				if (oms2 != null) {
					oms2.getOverlay(103);
				}
				return true;
			}

			case 28: {
				OverlayManager oms2 = overlayManager;
				if (oms2 != null) {
					oms2.getOverlay(12);
				}
				return true;
			}

			case 325: {
				OverlayManager oms2 = overlayManager;
				GridOverlay gridOverlay = (GridOverlay) (oms2 != null ? oms2.getOverlay(12) : null);
				if (gridOverlay != null) {
					gridOverlay.setGridType(GridType.UTM);
				}
				getMapView().postInvalidate();
				return true;
			}

			case 324: {
				OverlayManager oms2 = overlayManager;
				GridOverlay gridOverlay = (GridOverlay) (oms2 != null ? oms2.getOverlay(12) : null);
				if (gridOverlay != null) {
					gridOverlay.setGridType(GridType.LATLON);
				}
				getMapView().postInvalidate();
				return true;
			}

			case 323: {
				final File data = getFilesDir();
				final File shared = new File(data, "shared");
				// mkdir's result is not checked. If the directory cannot be created, writing
				// print.png fails inside the task.
				if (!shared.exists()) {
					shared.mkdir();
				}
				final File f = new File(shared, "print.png");

				// -1, 2 and 3 are requested orientations that let the screen rotate (unspecified,
				// user, behind). The orientation is pinned to the current one, so a rotation does
				// not recreate the activity while the print task runs. A square configuration maps
				// back to unspecified. Any other requested value is simply reapplied.
				if (getRequestedOrientation() == -1 || getRequestedOrientation() == 3 || getRequestedOrientation() == 2) {
					final int configOrientation = getResources().getConfiguration().orientation;
					switch (configOrientation) {
						case Configuration.ORIENTATION_PORTRAIT:
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							break;

						case Configuration.ORIENTATION_LANDSCAPE:
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							break;

						case Configuration.ORIENTATION_SQUARE:
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
							break;
					}
				} else {
					setRequestedOrientation(getRequestedOrientation());
				}

				TaskDispatcher dispatcher = CoroutineDispatchers.io;
				// Launched on the main dispatcher scope. The task receives the target file built
				// above.
				CoroutineBuilders.launch(CoroutineScopes.create(MainDispatcherHolder.dispatcher), null, new ActivityTask(this, f, null, (byte) 19), 3);
				return true;
			}

			case 300: {
				final OverlayTapController aModeController = actionModeController;
				if (aModeController != null) {
					aModeController.finishActionMode();
					final AbstractMapActivity activity = aModeController.activity;
					aModeController.pointActionMode = activity.startSupportActionMode(new TapActionCallback(activity));
					return true;
				}
				break;
			}

			case 37:
				//check for permission
				if (DialogUtils.canShowDialog(this)) {
					if (GeoUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						// The prompt is not shown here. It depends on the permission result
						// arriving with this request code.
						GeoUtils.requestPermission(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 34587);
					} else {
						DialogUtils.showPrompt(this, null);
					}
					return true;
				}
				break;

			case 38:
				DialogUtils.showDialog(this, new ExtrasDialogFragment(), "dialog");
				return true;

			case 35: {
				final OverlayTapController aModeController = actionModeController;
				if (aModeController != null) {
					aModeController.finishActionMode();
					final AbstractMapActivity activity = aModeController.activity;
					aModeController.actionMode = activity.startSupportActionMode(aModeController.actionCallback = new SpotActionCallback(activity));
					return true;
				}
				break;
			}

			case 39: {
				final OverlayTapController aModeController = actionModeController;
				if (aModeController != null) {
					aModeController.finishActionMode();
					final AbstractMapActivity activity = aModeController.activity;
					// Called before the route-edit mode starts. The -1 route id is passed as in
					// route creation (id 11).
					activity.prepareActionMode();
					final RouteEditListener l = new RouteEditListener(activity, -1L, null);
					l.actionMode = activity.startSupportActionMode(l);
					aModeController.editMode = l;
					return true;
				}
				break;
			}

			case 26: {
				if (overlayManager != null) {
					overlayManager.getOverlay(102);
				}
				getMapView().postInvalidate();
				return true;
			}

			case 34:
				break;

			case 32:
				try {
					final File externalFilesDir = getExternalFilesDir(null);
					// With no external storage mounted, the item does nothing and still returns
					// true through the final statement.
					if (externalFilesDir == null) {
						break;
					}
					final File databasePath = getApplicationContext().getDatabasePath("layers.db");
					final File file = new File(externalFilesDir, "layers.db");
					// Copies the layers database next to the app's external files so it can be
					// reached outside the app. An IOException is logged and no toast is shown.
					AppUtils.copyFile(databasePath, file);
					Toast.makeText(this, file.getAbsolutePath(), Toast.LENGTH_LONG).show();
				} catch (IOException e) {
					int logLevel = AppLog.level;
				}
				return true;

			case 310: {
				int logLevel = AppLog.level;
				Toast.makeText(this, "No log file yet.", Toast.LENGTH_SHORT).show();
				return true;
			}

			case 42:
				return true;

			case 160914: {
				final OverlayManager oms2 = overlayManager;
				// Shows the trip only when exactly one route is displayed and the last known
				// location is within 1000 of that route's start point, in the units calcDistance
				// returns. In every other case the item goes to super.
				if (oms2 != null && oms2.hasOverlay(10)) {
					final Location lastLoc = LocationUtils.getLastLocation(this);
					if (lastLoc != null) {
						final Overlay overlay = overlayManager != null ? overlayManager.getOverlay(10) : null;
						final RouteOverlay routeOverlay = (RouteOverlay) overlay;
						// Both the overlay's route list and its id list must hold exactly one
						// entry before index 0 is read.
						if (routeOverlay.routes.size() == 1) {
							final ArrayList<Long> routeIDs = routeOverlay.getRouteIds();
							if (routeIDs.size() == 1) {
								final long routeID = routeIDs.get(0);
								final GeoPoint startPt = getTripStore().getStartPoint(routeID);
								if (startPt != null) {
									final GeoCalc geoCalc = MathUtil.calculator;
									final GeoPoint locGeoPoint = new GeoPoint(lastLoc.getLatitude(), lastLoc.getLongitude());
									final double distFromRouteStart = geoCalc.calcDistance(locGeoPoint, startPt);
									if (distFromRouteStart <= 1000) {
										final TripServiceBinder binder = tripServiceBinder;
										if (binder != null) {
											binder.showTrip(routeID);
										}
										// Returns true even when no trip service is bound, so
										// super is skipped once the distance check passes.
										return true;
									}
								}
							}
						}
					}
				}
				return super.onOptionsItemSelected(item);
			}

			case 341: {
				MapStateDialog mapStateDialog = null;
				final ScreenTileMapView2 mapView = getMapView();
				final OverlayManager overlayManager = this.overlayManager;
				final TiledMapLayer baseLayer = mapView.getTiledMapLayer();
				final String baseMapID = baseLayer != null ? baseLayer.getName() : null;
				// A base layer without a name produces no dialog, only the error toast below.
				if (baseMapID != null) {
					final BBox bounds = MapOverlayHost.getBounds(mapView);
					final TiledMapLayer overlay = mapView.getTiledOverlay();
					final String overlayID = overlay != null ? overlay.getName() : null;
					final ArrayList<Long> wpIDs = new ArrayList<>();
					final ArrayList<Long> trackIDs = new ArrayList<>();
					final ArrayList<Long> routeIDs = new ArrayList<>();
					final ArrayList<Long> shapeIDs = new ArrayList<>();
					if (overlayManager != null) {
						if (overlayManager.hasOverlay(2)) {
							final WaypointOverlay wpo = (WaypointOverlay) overlayManager.getOverlay(2);
							if (wpo != null) {
								// The initial capacity comes from the list size, with 10 as the
								// fallback when the size is not known.
								final List<Waypoint> waypointList = Collections.unmodifiableList(wpo.waypoints);
								final ArrayList<Long> ids = new ArrayList<>(IterableUtils.collectionSizeOrDefault(waypointList, 10));
								for (Waypoint wp : waypointList) {
									ids.add(wp.id);
								}
								wpIDs.addAll(ids);
							}
						}
						if (overlayManager.hasOverlay(3)) {
							final TrackOverlay tto = (TrackOverlay) overlayManager.getOverlay(3);
							if (tto != null) {
								final ArrayList<Long> trackIdList = tto.trackIds;
								// An empty track id list is treated as absent, so no empty array
								// is added.
								final List<Long> tt = !trackIdList.isEmpty() ? Collections.unmodifiableList(trackIdList) : null;
								if (tt != null) {
									trackIDs.addAll(tt);
								}
							}
						}
						if (overlayManager.hasOverlay(10)) {
							final RouteOverlay to = (RouteOverlay) overlayManager.getOverlay(10);
							if (to != null) {
								routeIDs.addAll(to.getRouteIds());
							}
						}
						if (overlayManager.hasOverlay(27)) {
							final GroundImageOverlay gio = (GroundImageOverlay) overlayManager.getOverlay(27);
							if (gio != null) {
								for (ShapeFile sf : (ArrayList<ShapeFile>) gio.shapes) {
									FileNode fn = sf.node;
									// Shapes with no file node contribute no id.
									if (fn != null) {
										shapeIDs.add(fn.id);
									}
								}
							}
						}
					}

					mapStateDialog = new MapStateDialog();
					Bundle args = new Bundle();
					args.putString("mapBBox", bounds.toBboxString());
					args.putInt("zoom", mapView.getZoomLevel());
					args.putFloat("scale", mapView.getBaseScale());
					args.putString("baseMapID", baseMapID);
					// A single-element list. It holds null when there is no tiled overlay.
					args.putStringArrayList("overlayIDs", ListUtils.arrayListOf(new String[]{overlayID}));
					// Each id array is added only when it is non-empty. The dialog therefore sees
					// a missing key rather than an empty array.
					if (!wpIDs.isEmpty()) {
						long[] wpIDsA = ListUtils2.toLongArray(wpIDs);
						args.putLongArray("wpIDs", wpIDsA);
					}
					if (!trackIDs.isEmpty()) {
						long[] trackIDsA = ListUtils2.toLongArray(trackIDs);
						args.putLongArray("trackIDs", trackIDsA);
					}
					if (!routeIDs.isEmpty()) {
						long[] routeIDsA = ListUtils2.toLongArray(routeIDs);
						args.putLongArray("routeIDs", routeIDsA);
					}
					if (!shapeIDs.isEmpty()) {
						long[] shapeIDsA = ListUtils2.toLongArray(shapeIDs);
						args.putLongArray("shapeIDs", shapeIDsA);
					}
					mapStateDialog.setArguments(args);
				}
				if (mapStateDialog != null) {
					DialogUtils.showDialog(this, mapStateDialog, "dialog");
				} else {
					Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show();
				}
				return true;
			}

			default:
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

}
