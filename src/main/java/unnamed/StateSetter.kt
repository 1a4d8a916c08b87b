package unnamed

import androidx.compose.runtime.MutableState

/** Hides what a state shows (kind 19: the cached-data screen's clear dialog, on dismiss). */
class StateSetter(val state: MutableState<Boolean>, val kind: Byte) : () -> Unit {
    /**
     * Always writes false, and kind does not change what this does.
     */
    override fun invoke() {
        state.value = false
    }
}
