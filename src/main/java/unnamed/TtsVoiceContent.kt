package unnamed

import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.mapapp.prefs.TTSVoiceSelectionActivity
import com.miberen.sovietmaps.free.R

/**
 * The voice screen's content (kind 0): the engine's voices for the language, or a loading line
 * until the engine has listed them. A tapped voice speaks its language's name.
 */
class TtsVoiceContent(val activity: TTSVoiceSelectionActivity, val kind: Byte) : (Composer, Int) -> Unit {
    /**
     * Built once per instance, so every invoke passes the same lambda to runComposable.
     */
    private val content: @Composable () -> Unit = { VoiceList(activity.getViewModel()) }

    override fun invoke(composer: Composer, changed: Int) = runComposable(content, composer, changed)
}

@Composable
private fun VoiceList(model: TtsViewModel) {
    // While loading, the loading line is all that shows.
    if (model.loading.value) {
        Text(stringResource(R.string.loading_please_wait), Modifier.padding(16.dp))
        return
    }
    LazyColumn {
        items(model.voices) { item ->
            val voice = item as Voice
            Text(voice.name, Modifier.fillMaxWidth().clickable { speak(model, voice) }.padding(16.dp))
        }
    }
}

/** Speaks the voice's language name with the voice; the model's listener keeps the speaking state. */
private fun speak(model: TtsViewModel, voice: Voice) {
    // The language named in its own language, for example "français" for a French voice.
    val text = voice.locale.getDisplayLanguage(voice.locale)
    // The voice is set before speak so this utterance uses it.
    model.tts.voice = voice
    model.currentText.value = text
    // A new id for each tap lets the listener tell this utterance from earlier ones. QUEUE_FLUSH
    // drops whatever was still being spoken.
    model.utteranceId++
    model.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, model.utteranceId.toString())
}
