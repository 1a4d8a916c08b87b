package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.miberen.mapapp.TileMapPreviewFragment
import com.miberen.mapapp.wizard.AddMapAssistantActivity
import com.miberen.sovietmaps.free.R
import java.io.File
import java.util.concurrent.CancellationException

// Coroutine body shared by the map import dialog (variant 0) and the route details screen (variant 1).
class MapImportOrRouteLambda : SuspendLambdaBase, TwoArgFunction {
    @JvmField
    var resultId: Long = 0

    @JvmField
    var savedInt: Int = 0

    @JvmField
    var label: Byte = 0

    @JvmField
    var saved: Any? = null

    @JvmField
    val variant: Byte

    @JvmField
    var owner: Any? = null

    @JvmField
    var androidContext: Context? = null

    @JvmField
    val id: Long

    @JvmField
    var extra: Any? = null

    @JvmField
    val target: Any?

    constructor(
        id: Long,
        continuation: ContinuationRef?,
        dialog: MapImportDialog,
        context: Context?,
        uri: Uri,
        file: File
    ) : super(2, continuation) {
        // Variant 0 uses owner, androidContext, extra and target for the import; variant 1 uses
        // target for the fragment and reuses the other fields as suspension storage.
        variant = 0
        owner = dialog
        androidContext = context
        this.id = id
        extra = uri
        target = file
    }

    /**
     * The route variant starts with owner, androidContext and extra null; they are filled only
     * while waiting on the instruction load.
     */
    constructor(fragment: RouteDetailsFragment, id: Long, continuation: ContinuationRef?) : super(2, continuation) {
        variant = 1
        target = fragment
        this.id = id
    }

