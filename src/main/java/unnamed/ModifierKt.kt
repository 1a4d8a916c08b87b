/*
 * Holds the fixed composable contents of the cached-data screen's dialog (alert icon, title and
 * text strings) and a list row's leading icon, plus a helper that gives a modifier both click and
 * long-click handling. Each content is a @JvmField property of an object, so Java callers read it
 * as a static field and pass it on as a composable lambda.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.miberen.sovietmaps.free.R

/** Modifiers and fixed contents of the cached-data screen. */
object ModifierKt {
    /**
     * A null content description marks the icon as decorative, so accessibility services skip it.
     */
    @JvmField
    val dialogIcon: @Composable () -> Unit = { Icon(painterResource(android.R.drawable.ic_dialog_alert), null) }

    @JvmField
    val dialogTitle: @Composable () -> Unit = { Text(stringResource(R.string.cached_maps)) }

    @JvmField
    val dialogText: @Composable () -> Unit = { Text(stringResource(R.string.clear_cached_data_confirm)) }

    /** A cached layer row's leading icon. */
    @JvmField
    val itemLeadingContent: @Composable () -> Unit = { Icon(painterResource(android.R.drawable.ic_menu_mapmode), null) }

    /** Clicks run onClick, long clicks onLongClick. */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmStatic
    fun clickable(modifier: Modifier, onLongClick: () -> Any?, onClick: () -> Any?): Modifier =
        modifier.combinedClickable(onLongClick = { onLongClick() }, onClick = { onClick() })
}
