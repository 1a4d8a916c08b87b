/*
 * Lets the user import a GPX, KML, KMZ or TCX file in two phases: an analysis that counts what the
 * file contains, then an import of the chosen kind. The data URI from the launching intent goes to
 * an AsyncTask, which detects the file type, fills a DataCollection with the matching analyzer and
 * returns an AnalyzeTaskResult. That result is stored, saved across recreation as a Parcelable,
 * and drives the radio buttons, the name field and the feature grid. Pressing import hands the
 * chosen type, name and URI to a TaskFragment tagged "task", whose progress and finish callbacks
 * update a ProgressDialog tagged "frg_pgr" and then open the matching list screen.
 */
package com.miberen.mapapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.animation.GridLayoutAnimationController
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import android.widget.CompoundButton
import com.miberen.sovietmaps.free.R.anim as AnimRes
import com.miberen.sovietmaps.free.R.drawable as DrawableRes
import com.miberen.sovietmaps.free.R.id as IdRes
import com.miberen.sovietmaps.free.R.layout as LayoutRes
import com.miberen.sovietmaps.free.R.plurals as PluralRes
import com.miberen.sovietmaps.free.R.string as StringRes
import unnamed.DialogUtils as Ads
import unnamed.MessageDialogFragment
import com.miberen.mapapp.io.DataCollection
import com.miberen.mapapp.io.DataProgressListener
import com.miberen.mapapp.io.GpxAnalyzer
import com.miberen.mapapp.io.KmlAnalyzer
import com.miberen.mapapp.io.KmzAnalyzer
import com.miberen.mapapp.io.TcxAnalyzer
import com.miberen.mapapp.ui.ProgressDialog
import com.miberen.mapapp.util.FileTypeDetector
import com.miberen.mapapp.util.KeepScreenOn
import com.miberen.mapapp.util.StringUtils
import kotlin.math.min

/**
 * Import a GPX-, KML-, KMZ- or TCX-file and detect what datatypes are in the file.
 */
class ImportActivity : AppCompatActivity(), TaskFragment.TaskListener {

    /**
     * Null until an analysis has finished or a saved one is restored; the progress handlers and
     * the route generalize flag dereference it, so they rely on an analysis having completed
     * first.
     */
    private var analyzeResult: AnalyzeTaskResult? = null

    /**
     * Set only by showProgressDialog, so progress updates that arrive before it exists are
     * dropped.
     */
    private var progressFragment: ProgressDialog? = null

    private lateinit var gridView: GridView
    private lateinit var etName: EditText
    private lateinit var tvStatus: TextView
    private lateinit var rbWaypoints: RadioButton
    private lateinit var rbTrack: RadioButton
    private lateinit var rbRoute: RadioButton
    private lateinit var importButton: Button

    /**
     * Comes from the intent data at first start, or from the restored analysis result after
     * recreation.
     */
    private var importUri: Uri? = null
    /**
     * Import kind sent to the import task: 1 track, 2 waypoints, 4 route, and -1 while nothing can
     * be imported yet.
     */
    private var importType = -1
    /**
     * Preferred kind from the intent extra "import.PREF_TYPE"; only the value 4 is consulted, to
     * preselect the route option.
     */
    private var prefType = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the keyboard hidden on entry even though the name field is editable.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        super.onCreate(savedInstanceState)
        title = "${getString(StringRes.Import)} (${getString(StringRes.app_name)})"
        setContentView(LayoutRes.import_data2)

        etName = findViewById<EditText>(IdRes.et_name)!!

        gridView = findViewById<GridView>(IdRes.gridview_detected_features)!!
        // Each grid cell fades in, with row and column delays of 0.2 of the animation's duration.
        val layoutAnimation =
            AnimationUtils.loadAnimation(this, AnimRes.fade_in)
        val gridLayoutAnimationController =
            GridLayoutAnimationController(layoutAnimation, 0.2f, 0.2f)
        gridView.layoutAnimation = gridLayoutAnimationController

        tvStatus = findViewById<TextView>(IdRes.tv_status)!!

        rbWaypoints = findViewById<RadioButton>(IdRes.rb_waypoints)!!
        rbTrack = findViewById<RadioButton>(IdRes.rb_track)!!
        rbRoute = findViewById<RadioButton>(IdRes.rb_route)!!

