/*
 * Suspend helpers. importIntoArchive loads an archive's bounds off the main thread, then shows a
 * non-interactive preview centred on the destination, or shows an error dialog. launchForLatest
 * launches processing for each channel element, preferring one that is already queued.
 * scrollExclusively runs a scroll under the controller's mutex while blocking user input.
 * saveMapDataset saves on the IO dispatcher, then shows a toast and calls back. observeGestures
 * handles each gesture with one press scope shared by all of them.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.miberen.mapapp.AddOfflineArchiveMapActivity
import com.miberen.sovietmaps.free.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.min

suspend fun importIntoArchive(
        activity: AddOfflineArchiveMapActivity,
        dir: File,
        cache: MapCursorCallback,
        config: MapLoadState,
        destination: GeoPoint2,
        errorHolder: ErrorHolder
) {
    // Runs on the Default dispatcher; a null result means loading failed, and any error is left in
    // errorHolder.
    val bounds = withContext(Dispatchers.Default) { cache.loadBounds(destination, errorHolder) }
    // Null when the cache has no database; the min and max zoom are then -1.
    val database = cache.database as ArchiveMetadata?
    if (null != bounds) {
        activity.groupPreview.show()
        val cr = AppUtils.getCacheRoot(activity)

        // The current time in milliseconds goes in as a string.
        val info = OfflineInfo(
                dir.absolutePath,
                bounds,
                System.currentTimeMillis().toString(),
                database?.minZoom ?: -1,
                database?.maxZoom ?: -1,
                0
        )

        config.run(activity, info, null)

        // The preview is taken as a square 256 dp on each side, in pixels.
        val minSize = activity.resources.getDimensionPixelSize(R.dimen.dip256)
        // For example, a database minZoom of 5 gives zoom 5. Without a known minZoom, a fitted
        // zoom of 12 with maxZ 14 gives min(14, 13) = 13.
        val maxZ = config.maxZoomLevel()
        // use the archive's zoom level if known, else fit the bounds into the preview
        val targetZoom = if (database != null && database.minZoom != -1)
            database.minZoom
        else
            min(maxZ, GeoCalc.zoomFor(bounds, minSize, minSize, 1f, 20, 256) + 1)

        val mapPreviewCfg = TileMapConfig(
                config,
                destination.latitude,
                destination.longitude,
                targetZoom,
                zoomImmediately = true,
                keepCenter = true,
                keepZoom = true
        )
        // The preview does not respond to user input.
        mapPreviewCfg.interactive = false

        mapPreviewCfg.cacheDir = cr

        activity.mapPreviewFragment.applyMapState(activity, mapPreviewCfg)

    } else if (errorHolder.error != null) {
        // Reached only when the bounds are null and an error was recorded; null bounds with no
        // error shows nothing.
        val fragment = DialogUtils.message(
                activity.getString(R.string.error_occurred),
                ExportSource.text("", errorHolder.error as Exception)
        )
        // Sets action 4711 only when the fragment has an arguments bundle; otherwise the put is
        // skipped.
        fragment.arguments?.putInt("action", 4711)
        DialogUtils.show(activity, fragment, "dialog")
    }
}

suspend fun CoroutineScope.launchForLatest(
        channel: ReceiveChannel<Any?>,
        processor: ItemProcessor,
        first: ValueState,
        second: ValueState
) {
    // The loop ends when the channel is closed.
    for (element in channel) {
        // prefer an element that is already queued behind the current one
        val latest = channel.tryReceive().getOrNull() ?: element
        // Each launch is a child of the receiver scope, so several elements can be processed at
        // once. With a, b and c queued, a is received, b is taken in its place and processed, then
        // c is processed, and a is dropped.
        launch { processor.process(latest, first, second) }
    }
}

suspend fun ScrollController.scrollExclusively(
        target: ScrollTarget,
        items: List<*>,
        offsets: ItemOffsets,
        options: ScrollOptions,
        observer: ScrollObserver
) {
    // Runs the scroll under the mutex at PreventUserInput priority, so user input does not run
    // during it.
    mutex.mutate(InputPriority.PreventUserInput) {
        performScroll(target, items, observer, offsets, options)
    }
}

suspend fun Context.saveMapDataset(
        store: MapDatasetStore,
        dataset: MapDataset,
        first: ValueState,
        second: ValueState,
        onSaved: () -> Unit
) {
    // withContext returns to the caller's dispatcher, so the toast and onSaved run there, not on
    // IO; if save throws, neither of them runs.
    withContext(Dispatchers.IO) {
        store.save(this@saveMapDataset, dataset, first, second)
    }
    Toast.makeText(this, R.string.map_dataset_saved, Toast.LENGTH_SHORT).show()
    onSaved()
}

suspend fun CoroutineScope.observeGestures(
        inputScope: GestureInputScope,
        onPress: PressCallback,
        first: TapCallback,
        second: TapCallback,
        third: TapCallback
) {
    // One PressScope is created here and shared by every gesture handled below.
    val pressScope = PressScope(inputScope)
    repeatForEachGesture(inputScope) {
        handleGesture(this@observeGestures, onPress, first, second, third, pressScope)
    }
}
