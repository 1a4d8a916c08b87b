/*
 * Bundles many separate coroutine steps into one suspend function object. Most steps hand their
 * blocking work to a background dispatcher through a helper task whose numeric last argument picks
 * the work. On return they apply the result to activities, fragments, view models, map views or
 * notifications. An instance built with a numbered constructor stores up to four arguments and a
 * kind, and invoke casts them back by position, so the argument order must match what the selected
 * step expects. Several steps pass Ref holders into the helper task so it can hand back extra
 * outputs alongside its return value.
 */
package unnamed

import android.app.Activity
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.ScrollCaptureSession
import android.view.View
import android.widget.ScrollView
import android.widget.Toast

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.unit.IntRect
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity
import com.miberen.mapapp.KeyDecoder
import com.miberen.mapapp.TrackDetailsFragmentActivity
import com.miberen.mapapp.ScreenTileMapView2
import com.miberen.mapapp.TrackingService
import com.miberen.mapapp.prefs.V11RouteNavigationStylePreferenceActivity
import com.miberen.mapapp.wizard.AddMapAssistantActivity
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import com.miberen.mapapp.wizard.JPCImportShapeActivity
import com.miberen.sovietmaps.free.R

import de.miberen.tilemapview.tcs.CustomTileCacheInfo
import de.miberen.tilemapview.util.FileUtils

import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.function.Consumer

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * The merged suspend lambda: one class for many coroutine steps. Java code launches it built with
 * the step's arguments and a kind, and it runs the step of that kind; Kotlin and Java code that
 * holds an instance calls a step directly.
 */
class MultiStepSuspendTask() : suspend (CoroutineScope) -> Unit {
    /**
     * Constructor arguments in call order. Invoke reads them by index and casts them, so a swapped
     * pair fails with ClassCastException only when the step runs. The array stays empty for the
     * no-argument constructor.
     */
    private var args: Array<Any?> = emptyArray()
    /**
     * Starts at -1, which matches no branch in invoke. An instance made only through the
     * no-argument constructor therefore throws IllegalStateException if invoked, though its direct
     * step methods still work.
     */
    private var kind: Int = -1

    /**
     * The completion argument is accepted but never stored. The byte is widened to Int for
     * matching, so byte 26 selects initRouteNavigation.
     */
    constructor(a: Any?, b: Any?, c: Any?, d: Any?, completion: Continuation<*>?, kind: Byte) : this() {
        this.args = arrayOf(a, b, c, d)
        this.kind = kind.toInt()
    }

    /**
     * Among the kinds handled in invoke, only 21 reads no more than two arguments. A four-argument
     * kind built this way fails with ArrayIndexOutOfBoundsException when it reads index 2.
     */
    constructor(a: Any?, b: Any?, completion: Continuation<*>?, kind: Byte) : this() {
        this.args = arrayOf(a, b)
        this.kind = kind.toInt()
    }

    /** The picked file's load result (kind [KIND_LOAD_RESULT]): context, handler, uri. */
    constructor(a: Any?, b: Any?, c: Any?, completion: Continuation<*>?) : this() {
        this.args = arrayOf(a, b, c)
        // This is the only constructor that fixes the kind itself rather than taking it from the
        // caller.
        this.kind = KIND_LOAD_RESULT
    }

