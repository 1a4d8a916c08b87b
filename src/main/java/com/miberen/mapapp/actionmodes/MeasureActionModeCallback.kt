/*
 * Runs the map's measuring mode as an AppCompat action mode around a MeasureOverlay taken from the
 * activity's overlay manager. startMeasuring starts the mode, and onCreateActionMode then wires up
 * the views, the menu and the overlay listener, and optionally loads a stored track or a set of
 * waypoints. While the active flag is set, the activity forwards scroll, touch and tap events,
 * which go to the overlay. Any change then runs through refreshUi, which recomputes the shared
 * measureResults, updates the custom view and invalidates the menu so that onPrepareActionMode can
 * re-enable items. onDestroyActionMode removes the overlay and the added views and clears the
 * active flag again.
 */
package com.miberen.mapapp.actionmodes

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher
import androidx.appcompat.view.ActionMode
import com.miberen.mapapp.LocationFormatter
import com.miberen.mapapp.MapView
import com.miberen.mapapp.MeasureOverlay
import com.miberen.mapapp.OverlayCollection
import com.miberen.mapapp.OverlayManager
import com.miberen.mapapp.R
import com.miberen.mapapp.StoredMeasurementsFragmentActivity
import com.miberen.mapapp.TileMapActivity
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.shapes.ShapeListFragmentActivity
import com.miberen.mapapp.views.OnScreenCursorsView
import com.miberen.mapapp.model.TrackData
import com.miberen.mapapp.model.TrackData.MeasurementType
import db.ShapeStore
import db.StorageManager
import db.WayPointStore
import dialogs.MeasureHelpDialog
import dialogs.ShareTextDialogFragment
import kml.KmlReader
import kml.KmlSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import shape.ShapeFactory
import util.Dialogs
import util.HelpDialogs
import util.LocationParcel
import util.Logger
import util.MeasureUnits
import util.OverlayHelper
import util.Projections
import util.ScreenInfo
import util.UnitValue
import util.ZoomHolder

/**
 * Serves as both the action-mode callback and the OverlayCollection listener that the overlay
 * calls back through setMeasureType and getMapView. initialId of -1 means no stored track to load,
 * and wpIDs is only used in that case.
 */
