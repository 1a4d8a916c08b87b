package unnamed;

import android.content.Context;

/** A single point; the point handed in is copied. */
public final class PointShape extends Feature {
    public final GeoPoint2 point;

    public PointShape(Context context, long id, GeoPoint point) {
        super(id);
        this.point = new GeoPoint2(point.getLatitude(), point.getLongitude());
        bounds.include(this.point);
    }
}
