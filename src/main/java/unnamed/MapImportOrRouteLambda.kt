/*
 * Runs a map import as a resumable state machine in which label picks where a resumed call
 * continues, and the fields savedInt, resultId and saved carry local state across suspensions. An
 * import task runs on the IO dispatcher and yields a numeric id. On success the dialog gets the
 * result and a toast, a post-import check runs on IO and may reveal a check view, and after one
 * second the activity is notified and the dialog dismissed. Failures delete the file only if the
 * import had not yet succeeded, then show the error in the dialog. Cancellation does the same
 * deletion under a non-cancellable IO context and then rethrows.
 */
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

// Coroutine body of the map import dialog (variant 0). Its route details variant (1) runs as
// unnamed/RouteLoader.kt, the name its caller (RouteDetailsFragment) uses.
class MapImportOrRouteLambda : SuspendLambdaBase, TwoArgFunction {
    /**
     * Imported id, stored before suspending at labels 2 and 3 and read back when resuming at label
     * 2.
     */
    @JvmField
    var resultId: Long = 0

    /**
     * The imported flag (0 or 1), stored before each suspension and restored on resume at labels
     * 1, 2 and 3.
     */
    @JvmField
    var savedInt: Int = 0

    /**
     * Resume point: 0 is a fresh start, 1 is after the import, 2 after the check, 3 after the
     * delay, 4 after cancellation cleanup and 5 after failure cleanup; any other value logs an
     * error and returns null.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Exception held across a cleanup suspension: label 4 casts it to CancellationException, label
     * 5 to Exception.
     */
    @JvmField
    var saved: Any? = null

    /**
     * The shown constructor sets it to 0, and invokeSuspend routes every value through the same
     * branch.
     */
    @JvmField
    val variant: Byte

    /**
     * Cast to MapImportDialog in create and invokeSuspend, so any other type throws
     * ClassCastException.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Nullable, and passed unchanged to the dialog, the toasts, the tasks and the error text.
     */
    @JvmField
    var androidContext: Context? = null

    /**
     * Passed both to the import task and to applyImportResult.
     */
    @JvmField
    val id: Long

    /**
     * Source Uri, cast back from Any? for the import and check tasks.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Destination file, which is also the file the cleanup tasks delete.
     */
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
        // Variant 0 uses owner, androidContext, extra and target for the import.
        variant = 0
        owner = dialog
        androidContext = context
        this.id = id
        extra = uri
        target = file
    }

    /**
     * Builds a fresh copy with the same captured arguments and the new continuation, so label
     * starts at 0; value is ignored.
     */
    override fun create(value: Any?, continuation: ContinuationRef?): ContinuationRef {
        return MapImportOrRouteLambda(
            id,
            continuation,
            owner as MapImportDialog,
            androidContext,
            extra as Uri,
            target as File
        )
    }

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // Each call runs a new copy from the start; the scope argument is not used.
        return (create(scope, continuation as ContinuationRef?) as MapImportOrRouteLambda).invokeSuspend(UnitValue.INSTANCE)
    }

    /**
     * Each call first restores locals from fields according to label, then falls through the step
     * checks in order. Returning the suspended marker means execution resumes here later with
     * result and the label set before suspending.
     */
    public override fun invokeSuspend(result: Any?): Any? {
        val unitValue = UnitValue.INSTANCE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (variant.toInt()) {
            else -> {
                val file = target as File
                val context = androidContext
                val dialog = owner as MapImportDialog
                // Each is assigned on every path that reaches the step reading it: onFailure and
                // showError read failure, and the cancellation tail reads cancellation.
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
                        // A fresh start rethrows if result already carries a failure.
                        Checks.throwOnFailure(result)
                        step = try {
                            val importTask = ImportMapLambda(id, null, dialog, context, extra as Uri, file)
                            // Stored before suspending so that resuming at label 1 sees imported
                            // as 0.
                            savedInt = 0
                            label = 1
                            // If the import finishes without suspending, its value goes straight
                            // on to the afterImport step.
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
                    // Resuming after the check restores the id and the flag, which was 1 when it
                    // was stored.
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
                    // Cancellation cleanup has finished, so the original cancellation is rethrown
                    // unless the cleanup itself failed.
                    4 -> {
                        cancellation = saved as CancellationException
                        Checks.throwOnFailure(result)
                        throw cancellation
                    }
                    // Failure cleanup has finished, so control moves on to showing the error.
                    5 -> {
                        failure = saved as Exception
                        Checks.throwOnFailure(result)
                        step = showError
                    }
                    else -> {
                        IllegalStateLog.error("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The import result must be a Number; for example 42 becomes 42L, while any
                // non-number throws ClassCastException and leads to onFailure.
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
                    // Every exit of this block sets imported to 1, including an exception from
                    // applyImportResult or the toast, so later failures keep the file. If it
                    // suspends, savedInt carries the 1 across.
                    step = try {
                        dialog.applyImportResult(context, importedId, id, true)
                        Toast.makeText(context, R.string.op_finished_successfully, Toast.LENGTH_SHORT).show()
                        val checkTask = PostImportCheckLambda(context, extra as Uri, file, null, 5)
                        savedInt = 1
                        resultId = importedId
                        label = 2
                        stepResult = ContextSwitch.withContext(CoroutineDispatchers.io, checkTask, this)
                        if (stepResult === suspended) {
                            return suspended
                        }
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
                        // The check result is cast to Boolean, and only true reveals checkView.
                        if (stepResult as Boolean) {
                            dialog.checkView.visibility = View.VISIBLE
                        }
                        savedInt = imported
                        resultId = importedId
                        label = 3
                        // Waits 1000 ms before closing, so the success state stays visible for a
                        // second.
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
                    // The file is deleted only when the import never succeeded. If cleanup
                    // completes without suspending, control falls through to showError.
                    if (imported == 0) {
                        val cleanupTask = FileCleanupLambda(file, null, 2)
                        saved = failure
                        savedInt = imported
                        label = 5
                        if (ContextSwitch.withContext(CoroutineDispatchers.io, cleanupTask, this) === suspended) {
                            return suspended
                        }
                    }
                    step = showError
                }
                if (step == showError) {
                    // The failure is shown in the progress text and in a long toast, and the
                    // method returns Unit, so the exception does not reach the caller.
                    dialog.progressBar.isIndeterminate = false
                    dialog.tvProgress.text = ErrorMessages.describe(failure, context)
                    Toast.makeText(context, ErrorMessages.describe(failure, context), Toast.LENGTH_LONG).show()
                    return unitValue
                }
                // cancelled: before a successful import the partial file is removed, even while cancelling
                if (imported != 0) {
                    // After a successful import the file is kept and the cancellation is rethrown
                    // at once.
                    throw cancellation
                }
                // NonCancellable is combined with IO so that the deletion can run inside an
                // already cancelled job. Both this path and resumption at label 4 end by
                // rethrowing the cancellation.
                val cleanupContext = JobHolders.nonCancellable.plus(CoroutineDispatchers.io)
                val cleanupTask = FileCleanupLambda(file, null, 1)
                saved = cancellation
                savedInt = imported
                label = 4
                if (ContextSwitch.withContext(cleanupContext, cleanupTask, this) !== suspended) {
                    throw cancellation
                }
                return suspended
            }
        }
    }
}
