/*
 * Helpers that Java code can call as static composables. alertDialog forwards to Material 3's
 * AlertDialog and replaces null or zero arguments with that dialog's defaults. titledText stacks
 * two texts in a column.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/** Dialog parts of the Compose screens. */
object DialogComposables {
    /** Material 3 alert dialog; colours as longs (0: the theme's), shape and properties the defaults'. */
    @JvmStatic
    @Composable
    fun alertDialog(
        onDismissRequest: () -> Any?,
        confirmButton: @Composable () -> Unit,
        modifier: Modifier?,
        dismissButton: (@Composable () -> Unit)?,
        icon: (@Composable () -> Unit)?,
        title: (@Composable () -> Unit)?,
        text: (@Composable () -> Unit)?,
        shape: Any?,
        containerColor: Long,
        iconContentColor: Long,
        titleContentColor: Long,
        textContentColor: Long,
        properties: Any?,
    ) {
        // AlertDialogDefaults supplies the theme colours that a 0 argument stands for; its colour
        // getters are composable reads, so this code must run inside composition.
        val defaults = androidx.compose.material3.AlertDialogDefaults
        // A null modifier becomes the empty Modifier, and each nonzero long goes through
        // composeColor. For example, containerColor 0 keeps the theme's container colour, while
        // any other value replaces it. onDismissRequest is wrapped so that its result is dropped
        // to fit the () -> Unit parameter.
        AlertDialog(
            onDismissRequest = { onDismissRequest() },
            confirmButton = confirmButton,
            modifier = modifier ?: Modifier,
            dismissButton = dismissButton,
            icon = icon,
            title = title,
            text = text,
            containerColor = if (containerColor == 0L) defaults.containerColor else composeColor(containerColor),
            iconContentColor = if (iconContentColor == 0L) defaults.iconContentColor else composeColor(iconContentColor),
            titleContentColor = if (titleContentColor == 0L) defaults.titleContentColor else composeColor(titleContentColor),
            textContentColor = if (textContentColor == 0L) defaults.textContentColor else composeColor(textContentColor),
        )
    }

    /** A title line over its text, each in its own style. */
    @JvmStatic
    @Composable
    fun titledText(title: String, text: String, titleStyle: TextStyle, bodyStyle: TextStyle = TextStyle.Default) {
        // The Column stacks the title above the text with no spacing; when bodyStyle is omitted,
        // it defaults to TextStyle.Default.
        Column {
            Text(title, style = titleStyle)
            Text(text, style = bodyStyle)
        }
    }
}
