package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The import of one shape file: its state is the reading progress ([ProgressState]), the shapes
 * read ([ShapeFile]) or the error ([ErrorState]); the reader parses the GeoJSON.
 */
class ShapeImportViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Null before any import starts. Typed Any? because it holds three unrelated state types.
     */
    val state = MutableStateFlow<Any?>(null)
    val reader = GeoJsonLoader(application)
}
