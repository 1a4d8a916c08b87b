package unnamed

import android.speech.tts.TextToSpeech
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import java.util.Locale

/**
 * Told when the text-to-speech engine is ready: resumes the waiting coroutine with the engine's
 * voices for the locale's language (none when the engine failed), then shuts the engine down.
 */
class VoiceListInitListener(
    private val ttsRef: Ref.ObjectRef<TextToSpeech>,
    private val cont: Continuation<List<Any?>>,
    private val locale: Locale
) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        val tts = ttsRef.element
        // A failed init or no engine resumes with an empty list. voices may be null, hence
        // orEmpty.
        val voices = if (status == TextToSpeech.SUCCESS && tts != null) {
            tts.voices.orEmpty().filter { it.locale.language == locale.language }
        } else {
            emptyList()
        }
        // The engine is used once and shut down before the coroutine resumes.
        tts?.shutdown()
        cont.resume(voices)
    }
}
