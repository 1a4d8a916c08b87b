/*
 * Stores GPS tracks in an SQLite database with these tables: tracks (track and folder rows),
 * trackpoints (one row per fix), tracksegments (the first and last point id of each segment), and
 * fastdraw_info and fastdraw_points (simplified copies used for drawing). Points passed to
 * insertTrackPoint collect under the fixed track id 64558. saveCurrentTrack closes any open
 * segment, inserts a tracks row, and moves those points and segment rows to the new id. Imports
 * run importTrack, then insertTracks, then insertTrack for each track. Readers such as getTrack
 * rebuild PreviewSource objects by splitting points at the stored segment id ranges. Registered
 * listeners are told about updates through notifyTracksChanged and about deletions at the end of
 * deleteTracks.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.location.Location;
import android.net.Uri;

import com.miberen.sovietmaps.free.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.xml.sax.SAXException;

/**
 * Instances are built through holder, which hands the Context constructor to SingletonHolder.
 * Every method works on the one writable database opened in the constructor, so reads and writes
 * by different callers share that connection and its transaction state.
 */
public final class TrackDatabase implements ExportSource, ListenerRegistry {
	public static final SingletonHolder<TrackDatabase, Context> holder = new SingletonHolder<>(TrackDatabase::new);

	/**
	 * Set once in the static block to a ConfigHolder whose type is ConfigType.INSTANCE.
	 */
	public static final ConfigHolder defaultConfig;

	/**
	 * Projection for queryTracks. Each column that queryTracks reads through getColumnIndexOrThrow
	 * must be listed here, or that read throws IllegalArgumentException for every row.
	 */
	public static final String[] trackColumns;

	/**
	 * Projection for queryTrackPoints and getFirstTrackPoint. trackPointFromCursor needs lat, lon,
	 * speed, alt, course, acc, time and _id from it.
	 */
	public static final String[] trackPointColumns;

	public final Context appContext;

	public final SQLiteDatabase database;

	/**
	 * Holds MapEventListener objects. addListener and removeListener lock on this list while
	 * changing it.
	 */
	public final ArrayList listeners;

	/**
	 * Passed to the PositionTracker that insertTracks builds to resolve folder_path hints.
	 */
	public final MapCursorCallback listenerHelper;

	/**
	 * Keeps the application context, not the caller's, so a long-lived instance does not hold a
	 * short-lived Context such as an Activity. The database is opened here on the calling thread,
	 * so the first access through holder performs the file open.
	 */
	public TrackDatabase(Context context) {
		super();
		Context applicationContext = context.getApplicationContext();
		// getClass() is used only as a null check: it throws NullPointerException when the
		// application context is null.
		applicationContext.getClass();
		appContext = applicationContext;
		// Asks SchemaHelper for "tracks.db" at version 14. getWritableDatabase returns the handle
		// that every method in this class uses.
		SQLiteDatabase writableDatabase = new SchemaHelper(
				appContext,
				"tracks.db",
				null,
				14,
				(byte) 10
				).getWritableDatabase();
		writableDatabase.getClass();
		database = writableDatabase;
		listeners = new ArrayList();
		listenerHelper = new MapCursorCallback(this, context, (byte) 19);
	}

	/**
	 * Builds one TrackHitArea from the row the cursor is on. The caller must already have moved
	 * the cursor onto a row with all the read columns. alt is read as a double and narrowed to
	 * float. Points written by insertTrack without altitude, time, speed or accuracy come back
	 * with whatever the columns hold for those rows.
	 */
	public static TrackHitArea trackPointFromCursor(Cursor cursor) {
		double lat = cursor.getDouble(
				cursor.getColumnIndexOrThrow("lat"));
		double lon = cursor.getDouble(
				cursor.getColumnIndexOrThrow("lon"));
		float speed = cursor.getFloat(
				cursor.getColumnIndexOrThrow("speed"));
		double alt = cursor.getDouble(
				cursor.getColumnIndexOrThrow("alt"));
		float course = cursor.getFloat(
				cursor.getColumnIndexOrThrow("course"));
		float accuracy = cursor.getFloat(
				cursor.getColumnIndexOrThrow("acc"));
		long time = cursor.getLong(
				cursor.getColumnIndexOrThrow("time"));
		TrackHitArea trackHitArea = new TrackHitArea(
				lat,
				lon,
				(float) alt,
				speed,
				course,
				accuracy,
				time);
		// The _id value is read and thrown away, but a projection without _id still makes
		// getColumnIndexOrThrow throw here.
		cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		return trackHitArea;
	}

	/**
	 * Returns coordinates for segment i of track j, or for the whole track when i is negative or
	 * out of range. Example: if the track has three ranges and the second is ids 120 to 245, then
	 * i = 1 queries only ids 120 to 245, while i = 3 or i = -1 falls through to every point of the
	 * track. The result is null when no rows match or the query fails.
	 */
	public static ArrayList getTrackPointsRange(
			TrackDatabase trackDatabase,
			long j,
			int i
			) {
		if (i >= 0) {
			ArrayList segmentsList = trackDatabase.queryTrackSegments(j);
			// Tracks with no tracksegments rows, such as single-segment imports, always take the
			// whole-track query below.
			if (!segmentsList.isEmpty() &&
					i < segmentsList.size()) {
				Object segmentsListItem = segmentsList.get(
						i);
				segmentsListItem.getClass();
				SegmentRange segmentRange = (SegmentRange) segmentsListItem;
				return trackDatabase.queryTrackPointCoords(
						"track_id =? AND _id>=? AND _id<=?",
						new String[]{
								String.valueOf(j),
								String.valueOf(segmentRange.startId),
								String.valueOf(segmentRange.stopId)
						});
			}
		}
		return trackDatabase.queryTrackPointCoords(
				"track_id =?",
				new String[]{
						String.valueOf(j)
				});
	}

	/**
	 * The function name from aggregateSpec is pasted into the SQL as is. For example, "MIN" runs
	 * SELECT MIN(time) FROM tracks and gives the oldest time value. Any exception, including a bad
	 * function name, gives -1.
	 */
	public final long queryAggregate(AggregateSpec aggregateSpec) {
		try {
			SQLiteDatabase sQLiteDatabase = database;
			String formula = "SELECT " +
					aggregateSpec.function +
					"(time) FROM tracks";
			SQLiteStatement sQLiteStatement = sQLiteDatabase.compileStatement(
					formula);
			return sQLiteStatement.simpleQueryForLong();
		} catch (Exception exception) {
			// The tag is read and not used; the exception is not rethrown, so callers see only the
			// -1.
			int tag = Defaults2.tag;
			return -1L;
		}
	}

	/**
	 * Gives the highest point id stored under track id 64558. saveCurrentTrack and
	 * buildCurrentTrack compare this with the last segment stop to find points that no segment
	 * covers yet. An aggregate over no rows yields 0; a failure yields -1.
	 */
	public final long getMaxTrackPointId() {
		try {
			SQLiteDatabase sQLiteDatabase = database;
			String formula = "SELECT MAX(_id) FROM trackpoints WHERE track_id=?";
			SQLiteStatement sQLiteStatement = sQLiteDatabase.compileStatement(
					formula);
			sQLiteStatement.bindLong(
					1,
					(long) 64558);
			return sQLiteStatement.simpleQueryForLong();
		} catch (Exception exception) {
			int tag = Defaults2.tag;
			return -1L;
		}
	}

	/**
	 * Reports whether at least one point row exists under track id 64558. A closed database or a
	 * failed query gives false, so buildCurrentTrack and saveCurrentTrack then treat the recording
	 * as empty.
	 */
	public final boolean hasTrackPoints() {
		SQLiteDatabase sQLiteDatabase = database;
		try {
			if (!sQLiteDatabase.isOpen()) {
				return false;
			}
			// The track id is written into the selection as a literal, not bound as an argument.
			// Only moveToFirst is checked, so the listed columns are never read.
			Cursor cursor = sQLiteDatabase.query(
					"trackpoints",
					new String[]{
							"track_id",
							"lat",
							"lon",
							"speed",
							"alt",
							"acc",
							"time",
							"dpc"
					},
					"track_id=64558",
					null,
					null,
					null,
					null);
			boolean moved;
			try {
				moved = cursor.moveToFirst();
			} catch (Throwable throwable) {
				// The cursor is closed on the error path before the throwable is rethrown; the
				// call after the try closes it on the normal path.
				Closeables.closeFinally(
						cursor,
						throwable);
				throw throwable;
			}
			Closeables.closeFinally(
					cursor,
					null);
			return moved;
		} catch (Exception exception) {
			int tag = Defaults2.tag;
			return false;
		}
	}

