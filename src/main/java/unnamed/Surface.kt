@file:JvmName("SurfaceKt")

package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * A Material 3 card around the content; colors, when given, are the container/content colours
 * and their disabled forms (ContentColorProvider). Content that is no composable shows nothing.
 */
@Composable
fun Surface(
    modifier: Modifier? = null,
    shape: Shape? = null,
    colors: Any? = null,
    elevation: CardElevation? = null,
    content: Any?,
) {
    val c = colors as? ContentColorProvider
    Card(
        modifier ?: Modifier,
        shape ?: CardDefaults.shape,
        if (c == null) CardDefaults.cardColors() else CardDefaults.cardColors(
            composeColor(c.containerColor), composeColor(c.contentColor),
            composeColor(c.disabledContainerColor), composeColor(c.disabledContentColor)),
        elevation ?: CardDefaults.cardElevation(),
    ) {
        @Suppress("UNCHECKED_CAST")
        (content as? @Composable ColumnScope.() -> Unit)?.invoke(this)
    }
}
