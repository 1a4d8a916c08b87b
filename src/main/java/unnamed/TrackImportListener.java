package unnamed;

import java.util.Date;

/** Told the points, segment ends and track ends a track reader (TcxHandler) finds. */
public interface TrackImportListener {
    /**
     * Each has* flag says whether the value after it was present for this point.
     */
    void onTrackPoint(double lat, double lon, boolean hasAltitude, double altitude, Date time,
            boolean hasAccuracy, double accuracy, boolean hasSpeed, double speed);

    void onSegmentEnd();

    /**
     * The *Valid flags describe the whole track that just ended.
     */
    void onTrackEnd(String name, String sport, String desc, boolean timesValid, boolean positionsValid,
            boolean speedsValid, boolean accuraciesValid, String uuid);
}
