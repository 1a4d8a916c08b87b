@file:JvmName("SurfaceKt")

package unnamed

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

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
    // colors of any other type fall back to the default card colours.
    val c = colors as? ContentColorProvider
    Card(
        modifier ?: Modifier,
        shape ?: CardDefaults.shape,
        if (c == null) CardDefaults.cardColors() else CardDefaults.cardColors(
            composeColor(c.containerColor), composeColor(c.contentColor),
            composeColor(c.disabledContainerColor), composeColor(c.disabledContentColor)),
        elevation ?: CardDefaults.cardElevation(),
    ) {
        runComposable(content, this, currentComposer)
    }
}

/**
 * A Material 3 surface around the content; colours as longs (0: the theme's surface colour and
 * the content colour that goes with it), elevations in dp.
 */
@Composable
fun create(
    modifier: Modifier? = null,
    shape: Shape? = null,
    color: Long = 0L,
    contentColor: Long = 0L,
    tonalElevation: Float = 0f,
    shadowElevation: Float = 0f,
    content: @Composable () -> Unit,
) {
    // 0 means "not set" here, so a colour whose long value is 0 can't be asked for. It gives the
    // theme surface instead.
    val background = if (color == 0L) androidx.compose.material3.MaterialTheme.colorScheme.surface else composeColor(color)
    androidx.compose.material3.Surface(
        modifier ?: Modifier,
        shape ?: androidx.compose.ui.graphics.RectangleShape,
        background,
        if (contentColor == 0L) androidx.compose.material3.contentColorFor(background) else composeColor(contentColor),
        tonalElevation.dp,
        shadowElevation.dp,
        null,
        content,
    )
}
