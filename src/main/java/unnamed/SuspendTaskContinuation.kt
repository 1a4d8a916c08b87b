/*
 * These suspend helpers run blocking or heavy work (file export, deletes, capability downloads,
 * list loading, bitmap rendering, last-location lookup) inside withContext on Dispatchers.IO or
 * Default, then resume to update views, adapters, toasts or observable holders. Several of them
 * check isFinishing and isDestroyed after the background step, because the activity can finish
 * while the coroutine is suspended. The list-deleting helpers find each deleted id in their
 * adapter by a linear scan, remove it and notify once. The two capability loaders fill text views
 * and then always switch their ViewSwitcher to child 1.
 */
package unnamed

import android.print.PrintAttributes
import android.print.PrintManager
import android.view.View
import android.widget.Toast
import com.miberen.mapapp.CM
import com.miberen.mapapp.TrackingService
import com.miberen.sovietmaps.free.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Prepares the map view before suspending and computes the center on Dispatchers.Default. A null
 * center, or an activity that is finishing or destroyed, leaves the view unchanged. Otherwise the
 * center is applied before the zoom level, then invalidate forces a redraw.
 */
suspend fun loadMapCenter(n: AbstractMapActivity, list: List<Int>) {
    n.prepareMapView()
    val center = withContext(Dispatchers.Default) { n.computeMapCenter(list) }
    if (!n.isFinishing && !n.isDestroyed && center != null) {
        val v = n.getMapView()
        v.setMapCenter(center.center)
        v.setZoomLevel(center.zoomLevel)
        v.invalidate()
    }
}

/**
 * The file is created on Dispatchers.IO by activity. n is used only to look up the fallback share
 * name.
 */
suspend fun exportFileNamed(n: AbstractMapActivity, activity: AbstractMapActivity) {
    val file = withContext(Dispatchers.IO) { activity.createExportFile() }
    val name = file.name
    // A blank name such as "  " falls back to the waypoint string resource. Any other name is
    // trimmed, so " a.gpx " becomes "a.gpx".
    val s1 = if (!name.isBlank()) name.trim() else n.getString(R.string.waypoint)
    ShareUtils.shareFile(activity, s1, file)
}

/**
 * The delete finishes on Dispatchers.IO before the overlay refreshes. If itemOverlay is null, no
 * refresh happens.
 */
suspend fun clearPendingRoute(n: AbstractMapActivity, id: Long) {
    withContext(Dispatchers.IO) { n.deleteItem(id) }
    n.itemOverlay?.refresh()
}

suspend fun printBitmap(n: AbstractMapActivity) {
    // Receives the error when no bitmap could be rendered
    val holder = ValueHolder()
    // Rendering runs on Dispatchers.IO. A null bitmap leads to the error toast below, which reads
    // the holder.
    val bitmap = withContext(Dispatchers.IO) { n.renderMapBitmap(holder) }
    if (!n.isFinishing && !n.isDestroyed) {
        if (bitmap != null) {
            val i = PrintJobHelper(n)
            // scaleMode is set on the helper and then read back into b, so the adapter lambda gets
            // the same value.
            i.scaleMode = 1
            val string = n.getString(R.string.app_name)
            val g = BitmapPrintCallback(bitmap)
            val systemService = n.getSystemService("print") as PrintManager
            val builder = PrintAttributes.Builder()
            builder.setColorMode(2)
            // The media size follows the bitmap's shape. 800x600 gets landscape, while 600x800 and
            // a square 600x600 get portrait.
            if (bitmap.width <= bitmap.height) {
                builder.setMediaSize(PrintAttributes.MediaSize.UNKNOWN_PORTRAIT)
            } else {
                builder.setMediaSize(PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE)
            }
            val b = i.scaleMode
            // The print job and the adapter are both named with the app name string.
            systemService.print(string, PrintAdapterLambda(i, string, b, bitmap, g), builder.build())
        } else {
            // If the holder was left empty, the toast is shown with null text.
            val error = holder.value as Exception?
            Toast.makeText(n, if (error != null) ExceptionUtils.getMessage(error, n) else null, Toast.LENGTH_SHORT)
                .show()
        }
    }
}

