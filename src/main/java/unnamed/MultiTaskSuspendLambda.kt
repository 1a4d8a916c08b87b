/*
 * Bundles about thirty unrelated suspend tasks into one Function2 that callers pass to launch or
 * withContext, with an integer kind choosing which private method runs and how the untyped
 * receiver and argument fields are cast. invoke is the entry point: for kinds 7, 17 and 27 it
 * first replaces receiver with the running CoroutineScope, then starts run directly on the
 * caller's continuation. Many UI tasks follow the same path: blocking work goes to a nested task
 * on Dispatchers.IO or Default through withContext, and the result comes back to the calling
 * context, where the fragment or view is checked and updated. A top-level function at the end
 * follows the same delete-then-finish pattern for track details.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.animation.AnimationUtils
import android.view.textclassifier.TextClassifier
import android.widget.ScrollView
import android.widget.Toast

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.snapshotFlow

import com.miberen.mapapp.P2PRouteDetailsFragmentActivity
import com.miberen.mapapp.TrackDetailsFragmentActivity
import com.miberen.mapapp.messages.MessageListActivity
import com.miberen.mapapp.ui.HTTPLoadingImageView
import com.miberen.sovietmaps.free.R

import java.io.File
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.RejectedExecutionException

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Runs one of several suspend tasks, chosen by [kind]. [flag] is the boolean input
 * of the cache check (kind 3) and of the route copy (kind 15).
 */
