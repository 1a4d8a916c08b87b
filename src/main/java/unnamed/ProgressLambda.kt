/*
 * Wraps a composable icon as a plain (Composer, Int) function: invoke hands the stored content,
 * the composer and the change flags to runComposable. The icon is the platform delete drawable,
 * labelled with the delete string and tinted with indicatorColor passed through composeColor.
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

/** The clear button's icon (kind 4), tinted with the indicator colour. */
class ProgressLambda(val indicatorColor: Long, val kind: Byte) : (Composer, Int) -> Unit {
    private val content: @Composable () -> Unit = {
        Icon(painterResource(android.R.drawable.ic_menu_delete), stringResource(R.string.delete), tint = composeColor(indicatorColor))
    }

    override fun invoke(composer: Composer, changed: Int) = runComposable(content, composer, changed)
}