/**
 * Delegates to the repository's fetch and returns its result unchanged.
 */
suspend fun awaitPendingTasks(n: RepositoryProvider, request: FetchRequest): Any? {
    return n.repository.fetch(request)
}

/**
 * Nothing in the UI changes unless deleteTracks returns true and the activity is still alive.
 */
suspend fun clearTrackSelection(n: TrackListFragment, ids: LongArray) {
    val selected = withContext(Dispatchers.IO) { n.deleteTracks(ids) }
    if (selected) {
        val activity = n.activity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            n.getListView().clearChoices()
            val adapter = n.itemAdapter
            if (adapter != null) {
                // For each deleted id, the scan stops at the first item whose id matches, so the
                // cost is ids times adapter count. If nothing matches, iv stays null and null is
                // passed to remove.
                for (l1 in ids) {
                    val count = adapter.getCount()
                    var iv: FileNode? = null
                    var i = 0
                    while (i < count) {
                        val obj = adapter.getItem(i)
                        if (obj != null) {
                            if ((obj as FileNode).id == l1) {
                                iv = obj
                                break
                            }
                        }
                        i++
                    }
                    adapter.remove(iv as TrackItem?)
                }
                // The adapter is notified once, after all removals.
                adapter.notifyDataSetChanged()
            }
            n.onSelectionChanged()
        }
    }
}

/**
 * Shows the loading message, loads the tracks on Dispatchers.IO, then either clears the message or
 * sets an empty-state message. itemsData gets the list even when it is empty.
 */
suspend fun loadTrackList(o2: TrackListHolder) {
    val t = o2.messageData
    val n = o2.app.applicationContext
    t.setValue(n.getString(R.string.loading_please_wait))
    val list = withContext(Dispatchers.IO) { o2.loadTracks() }
    if (!list.isEmpty()) {
        o2.showItems(list, o2.sortMode)
        t.setValue("")
    } else {
        // With an active search filter the generic no-items text is shown; otherwise the
        // no-tracks-yet text.
        t.setValue(n.getString(if (o2.searchFilter != null) R.string.no_items else R.string.no_tracks_yet))
    }
    o2.itemsData.setValue(list)
}

/**
 * The last known location is read on Dispatchers.IO. A null location or a set 4096 flag ends the
 * call with no state change and no toast.
 */
