/*
 * Wraps Material 3 TopAppBar so that callers can pass nullable or untyped arguments. A null
 * modifier becomes the plain Modifier, and the actions content is run through runComposable inside
 * the bar's action row.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A screen's top bar: its title, navigation icon and actions (Material 3 TopAppBar). */
object Scaffolds {
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun scaffold(
        title: @Composable () -> Unit,
        modifier: Modifier? = null,
        navigationIcon: @Composable () -> Unit,
        actions: Any?,
        expandedHeight: Float = 0f,
        windowInsets: Any? = null,
        colors: Any? = null,
    ) {
        // A non-positive expandedHeight, such as the default 0, keeps the library's standard
        // expanded height, while a positive value such as 64 becomes 64.dp.
        TopAppBar(
            title = title,
            modifier = modifier ?: Modifier,
            navigationIcon = navigationIcon,
            actions = {
                runComposable(actions, this, currentComposer)
            },
            expandedHeight = if (expandedHeight > 0f) expandedHeight.dp else TopAppBarDefaults.TopAppBarExpandedHeight,
        )
    }
}
