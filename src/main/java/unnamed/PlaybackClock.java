/*
 * Holds timing state for an AudioTrack wrapped in TrackWrapper. setState records the state as a
 * byte and picks a sleepIntervalUs value for it; only state 0 also resets the frame and time
 * fields.
 */
package unnamed;

import android.media.AudioTrack;

public final class PlaybackClock {
    public final TrackWrapper track;
    public byte state;
    public long playedFrames;
    public int sleepIntervalUs;
    public long lastFrame;
    public long lastTimeUs;

    public PlaybackClock(AudioTrack track) {
        this.track = new TrackWrapper(track);
        this.setState(0);
    }

    public final void setState(int state) {
        this.state = (byte) state;
        switch (state) {
            // State 0 clears playedFrames, sets lastFrame to -1 and takes a fresh time base from
            // System.nanoTime in microseconds.
            case 0: {
                this.playedFrames = 0L;
                this.lastFrame = -1L;
                this.lastTimeUs = System.nanoTime() / 1000L;
                this.sleepIntervalUs = 10000;
                break;
            }
            case 1: {
                this.sleepIntervalUs = 10000;
                break;
            }
            // States 2 and 3 use 10 000 000 µs (10 s), states 0 and 1 use 10 000 µs (10 ms), and
            // any other state uses 500 000 µs (0.5 s).
            case 2:
            case 3: {
                this.sleepIntervalUs = 10000000;
                break;
            }
            default: {
                this.sleepIntervalUs = 500000;
            }
        }
    }
}
