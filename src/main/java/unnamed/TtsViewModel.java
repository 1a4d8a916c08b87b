package unnamed;

import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Text-to-speech state for the UI: the engine is started in the constructor, and speaking state
 * and current text are kept as observable state.
 */
public final class TtsViewModel extends ApplicationViewModel {
    public final TextToSpeech tts;
    public final Locale locale;

    public final MutableState ttsEnabled;
    public final UtteranceQueue queue;

    public long utteranceId;

    public final MutableState<String> currentText;
    public final MutableState<Boolean> speaking;

    public TtsViewModel(Application app) {
        super(app);
        
        // The default locale is read once here; a later change of system locale is not picked up.
        Locale defLocale = Locale.getDefault();
        this.locale = defLocale;
        this.ttsEnabled = ComposeUtils.mutableStateOf(Boolean.TRUE);
        this.queue = new UtteranceQueue();

        this.currentText = ComposeUtils.mutableStateOf(null);
        this.speaking = ComposeUtils.mutableStateOf(Boolean.FALSE);

        Context context = app.getApplicationContext();
        // The application context is used, so the engine does not keep an activity alive.
        this.tts = new TextToSpeech(context, new InitListener());
        this.tts.setOnUtteranceProgressListener(new UtteranceListener(this));
        CoroutineLauncher.launch(ScopeProvider.scopeOf(this), null, new ClassifierBlock(context, this, null, (byte) 25), 3);
    }
}
