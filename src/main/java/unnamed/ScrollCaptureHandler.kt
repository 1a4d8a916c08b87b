package unnamed

import android.view.ScrollCaptureSession
import androidx.compose.ui.unit.IntRect

/** Draws the requested part of a scrolled view into a scroll capture session; returns the part drawn. */
interface ScrollCaptureHandler {
    /**
     * Suspends while drawing; the returned rectangle tells what was actually covered.
     */
    suspend fun captureImage(session: ScrollCaptureSession, requested: IntRect): IntRect
}