        importButton = findViewById<Button>(IdRes.bt_import)!!
        // Stays disabled until an analysis result says the file can be imported and the license
        // check passes.
        importButton.isEnabled = false
        importButton.setOnClickListener(StartImportClickListener(this))
        findViewById<Button>(IdRes.bt_cancel)!!.setOnClickListener(CancelClickListener(this))

        // A saved analysis result restores the screen without reading the file again.
        if (savedInstanceState != null && savedInstanceState.containsKey("ana.tsk.rslt")) {
            analyzeResult = savedInstanceState.getParcelable("ana.tsk.rslt")
        }
        val ar = analyzeResult
        if (ar != null) {
            applyAnalyzeResult(ar)
        } else {
            // Only a first start reaches this branch, so prefType is read from the intent just
            // once.
            val intent = intent
            if (intent != null) {
                prefType = intent.getIntExtra("import.PREF_TYPE", prefType)
                importUri = intent.data
                // Without a data URI there is nothing to analyze, so the billing setup and
                // analysis are skipped.
                if (importUri == null) {
                    showError(getString(StringRes.error_occurred))
                    return
                }

                // The analysis starts only after billing is ready and the license check passes; a
                // billing error only shows its code.
                LicenseManager.get(this).billing(applicationContext).init(object : BillingClientInitCallback("import") {
                    override fun onError(errorCode: Int) {
                        showError(getString(StringRes.error_occured_and_message, "Inapp-Billing unavailable ($errorCode)"))
                    }

                    override fun onReady() {
                        if (!LicenseCheck.isLicensed(this@ImportActivity)) {
                            LicenseCheck.showLicense(this@ImportActivity)
                        } else {
                            AnalyzeTask(importUri!!).execute()
                        }
                    }
                })
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        analyzeResult?.let {
            outState.putParcelable("ana.tsk.rslt", it)
        }
    }

    /**
     * Update the views according to the analyze result.
     *
     * @param ar The analyze result.
     */
    private fun applyAnalyzeResult(ar: AnalyzeTaskResult) {
        // A failed result with no message skips both the success setup and the error branch and
        // continues to the type check.
        if (ar.isSuccess()) {
            importUri = ar.getUri()
            tvStatus.setText(StringRes.data_contained)
            etName.isEnabled = true

            if (!LicenseCheck.isLicensed(this)) {
                LicenseCheck.showLicense(this)
            } else {
                importButton.isEnabled = ar.canImport()
            }

            val hasWaypoints = ar.getWaypointCount() > 0
            // Any non-zero track figure counts: for example 0 tracks, 0 points but 3 segments
            // still gives true.
            val hasTracks = !(ar.getTrackCount() <= 0 && ar.getTrackPointCount() <= 0 && ar.getTrackSegmentCount() <= 0)

            // init radio group button state (2 = waypoints)
            importType = 2
            rbWaypoints.isChecked = true

            // Tracks take precedence over waypoints, so a file with both preselects the track
            // option and keeps waypoints as an alternative.
            if (hasTracks) {
                // 1 = track
                importType = 1
                // The collection name is preferred unless it is blank; the description is the
                // fallback.
                if (ar.getName()?.isNotBlank() == true) {
                    etName.setText(ar.getName())
                } else if (ar.getDescription() != null) {
                    etName.setText(ar.getDescription())
                }

                // no waypoints? No waypoint import.
                if (!hasWaypoints) {
                    rbWaypoints.isEnabled = false
                }
                rbTrack.isChecked = true

                // a single track with at most one segment can also be imported as route (4)
                if (isSimpleTrack(ar)) {
                    // Route is preselected only when the intent asked for it and the track
                    // qualifies as simple.
                    if (prefType== 4) {
                        importType = 4
                        rbRoute.isChecked = true
                    } else {
                        rbTrack.isChecked = true
                    }
                } else {
                    rbRoute.isEnabled = false
                }

                // Listeners are attached after the initial checks so these programmatic changes do
                // not rebuild the grid; a single listener serves all three buttons.
                val checkChangedListener = CheckedChangeListener(this, ar)
                rbWaypoints.setOnCheckedChangeListener(checkChangedListener)
                rbTrack.setOnCheckedChangeListener(checkChangedListener)
                rbRoute.setOnCheckedChangeListener(checkChangedListener)

            } else if (hasWaypoints) {
                if (ar.getName()?.isNotBlank() == true) {
                    etName.setText(ar.getName())
                } else if (ar.getWaypointCount() == 1 && ar.getRouteName() != null) {
                    etName.setText(ar.getRouteName())
                }

                // A type of exactly 2 means waypoints only, so track and route are unavailable.
                if (ar.getType() == 2) {
                    rbTrack.isEnabled = false
                    rbRoute.isEnabled = false
                }
            }

            // Selecting the whole name lets the user overwrite the prefilled name by typing.
            if (etName.isEnabled) {
                etName.selectAll()
            }

        } else if (ar.getErrorMessage() != null) {
            tvStatus.text = ResFormatter.format(this, StringRes.error)
            showError(ar.getErrorMessage()!!)
        }

        // type 0: unknown file type
        if (ar.getType() != 0) {
            buildFeatureGrid(ar, importType)
        } else {
            showError(ar.getErrorMessage() ?: getString(StringRes.unknown_type))
        }
    }

    /**
     * Checks if [i] contains the bitmask [ib].
     */
    private fun hasFlag(i: Int, ib: Int): Boolean {
        // Any shared bit counts: for example i = 3 and ib = 1 gives 3 and 1 = 1, so true.
        return (i and ib) > 0
    }

    /**
     * Check if the result contains a single track with at most one segment.
     *
     * @param ar The results from the analyze process.
     * @return If simple track -> true.
     */
    private fun isSimpleTrack(ar: AnalyzeTaskResult): Boolean {
        // For example type 3 with one track and one segment qualifies; two tracks or two segments
        // do not.
        return hasFlag(ar.getType(), 1)
                && (ar.getTrackSegmentCount() < 2 && ar.getTrackCount() == 1)
    }

    /**
     * Build the feature grid according import-type and the result from the analyze process.
     */
    private fun buildFeatureGrid(ar: AnalyzeTaskResult, type: Int) {
        // Each FeatureItem takes a label, a checked state (default true) and a bold flag (default
        // false).
        val items = ArrayList<FeatureItem>()

        val trackCount = ar.getTrackCount()
        val trackSegCount = ar.getTrackSegmentCount()
        val trackPtCount = ar.getTrackPointCount()

        // Only the three import kinds produce rows; any other value leaves the grid empty.
        when (type) {
            // waypoints
            2 -> {
                val cnt = ar.getWaypointCount()
                // A positive count marks the waypoint row both checked and bold; zero shows it
                // unchecked and normal.
                val b = cnt > 0
                items.add(FeatureItem(resources.getQuantityString(PluralRes.waypoints, cnt, cnt), b, b))
                items.add(FeatureItem(getString(StringRes.altitudes), ar.hasWaypointAltitudes()))
            }
            // route
            4 -> {
                // Route rows reuse the track count and track point count, and use the defaults:
                // checked, not bold.
                items.add(FeatureItem(resources.getQuantityString(PluralRes.routes, trackCount, trackCount)))
                items.add(FeatureItem(resources.getQuantityString(PluralRes.points, trackPtCount, trackPtCount)))
            }
            // track
            1 -> {
                var b = trackCount > 0
                items.add(FeatureItem(resources.getQuantityString(PluralRes.tracks, trackCount, trackCount),
                    b, b))
                // The segment row is highlighted when there are tracks, or failing that, when
                // there are segments: 0 tracks and 2 segments gives an unchecked track row but a
                // checked, bold segment row.
                b = if (b) b else trackSegCount > 0
                items.add(FeatureItem(resources.getQuantityString(PluralRes.segments, trackSegCount, trackSegCount),
                    b, b))
                items.add(FeatureItem(resources.getQuantityString(PluralRes.points, trackPtCount, trackPtCount)))
                items.add(FeatureItem(getString(StringRes.times), ar.hasTimes()))
                items.add(FeatureItem(getString(StringRes.altitudes), ar.hasAltitudes()))
                items.add(FeatureItem(getString(StringRes.speeds), ar.hasSpeeds()))
                items.add(FeatureItem(getString(StringRes.accuracies), ar.hasAccuracies()))

            }
        }
        gridView.adapter = FeaturesArrayAdapter(this, layoutInflater, items)
    }

    /**
     * Open the main activity
     */
    private fun openMainActivity(id: Long) {
        val clz = LicenseManager.get(this).mainActivityClass
        val intent = Intent(this, clz)
        // CLEAR_TOP removes activities above an existing instance of the target from the back
        // stack.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    private fun openRouteList(id: Long) {
        val intent = Intent(this, P2PRouteListFragmentActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The track and route lists are opened with sort order 0.
            putExtra("sort.order", 0)
        }
        startActivity(intent)
    }

    private fun openTrackList(id: Long) {
        val intent = Intent(this, TrackListFragmentActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("sort.order", 0)
        }
        startActivity(intent)
    }

    /**
     * Create a TaskFragment and start the import process.
     */
    private fun startImportTask() {
        // importType stays -1 until an analysis result has been applied, so importing before that
        // only shows an error.
        if (importType == -1) {
            showError(ResFormatter.format(this, StringRes.error, ": ", ResFormatter.format(this, StringRes.unknown_type)))
        } else {
            // Disabled at once so a second click cannot start a second import task.
            importButton.isEnabled = false
            val name = etName.text.toString().trim()

            val fragment = TaskFragment()
            val bundle = Bundle().apply {
                // add tasktype to bundle
                putInt("import.task.type", 2)

                // add import type to bundle
                putInt("import.task.import_type", importType)

                putString("import.task.import_name", name)

                putParcelable("import.uri", importUri)
                // add generalize flag to bundle
                if (importType == 4) {
                    // Routes with more than 100 points are marked for generalizing: 150 points
                    // gives true, exactly 100 gives false.
                    putBoolean(
                        "import.task.route.generalize",
                        analyzeResult!!.getTrackPointCount() > 100
                    )
                }
            }
            fragment.arguments = bundle
            // The fragment is added without a container; its "task" tag is how onBackPressed
            // detects a running import and how onTaskFinished removes it.
            supportFragmentManager.beginTransaction().add(fragment, "task").commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onBackPressed() {
        // Back is blocked while the import task fragment exists and only a short message is shown.
        if (supportFragmentManager.findFragmentByTag("task") != null) {
            Toast.makeText(this, StringRes.op_in_progress, Toast.LENGTH_SHORT).show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Show an error dialog.
     *
     * @param message The message for the dialog.
     */
    private fun showError(message: String) {
        // The status line keeps the message after the dialog is dismissed.
        tvStatus.text = message
        val mdf = MessageDialogFragment()
        val args = Bundle()
        args.putString("title", ResFormatter.format(this, StringRes.error, "!"))
        args.putString("msg", message)
        // The dialog is shown with its negative button hidden.
        args.putBoolean("bt.neg.visible", false)
        mdf.arguments = args
        Ads.showDialog(this, mdf)
    }

    override fun onTaskStarted(taskType: Int) {
    }

    override fun onTaskProgress(taskType: Int, pInfo: TaskFragment.ProgressInfo) {
        // A progress update carries either a message, shown as is, or a step number turned into a
        // percentage.
        val msg = pInfo.getMessage()

        if (msg != null) {
            val pf = progressFragment ?: return
            pf.setMessage(msg)
        } else {
            // For example a track file with 4 segments gives max 5; step 2 shows "40 % (3 / 5)",
            // the count being one-based while the percent uses the raw step.
            val max = analyzeResult!!.getProgressMax()
            val percent = min(100, Math.round(pInfo.getProgress() * 100f / max))
            val txt = StringBuilder()
                .append("$percent %")
                .append(" (")
                .append(Integer.toString(pInfo.getProgress() + 1))
                .append(" / $max)").toString()

            val pf = progressFragment ?: return
            pf.setProgress(pInfo.getProgress())
            pf.setMessage(txt)
        }
    }

    /**
     * Both fragments are removed in one transaction before the result is handled, so a failed
     * import re-enables Back.
     */
    override fun onTaskFinished(taskType: Int, resultCode: Int, result: TaskFragment.TaskResult) {
        // remove task and progress fragment
        supportFragmentManager.apply {
            beginTransaction().apply {
                findFragmentByTag("task")?.let {
                    remove(it)
                }
                findFragmentByTag("frg_pgr")?.let {
                    remove(it)
                }
                commit()
            }
        }

        // The result code selects the destination; the screen finishes and moves on only when the
        // import succeeded.
        when (resultCode) {
            // waypoints
            2 -> {
                if (result.isSuccess()) {
                    finish()
                    openMainActivity(result.getResultId())
                }
            }
            // track
            1 -> {
                if (result.isSuccess()) {
                    finish()
                    openTrackList(result.getResultId())
                }
            }
            // route
            4 -> {
                if (result.isSuccess()) {
                    finish()
                    openRouteList(result.getResultId())
                }
            }
        }

        // Any error message is shown even after a success branch has already called finish.
        result.getErrorMessage()?.let {
            showError(it)
        }
    }

    /**
     * The progress bar maximum is taken from the analysis result, the same value onTaskProgress
     * uses for its percentages.
     */
    override fun showProgressDialog(taskType: Int) {
        progressFragment = ProgressDialog().apply {
            arguments = Bundle().apply {
                putString("msg", this@ImportActivity.getString(StringRes.loading_please_wait))
                putInt("bg_scrim", scrimColor)
                putBoolean("prg_hor", true)
                putBoolean("prg_ind", true)
                putInt("prg_max", analyzeResult!!.getProgressMax())
            }
            // commitAllowingStateLoss lets the dialog be added even after the state may have been
            // saved, at the risk of the transaction being lost.
            this@ImportActivity.supportFragmentManager.beginTransaction().add(IdRes.root, this, "frg_pgr").commitAllowingStateLoss()
        }
    }

    /**
     * Cached child views of one grid cell, kept in the cell's tag.
     */
    private class ViewHolder(val icon: ImageView, val tvFeature: TextView)

    /**
     * An array adapter for the detected file features in the grid.
     */
    class FeaturesArrayAdapter(context: Context, private val inflater: LayoutInflater, items: ArrayList<FeatureItem>)
        : ArrayAdapter<FeatureItem>(context, LayoutRes.import_data_feature_item, items) {

        /**
         * Reuses recycled cells via their tagged ViewHolder, so findViewById runs only when a cell
         * is first inflated.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val v: View
            val vh: ViewHolder

            if (convertView == null) {
                v = inflater.inflate(LayoutRes.import_data_feature_item, parent, false)
                vh = ViewHolder(v.findViewById<ImageView>(IdRes.iv_icon)!!, v.findViewById<TextView>(IdRes.tv_feature)!!)
                v.tag = vh
            } else {
                v = convertView
                vh = v.tag as ViewHolder
            }

            getItem(position)?.let {
                val iconRes = if (it.isChecked) DrawableRes.ic_listitem_check_on else DrawableRes.ic_listitem_check_off
                vh.icon.setImageResource(iconRes)
                vh.tvFeature.text = it.name
                vh.tvFeature.typeface = if (it.isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }

            return v
        }

        /**
         * Every cell reports itself as enabled.
         */
        override fun isEnabled(position: Int): Boolean {
            return true
        }
    }

    /**
     * A simple feature item container class. The item is defined by the display text, the checked
     * state of the checkbox and if the text is bold or not.
     */
    class FeatureItem(val name: String, val isChecked: Boolean = true, val isBold: Boolean = false)

    /**
     * Outcome of the analysis: either an error message from an exception, or a success carrying
     * the filled DataCollection and its URI.
     */
    class AnalyzeTaskResult : TaskFragment.TaskResult, Parcelable {

        /**
         * A failure has no collection, so every getter falls back to 0, false or null.
         */
        constructor(e: Exception)
                : super(e.localizedMessage ?: e.message) {
            dataCollection = null
            uri = null
        }

        /**
         * A success is marked successful; the meaning of the -1 passed to the base class is not
         * shown here.
         */
        constructor(dCol: DataCollection, uri: Uri) : super(true, -1) {
            this.dataCollection = dCol
            this.uri = uri
        }

        /**
         * Restores the state written by writeToParcel, starting with the error message and the
         * success flag.
         */
        constructor(parcel: Parcel) {
            setErrorMessage(parcel.readString())
            setSuccess(parcel.readInt() > 0)
            uri = if (parcel.readInt() > 0) parcel.readParcelable(AnalyzeTaskResult::class.java.classLoader) else null
            dataCollection = if (parcel.readInt() > 0) parcel.readParcelable(AnalyzeTaskResult::class.java.classLoader) else null
        }

        private val dataCollection: DataCollection?
        private val uri: Uri?

        fun getType(): Int {
            // Returns 0 without a collection, which applyAnalyzeResult treats as an unknown file
            // type.
            return dataCollection?.getType() ?: 0
        }

        fun getWaypointCount(): Int {
            return dataCollection?.getWaypointCount() ?: 0
        }

        fun getTrackCount(): Int {
            return dataCollection?.getTrackCount() ?: 0
        }

        fun getTrackSegmentCount(): Int {
            return dataCollection?.getTrackSegmentCount() ?: 0
        }

        fun getTrackPointCount(): Int {
            return dataCollection?.getTrackPointCount() ?: 0
        }

        fun getName(): String? {
            return dataCollection?.getName()
        }

        fun getDescription(): String? {
            return dataCollection?.getDescription()
        }

        fun getRouteName(): String? {
            return dataCollection?.getRouteName()
        }

        fun hasWaypointAltitudes(): Boolean {
            return dataCollection?.hasWaypointAltitudes() ?: false
        }

        fun hasTimes(): Boolean {
            return dataCollection?.hasTimes() ?: false
        }

        fun hasAltitudes(): Boolean {
            return dataCollection?.hasAltitudes() ?: false
        }

        fun hasSpeeds(): Boolean {
            return dataCollection?.hasSpeeds() ?: false
        }

        fun hasAccuracies(): Boolean {
            return dataCollection?.hasAccuracies() ?: false
        }

        fun getUri(): Uri? {
            return uri
        }

        /**
         * False on failure, so the import button stays disabled.
         */
        fun canImport(): Boolean {
            return dataCollection?.canImport() ?: false
        }

        /**
         * Number of progress steps for the import: type 1 or 3 gives one step per segment plus one
         * (3 segments gives 4), type 2 gives one step per waypoint, any other type gives 2, and no
         * collection gives 0.
         */
        fun getProgressMax(): Int {
            val dCol = dataCollection ?: return 0
            return when (dCol.getType()) {
                1, 3 -> 1 + dCol.getTrackSegmentCount()
                2 -> dCol.getWaypointCount()
                else -> 2
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each nullable field is written after a 1 or 0 presence flag.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(getErrorMessage())
            dest.writeInt(if (isSuccess()) 1 else 0)
            dest.writeInt(if (uri != null) 1 else 0)
            dest.writeParcelable(uri, 0)
            dest.writeInt(if (dataCollection == null) 0 else 1)
            dest.writeParcelable(dataCollection, 0)
        }

        /**
         * Android finds the Parcelable creator through this static CREATOR field.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AnalyzeTaskResult> = AnalyzeTaskResultCreator()
        }
    }

    /**
     * Inner class, so it reaches the activity's views and fragment manager from the UI-thread
     * callbacks.
     */
    inner class AnalyzeTask(private val uri: Uri) : AsyncTask<Void, Void, AnalyzeTaskResult>() {

        /**
         * Filled in place by whichever analyzer runs, then wrapped in the success result.
         */
        private val dataCollection = DataCollection()
        /**
         * Receives the analyzers' progress counts; nothing in the visible UI shows them.
         */
        private var progressListener: DataProgressListener = AnalyzeProgressListener(this)

        override fun doInBackground(vararg params: Void?): AnalyzeTaskResult {
            // Runs off the UI thread: each detected type has its own analyzer, and any exception
            // it throws is turned into a failure result instead of crashing the task.
            return when (FileTypeDetector.detect(this@ImportActivity.baseContext, uri)) {
                FileTypeDetector.FileType.GPX -> {
                    try {
                        GpxAnalyzer().analyze(this@ImportActivity, dataCollection, uri, progressListener)
                        AnalyzeTaskResult(dataCollection, uri)

                    } catch (e: Exception) {
                        AnalyzeTaskResult(e)
                    }
                }

                FileTypeDetector.FileType.KML -> {
                    try {
                        KmlAnalyzer().analyze(this@ImportActivity, dataCollection, uri, progressListener)
                        AnalyzeTaskResult(dataCollection, uri)
                    } catch (e: Exception) {
                        AnalyzeTaskResult(e)
                    }
                }

                FileTypeDetector.FileType.KMZ -> {
                    try {
                        // The KMZ analyzer receives the application context rather than the
                        // activity.
                        KmzAnalyzer().analyze(this@ImportActivity.applicationContext, dataCollection, uri, progressListener)
                        AnalyzeTaskResult(dataCollection, uri)
                    } catch (e: Exception) {
                        AnalyzeTaskResult(e)
                    }
                }

                FileTypeDetector.FileType.TCX -> {
                    try {
                        TcxAnalyzer().analyze(this@ImportActivity, dataCollection, uri, progressListener)
                        AnalyzeTaskResult(dataCollection, uri)
                    } catch (e: Exception) {
                        AnalyzeTaskResult(e)
                    }
                }

                // An undetectable file gives a failure whose message is the localized unknown-type
                // text.
                null -> {
                    AnalyzeTaskResult(IllegalArgumentException(this@ImportActivity.getString(StringRes.unknown_type)))
                }

                else -> {
                    // Any other detected type yields a failure whose message is an empty string.
                    AnalyzeTaskResult(IllegalStateException(""))
                }
            }
        }

        /**
         * Runs on the UI thread before the background work: the screen is kept on and a progress
         * dialog tagged "frg_pgr" is shown.
         */
        override fun onPreExecute() {
            KeepScreenOn.set(this@ImportActivity, true)
            tvStatus.text = ResFormatter.format(this@ImportActivity, StringRes.analyzing, "\u2026")

            // Prefills the name with the part of the URI's last segment after its last slash.
            uri.lastPathSegment?.let {
                if (it.isNotBlank()) {
                    etName.setText(StringUtils.afterLast(it, '/'))
                }
            }

            ProgressDialog().also { d ->
                d.arguments = Bundle().apply {
                    putInt("bg_scrim", scrimColor)
                    putString("msg", this@ImportActivity.getString(StringRes.analyzing))
                }
                this@ImportActivity.supportFragmentManager.beginTransaction().add(IdRes.root, d, "frg_pgr")
                    .commitAllowingStateLoss()
            }
        }

        override fun onPostExecute(analyzeTaskResult: AnalyzeTaskResult) {
            // The keep-screen-on flag is cleared in every case, even when the result is discarded.
            KeepScreenOn.set(this@ImportActivity, false)
            // The result is not applied when the activity is finishing or destroyed, since its
            // views and fragment manager are going away.
            if (!isFinishing && !isDestroyed) {
                storeAnalyzeResult(analyzeTaskResult)
                supportFragmentManager.findFragmentByTag("frg_pgr")?.let {
                    supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Store the analyze result and update the on screen information.
     * @param ar The analyze result.
     */
    private fun storeAnalyzeResult(ar: AnalyzeTaskResult) {
        // Storing before applying lets onSaveInstanceState and the progress handlers see the
        // result.
        this.analyzeResult = ar
        applyAnalyzeResult(ar)
    }

    /** Starts the import of the analysed file. */
    private class StartImportClickListener(private val activity: ImportActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.startImportTask()
    }

    /** Leaves the import screen. */
    private class CancelClickListener(private val activity: ImportActivity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.finish()
    }

    /** The chosen import type (waypoints 2, track 1, route 4) rebuilds the feature grid. */
    private class CheckedChangeListener(private val activity: ImportActivity, private val ar: AnalyzeTaskResult) :
        CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
            // Checking one radio button unchecks another and both fire; only the newly checked one
            // is handled.
            if (!isChecked) return
            // Any button other than waypoints or route, that is the track button, maps to 1.
            activity.importType = when (button) {
                activity.rbWaypoints -> 2
                activity.rbRoute -> 4
                else -> 1
            }
            activity.buildFeatureGrid(ar, activity.importType)
        }
    }

    /** The analysis shows only its "analyzing" message; the count read so far is kept. */
    private class AnalyzeProgressListener(private val task: AnalyzeTask) : DataProgressListener {
        /**
         * Last count reported by the analyzer.
         */
        var count = 0

        override fun onProgress(count: Int) {
            this.count = count
        }
    }

    private class AnalyzeTaskResultCreator : Parcelable.Creator<AnalyzeTaskResult> {
        override fun createFromParcel(parcel: Parcel) = AnalyzeTaskResult(parcel)

        /**
         * Required by Parcelable.Creator for typed arrays; the entries start as null.
         */
        override fun newArray(size: Int) = arrayOfNulls<AnalyzeTaskResult>(size)
    }

    companion object {
        /**
         * ARGB colour string parsed once and passed as the background scrim for both progress
         * dialogs.
         */
        private val scrimColor = Color.parseColor("#88000000")

        /**
         * File extensions exposed for the supported formats; importExtensions and
         * supportedExtensions refer to this same array.
         */
        val allExtensions = arrayOf(".gpx", ".kml", ".kmz", ".tcx")
        private val geoExtensions = arrayOf(".gpx", ".kml", ".kmz")
        val supportedExtensions = allExtensions
        val importExtensions = supportedExtensions
    }
}
