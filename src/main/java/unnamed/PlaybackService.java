/*
 * Binder-style interface for controlling media playback: volume, pause and stop, a named item
 * list, source and title, shuffle and repeat, options, and registration of listener, callback and
 * error handler.
 */
package unnamed;

import android.os.IInterface;

import java.util.List;

public interface PlaybackService extends IInterface {

    void setVolume(float volume);

    void pause();

    void stop();

    void removeItem(PlaybackItem item, String name);

    void addItem(PlaybackItem item, String name);

    void setSource(String str);

    void setTitle(String str);

    boolean isPlaying();

    float getVolume();

    void setErrorHandler(PlaybackErrorHandler handler);

    void setCallback(PlaybackCallback callback);

    void setName(String string);

    List getItems();

    void setListener(PlaybackListener listener);

    void setShuffle(boolean enabled);

    String getTitle();

    void setRepeat(boolean enabled);

    void setOptions(PlaybackOptions options);
}
