/*
 * Playback control contract: ask whether playing, then play, pause or release.
 */
package unnamed;

public interface StateController {
    boolean isPlaying();

    void play();

    void pause();

    void release();
}
