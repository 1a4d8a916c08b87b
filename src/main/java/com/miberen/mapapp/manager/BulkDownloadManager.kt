/*
 * Stores and reads bulk tile-download records in one SQLite table, bulkdownloads, through a single
 * writable database that the nested DownloadDbHelper opens when the manager is built. The insert
 * methods build a row from a TiledMapLayer plus counters. updateProgress and update rewrite an
 * existing row, and queryInfos turns rows back into CachedMapInfo objects, which the lookup
 * helpers build on. CachedMapInfo is the in-memory and Parcelable form of a row. Deletes and
 * generic updates report the affected ids to an optional listener, and the synchronized methods
 * take turns on the one connection.
 */
package com.miberen.mapapp.manager

import common.Identifiable
import util.Logger
import com.miberen.mapapp.BulkDownloadListener
import com.miberen.mapapp.SingletonHolder
import com.miberen.mapapp.TileCachePaths
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.model.BBox84
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Parcel
import android.os.Parcelable

/**
 * Takes care of db-data for bulk downloads.
 * Provides also helper methods for getting the downloads' information.
 *
 */
class BulkDownloadManager private constructor(context: Context) {

    /**
     * Optional receiver of change events. Only delete, deleteAll and update call it; inserts and
     * updateProgress do not. A null value means nothing is notified.
     */
    private var listener: BulkDownloadListener? = null

    /**
     * Opened once, when the manager is built, and used for reads as well as writes. The
     * application context keeps the helper from holding a shorter-lived context such as an
     * activity.
     */
    private val db = DownloadDbHelper(context.applicationContext).writableDatabase

    /**
     * Finds other downloads stored under the same tile-cache path whose bounding boxes intersect
     * this one's. An unknown id raises IllegalArgumentException, and no matches or a failed query
     * give null rather than an empty array. Example: rows 1, 2 and 3 share a cache path and only
     * 3's box touches 1's, so id 1 gives [3].
     */
    fun findOverlappingIds(id: Long): LongArray? {
        val bDlInfo = findById(id) ?: throw IllegalArgumentException("The given bulk download does not exist!")
        val overlappingIds = ArrayList<Long>()

        // The _id!= condition keeps the download itself out of its own result.
        val where = "tcCachePath=? AND _id!=?"
        val whereArgs = arrayOf(bDlInfo.getTileCachePath()!!, id.toString())
        queryInfos(where, whereArgs)?.let { list ->
            if (list.size > 0) {
                list.forEach {
                    if (it.getBbox()!!.intersects(bDlInfo.getBbox()!!)) {
                        overlappingIds.add(it.id)
                    }
                }
            }
        }
        return if (overlappingIds.size > 0) overlappingIds.toLongArray() else null
    }

    /**
     * Delete the bulk-download data with the given id from the DB.
     *
     * @param id The bulk-downloads's id in the DB.
     */
    @Synchronized
    fun delete(id: Long) {
        // With a closed database nothing is deleted and nothing is reported.
        if (db.isOpen) {
            val rowsAffected = db.delete("bulkdownloads", "_id=?", arrayOf(id.toString()))
            // The listener hears about the id only when a row actually matched, so an unknown id
            // stays silent.
            if (rowsAffected > 0) {
                listener?.notifyDeleted(BulkDownloadListener.DownloadEventType.BLK_DOWNLOAD, longArrayOf(id))
            }
        }
    }

