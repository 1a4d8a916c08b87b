package unnamed

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.io.File

suspend fun ImportUriToFileJob(
    importViewModel2: ImportViewModel2,
    context: Context,
    sourceUri: Uri,
    destFile: File,
    append: Boolean,
    updateStatus: Boolean,
    updateProgress: Boolean,
    sendSignal: Boolean,
    force: Boolean,
    async: Boolean,
): Unit {
    val mutableStateFlow: MutableStateFlow<Boolean?> = importViewModel2.isImporting
    // Reset the status flags before the import starts
    importViewModel2.hasError.value = false
    // Raised before switching to IO, so observers see the import as running before any work
    // starts.
    mutableStateFlow.value = true
    importViewModel2.isCancelled.value = false
    try {
    withContext(Dispatchers.IO) {
        ImportFileBlock(
            importViewModel2,
            context,
            sourceUri,
            destFile,
            append,
            updateStatus,
            updateProgress,
            sendSignal,
            force,
            async,
        )
    } finally {
        // Runs whether the import block returns normally, throws or is cancelled.
        mutableStateFlow.value = false
        importViewModel2.importFinished.value = true
    }
}