class MultiTaskSuspendLambda(
    private val kind: Int,
    private var receiver: Any?,
    private var argument: Any?,
    private val flag: Boolean = false
) : Function2<CoroutineScope, Continuation<*>, Any?> {

    /** The form the Java callers launch: receiver, argument, no completion yet, kind. */
    constructor(receiver: Any?, argument: Any?, completion: Continuation<*>?, kind: Byte) :
        this(kind.toInt(), receiver, argument)

    /** Runs the task as a coroutine block (what launch calls); kinds 7, 17 and 27 run in its scope. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: CoroutineScope, completion: Continuation<*>): Any? {
        // The value given at construction is discarded for these kinds; fetchAndParse, saveTracks
        // and collectFlow read the scope back out of receiver.
        if (kind == 7 || kind == 17 || kind == 27) receiver = scope
        // Casting the bound reference to a suspend lambda lets run start without dispatcher
        // interception, so its first part executes on the caller's thread; the call returns
        // COROUTINE_SUSPENDED if run suspends, otherwise run's own result.
        return (this::run as suspend () -> Any?).startCoroutineUninterceptedOrReturn(completion as Continuation<Any?>)
    }

    /**
     * Kind 15 is fixed here, and flag is later passed unchanged to copyRoute.
     */
    constructor(fragment: RouteListFragment, id: Long?, flag: Boolean) : this(15, fragment, id, flag)

    /**
     * A receiver or argument of the wrong type for the kind throws ClassCastException at the cast
     * below; any kind outside 0..28, negatives included, falls through to loadRecords.
     */
    suspend fun run(): Any? {
        return when (kind) {
            0 -> applyMapPosition(receiver as UpdateSource, argument as UpdateTarget)
            1 -> loadTrackFile(receiver as TrackFileFragment, argument as File)
            2 -> showToastFor(receiver as Context, argument as FileExportSource)
            3 -> runCacheCheck(receiver as LoadContext, argument as LoadRequest, flag)
            4 -> importFromUri(receiver as UriImportModel, argument as Uri)
            5 -> popMessageList(receiver as PaneNavigator, argument as MessageListActivity)
            6 -> speakRequest(receiver as SharedFlow<Any?>, argument as EventHandler)
            7 -> fetchAndParse(argument as ResultLoader, receiver)
            8 -> sendUserInput(receiver as ScrollableState, argument as suspend (Any?) -> Any?)
            9 -> parseResponse(argument as suspend (Any?) -> Any?, receiver)
            10 -> readBody(argument as HttpFetcher, receiver)
            11 -> showRouteName(receiver as RouteDetailsFragment, argument as Array<String>)
            12 -> showRouteDetails(receiver as RouteDetailsFragment, argument as RouteRecord)
            13 -> deleteAndFinish(receiver as P2PRouteDetailsFragmentActivity, argument as RouteDatabase)
            14 -> deleteRoutes(receiver as RouteListFragment, argument as LongArray)
            15 -> copyRouteTask(receiver as RouteListFragment, argument as Long?)
            16 -> classifyText(receiver as TextClassifier?, argument as suspend (Any?) -> Any?)
            17 -> saveTracks(argument as StateCollectorHost, receiver as CoroutineScope)
            18 -> loadRoutes(argument as RouteListModel)
            19 -> loadRouteList(receiver as RoutePickerFragment, argument as RouteDatabase)
            20 -> loadImage(receiver as HTTPLoadingImageView, argument as String)
            21 -> shiftElevation(receiver as VelocityEvent, argument as FlingNode)
            22 -> runTileLayer(receiver as Flow<Any?>, argument as TileLayer)
            23 -> loadLayerInfo(receiver as AnimatedState, argument as AnimationSpec<Float>)
            24 -> loadItems(receiver as ItemListFragment, argument as Context)
            25 -> initSpeech(receiver as Context, argument as TtsViewModel)
            26 -> watchImeAction(argument as TextInputNode, receiver as InputScope)
            27 -> collectFlow(argument as ObservingNode, receiver as CoroutineScope)
            28 -> handleAction(receiver as ActionProcessor, argument as ActionEvent)
            else -> loadRecords(receiver as AbstractMapActivity, argument as LongArray)
        }
    }

    private suspend fun applyMapPosition(source: UpdateSource, target: UpdateTarget) {
        UpdateRelay.relayForever(source, target)
    }

    private suspend fun loadTrackFile(fragment: TrackFileFragment, file: File) {
        // The cast fails if the nested task returns anything other than TrackFileInfo.
        val result = withContext(Dispatchers.IO, TaskSuspendLambda(fragment, file, null, 2) as suspend CoroutineScope.() -> Any?) as TrackFileInfo

        val activity = fragment.activity
        // The activity may have finished or been destroyed while the IO work ran; the result is
        // then neither shown nor cached.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            fragment.showFileInfo(result)

            // The timestamp is set after display and the info is stored under the fragment's key;
            // with a null fileKey it is shown but not cached.
            result.loadedAt = System.currentTimeMillis()
            fragment.fileKey?.let { TrackFileFragment.infoCache[it] = result }
        }
    }

    private suspend fun showToastFor(context: Context, source: FileExportSource) {
        // A null file means nothing was produced, so no toast appears.
        val file = withContext(Dispatchers.Default, TaskSuspendLambda(source, context, null, 5) as suspend CoroutineScope.() -> Any?) as File?
        if (file != null) {
            Toast.makeText(context, file.name, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Not suspending, so both branches run on the caller's thread: immediate requests go straight
     * to the loader's executor, others go through the prefetcher.
     */
    private fun runCacheCheck(params: LoadContext, subject: LoadRequest, immediate: Boolean) {
        if (immediate) {
            val cache = params.primaryLoader as TileLoader
            val listener = (params.config as LoadConfig).listener as LoadListener
            val task = subject.source.createTask(subject)
            // task is checked first, so a key is marked pending only when a task exists; add
            // returns false for a key already pending, so a duplicate request builds a task that
            // is never executed.
            if (task != null && cache.pendingKeys.add(subject.key)) {
                task.bind(cache, listener)
                cache.executor.execute(task)
            }
        } else if (!params.cancelled && subject.resolve() != null) {
            val prefetcher = params.prefetcher as Prefetcher
            val listener = (params.config as LoadConfig).listener as LoadListener
            // Holding the prefetcher's lock makes the shutdown check, the duplicate-key check and
            // the registration in tasks one step with respect to other code locking the same
            // prefetcher.
            synchronized(prefetcher) {
                if (!prefetcher.shutDown && !prefetcher.tasks.containsKey(subject.key)) {
                    try {
                        // resolve is called again under the lock, so a request that stopped
                        // resolving since the first check is not submitted.
                        if (subject.resolve() != null) {
                            val future = PrefetchFuture(PrefetchJob(prefetcher, subject, listener))
                            // The future is stored in tasks even when executor is null; a submit
                            // that throws RejectedExecutionException skips the store, so that key
                            // is not recorded.
                            prefetcher.executor?.submit(future)
                            prefetcher.tasks[subject.key] = future
                        }
                    } catch (e: RejectedExecutionException) {
                        // a rejected prefetch is skipped
                    }
                }
            }
        }
    }

    private suspend fun importFromUri(source: UriImportModel, uri: Uri) {
        source.importer.importUri(uri)
    }

    private suspend fun popMessageList(store: PaneNavigator, activity: MessageListActivity) {
        // Navigation back happens first; the message list view model is reloaded afterwards with
        // the activity.
        store.navigateBack("PopUntilScaffoldValueChange")
        activity.getViewModel().reload(activity, null)
    }

    private suspend fun speakRequest(client: SharedFlow<Any?>, request: EventHandler) {
        // collect on a SharedFlow never completes normally, so this task lasts until its coroutine
        // is cancelled.
        client.collect(RequestCollector(request, 5))
    }

    private suspend fun fetchAndParse(loader: ResultLoader, scope: Any?): Any? {
        // A companion job runs in the same scope while load works; finally cancels it whether load
        // returns, throws or is cancelled.
        val job = (scope as CoroutineScope).launch(block = ConcurrentTask(2, null))
        try {
            return loader.load()
        } finally {
            job.cancel(null)
        }
    }

    private suspend fun sendUserInput(bus: ScrollableState, handler: suspend (Any?) -> Any?) {
        // UserInput priority cancels a scroll already running at lower or equal priority; handler
        // receives the scroll scope as this.
        bus.scroll(MutatePriority.UserInput) { handler(this) }
    }

    private suspend fun parseResponse(block: suspend (Any?) -> Any?, response: Any?): Any? {
        val r = response as okhttp3.Response
        // only 2xx and 304 (not modified) are accepted
        if (r.code !in 200..299 && r.code != 304) {
            // For example code 204 and 304 pass on to block, while 302, 404 or 500 throw here.
            throw HttpStatusException("HTTP " + r.code)
        }
        return block(r)
    }

    private suspend fun readBody(loader: HttpFetcher, response: Any?): Any {
        val r = response as okhttp3.Response

        // A missing body fails with IllegalStateException before anything is read.
        val body = r.body ?: error("body == null")
        val content = loader.readBody(body)
        // The mime type comes from the fetcher's URL and the Content-Type header, which may be
        // absent.
        val s = HttpFetcher.mimeTypeOf(loader.url, r.header("Content-Type"))
        return SourceFetchResult(content, s, DataSourceType.NETWORK)
    }

    private suspend fun showRouteName(fragment: RouteDetailsFragment, ids: Array<String>) {
        // A null route leaves the fragment untouched and shows no toast.
        val route = withContext(Dispatchers.IO, TaskSuspendLambda(fragment, ids, null, 12) as suspend CoroutineScope.() -> Any?) as RouteRecord?
        if (route != null) {
            fragment.routeRecord = route
            fragment.tvName.text = route.name

            val view = fragment.tvDesc.parent as View
            val j = route.description
            // A null or blank description hides the description block instead of showing empty
            // text.
            if (!j.isNullOrBlank()) {
                fragment.tvDesc.text = route.description
                val context = fragment.context
                // Fading in only when not already visible keeps repeated updates from replaying
                // the animation.
                if (context != null && view.visibility != View.VISIBLE) {
                    view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
                    view.visibility = View.VISIBLE
                }
            } else {
                val context = fragment.context
                if (context != null && view.visibility != View.GONE) {
                    // A view that is not shown, for instance under a hidden ancestor, is set to
                    // GONE at once with no animation.
                    if (!view.isShown) {
                        view.visibility = View.GONE
                    } else {
                        val tag = view.tag
                        // The inFadeOut tag marks a fade-out in progress, so an update arriving
                        // during the fade does not start a second one.
                        if (tag == null || tag != "inFadeOut") {
                            view.tag = "inFadeOut"
                            val fadeOutAnim =
                                AnimationUtils.loadAnimation(context, R.anim.fade_out)
                            fadeOutAnim.setAnimationListener(AnimationEndListener(view, 1))
                            view.startAnimation(fadeOutAnim)
                        }
                    }
                }
            }
            // Shown for every loaded route, whichever description branch ran.
            Toast.makeText(fragment.activity, R.string.route_updated, Toast.LENGTH_SHORT)
                .show()
        }
    }

    private suspend fun showRouteDetails(fragment: RouteDetailsFragment, route: RouteRecord) {
        // routeData is the record the fragment already holds, while route is the argument; the
        // elevation check uses route, but the displayed data and elevation value come from
        // routeData.
        val routeData = fragment.routeRecord
        val walk = withContext(Dispatchers.IO, LoadTask(fragment, null, 19) as suspend CoroutineScope.() -> Any?) as WalkData?
        fragment.walkState = walk
        if (walk != null) {
            val context = fragment.context
            if (context != null) {
                if (route.hasElevation) {
                    walk.callback = SimpleCallback(14)
                    val marker = fragment.elevationOverlay
                    // The elevation overlay is created once and kept on the fragment; later calls
                    // only make it visible again.
                    if (marker == null) {
                        val elevView = fragment.elevView
                        val elevationProfileListener = ElevationOverlay(context, routeData.elevation.toFloat())
                        elevView.markers.add(elevationProfileListener)
                        fragment.elevationOverlay = elevationProfileListener
                    } else {
                        marker.visible = true
                    }
                }

                val overlay = fragment.mapPreviewFrag.showRoute(context, fragment.routePoints)
                overlay.highlighted = true
                fragment.mapTracker = overlay
                fragment.showRouteData(routeData, fragment.dateUtils.formatDate(routeData.time))

                val overlay1 = fragment.mapPreviewFrag.showRoute(context, fragment.routePoints)
                overlay1.highlighted = true
                fragment.mapTracker = overlay1
                fragment.showRouteData(routeData, fragment.dateUtils.formatDate(routeData.time))

                // The walked distance starts at zero and the seek bar spans the walk's step count,
                // truncated to Int.
                fragment.tvDistanceWalk.text =
                    FormatUtils.formatDistance(0.0, false, null).format(context, DistanceUnit.NORMAL)
                fragment.seekBarWalk.max = walk.stepCount.toInt()
                fragment.walkFlag = true
                val root = fragment.root
                if (root is ScrollView) {
                    val arr = IntArray(2)
                    root.getLocationOnScreen(arr)

                    val y = arr[1]
                    fragment.mapContainer.getLocationInWindow(arr)

                    // Scrolls only downward, by the vertical gap between the scroll view and the
                    // map container; for example tops at 100 and 640 scroll by 540 pixels.
                    val dy = arr[1] - y
                    if (dy > 0) {
                        (fragment.root as ScrollView).smoothScrollBy(0, dy)
                    }
                }
            }
            // Runs whenever a walk was loaded, even if the fragment had no context.
            fragment.updatePlayButton()
        }
    }

    private suspend fun deleteAndFinish(activity: P2PRouteDetailsFragmentActivity, dao: RouteDatabase) {
        // Deletion finishes on IO before the list flag is set and the activity finishes.
        withContext(Dispatchers.IO, TaskSuspendLambda(dao, activity, null, 14) as suspend CoroutineScope.() -> Any?)

        RouteListFragment.routesChanged = true
        activity.finish()
    }

    private suspend fun deleteRoutes(fragment: RouteListFragment, ids: LongArray) {
        withContext(Dispatchers.IO, TaskSuspendLambda(fragment, ids, null, 15) as suspend CoroutineScope.() -> Any?)
        // Choices are cleared before onSelectionChanged so it observes an empty selection, then
        // the list reloads.
        fragment.getItemListView().clearChoices()
        fragment.onSelectionChanged()
        fragment.refreshList()
        Toast.makeText(fragment.activity, R.string.route_deleted, Toast.LENGTH_SHORT)
            .show()
    }

    private suspend fun copyRouteTask(fragment: RouteListFragment, id: Long?): Long {
        // A null id throws NullPointerException; unlike most tasks here no withContext is used, so
        // the copy runs on the calling context.
        return fragment.routeDatabase.copyRoute(id!!, flag)
    }

    private suspend fun classifyText(classifier: TextClassifier?, block: suspend (Any?) -> Any?): Any? {
        // With no classifier the block never runs and the result is null.
        return if (classifier != null) block(classifier) else null
    }

    private suspend fun saveTracks(store: StateCollectorHost, scope: CoroutineScope) {
        ObservableStream.collectWith(store.state.stream, ScopeCollector(store, scope, 7))
    }

    private suspend fun loadRoutes(holder: RouteListModel) {
        val tvProgress = holder.statusText
        val c = holder.context.applicationContext
        tvProgress.update(c.getString(R.string.loading_please_wait))
        // For an empty result the message depends on the filter: no_items when one is set,
        // no_routes_yet otherwise.
        val list = withContext(Dispatchers.IO, RouteQueryTask(holder, null, 1)) as ArrayList<*>
        if (!list.isEmpty()) {
            holder.applyRoutes(list, holder.sortMode)
            tvProgress.update("")
        } else {
            tvProgress.update(c.getString(if (holder.filter != null) R.string.no_items else R.string.no_routes_yet))
        }
        // Updated in both branches, so an empty result replaces the previous list.
        holder.routeList.update(list)
    }

    private suspend fun loadRouteList(fragment: RoutePickerFragment, dao: RouteDatabase) {
        val list = withContext(Dispatchers.IO, TaskSuspendLambda(fragment, dao, null, 16) as suspend CoroutineScope.() -> Any?) as List<*>
        // The progress container is hidden before the context check, so it disappears even if the
        // fragment has detached.
        fragment.containerProgress.visibility = View.GONE
        val context = fragment.context
        if (context != null) {
            if (list.isEmpty()) {
                fragment.tvTitle.setText(R.string.no_routes_yet)
            } else {
                fragment.recyclerView.adapter = RouteListAdapter(
                    context, Objects.requireNonNull(fragment.layoutInflater),
                    list, RouteClickHandler(fragment, 11)
                )
            }
        }
    }

    private suspend fun loadImage(view: HTTPLoadingImageView, path: String) {
        val bitmap = withContext(Dispatchers.IO, MultiCaseSuspendLambda(path, view, null, 18) as suspend CoroutineScope.() -> Any?) as Bitmap?

        if (view.isAttachedToWindow && bitmap != null) {
            // Only a weak reference is kept alongside the bitmap set on the view.
            HTTPLoadingImageView.setBitmapRef(view, WeakReference(bitmap))
            view.setImageBitmap(bitmap)
        }
    }

    private suspend fun shiftElevation(point: VelocityEvent, map: FlingNode) {
        // reverse flips both axes; for example velocity (3.0, -2.0) becomes (-3.0, 2.0).
        val sign = if (point.reverse) -1.0f else 1.0f

        val controller = map.scrollController
        val a = point.packedVelocity
        // x and y are packed as raw float bits in the high and low 32 bits
        val x = Float.fromBits((a shr 32).toInt()) * sign
        val y = Float.fromBits((a and 0xffffffffL).toInt()) * sign
        // Masking y's bits to the low 32 keeps a negative y from sign-extending over x in the high
        // half.
        val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        controller.fling(packed, false)
    }

    private suspend fun runTileLayer(client: Flow<Any?>, tile: TileLayer) {
        client.collect(ValueCollector(tile, 1))
    }

    private suspend fun loadLayerInfo(holder: AnimatedState, info: AnimationSpec<Float>) {
        val d = holder.animator as Animatable<Float, AnimationVector1D>
        // animateTo suspends until the value reaches 0 under the given spec, or throws if the
        // animation is cancelled.
        d.animateTo(0.0f, info)
    }

    private suspend fun loadItems(fragment: ItemListFragment, context: Context) {
        // The adapter is installed even for an empty list; the empty view is only ever shown here,
        // never hidden.
        val list = withContext(Dispatchers.IO, LoadTask(fragment, null, 25) as suspend CoroutineScope.() -> Any?) as ArrayList<*>
        val mainListView = fragment.recyclerView

        val adapter = ItemListAdapter(context, list, fragment)
        adapter.setSelectMode(SelectMode.SingleClickSelect)
        adapter.checkboxesVisible = false
        mainListView.adapter = adapter

        if (list.isEmpty()) {
            fragment.emptyView.visibility = View.VISIBLE
        }
    }

    private suspend fun initSpeech(context: Context, info: TtsViewModel) {
        val languageLocale = info.locale
        // Suspends until the init listener resumes cont with the voice list; the Ref lets that
        // listener reach the TextToSpeech instance, which exists only after its constructor,
        // taking the listener, returns.
        val list = suspendCancellableCoroutine<List<Any?>> { cont ->
            val ttsRef = Ref.ObjectRef<TextToSpeech>()
            ttsRef.element = TextToSpeech(context, VoiceListInitListener(ttsRef, cont, languageLocale))
        }
        // Voices are appended, not replaced, and loading is cleared only after they are in.
        info.voices.addAll(list)
        info.loading.value = false
    }

    private suspend fun watchImeAction(state: TextInputNode, scope: InputScope) {
        val textState = state.textState
        val layoutState = state.layoutState
        // singleLine is folded into the IME options derived from the keyboard options.
        val imeOptions = state.keyboardOptions.toImeOptions(state.singleLine)
        val onImeAction = state::onImeActionPerformed
        val inputCallback = InputCallback(state, 12)
        val contentReceiver = state.contentReceiver
        val viewConfig = NodeLocals.currentValueOf(state, InputLocals.viewConfiguration) as ViewConfig
        val inputAction = InputAction(state, 8)

        // Suspends for the whole input session with all collected state and callbacks.
        InputSessions.runSession(
            scope, textState, layoutState, imeOptions, onImeAction, inputCallback,
            contentReceiver, viewConfig, inputAction
        )
    }

    private suspend fun collectFlow(state: ObservingNode, scope: CoroutineScope) {
        // snapshotFlow re-reads the state whenever snapshot values it read change and emits only
        // values that differ from the previous one.
        snapshotFlow(StateReader(state, 1)).collect(ScopeCollector(state, scope, 10))
    }

    private suspend fun handleAction(holder: ActionProcessor, state: ActionEvent) {
        ActionProcessor.process(holder, state)
    }

    private suspend fun loadRecords(fragment: AbstractMapActivity, ids: LongArray) {
        // A null or empty result leaves the activity unchanged.
        val list = withContext(Dispatchers.Default, TaskSuspendLambda(fragment, ids, null, 21) as suspend CoroutineScope.() -> Any?) as ArrayList<*>?
        if (list != null && !list.isEmpty()) {
            fragment.processItems(list)
        }
    }
}

/** The track details' Delete (SuspendTaskContinuation kind 5), moved from the left-out SuspendTaskContinuation.kt. */
suspend fun finishTrackActivity(activity: TrackDetailsFragmentActivity, db: TrackDatabase) {
    // The record is deleted on IO first; only then is the reload flag set and the activity
    // finished, so the list sees the change on return.
    withContext(Dispatchers.IO, TaskSuspendLambda(db, activity, null, 28) as suspend CoroutineScope.() -> Any?)
    TrackListFragment.reloadPending = true
    activity.finish()
}