	/**
	 * Picks an importer from the format's ordinal, reads the Uri into an ImportResult, and passes
	 * the collected tracks to insertTracks. Ordinals other than 0 to 3 leave no importer, so the
	 * method returns null without reading. A SAXException is logged and also gives null. Any other
	 * exception, including FileNotFoundException, propagates to the caller.
	 */
	public final long[] importTrack(
			Context context,
			ExportFormat exportFormat,
			Uri uri,
			String name,
			MapPositionRequest mapPositionRequest,
			ImportProgress importProgress
			) throws FileNotFoundException {
		// Each matched case below replaces this value with a fixed description before it reaches
		// insertTrack.
		String defaultDesc = context.getString(
				R.string.imported);
		defaultDesc.getClass();
		TrackImporter trackImporter = null;
		// Ordinals 0, 2 and 3 use ConfigurableImporter with different arguments, and ordinal 1
		// uses KmlImporter.
		switch (exportFormat.ordinal()) {
			case 0 -> // GPX
			{
				trackImporter = new ConfigurableImporter(
						(byte) 0,
						true);
				defaultDesc = "GPX Import";
			}
			case 1 -> {
				trackImporter = new KmlImporter();
				defaultDesc = "KML Import";
			}
			case 2 -> {
				trackImporter = new ConfigurableImporter(
						(byte) 1,
						false);
				defaultDesc = "KML Import";
			}
			case 3 -> {
				trackImporter = new ConfigurableImporter(
						true,
						true);
				defaultDesc = "TCX Import";
			}
		}
		if (trackImporter != null) {
			try {
				ImportResult importResult = new ImportResult();
				trackImporter.read(
						context,
						importResult,
						uri,
						mapPositionRequest);
				ArrayList previewSourceList = importResult.tracks;
				// This expression gives 0 only when there is exactly one track and it has no
				// points; otherwise it gives the track count. Example: one empty track gives 0 and
				// null is returned. Two tracks, even if both are empty, give 2 and go to
				// insertTracks, which skips the empty ones and returns null if none remain.
				if ((previewSourceList.size() != 1 ||
						((PreviewSource) previewSourceList.get(0)).hasPoints() ? previewSourceList.size() : 0) > 0) {
					return insertTracks(
							name,
							defaultDesc,
							importResult.collectTracks());
				}
			} catch (SAXException saxException) {
				int tag = Defaults2.tag;
				Logs.error(
						saxException.getLocalizedMessage());
			}
		}
		return null;
	}

