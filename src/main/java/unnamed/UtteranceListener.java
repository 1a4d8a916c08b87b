package unnamed;

import android.speech.tts.UtteranceProgressListener;

/** Keeps the voice screen's speaking state: set while a sample is spoken, cleared with its text after. */
public final class UtteranceListener extends UtteranceProgressListener {
    private final TtsViewModel model;

    public UtteranceListener(TtsViewModel model) {
        this.model = model;
    }

    @Override
    public void onStart(String utteranceId) {
        model.speaking.setValue(Boolean.TRUE);
    }

    @Override
    public void onDone(String utteranceId) {
        model.speaking.setValue(Boolean.FALSE);
        // The sample's text is dropped once speaking ends.
        model.currentText.setValue(null);
    }

    @Override
    public void onError(String utteranceId) {
        // An error ends the utterance like completion, so a failed sample does not leave the
        // speaking flag set.
        onDone(utteranceId);
    }
}