class MeasureActionModeCallback(
    private val activity: TileMapActivity,
    private val initialId: Long = -1L,
    private val wpIDs: LongArray? = null
) : ActionMode.Callback, OverlayCollection {

    /**
     * Distance in pixels that the measurement is shifted per on-screen cursor hit, read once from
     * the cursor_step dimension resource.
     */
    private val cursorStep: Float

    /**
     * The views are bound in onCreateActionMode, and updateValues reads them, so it must not run
     * before the mode has been created.
     */
    private lateinit var viewSwitcher: ViewSwitcher
    private lateinit var tvValLength: TextView
    private lateinit var tvValArea: TextView
    private lateinit var tvValPerimeter: TextView

    /**
     * Both units are handed on to MeasureUnits as they are, including null, and are only changed
     * through the setters below.
     */
    private var distanceUnit: MeasureUnits.UnitSystem? = null
    private var areaUnit: MeasureUnits.UnitSystem? = null

    private var cursorsLayout: View? = null
    private var hintView: ImageView? = null

    private var cursorsView: OnScreenCursorsView? = null

    /**
     * These are only assigned when the cursor layout is inflated in onCreateActionMode. Any code
     * touching them has to check isInitialized first, as loadMeasurement does.
     */
    private lateinit var rbTypePath: RadioButton
    private lateinit var rbTypeArea: RadioButton

    /**
     * Set by setMeasureType before it checks a radio button in code, so that the checked-change
     * listeners do not call changeMeasurementType back into the overlay. Each listener callback
     * resets it to false.
     */
    private var suppressCheckChange = false

    private var measurement: MeasureOverlay? = null
    private var actionMode: ActionMode? = null

    /**
     * True between onCreateActionMode and onDestroyActionMode. All three input handlers return
     * false, leaving the event unconsumed, while it is false.
     */
    private var active = false

    /**
     * Reused result buffer that updateResults fills. buildMeasureText reads it without refreshing,
     * so shared text reflects the last updateValues call.
     */
    private val measureResults = MeasureOverlay.MeasureResults()
    private val formatter = UnitValue()

    private val storage = StorageManager.get(activity)
    private val wayPointStore: WayPointStore = WayPointStore.get(activity)

    init {
        val r = activity.resources
        cursorStep = r.getDimension(R.dimen.cursor_step)
    }

    /**
     * Passes map scroll distances to the overlay and returns whether it consumed them. Without an
     * overlay or outside the mode it returns false, so the map scrolls normally.
     */
    fun handleScroll(distX: Float, distY: Float): Boolean {
        if (!active) {
            return false
        }
        return measurement?.scroll(distX, distY, activity.getMapViewAt()) ?: false
    }

    /**
     * A touch that the overlay handles also triggers refreshUi, so the values and the menu follow
     * point dragging.
     */
    fun onTouchEvent(e: MotionEvent): Boolean {
        if (!active) {
            return false
        }
        val measurement = measurement ?: return false
        if (measurement.onTouch(e, activity.getMapViewAt())) {
            refreshUi()
            return true
        }
        return false
    }

    /**
     * Unlike onTouchEvent, this only refreshes on ACTION_UP, while any tap the overlay accepts
     * still counts as consumed. It uses activity.mapView rather than getMapViewAt.
     */
    fun onTapEvent(e: MotionEvent): Boolean {
        if (!active) {
            return false
        }
        val measurement = measurement
        if (measurement?.onTap(e, activity.mapView) == true) {
            if (e.action == MotionEvent.ACTION_UP) {
                refreshUi()
            }
            return true
        }
        return false
    }

    /**
     * Stores the current points as a new TrackData with id -1, the centre of their bounding box
     * and the current zoom level. It then closes the mode and opens the stored-measurements
     * screen. Nothing happens when there is no overlay.
     */
    fun saveMeasurement(name: String, desc: String) {
        val m = measurement ?: return
        val store = StorageManager.get(activity)
        val bbox: BBox84 = BBox84.of(m.getPoints())
        val center = bbox.center()
        val track = TrackData(
            -1L,
            name,
            desc,
            System.currentTimeMillis(),
            m.measurementType.code,
            center.latitude,
            center.longitude,
            getMapView().zoomLevel,
            m.getPoints()
        )
        store.insert(track)
        Toast.makeText(activity, R.string.measurement_saved, Toast.LENGTH_LONG).show()
        finishMode()
        activity.startActivity(Intent(activity, StoredMeasurementsFragmentActivity::class.java))
    }

    fun finishMode() {
        actionMode?.finish()
    }

    /**
     * Behaves like a back step: an open fragment tagged "stored_measurements" is removed first,
     * and only when none is shown does the action mode finish.
     */
    fun closeStoredMeasurements() {
        val mgr = activity.supportFragmentManager
        val f = mgr.findFragmentByTag("stored_measurements")
        if (f != null) {
            mgr.beginTransaction().remove(f).commit()
        } else {
            finishMode()
        }
    }

    /**
     * Picks the help page by the overlay's current measurement type, and does nothing without an
     * overlay.
     */
    private fun showHelp() {
        val m = measurement ?: return

        when (m.measurementType) {
            MeasurementType.PATH -> HelpDialogs.show(
                activity,
                4565
            )
            MeasurementType.AREA -> HelpDialogs.open(
                activity,
                4566
            )
        }
    }

    /**
     * Single refresh path after any change: it recomputes the texts, makes the action mode call
     * onPrepareActionMode again, and shows the cursors only while the overlay reports a centre.
     */
    private fun refreshUi() {
        updateValues()
        actionMode?.invalidate()
        cursorsView?.visibility = if (measurement?.getCenter() != null) View.VISIBLE else View.GONE
    }

    /**
     * The returned mode is kept so that finishMode and refreshUi can reach it. It stays null if
     * the activity refuses to start the mode.
     */
    fun startMeasuring() {
        actionMode = activity.startSupportActionMode(this)
    }

    /**
     * Recomputes measureResults from the overlay and formats it. Child 0 of the switcher holds the
     * path length, and child 1 holds the area plus a "perimeter: …" line built from the same
     * length value. The displayed child is only reassigned when it differs.
     */
    fun updateValues() {
        val m = measurement ?: return
        m.updateResults(measureResults)

        when (m.measurementType) {
            MeasurementType.PATH -> {
                tvValLength.text =
                    MeasureUnits.pathValue(
                        measureResults.length,
                        distanceUnit,
                        formatter
                    ).format(activity)

                if (viewSwitcher.displayedChild != 0) {
                    viewSwitcher.displayedChild = 0
                }
            }
            MeasurementType.AREA -> {
                tvValArea.text =
                    MeasureUnits.areaValue(
                        measureResults.area,
                        areaUnit,
                        formatter
                    ).format(activity)

                tvValPerimeter.text = activity.getString(R.string.perimeter) + ": " +
                        MeasureUnits.pathValue(
                            measureResults.length,
                            distanceUnit,
                            formatter
                        ).format(activity)
                if (viewSwitcher.displayedChild != 1) {
                    viewSwitcher.displayedChild = 1
                }
            }
        }
    }

    /**
     * Called by the overlay through OverlayCollection to mirror its type in the radio buttons
     * without feeding the change back into it. The caller must make sure the buttons were bound,
     * because they are lateinit.
     */
    override fun setMeasureType(type: MeasurementType) {
        suppressCheckChange = true
        when (type) {
            MeasurementType.PATH -> rbTypePath.isChecked = true
            MeasurementType.AREA -> rbTypeArea.isChecked = true
        }
        refreshUi()
    }

    /**
     * Dispatches menu clicks by item id. Undo and redo return true only when the overlay actually
     * changed something; otherwise the click falls through to the final false.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (item.itemId) {
            1 -> {
                val undone: Boolean = measurement?.undo() == true
                if (undone) {
                    refreshUi()
                    return true
                }
            }
            2 -> {
                val redone: Boolean = measurement?.redo() == true
                if (redone) {
                    refreshUi()
                    return true
                }
            }
            // The help item calls showHelp, which picks the page by the current measurement type.
            3 -> {
                showHelp()
                return true
            }
            // The activity class is named in a string resource and loaded by reflection. If the
            // class is missing, the error is logged and the click still counts as handled.
            4 -> {
                try {
                    val clazz =
                        Class.forName(activity.getString(R.string.measure_extra_activity_class))
                    activity.startActivity(Intent(activity, clazz))
                    return true
                } catch (e: ClassNotFoundException) {
                    Logger.e(e)
                    return true
                }
            }
            5 -> {
                showShareDialog()
                return true
            }
            // Opens the stored list for a result; the request code is matched wherever the
            // activity handles results.
            6 -> {
                activity.startActivityForResult(
                    Intent(
                        activity,
                        StoredMeasurementsFragmentActivity::class.java
                    ), 45764
                )
                return true
            }
            // Converts the points into a path or area shape according to the current type and
            // saves it with the overlay's metadata. The shape list only opens when save returns an
            // id other than -1.
            10 -> {
                val measurement = measurement
                if (measurement != null) {
                    val shape = when (measurement.measurementType) {
                        MeasurementType.PATH ->
                            ShapeFactory.path(activity, measurement.getPoints())
                        MeasurementType.AREA ->
                            ShapeFactory.area(activity, measurement.getPoints())
                    }
                    val ss = ShapeStore.get(activity)
                    if (ss.save(
                            shape,
                            activity.getString(R.string.measurement),
                            measurement.getMeta(activity)
                        ) != -1L
                    ) {
                        activity.startActivity(
                            Intent(
                                activity,
                                ShapeListFragmentActivity::class.java
                            )
                        )
                    }
                }
                return true
            }
            // Reads the first segment of the first track from a bundled KML asset and appends its
            // points to the current measurement. It then centres and zooms the map on their
            // bounding box. first() throws if the file holds no track or segment.
            11 -> {
                val mapView = activity.mapView
                val reader = KmlReader()
                val kmlSink = KmlSink()
                val stream = activity.assets.open("Umriss_BRD.kml")
                reader.read(activity, kmlSink, stream, null)
                val tracks = kmlSink.result()
                val track = tracks.first().segments.first()
                track.points?.let { pts ->
                    for (p in pts) {
                        measurement?.addPoint(mapView, AGeoPoint(p.latitude, p.longitude))
                    }

                    val box = BBox84.of(pts)
                    mapView.setMapCenter(box.center())
                    mapView.zoomToBox(mapView.computeZoom(box))
                    mapView.redraw()
                    refreshUi()
                }
                return true
            }
            // Opens the waypoint dialog, passing the current map centre as a parcel along with the
            // mode and request code.
            12 -> {
                val c = activity.mapView.center()
                val dlg = MeasureHelpDialog()
                val b = Bundle()
                b.putInt("mode", 1)
                b.putInt("reqCode", 2318)
                b.putParcelable("orderLoc", LocationParcel.of(c))
                dlg.arguments = b

                Dialogs.showDialog(activity, dlg)
            }
        }
        return false
    }

    /**
     * Order matters here: the overlay is fetched before the views are built, because the hint view
     * and the listener are attached to it, and active is only set once everything is wired up.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        ScreenInfo.keepScreenOn(activity, true)

        val mm = activity.getOverlayManager()
        // A null manager or a missing overlay leaves measurement null, and every later call then
        // turns into a no-op through the safe calls.
        measurement = mm?.getOverlay(26) as MeasureOverlay?

        val mapView = activity.mapView

        val inflater = activity.layoutInflater

        val actionModeV = inflater.inflate(R.layout.measure_action_mode, activity.rootContainer, false)
        viewSwitcher = actionModeV.findViewById(R.id.view_switcher)
        tvValLength = actionModeV.findViewById(R.id.tv_val_length)
        tvValArea = actionModeV.findViewById(R.id.tv_val_area)
        tvValPerimeter = actionModeV.findViewById(R.id.tv_val_perimeter)
        // Shows a zero length in default units until the first real refresh.
        tvValPerimeter.text = MeasureUnits.pathValue(0.0, null, null).format(activity)

        /* add the on-screen-cursors view */
        try {
            // Converts the top-left and bottom-right corners of the view bounds to normalised geo
            // points and then to ZoomHolder values for comparison below. Any exception in this
            // block is logged, and the mode then continues without cursors or radio buttons.
            val projection = Projections()
            val screenRect = Rect()
            mapView.getViewBounds(screenRect)
            val ul = AGeoPoint()
            mapView.screenToGeo(screenRect.left, screenRect.top, ul)
            ul.normalize()
            val br = AGeoPoint()
            mapView.screenToGeo(screenRect.right, screenRect.bottom, br)
            br.normalize()

            val ulZH = ZoomHolder()
            projection.toZoom(ul, ulZH)
            val brZH = ZoomHolder()
            projection.toZoom(br, brZH)
            // cursors are only offered when both screen corners give the same value
            if (ulZH.value == brZH.value) {
                val cursors = inflater.inflate(R.layout.measure_cursors, activity.rootContainer, false)
                cursorsLayout = cursors
                val onScreenCursors: OnScreenCursorsView = cursors.findViewById(R.id.on_screen_cursors)
                cursorsView = onScreenCursors
                // Each arrow hit shifts the measurement by cursorStep in screen pixels. For
                // example, with a step of 24, Up calls scrollBy(0, -24) and Right calls
                // scrollBy(24, 0). The map is then redrawn and the values refreshed.
                onScreenCursors.setListener(object : OnScreenCursorsView.Listener {
                    override fun onHit(hitDir: OnScreenCursorsView.Direction) {
                        val m = measurement
                        when (hitDir) {
                            OnScreenCursorsView.Direction.Up -> {
                                m?.scrollBy(mapView, 0f, -cursorStep)
                            }
                            OnScreenCursorsView.Direction.Down -> {
                                m?.scrollBy(mapView, 0f, cursorStep)
                            }
                            OnScreenCursorsView.Direction.Left -> {
                                m?.scrollBy(mapView, -cursorStep, 0f)
                            }
                            OnScreenCursorsView.Direction.Right -> {
                                m?.scrollBy(mapView, cursorStep, 0f)
                            }
                            else -> {}
                        }
                        mapView.redraw()
                        refreshUi()
                    }
                })

                rbTypePath = cursors.findViewById(R.id.rb_type_path)
                // A button that becomes checked switches the overlay's type unless setMeasureType
                // raised the flag. Unchecking also ends in resetting the flag.
                rbTypePath.setOnCheckedChangeListener { _, checked ->
                    if (!suppressCheckChange && checked) {
                        measurement?.changeMeasurementType(mapView, MeasurementType.PATH)
                        refreshUi()
                    }
                    suppressCheckChange = false
                }

                rbTypeArea = cursors.findViewById(R.id.rb_type_area)
                rbTypeArea.setOnCheckedChangeListener { _, checked ->
                    if (!suppressCheckChange && checked) {
                        measurement?.changeMeasurementType(mapView, MeasurementType.AREA)
                        refreshUi()
                    }
                    suppressCheckChange = false
                }

                // The cursors start hidden; refreshUi shows them once the overlay has a centre.
                onScreenCursors.visibility = View.GONE

                // The cursor layout is pinned to the bottom-left of the root container and
                // registered with OverlayHelper, which onDestroyActionMode undoes.
                val lp = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                activity.rootContainer.addView(cursors, lp)

                OverlayHelper.attach(activity, cursors)
            }
        } catch (e: Exception) {
            Logger.e(e)
        }

        // Tapping the custom title view opens the same help as the menu item.
        actionModeV.setOnClickListener { showHelp() }
        mode.customView = actionModeV

        val r = activity.resources
        // The hint view is created and attached to the overlay only once per callback instance, so
        // a second mode start reuses the existing view.
        if (hintView == null) {
            val padding = r.getDimensionPixelSize(R.dimen.hint_padding)
            hintView = ImageView(activity).apply {
                this.setBackgroundColor(Color.parseColor("#ffcccccd"))
                visibility = View.GONE
                setPadding(padding, padding, padding, padding)
            }
            // The hint is a square one third of the screen width. For example, a 1080-pixel-wide
            // screen gives 1080 / 3.0 = 360, so a 360×360 view.
            val size = (ScreenInfo.width(activity) / 3.0).toInt()
            val lp = RelativeLayout.LayoutParams(size, size)
            lp.addRule(RelativeLayout.ALIGN_LEFT)
            lp.topMargin = r.getDimensionPixelSize(R.dimen.hint_margin_top)
            lp.leftMargin = r.getDimensionPixelSize(R.dimen.hint_margin_left)
            activity.rootContainer.addView(hintView, lp)
            measurement?.attachHint(hintView!!)
        }

        // Registers this instance as the overlay's OverlayCollection, so that setMeasureType and
        // getMapView get called back.
        measurement?.setListener(this)

        // The ids 1–6 and 12 added here are the ones onActionItemClicked and onPrepareActionMode
        // look up with findItem.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.undo)
            .setIcon(R.drawable.ic_undo).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.redo)
            .setIcon(R.drawable.ic_redo).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(Menu.NONE, 3, Menu.NONE, R.string.help).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        menu.add(Menu.NONE, 4, Menu.NONE, R.string.measure_extra)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu.add(Menu.NONE, 5, Menu.NONE, R.string.share)
        menu.add(Menu.NONE, 6, Menu.NONE, R.string.stored_measurements)

        menu.add(Menu.NONE, 12, Menu.NONE, R.string.add_waypoint)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        activity.hideToolbarForMeasure()
        activity.hideDatafieldIfShown()

        active = true

        // A stored track id takes precedence: waypoint ids are only loaded when initialId is -1.
        if (initialId != -1L) {
            loadMeasurement(initialId)
        } else {
            wpIDs?.let {
                loadWayPoints(it)
            }
        }

        return true
    }

    /**
     * Removes the cursor layout if one was added, drops the measurement overlay and restores the
     * toolbar, data field and the activity's own listener. Clearing active last makes the input
     * handlers ignore further events.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        cursorsLayout?.let { l ->
            OverlayHelper.remove(activity, l)
            activity.rootContainer.removeView(cursorsLayout)
        }

        val mm: OverlayManager? = activity.getOverlayManager()
        mm?.remove(26)

        activity.showToolbar()
        activity.showDatafieldIfHidden()

        activity.attachListener()

        ScreenInfo.keepScreenOn(activity, false)
        active = false
    }

    /**
     * Runs again after each refreshUi invalidate. Undo and redo follow the overlay's history, and
     * sharing needs at least two points: with one point the item is hidden, with two it shows. The
     * waypoint and stored-list items only show when their stores are non-empty.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        menu.findItem(1).isEnabled = measurement?.canUndo() == true
        menu.findItem(2).isEnabled = measurement?.canRedo() == true
        menu.findItem(12).apply {
            val cnt = wayPointStore.count()
            isVisible = cnt > 0
        }

        val posCount = measurement?.getPoints()?.size ?: 0
        menu.findItem(5).isVisible = posCount > 1

        val cnt = storage.count()
        menu.findItem(6).isVisible = cnt > 0

        return true
    }

    /**
     * Adds a point to the overlay and refreshes the values. The map is centred on the point unless
     * moveMap is false, and it is redrawn in either case.
     */
    fun addPoint(gp: AGeoPoint, moveMap: Boolean = true) {
        val m = measurement ?: return
        m.addPoint(activity.mapView, gp)
        refreshUi()

        val mapView = activity.mapView
        if (moveMap) {
            mapView.setMapCenter(gp)
        }
        mapView.redraw()
    }

    fun isActive(): Boolean {
        return active
    }

    /**
     * Formats the values in measureResults as they stand, with no recompute. An area gives "area /
     * perimeter: length", and an empty string comes back without an overlay.
     */
    private fun buildMeasureText(context: Context): String {
        val m = measurement ?: return ""
        return when (m.measurementType) {
            MeasurementType.PATH -> {
                val pv = MeasureUnits.pathValue(measureResults.length, distanceUnit, formatter)
                pv.format(context)
            }
            MeasurementType.AREA -> {
                val av = MeasureUnits.areaValue(measureResults.area, areaUnit, formatter)
                val areaTxt = av.format(context)

                val perimeter = activity.getString(R.string.perimeter) + ": " +
                        MeasureUnits.pathValue(
                            measureResults.length,
                            distanceUnit,
                            formatter
                        ).format(context)
                "$areaTxt / $perimeter"
            }
        }
    }

    /**
     * Returns the formatted centre of the points' bounding box, or the plain "measurement" label
     * when there is no overlay.
     */
    private fun buildLocationText(context: Context): String {
        val points = measurement?.getPoints() ?: return context.getString(R.string.measurement)
        val p = BBox84.of(points).center()
        return LocationFormatter.get(context).format(p)
    }

    /**
     * Reads the waypoints and their bounding box on the IO dispatcher, then replaces the overlay's
     * points on the main thread. A null result from the store ends the job with no change. The
     * scope is created per call, so it is not tied to the activity's lifecycle.
     */
    fun loadWayPoints(wpIDs: LongArray) {
        val wayPointStore = WayPointStore.get(activity)
        CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                wayPointStore.getWayPoints(wpIDs)?.let { wpl ->
                    Pair(wpl, BBox84.of(wpl))
                }
            }
            result ?: return@launch

            // History and points are cleared and the waypoints replayed while recording is
            // switched off; recording is switched back on afterwards.
            measurement?.let { m ->
                m.setRecording(false)
                m.getEditHistory().clear()
                m.getPoints().clear()
                for (p in result.first) {
                    m.addPoint(activity.mapView, p.geoPoint)
                }
                m.setRecording(true)
            }
            refreshUi()

            // After loading, the map is centred and zoomed so that the waypoints' bounding box
            // fits the view.
            val mapView = activity.mapView
            val box = result.second
            val zh: Int = mapView.computeZoom(box)
            mapView.setMapCenter(box.center())
            mapView.zoomToBox(zh)
            mapView.redraw()
        }
    }

    fun setDistanceUnit(u: MeasureUnits.UnitSystem?) {
        distanceUnit = u
    }

    fun setAreaUnit(u: MeasureUnits.UnitSystem?) {
        areaUnit = u
    }

    /**
     * Implements OverlayCollection by handing back the activity's current map view.
     */
    override fun getMapView(): MapView = activity.getMapViewAt()

    /**
     * Loads a stored track off the main thread and, like loadWayPoints, replays its points into
     * the cleared overlay with recording switched off. A missing track leaves everything
     * unchanged.
     */
    fun loadMeasurement(id: Long) {
        val storage = StorageManager.get(activity)
        CoroutineScope(Dispatchers.Main).launch {
            val track = withContext(Dispatchers.IO) {
                storage.loadTrack(id)
            }
            track ?: return@launch
            measurement?.let { m ->
                m.setRecording(false)
                m.getEditHistory().clear()
                m.getPoints().clear()
                for (p in track.points) {
                    m.addPoint(activity.mapView, p)
                }

                // A stored type of 0 gives PATH, and any other code, for example 1, gives AREA.
                // The radio buttons are only synced when they were bound.
                val type = if (track.type == 0) MeasurementType.PATH else MeasurementType.AREA
                if (type !== m.measurementType) {
                    m.setMeasurementType(type)
                    if (::rbTypePath.isInitialized && ::rbTypeArea.isInitialized) {
                        setMeasureType(type)
                    }
                }

                m.setRecording(true)
            }
            refreshUi()

            // Restores the centre and zoom level saved with the track rather than fitting the
            // points.
            val mapView = activity.mapView
            mapView.centerOn(track.latitude, track.longitude)
            mapView.zoomToBox(track.zoom)
            mapView.redraw()
        }
    }

    /**
     * Builds a share dialog with two editable texts whose hints and suggestions pair up by index:
     * index 0 is the location, index 1 is the measured value.
     */
    private fun showShareDialog() {
        val context = activity.applicationContext
        val dlg = ShareTextDialogFragment()
        dlg.arguments = Bundle().apply {
            putString(
                "title", context.getString(
                    R.string.share
                )
            )

            val sardsl = arrayOfNulls<String>(2)
            sardsl[0] = context.getString(R.string.location)
            sardsl[1] = context.getString(R.string.measured_value)
            putStringArray("text.hints", sardsl)

            val texts: Array<String?> = arrayOfNulls(2)
            texts[0] = buildLocationText(context)
            texts[1] = buildMeasureText(context)
            putStringArray(
                "text.sugs", texts
            )

            putInt(
                "action",
                34542
            )
        }

        Dialogs.show(activity.supportFragmentManager, dlg)
    }

    /**
     * Parcelable result that carries a single UnitValue.Unit back from the expandable-list dialog.
     */
    class RetValueUnit(private val unit: UnitValue.Unit) : ExpandableListViewDialogFragment.RetValue() {

        /**
         * Reads the one serialized value that writeToParcel writes; the two must stay in step.
         */
        private constructor(parcel: Parcel) : this(parcel.readSerializable() as UnitValue.Unit)

        fun getUnit(): UnitValue.Unit {
            return unit
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(unit)
        }

        override fun describeContents() = 0

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<RetValueUnit> = object : Parcelable.Creator<RetValueUnit> {

                override fun createFromParcel(parcel: Parcel): RetValueUnit {
                    return RetValueUnit(parcel)
                }

                override fun newArray(size: Int): Array<RetValueUnit?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object
}
