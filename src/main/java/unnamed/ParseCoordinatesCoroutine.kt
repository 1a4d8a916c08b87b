package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.animation.core.AnimationSpec
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity
import com.miberen.sovietmaps.free.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Waits MapTiming.UPDATE_DELAY, then pushes ic to mapInteractor before storing it in r: in
 * secondaryPosition when recoll is true, otherwise in primaryPosition. Because the update comes
 * first, r only changes after the interactor has received the position.
 */
suspend fun setMapCoordinates(mapInteractor: MapInteractor, ic: MapPosition, recoll: Boolean, r: MapPositionHolder) {
    delay(MapTiming.UPDATE_DELAY)
    mapInteractor.update(ic)
    if (recoll) {
        r.secondaryPosition = ic
    } else {
        r.primaryPosition = ic
    }
}

/**
 * Parses wq on Dispatchers.Default and then fills the activity's views from the outcome. The
 * finally block fixes the requested orientation on both the success path and the rejection path.
 */
suspend fun parseAndShowCoordinates(wq: CoordinateItem, aciActivity: AddWaypointFromCoordinatesActivity, refSystemsAvailable: Boolean) {
    val result = withContext(Dispatchers.Default) {
        aciActivity.parseCoordinates(wq)
    }
    try {
        // The button is re-enabled before the branch, so it is usable again even when the result
        // is rejected.
        aciActivity.parseButton.isEnabled = true
        // reject missing results and coordinates outside the supported latitude/longitude range
        if (result == null || result.lat > 85.0 || result.lat < -85.0 || result.lon > 180.0 || result.lon < -180.0) {
            aciActivity.hideResultContainer()
            // A non-null result here failed the range check, so it gets the range message; null
            // means parsing produced nothing. For example, lat 86.0 gives err_out_of_range.
            val msg = if (result != null) R.string.err_out_of_range else R.string.error_occurred
            // Only types with ordinal 3 or 4 get a field error; every other type only hides the
            // result container.
            when (wq.type.ordinal) {
                3 -> aciActivity.utmZoneET.error = aciActivity.getString(msg)
                4 -> aciActivity.mgrsET.error = aciActivity.getString(msg)
            }

            aciActivity.parseButton.isSelected = false
        } else {
            aciActivity.coord = result
            aciActivity.parseButton.isSelected = true
            // Rendering runs on Dispatchers.IO. A null bitmap leaves the minimap's current image
            // unchanged.
            val map = withContext(Dispatchers.IO) {
                aciActivity.renderBitmap(result)
            }
            if (map != null)
                aciActivity.minimapView?.setImageBitmap(map)
            val mapPreviewFragment = aciActivity.mapPreviewFragment
            // Passes the parsed point to the preview fragment through runWhenReady, then turns map
            // drawing on.
            mapPreviewFragment.runWhenReady(LocationViewBinder(GeoPoint2(result.lat, result.lon)))
            aciActivity.mapPreviewFragment.mapView.setDoDraw(true)

            val imm = aciActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(aciActivity.inputViewFlipper.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

            ViewUtils.show(aciActivity.resultContainer)

            aciActivity.parseButton.isEnabled = true
            result.name?.let { name ->
                aciActivity.nameTV.text = name
            }

            // The description is built from wq and the activity's currentRefSystem, with parts
            // separated by a space.
            val mc = aciActivity.projectName(wq, aciActivity.currentRefSystem)
            aciActivity.coordTV.text = mc.describe(result.lat, result.lon, " ")

            val location = aciActivity.location
            // The distance appears only when the activity has a location; otherwise distTV keeps
            // its earlier text and visibility.
            if (location != null) {
                val distTV = aciActivity.distTV
                distTV.text = result.formatDistance(aciActivity, location)
                distTV.visibility = View.VISIBLE
            }

            if (refSystemsAvailable) {
                if (aciActivity.reverseGeocode) {
                    val lat = result.lat
                    val lon = result.lon
                    val onGeocodeResult = GeocodeResultHandler(result, aciActivity, 2)
                    val onGeocodeError = GeocodeErrorHandler(aciActivity, 15)
                    // The reverse geocode runs in a new Main-dispatcher scope that is not tied to
                    // this coroutine, so cancelling the caller does not stop it.
                    CoroutineScope(Dispatchers.Main).launch {
                        ReverseGeocoder.lookup(lat, lon, onGeocodeResult, onGeocodeError)
                    }
                }

                if (aciActivity.pluginsEnabled) {
                    val onRefSystemResult = TaggedListener(aciActivity, 3)
                    val onRefSystemError = RefSystemErrorHandler(25)
                    RefSystemLookup.lookup(aciActivity, result.lat, result.lon, onRefSystemResult, onRefSystemError)
                }
            }

            val imm2 = aciActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm2.isActive) {
                imm2.hideSoftInputFromWindow(aciActivity.parseButton.windowToken, 0)
            }
        }
    } finally {
        // pin the screen orientation: keep a fixed requested one, otherwise derive it from the current configuration
        if (aciActivity.requestedOrientation != -1 && aciActivity.requestedOrientation != 3 && aciActivity.requestedOrientation != 2) {
            aciActivity.requestedOrientation = aciActivity.requestedOrientation
        } else {
            // A portrait configuration (1) requests portrait (1), and a landscape configuration
            // (2) requests landscape (0). A square configuration (3) requests unspecified (-1).
            when (aciActivity.resources.configuration.orientation) {
                1 -> aciActivity.requestedOrientation = 1
                2 -> aciActivity.requestedOrientation = 0
                3 -> aciActivity.requestedOrientation = -1
            }
        }
    }
    // Runs only on normal completion, because an exception thrown in the try skips this call.
    aciActivity.invalidateOptionsMenu()
}

/**
 * Animates vm.progress to 1.0 with spec and reports frames through ProgressFrameCallback. When
 * resetFirst is true, it first snaps to 0 so the animation replays from the start. The finally
 * block sets isRunning to false after completion, failure or cancellation.
 */
suspend fun runAboutFlow(vm: AboutViewModel, resetFirst: Boolean, spec: AnimationSpec<Float>, listener: ProgressListener) {
    val uiState = vm.isRunning
    val effectProvider = vm.progress
    try {
        if (resetFirst) {
            effectProvider.snapTo(0.0f)
        }
        effectProvider.animateTo(1.0f, spec, block = ProgressFrameCallback(listener, vm, 0))
    } finally {
        uiState.value = false
    }
}
