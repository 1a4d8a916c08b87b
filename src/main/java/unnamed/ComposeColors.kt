package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The screens keep colours as longs: an ARGB int in the low 32 bits, or Compose's packed colour
 * value. 0 stands for "unspecified".
 */
fun composeColor(value: Long): Color = when {
    value == 0L -> Color.Unspecified
    value ushr 32 == 0L -> Color(value.toInt())
    else -> Color(value.toULong())
}
