/*
 * Composable lambda class for the cached-data screen: invoking it with a Composer and change flags
 * runs the stored content through runComposable. The content is a padded, full-size column with
 * three parts: the title, an action button whose click sets dialogVisible to true, and a lazy list
 * with one row for each item in the activity's view model.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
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

/** The cached-data screen's body: its title, the button that asks to clear the cached data, and a row for each layer with cached tiles. */
class DialogContent(
    val mapCenter: DoublePair<*, *>?,
    val context: Context,
    val activity: ManageCachedDataActivity,
    val downloadsOnly: Boolean,
    val dialogVisible: MutableState<Boolean>,
) : (Composer, Int) -> Unit {
    /**
     * Built once per instance, so every invoke hands the same lambda to runComposable.
     */
    private val content: @Composable () -> Unit = {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Text(stringResource(R.string.cached_maps), style = MaterialTheme.typography.titleLarge)
            // The click only flips the shared MutableState; composables that read dialogVisible
            // recompose when it changes.
            activity.renderActionButton(true, 0L, { dialogVisible.value = true }, currentComposer, 0, 2)
            LazyColumn {
                // LazyColumn composes only the rows in view, each through the activity's
                // renderCachedDataList with the current composer.
                items(activity.viewModel.items) { activity.renderCachedDataList(it, currentComposer, 0) }
            }
        }
    }

    override fun invoke(composer: Composer, changed: Int) = runComposable(content, composer, changed)
}
