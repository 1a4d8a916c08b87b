package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Each frame of the about screen's progress animation (kind 0) tells the listener the progress. */
class ProgressFrameCallback(val listener: ProgressListener, val vm: AboutViewModel, val kind: Int) : (Animatable<Float, AnimationVector1D>) -> Unit {
    override fun invoke(animatable: Animatable<Float, AnimationVector1D>) {
        // The animated value is passed on without clamping; its bounds come from the Animatable.
        listener.onProgress(animatable.value)
    }
}
