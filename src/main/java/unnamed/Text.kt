@file:JvmName("TextKt")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Material 3 text as the Java screens call it: colours as longs (see composeColor), sizes in sp
 * (0 for the style's own); style is a TextStyle, or a colour (Long) that overrides the colour.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier? = null,
    color: Long = 0L,
    fontSize: Long = 0L,
    style: Any? = null,
    letterSpacing: Long = 0L,
    decoration: Any? = null,
    lineHeight: Long = 0L,
    overflow: Int = 1,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onLayout: Any? = null,
) {
    // A Long passed as style replaces color. Any other style counts only if it is a TextStyle.
    val colour = if (style is Long) style else color
    // fontSize 0 keeps the style's size. overflow 2 ellipsizes and anything else clips. maxLines 0
    // or less is unlimited, and maxLines 0 also forces soft wrap on.
    androidx.compose.material3.Text(
        text,
        modifier ?: Modifier,
        color = composeColor(colour),
        fontSize = if (fontSize == 0L) TextUnit.Unspecified else TextUnit(fontSize.toFloat(), androidx.compose.ui.unit.TextUnitType.Sp),
        overflow = if (overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
        softWrap = softWrap || maxLines == 0,
        maxLines = if (maxLines <= 0) Int.MAX_VALUE else maxLines,
        minLines = if (minLines <= 0) 1 else minLines,
        style = style as? TextStyle ?: androidx.compose.material3.LocalTextStyle.current,
    )
}
