/*
 * The constructor picks one of two roles, and they share no state. With a supplier it is a pool:
 * obtain hands out stored objects in order and makes new ones only past the end. With a crs name
 * and EPSG code, project turns projected x/y into latitude and longitude in the given point.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * Objects handed out again from the start once used is set back to 0. Built with a crs name and
 * EPSG code, it is the projection of that code (see project).
 */
public final class ObjectPool2 implements Projector {
    private final Supplier<?> factory;
    private final ArrayList<Object> items = new ArrayList<>();
    public int used;

    public final String crsName;
    public final int epsg;

    public ObjectPool2(Supplier<?> factory) {
        this.factory = factory;
        this.crsName = null;
        this.epsg = 0;
    }

    public ObjectPool2(String crsName, int epsg) {
        this.factory = null;
        this.crsName = crsName;
        this.epsg = epsg;
    }

    @Override
    public void project(double x, double y, GeoPoint out) {
        // Geographic codes need no math: x is written as longitude and y as latitude. Other listed
        // codes go to an inverse transverse Mercator, Mercator or Lambert conic call, and any
        // unlisted code throws.
        switch (epsg) {
            case 4267: case 4269: case 4283: case 4326:
                ((GeoPoint2) out).setLatitude(y);
                ((GeoPoint2) out).setLongitude(x);
                return;
            case 2193:
                Epsg2193Projection.inverseTm(x, y, 173.0, 0.9996, 1600000.0, 10000000.0, out);
                return;
            case 2180:
                Epsg2193Projection.inverseTm(x, y, 19.0, 0.9993, 500000.0, -5300000.0, out);
                return;
            case 3006:
                Epsg2193Projection.inverseTm(x, y, 15.0, 0.9996, 500000.0, 0.0, out);
                return;
            case 4647:
                Epsg2193Projection.inverseTm(x, y, 9.0, 0.9996, 32500000.0, 0.0, out);
                return;
            case 25830: case 25831: case 25832: case 25833:
                // The value comes from the code itself: for 25832, -183 + 6 * 32 = 9.0. Codes
                // 25830 to 25833 give -3, 3, 9 and 15.
                Epsg2193Projection.inverseTm(x, y, -183.0 + 6 * (epsg - 25800), 0.9996, 500000.0, 0.0, out);
                return;
            case 3395:
                Epsg2193Projection.inverseMercator(x, y, out);
                return;
            case 32118:
                Epsg2193Projection.inverseLcc(x, y, 41.03333333333333, 40.666666666666664, 40.166666666666664, -74.0, 300000.0, 0.0, out);
                return;
            case 2263: {
                // Scales both inputs by 1200/3937 (about 0.3048) so that the parameters of 32118
                // apply unchanged.
                double ft = 1200.0 / 3937.0;
                Epsg2193Projection.inverseLcc(x * ft, y * ft, 41.03333333333333, 40.666666666666664, 40.166666666666664, -74.0, 300000.0, 0.0, out);
                return;
            }
            case 3347: case 3348:
                Epsg2193Projection.inverseLcc(x, y, 49.0, 77.0, 63.390675, -91.86666666666666, 6200000.0, 3000000.0, out);
                return;
            default:
                // 28992 (oblique stereographic on Bessel) has no inverse here.
                throw new UnsupportedOperationException("EPSG:" + epsg);
        }
    }

    public Object obtain() {
        // A new object is made only when every stored one is already handed out. For example, with
        // two stored and used 2, a third is added and used becomes 3. After used is reset to 0,
        // the first object is returned again.
        if (used == items.size()) {
            items.add(factory.get());
        }
        return items.get(used++);
    }
}
