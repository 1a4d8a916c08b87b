package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Plays the track details' walk: message 0 moves it on by one step (STEP_MS of track time times
 * the speed factor, so the walk runs at that factor of real time) each STEP_MS, until it is
 * stopped or reaches the end.
 */
public final class PlaybackHandler extends Handler {
    public static final long STEP_MS = 200L;
    public final TrackDetailsFragment fragment;
    public long time;

    public PlaybackHandler(TrackDetailsFragment fragment, long startTime) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.time = startTime;
    }

    @Override
    public void handleMessage(Message msg) {
        WalkData data = fragment.walkData;
        if (msg.what != 0 || data == null || fragment.walkStopped) {
            return;
        }
        // Factors below 1 count as 1. A factor of 4 moves 800 ms of track time for each 200 ms
        // tick.
        int factor = fragment.btPlaySpeedMultiply != null ? Math.max(1, fragment.btPlaySpeedMultiply.getMultiplyFactor()) : 1;
        // Clamped so the last time shown is exactly the end.
        time = Math.min(time + STEP_MS * factor, data.startTime + data.duration);
        WalkSeekBarListener.showWalkAt(fragment, time);
        fragment.updateWalkProgress(time);
        if (time >= data.startTime + data.duration) {
            fragment.stopWalk();
            return;
        }
        // A tick that returns early queues no next one, so the walk stays stopped.
        sendEmptyMessageDelayed(0, STEP_MS);
    }
}
