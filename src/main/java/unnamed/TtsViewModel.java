package unnamed;

import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.AndroidViewModel;

import java.util.Locale;

/**
 * Text-to-speech state for the UI: the engine is started in the constructor, the voices for the
 * locale's language are loaded in the background (kind 25), and speaking state and current text
 * are kept as observable state.
 */
public final class TtsViewModel extends AndroidViewModel {
    public final TextToSpeech tts;
    public final Locale locale;

    public final MutableState<Boolean> loading;
    public final SnapshotStateList<Object> voices;

    public long utteranceId;

    public final MutableState<String> currentText;
    public final MutableState<Boolean> speaking;

    public TtsViewModel(Application app) {
        super(app);
        
        // The default locale is read once here; a later change of system locale is not picked up.
        Locale defLocale = Locale.getDefault();
        this.locale = defLocale;
        this.loading = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());
        this.voices = new SnapshotStateList<>();

        this.currentText = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
        this.speaking = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

        Context context = app.getApplicationContext();
        // The application context is used, so the engine does not keep an activity alive.
        this.tts = new TextToSpeech(context, new InitListener());
        this.tts.setOnUtteranceProgressListener(new UtteranceListener(this));
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(this), null, new MultiTaskSuspendLambda(context, this, null, (byte) 25), 3);
    }

    @Override
    protected void onCleared() {
        this.tts.shutdown();
        super.onCleared();
    }
}