    /**
     * Builds a fresh instance with the same captured arguments, so each invocation starts at label
     * 0 with clean state.
     */
    override fun create(value: Any?, continuation: ContinuationRef?): ContinuationRef {
        return when (variant.toInt()) {
            0 -> MapImportOrRouteLambda(
                id,
                continuation,
                owner as MapImportDialog,
                androidContext,
                extra as Uri,
                target as File
            )
            else -> MapImportOrRouteLambda(target as RouteDetailsFragment, id, continuation)
        }
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // Each call runs a new copy from the start; the scope argument is not used by either
        // variant.
        return (create(scope, continuation as ContinuationRef?) as MapImportOrRouteLambda).invokeSuspend(UnitValue.INSTANCE)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        val unitValue = UnitValue.INSTANCE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val file = target as File
                val context = androidContext
                val dialog = owner as MapImportDialog
                lateinit var failure: Exception
                lateinit var cancellation: CancellationException
                // 1 once the import succeeded; then a failure no longer deletes the file
                var imported = 0
                var importedId = 0L
                var stepResult: Any? = null
                // the steps only ever move forward
                val afterImport = 1
                val afterCheck = 2
                val afterDelay = 3
                val onFailure = 4
                val showError = 5
                val onCancel = 6
                var step: Int
                when (label.toInt()) {
                    0 -> {
                        Checks.throwOnFailure(result)
                        step = try {
                            val importTask = ImportMapLambda(id, null, dialog, context, extra as Uri, file)
                            savedInt = 0
                            label = 1
                            stepResult = ContextSwitch.withContext(CoroutineDispatchers.io, importTask, this)
                            if (stepResult === suspended) {
                                return suspended
                            }
                            afterImport
                        } catch (e: CancellationException) {
                            cancellation = e
                            onCancel
                        } catch (e: Exception) {
                            failure = e
                            onFailure
                        }
                    }
                    // Each resume label restores the locals saved before suspending, then rejoins
                    // the forward chain of steps at the matching point.
                    1 -> {
                        imported = savedInt
                        step = try {
                            Checks.throwOnFailure(result)
                            stepResult = result
                            afterImport
                        } catch (e: CancellationException) {
                            cancellation = e
                            onCancel
                        } catch (e: Exception) {
                            failure = e
                            onFailure
                        }
                    }
                    2 -> {
                        importedId = resultId
                        imported = savedInt
                        step = try {
                            Checks.throwOnFailure(result)
                            stepResult = result
                            afterCheck
                        } catch (e: CancellationException) {
                            cancellation = e
                            onCancel
                        } catch (e: Exception) {
                            failure = e
                            onFailure
                        }
                    }
                    3 -> {
                        imported = savedInt
                        step = try {
                            Checks.throwOnFailure(result)
                            afterDelay
                        } catch (e: CancellationException) {
                            cancellation = e
                            onCancel
                        } catch (e: Exception) {
                            failure = e
                            onFailure
                        }
                    }
                    // Resumed after the non-cancellable cleanup that followed a cancellation; the
                    // stored cancellation is rethrown so the caller still sees the coroutine as
                    // cancelled.
                    4 -> {
                        // Label 4 is set only on the cancellation cleanup path, so saved always
                        // holds a CancellationException here.
                        cancellation = saved as CancellationException
                        Checks.throwOnFailure(result)
                        throw cancellation
                    }
                    5 -> {
                        // Label 5 is set only on the failure cleanup path, so saved always holds
                        // the failure here.
                        failure = saved as Exception
                        Checks.throwOnFailure(result)
                        step = showError
                    }
                    else -> {
                        // Any other label means resume was called on an instance that was never
                        // started.
                        IllegalStateLog.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The import task's result must be a Number; a wrong type is routed to onFailure
                // like any other exception.
                if (step == afterImport) {
                    try {
                        importedId = (stepResult as Number).toLong()
                    } catch (e: CancellationException) {
                        cancellation = e
                        step = onCancel
                    } catch (e: Exception) {
                        failure = e
                        step = onFailure
                    }
                }
                if (step == afterImport) {
                    step = try {
                        dialog.applyImportResult(context, importedId, id, true)
                        Toast.makeText(context, R.string.op_finished_successfully, Toast.LENGTH_SHORT).show()
                        val checkTask = PostImportCheckLambda(context, extra as Uri, file, null, 5)
                        // savedInt and resultId carry imported and the new id across the
                        // suspension; label 2 reads them back.
                        savedInt = 1
                        resultId = importedId
                        label = 2
                        stepResult = ContextSwitch.withContext(CoroutineDispatchers.io, checkTask, this)
                        if (stepResult === suspended) {
                            return suspended
                        }
                        // Set on every exit from this block, including both catches, so a later
                        // failure or cancellation never deletes a file that was already imported.
                        imported = 1
                        afterCheck
                    } catch (e: CancellationException) {
                        cancellation = e
                        imported = 1
                        onCancel
                    } catch (e: Exception) {
                        failure = e
                        imported = 1
                        onFailure
                    }
                }
                if (step == afterCheck) {
                    step = try {
                        // The post-import check's Boolean result decides whether the check mark is
                        // shown.
                        if (stepResult as Boolean) {
                            dialog.checkView.visibility = View.VISIBLE
                        }
                        savedInt = imported
                        resultId = importedId
                        label = 3
                        // Waits one second so the check mark can be seen before the dialog is
                        // dismissed.
                        if (Delays.delay(1000L, this) === suspended) {
                            return suspended
                        }
                        afterDelay
                    } catch (e: CancellationException) {
                        cancellation = e
                        onCancel
                    } catch (e: Exception) {
                        failure = e
                        onFailure
                    }
                }
                if (step == afterDelay) {
                    try {
                        (dialog.activity as? AddMapAssistantActivity)?.onMapImported()
                        // dismissAllowingStateLoss avoids an exception if the activity state was
                        // already saved while the coroutine ran.
                        dialog.dismissAllowingStateLoss()
                        return unitValue
                    } catch (e: CancellationException) {
                        cancellation = e
                        step = onCancel
                    } catch (e: Exception) {
                        failure = e
                        step = onFailure
                    }
                }
                if (step == onFailure) {
                    // Only a failure before the import result was applied deletes the file; once
                    // applyImportResult has run, imported is 1 and the imported file is kept.
                    if (imported == 0) {
                        val cleanupTask = FileCleanupLambda(file, null, 2)
                        // The failure is stored in saved so label 5 can restore it and show the
                        // error after the cleanup resumes.
                        saved = failure
                        savedInt = imported
                        label = 5
                        if (ContextSwitch.withContext(CoroutineDispatchers.io, cleanupTask, this) === suspended) {
                            return suspended
                        }
                    }
                    step = showError
                }
                // Reached either directly on failure after the import, or after the cleanup
                // resumed at label 5; both paths leave failure set.
                if (step == showError) {
                    dialog.progressBar.isIndeterminate = false
                    // The same message is put into the progress text and a long toast, and the
                    // progress bar stops spinning.
                    dialog.tvProgress.text = ErrorMessages.describe(failure, context)
                    Toast.makeText(context, ErrorMessages.describe(failure, context), Toast.LENGTH_LONG).show()
                    return unitValue
                }
                // cancelled: before a successful import the partial file is removed, even while cancelling
                if (imported != 0) {
                    throw cancellation
                }
                // The cleanup runs under the non-cancellable job so the partial file is deleted
                // even though this coroutine is already cancelled; a plain IO switch would be
                // cancelled immediately.
                val cleanupContext = JobHolders.nonCancellable.plus(CoroutineDispatchers.io)
                val cleanupTask = FileCleanupLambda(file, null, 1)
                saved = cancellation
                savedInt = imported
                label = 4
                // If the cleanup finished without suspending, the cancellation is rethrown at
                // once; otherwise it is rethrown when label 4 resumes.
                if (ContextSwitch.withContext(cleanupContext, cleanupTask, this) !== suspended) {
                    throw cancellation
                }
                return suspended
            }
            else -> {
                var fragment = target as RouteDetailsFragment
                var loadTarget = fragment
                lateinit var route: RouteRecord
                var ctx: Context? = null
                lateinit var instructionCount: IntBox
                var routeId = 0L
                var pending = 0
                var stepResult: Any? = null
                // the steps only ever move forward
                val afterLoad = 1
                val afterInstructions = 2
                val afterElevation = 3
                var step: Int
                when (label.toInt()) {
                    0 -> {
                        Checks.throwOnFailure(result)
                        val loadTask = LoadRouteLambda(fragment, id, null, 7)
                        // The fragment is stored in saved because label 1 takes the load target
                        // from it after resuming.
                        saved = fragment
                        label = 1
                        stepResult = ContextSwitch.withContext(CoroutineDispatchers.io, loadTask, this)
                        if (stepResult === suspended) {
                            return suspended
                        }
                        loadTarget = fragment
                        step = afterLoad
                    }
                    1 -> {
                        loadTarget = saved as RouteDetailsFragment
                        Checks.throwOnFailure(result)
                        stepResult = result
                        step = afterLoad
                    }
                    2 -> {
                        pending = savedInt
                        routeId = resultId
                        instructionCount = extra as IntBox
                        ctx = androidContext
                        route = owner as RouteRecord
                        fragment = saved as RouteDetailsFragment
                        Checks.throwOnFailure(result)
                        stepResult = result
                        step = afterInstructions
                    }
                    3 -> {
                        fragment = saved as RouteDetailsFragment
                        Checks.throwOnFailure(result)
                        stepResult = result
                        step = afterElevation
                    }
                    else -> {
                        IllegalStateLog.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (step == afterLoad) {
                    // The loaded record is assigned first, then read back from fragment.route; if
                    // that is null, or the fragment has no context, the screen is left as is and
                    // the coroutine ends.
                    loadTarget.route = stepResult as RouteRecord
                    route = fragment.route ?: return unitValue
                    val context = fragment.context ?: return unitValue
                    ctx = context
                    val name = route.name
                    val activity: Activity? = fragment.activity
                    if (activity != null) {
                        activity.title = "${fragment.getString(R.string.route)} \"$name\""
                    }
                    fragment.tvName.text = name
                    val tvDesc = fragment.tvDesc
                    val desc = route.desc
                    // A blank or missing description or unknown profile hides its view instead of
                    // showing empty text.
                    if (!desc.isNullOrBlank()) {
                        tvDesc.text = desc
                    } else {
                        RouteDetailsFragment.hideView(tvDesc)
                    }
                    val tvRouteProfile = fragment.tvRouteProfile
                    // Only these five profile names have a label; any other value, including null,
                    // hides the profile view.
                    val profileName = when (route.profile) {
                        "FootWalking" -> context.getString(R.string.walking)
                        "FootHiking" -> context.getString(R.string.hiking)
                        "CyclingRegular" -> context.getString(R.string.cycling)
                        "CyclingMountain" -> context.getString(R.string.cycling_mtb)
                        "DrivingCar" -> context.getString(R.string.car)
                        else -> null
                    }
                    if (!profileName.isNullOrBlank()) {
                        tvRouteProfile.text = profileName
                    } else {
                        RouteDetailsFragment.hideView(tvRouteProfile)
                    }
                    fragment.tvDist.text =
                        UnitFormats.formatDistance(route.length, false, null).format(context, TextSize.NORMAL)
                    fragment.onRouteLoaded(route)
                    instructionCount = IntBox()
                    routeId = id
                    val instructionsTask = LoadInstructionsLambda(fragment, routeId, route, instructionCount, null, 3)
                    // Route, context, instruction counter and id are parked in fields so label 2
                    // can restore them after the instruction load suspends.
                    saved = fragment
                    owner = route
                    androidContext = context
                    extra = instructionCount
                    resultId = routeId
                    savedInt = 0
                    label = 2
                    stepResult = ContextSwitch.withContext(CoroutineDispatchers.io, instructionsTask, this)
                    if (stepResult === suspended) {
                        return suspended
                    }
                    pending = 0
                    step = afterInstructions
                }
                if (step == afterInstructions) {
                    // The instruction load returns the bounding box used for the map overlay; it
                    // also fills instructionCount.
                    val bbox = stepResult as BBox
                    val count = instructionCount.value
                    if (count == 0) {
                        RouteDetailsFragment.hideView(fragment.tvRouteInstructionsCount)
                    } else {
                        fragment.tvRouteInstructionsCount.text = count.toString()
                    }
                    val tvPoints = fragment.tvPoints
                    val pointsText = StringBuilder()
                    pointsText.append(route.pointCount.toString())
                    // With detail points the count reads as "route points / detail points", for
                    // example "120 / 845".
                    if (fragment.detailPoints != null) {
                        pointsText.append(" / ")
                        pointsText.append(fragment.detailPoints?.size.toString())
                    }
                    tvPoints.text = pointsText.toString()
                    // Without route points nothing below is shown: no map, coordinates or
                    // elevation profile.
                    val points = fragment.routePoints ?: return unitValue
                    val previewFragment: TileMapPreviewFragment = fragment.mapPreviewFrag
                    // The preview draws the detail points when present, otherwise the plain route
                    // points.
                    val previewPoints = fragment.detailPoints ?: points
                    previewFragment.addOverlay(RouteOverlay(previewFragment.requireActivity(), bbox, previewPoints))
                    ViewUtils.reveal(fragment.mapContainer)
                    // Start and end are the first and last route point; with an empty list both
                    // views are hidden.
                    val start = points.firstOrNull()
                    val tvStart = fragment.tvStartCoord
                    if (start != null) {
                        tvStart.text = CoordinateProvider.format(fragment.coordProv, start)
                        fragment.tvStartCoord.setOnClickListener(CoordClickListener(fragment, start, 0))
                    } else {
                        RouteDetailsFragment.hideView(tvStart)
                    }
                    val end = points.lastOrNull()
                    val tvEnd = fragment.tvEndCoord
                    if (end != null) {
                        tvEnd.text = CoordinateProvider.format(fragment.coordProv, end)
                        fragment.tvEndCoord.setOnClickListener(CoordClickListener(fragment, end, 1))
                    } else {
                        RouteDetailsFragment.hideView(tvEnd)
                    }
                    // A stored elevation profile for this route is shown directly and no new one
                    // is computed.
                    val storedProfile =
                        (ElevationProfileStore.holder.get(ctx) as ElevationProfileStore).find(2, -1, routeId)
                    if (storedProfile != null) {
                        fragment.showElevationProfile(storedProfile)
                        return unitValue
                    }
                    val detailPoints = fragment.detailPoints
                    // Without detail points no profile can be computed, so the flipper switches to
                    // child 2.
                    if (detailPoints.isNullOrEmpty()) {
                        fragment.viewflipperElevProfile.displayedChild = 2
                        return unitValue
                    }
                    val elevationTask = ComputeElevationLambda(detailPoints, route, null, 13)
                    saved = fragment
                    // The fields only needed before label 2 are cleared so the elevation
                    // computation does not keep them alive.
                    owner = null
                    androidContext = null
                    extra = null
                    savedInt = pending
                    label = 3
                    stepResult = ContextSwitch.withContext(CoroutineDispatchers.io, elevationTask, this)
                    if (stepResult === suspended) {
                        return suspended
                    }
                    step = afterElevation
                }
                val elevationProfile = stepResult as ElevationProfile
                // An invalid computed profile falls back to the same child 2 view as missing
                // detail points.
                if (elevationProfile.valid) {
                    fragment.showElevationProfile(elevationProfile)
                } else {
                    fragment.viewflipperElevProfile.displayedChild = 2
                }
                return unitValue
            }
        }
    }
}
