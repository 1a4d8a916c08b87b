/*
 * Wraps Material 3 ListItem so that callers can pass null for anything but the headline. A null
 * modifier becomes the empty Modifier, and JvmName gives Java the class name ResultKt.
 */
@file:JvmName("ResultKt")

package unnamed

import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A Material 3 list item: its headline, and the other slots where given (colours the defaults'). */
@Composable
fun listItem(
    headlineContent: @Composable () -> Unit,
    modifier: Modifier? = null,
    overlineContent: (@Composable () -> Unit)? = null,
    supportingContent: (@Composable () -> Unit)? = null,
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    colors: Any? = null,
) {
    // Null slots are passed on as null, so ListItem leaves those slots out. The colors argument is
    // not passed, so ListItem keeps its default colours.
    ListItem(
        headlineContent = headlineContent,
        modifier = modifier ?: Modifier,
        overlineContent = overlineContent,
        supportingContent = supportingContent,
        leadingContent = leadingContent,
        trailingContent = trailingContent,
    )
}