    /**
     * Delete all ids from the DB.
     *
     * @param ids List of bulk-downloads in the DB.
     */
    @Synchronized
    fun deleteAll(ids: ArrayList<Long>?) {
        // Null or empty input returns before any transaction or notification.
        if (ids == null || ids.size == 0) return

        val deleted = LongArray(ids.size)
        // All deletes share one transaction so they are committed together. If one throws,
        // endTransaction runs without setTransactionSuccessful and rolls them all back, and the
        // exception skips the listener call below.
        db.beginTransaction()
        try {
            ids.forEachIndexed { idx, id ->
                db.delete("bulkdownloads", "_id=?", arrayOf(id.toString()))
                // Each requested id is recorded whether or not its delete matched a row, so the
                // listener receives the full input list.
                deleted[idx] = id
            }

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        listener?.notifyDeleted(BulkDownloadListener.DownloadEventType.BLK_DOWNLOAD, deleted)
    }

    /**
     * Returns the row with this id, or null when there is none or when queryInfos fails and gives
     * null.
     */
    @Synchronized
    fun findById(id: Long): CachedMapInfo? {

        val where = "_id=?"
        val whereArgs = arrayOf(id.toString())

        queryInfos(where, whereArgs)?.let {
            return it.firstOrNull()
        }

        return null
    }

    /** Whether the stored download has tiles in the cache (downloaded or found present). */
    fun hasCachedData(id: Long): Boolean {
        // A missing row counts as having no cached data. With insertBbox's default counters, -1 +
        // -1 = -2 gives false; 0 downloaded and 3 existing gives true.
        val info = findById(id) ?: return false
        return info.getFilesDl() + info.getFilesExisting() > 0
    }

    /**
     * Query the db only for the columns relevant for the bbox download, then convert those into CachedMapInfo objects.
     * Returns null in case of a sqlite-exception.
     *
     * @param where The where part of the query. If null, all data will be returned.
     * @param whereArgs The arguments for the where part.
     * @param orderby The order-by statement.
     * @return A list of CachedMapInfo objects or <code>null</code>
     */
    @Synchronized
    fun queryInfos(
        where: String? = null,
        whereArgs: Array<String>? = null,
        orderby: String = "timestamp DESC"
    ): ArrayList<CachedMapInfo>? {
        // Rows are appended one by one, but any exception discards the list and null is returned,
        // so callers never get a partial result.
        val list = ArrayList<CachedMapInfo>()
        try {
            db.query(
                "bulkdownloads",
                arrayOf(
                    "_id",
                    "name",
                    "pgr_desc",
                    "tcId",
                    "tcName",
                    "tcClassName",
                    "itemID",
                    "type",
                    "tcCachePath",
                    "fileExt",
                    "fileSfx", "bbox", "fromZoom", "toZoom", "baseScale", "tileSize", "timestamp",
                    "files_dl", "files_existing", "files_overall", "sizeBytes"
                ),
                where, whereArgs, null, null, orderby
            )?.use { c ->
                while (c.moveToNext()) {
                    // Each column is found by name with getColumnIndex, so the order of the
                    // projection above does not matter. baseScale is declared DOUBLE in the table
                    // and read back as a float.
                    val cachedMapInfo = CachedMapInfo().apply {
                        id = c.getLong(c.getColumnIndex("_id"))
                        setName(c.getString(c.getColumnIndex("name")))
                        setPgrDesc(c.getString(c.getColumnIndex("pgr_desc")))
                        setTcId(c.getLong(c.getColumnIndex("tcId")))
                        setTcName(c.getString(c.getColumnIndex("tcName")))
                        setTcClassName(c.getString(c.getColumnIndex("tcClassName")))
                        setItemId(c.getLong(c.getColumnIndex("itemID")))
                        setType(c.getString(c.getColumnIndex("type")))
                        setTileCachePath(c.getString(c.getColumnIndex("tcCachePath")))
                        setFileExt(c.getString(c.getColumnIndex("fileExt")))
                        setFileSfx(c.getString(c.getColumnIndex("fileSfx")))
                        // The stored text is turned back into a BBox84 by the counterpart of the
                        // toSerializedString call used when inserting.
                        setBbox(BBox84.fromSerializedString(c.getString(c.getColumnIndex("bbox"))))
                        setFromZoom(c.getInt(c.getColumnIndex("fromZoom")))
                        setToZoom(c.getInt(c.getColumnIndex("toZoom")))
                        setTileSize(c.getInt(c.getColumnIndex("tileSize")))
                        setBaseScale(c.getFloat(c.getColumnIndex("baseScale")))
                        setTimestamp(c.getLong(c.getColumnIndex("timestamp")))
                        setFilesDl(c.getLong(c.getColumnIndex("files_dl")))
                        setFilesExisting(c.getLong(c.getColumnIndex("files_existing")))
                        setFilesOverall(c.getLong(c.getColumnIndex("files_overall")))
                        setSizeBytes(c.getLong(c.getColumnIndex("sizeBytes")))
                    }
                    list.add(cachedMapInfo)
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
            return null
        }
        return list
    }

    /**
     * Query the db for the ids of the bulk downloads matching the given selection.
     * Returns null in case of a sqlite-exception or if no cursor could be obtained.
     *
     * @param selection The where part of the query.
     * @param whereArgs The arguments for the where part.
     * @return A list of the matching ids or <code>null</code>
     */
    @Synchronized
    fun queryIds(selection: String, whereArgs: Array<String>): ArrayList<Long>? {
        // Only _id is read from each row. The trailing elvis returns null only when query yields
        // no cursor; a cursor with zero rows gives an empty list.
        val list = ArrayList<Long>()
        try {
            db.query(
                "bulkdownloads",
                arrayOf(
                    "_id",
                    "name",
                    "tcId",
                    "itemID",
                    "type",
                    "tcCachePath",
                    "fileExt",
                    "fileSfx",
                    "bbox",
                    "fromZoom",
                    "toZoom",
                    "baseScale",
                    "tileSize"
                ),
                selection, whereArgs, null, null, null
            )?.use { c ->
                c.let {
                    // A false moveToFirst means there are no rows, and the list stays empty.
                    if (it.moveToFirst()) {
                        do {
                            list.add(it.getLong(it.getColumnIndex("_id")))
                        } while (it.moveToNext())
                    }
                }
            } ?: return null
        } catch (e: Exception) {
            Logger.logException(e)
            return null
        }
        return list
    }

    /**
     * Finds the layer a stored download was made with. It first looks up the stored layer id, and
     * if that gives null it looks up the stored class name instead. The class-name match is
     * accepted only when exactly one layer of that class is listed. A missing class name, or zero
     * or several matches, returns null.
     */
    fun resolveLayer(ctx: Context, cachedMapInfo: CachedMapInfo): TiledMapLayer? {

        val lm = LayerManager.getInstance(ctx)
        var tcInfo = lm.getTiledMapLayer(ctx, cachedMapInfo.getTcId())
        if (tcInfo != null) return tcInfo

        val tcClassName = cachedMapInfo.getTcClassName() ?: return null
        val where = "class=?"
        val whereArgs = arrayOf(tcClassName)
        val layerByClassName = lm.queryLayerInfos(where, whereArgs)
        // Several layers of the same class would be ambiguous, so tcInfo stays null unless the
        // match is unique.
        if (layerByClassName.size == 1) {
            tcInfo = lm.getTiledMapLayer(ctx, layerByClassName.first().getLayerId())
        }
        return tcInfo
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    fun setListener(listener: BulkDownloadListener?) {
        this.listener = listener
    }

    /**
     * Inserts a row of type bbox with the layer's id, name, class, tile size and cache directory,
     * and returns the new row id. SQLiteDatabase.insert returns -1 on failure. Counters not passed
     * by the caller are stored as -1.
     */
    @Synchronized
    fun insertBbox(
        ctx: Context, name: String, pgrDesc: String?, tcInfo: TiledMapLayer,
        bbox: BBox84,
        fromZoom: Int, toZoom: Int,
        baseScale: Float,
        totalFiles: Long = -1,
        downloadedFiles: Long = -1,
        existingFiles: Long = -1,
        failedFiles: Long = -1,
        totalSize: Long = -1
    ): Long {
        val cv = ContentValues()
        cv.put("name", name)
        cv.put("type", "bbox")
        // A null progress text and a null file extension are stored as empty strings; fileExt is
        // NOT NULL in the table definition.
        cv.put("pgr_desc", pgrDesc ?: "")
        cv.put("tcId", tcInfo.id)
        cv.put("tileSize", tcInfo.getTileSize())
        cv.put("tcName", tcInfo.getDisplayName(ctx))
        cv.put("fileExt", tcInfo.fileExtension ?: "")
        cv.put("tcClassName", tcInfo.javaClass.name)
        // The !! throws when no cache directory can be determined for the layer, before anything
        // is written.
        val tcCachePath = TileCachePaths.getCacheDir(ctx, tcInfo)!!
        cv.put("tcCachePath", tcCachePath.absolutePath)
        cv.put("fromZoom", fromZoom)
        cv.put("toZoom", toZoom)
        cv.put("baseScale", baseScale)
        cv.put("bbox", bbox.toSerializedString())

        cv.put("files_dl", downloadedFiles)
        cv.put("files_existing", existingFiles)
        cv.put("files_failed", failedFiles)
        cv.put("files_overall", totalFiles)
        // Example: 60 downloaded plus 40 existing of 100 total gives complete 1. With all
        // defaults, -1 + -1 is -2, not -1, so complete is 0.
        cv.put("complete", if (downloadedFiles + existingFiles == totalFiles) 1 else 0)
        cv.put("sizeBytes", totalSize)

        cv.put("timestamp", System.currentTimeMillis())

        // The second argument is SQLiteDatabase's null-column hack, which only matters when the
        // values are empty; cv always has entries here.
        return db.insert("bulkdownloads", "tcClassName", cv)
    }

    /**
     * Insert the given data.
     *
     * @param ctx The Context.
     * @param name The name of the download.
     * @param tcInfo The TileCache used.
     * @param bbox The Bounding box used for the download.
     * @param type The type of the download.
     * @param itemId The id of the item-information used.
     * @param fromZoom The from-zoom for the download.
     * @param toZoom The to-zoom for the download.
     * @param baseScale The base-scale used to determine the number of tiles per zoom-step
     * @param filesOverall The #of files needed for the download.
     * @param filesDl The files downloaded.
     * @param filesExisting The files that already existed
     * @param filesFailed The #of failed downloads.
     * @param sizeBytes The overall size of the download.
     */
    @Synchronized
    fun insertTyped(
        ctx: Context, name: String, tcInfo: TiledMapLayer,
        bbox: BBox84,
        type: String,
        itemId: Long,
        fromZoom: Int, toZoom: Int,
        baseScale: Float,
        filesOverall: Long,
        filesDl: Long,
        filesExisting: Long,
        filesFailed: Int,
        sizeBytes: Long
    ): Long {
        // Differs from insertBbox in storing the caller's type and itemID, leaving pgr_desc unset
        // and passing fileExt without an empty-string fallback.
        val cv = ContentValues()
        cv.put("name", name)
        cv.put("type", type)
        cv.put("tcId", tcInfo.id)
        cv.put("itemID", itemId)
        cv.put("tileSize", tcInfo.getTileSize())
        cv.put("tcName", tcInfo.getDisplayName(ctx))
        cv.put("fileExt", tcInfo.fileExtension)
        cv.put("bbox", bbox.toSerializedString())
        cv.put("tcClassName", tcInfo.javaClass.name)
        val tcCachePath = TileCachePaths.getCacheDir(ctx, tcInfo)!!
        cv.put("tcCachePath", tcCachePath.absolutePath)
        cv.put("fromZoom", fromZoom)
        cv.put("toZoom", toZoom)
        cv.put("baseScale", baseScale)

        cv.put("files_dl", filesDl)
        cv.put("files_existing", filesExisting)
        cv.put("files_failed", filesFailed)
        cv.put("files_overall", filesOverall)
        cv.put("complete", if (filesDl + filesExisting == filesOverall) 1 else 0)
        cv.put("sizeBytes", sizeBytes)

        cv.put("timestamp", System.currentTimeMillis())
        return db.insert("bulkdownloads", "tcClassName", cv)
    }

    /**
     * Update the insert data with the new download-progress.
     *
     * @param ctx The Context.
     * @param id The bulk-download id in the db.
     * @param pgrDesc The progress description.
     * @param tcInfo The TileCache used.
     * @param fromZoom The from-zoom for the download.
     * @param toZoom The to-zoom for the download.
     * @param tryFiles The #of files overall.
     * @param filesDl The files downloaded.
     * @param filesExisting The files that already existed
     * @param filesFailed The #of failed downloads.
     * @param sizeBytes The overall size of the download.
     */
    @Synchronized
    fun updateProgress(
        ctx: Context,
        id: Long,
        pgrDesc: String?,
        tcInfo: TiledMapLayer,
        fromZoom: Int, toZoom: Int,
        tryFiles: Long,
        filesDl: Long,
        filesExisting: Long,
        filesFailed: Long,
        sizeBytes: Long
    ) {
        val cv = ContentValues()
        cv.put("fromZoom", fromZoom)
        cv.put("toZoom", toZoom)
        cv.put("pgr_desc", pgrDesc ?: "")
        // When no cache directory is found, the stored path is left as it was instead of throwing
        // as the insert methods do.
        TileCachePaths.getCacheDir(ctx, tcInfo)?.let {
            cv.put("tcCachePath", it.absolutePath)
        }

        cv.put("files_dl", filesDl)
        cv.put("files_existing", filesExisting)
        cv.put("files_failed", filesFailed)
        cv.put("files_overall", tryFiles)
        // Completion here is judged from downloaded files against tryFiles: 100 of 100 gives 1,
        // and 99 of 100 gives 0.
        cv.put("complete", if (filesDl == tryFiles) 1 else 0)
        cv.put("sizeBytes", sizeBytes)

        cv.put("timestamp", System.currentTimeMillis())

        // No listener is notified and no row count is returned. An unknown id changes nothing.
        db.update("bulkdownloads", cv, "_id=?", arrayOf(id.toString()))
    }

    /**
     * Update values in the bulk-download row with a given ID.
     *
     * @param id The row's id.
     * @param values The values to be updated.
     * @return THe number of rows affected.
     */
    @Synchronized
    fun update(id: Long, values: ContentValues): Int {
        // values may hold any subset of columns, and only those are changed. The listener is
        // called only when the id matched a row.
        val rowsAffected = db.update("bulkdownloads", values, "_id=?", arrayOf(id.toString()))
        if (rowsAffected > 0) {
            listener?.notifyUpdated(BulkDownloadListener.DownloadEventType.BLK_DOWNLOAD, longArrayOf(id))
        }
        return rowsAffected
    }

    /**
     * Creates and migrates the bulkdownloads table. SQLiteOpenHelper calls onCreate for a new
     * database file and onUpgrade when the stored version is below DB_VERSION.
     */
    class DownloadDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DB_VERSION) {

        companion object DbHelperCompanion {
            private const val DATABASE_NAME = "bulkdownloads.db"
            /**
             * Raising this runs onUpgrade on existing databases; see the version check there.
             */
            private const val DB_VERSION = 10

            /**
             * complete is NOT NULL and type and tcCachePath must be set, so every insert has to
             * supply them, which both insert methods do.
             */
            private const val createTableSql = "CREATE TABLE IF NOT EXISTS bulkdownloads (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "name  TEXT, " +
                    "type TEXT NOT NULL, " +
                    "pgr_desc TEXT, " +
                    "itemID INTEGER, " +
                    "tcId INTEGER, " +
                    "tcName TEXT, " +
                    "tcClassName TEXT, " +
                    "tcCachePath TEXT NOT NULL, " +
                    "fileExt TEXT NOT NULL, " +
                    "fileSfx TEXT, " +
                    "bbox TEXT, " +
                    "fromZoom INTEGER, " +
                    "toZoom INTEGER, " +
                    "baseScale DOUBLE, " +
                    "tileSize INTEGER, " +
                    "complete INTEGER NOT NULL, " +
                    "files_overall INTEGER, " +
                    "files_dl INTEGER, " +
                    "files_existing INTEGER, " +
                    "files_failed INTEGER, " +
                    "sizeBytes INTEGER, " +
                    "timestamp INTEGER);"
        }

        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(createTableSql)
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

            // Any database older than version 10 loses all its stored downloads: the table is
            // dropped and recreated empty. Both steps run in one transaction, so a failure keeps
            // the old table. Versions from 10 on are left untouched.
            if (oldVersion < 10) {
                try {
                    db.beginTransaction()

                    db.execSQL("DROP TABLE IF EXISTS bulkdownloads")
                    db.execSQL(createTableSql)

                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        }
    }

    /**
     * Mutable in-memory form of one bulkdownloads row. queryInfos fills it column by column, and
     * it travels between components as a Parcelable.
     */
    class CachedMapInfo() : Identifiable, Parcelable {

        private var tcId = 0L
        private var tcName: String? = null
        private var tcClassName: String? = null
        private var itemId = 0L
        private var type: String? = null
        private var name: String? = null
        private var description: String? = null
        private var tileCachePath: String? = null
        private var fileExt: String? = null
        private var fileSfx: String? = null
        private var bbox: BBox84? = null
        private var fromZoom = 0
        private var toZoom = 0
        private var tileSize = 0
        private var baseScale = 0f
        private var timestamp: Long = 0
        private var filesDl: Long = 0
        private var filesExisting: Long = 0
        private var filesOverall: Long = 0
        private var sizeBytes: Long = 0
        /**
         * The row's _id, required by Identifiable; it is 0 until set from the database or a
         * parcel.
         */
        override var id = 0L

        /**
         * Example: 60 existing plus 40 downloaded with 100 overall is complete. With insertBbox's
         * -1 defaults, -2 never equals -1, so such a row is not complete.
         */
        val isComplete: Boolean
             get() = filesExisting + filesDl == filesOverall

        /**
         * Reads fields in exactly the order writeToParcel writes them, so a change to one side
         * must be mirrored in the other. The progress description is not parceled and is null
         * after a round trip.
         */
        constructor(`in`: Parcel) : this() {
            id = `in`.readLong()
            tcId = `in`.readLong()
            tcName = `in`.readString()
            tcClassName = `in`.readString()
            itemId = `in`.readLong()
            type = `in`.readString()
            name = `in`.readString()
            tileCachePath = `in`.readString()
            fileExt = `in`.readString()
            fileSfx = `in`.readString()
            // BBox84's class loader is passed so the nested parcelable can be instantiated.
            bbox = `in`.readParcelable<BBox84>(BBox84::class.java.classLoader)
            fromZoom = `in`.readInt()
            toZoom = `in`.readInt()
            tileSize = `in`.readInt()
            baseScale = `in`.readFloat()
            timestamp = `in`.readLong()
            filesDl = `in`.readLong()
            filesExisting = `in`.readLong()
            filesOverall = `in`.readLong()
            sizeBytes = `in`.readLong()
        }

        fun getBaseScale(): Float {
            return baseScale
        }

        fun setBaseScale(baseScale: Float) {
            this.baseScale = baseScale
        }

        fun getBbox(): BBox84? {
            return bbox
        }

        fun setBbox(bbox: BBox84?) {
            this.bbox = bbox
        }

        fun getTileCachePath(): String? {
            return tileCachePath
        }

        fun setTileCachePath(tileCachePath: String?) {
            this.tileCachePath = tileCachePath
        }

        fun getFileExt(): String? {
            return fileExt
        }

        fun setFileExt(fileExt: String?) {
            this.fileExt = fileExt
        }

        fun getFileSfx(): String? {
            return fileSfx
        }

        fun setFileSfx(fileSfx: String?) {
            this.fileSfx = fileSfx
        }

        fun getFilesDl(): Long {
            return filesDl
        }

        fun setFilesDl(filesDl: Long) {
            this.filesDl = filesDl
        }

        fun getFilesExisting(): Long {
            return filesExisting
        }

        fun setFilesExisting(filesExisting: Long) {
            this.filesExisting = filesExisting
        }

        fun getFilesOverall(): Long {
            return filesOverall
        }

        fun setFilesOverall(filesOverall: Long) {
            this.filesOverall = filesOverall
        }

        fun getFromZoom(): Int {
            return fromZoom
        }

        fun setFromZoom(fromZoom: Int) {
            this.fromZoom = fromZoom
        }

        fun getItemId(): Long {
            return itemId
        }

        fun setItemId(itemId: Long) {
            this.itemId = itemId
        }

        fun getName(): String? {
            return name
        }

        fun setName(name: String?) {
            this.name = name
        }

        /**
         * Backed by the description field, which holds the pgr_desc column.
         */
        fun getPgrDesc(): String? {
            return description
        }

        fun setPgrDesc(description: String?) {
            this.description = description
        }

        fun getSizeBytes(): Long {
            return sizeBytes
        }

        fun setSizeBytes(sizeBytes: Long) {
            this.sizeBytes = sizeBytes
        }

        fun getTcClassName(): String? {
            return tcClassName
        }

        fun setTcClassName(tcClassName: String?) {
            this.tcClassName = tcClassName
        }

        fun getTcId(): Long {
            return tcId
        }

        fun setTcId(tcId: Long) {
            this.tcId = tcId
        }

        fun getTcName(): String? {
            return tcName
        }

        fun setTcName(tcName: String?) {
            this.tcName = tcName
        }

        fun getTileSize(): Int {
            return tileSize
        }

        fun setTileSize(tileSize: Int) {
            this.tileSize = tileSize
        }

        fun getTimestamp(): Long {
            return timestamp
        }

        fun setTimestamp(timestamp: Long) {
            this.timestamp = timestamp
        }

        fun getToZoom(): Int {
            return toZoom
        }

        fun setToZoom(toZoom: Int) {
            this.toZoom = toZoom
        }

        fun getType(): String? {
            return type
        }

        fun setType(type: String?) {
            this.type = type
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * This order defines the parcel layout that the Parcel constructor reads back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeLong(tcId)
            parcel.writeString(tcName)
            parcel.writeString(tcClassName)
            parcel.writeLong(itemId)
            parcel.writeString(type)
            parcel.writeString(name)
            parcel.writeString(tileCachePath)
            parcel.writeString(fileExt)
            parcel.writeString(fileSfx)
            // always written (also when null) so that reading stays aligned
            parcel.writeParcelable(bbox, flags)
            parcel.writeInt(fromZoom)
            parcel.writeInt(toZoom)
            parcel.writeInt(tileSize)
            parcel.writeFloat(baseScale)
            parcel.writeLong(timestamp)
            parcel.writeLong(filesDl)
            parcel.writeLong(filesExisting)
            parcel.writeLong(filesOverall)
            parcel.writeLong(sizeBytes)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CachedMapInfo> {
                override fun createFromParcel(`in`: Parcel): CachedMapInfo {
                    return CachedMapInfo(`in`)
                }

                override fun newArray(size: Int): Array<CachedMapInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The private constructor is handed to SingletonHolder as the factory, so instances are
     * created through the companion rather than directly.
     */
    companion object : SingletonHolder<BulkDownloadManager, Context>(::BulkDownloadManager)
}
