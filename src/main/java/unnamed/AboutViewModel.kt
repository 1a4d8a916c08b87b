package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** State of the about screen's progress animation: whether it runs, and its progress 0..1. */
class AboutViewModel : ViewModel() {
    val isRunning = mutableStateOf(false)
    /**
     * Animatable must be driven from a coroutine; with the ViewModel its value outlives
     * configuration changes.
     */
    val progress = Animatable(0f)
}
