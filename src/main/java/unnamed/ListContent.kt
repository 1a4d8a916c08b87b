/*
 * A composable function object that shows one text line: the layer's display name followed by its
 * cached size in parentheses, formatted by formatShortFileSize with the composition's context.
 */
package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.miberen.mapapp.jpc.ManageCachedDataActivity
import com.miberen.sovietmaps.free.R

/** A cached layer's headline in the list (kind 17): the layer's name and the size of its tiles. */
class ListContent(val item: CachedLayerItem, val kind: Byte) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        val context = androidx.compose.ui.platform.LocalContext.current
        Text(item.layer.getDisplayName(context) + " (" + android.text.format.Formatter.formatShortFileSize(context, item.size) + ")")
    }

    /**
     * Hands the stored content lambda and the incoming changed flags to runComposable.
     */
    override fun invoke(composer: Composer, changed: Int) = runComposable(content, composer, changed)
}
