package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The preview of a shape file before its import: the features read, their counts by kind, the
 * overlay that shows them, and whether there is anything to import.
 */
class ShapePreviewViewModel : ViewModel() {
    var shapes: ShapeFile? = null
    val sourceName = MutableStateFlow("")
    val fileName = MutableStateFlow<String?>(null)
    val errorMessage = MutableStateFlow<String?>(null)
    /**
     * The counts and has* flags are separate flows; this class does not keep them in step.
     */
    val pointCount = MutableStateFlow(0)
    val lineCount = MutableStateFlow(0)
    val polygonCount = MutableStateFlow(0)
    val hasPoints = MutableStateFlow(false)
    val hasLines = MutableStateFlow(false)
    val hasPolygons = MutableStateFlow(false)
    val overlay = MutableStateFlow<GroundImageOverlay?>(null)
    val canImport = MutableStateFlow(false)

    /** The file can be imported when it holds features of any kind. */
    fun refreshSelection() {
        // Must be called again after any has* flag changes; canImport is not updated on its own.
        canImport.value = hasPoints.value || hasLines.value || hasPolygons.value
    }
}
