package unnamed;

import android.speech.tts.TextToSpeech;

/** The voice screen's engine needs no set-up once it is ready: voices are listed by their own engine. */
public final class InitListener implements TextToSpeech.OnInitListener {
    /**
     * Every status, success or error, is ignored here.
     */
    @Override
    public void onInit(int status) {
    }
}