	/**
	 * Writes one PreviewSource as a new tracks row plus its points and, for multi-segment tracks,
	 * its segment ranges. It returns the new row id, or -1 when an exception is caught. The
	 * description comes from the track info unless that is null or blank, and then from
	 * defaultDesc.
	 */
	public final long insertTrack(
			PreviewSource previewSource,
			String name,
			String defaultDesc
			) {
		ArrayList trackSegmentList = previewSource.segments;
		double distance = 0.0;
		if (previewSource.hasPoints()) {
			Iterator it = trackSegmentList.iterator();
			it.getClass();
			while (it.hasNext()) {
				Object next = it.next();
				next.getClass();
				TrackSegment trackSegment = (TrackSegment) next;
				GeoCalc geoCalc = MathUtil.calculator;
				ArrayList trackPoints = trackSegment.points;
				// Distance is summed within each segment only. The gap between the last point of
				// one segment and the first point of the next is never added.
				distance += GeoUtils.totalDistance(
						trackPoints);
			}
		}
		FileNode trackInfo = previewSource.info;
		String fileDesc = trackInfo != null ? trackInfo.description : null;
		String desc;
		if (fileDesc == null || StringUtils.isBlank(
				fileDesc)) {
			desc = defaultDesc;
		} else {
			desc = fileDesc;
		}
		SQLiteDatabase sqLiteDatabase = database;
		long trackId;
		try {
			String uuid = null;
			if (trackInfo != null &&
					trackInfo.uuid != null) {
				// findTrackIdByUuidNotFolder ignores folder rows, so a uuid used only by a folder
				// still counts as free here.
				String importedUuid = trackInfo.uuid;
				// keep the imported uuid unless it is blank or already taken by a track
				if (!StringUtils.isBlank(
						importedUuid) &&
						findTrackIdByUuidNotFolder(
								importedUuid) == null) {
					uuid = importedUuid;
				}
			}
			if (uuid == null) {
				// Used when there is no track info, when the imported uuid is blank, or when a
				// track already has that uuid.
				uuid = UUID.randomUUID().toString();
				uuid.getClass();
			}
			if (trackInfo != null) {
				// The chosen uuid is written back to the info object, so the caller's FileNode
				// holds the uuid actually stored.
				trackInfo.uuid = uuid;
			}
			ContentValues contentValues = new ContentValues();
			contentValues.put(
					"uuid",
					uuid);
			contentValues.put(
					"name",
					name);
			contentValues.put(
					"desc",
					desc);
			contentValues.put(
					"points",
					Integer.valueOf(
							previewSource.getPointCount()));
			contentValues.put(
					"segments",
					Integer.valueOf(
							trackSegmentList.size()));
			if (trackInfo != null) {
				if (!StringUtils.isBlank(
						trackInfo.activity)) {
					contentValues.put(
							"activity",
							trackInfo.activity);
				}
				if (trackInfo.hasTime) {
					contentValues.put(
							"duration",
							Long.valueOf(
									trackInfo.duration));
				}
			}
			contentValues.put(
					"distance",
					Double.valueOf(
							distance));
			contentValues.put(
					"time",
					Long.valueOf(
							System.currentTimeMillis()));
			// Bitmask stored in the imported column, which queryTracks decodes with the same bits.
			// Bit 1 is always set, 2 means time, 4 altitude, 8 speed, 16 derived speed and 32
			// accuracy. Example: a track with time and altitude gives 3 | 4 = 7. Because the value
			// is never 0, queryTracks treats these rows as imported and reads the flags from it.
			int opt;
			if (trackInfo != null) {
				contentValues.put(
						"parentId",
						Long.valueOf(
								trackInfo.parentId));
				opt = trackInfo.hasTime ? 3 : 1;
				if (trackInfo.hasAltitude) {
					opt |= 4;
				}
				if (trackInfo.hasDerivedSpeed) {
					opt |= 16;
				}
				if (trackInfo.hasSpeed) {
					opt |= 8;
				}
				if (trackInfo.hasAccuracy) {
					opt |= 32;
				}
			} else {
				opt = 1;
			}
			contentValues.put(
					"imported",
					Integer.valueOf(
							opt));
			// The returned row id becomes track_id for every point and segment row written below.
			trackId = sqLiteDatabase.insert(
					"tracks",
					"name",
					contentValues);
			// Groups all point and segment inserts. The finally block's endTransaction commits
			// them only if setTransactionSuccessful was reached.
			sqLiteDatabase.beginTransaction();
			// This one ContentValues is reused for every point. Each key is overwritten per point,
			// and which optional keys get put depends only on the track-wide flags, so every row
			// of a track gets the same set of columns.
			ContentValues pointValues = new ContentValues();
			pointValues.put(
					"track_id",
					Long.valueOf(
							trackId));
			// Segment ranges are stored only for tracks with two or more segments. getTrack reads
			// a track whose segmentCount is at most 1 as one run of all its points.
			boolean writeRanges = trackSegmentList.size() > 1;
			Iterator segmentIterator = trackSegmentList.iterator();
			segmentIterator.getClass();
			while (segmentIterator.hasNext()) {
				Object nextSegment = segmentIterator.next();
				nextSegment.getClass();
				TrackSegment segment = (TrackSegment) nextSegment;
				ArrayList segmentPoints = segment.points;
				int size;
				if (segmentPoints != null) {
					size = segmentPoints.size();
				} else {
					size = 0;
				}
				int index = 0;
				long firstId = -1L;
				long lastId = -1L;
				// Points are read from segment.points; a null list counts as zero points and
				// inserts nothing for that segment.
				while (index < size) {
					Object nextPoint = segmentPoints.get(index);
					nextPoint.getClass();
					TrackHitArea trackHitArea = (TrackHitArea) nextPoint;
					pointValues.put(
							"lat",
							Double.valueOf(
									trackHitArea.lat));
					pointValues.put(
							"lon",
							Double.valueOf(
									trackHitArea.lon));
					if (trackInfo != null) {
						if (trackInfo.hasAltitude) {
							pointValues.put(
									"alt",
									Float.valueOf(
											trackHitArea.altitude));
						}
						if (trackInfo.hasTime) {
							pointValues.put(
									"time",
									Long.valueOf(
											trackHitArea.time));
						}
						if (trackInfo.hasSpeed ||
								trackInfo.hasDerivedSpeed) {
							pointValues.put(
									"speed",
									Float.valueOf(
											trackHitArea.speed));
						}
						if (trackInfo.hasAccuracy) {
							pointValues.put(
									"acc",
									Float.valueOf(
											trackHitArea.accuracy));
						}
					}
					long pointId = sqLiteDatabase.insert(
							"trackpoints",
							"track_id",
							pointValues);
					if (writeRanges) {
						// Records the row ids of the segment's first and last inserted points.
						// Example: a three-point segment inserted as ids 501, 502 and 503 gives
						// tpStartId 501 and tpStopId 503. An empty segment leaves both at -1.
						if (index == 0) {
							firstId = pointId;
						}
						if (index == size - 1) {
							lastId = pointId;
						}
					}
					index++;
				}
				// One tracksegments row is written per segment, in list order.
				if (writeRanges) {
					ContentValues segmentValues = new ContentValues();
					segmentValues.put(
							"track_id",
							Long.valueOf(
									trackId));
					segmentValues.put(
							"tpStartId",
							Long.valueOf(
									firstId));
					segmentValues.put(
							"tpStopId",
							Long.valueOf(
									lastId));
					sqLiteDatabase.insert(
							"tracksegments",
							"track_id",
							segmentValues);
				}
			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (Exception exception) {
			int tag = Defaults2.tag;
			// On any exception the transaction is not marked successful, so endTransaction in
			// finally rolls back the point and segment inserts, and -1 is returned.
			return -1L;
		} finally {
			sqLiteDatabase.endTransaction();
		}
		return trackId;
	}

	/**
	 * Inserts or updates each previewed track inside one outer transaction. Tracks without points
	 * are skipped. A track whose uuid matches an existing non-folder track only has that row's
	 * info updated. The other tracks are inserted through insertTrack. The return value holds the
	 * ids of inserted and updated tracks, or null when none were produced or the list is null or
	 * empty.
	 */
	public final long[] insertTracks(
			String name,
			String defaultDesc,
			ArrayList previewSourceList
			) {
		if (previewSourceList != null &&
				!previewSourceList.isEmpty()) {
			String folderName;
			if (name == null ||
					StringUtils.isBlank(
							name)) {
				folderName = null;
			} else {
				// A blank or null name leaves folderName null, so no shared folder is created.
				folderName = StringUtils.trim(
						name).toString();
			}
			// With a single track the given name renames that track, and no folder is made.
			// Example: name "  Ride " becomes "Ride" on the track's info, and folderName is reset
			// to null.
			if (previewSourceList.size() == 1) {
				if (folderName != null) {
					FileNode fileNode = ((PreviewSource) previewSourceList.get(
							0)).info;
					fileNode.getClass();
					fileNode.name = folderName;
				}
				folderName = null;
			} else if (previewSourceList.size() > 1) {
				if (folderName == null) {
					DateFormat dateFormat = RouteDbHelper.dateFormat;
					// With several tracks and no usable name, the shared folder is named after the
					// current date as formatted by TimeFormat.formatDate.
					folderName = TimeFormat.formatDate(
							System.currentTimeMillis());
				}
			} else {
				folderName = null;
			}
			SQLiteDatabase sQLiteDatabase = database;
			// insertTrack opens its own transaction, which nests inside this one. Its rows are
			// therefore committed only when this outer transaction ends successfully.
			sQLiteDatabase.beginTransaction();
			ArrayList ids = new ArrayList();
			ArrayList updatedIds = new ArrayList();
			try {
				MapCursorCallback mapCursorCallback = listenerHelper;
				DateFormat dateFormat2 = RouteDbHelper.dateFormat;
				String formatDate = TimeFormat.formatDate(
						System.currentTimeMillis());
				// Turns a track's folder_path hint list into a folder id through resolveFolder. It
				// gets listenerHelper and a current-date string.
				PositionTracker positionTracker = new PositionTracker(
						mapCursorCallback,
						true,
						formatDate
				);
				Iterator previewSourceIterator = previewSourceList.iterator();
				String trackName = name;
				long folderId = -1L;
				while (previewSourceIterator.hasNext()) {
					PreviewSource preview = (PreviewSource) previewSourceIterator.next();
					// Tracks without points are skipped and do not appear in the returned ids.
					if (!preview.hasPoints()) {
						continue;
					}
					FileNode first = preview.info;
					HashMap extras;
					Object folderPath;
					if (first != null &&
							(extras = first.extras) != null) {
						folderPath = extras.get(
								"folder_path");
					} else {
						folderPath = null;
					}
					List pathHints;
					// folder_path is used only when the extras hold it as a non-empty List. Any
					// other value leaves the track without a path-based folder.
					if (folderPath instanceof List) {
						pathHints = (List) folderPath;
					} else {
						pathHints = null;
					}
					if (pathHints == null ||
							pathHints.isEmpty()) {
						pathHints = null;
					}
					Long treeNode;
					if (pathHints != null) {
						treeNode = positionTracker.resolveFolder(
								pathHints
								);
					} else {
						treeNode = null;
					}
					Long pathByUuid = null;
					if (first != null) {
						String uuid = first.uuid;
						if (uuid != null &&
								!StringUtils.isBlank(
										uuid)) {
							pathByUuid = findTrackIdByUuidNotFolder(
									uuid
									);
						}
					}
					// A uuid match updates the existing track's name, description, activity and,
					// when resolved, its parent. The stored points are not replaced. The id goes
					// into both lists, so listeners receive onUpdated for it after the
					// transaction.
					if (pathByUuid != null &&
							first != null) {
						updateTrackInfo(
								pathByUuid,
								first,
								treeNode
								);
						ids.add(
								pathByUuid);
						updatedIds.add(
								pathByUuid);
					} else if (treeNode != null &&
							first != null) {
						// A folder resolved from the path hints becomes the parent, and the track
						// keeps its own name from the info.
						first.parentId = (long) treeNode;
						ids.add(
								Long.valueOf(
										insertTrack(
												preview,
												first.name,
												defaultDesc)));
					} else {
						// several imported tracks without a folder share one new folder
						if (folderName != null &&
								folderId == -1L) {
							// The shared folder is created once, when the first track needs it.
							// Later tracks reuse folderId, because it is no longer -1.
							folderId = createFolder(
									appContext,
									folderName,
									null,
									-1L
									);
						}
						if (folderId != -1L) {
							first.getClass();
							first.parentId = folderId;
						}
						if (first != null) {
							// When the info is null, trackName keeps its previous value, which
							// starts as the name argument.
							trackName = first.name;
						}
						ids.add(
								Long.valueOf(
										insertTrack(
												preview,
												trackName,
												defaultDesc)));
					}
				}
				sQLiteDatabase.setTransactionSuccessful();
			} finally {
				sQLiteDatabase.endTransaction();
			}
			if (!updatedIds.isEmpty()) {
				// Listeners are told only after the transaction has ended, and only about tracks
				// that were updated, not newly inserted.
				notifyTracksChanged(
						ListUtils2.toLongArray(
								updatedIds));
			}
			if (!ids.isEmpty()) {
				return ListUtils2.toLongArray(
						ids);
			}
		}
		return null;
	}

	/**
	 * Removes each id's rows from tracks, trackpoints, tracksegments, fastdraw_info and
	 * fastdraw_points. It then drops the id from ElevationDatabase and sends onDeleted to every
	 * listener with the whole array. An empty array returns false without touching anything.
	 */
	public final boolean deleteTracks(
			long[] jArray
			) {
		if (jArray.length == 0) {
			return false;
		}
		SQLiteDatabase sQLiteDatabase = database;
		sQLiteDatabase.beginTransaction();
		try {
			try {
				int length = jArray.length;
				int i = 0;
				while (i < length) {
					String[] strArray = new String[]{
							String.valueOf(
									jArray[i])
					};
					// Each id gets its own nested transaction inside the outer one.
					sQLiteDatabase.beginTransaction();
					try {
						try {
							sQLiteDatabase.delete(
									"tracks",
									"_id=?",
									strArray);
							sQLiteDatabase.delete(
									"trackpoints",
									"track_id=?",
									strArray);
							sQLiteDatabase.delete(
									"tracksegments",
									"track_id=?",
									strArray);
							sQLiteDatabase.delete(
									"fastdraw_info",
									"track_id=?",
									strArray);
							sQLiteDatabase.delete(
									"fastdraw_points",
									"track_id=?",
									strArray);
						} catch (Exception exception) {
							// An exception from any of the five deletes is caught here. The inner
							// transaction is still marked successful, and the loop moves on to the
							// next id.
							int tag = Defaults2.tag;
						}
						sQLiteDatabase.setTransactionSuccessful();
					} finally {
						sQLiteDatabase.endTransaction();
					}
					i++;
				}
			} catch (Exception exception) {
				int tag = Defaults2.tag;
				return false;
			}
			sQLiteDatabase.setTransactionSuccessful();
		} finally {
			sQLiteDatabase.endTransaction();
		}
		// Elevation data is removed only after the outer transaction has ended.
		ElevationDatabase singleton = ((ElevationDatabase) ElevationDatabase.factory.get(
				appContext));
		for (long j : jArray) {
			singleton.removeTrack(
					j);
		}
		ArrayList listeners = this.listeners;
		if (!listeners.isEmpty()) {
			Iterator iterator = listeners.iterator();
			iterator.getClass();
			while (iterator.hasNext()) {
				Object next = iterator.next();
				next.getClass();
				((MapEventListener) next).onDeleted(
						ObjectType.TRACK,
						jArray);
			}
		}
		return true;
	}

	/**
	 * Overwrites name, desc, activity and parentId of the row whose _id is fileNode.id. Null
	 * fields are stored as NULL. Listeners are told only when a row was actually changed.
	 */
	public final void updateTrack(
			FileNode fileNode
			) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(
				"name",
				fileNode.name);
		contentValues.put(
				"desc",
				fileNode.description);
		contentValues.put(
				"activity",
				fileNode.activity);
		contentValues.put(
				"parentId",
				Long.valueOf(
						fileNode.parentId));
		SQLiteDatabase sQLiteDatabase = database;
		String[] strArray = new String[]{
				String.valueOf(
						fileNode.id)
		};
		int update = sQLiteDatabase.update(
				"tracks",
				contentValues,
				"_id=?",
				strArray);
		boolean bl = update > 0;
		if (bl) {
			notifyTracksChanged(
					new long[]{
							fileNode.id
					});
		}
	}

	/**
	 * Appends a segment row for track id 64558 that covers every point after the last stored stop
	 * id, up to the highest point id.
	 */
	public final void addTrackSegment() {
		SQLiteDatabase sQLiteDatabase = database;
		String formula = "SELECT MAX(tpStopId) FROM tracksegments where track_id=?";
		SQLiteStatement sQLiteStatement = sQLiteDatabase.compileStatement(
				formula);
		sQLiteStatement.bindLong(
				1,
				(long) 64558);
		long lastStopId = sQLiteStatement.simpleQueryForLong();
		long startId;
		// MAX(tpStopId) yields 0 when it finds no segment. The new segment then starts at
		// the first point; otherwise it starts one id after the last stop.
		if (lastStopId != 0L) {
			// Example: if the last stop is 340 and the highest point id is 410, the new range is
			// 341 to 410.
			startId = lastStopId + 1L;
		} else {
			String firstPointFormula = "SELECT MIN(_id) FROM trackpoints where track_id=?";
			SQLiteStatement firstPointStatement = sQLiteDatabase.compileStatement(
					firstPointFormula);
			firstPointStatement.bindLong(
					1,
					(long) 64558);
			startId = firstPointStatement.simpleQueryForLong();
		}
		String stopFormula = "SELECT MAX(_id) FROM trackpoints where track_id=?";
		SQLiteStatement stopStatement = sQLiteDatabase.compileStatement(
				stopFormula);
		stopStatement.bindLong(
				1,
				(long) 64558);
		// With no points under 64558, MAX(_id) also yields 0, so the range ends at 0.
		long stopId = stopStatement.simpleQueryForLong();
		int tag = Defaults2.tag;
		ContentValues contentValues = new ContentValues();
		contentValues.put(
				"track_id",
				Long.valueOf(64558L));
		contentValues.put(
				"tpStartId",
				Long.valueOf(startId));
		contentValues.put(
				"tpStopId",
				Long.valueOf(stopId));
		sQLiteDatabase.insert(
				"tracksegments",
				"track_id",
				contentValues);
	}

	public final void removeListener(
			MapEventListener mapEventListener
			) {
		// getClass() makes a null listener throw NullPointerException before the lock is taken.
		mapEventListener.getClass();
		synchronized (listeners) {
			listeners.remove(
					mapEventListener);
		}
	}

	/**
	 * Turns the points stored under track id 64558 into a saved track. It builds a preview for the
	 * statistics, closes any open segment, inserts a tracks row and moves the points and segments
	 * to that row's id. The result is the new id, or -1 when there are no points.
	 */
	public final long saveCurrentTrack(
			FileNode fileNode
			) {
		SQLiteDatabase sQLiteDatabase = database;
		PreviewSource previewSource = buildCurrentTrack();
		long trackId = -1L;
		if (previewSource != null &&
				previewSource.hasPoints()) {
			TrackStats trackStats = new PreviewState(
					previewSource);
			try {
				sQLiteDatabase.beginTransaction();
				SQLiteStatement sQLiteStatement = sQLiteDatabase.compileStatement(
						"SELECT Count(*) FROM tracksegments where track_id=?");
				sQLiteStatement.bindLong(
						1,
						(long) 64558);
				int segmentCount = (int) sQLiteStatement.simpleQueryForLong();
				// Segments are counted only if some exist. If points have been recorded after the
				// last stop, addTrackSegment closes them into one more range, so every point lies
				// in a range. Example: two ranges ending at 300 and a highest point id of 350 give
				// a third range, 301 to 350, and segments = 3.
				if (segmentCount > 0) {
					SQLiteStatement sQLiteStatement2 = sQLiteDatabase.compileStatement(
							"SELECT Max(tpStopId) FROM tracksegments where track_id=?");
					sQLiteStatement2.bindLong(
							1,
							(long) 64558);
					long lastStopId = sQLiteStatement2.simpleQueryForLong();
					if (getMaxTrackPointId() > lastStopId) {
						addTrackSegment();
						segmentCount++;
					}
				} else {
					// With no segment rows, segments is stored as 0, and getTrack later reads the
					// track as one run of all its points.
					segmentCount = 0;
				}
				long currentTimeMillis = System.currentTimeMillis();
				long startTime = trackStats.startTime;
				// The start time is stored when it is within one hour (3600000 ms) of now;
				// otherwise the current time is stored. Example: a recording that started 40
				// minutes ago stores its start time.
				if (Math.abs(currentTimeMillis - startTime) <= 3600000) {
					currentTimeMillis = startTime;
				}
				ContentValues trackValues = new ContentValues();
				trackValues.put(
						"uuid",
						UUID.randomUUID().toString());
				trackValues.put(
						"name",
						fileNode.name);
				trackValues.put(
						"activity",
						fileNode.activity);
				trackValues.put(
						"desc",
						fileNode.description);
				trackValues.put(
						"segments",
						Integer.valueOf(segmentCount));
				trackValues.put(
						"points",
						Integer.valueOf(trackStats.pointCount));
				trackValues.put(
						"distance",
						Double.valueOf(
								trackStats.distance));
				trackValues.put(
						"duration",
						Long.valueOf(trackStats.duration));
				trackValues.put(
						"time",
						Long.valueOf(currentTimeMillis));
				// 0 marks a recorded track, and queryTracks then sets time, speed, altitude and
				// accuracy as present.
				trackValues.put(
						"imported",
						Integer.valueOf(0));
				long parentId = fileNode.parentId;
				// A parentId of -1 leaves the column out of the insert.
				if (parentId != -1L) {
					trackValues.put(
							"parentId",
							Long.valueOf(parentId));
				}
				trackId = sQLiteDatabase.insert(
						"tracks",
						"name",
						trackValues);
				ContentValues movedValues = new ContentValues();
				movedValues.put(
						"track_id",
						Long.valueOf(trackId));
				// After these updates, and once the transaction commits, no rows remain under
				// 64558, so hasTrackPoints returns false until new points arrive.
				sQLiteDatabase.update(
						"trackpoints",
						movedValues,
						"track_id=?",
						new String[]{
								"64558"
						});
				sQLiteDatabase.update(
						"tracksegments",
						movedValues,
						"track_id=?",
						new String[]{
								"64558"
						});
				sQLiteDatabase.setTransactionSuccessful();
			} catch (Exception exception) {
				int tag = Defaults2.tag;
				return trackId;
			} finally {
				sQLiteDatabase.endTransaction();
			}
			return trackId;
		}
		return -1L;
	}

	/**
	 * Copies only non-blank name, description and activity, plus parentId when it is not null,
	 * onto row id. Nothing is written when all are empty. fileNode.id is set to id in every case,
	 * so callers can use the node as that track.
	 */
	public final void updateTrackInfo(
			long id,
			FileNode fileNode,
			Long parentId
			) {
		ContentValues contentValues = new ContentValues();
		if (parentId != null) {
			contentValues.put(
					"parentId",
					parentId);
		}
		if (!StringUtils.isBlank(fileNode.name)) {
			contentValues.put(
					"name",
					fileNode.name);
		}
		if (!StringUtils.isBlank(fileNode.description)) {
			contentValues.put(
					"desc",
					fileNode.description);
		}
		if (!StringUtils.isBlank(fileNode.activity)) {
			contentValues.put(
					"activity",
					fileNode.activity);
		}
		// ContentValues with no entries is not passed to update.
		if (contentValues.size() > 0) {
			String[] strArray = new String[]{
					String.valueOf(id)
			};
			database.update(
					"tracks",
					contentValues,
					"_id=?",
					strArray);
		}
		fileNode.id = id;
	}

	public final void addListener(
			MapEventListener mapEventListener
			) {
		mapEventListener.getClass();
		synchronized (listeners) {
			listeners.add(
					mapEventListener);
		}
	}

	/**
	 * Exports the given track ids to a file in the given directory and returns that file. Ids with
	 * no row are dropped. The rest are sorted, named either from baseName or from the track/tracks
	 * strings, loaded in full with getTrack(-1, id), and written by the writer for the format.
	 * Formats whose ordinal is not 0, 1, 2 or 5 log an error and return null.
	 */
	@Override
	public final File exportToFile(
			Context context,
			ExportFormat exportFormat,
			File file,
			String baseName,
			long[] jArray
			) {
		String name;
		ArrayList tracks = new ArrayList();
		for (long j : jArray) {
			FileNode fileNode = getTrackById(j);
			if (fileNode != null) {
				tracks.add(fileNode);
			}
		}
		// The sorted order decides both the default file name and the order of tracks in the
		// written file.
		List sortedCopy = GeoUtils.sortedCopy(tracks, new TrackOrder(this, (byte) 0));
		if (baseName != null) {
			name = ExportFileNames.nameWithFormat(baseName, exportFormat);
		} else {
			Context context2 = appContext;
			String singularName = context2.getString(R.string.track);
			singularName.getClass();
			String pluralName = context2.getString(R.string.tracks);
			pluralName.getClass();
			name = ExportFileNames.defaultName(exportFormat, singularName, pluralName, sortedCopy);
		}
		File file2 = new File(file, name);
		ArrayList arrayList = new ArrayList();
		for (Object next : sortedCopy) {
			FileNode fileNode2 = (FileNode) next;
			// Index -1 loads every segment of the track.
			PreviewSource previewSource = getTrack(-1, fileNode2.id);
			if (previewSource != null) {
				arrayList.add(previewSource);
			}
		}
		ArrayList linkedList = new ArrayList();
		for (Object next2 : arrayList) {
			PreviewSource previewSource2 = (PreviewSource) next2;
			FileNode fileNode3 = previewSource2.info;
			if (fileNode3 != null) {
				linkedList.add(fileNode3);
			}
		}
		GeoUtils.sortInPlace(linkedList, new TrackOrder(this, (byte) 1));
		switch (exportFormat.ordinal()) {
			case 0 -> {
				NamedTrackWriter namedTrackWriter = new NamedTrackWriter(
						context.getString(R.string.app_name),
						(byte) 0);
				namedTrackWriter.write(
						context,
						file2,
						arrayList,
						null);
				return file2;
			}
			case 1 -> {
				TrackWriter trackWriter = new TrackWriter((byte) 2);
				trackWriter.write(
						context,
						file2,
						arrayList,
						null);
				return file2;
			}
			case 2 -> {
				TrackWriter trackWriter = new TrackWriter((byte) 2);
				// The KML is first written as doc.kml in the target's parent directory, and then
				// copied to the target file by DialogUtils.copy.
				File kmlFile = new File(file2.getParentFile(), "doc.kml");
				trackWriter.write(
						context,
						kmlFile,
						arrayList,
						null);
				DialogUtils.copy(
						kmlFile,
						file2);
				return file2;
			}
			case 5 -> {
				TrackWriter trackWriter2 = new TrackWriter((byte) 0);
				trackWriter2.write(
						context,
						file2,
						arrayList,
						null);
				return file2;
			}
			default -> {
				IllegalStateLog.error("not implemented");
				return null;
			}
		}
	}

	@Override
	public final SQLiteDatabase getDatabase() {
		return database;
	}

	/**
	 * Inserts a folder row (itemType 1) into the tracks table and returns its id. A supplied uuid
	 * is kept only if no folder and no track already has it; otherwise, or when none is given, a
	 * random UUID is used. The description comes from the folder string resource.
	 */
	public final long createFolder(
			Context context,
			String name,
			String folderUuid,
			long parentId
			) {
		name.getClass();
		ContentValues contentValues = new ContentValues();
		if (folderUuid != null) {
			if (findTrackIdByUuid(folderUuid) != null ||
					findTrackIdByUuidNotFolder(folderUuid) != null) {
				folderUuid = null;
			}
			if (folderUuid == null) {
				String uuid = UUID.randomUUID().toString();
				uuid.getClass();
				folderUuid = uuid;
			}
		} else {
			String uuid = UUID.randomUUID().toString();
			uuid.getClass();
			folderUuid = uuid;
		}
		contentValues.put("uuid", folderUuid);
		contentValues.put("name", name);
		contentValues.put("desc", context.getString(R.string.folder));
		contentValues.put(
				"time",
				Long.valueOf(System.currentTimeMillis()));
		contentValues.put(
				"itemType",
				Integer.valueOf(1));
		contentValues.put(
				"parentId",
				Long.valueOf(parentId));
		return database.insert("tracks", "name", contentValues);
	}

	/**
	 * Appends one fix under track id 64558. When an AltitudeHolder is given, its altitude replaces
	 * the Location's altitude. Time comes from the Location, not from the clock.
	 */
	public final void insertTrackPoint(
			Location location,
			float speed,
			float course,
			AltitudeHolder altitudeHolder
			) {
		location.getClass();
		ContentValues contentValues = new ContentValues();
		contentValues.put(
				"track_id",
				Long.valueOf(64558L));
		contentValues.put(
				"lat",
				Double.valueOf(location.getLatitude()));
		contentValues.put(
				"lon",
				Double.valueOf(location.getLongitude()));
		contentValues.put(
				"speed",
				Float.valueOf(speed));
		double altitude;
		if (altitudeHolder != null) {
			altitude = altitudeHolder.altitude;
		} else {
			altitude = location.getAltitude();
		}
		contentValues.put(
				"alt",
				Double.valueOf(altitude));
		contentValues.put(
				"course",
				Float.valueOf(course));
		contentValues.put(
				"acc",
				Float.valueOf(location.getAccuracy()));
		contentValues.put(
				"time",
				Long.valueOf(location.getTime()));
		database.insert(
				"trackpoints",
				"track_id",
				contentValues);
	}

	/**
	 * Simplifies each segment of track j with tolerance 10000.0f and stores the bounding box and
	 * the simplified points for each segment index. getFastDrawInfo reads them back. Returns false
	 * when the track does not exist.
	 */
	public final boolean buildFastDrawInfo(
			final long j
			) {
		SQLiteDatabase sQLiteDatabase = database;
		PreviewSource previewSource = getTrack(-1, j);
		int segmentIndex = 0;
		if (previewSource != null) {
			PreviewArgs previewArgs = new PreviewArgs(
					new GeoCalc(),
					new TrackHitArea(
							0.0,
							0.0),
					(byte) 6);
			ArrayList fastDrawSegmentList = new ArrayList();
			Iterator it = previewSource.segments.iterator();
			while (it.hasNext()) {
				// The index advances for every segment, including ones with a null point list, so
				// stored indices match the segment order returned by getTrack.
				int nextIndex = segmentIndex + 1;
				ArrayList trackPointArgsList = ((TrackSegment) it.next()).points;
				if (trackPointArgsList != null) {
					ArrayList trackPointList = previewArgs.simplify(
							10000.0f,
							trackPointArgsList
							);
					BoundingBox emptyBox = BoundingBox.EMPTY;
					BoundingBox boundingBox = UnusedMarker.boundsOf(
							trackPointList);
					ArrayList geoPointList = new ArrayList();
					Iterator trackPointIterator = trackPointList.iterator();
					trackPointIterator.getClass();
					while (trackPointIterator.hasNext()) {
						Object next = trackPointIterator.next();
						next.getClass();
						TrackHitArea trackHitArea = (TrackHitArea) next;
						geoPointList.add(
								new GeoPoint2(
										trackHitArea.lat,
										trackHitArea.lon));
					}
					fastDrawSegmentList.add(
							new FastDrawSegment(
									segmentIndex,
									boundingBox,
									geoPointList));
				}
				segmentIndex = nextIndex;
			}
			try {
				sQLiteDatabase.beginTransaction();
				Iterator segmentIterator = fastDrawSegmentList.iterator();
				segmentIterator.getClass();
				while (segmentIterator.hasNext()) {
					Object next2 = segmentIterator.next();
					next2.getClass();
					FastDrawSegment fastDrawSegment = (FastDrawSegment) next2;
					int index = fastDrawSegment.index;
					ContentValues contentValues = new ContentValues();
					contentValues.put(
							"track_id",
							Long.valueOf(j));
					contentValues.put(
							"segment",
							Integer.valueOf(index));
					contentValues.put(
							"bbox",
							fastDrawSegment.bbox.toStorageString());
					sQLiteDatabase.insert(
							"fastdraw_info",
							"track_id",
							contentValues);
					// This ContentValues is reused for every point of the segment, with lat and
					// lon overwritten each time before the insert.
					ContentValues contentValues2 = new ContentValues();
					contentValues2.put(
							"track_id",
							Long.valueOf(j));
					contentValues2.put(
							"segment",
							Integer.valueOf(index));
					Iterator pointIterator = fastDrawSegment.points.iterator();
					pointIterator.getClass();
					while (pointIterator.hasNext()) {
						Object next = pointIterator.next();
						next.getClass();
						GeoPoint2 geoPoint2 = (GeoPoint2) next;
						contentValues2.put(
								"lat",
								Double.valueOf(geoPoint2.getLatitude()));
						contentValues2.put(
								"lon",
								Double.valueOf(geoPoint2.getLongitude()));
						sQLiteDatabase.insert(
								"fastdraw_points",
								"track_id",
								contentValues2);
					}
				}
				sQLiteDatabase.setTransactionSuccessful();
			} finally {
				sQLiteDatabase.endTransaction();
			}
			return true;
		}
		return false;
	}

	/**
	 * Writes track j as KML into a "tmp" directory under the cache root and returns the file. The
	 * track must exist: a null from getTrack, or a null info, throws NullPointerException at the
	 * getClass checks.
	 */
	public final File exportTrackToKml(
			Context context,
			long j
			) {
		File cacheRoot = AppUtils.getCacheRoot(
				context);
		File file = new File(
				cacheRoot,
				"tmp");
		if (!file.exists()) {
			file.mkdir();
		}
		Object[] tracks = new Object[1];
		PreviewSource previewSource = getTrack(-1, j);
		previewSource.getClass();
		FileNode fileNode = previewSource.info;
		tracks[0] = previewSource;
		fileNode.getClass();
		List list = ListUtils.collect(
				fileNode);
		Context context2 = appContext;
		String singularName = context2.getString(R.string.track);
		singularName.getClass();
		String pluralName = context2.getString(R.string.tracks);
		pluralName.getClass();
		String fileName = ExportFileNames.defaultName(
				ExportFormat.KML,
				singularName,
				pluralName,
				list);
		File file2 = new File(
				file,
				fileName);
		new KmlWriter((byte) 2).write(
				context,
				file2,
				ListUtils.toList(
						tracks),
				null);
		return file2;
	}

	/**
	 * Sends onUpdated with the given ids to each registered listener in turn, on the calling
	 * thread.
	 */
	public final void notifyTracksChanged(
			long[] jArray
			) {
		ArrayList arrayList = listeners;
		if (!arrayList.isEmpty()) {
			Iterator it = arrayList.iterator();
			it.getClass();
			while (it.hasNext()) {
				Object next = it.next();
				next.getClass();
				((MapEventListener) next).onUpdated(
						ObjectType.TRACK,
						jArray);
			}
		}
	}

	/**
	 * Returns the lat and lon of each point matching the selection, in the order SQLite returns
	 * them. It returns null, not an empty list, when no row matches or the query throws.
	 */
	public final ArrayList queryTrackPointCoords(
			String string,
			String[] stringArray
			) {
		try {
			SQLiteDatabase sQLiteDatabase = database;
			String[] strArray = new String[]{
					"_id",
					"track_id",
					"lat",
					"lon"
			};
			Cursor cursor = sQLiteDatabase.query(
					"trackpoints",
					strArray,
					string,
					stringArray,
					null,
					null,
					null);
			ArrayList geoPointList;
			try {
				geoPointList = new ArrayList();
				if (cursor.moveToFirst()) {
					do {
						double lat = cursor.getDouble(cursor.getColumnIndexOrThrow("lat"));
						geoPointList.add(new GeoPoint2(lat, cursor.getDouble(cursor.getColumnIndexOrThrow("lon"))));
					} while (cursor.moveToNext());
				} else {
					geoPointList = null;
				}
			} catch (Throwable e) {
				Closeables.closeFinally(cursor, e);
				throw e;
			}
			Closeables.closeFinally(cursor, null);
			return geoPointList;
		} catch (Exception e) {
			int tag = Defaults2.tag;
			return null;
		}
	}

	/**
	 * Returns the distinct activity values in SQL ascending order, leaving out null and blank
	 * ones.
	 */
	public final ArrayList getActivities() {
		ArrayList arrayList = new ArrayList();
		Cursor cursor = database.rawQuery("select distinct activity from tracks order by activity ASC", null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String activity = cursor.getString(cursor.getColumnIndexOrThrow("activity"));
					if (activity != null && !StringUtils.isBlank(activity)) {
						arrayList.add(activity);
					}
				}
			} catch (Throwable th) {
				Closeables.closeFinally(cursor, th);
				throw th;
			}
			cursor.close();
		}
		return arrayList;
	}

	/**
	 * Returns a single point of track j, or null if it has none. There is no ORDER BY, so which
	 * row is first is left to SQLite.
	 */
	public final TrackHitArea getFirstTrackPoint(
			long j
			) {
		SQLiteDatabase sQLiteDatabase = database;
		String[] selectionArgs = new String[]{
				String.valueOf(
						j)
		};
		String selection = "track_id =?";
		String limit = "1";
		String[] columns = trackPointColumns;
		Cursor cursor = sQLiteDatabase.query("trackpoints", columns, selection, selectionArgs, null, null, null, limit);
		TrackHitArea trackHitArea = null;
		try {
			if (cursor.moveToFirst()) {
				trackHitArea = trackPointFromCursor(cursor);
			}
		} catch (Throwable e) {
			Closeables.closeFinally(cursor, e);
			throw e;
		}
		Closeables.closeFinally(cursor, null);
		return trackHitArea;
	}

	/**
	 * Looks up the id of a folder (itemType = 1) with this uuid, or returns null. createFolder
	 * uses it to avoid reusing a folder's uuid.
	 */
	public final Long findTrackIdByUuid(String string) {
		SQLiteDatabase sQLiteDatabase = database;
		String[] array = new String[]{
				"_id"
		};
		String[] array2 = new String[]{
				string, "1"
		};
		Cursor cursor = sQLiteDatabase.query("tracks", array, "uuid=? AND itemType=?", array2, null, null, null, "1");
		Long long3;
		try {
			long3 = cursor.moveToFirst() ? Long.valueOf(cursor.getLong(0)) : null;
		} catch (Throwable e) {
			Closeables.closeFinally(cursor, e);
			throw e;
		}
		Closeables.closeFinally(cursor, null);
		return long3;
	}

	/**
	 * Builds a PreviewSource from the points under track id 64558, or returns null when there are
	 * none. When segment rows exist, each range becomes a segment, and points after the highest
	 * stop become a further open segment. When there are no segment rows, all points form one
	 * segment.
	 */
	public final PreviewSource buildCurrentTrack() {
		if (hasTrackPoints()) {
			PreviewSource previewSource = new PreviewSource();
			SQLiteDatabase sQLiteDatabase = database;
			SQLiteStatement sQLiteStatement = sQLiteDatabase.compileStatement(
					"SELECT Count(*) FROM tracksegments where track_id=?");
			sQLiteStatement.bindLong(
					1,
					(long) 64558);
			int simpleQueryForLong = (int) sQLiteStatement.simpleQueryForLong();
			ArrayList arrayList = previewSource.segments;
			String[] strArray;
			if (simpleQueryForLong > 0) {
				Iterator it = queryTrackSegments(64558L).iterator();
				it.getClass();
				// Tracks the highest stop id seen across all ranges, starting at -1.
				long j = -1;
				while (it.hasNext()) {
					strArray = new String[3];
					strArray[0] = "64558";
					Object next = it.next();
					next.getClass();
					SegmentRange segmentRange = (SegmentRange) next;
					strArray[1] = String.valueOf(segmentRange.startId);
					strArray[2] = String.valueOf(segmentRange.stopId);
					TrackSegment trackSegment = new TrackSegment();
					trackSegment.setPoints(this.queryTrackPoints(
							"track_id=? AND _id>=? AND _id<=?",
							strArray));
					arrayList.add(trackSegment);
					previewSource.hasSegments = true;
					j = Math.max(j, segmentRange.stopId);
				}
				// points recorded after the last closed segment form an open segment
				if (getMaxTrackPointId() != j) {
					// Example: ranges ending at 200 and 350 with a highest point id of 420 give an
					// extra segment of ids 351 and up.
					String[] strArray3 = new String[]{"64558", String.valueOf(j + 1L)};
					TrackSegment trackSegment2 = new TrackSegment();
					trackSegment2.setPoints(this.queryTrackPoints("track_id=? AND _id>=?", strArray3));
					arrayList.add(trackSegment2);
					previewSource.hasSegments = true;
				}
				return previewSource;
			}
			TrackSegment trackSegment = new TrackSegment();
			trackSegment.setPoints(this.queryTrackPointsByTrack(64558L));
			arrayList.add(trackSegment);
			previewSource.hasSegments = true;
			return previewSource;
		}
		return null;
	}

	/**
	 * Like buildCurrentTrack, but only ranges already stored for 64558 are included; points past
	 * the last stop are left out. Returns null when there are no segment rows. The TrackInfo
	 * carries the segment count and -1 placeholders for the rest.
	 */
	public final PreviewSource buildTrackFromSegments() {
		SQLiteDatabase sQLiteDatabase = database;
		String formula = "SELECT Count(*) FROM tracksegments where track_id=?";
		SQLiteStatement sQLiteStatement = sQLiteDatabase.compileStatement(
				formula);
		sQLiteStatement.bindLong(
				1,
				(long) 64558);
		int simpleQueryForLong = (int) sQLiteStatement.simpleQueryForLong();
		if (simpleQueryForLong > 0) {
			PreviewSource previewSource = new PreviewSource(
					new TrackInfo(
							64558L,
							"",
							null,
							null,
							-1.0,
							-1,
							-1,
							simpleQueryForLong,
							-1L));
			Iterator iterator = queryTrackSegments(64558L).iterator();
			iterator.getClass();
			while (iterator.hasNext()) {
				Object next = iterator.next();
				next.getClass();
				SegmentRange segmentRange = (SegmentRange) next;
				String[] strArray = new String[]{
						"64558",
						String.valueOf(
								segmentRange.startId),
						String.valueOf(
								segmentRange.stopId)
				};
				TrackSegment trackSegment = new TrackSegment();
				trackSegment.setPoints(
						queryTrackPoints(
								"track_id=? AND _id>=? AND _id<=?",
								strArray));
				previewSource.segments.add(
						trackSegment);
				previewSource.hasSegments = true;
			}
			return previewSource;
		}
		return null;
	}

	/**
	 * Loads track j with its points. i chooses one segment range by position, or -1 for all. When
	 * segmentCount is at most 1, every point is read as one segment and i is ignored. Returns null
	 * when no row has id j.
	 */
	public final PreviewSource getTrack(
			int i,
			long j
			) {
		FileNode trackById = getTrackById(j);
		if (trackById == null) {
			return null;
		}
		PreviewSource previewSource = new PreviewSource(trackById);
		int k = trackById.segmentCount;
		ArrayList arrayList = previewSource.segments;
		String[] strArray;
		if (k > 1) {
			ArrayList ranges = queryTrackSegments(j);
			ranges.size();
			int opt = 0;
			for (Object next : ranges) {
				SegmentRange das = (SegmentRange) next;
				// Example: with ranges A, B and C, i = 1 loads only B; i = -1 loads all three in
				// query order.
				if (i == -1 || opt == i) {
					strArray = new String[]{
							String.valueOf(
									j),
							String.valueOf(
									das.startId),
							String.valueOf(
									das.stopId)
					};
					TrackSegment bt2 = new TrackSegment();
					ArrayList trackPoints = queryTrackPoints(
							"track_id=? AND _id>=? AND _id<=?",
							strArray);
					bt2.setPoints(trackPoints);
					arrayList.add(bt2);
					previewSource.hasSegments = true;
				}
				opt++;
			}
		} else {
			TrackSegment bt = new TrackSegment();
			ArrayList trackPoints = queryTrackPointsByTrack(j);
			bt.setPoints(trackPoints);
			arrayList.add(bt);
			previewSource.hasSegments = true;
		}
		return previewSource;
	}

	/**
	 * Counts tracks rows, including folders, whose id is not 64558. Returns -1 on any failure.
	 */
	public final long countOtherTracks() {
		try {
			SQLiteDatabase sQLiteDatabase = database;
			String formula = "SELECT COUNT(_id) FROM tracks where _id!=?";
			SQLiteStatement sQLiteStatement = sQLiteDatabase.compileStatement(
					formula);
			sQLiteStatement.bindLong(
					1,
					(long) 64558);
			return sQLiteStatement.simpleQueryForLong();
		} catch (Exception exception) {
			int tag = Defaults2.tag;
			return -1L;
		}
	}

	/**
	 * Reads stored simplified segments for track j: one chosen index, or all when i is -1.
	 * Segments with no bbox row or no points are skipped. The result is null when none were found
	 * or the track does not exist.
	 */
	public final FastDrawInfo getFastDrawInfo(
			int i,
			long j
			) {
		FastDrawInfo fastDrawInfo = new FastDrawInfo();
		FileNode trackById = getTrackById(j);
		if (trackById == null) {
			return null;
		}
		int k = trackById.segmentCount;
		ArrayList arrayList = fastDrawInfo.segments;
		// The loop runs for indices 0 through segmentCount, inclusive.
		if (k >= 0) {
			int opt = 0;
			do {
				if (i == -1 || i == opt) {
					String[] strArray = new String[]{
							String.valueOf(j),
							String.valueOf(opt)
					};
					String[] strArray2 = new String[]{
							"track_id",
							"bbox"
					};
					SQLiteDatabase sQLiteDatabase = database;
					String string = "track_id=? AND segment=?";
					Cursor cursor = sQLiteDatabase.query("fastdraw_info", strArray2, string, strArray, null, null, null);
					BoundingBox boundingBox;
					try {
						if (cursor.moveToFirst()) {
							BoundingBox emptyBox = BoundingBox.EMPTY;
							boundingBox = UnusedMarker.parseBounds(cursor.getString(cursor.getColumnIndexOrThrow("bbox")));
						} else {
							boundingBox = null;
						}
					} catch (Throwable e) {
						Closeables.closeFinally(cursor, e);
						throw e;
					}
					Closeables.closeFinally(cursor, null);
					FastDrawSegment fastDrawSegment = null;
					if (boundingBox != null) {
						ArrayList geoPointList = new ArrayList();
						Cursor pointCursor = sQLiteDatabase.query("fastdraw_points", new String[]{"track_id", "lat", "lon"}, "track_id=? AND segment=?", strArray, null, null, null);
						try {
							while (pointCursor.moveToNext()) {
								double lat = pointCursor.getDouble(pointCursor.getColumnIndexOrThrow("lat"));
								double lon = pointCursor.getDouble(pointCursor.getColumnIndexOrThrow("lon"));
								geoPointList.add(new GeoPoint2(lat, lon));
							}
						} catch (Throwable e) {
							Closeables.closeFinally(pointCursor, e);
							throw e;
						}
						Closeables.closeFinally(pointCursor, null);
						if (!geoPointList.isEmpty()) {
							fastDrawSegment = new FastDrawSegment(opt, boundingBox, geoPointList);
						}
					}
					if (fastDrawSegment != null) {
						arrayList.add(fastDrawSegment);
					}
				}
				// Example: segmentCount 2 visits indices 0, 1 and 2, and then stops here.
				if (opt == k) {
					break;
				}
				opt++;
			} while (true);
		}
		if (!arrayList.isEmpty()) {
			return fastDrawInfo;
		}
		return null;
	}

	/**
	 * Looks up the id of a non-folder row with this uuid. Under SQL rules a NULL itemType does not
	 * satisfy <>, so such rows are not matched.
	 */
	public final Long findTrackIdByUuidNotFolder(String string) {
		SQLiteDatabase sQLiteDatabase = database;
		String[] array = new String[]{
				"_id"
		};
		String[] array2 = new String[]{
				string, "1"
		};
		Cursor cursor = sQLiteDatabase.query("tracks", array, "uuid=? AND itemType<>?", array2, null, null, null, "1");
		Long long3;
		try {
			long3 = cursor.moveToFirst() ? Long.valueOf(cursor.getLong(0)) : null;
		} catch (Throwable e) {
			Closeables.closeFinally(cursor, e);
			throw e;
		}
		Closeables.closeFinally(cursor, null);
		return long3;
	}

	/**
	 * Returns the first row of queryTracks for _id = j, or null when there is none.
	 */
	public final FileNode getTrackById(
			long j
			) {
		List list = queryTracks(
				"_id=?",
				new String[]{
						String.valueOf(j)
				},
				null);
		return (FileNode) ListUtils2.firstOrNull(
				list);
	}

	/**
	 * Reads tracks rows matching the selection into TrackInfo objects. itemType DESC always sorts
	 * first, which puts folders (itemType 1) ahead of other rows, and any orderBy only breaks
	 * ties.
	 */
	public final ArrayList queryTracks(
			String selection,
			String[] selectionArgs,
			String orderBy
			) {
		StringBuilder stringBuilder = new StringBuilder("itemType DESC");
		if (orderBy != null) {
			stringBuilder.append(
					", ");
			stringBuilder.append(
					orderBy);
		}
		ArrayList arrayList = new ArrayList();
		String order = stringBuilder.toString();
		Cursor cursor = database.query("tracks", trackColumns, selection, selectionArgs, null, null, order);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
					String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
					String activity = cursor.getString(cursor.getColumnIndexOrThrow("activity"));
					String desc = cursor.getString(cursor.getColumnIndexOrThrow("desc"));
					double distance = cursor.getDouble(cursor.getColumnIndexOrThrow("distance"));
					int duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
					int points = cursor.getInt(cursor.getColumnIndexOrThrow("points"));
					int segments = cursor.getInt(cursor.getColumnIndexOrThrow("segments"));
					long time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
					int imported = cursor.getInt(cursor.getColumnIndexOrThrow("imported"));
					// A NULL name makes requireNonNull throw, and the throwable path below closes
					// the cursor.
					FileNode trackOrderRecord = new TrackInfo(id, Objects.requireNonNull(name), activity, desc, distance, duration, points, segments, time);
					trackOrderRecord.imported = imported > 0;
					// Decodes the bitmask written by insertTrack. Example: 7 sets hasTime and
					// hasAltitude. A value of 0, as written by saveCurrentTrack, sets time, speed,
					// altitude and accuracy as present but leaves derived speed unset.
					if (trackOrderRecord.imported) {
						trackOrderRecord.hasTime = (imported & 2) > 0;
						trackOrderRecord.hasAltitude = (imported & 4) > 0;
						trackOrderRecord.hasDerivedSpeed = (imported & 16) > 0;
						trackOrderRecord.hasSpeed = (imported & 8) > 0;
						trackOrderRecord.hasAccuracy = (imported & 32) > 0;
					} else {
						trackOrderRecord.hasAccuracy = true;
						trackOrderRecord.hasSpeed = true;
						trackOrderRecord.hasAltitude = true;
						trackOrderRecord.hasTime = true;
					}
					trackOrderRecord.isFolder = cursor.getInt(cursor.getColumnIndexOrThrow("itemType")) == 1;
					trackOrderRecord.parentId = cursor.getLong(cursor.getColumnIndexOrThrow("parentId"));
					trackOrderRecord.uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
					arrayList.add(trackOrderRecord);
				}
			} catch (Throwable th) {
				Closeables.closeFinally(cursor, th);
				throw th;
			}
			cursor.close();
		}
		return arrayList;
	}

	/**
	 * Builds one placeholder per id and queries those tracks. Example: [4, 9, 12] gives "_id IN
	 * (?, ?, ?)" with arguments "4", "9" and "12". A null list returns null, and each element must
	 * be a Number or the cast throws.
	 */
	public final ArrayList queryTracksByIds(
			List list
			) {
		if (list == null) {
			return null;
		}
		int size = list.size();
		StringBuilder stringBuilder = new StringBuilder("_id IN (");
		ArrayList stringList = new ArrayList();
		Iterable iterable = list;
		int countLoop = 0;
		Iterator idIterator = iterable.iterator();
		while (idIterator.hasNext()) {
			Object element = idIterator.next();
			long id = ((Number) element).longValue();
			stringBuilder.append("?");
			countLoop++;
			if (countLoop < size) {
				stringBuilder.append(", ");
			}
			stringList.add(String.valueOf(id));
		}
		stringBuilder.append(")");
		String string = stringBuilder.toString();
		return queryTracks(
				string,
				(String[]) stringList.toArray(new String[0]),
				null);
	}

	/**
	 * Reads every point of track j as a full TrackHitArea, or null when it has none.
	 */
	public final ArrayList queryTrackPointsByTrack(
			long j
			) {
		String[] args = new String[]{String.valueOf(j)};
		ArrayList arrayList = queryTrackPoints("track_id =?", args);
		return arrayList;
	}

	/**
	 * Returns the full points matching the selection in SQLite row order. It returns null, not an
	 * empty list, when nothing matches or the query throws.
	 */
	public final ArrayList queryTrackPoints(
			String string,
			String[] stringArray
			) {
		try {
			Cursor cursor = database.query("trackpoints", trackPointColumns, string, stringArray, null, null, null);
			ArrayList list;
			try {
				list = new ArrayList();
				if (cursor.moveToFirst()) {
					do {
						list.add(trackPointFromCursor(cursor));
					} while (cursor.moveToNext());
				} else {
					list = null;
				}
			} catch (Throwable e) {
				Closeables.closeFinally(cursor, e);
				throw e;
			}
			Closeables.closeFinally(cursor, null);
			return list;
		} catch (Exception e) {
			int tag = Defaults2.tag;
			return null;
		}
	}

	/**
	 * Returns the start and stop ids of each segment row of track j in SQLite row order, with no
	 * ORDER BY. On a failure it returns the ranges read so far, possibly none, instead of null.
	 */
	public final ArrayList queryTrackSegments(
			long j
			) {
		ArrayList arrayList = new ArrayList();
		try {
			SQLiteDatabase sQLiteDatabase = database;
			String[] strArray = new String[]{
					"_id",
					"track_id",
					"name",
					"tpStartId",
					"tpStopId"
			};
			String string = "track_id=?";
			String[] strArray2 = new String[]{String.valueOf(j)};
			Cursor cursor = sQLiteDatabase.query("tracksegments", strArray, string, strArray2, null, null, null);
			try {
				while (cursor.moveToNext()) {
					cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
					cursor.getString(cursor.getColumnIndexOrThrow("name"));
					SegmentRange segmentRange = new SegmentRange();
					segmentRange.startId = cursor.getLong(cursor.getColumnIndexOrThrow("tpStartId"));
					segmentRange.stopId = cursor.getLong(cursor.getColumnIndexOrThrow("tpStopId"));
					arrayList.add(segmentRange);
				}
			} catch (Throwable e) {
				Closeables.closeFinally(cursor, e);
				throw e;
			}
			Closeables.closeFinally(cursor, null);
		} catch (Exception e) {
			int tag = Defaults2.tag;
		}
		return arrayList;
	}

	static {
		// Sets up defaultConfig and both column projections once, when the class is loaded.
		ConfigType configType = ConfigType.INSTANCE;
		ConfigHolder configHolder = new ConfigHolder();
		configHolder.type = configType;
		defaultConfig = configHolder;
		trackColumns = new String[]{"_id", "name", "activity", "desc", "distance", "duration", "time", "points", "segments", "imported", "itemType", "parentId", "global_id", "uuid"};
		trackPointColumns = new String[]{"_id", "track_id", "lat", "lon", "speed", "alt", "course", "acc", "time", "dpc"};
	}
}