    /**
     * The scope parameter is unused; each branch rebuilds typed values from args by position. For
     * kind 7 the fourth argument is asserted non-null with !!, so a null there throws
     * NullPointerException before renderAsync starts.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val a = args
        when (kind) {
            0 -> loadTileLayerInfo(a[0] as AddMapAssistantActivity, a[1] as FileInfo, a[2] as Context, a[3] as Uri)
            1 -> createWaypoint(a[0] as AddWaypointFromCoordinatesActivity, a[1] as String, a[2] as GeoCoordinate, a[3] as String)
            7 -> renderAsync(a[0] as (Any?, String?) -> Unit, a[1] as CachedMapViewModel, a[2] as Context, a[3]!!)
            18 -> shareOrOpenFile(a[0] as FragmentActivity, a[1] as ShareViewModel, a[2] as File, a[3] as String)
            20 -> applySelectedRoutes(a[0] as AbstractMapActivity, a[1] as LongArray, a[2] as PoiData?, a[3] as OverlayManager)
            21 -> applyMapPosition(a[0] as AbstractMapActivity, a[1] as List<*>)
            25 -> fetchAndReport(a[0] as TripServiceBinder, a[1] as (NavigationStartResult) -> Unit, a[2] as FragmentActivity, a[3] as RouteRecord)
            26 -> initRouteNavigation(a[0] as V11RouteNavigationStylePreferenceActivity, a[1] as Context, a[2] as ScreenTileMapView2, a[3] as RouteDatabase)
            KIND_LOAD_RESULT -> showLoadResult(a[0] as Context, a[1] as PhotoResultListener, a[2] as Uri)
            else -> throw IllegalStateException("no step of kind $kind")
        }
    }

    companion object {
        /**
         * Kind set only by the three-argument constructor, and dispatched in invoke to
         * showLoadResult.
         */
        const val KIND_LOAD_RESULT = 100
    }

    /** Runs a merged Java suspend lambda (a Function2 of scope and continuation) in the context. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun withContext(context: CoroutineContext, block: Function2<*, *, *>): Any? =
        kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?)

    /**
     * Shows switcher child 1 while the file kind is detected on IO, then fills the labels and
     * shows child 0. From API 29 it records the file, possibly null, and always calls importMap.
     * Below 29 a missing file shows an error instead of opening the map activity.
     */
    suspend fun loadTileLayerInfo(
        activity: AddMapAssistantActivity,
        selectedFile: FileInfo,
        context: Context,
        uri: Uri
    ) {
        activity.viewSwitcher.displayedChild = 1
        // The kind-0 helper task runs on Dispatchers.IO with context and uri. Its result is cast
        // to FileKind, so any other return type throws ClassCastException before the view switches
        // back.
        val info = withContext(Dispatchers.IO, MultiCaseSuspendLambda(context, uri, null, 0)) as FileKind
        activity.state.mapFileKind = info
        activity.tvPath.text = selectedFile.path
        activity.tvSize.text = FormatUtils.formatSize(context, selectedFile.size)
        // Maps the detected id to a display name. Ids outside the listed ones, such as 0 or 8,
        // fall to R.string.unknown.
        val formatName = when (info.id) {
            1 -> context.getString(R.string.format_name_ozi)
            2 -> context.getString(R.string.format_name_mapsforge)
            3 -> context.getString(R.string.format_name_mbtiles)
            4 -> context.getString(R.string.format_name_garmin)
            5 -> context.getString(R.string.format_name_geopdf)
            6 -> context.getString(R.string.format_name_gtiff)
            7 -> context.getString(R.string.format_name_kmz)
            123 -> context.getString(R.string.format_name_gdal)
            else -> context.getString(R.string.unknown)
        }
        activity.tvMapFormat.text = formatName
        activity.viewSwitcher.displayedChild = 0
        if (Build.VERSION.SDK_INT >= 29) {
            val state = activity.state
            // uri.path!! throws NullPointerException for a uri without a path, and that exception
            // leaves this coroutine.
            val path = uri.path!!
            // the real file path may follow a "/raw:" marker in the uri path
            val rawIndex = path.indexOf("/raw:")
            // Worked example: for "/document/raw:/storage/x.map" the marker starts at index 9, so
            // substring(14) yields "/storage/x.map". Without the marker, the whole path is used.
            val filePath = if (rawIndex != -1) path.substring(rawIndex + 5) else path
            val file = File(filePath)
            // A path that does not exist stores null, and importMap is still called on this
            // branch.
            state.file = if (file.exists()) file else null
            activity.importMap()
        } else {
            val path = uri.path!!
            val rawIndex = path.indexOf("/raw:")
            val filePath = if (rawIndex != -1) path.substring(rawIndex + 5) else path
            val candidate = File(filePath)
            val file = if (candidate.exists()) candidate else null
            // On older releases only an existing file reaches openMapActivity, together with the
            // detected kind.
            if (file == null) {
                activity.showError(activity.getString(R.string.err_no_input))
            } else {
                activity.openMapActivity(info, file)
            }
        }
    }

    /**
     * The kind-1 helper task builds the waypoint on IO, and its name fills the toast. If the task
     * throws, the exception leaves this coroutine before finish, so the activity stays open.
     */
    suspend fun createWaypoint(
        activity: AddWaypointFromCoordinatesActivity,
        coordinates: String,
        reader: GeoCoordinate,
        label: String
    ) {
        val waypoint = withContext(Dispatchers.IO, WaypointTaskRunner(coordinates, reader, activity, label, null, 1)) as Waypoint
        Toast.makeText(activity, activity.getString(R.string.waypoint_0_created, waypoint.name), Toast.LENGTH_SHORT).show()
        activity.finish()
    }

    /**
     * Declared to return Nothing, so it ends only by throwing, for example on cancellation. The
     * kind-0 ScopedWork carries all four arguments into runScoped.
     */
    suspend fun runGestureLoop(
        scope: PointerScope,
        onEvent: (Any?) -> Unit,
        state: GestureState,
        config: GestureConfig
    ): Nothing {
        ScopedWork.runScoped(ScopedWork(scope, onEvent, state, config, null, 0))
    }

    suspend fun animateToTarget(
        target: Any?,
        animated: Animatable<Any?, *>,
        spec: State<*>,
        onFinished: State<*>
    ) {
        // Returning early when the target is already the target value keeps a running animation
        // from being restarted toward the same value.
        if (target == animated.targetValue) return
        @Suppress("UNCHECKED_CAST")
        animated.animateTo(target, spec.value as AnimationSpec<Any?>)
        @Suppress("UNCHECKED_CAST")
        val listener = onFinished.value as ((Any?) -> Unit)?
        listener?.invoke(animated.value)
    }

    /**
     * The kind-2 helper task returns a builder, or null, and may place a fallback in fallbackRef.
     * A builder triggers onReady with its absolute path. With no builder, a fallback is installed
     * and reported through onLoadFailed. When both are null, no listener is called.
     */
    suspend fun resolveUrlBuilder(source: TileJsonSource, listener: SourceLoadListener, context: Context) {
        val fallbackRef = Ref.ObjectRef<Any?>()
        val builder = withContext(Dispatchers.IO, WaypointTaskRunner(source, fallbackRef, context, listener, null, 2)) as File?
        if (builder != null) {
            source.urlBuilder = builder
            listener.onReady(source, builder.absolutePath)
        } else {
            val fallback = fallbackRef.element
            if (fallback != null) {
                source.urlBuilder = fallback
                listener.onLoadFailed(
                    source,
                    LoadError.ERR_NO_TILESERVER_URL_USING_FALLBACK,
                    IllegalStateException("Using fallback URL Builder")
                )
            }
        }
        // Set in every case that returns normally, including when neither a builder nor a fallback
        // was found.
        source.initialized = true
    }

    /**
     * Gives the kind-3 helper task at most 1000 ms. On timeout the task is cancelled and null is
     * returned; the result is discarded either way, so callers cannot tell success from timeout.
     */
    suspend fun runTimedTask(context: Context, name: String, value: String, extra: String) {
        @Suppress("UNCHECKED_CAST")
        kotlinx.coroutines.withTimeoutOrNull(1000L, WaypointTaskRunner(context, name, value, extra, null, 3) as suspend CoroutineScope.() -> Any?)
    }

    /**
     * A null response reports the generic error string. A body wins over an error field, and a
     * JSON body carrying "errorMessage" goes to the error callback instead of the handler.
     * Unparsable JSON is described through ErrorMessages. A response with neither body nor error
     * produces no callback at all.
     */
    suspend fun requestJson(callback: ErrorListener, handler: JsonResultListener, context: Context, url: String) {
        val response = withContext(Dispatchers.IO, MultiCaseSuspendLambda(context, url, null, 4)) as HttpResult?
        if (response != null) {
            val body = response.body
            val error = response.error
            if (body != null) {
                try {
                    val json = JSONObject(body)
                    if (json.has("errorMessage")) {
                        callback.onError(json.getString("errorMessage"))
                    } else {
                        handler.onJsonResult(json)
                    }
                } catch (e: JSONException) {
                    callback.onError(ErrorMessages.describe("", e))
                }
            } else if (error != null) {
                callback.onError(error)
            }
        } else {
            callback.onError(context.getString(R.string.error_occurred))
        }
    }

    /**
     * The kind-3 RestoreTask result is passed through unchanged, with null as the second callback
     * argument.
     */
    suspend fun renderAsync(
        callback: (Any?, String?) -> Unit,
        request: CachedMapViewModel,
        context: Context,
        previous: Any
    ) {
        val result = withContext(Dispatchers.IO, RestoreTask(request, context, previous, null, 3))
        callback.invoke(result, null)
    }

    suspend fun captureScrollImage(
        handler: ScrollCaptureHandler,
        session: ScrollCaptureSession,
        rect: Rect,
        consumer: Consumer<Rect>
    ) {
        // Copies the four edges into an IntRect so the handler sees the same area. The captured
        // area is then converted back to an android Rect for the consumer.
        val requested = IntRect(rect.left, rect.top, rect.right, rect.bottom)
        val captured = handler.captureImage(session, requested)
        consumer.accept(captured.toAndroidRect())
    }

    suspend fun collectTransferEvents(
        callback: (ProgressEvent) -> Unit,
        eventRef: Ref.ObjectRef<TransferEvent?>,
        job: TransferJob
    ) {
        // The loop starts from whatever event the ref already holds, so an initial ProgressEvent
        // is reported before the first receive. Writing each received event back to the ref lets
        // the caller read the last one after the loop ends on a completed or cancelled event.
        while (true) {
            val current = eventRef.element
            if (current is CompletedEvent || current is CancelledEvent) {
                break
            }
            val progress = current as? ProgressEvent
            if (progress != null) {
                callback(progress)
            }
            val channel = job.events
            // receive suspends until the job's channel delivers the next event. A closed channel
            // makes receive throw, which ends this coroutine.
            eventRef.element = if (channel != null) channel.receive() as TransferEvent else null
        }
    }

    suspend fun handleShareCommand(
        command: SharingCommand,
        source: Flow<Any?>,
        target: MutableSharedFlow<Any?>,
        initialValue: Any?
    ) {
        // Ordinals follow SharingCommand's declaration order: START, STOP,
        // STOP_AND_RESET_REPLAY_CACHE. START collects the source into the target until the source
        // completes or the collection is cancelled. STOP does nothing here.
        when (command.ordinal) {
            0 -> source.collect(target)
            1 -> {}
            // SharedUtils.EMPTY marks the absence of an initial value. In that case the replay
            // cache is cleared; otherwise the initial value is offered again with tryEmit.
            2 -> if (initialValue === SharedUtils.EMPTY) {
                target.resetReplayCache()
            } else {
                target.tryEmit(initialValue)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The kind-8 RestoreTask parses the uri on IO. Results go out through postValue, and an empty
     * or null result posts a "contains no data!" message. Any exception, from parsing or from
     * posting, is described and posted to errorMessage.
     */
    suspend fun importShapes(
        viewModel: ImportShapesViewModel,
        activity: Context,
        uri: Uri,
        parser: GeoJsonLoader
    ) {
        val errorMessage = viewModel.errorMessage
        try {
            val shapes = withContext(Dispatchers.IO, RestoreTask(parser, activity, uri, null, 8)) as ShapeFile?
            if (shapes != null && !shapes.isEmpty()) {
                viewModel.shapes.postValue(shapes)
                viewModel.pointCount.postValue(shapes.points.size)
                // The line count combines both line kinds; for example, 2 multi-lines and 3 lines
                // post 5. Polygons are summed the same way.
                viewModel.lineCount.postValue(shapes.multiLines.size + shapes.lines.size)
                viewModel.polygonCount.postValue(shapes.polygons.size + shapes.multiPolygons.size)
                viewModel.fileName.postValue(FileInfo.of(activity, uri)?.name)
                return
            }
            errorMessage.postValue(FileInfo.of(activity, uri)?.name + " contains no data!")
        } catch (e: Exception) {
            errorMessage.postValue(ErrorMessages.describe(e, activity))
        }
    }

    suspend fun runImport(handler: ImportType, context: Context, options: ImportSwitchViewModel, activity: Activity) {
        // Runs the kind-7 helper task on Dispatchers.Main rather than a background dispatcher.
        withContext(Dispatchers.Main, WaypointTaskRunner(handler, context, options, activity, null, 7))
    }

    suspend fun readShapeFile(viewModel: ShapeImportViewModel, resolver: ContentResolver, uri: Uri) {
        val state = viewModel.state
        // Progress starts at 0 so observers see the read begin. Each fraction reported by readUri
        // replaces the state while the file is read.
        state.value = ProgressState(0.0f)
        val result = runCatching {
            SharedUtils.readUri(resolver, uri) { fraction -> state.value = ProgressState(fraction) }
        }
        val error = result.exceptionOrNull()
        if (error == null) {
            val content = result.getOrNull() as UriContent
            // Parsing runs inside a flow so failures are handled in one place. onCompletion comes
            // before catch, so it still sees the failure cause and publishes an ErrorState before
            // catch swallows the exception. As a result, collect does not rethrow parse errors.
            val flow = flow {
                emit(GeoJsonLoader.parseGeoJson(viewModel.reader, viewModel.getApplication(), content.text, 12))
            }.onCompletion { cause ->
                if (cause != null) state.value = ErrorState(cause.message ?: "Could not read file")
            }.catch { }
            flow.collect { shapes -> state.value = shapes }
        } else {
            // A read failure skips parsing. A message-less exception falls back to "Could not read
            // file".
            state.value = ErrorState(error.message ?: "Could not read file")
        }
    }

    suspend fun importMultipleShapes(
        task: ShapeRepository,
        activity: JPCImportMultipleShapesActivity,
        files: ArrayList<*>,
        state: ImportViewModel
    ) {
        // The kind-11 helper task receives all four arguments and runs on IO; nothing is returned
        // to this step.
        withContext(Dispatchers.IO, WaypointTaskRunner(task, activity, files, state, null, 11))
    }

    /**
     * Copies the picked uri into cacheDir, then posts it as a multipart upload. A failure while
     * copying shows an error and stops before any request is built. The response is handled
     * asynchronously by the kind-12 ContextAction on OkHttp's callback thread.
     */
    suspend fun uploadShapes(uri: Uri, activity: JPCImportMultipleShapesActivity, state: ImportViewModel) {
        val file: File
        try {
            val inputName = FileInfo.of(activity, uri)?.name ?: "shapes.zip"
            state.inputName = inputName
            // File(...).name drops directory parts, and "", "." and ".." are rejected, so the copy
            // always lands directly in cacheDir. For example "../../x.zip" becomes "x.zip", and
            // ".." becomes "shapes.zip".
            val localName = File(inputName).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "shapes.zip"
            file = File(activity.cacheDir, localName)
            // The kind-13 RestoreTask copies the uri's content into file on IO.
            withContext(Dispatchers.IO, RestoreTask(file, activity, uri, null, 13))
        } catch (e: Exception) {
            state.showError(activity, ErrorMessages.describe(e, activity))
            return
        }
        try {
            val client = OkHttpClient()
            // url!! throws NullPointerException if decoding yields null, and the catch below
            // reports it like any other upload error.
            val url = KeyDecoder.decode("HRodBR1TWkEEFB4aWw8dGQEOHB1HFgEEWh0BFB4MBkEKGgAfEBwdJgYIBQsa", "unit")
            var mediaType: MediaType? = null
            try {
                mediaType = "application/octet-stream".toMediaType()
            } catch (e: IllegalArgumentException) {
                // an unparsable media type leaves the part untyped
            }
            // A random UUID serves as the multipart boundary for each upload.
            val body = MultipartBody.Builder(UUID.randomUUID().toString())
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, file.asRequestBody(mediaType))
                .build()
            val requestBuilder = Request.Builder()
            requestBuilder.url(url!!)
            requestBuilder.method("POST", body)
            val request = requestBuilder.build()
            // enqueue returns at once, so this step finishes before the upload does.
            client.newCall(request).enqueue(ContextAction(state, activity, false, 12))
        } catch (e: Exception) {
            state.showError(activity, ErrorMessages.describe(e, activity))
        }
    }

    /**
     * Runs in three guarded stages: parsing, filling the view model, and choosing the file name.
     * Each stage reports its own exception through errorMessage and stops. Parsing runs on
     * Dispatchers.Default through the kind-14 RestoreTask.
     */
    suspend fun loadShapePreview(activity: JPCImportShapeActivity, viewModel: ShapePreviewViewModel, uri: Uri) {
        val errorMessage = viewModel.errorMessage
        val parser: GeoJsonLoader
        val shapes: ShapeFile?
        try {
            parser = GeoJsonLoader(activity)
            shapes = withContext(Dispatchers.Default, RestoreTask(parser, activity, uri, null, 14)) as ShapeFile?
        } catch (e: Exception) {
            errorMessage.value = ErrorMessages.describe(e, activity)
            return
        }
        val name: String?
        try {
            if (shapes == null) {
                // A null parse result means nothing was found, so no counts or overlay are set.
                errorMessage.value = "No features found."
                return
            }
            val polygons = shapes.polygons
            val lines = shapes.lines
            val points = shapes.points
            // A null sourceName fails this cast, and the catch below reports it.
            viewModel.sourceName.value = parser.sourceName as String
            viewModel.pointCount.value = points.size
            viewModel.hasPoints.value = !points.isEmpty()
            viewModel.lineCount.value = lines.size
            viewModel.hasLines.value = !lines.isEmpty()
            viewModel.polygonCount.value = polygons.size
            viewModel.hasPolygons.value = !polygons.isEmpty()
            // Runs after all counts and has-flags are set, so it reads the new values.
            viewModel.refreshSelection()
            // The overlay is given the parsed shapes and made visible before it is published, so
            // observers never receive an empty or hidden overlay.
            val overlay = GroundImageOverlay(activity)
            overlay.shapes.add(shapes)
            overlay.visible = true
            viewModel.overlay.value = overlay
            viewModel.shapes = shapes
            name = FileInfo.of(activity, uri)?.name
        } catch (e: Exception) {
            errorMessage.value = ErrorMessages.describe(e, activity)
            return
        }
        val fileName = viewModel.fileName
        try {
            if (name != null) {
                fileName.value = name
                return
            }
            // When the uri yields no display name, the generic R.string.shape label is used.
            fileName.value = activity.getString(R.string.shape)
        } catch (e: Exception) {
            errorMessage.value = ErrorMessages.describe(e, activity)
        }
    }

    suspend fun showLoadResult(
        context: Context,
        handler: PhotoResultListener,
        uri: Uri
    ) {
        val errorHolder = MapLoadState()
        // The kind-25 RestoreTask may return null and separately stores any exception in
        // errorHolder.
        val result = withContext(Dispatchers.IO, RestoreTask(uri, context, errorHolder, null, 25)) as ValuePair?
        val err = errorHolder.state as Exception?
        val msg = if (err != null) err.message ?: context.getString(R.string.error_occurred) else null
        // msg is null when no exception was stored. A stored exception without a message is
        // reported as R.string.error_occurred. The result is passed even when an error is present.
        handler.onPhotoResult(result, msg)
    }

    suspend fun shareOrOpenFile(
        activity: FragmentActivity,
        exporter: ShareViewModel,
        exportFile: File,
        format: String
    ) {
        // The kind-13 helper task exports on IO. A file takes precedence over text, and text over
        // an error; when all three are null, nothing happens.
        val result = withContext(Dispatchers.IO, WaypointTaskRunner(exporter, activity, exportFile, format, null, 13)) as ExportResult
        val file = result.file
        val text = result.text
        val error = result.error
        if (file != null) {
            val nameVal = file.name
            // A blank name such as "  " is replaced by R.string.waypoint; otherwise the name is
            // trimmed, so " a.gpx " opens as "a.gpx".
            val nameTrim = if (nameVal.isBlank()) activity.getString(R.string.waypoint) else nameVal.trim()
            FileUtils.open(activity, nameTrim, file)
        } else if (text != null) {
            // The share subject reads "<app_name>: <share_location>". The chooser gets an empty
            // title.
            val subject = StringFormatter.concat(
                activity.getString(R.string.app_name),
                ": ",
                StringHelper.getText(activity, R.string.share_location)
            )
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, text)
            intent.type = "text/plain"
            activity.startActivity(Intent.createChooser(intent, ""))
        } else if (error != null) {
            Toast.makeText(activity, ErrorMessages.describe(error, activity), Toast.LENGTH_SHORT).show()
        }
    }

    suspend fun runCombinedFlow(
        controller: ListController,
        query: QueryState,
        source: Flow<Any?>,
        sink: ResultSink
    ) {
        // The filter reference is read once, so replacing controller.filter later does not affect
        // this run. The kind-27 EmitHandler receives the sink, the query and a kind-11 ItemHandler
        // bound to the same controller.
        val filter = controller.filter
        val itemHandler = ItemHandler(controller, 11)
        ChannelOps.process(source, CollectWork(filter, query, null), EmitHandler(sink, query, itemHandler, 27))
    }

    suspend fun applySelectedRoutes(
        activity: AbstractMapActivity,
        ids: LongArray,
        route: PoiData?,
        layers: OverlayManager
    ) {
        // The kind-3 MapActionCoroutine computes combined bounds on Default. UI changes are
        // skipped when the activity is finishing or destroyed by the time it returns.
        val bounds = withContext(Dispatchers.Default, MapActionCoroutine(route, layers, ids, null, 3)) as BoundingBox?
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (bounds != null) {
                activity.zoomToBounds(bounds, -1)
            }
            // An empty id array takes the else branch and calls loadRecords with no ids.
            if (ids.size == 1) {
                val session = activity.tripService
                // A single record is loaded only when the trip service exists and its state has
                // none of the bits in mask 0xc60 set. The masked value is never negative, so <= 0
                // means equal to 0.
                if (session != null && (session.getState() and 0xc60) <= 0) {
                    activity.tapHandler?.measureActionMode?.loadRecord(ids.first())
                }
            } else {
                activity.tapHandler?.measureActionMode?.loadRecords(ids)
            }
        }
    }

    suspend fun applyMapPosition(activity: AbstractMapActivity, items: List<*>) {
        // The sync button is shown before the background work starts.
        activity.showLocationSyncButton()
        val itemRef = Ref.ObjectRef<SelectedItem?>()
        val highlight = Ref.BooleanRef()
        // Highlighting defaults to on. The kind-15 helper task may clear the flag or fill itemRef
        // while it computes the position.
        highlight.element = true
        val pos = withContext(Dispatchers.Default, WaypointTaskRunner(items, highlight, activity, itemRef, null, 15)) as MapPosition?
        if (!activity.isFinishing && !activity.isDestroyed && pos != null) {
            val view = activity.getMapView()
            view.setMapCenter(pos.center)
            view.setZoomLevel(pos.zoomLevel)
            view.invalidate()
            if (highlight.element) {
                val item = itemRef.element
                if (item != null) {
                    // The item is highlighted on the overlay registered under 28, if that overlay
                    // exists, and also added to the measure action mode.
                    val selectionLayer = activity.overlayManager?.getOverlay(28) as MarkerOverlay?
                    selectionLayer?.highlight(item)
                    activity.tapHandler?.measureActionMode?.addPoint(item, false)
                }
            }
        }
    }

    suspend fun checkLayerUrl(
        fragment: CacheFragment,
        layer: CustomTileCacheInfo,
        onDone: ((Boolean) -> Unit)?,
        options: TileSourceConfig
    ) {
        // The kind-6 MapActionCoroutine fetches a test result on IO. onDone is called with true at
        // the end whether or not the check succeeded, provided nothing outside the inner try
        // throws.
        val result = withContext(Dispatchers.IO, MapActionCoroutine(fragment, layer, options, null, 6)) as TileFetchResult?
        fragment.getPreviewState().loading = true
        if (result != null) {
            val message = result.message
            val statusCode = result.statusCode
            val error = result.error
            val url = result.url
            if (error == null) {
                try {
                    // A status counts as success when it is not -1 and is either below 400 or
                    // exactly 403. For example, 200 and 403 pass, while 404 and 500 show the
                    // status dialog.
                    if (statusCode != -1 && (statusCode < 400 || statusCode == 403)) {
                        if (result.isBitmap) {
                            val context = fragment.context
                            if (context != null) {
                                // The preview zoom is at least 1, so a layer with minZoom 0 opens
                                // at zoom 1.
                                val zoom = Math.max(1, layer.minZoom)
                                // The first preview initializes the map at 0,0 with the layer.
                                // Later previews reuse the existing view, clearing old tiles
                                // before switching layers.
                                if (!fragment.getMapFragment().mapInited) {
                                    fragment.mapViewRoot.visibility = View.VISIBLE
                                    fragment.getMapFragment().applyMapState(
                                        context,
                                        TileMapConfig(layer, 0.0, 0.0, zoom, false, true, true)
                                    )
                                } else {
                                    val view = fragment.getMapFragment().getMapView()
                                    view.clearTiles()
                                    view.setTiledMapLayer(layer)
                                    view.setZoomLevel(zoom)
                                    view.postInvalidate()
                                }
                                // Both seekbar limits and both thumbs are set to the layer's zoom
                                // range.
                                val seekbar = fragment.sbZoomLevel
                                seekbar.setMinValue(layer.minZoom)
                                seekbar.setValueLow(layer.minZoom)
                                seekbar.setMaxValue(layer.maxZoom)
                                seekbar.setValueHigh(layer.maxZoom)
                                seekbar.invalidate()
                                fragment.zoomContainerView.visibility = View.VISIBLE
                                fragment.getPreviewState().previewShown = true
                                fragment.getPreviewState().loading = false
                                (fragment.parentFragment as LayerPreviewHost).onLayerPreviewReady(fragment)
                            }
                        } else {
                            // A reachable url that did not return a bitmap offers to open it in a
                            // browser. The url travels in the returnData intent for action 123.
                            val dialog = MessageDialogFragment()
                            val msg = StringBuilder(fragment.getString(R.string.not_a_bitmap)).append("\n").append(url)
                                .toString()
                            val bundle = Bundle()
                            bundle.putString("title", fragment.getString(R.string.not_a_bitmap))
                            bundle.putString("msg", msg)
                            bundle.putString("bt.pos.txt", fragment.getString(R.string.open_in_browser))
                            bundle.putInt("action", 123)
                            val intent = Intent()
                            intent.putExtra("url", url)
                            bundle.putParcelable("returnData", intent)
                            dialog.arguments = bundle
                            DialogUtils.showDialog(fragment, dialog)
                        }
                    } else {
                        val dialog = MessageDialogFragment()
                        val bundle = Bundle()
                        bundle.putString("title", fragment.getString(R.string.error_occurred))
                        val builder = StringBuilder("Status code: ")
                        builder.append(statusCode.toString())
                        if (message != null) {
                            builder.append("\n")
                            builder.append(message)
                        }
                        bundle.putString("msg", builder.toString())
                        fragment.getPreviewState()
                        val isHttp = url != null && url.lowercase(Locale.ROOT).startsWith("http")
                        if (isHttp) {
                            bundle.putString("bt.pos.txt", fragment.getString(R.string.open_in_browser))
                            bundle.putInt("action", 123)
                            val intent = Intent()
                            intent.putExtra("url", url)
                            bundle.putParcelable("returnData", intent)
                        } else {
                            bundle.putBoolean("bt.pos.visible", false)
                        }
                        dialog.arguments = bundle
                        DialogUtils.showDialogInActivity(fragment.activity, dialog, "dialog")
                    }
                } catch (e: Exception) {
                    // failures while showing the result are ignored
                }
            } else {
                val dialog = MessageDialogFragment()
                val bundle = Bundle()
                bundle.putString("title", fragment.getString(R.string.error_occurred))
                val builder = StringBuilder()
                // When there is no localized message, only the url goes into the dialog text.
                if (error.localizedMessage != null) {
                    val localizedMessage = error.localizedMessage
                    builder.append(localizedMessage ?: error.message)
                    builder.append("\n")
                }
                bundle.putString("msg", builder.append(url).toString())
                fragment.getPreviewState()
                if (url != null) {
                    if (url.lowercase(Locale.ROOT).startsWith("http")) {
                        bundle.putString("bt.pos.txt", fragment.getString(R.string.open_in_browser))
                        bundle.putInt("action", 123)
                        val intent = Intent()
                        intent.putExtra("url", url)
                        bundle.putParcelable("returnData", intent)
                    } else {
                        bundle.putBoolean("bt.pos.visible", false)
                    }
                } else {
                    bundle.putBoolean("bt.pos.visible", false)
                }
                dialog.arguments = bundle
                DialogUtils.showDialog(fragment, dialog)
                // Only this error path resets loading to false. The success path resets it only
                // after the preview is shown.
                fragment.getPreviewState().loading = false
            }
        }
        onDone?.invoke(true)
    }

    suspend fun showWalkTime(
        fragment: TrackDetailsFragment,
        points: ArrayList<*>,
        context: Context,
        settings: TrackInfo
    ) {
        // The kind-17 helper task runs on Default and is expected to fill fragment.walkData. If it
        // leaves the data null, the step returns without changing the UI.
        withContext(Dispatchers.Default, WaypointTaskRunner(fragment, points, context, settings, null, 17))
        val data = fragment.walkData ?: return
        fragment.tvWalkTime.text = fragment.dateUtils.format(data.startTime)
        // The seekbar counts whole seconds, rounded up; for example, 90500 ms gives a maximum of
        // 91.
        fragment.seekbarWalk.max = Math.ceil(data.duration / 1000.0).toInt()
        fragment.walkExpanded = true
        val rootView = fragment.root
        if (rootView is ScrollView) {
            val loc = IntArray(2)
            rootView.getLocationOnScreen(loc)
            val rootY = loc[1]
            fragment.mapContainer.getLocationInWindow(loc)
            // The vertical offset of the map container from the scroll root. The view scrolls only
            // when the container lies below the root's top.
            val diff = loc[1] - rootY
            if (diff > 0) {
                (fragment.root as ScrollView).smoothScrollBy(0, diff)
            }
        }
        // walkExpanded is set to true before this toggle runs.
        fragment.toggleWalkExpanded()
    }

    suspend fun notifyTrackSaved(service: TrackingService, source: String?) {
        val nameRef = Ref.ObjectRef<Any?>()
        val statsRef = Ref.ObjectRef<TrackRecorder?>()
        // The kind-18 helper task saves the track on IO and returns its id as a Number. It also
        // fills the name and recorder refs; -1 means nothing was saved, and no notification is
        // posted.
        val trackId = (withContext(Dispatchers.IO, WaypointTaskRunner(service, nameRef, source, statsRef, null, 18)) as Number)
            .toLong()
        if (trackId == -1L) return

        val messageBuilder = service.createNotificationBuilder()

        val icon =
            BitmapFactory.decodeResource(service.resources, R.mipmap.icon)
        messageBuilder.setLargeIcon(icon)
        messageBuilder.notification.icon = R.drawable.ic_stat_notif_track_record
        // The title appends the name from nameRef in parentheses; a null name prints as "null".
        messageBuilder.setContentTitle(service.getString(R.string.track_saved) + " (" + nameRef.element + ")")

        val stats = statsRef.element?.track
        if (stats != null) {
            val builder = StringBuilder()
            val size = stats.segments.size
            // The segment count is mentioned only for more than one segment; for example, 3
            // segments prefixes the plural string and a space.
            if (size > 1) {
                builder.append(service.resources.getQuantityString(R.plurals.segments, size, size))
                builder.append(" ")
            }
            builder.append(service.getString(R.string.distance)).append(": ")
            builder.append(
                "<b>" + FormatUtils.formatDistance(stats.info.distance, false, null).format(service, DistanceUnit.NORMAL) + "</b>"
            )
                .append(" ").append(service.getString(R.string.duration)).append(": ")
                .append("<b>" + FormatUtils.formatDuration(stats.info.duration) + "</b>")
            // The text is built with <b> tags and parsed by Html.fromHtml so distance and duration
            // show in bold.
            messageBuilder.setContentText(Html.fromHtml(builder.toString(), 0))
        }

        val detailActivityIntent = Intent(service, TrackDetailsFragmentActivity::class.java)
        detailActivityIntent.putExtra("trackId", trackId)
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for this
        // activity, so the new trackId extra is the one delivered.
        val operation = PendingIntent.getActivity(
            service, 0, detailActivityIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        messageBuilder.contentIntent = operation
        messageBuilder.setFlag(16, true)
        val action = NotificationAction(
            R.drawable.jk_nav_tracks_vector_daynight, operation,
            service.getString(R.string.show_details)
        )
        messageBuilder.actions.add(action)

        // Posting under the same id 6 replaces an earlier notification from this service with that
        // id.
        service.notificationManager.notify(6, messageBuilder.build())

        // Locking the callback list keeps two broadcasts from overlapping. The finally block keeps
        // every beginBroadcast paired with finishBroadcast even if something inside throws.
        synchronized(service.callbacks) {
            try {
                val n = service.callbacks.beginBroadcast()
                for (i in 0 until n) {
                    try {
                        val cb =
                            service.callbacks.getBroadcastItem(i) as ServiceHolder
                        cb.onTrackSaved(trackId)
                    } catch (_: Exception) {
                        // a failing listener must not stop the others
                    }
                }
            } finally {
                service.callbacks.finishBroadcast()
            }
        }
    }

    suspend fun fetchAndReport(
        session: TripServiceBinder,
        callback: (NavigationStartResult) -> Unit,
        activity: FragmentActivity,
        key: RouteRecord
    ) {
        // The route is turned into POI data on Default; an exception there leaves this step
        // uncaught. The session argument is not used.
        val result = withContext(Dispatchers.Default) { PoiDataFactory.fromRoute(activity, key, false) }
        try {
            // Publishing the data in PendingIds.poiData lets initRouteNavigation reuse it. If the
            // success callback throws, the callback is invoked a second time with a failure
            // result.
            PendingIds.poiData = result
            callback(NavigationStartResult(true, null, result))
        } catch (e: Exception) {
            callback(NavigationStartResult(false))
        }
    }

    suspend fun initRouteNavigation(
        activity: V11RouteNavigationStylePreferenceActivity,
        context: Context,
        overlay: ScreenTileMapView2,
        prefs: RouteDatabase
    ) {
        // The overlay is created before the background work so it exists when the result is
        // applied.
        activity.routeOverlay = PoiLayer(context)
        // The kind-7 MapActionCoroutine returns bounds on IO. Non-null bounds center and fit the
        // map, and no route overlay is added on that path.
        val bounds = withContext(Dispatchers.IO, MapActionCoroutine(activity, prefs, overlay, null, 7)) as BoundingBox?
        if (bounds != null) {
            overlay.setDoDraw(true)
            overlay.setMapCenter(BoundingBox.centerOf(bounds))
            overlay.setZoomLevel(overlay.getZoomForBounds(bounds))
        } else {
            overlay.setDoDraw(true)
            val routePoints = DemoRoute.points()
            val key = RouteRecord(-1L, "")
            val pos = BoundingBox.fromPoints(routePoints)
            // a margin of a tenth of the route's extent on each side
            pos.setBounds(pos.north + (pos.north - pos.south) / 10, pos.east + (pos.east - pos.west) / 10, pos.south - (pos.north - pos.south) / 10, pos.west - (pos.east - pos.west) / 10)
            var route = PendingIds.poiData
            // Published route data is reused only when its route id equals this key's -1.
            // Otherwise the demo points are measured, with the first value as the point list and
            // the second as the distance.
            if (route == null || key.id != route.route.id) {
                val measured = DistanceMeasurer().measure(routePoints)
                route = PoiData(key, pos, measured.first as List<*>, (measured.second as Number).toDouble(), null)
            }
            val routeOverlay = activity.routeOverlay
            if (routeOverlay != null) {
                routeOverlay.setPoiData(route)
                overlay.addOverlay(routeOverlay)
            }
            overlay.setMapCenter(BoundingBox.centerOf(pos))
            overlay.setZoomLevel(overlay.getZoomForBounds(pos))
            overlay.postInvalidate()
        }
    }

    suspend fun runSession(
        stateRef: Ref.ObjectRef<SessionState?>,
        session: Recomposer,
        owner: LifecycleOwner,
        observer: LifecycleObserver
    ) {
        // The recomposer's current state is recorded before running.
        val state = stateRef.element
        if (state != null) {
            state.snapshot = session.currentState.value
        }
        try {
            // Suspends until the recomposer is closed or the coroutine is cancelled. The finally
            // block removes the lifecycle observer on either outcome.
            session.runRecomposeAndApplyChanges()
        } finally {
            owner.lifecycle.removeObserver(observer)
        }
    }
}
