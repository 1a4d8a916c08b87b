package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.miberen.mapapp.jpc.ManageCachedDataActivity
import com.miberen.sovietmaps.free.R

/**
 * A cached layer's row: made with the item first, its trailing details icon; made with the
 * activity first and the changed flags, it runs the row again.
 */
class ListLambda private constructor(
    val activity: ManageCachedDataActivity,
    val item: CachedLayerItem,
    val changed: Int,
    val restart: Boolean,
) : (Composer, Int) -> Unit {
    /**
     * Content form: restart is false, so invoke draws the details icon.
     */
    constructor(item: CachedLayerItem, activity: ManageCachedDataActivity) : this(activity, item, 0, false)
    /**
     * Restart form: invoke renders the item's cached data row again.
     */
    constructor(activity: ManageCachedDataActivity, item: CachedLayerItem, changed: Int) : this(activity, item, changed, true)

    private val content: @Composable () -> Unit = { Icon(painterResource(android.R.drawable.ic_menu_info_details), null) }

    override fun invoke(composer: Composer, flags: Int) {
        // Each rerun passes the row's own changed flags with bit 1 added, not the flags given to
        // invoke.
        if (restart) activity.renderCachedDataList(item, composer, changed or 1) else runComposable(content, composer, flags)
    }
}
