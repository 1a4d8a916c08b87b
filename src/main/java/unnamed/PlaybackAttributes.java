package unnamed;

import android.media.AudioAttributes;

/** The audio attributes of a playback. */
public final class PlaybackAttributes {
    public final AudioAttributes audioAttributes;

    public PlaybackAttributes(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }
}