suspend fun updateLastLocation(n: TrackingService, o3: TripServiceBinder) {
    val location = withContext(Dispatchers.IO) { o3.getLastKnownLocation() }
    if (location != null) {
        if (!n.hasFlag(4096)) {
            n.lastLocation = location
            var ws: OrientationData? = null
            val x = n.orientationData
            // Orientation data is passed on only when its status is 3. It is then copied into the
            // reused lastOrientationData; otherwise null is passed.
            if (x.status == 3) {
                ws = n.lastOrientationData
                ws.copyFrom(x)
            }
            n.onNewLocation(location, ws)
            // The toast text is a provider line and a time line, plus an accuracy line when the
            // location has accuracy. With a label "Acc" and a 5 m distance, that line reads "Acc:
            // 5 m".
            val builder = StringBuilder()
            builder.append(n.getString(R.string.last_known_location_0, CM.INSTANCE.getString(location.provider)))
            builder.append("\n")
            builder.append(TimeFormatter.format(location.time))
            if (location.hasAccuracy()) {
                builder.append("\n")
                val ss = arrayOfNulls<String>(2)
                ss[0] = ": "
                ss[1] = FormatUtils.formatDistance(location.accuracy, n.distanceUnits)
                    .format(n.applicationContext, DistanceUnit.NORMAL)
                // When applicationContext is null, a fixed fallback text replaces the label.
                val str = if (n.applicationContext == null) "err: frs!" else n.applicationContext.getResources()
                    .getString(R.string.label_acc)
                val sb = StringBuilder(str)
                var i = 0
                while (i < 2) {
                    sb.append(ss[i])
                    i++
                }
                builder.append(sb.toString())
            }
            val s1 = builder.toString()
            Toast.makeText(n.applicationContext, s1, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * The delete completes on Dispatchers.IO before the toast appears and before onTrackDeleted
 * receives the binder.
 */
suspend fun deleteTrack(n: androidx.fragment.app.FragmentActivity, track: TripServiceBinder) {
    withContext(Dispatchers.IO) { TrackHelper.deleteCurrentTrack(n) }
    Toast.makeText(n, R.string.track_deleted, Toast.LENGTH_SHORT).show()
    TrackHelper.onTrackDeleted(n, track)
}

/**
 * Delegates the value straight to the collector's emit.
 */
suspend fun emitValue(flow: CacheFlowCollector, value: Any?) {
    flow.emit(value)
}

/**
 * Runs the export on Dispatchers.IO and returns nothing.
 */
suspend fun exportTrackFile(n: TrackExporter, file: File) {
    withContext(Dispatchers.IO) { n.exportTo(file) }
}

/**
 * If capabilities fail to load (z is null), every field is left as it is and only the switcher
 * changes.
 */
suspend fun loadServiceInfo(n: CapsDialog, name: String) {
    val z = withContext(Dispatchers.IO) { CapabilitiesLoader.loadWms(name) }
    if (z != null) {
        // The whole service section is skipped when hideServiceInfo is set or the capabilities
        // have no service.
        if (!n.hideServiceInfo) {
            val c = z.service
            if (c != null) {
                val elem = n.tvServiceName
                n.setTextOrHide(elem, c.name, false)
                val elem2 = n.tvServiceTitle
                n.setTextOrHide(elem2, c.title, false)
                val elem3 = n.tvServiceAbstract
                n.setTextOrHide(elem3, c.abstractText, true)
                val elem4 = n.tvServiceAccessConstraints
                n.setTextOrHide(elem4, c.accessConstraints, true)
                val elem5 = n.tvServiceFees
                n.setTextOrHide(elem5, c.fees, true)
                val elem6 = n.tvServiceContactMail
                n.setTextOrHide(elem6, c.contactMail, true)
            }
        }
        val layerName = n.layerName
        val layers = z.layers
        // With no layers the result is null. A named layer that is found is used; otherwise, or
        // when no name is set, the root layer is used.
        val y = if (layers == null) null
            else if (layerName != null) layers.findLayer(layerName) ?: layers.rootLayer else layers.rootLayer
        if (y != null) {
            val elem7 = n.tvLayerName
            n.setTextOrHide(elem7, y.name, false)
            val elem8 = n.tvLayerTitle
            n.setTextOrHide(elem8, y.title, false)
            val elem9 = n.tvLayerAbstract
            n.setTextOrHide(elem9, y.abstractText, true)
            if (!n.hideCrs) {
                val elem10 = n.tvLayerCRS
                val g = y.crsSet
                val size = g.size
                val builder = StringBuilder()
                var i = 0
                // Joins the CRS set with ", " and leaves the separator off the last entry, so {A,
                // B, C} becomes "A, B, C". An empty set gives "".
                for (next in g) {
                    val i1 = i + 1
                    builder.append(next)
                    if (i < size - 1) {
                        builder.append(", ")
                    }
                    i = i1
                }
                n.setTextOrHide(elem10, builder.toString(), false)
            }
        } else {
            // The layer group is hidden when no layer could be chosen.
            n.groupLayer.setVisibility(View.GONE)
        }
    }
    // Child 1 is shown whether or not loading succeeded.
    val elem11 = n.viewSwitcher
    elem11.setDisplayedChild(1)
}

suspend fun loadLayerInfo(n: LayerDialog, name: String) {
    val h = withContext(Dispatchers.IO) { CapabilitiesLoader.loadWmts(name) }
    val activity = n.activity
    // Fields are filled only while the activity is alive, a context exists and the capabilities
    // loaded.
    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
        if (n.getContext() != null && h != null) {
            val serviceInfo = h.serviceInfo
            if (!n.hideServiceInfo) {
                val elem7 = n.tvServiceTitle
                n.setTextOrHide(elem7, serviceInfo.title, false)
                val elem8 = n.tvServiceAbstract
                n.setTextOrHide(elem8, serviceInfo.abstractText, true)
                val elem9 = n.tvServiceAccessConstraints
                n.setTextOrHide(elem9, serviceInfo.accessConstraints, true)
                val elem10 = n.tvServiceFees
                n.setTextOrHide(elem10, serviceInfo.fees, true)
                val elem11 = n.tvServiceContactMail
                val h2 = h.contactInfo
                n.setTextOrHide(
                    elem11,
                    h2.toString().replace("\n", "<br />"),
                    true
                )
            }
            val n1 = n.layerName
            // Without a layerName no lookup happens, and the layer group is hidden.
            val c = if (n1 != null) h.findLayer(n1) else null
            if (c != null) {
                val elem12 = n.tvLayerTitle
                n.setTextOrHide(elem12, c.title, false)
                val elem13 = n.tvLayerAbstract
                n.setTextOrHide(elem13, c.abstractText, true)
            } else {
                n.groupLayer.setVisibility(View.GONE)
            }
        }
    }
    // The switcher moves to child 1 even when the activity is gone or loading failed.
    val elem11 = n.viewSwitcher
    elem11.setDisplayedChild(1)
}

/**
 * After the delete on Dispatchers.IO, a live activity gets its list choices and both selection
 * collections cleared before the deleted items are removed.
 */
suspend fun removeWaypoints(n: WaypointListFragment, ids: LongArray) {
    withContext(Dispatchers.IO) { n.deleteWaypoints(ids) }
    val activity = n.activity
    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
        n.getListView().clearChoices()
        n.selectedIds.clear()
        n.selectedItems.clear()
        for (l1 in ids) {
            val adapter = n.itemAdapter
            var t: Waypoint? = null
            if (adapter != null) {
                val count = adapter.getCount()
                var i = 0
                while (i < count) {
                    val obj = adapter.getItem(i)
                    if (obj != null) {
                        if ((obj as FileNode).id == l1) {
                            t = obj as Waypoint
                            break
                        }
                    }
                    i++
                }
            }
            val adapter2 = n.itemAdapter
            // t stays null when no adapter item has the id, and that null is passed to remove.
            adapter2?.remove(t)
        }
        n.itemAdapter?.notifyDataSetChanged()
        n.onSelectionChanged()
    }
}

/**
 * Follows the same loading-message, empty-state and itemsData flow as the track list, using the
 * waypoint texts.
 */
suspend fun loadWaypoints(o2: WaypointStore2) {
    val t = o2.messageData
    val n = o2.app.applicationContext
    t.setValue(n.getString(R.string.loading_please_wait))
    val list = withContext(Dispatchers.IO) { o2.loadWaypoints() }
    if (!list.isEmpty()) {
        o2.showItems(list, o2.sortMode)
        t.setValue("")
    } else {
        t.setValue(n.getString(if (o2.searchFilter != null) R.string.no_items else R.string.no_waypoints_yet))
    }
    o2.itemsData.setValue(list)
}

suspend fun showWaypoints(n: WaypointsFragment, query: WaypointQuery) {
    val list = withContext(Dispatchers.IO) { n.loadWaypoints(query) }
    val elem = n.containerProgress
    // The progress container is hidden before the context check, so it disappears even when the
    // fragment has no context.
    elem.setVisibility(View.GONE)
    val context = n.getContext()
    if (context != null) {
        // A non-empty list gets a fresh adapter. An empty list only sets the title text and leaves
        // the recycler's adapter as it was.
        if (!list.isEmpty()) {
            n.recyclerView.setAdapter(
                ItemPresenter(
                    context,
                    n.getLayoutInflater(),
                    list,
                    WaypointClickHandler(n)
                )
            )
        } else {
            n.tvTitle.setText(R.string.no_waypoints_yet)
        }
    }
}

suspend fun showComposeTag(n: ComposableContentLambda, view: View) {
    try {
        SuspendUtils.runWith(n.clock, ComposeHelper(2, null, 0))
    } finally {
        // Detach the composition context from the view once the runner has ended
        if (CompositionContextUtils.getCompositionContext(view) === n) {
            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
        }
    }
}
