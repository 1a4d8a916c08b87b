package unnamed

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.mapapp.TileCachePaths
import com.miberen.mapapp.backup.JPCRestoreActivity
import com.miberen.sovietmaps.free.R
import com.miberen.mapapp.util.FileBrowseActivity

/** The parts of the Compose restore screen (JPCRestoreActivity). */
object RestoreComposables {
    /** Shown over the restore confirmation dialog. */
    @JvmField
    val MESSAGE_ICON: @Composable () -> Unit = { Icon(painterResource(android.R.drawable.ic_dialog_info), null) }

    @JvmField
    val MESSAGE_TITLE: @Composable () -> Unit = { Text(stringResource(R.string.restore)) }

    @JvmField
    val MESSAGE_TEXT: @Composable () -> Unit = { Text(stringResource(R.string.restore_confirm)) }

    /** What a restore does, shown once a backup file is loaded. */
    @JvmField
    val INFO_CARD_CONTENT: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.restore_confirm), Modifier.padding(8.dp))
    }

    /** The screen: the restore layout in a scaffold, and the confirmation dialog while it is asked for. */
    @JvmStatic
    @Composable
    fun screen(activity: JPCRestoreActivity) {
        MaterialTheme {
            Scaffold { padding -> activity.RestoreScreen(padding, currentComposer, 0) }
            // The dialog shows while confirmVisible is true, and both dialog buttons set it back
            // to false.
            if (activity.getViewModel().confirmVisible.value) {
                activity.MessageHost(0, currentComposer)
            }
        }
    }

    /** Kind 1: choosing the backup file, and what it holds once loaded; kind 2: the restore button. */
    @JvmStatic
    @Composable
    fun buttonContent(activity: JPCRestoreActivity, kind: Int) {
        val vm = activity.getViewModel()
        Column(Modifier.padding(8.dp)) {
            // Every kind other than 1 draws the restore button, not just kind 2.
            if (kind == 1) {
                Text(stringResource(R.string.restore_pick_file))
                Button(onClick = { pickBackupFile(activity) }) { Text(stringResource(R.string.restore_select_file)) }
                if (vm.backupFileLoaded.value) {
                    activity.TitledRow(vm.appName.value, vm.versionName.value, currentComposer, 0)
                }
            } else {
                // Disabled until a backup is loaded and once a restore has started, so a second
                // tap cannot start another restore.
                Button(
                    onClick = { vm.confirmVisible.value = true },
                    enabled = vm.backupFileLoaded.value && !vm.restoreStarted.value,
                ) { Text(stringResource(R.string.restore)) }
            }
        }
    }

    /** The confirmation dialog's buttons: kind 5 restores, kind 6 closes the dialog. */
    @JvmStatic
    @Composable
    fun dialogButton(activity: JPCRestoreActivity, kind: Int) {
        val vm = activity.getViewModel()
        // Every kind other than 5 draws the cancel button.
        if (kind == 5) {
            // The dialog is hidden before the restore starts, so it is not shown during the
            // restore.
            TextButton(onClick = { vm.confirmVisible.value = false; vm.startRestore(activity) }) { Text(stringResource(R.string.restore)) }
        } else {
            TextButton(onClick = { vm.confirmVisible.value = false }) { Text(stringResource(android.R.string.cancel)) }
        }
    }

    /** Lets the user pick a backup file (*.atlbackup); the result comes back as request 1. */
    @JvmStatic
    fun pickBackupFile(activity: Activity) {
        // Asks for .atlbackup files, starting in the tile cache folder.
        val intent = Intent(activity, FileBrowseActivity::class.java)
            .setAction("de.miberen.tilemapview.util.PICK_FILE")
            .putExtra("com.miberen.filebrowser.TITLETEXT", activity.getString(R.string.restore))
            .putExtra("start.dir", TileCachePaths.cacheDir(activity).absolutePath)
            .putExtra("de.miberen.tilemapview.util.FILEEXT", ".atlbackup")
        // The activity's result handling must look for request code 1.
        activity.startActivityForResult(intent, 1)
    }
}
