/*
 * Draws a text button showing the delete string. Each press builds a DispatchedLambda of kind 28
 * over the same activity and dialog state and invokes it. The object is itself the composable
 * function, passed where a (Composer, Int) content lambda is expected.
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

/** The clear dialog's confirm button (kind 29): clears the cached data and closes the dialog. */
class AppBarContent(val activity: ManageCachedDataActivity, val dialogVisible: MutableState<Boolean>, val kind: Byte) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        TextButton(onClick = { DispatchedLambda(activity, dialogVisible, 28.toByte()).invoke() }) { Text(stringResource(R.string.delete)) }
    }

    /**
     * Delegates to runComposable with the stored content and the caller's composer and change
     * bits.
     */
    override fun invoke(composer: Composer, changed: Int) = runComposable(content, composer, changed)
}
