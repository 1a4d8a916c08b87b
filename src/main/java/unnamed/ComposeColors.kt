package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The screens keep colours as longs: an ARGB int in the low 32 bits, or Compose's packed colour
 * value. 0 stands for "unspecified".
 */
fun composeColor(value: Long): Color = when {
    // An ARGB int of 0, transparent black, also reads as unspecified.
    value == 0L -> Color.Unspecified
    // When the upper half is empty, the value is an ARGB int; 0xFFFF0000 gives opaque red.
    value ushr 32 == 0L -> Color(value.toInt())
    else -> Color(value.toULong())
}

/** The content colour in force in the composition (Material's LocalContentColor), as a long. */
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
fun contentColor(composer: androidx.compose.runtime.Composer): Long =
    composer.consume(androidx.compose.material3.LocalContentColor).value.toLong()

/** Runs a composable lambda value with the composer and changed flags a Java caller hands over. */
@Suppress("UNCHECKED_CAST")
fun runComposable(content: @androidx.compose.runtime.Composable () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    (content as Any as Function2<androidx.compose.runtime.Composer, Int, Any?>).invoke(composer, changed)
}

/**
 * Runs a composable lambda of one receiver (a card's ColumnScope, a bar's RowScope) handed over
 * from Java. Compose's ComposableLambda is asked directly: Kotlin's arity check sees it as a
 * two-argument function.
 */
@Suppress("UNCHECKED_CAST")
fun runComposable(content: Any?, receiver: Any?, composer: androidx.compose.runtime.Composer) {
    // Any other kind of content is skipped without drawing anything.
    when (content) {
        is androidx.compose.runtime.internal.ComposableLambda -> content.invoke(receiver, composer, 0)
        is kotlin.jvm.functions.Function3<*, *, *, *> -> (content as kotlin.jvm.functions.Function3<Any?, androidx.compose.runtime.Composer, Int, Any?>).invoke(receiver, composer, 0)
    }
}
