/*
 * Runs one of twelve background jobs chosen by a kind byte: loading tracks, a route and waypoints,
 * highlighting a route, rendering a photo view to a JPEG file, filling legend and layer rows,
 * showing a result list or error, deleting waypoints, making a thumbnail and finding nearby
 * waypoints. The receiver and argument fields hold the two objects each job needs, typed by kind.
 * create builds a fresh copy bound to a new continuation, invoke calls create and then
 * invokeSuspend, and invokeSuspend casts the objects and runs the job, so the case numbers in
 * create and invokeSuspend must stay aligned.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.miberen.mapapp.prefs.V11RouteStylePreferenceActivity;
import com.miberen.mapapp.prefs.V11TrackStylePreferenceActivity;
import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class DataLoadCoroutine extends l45 implements lu1 {

	/**
	 * Selects the job; create gives values 0 to 10 their own casts and maps any other value to
	 * kind 11, and invokeSuspend sends every value outside 0 to 10 to its default branch.
	 */
	public final byte kind;
	/**
	 * First object the job reads, often the fragment, view holder or data it works on; its runtime
	 * type must match what kind expects or the casts throw ClassCastException.
	 */
	public final Object receiver;
	/**
	 * Second object, such as query arguments, a database, a target file or a view holder, cast in
	 * invokeSuspend according to kind.
	 */
	public final Object argument;

	public DataLoadCoroutine(Object obj, Object obj2, fq0 completion, byte i) {
		super(2, completion);
		this.kind = i;
		this.receiver = obj;
		this.argument = obj2;
	}

	/**
	 * Ignores its first argument and returns a new instance with the same kind, receiver and
	 * argument tied to the given continuation, so each run starts from its own object; the casts
	 * also check the stored types early.
	 */
	@Override
	public final fq0 create(Object obj, fq0 continuation) {
		byte i = this.kind;
		Object obj2 = this.argument;
		Object obj3 = this.receiver;
		switch (i) {
			case 0:
				return new DataLoadCoroutine((TrackListFragment) obj3, (String[]) obj2, continuation, (byte) 0);
			case 1:
				return new DataLoadCoroutine((androidx.fragment.app.v) obj3, (RouteRecord) obj2, continuation, (byte) 1);
			case 2:
				return new DataLoadCoroutine((V11RouteStylePreferenceActivity) obj3, (RouteDatabase) obj2, continuation, (byte) 2);
			case 3:
				return new DataLoadCoroutine((V11TrackStylePreferenceActivity) obj3, (TrackDatabase) obj2, continuation, (byte) 3);
			case 4:
				return new DataLoadCoroutine((PhotoViewHolder) obj3, (File) obj2, continuation, (byte) 4);
			case 5:
				return new DataLoadCoroutine((LegendInfo) obj3, (WmsLegendViewHolder) obj2, continuation, (byte) 5);
			case 6:
				return new DataLoadCoroutine((LoadResult) obj3, (ResultListFragment) obj2, continuation, (byte) 6);
			case 7:
				return new DataLoadCoroutine((LayerInfo) obj3, (NetworkLayerState) obj2, continuation, (byte) 7);
			case 8:
				return new DataLoadCoroutine((WaypointListFragment) obj3, (long[]) obj2, continuation, (byte) 8);
			case 9:
				return new DataLoadCoroutine((WaypointListFragment) obj3, (String[]) obj2, continuation, (byte) 9);
			case 10:
				return new DataLoadCoroutine((WaypointThumbProvider) obj3, (File) obj2, continuation, (byte) 10);
			default:
				return new DataLoadCoroutine((NearbyRequest) obj3, (WaypointStore2) obj2, continuation, (byte) 11);
		}
	}

	/**
	 * Casts the scope and continuation, builds a fresh instance through create and runs its body
	 * with the unit value as input.
	 */
	@Override
	public final Object invoke(Object scope, Object continuation) {
		byte i = this.kind;
		iv5 unit = iv5.INSTANCE;
		xs0 coroutineScope = (xs0) scope;
		fq0 continuation2 = (fq0) continuation;
		switch (i) {
			case 0:
				return ((DataLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(unit);
			case 1:
				return ((DataLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(unit);
			case 2:
				return ((DataLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(unit);
			case 3:
				return ((DataLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(unit);
			// Kinds 4 to 8 return unit whatever the body gives back; their bodies return unit as
			// well, so the caller sees the same value either way.
			case 4:
				((DataLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(unit);
				return unit;
			case 5:
				((DataLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(unit);
				return unit;
			case 6:
				((DataLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(unit);
				return unit;
			case 7:
				((DataLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(unit);
				return unit;
			case 8:
				((DataLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(unit);
				return unit;
			case 9:
				return ((DataLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(unit);
			case 10:
				return ((DataLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(unit);
			default:
				return ((DataLoadCoroutine) create(coroutineScope, continuation2)).invokeSuspend(unit);
		}
	}

	/**
	 * Runs the job for kind; any throwable, checked or not, goes through rethrowUnchecked
	 * unchanged, so the caller receives it with its original type rather than wrapped.
	 */
	@Override
	public final Object invokeSuspend(Object obj) {
		try {
			byte i = this.kind;
			iv5 unit = iv5.INSTANCE;
			int i2 = 0;
			Object obj2 = null;
			Object obj3 = this.argument;
			Object obj4 = this.receiver;
			switch (i) {
				// Lists tracks whose parentId equals the query argument, highest id first, and
				// when the fragment knows a last location, stores on each non-folder track the
				// distance in metres from there to the track's first point as its length property.
				case 0:
					cx2.v(obj);
					TrackListFragment trackListFragment = (TrackListFragment) obj4;
					TrackDatabase trackDatabase = trackListFragment.trackManager;
					if (trackDatabase == null) {
						StringUtils2.throwUninitialized("trackMan");
						throw null;
					}
					ArrayList queryTracks = trackDatabase.queryTracks("parentId =?", (String[]) obj3, "_id DESC");
					Location location = trackListFragment.lastLocation;
					if (location != null && !queryTracks.isEmpty()) {
						Iterator iterator = queryTracks.iterator();
						iterator.getClass();
						while (iterator.hasNext()) {
							Object next = iterator.next();
							// getClass makes a null list element throw NullPointerException here
							// instead of at the cast.
							next.getClass();
							FileNode fileNode = (TrackRecord) next;
							if (!fileNode.folder) {
								TrackDatabase trackDatabase2 = trackListFragment.trackManager;
								if (trackDatabase2 == null) {
									StringUtils2.throwUninitialized("trackMan");
									throw null;
								}
								TrackHitArea firstTrackPoint = trackDatabase2.getFirstTrackPoint(fileNode.id);
								// A track with no first point gets no length property and is still
								// returned.
								if (firstTrackPoint != null) {
									Location location2 = new Location("");
									location2.setLatitude(firstTrackPoint.latitude);
									location2.setLongitude(firstTrackPoint.longitude);
									float distanceTo = location.distanceTo(location2);
									fileNode.setProperty(new Float(distanceTo), "length");
								}
							}
						}
					}
					return queryTracks;
				// Loads the route from the given record with the final flag set to true and
				// returns the result as is.
				case 1:
					cx2.v(obj);
					return RouteLoader.loadRoute((androidx.fragment.app.v) obj4, (RouteRecord) obj3, true);
				// Picks the route to highlight: the one with routeId, or when routeId is -1, the
				// newest route whose itemType is 0, asked for with a limit of 1. Returns the
				// highlight result, or null when no route matched or the route layer is not set.
				case 2:
					cx2.v(obj);
					V11RouteStylePreferenceActivity v11RouteStylePreferenceActivity = (V11RouteStylePreferenceActivity) obj4;
					long j = v11RouteStylePreferenceActivity.routeId;
					RouteDatabase routeDatabase = (RouteDatabase) obj3;
					FileNode firstOrNull = j != -1 ? routeDatabase.loadRoute(j) : (RouteRecord) ListUtils2.firstOrNull(routeDatabase.queryRoutes("itemType =?", "_id DESC", "1", new String[]{"0"}));
					if (firstOrNull != null) {
						RouteOverlay routeOverlay = v11RouteStylePreferenceActivity.routeLayer;
						if (routeOverlay != null) {
							obj2 = routeOverlay.highlight(new long[]{firstOrNull.id});
						}
					}
					return obj2;
				// Returns the track with trackId, or when trackId is -1, the newest track whose
				// itemType is 0, or null if there is none; getTrack gets -1 as its first argument
				// in both paths.
				case 3:
					cx2.v(obj);
					long j2 = ((V11TrackStylePreferenceActivity) obj4).trackId;
					TrackDatabase trackDatabase3 = (TrackDatabase) obj3;
					if (j2 != -1) {
						TrackConfig trackConfig = TrackDatabase.defaultConfig;
						return trackDatabase3.getTrack(-1, j2);
					}
					ArrayList queryTracks2 = trackDatabase3.queryTracks("itemType =?", new String[]{"0"}, "_id DESC");
					if (!queryTracks2.isEmpty()) {
						obj2 = trackDatabase3.getTrack(-1, ((TrackRecord) ListUtils2.firstOfItem(queryTracks2)).id);
					}
					return obj2;
				// Draws the photo view into an ARGB_8888 bitmap of the view's size, rotated by the
				// EXIF orientation, writes it as a JPEG at quality 79 to the given file and then
				// records that file on the holder.
				case 4: {
					File file = (File) obj3;
					cx2.v(obj);
					PhotoViewHolder photoViewHolder = (PhotoViewHolder) obj4;
					View imageView = photoViewHolder.imageView;
					if (imageView == null) {
						StringUtils2.throwUninitialized("imageView");
						throw null;
					}
					int width = imageView.getWidth();
					View imageView2 = photoViewHolder.imageView;
					if (imageView2 == null) {
						StringUtils2.throwUninitialized("imageView");
						throw null;
					}
					// A view not yet laid out has width or height 0, and createBitmap then throws
					// IllegalArgumentException.
					Bitmap bitmap = Bitmap.createBitmap(width, imageView2.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					ExifInfo exif = photoViewHolder.exif;
					if (exif != null) {
						// rotate the canvas according to the EXIF orientation tag
						int orientation = exif.getOrientation();
						float degrees;
						if (orientation == 3) {
							degrees = 180.0f;
						} else if (orientation == 6) {
							degrees = 90.0f;
						} else if (orientation == 8) {
							degrees = -90.0f;
						} else {
							degrees = 0.0f;
						}
						// Rotation is about the view centre: orientation 6 on a 400 by 300 view
						// turns the canvas 90 degrees about (200, 150), while a value such as 1
						// leaves it unrotated.
						if (degrees != 0.0f) {
							View imageView3 = photoViewHolder.imageView;
							if (imageView3 == null) {
								StringUtils2.throwUninitialized("imageView");
								throw null;
							}
							float pivotX = imageView3.getWidth() / 2.0f;
							View imageView4 = photoViewHolder.imageView;
							if (imageView4 == null) {
								StringUtils2.throwUninitialized("imageView");
								throw null;
							}
							canvas.rotate(degrees, pivotX, imageView4.getHeight() / 2.0f);
						}
					}
					View imageView5 = photoViewHolder.imageView;
					if (imageView5 == null) {
						StringUtils2.throwUninitialized("imageView");
						throw null;
					}
					imageView5.draw(canvas);
					// try-with-resources closes the stream even when compress throws; an exception
					// here ends the job before recycle and leaves outputFile unchanged.
					try (FileOutputStream outputStream = new FileOutputStream(file)) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 79, outputStream);
					}
					bitmap.recycle();
					// outputFile is set only after the stream has been closed.
					photoViewHolder.outputFile = file;
					return unit;
				}
				// Fills a legend row from its info; a null info leaves the row as it was, and
				// group entries hide the details button.
				case 5:
					WmsLegendViewHolder wmsLegendViewHolder = (WmsLegendViewHolder) obj3;
					cx2.v(obj);
					LegendInfo legendInfo = (LegendInfo) obj4;
					if (legendInfo != null) {
						boolean z = legendInfo.isGroup;
						TextView textView = wmsLegendViewHolder.titleView;
						if (textView == null) {
							StringUtils2.throwUninitialized("tvTitle");
							throw null;
						}
						ViewTextUtils.setText(textView, legendInfo.title, false);
						TextView textView2 = wmsLegendViewHolder.abstractView;
						if (textView2 == null) {
							StringUtils2.throwUninitialized("tvAbstract");
							throw null;
						}
						ViewTextUtils.setText(textView2, legendInfo.abstractText, false);
						View view = wmsLegendViewHolder.legendButton;
						if (view == null) {
							StringUtils2.throwUninitialized("btLegendGraphic");
							throw null;
						}
						// The legend button shows only for non-group entries that have a legend
						// URL.
						view.setVisibility((z || legendInfo.legendUrl == null) ? View.GONE : View.VISIBLE);
						View view2 = wmsLegendViewHolder.detailsButton;
						if (view2 == null) {
							StringUtils2.throwUninitialized("btDetails");
							throw null;
						}
						view2.setVisibility(z ? View.GONE : View.VISIBLE);
					}
					return unit;
				// Shows the loaded items through a new adapter, or when items is null shows the
				// error's message, falling back to the error_occurred string when the error or its
				// message is null; an empty but non-null list still gets an adapter.
				case 6:
					ResultListFragment resultListFragment = (ResultListFragment) obj3;
					cx2.v(obj);
					LoadResult loadResult = (LoadResult) obj4;
					ArrayList arrayList = (ArrayList) loadResult.items;
					if (arrayList != null) {
						MultiViewAdapter multiViewAdapter = new MultiViewAdapter(Objects.requireNonNull(resultListFragment.requireContext()), Objects.requireNonNull(resultListFragment.getLayoutInflater()), arrayList, (byte) 8);
						ListView listView = resultListFragment.listView;
						if (listView != null) {
							listView.setAdapter(multiViewAdapter);
						} else {
							StringUtils2.throwUninitialized("listView");
							throw null;
						}
					} else {
						ViewSwitcher viewSwitcher = resultListFragment.viewSwitcher;
						if (viewSwitcher == null) {
							StringUtils2.throwUninitialized("viewSwitcher");
							throw null;
						}
						Exception exc = (Exception) loadResult.error;
						String message = exc != null ? exc.getMessage() : null;
						if (message == null) {
							message = resultListFragment.getString(R.string.error_occurred);
							message.getClass();
						}
						ClickTarget.make(viewSwitcher, message, 0).show();
					}
					return unit;
				// Fills the layer title and abstract; setText gets true as its third argument only
				// when the abstract contains a '<' character, and a null info leaves both views
				// unchanged.
				case 7:
					NetworkLayerState networkLayerState = (NetworkLayerState) obj3;
					cx2.v(obj);
					LayerInfo layerInfo = (LayerInfo) obj4;
					if (layerInfo != null) {
						String str = layerInfo.abstractText;
						TextView textView3 = networkLayerState.titleView;
						if (textView3 == null) {
							StringUtils2.throwUninitialized("tvTitle");
							throw null;
						}
						ViewTextUtils.setText(textView3, layerInfo.title, false);
						boolean z2 = str != null && TextUtils2.contains(str, "<", false);
						TextView textView4 = networkLayerState.abstractView;
						if (textView4 == null) {
							StringUtils2.throwUninitialized("tvAbstract");
							throw null;
						}
						ViewTextUtils.setText(textView4, str, z2);
					}
					return unit;
				// Deletes the given waypoint ids, then appends each id to the shared
				// PendingIds.pending list, creating it first when null; ids go in array order and
				// duplicates are kept.
				case 8:
					long[] jArr = (long[]) obj3;
					cx2.v(obj);
					WaypointStore2 waypointStore2 = ((WaypointListFragment) obj4).waypointManager;
					if (waypointStore2 == null) {
						StringUtils2.throwUninitialized("wpMan");
						throw null;
					}
					waypointStore2.deleteWaypoints(jArr);
					if (PendingIds.pending == null) {
						PendingIds.pending = new ArrayList();
					}
					int length = jArr.length;
					while (i2 < length) {
						long j3 = jArr[i2];
						ArrayList arrayList2 = PendingIds.pending;
						if (arrayList2 != null) {
							arrayList2.add(new Long(j3));
						}
						i2++;
					}
					return unit;
				// Same pattern as kind 0 for waypoints: children of the given parentId, with each
				// non-folder waypoint's straight-line distance in metres from the current location
				// stored as its length property.
				case 9:
					cx2.v(obj);
					WaypointListFragment waypointListFragment = (WaypointListFragment) obj4;
					WaypointStore2 waypointStore22 = waypointListFragment.waypointManager;
					if (waypointStore22 == null) {
						StringUtils2.throwUninitialized("wpMan");
						throw null;
					}
					ArrayList queryWaypoints = WaypointStore2.queryWaypoints(waypointStore22, "parentId =?", (String[]) obj3, null, 12);
					Location location3 = waypointListFragment.currentLocation;
					if (location3 != null && !queryWaypoints.isEmpty()) {
						Iterator iterator2 = queryWaypoints.iterator();
						iterator2.getClass();
						while (iterator2.hasNext()) {
							Object next2 = iterator2.next();
							next2.getClass();
							Waypoint waypoint = (Waypoint) next2;
							if (!waypoint.folder) {
								float distanceTo2 = location3.distanceTo(waypoint.location);
								waypoint.setProperty(new Float(distanceTo2), "length");
							}
						}
					}
					return queryWaypoints;
				// Builds a thumbnail of the file sized by the wp_list_icon_size dimension in
				// pixels; getClass makes a null provider context throw NullPointerException before
				// any work.
				case 10:
					cx2.v(obj);
					WaypointThumbProvider waypointThumbProvider = (WaypointThumbProvider) obj4;
					Object obj5 = waypointThumbProvider.context;
					obj5.getClass();
					File file = (File) obj3;
					Object obj6 = waypointThumbProvider.context;
					obj6.getClass();
					return TypefaceCallback.createThumbnail((Context) obj5, file, ((Context) obj6).getResources().getDimensionPixelSize(R.dimen.wp_list_icon_size));
				// Without a location, returns the newest waypoints of itemType 0 with limit as the
				// query limit; with one, measures every such waypoint from it through geoCalc,
				// keeps those under 100000.0 with the distance stored as dist, sorts them by dist
				// and cuts the list to limit.
				default:
					WaypointStore2 waypointStore23 = (WaypointStore2) obj3;
					cx2.v(obj);
					NearbyRequest nearbyRequest = (NearbyRequest) obj4;
					Location location4 = nearbyRequest.location;
					if (location4 == null) {
						return waypointStore23.queryWaypointList("itemType=?", "_id DESC", String.valueOf(nearbyRequest.limit), new String[]{"0"});
					}
					double latitude = location4.getLatitude();
					double longitude = location4.getLongitude();
					ArrayList queryWaypoints2 = WaypointStore2.queryWaypoints(waypointStore23, "itemType=?", new String[]{"0"}, null, 12);
					ArrayList arrayList3 = new ArrayList();
					Iterator iterator3 = queryWaypoints2.iterator();
					iterator3.getClass();
					while (iterator3.hasNext()) {
						Object next3 = iterator3.next();
						next3.getClass();
						Waypoint waypoint2 = (Waypoint) next3;
						GeoCalc geoCalc = (GeoCalc) nearbyRequest.geoCalc.getValue();
						LocationReader locationReader = waypoint2.locationReader();
						double distance = geoCalc.distance(latitude, longitude, locationReader.readDoubleValue(), locationReader.readDouble());
						if (distance < 100000.0d) {
							waypoint2.setProperty(new Double(distance), "dist");
							arrayList3.add(waypoint2);
						}
					}
					ListSorter.sort(arrayList3, new PropertyComparator("dist", (byte) 1));
					// With 3 waypoints kept and limit 10, Math.min gives 3 and all come back; the
					// result is a subList view over the filtered list.
					return arrayList3.subList(0, Math.min(arrayList3.size(), nearbyRequest.limit));
			}
		} catch (Throwable th) {
			throw rethrowUnchecked(th);
		}
	}

	/**
	 * Throws its argument unchanged: the cast to the type variable is unchecked and erased, so a
	 * checked exception leaves without being declared, and the RuntimeException return type lets
	 * callers write throw before the call.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
		throw (T) th;
	}
}
