/*
 * Sends clicks on the track details' buttons to a TrackDetailsFragment according to kind. Kind 2
 * toggles walk playback: a running walk is stopped; otherwise playback restarts with a new
 * PlaybackHandler, from either the current point or the walk's start. Any kind other than 0 to 2
 * opens the fullscreen animation.
 */
package unnamed;

import android.view.View;

/**
 * The track details' buttons, by kind: 0 fetch the elevation profile, 1 open or close the walk,
 * 2 play or pause the walk, 3 the fullscreen animation.
 */
public final class DetailsClickListener implements View.OnClickListener {
    public final TrackDetailsFragment fragment;
    public final byte kind;

    public DetailsClickListener(TrackDetailsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                fragment.loadElevationProfile();
                return;
            case 1:
                fragment.toggleWalkExpanded();
                return;
            case 2: {
                WalkData data = fragment.walkData;
                // With no walk data loaded, the play button does nothing.
                if (data == null) {
                    return;
                }
                // Active and not stopped means the walk is playing, so this click stops it.
                if (fragment.walkActive && !fragment.walkStopped) {
                    fragment.stopWalk();
                    return;
                }
                fragment.walkActive = true;
                fragment.walkStopped = false;
                // Resumes from the current point only when it lies strictly inside the walk's time
                // span. For example, with startTime 1000 and duration 500, a time of 1200 resumes
                // at 1200, but 1000 or 1500 restarts at 1000.
                long start = fragment.currentPoint.time > data.startTime && fragment.currentPoint.time < data.startTime + data.duration
                        ? fragment.currentPoint.time : data.startTime;
                // A fresh handler replaces any earlier one, starting from the chosen time.
                fragment.playbackHandler = new PlaybackHandler(fragment, start);
                fragment.playbackHandler.sendEmptyMessage(0);
                fragment.updatePlayButton();
                return;
            }
            default:
                fragment.openFullscreenAnimation();
        }
    }
}
