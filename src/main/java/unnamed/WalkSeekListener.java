package unnamed;

import android.content.Context;
import android.widget.SeekBar;

/**
 * Kind 1: the route details' walk seekbar (whole seconds since the walk's start); a move by the
 * user puts the walk's point, its map marker text and the profile's marker at that time.
 */
public final class WalkSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RouteDetailsFragment fragment;
    public final byte kind;

    public WalkSeekListener(RouteDetailsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        WalkData walk = fragment.walkState;
        Context context = fragment.getContext();
        // Progress set from code, no walk, or a detached fragment: nothing happens.
        if (!fromUser || walk == null || context == null) {
            return;
        }
        // A drag stops the playback, and the play button shows that before the point moves.
        fragment.walkStopped = true;
        fragment.updatePlayButton();
        ElevationInfo point = fragment.elevationInfo;
        // Fills the fragment's elevationInfo in place. Progress is in seconds and the walk's times
        // in ms.
        walk.findPositionAtTime(walk.startTime + progress * 1000L, point);
        if (fragment.mapTracker != null) {
            fragment.mapTracker.setPosition(point.point);
        }
        fragment.sendRouteText(point, FormatUtils.formatDistance(point.distance, false, null).format(context, DistanceUnit.NORMAL));
        fragment.updateElevationOverlay((float) point.distance, point);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
