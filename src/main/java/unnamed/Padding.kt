package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Padding modifiers. */
object Padding {
    /** Padding of the same size (dp) on all four sides. */
    @JvmStatic
    fun padding(modifier: Modifier, dp: Float): Modifier = modifier.padding(dp.dp)
}
