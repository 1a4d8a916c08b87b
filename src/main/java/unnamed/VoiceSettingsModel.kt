package unnamed

import androidx.lifecycle.MutableLiveData
import java.util.Locale

/** The voice settings' state: the language, the voices found for it, and whether they load. */
class VoiceSettingsModel(@JvmField val locale: Locale) {
    @JvmField
    val voices = ArrayList<Any?>()
    @JvmField
    val loading = MutableLiveData(true)
}
