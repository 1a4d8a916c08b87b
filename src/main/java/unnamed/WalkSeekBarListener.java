package unnamed;

import android.content.Context;
import android.widget.SeekBar;

import com.miberen.mapapp.ScreenTileMapView2;

/**
 * Kind 2: the track details' walk seekbar (whole seconds since the walk's start); a move by the
 * user puts the walk at that time.
 */
public final class WalkSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TrackDetailsFragment fragment;
    public final byte kind;

    public WalkSeekBarListener(TrackDetailsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * Puts the walk at the time: the current point, its time text, the map marker (and the map
     * centre, while the marker is followed), its label and the charts' markers.
     */
    public static void showWalkAt(TrackDetailsFragment fragment, long time) {
        // Nothing happens without a walk or once the fragment is detached (no context).
        WalkData data = fragment.walkData;
        Context context = fragment.getContext();
        if (data == null || context == null) {
            return;
        }
        // The fragment's shared currentPoint is filled in place, so the label and charts below all
        // read the same point.
        ElevationInfo point = fragment.currentPoint;
        data.findPositionAtTime(time, point);
        if (fragment.tvWalkTime != null) {
            fragment.tvWalkTime.setText(fragment.dateUtils.formatTime(point.time));
        }
        RouteMapTracker marker = fragment.walkOverlay;
        if (marker != null) {
            marker.setPosition(point.point);
            ScreenTileMapView2 mapView = fragment.mapFrag.getMapView();
            // The map is moved only while the marker is followed. Otherwise only the marker moves.
            if (marker.centerMap) {
                mapView.setMapCenter(marker.center);
            }
            mapView.postInvalidate();
        }
        fragment.showMapPointLabel(point, FormatUtils.formatDistance(point.distance, false, fragment.valueFormat).format(context, DistanceUnit.NORMAL));
        fragment.updateAxisViews((float) point.distance, point);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's moves count, so setting the progress from code does not seek again. The
        // running walk is stopped first so it does not move the point on.
        if (fromUser && fragment.walkData != null) {
            fragment.stopWalk();
            // Progress is in whole seconds: 90 gives startTime + 90000 ms.
            showWalkAt(fragment, fragment.walkData.startTime + progress * 1000L);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
