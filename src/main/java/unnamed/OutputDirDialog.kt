/*
 * A progress dialog that copies a content URI into a folder on a background thread. onStart
 * launches the single copy job, which resolves the name and size, copies, reports to the hosting
 * activity and dismisses the dialog. The Cancel button and onDestroy both stop the job.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.miberen.sovietmaps.free.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.Logger
import java.io.File

/**
 * Copies the content URI "inUri" into the folder "outDir" under its display name, showing the
 * progress; the copied file goes to the host (a {@link FragmentCallbacks}) as the result's data.
 */
class OutputDirDialog : DialogFragment() {
    private var progressBar: ProgressBar? = null
    private var messageView: TextView? = null
    private var job: Job? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dlg_uri_copy, null)
        progressBar = view.findViewById(R.id.progressbar)
        messageView = view.findViewById(R.id.tv_message)
        // Back and outside taps do not close the dialog, so only finishing or the Cancel button
        // ends the copy.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setView(view)
            .setNegativeButton(android.R.string.cancel) { _, _ -> job?.cancel() }
            .create()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again whenever the dialog is shown again, and this check keeps a second
        // copy from starting.
        if (job != null) return
        val args = requireArguments()
        val uri: Uri = args.getParcelable("inUri")!!
        val outDir = File(args.getString("outDir")!!)
        val context = requireContext().applicationContext
        job = CoroutineScope(Dispatchers.Main).launch {
            val result = withContext(Dispatchers.IO) {
                // The file name starts as the URI's last path segment, or "import" without one.
                // The provider's display name and size replace the defaults when the query returns
                // them; size stays -1 when unknown.
                var name = uri.lastPathSegment ?: "import"
                var size = -1L
                context.contentResolver.query(uri, null, null, null, null)?.use {
                    if (it.moveToFirst()) {
                        val n = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val s = it.getColumnIndex(OpenableColumns.SIZE)
                        if (n >= 0 && !it.isNull(n)) name = it.getString(n)
                        if (s >= 0 && !it.isNull(s)) size = it.getLong(s)
                    }
                }
                // Keeping only the last name part stops a display name such as "a/b.gpx" from
                // pointing outside outDir.
                val dest = File(outDir, File(name).name)
                try {
                    if (UriCopyProgressJob(size, this@OutputDirDialog, context, uri, dest) != null) dest else null
                } catch (e: Exception) {
                    // A failed copy is logged and becomes a null result, which reaches the host as
                    // a result with no data.
                    Logger.error(e)
                    null
                }
            }
            (activity as? FragmentCallbacks)?.onDialogResult(0, result?.let { Intent().setData(Uri.fromFile(it)) })
            // Allows state loss because the job can finish after the activity has saved its state.
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        job?.cancel()
        job = null
        super.onDestroy()
    }

    fun setMessage(message: String) {
        messageView?.text = message
    }

    fun setProgress(max: Int, percent: Int) {
        // The bar's maximum is always 100, so percent is read on a 0 to 100 scale whatever max
        // says.
        progressBar?.max = 100
        progressBar?.progress = percent
    }
}
