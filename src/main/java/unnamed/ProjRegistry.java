package unnamed;

import android.content.Context;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

import java.util.HashMap;

/**
 * The reference systems coordinates may be entered in, by EPSG code, with their proj4 definitions;
 * transforms between WGS84 longitude/latitude and each of them (through proj4j).
 */
public final class ProjRegistry {
    private final CRSFactory crsFactory = new CRSFactory();
    private final CoordinateTransformFactory transformFactory = new CoordinateTransformFactory();
    private final HashMap<Integer, CoordinateTransform[]> transforms = new HashMap<>();

    /**
     * Codes without an entry give null, and transform then throws for them.
     */
    public static String getProj4(int epsg) {
        switch (epsg) {
            case 4326:
                return "+proj=longlat +datum=WGS84 +no_defs";
            case 4267:
                // towgs84 gives the shift from this datum to WGS84.
                return "+proj=longlat +ellps=clrk66 +towgs84=-8,160,176,0,0,0,0 +no_defs";
            case 4283:
                return "+proj=longlat +ellps=GRS80 +towgs84=0,0,0,0,0,0,0 +no_defs";
            case 27700:
                return "+proj=tmerc +lat_0=49 +lon_0=-2 +k=0.9996012717 +x_0=400000 +y_0=-100000 +ellps=airy"
                        + " +towgs84=446.448,-125.157,542.06,0.15,0.247,0.842,-20.489 +units=m +no_defs";
            default:
                return null;
        }
    }

    public static String getName(Context context, int epsg) {
        switch (epsg) {
            case 4326:
                return "WGS 84";
            case 4267:
                return "NAD27";
            case 4283:
                return "GDA94";
            case 27700:
                return "OSGB 1936 / British National Grid";
            default:
                // Unknown codes are named by their number, as in EPSG:32633.
                return "EPSG:" + epsg;
        }
    }

    /**
     * Forward: WGS84 (x longitude, y latitude) into the system epsg; inverse: from it back to WGS84.
     * out[0] gets x (longitude or easting), out[1] y (latitude or northing). The last flag is
     * false at every caller.
     */
    public synchronized void transform(int epsg, double x, double y, double[] out, boolean inverse, boolean flag) {
        // Both directions are built on first use of a code and cached; the method's lock guards
        // the map.
        CoordinateTransform[] pair = transforms.get(epsg);
        if (pair == null) {
            String definition = getProj4(epsg);
            if (definition == null) {
                // Nothing is cached for an unknown code, so each later call throws again.
                throw new IllegalArgumentException("No proj4 definition for EPSG:" + epsg);
            }
            CoordinateReferenceSystem wgs84 = crsFactory.createFromParameters("EPSG:4326", getProj4(4326));
            CoordinateReferenceSystem system = crsFactory.createFromParameters("EPSG:" + epsg, definition);
            pair = new CoordinateTransform[]{transformFactory.createTransform(wgs84, system),
                    transformFactory.createTransform(system, wgs84)};
            transforms.put(epsg, pair);
        }
        ProjCoordinate result = new ProjCoordinate();
        // Index 0 turns WGS84 into the system, index 1 turns it back.
        pair[inverse ? 1 : 0].transform(new ProjCoordinate(x, y), result);
        // out needs room for at least two values.
        out[0] = result.x;
        out[1] = result.y;
    }
}
