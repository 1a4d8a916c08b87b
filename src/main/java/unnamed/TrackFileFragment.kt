package unnamed

import androidx.fragment.app.Fragment
import java.io.File

/**
 * Shows what a scan of a file found (MultiTaskSuspendLambda kind 1 reads it off the main thread);
 * results are kept in [infoCache] under the fragment's file key.
 */
open class TrackFileFragment : Fragment() {
    @JvmField
    var root: File? = null
    @JvmField
    var fileKey: String? = null
    @JvmField
    var fileInfo: TrackFileInfo? = null

    fun showFileInfo(info: TrackFileInfo) {
        fileInfo = info
    }

    companion object {
        /**
         * This map is shared by every instance of the fragment, so its entries outlive any single
         * fragment.
         */
        @JvmField
        val infoCache = HashMap<String, TrackFileInfo>()
    }
}
