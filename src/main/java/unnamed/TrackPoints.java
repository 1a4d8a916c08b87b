package unnamed;

import java.util.ArrayList;

/** The points of the track being recorded, in order; readers and writers lock the list. */
public final class TrackPoints extends ArrayList<GeoPoint2> {
}
