package unnamed;

/** Plays, pauses and releases a player. */
public interface PanelController {
    boolean isPlaying();

    void play();

    void pause();

    void release();
}
