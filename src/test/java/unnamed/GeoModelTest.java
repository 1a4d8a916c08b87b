/*
 * Covers the geographic model types. It checks great-circle distance and bearing, coordinate
 * formatting in degree-minute, degree-minute-second, decimal, UTM and MGRS forms, and unit
 * conversions and Mercator projection. It also checks bounding-box arithmetic, parcel round trips
 * of the Parcelable models, and azimuth smoothing across north. Most parcel checks share
 * roundTrip, which writes a value and reads it back through its creator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.ReferenceSystem;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.Altitude;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.model.FilteredOrientation;
import com.miberen.mapapp.model.RouteInstruction;
import com.miberen.mapapp.model.WayPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GeoModelTest {

    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<?> creator) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        p.setDataPosition(0);
        return (T) creator.createFromParcel(p);
    }

    @Test
    public void distanceAndBearingBetweenPoints() {
        de.miberen.tilemapview.model.AGeoPoint berlin = de.miberen.tilemapview.model.AGeoPoint.fromDegrees(52.52, 13.405);
        de.miberen.tilemapview.model.AGeoPoint paris = de.miberen.tilemapview.model.AGeoPoint.fromDegrees(48.8566, 2.3522);
        // Berlin to Paris is about 878.4 km; a 50 m tolerance allows for rounding in the sphere
        // model.
        assertEquals(878_447, berlin.greatCircleDistance(paris), 50);
        // Bearings come back as signed degrees, so west-south-west is -113 rather than 247.
        assertEquals(-113, berlin.initialBearing(paris));
        de.miberen.tilemapview.model.AGeoPoint origin = new de.miberen.tilemapview.model.AGeoPoint();
        // Moving one degree east of the origin gives 90, and one degree south gives 180.
        assertEquals(90, origin.initialBearing(0, 1));
        assertEquals(180, origin.initialBearing(-1, 0));
    }

    @Test
    public void formatsCoordinatesInEachMode() {
        CoordinateFormatter degMin = new CoordinateFormatter(RuntimeEnvironment.getApplication(), ".", (byte) 0);
        CoordinateFormatter degMinSec = new CoordinateFormatter(RuntimeEnvironment.getApplication(), ".", (byte) 1);
        // 0.52 degrees is 31.2 minutes and 0.405 degrees is 24.3 minutes; negative values flip the
        // hemisphere letters.
        assertEquals("52°31.200'N 13°24.300'E", degMin.formatCoordinates(52.52, 13.405, " "));
        assertEquals("33°51.408'S, 151°12.918'W", degMin.formatCoordinates(-33.8568, -151.2153, ", "));
        assertEquals("52°31'12.0\"N 13°24'18.0\"E", degMinSec.formatCoordinates(52.52, 13.405, " "));
        // 0.8568 degrees is 51.408 minutes, which is 51 minutes 24.48 seconds and rounds to 24.5;
        // 0.2153 degrees is 12 minutes 55.08 seconds.
        assertEquals("33°51'24.5\"S 151°12'55.1\"W", degMinSec.formatCoordinates(-33.8568, -151.2153, " "));
        // A longitude past the date line is wrapped before it is written
        assertEquals("00°00'00.0\"N 170°00'00.0\"W", degMinSec.formatCoordinates(0, 190, " "));
        // the other forms the coordinate format setting offers: decimal degrees, UTM and MGRS
        CoordinateTypes types = new CoordinateTypes(RuntimeEnvironment.getApplication());
        // Each form writes the same Toronto point: decimal degrees, then UTM zone 17T, then MGRS
        // with the 100 km square letters.
        String[] expected = {"43.642570 -79.387140", "17T 630084 4833438", "17T PJ 30084 33438"};
        CoordType[] forms = {CoordType.LatLon, CoordType.UTM, CoordType.MGRS};
        for (int i = 0; i < forms.length; i++) {
            assertEquals(expected[i], types.format(RuntimeEnvironment.getApplication(), types.get(forms[i]), 43.64257, -79.38714));
        }
    }

    @Test
    public void convertsUnitsOfCoordinates() {
        // Micro-degrees are degrees times 1,000,000, so 52,520,000 is 52.52.
        assertEquals(52.52, AGeoPoint.Companion.fromMicroDegrees(52_520_000), 1e-9);
        assertEquals(-13_405_000, AGeoPoint.Companion.toMicroDegrees(-13.405));
        assertEquals(52_520_000, de.miberen.tilemapview.model.AGeoPoint.degreesToMicro(52.52));
        AGeoPoint p = new AGeoPoint(45.0, 180.0).projectMercator();
        // Longitude 180 projects to half the Mercator circumference, and 45 degrees north projects
        // to about 5,621,521 m.
        assertEquals(20_037_508.34, p.getLongitude(), 0.01);
        assertEquals(5_621_521.49, p.getLatitude(), 0.01);
        // waypoints keep their position inside the valid range
        WayPoint wp = new WayPoint("far", 95.0, 200.0, 0L);
        // Latitude 95 is clamped to 90, while longitude 200 wraps by 360 to -160.
        assertEquals(90.0, wp.getLatitude(), 0);
        assertEquals(-160.0, wp.getLongitude(), 1e-9);
    }

    @Test
    public void boxesHoldTheirPointsAndTravel() {
        // The box takes the maximum latitude (52) as north, maximum longitude (9) as east, 50 as
        // south and 6 as west.
        BBox84 box = BBox84.of(Arrays.<GeoPoint>asList(new GeoPoint2(50, 7), new GeoPoint2(52, 6), new GeoPoint2(51, 9)));
        // The serialized order is north, east, south, west.
        assertEquals("52.0,9.0,50.0,6.0", box.toSerializedString());
        GeoPoint2 c = box.center();
        assertEquals(51.0, c.getLatitude(), 0);
        // The centre is the midpoint of the bounds, (6 + 9) / 2 = 7.5, not the mean of the three
        // points.
        assertEquals(7.5, c.getLongitude(), 0);
        BBox84 back = roundTrip(box, BBox84.CREATOR);
        assertEquals(box.toBboxString(), back.toBboxString());
        assertEquals(box.toBboxString(), BBox84.fromSerializedString(box.toSerializedString()).toBboxString());
        assertTrue(box.contains(new GeoPoint2(51, 8)));
        // Latitude 53 lies north of the box's north edge of 52.
        assertFalse(box.contains(53, 8));

        BoundingBox union = new BoundingBox();
        // A freshly made BoundingBox intersects nothing, not even a real box.
        assertFalse(union.intersects(box));
        union.extend(BoundingBox.EMPTY);
        union.extend(box);
        union.extend(new BoundingBox(-10, -20, -30, -40));
        // Extending by EMPTY changed nothing; the union spans the real box's north-east and the
        // second box's south-west.
        assertEquals("52.0,9.0,-30.0,-40.0", union.toBboxString());
        assertTrue(union.intersects(new BoundingBox(60, 60, 0, 5)));
        // A box whose south edge (53) lies above this box's north edge (52) does not intersect it.
        assertFalse(box.intersects(new BoundingBox(60, 60, 53, 5)));

        // The arguments are north, east, south, west, as the contains checks show: -60 lies east
        // of -66, and 51 lies north of 50.
        de.miberen.tilemapview.model.BBoxE6 e6 = new de.miberen.tilemapview.model.BBoxE6(50.0, -66.0, 24.0, -126.0);
        assertTrue(e6.contains(40.0, -100.0));
        assertFalse(e6.contains(40.0, -60.0));
        assertFalse(e6.contains(51.0, -100.0));
    }

    @Test
    public void modelsSurviveParcels() {
        AGeoPoint gp = new AGeoPoint(1.5, 2.5, 7f);
        gp.putExtra("name", "x");
        AGeoPoint gpBack = roundTrip(gp, AGeoPoint.CREATOR);
        assertEquals(gp, gpBack);
        // The accuracy given as the third constructor argument comes back as set after the trip.
        assertTrue(gpBack.getHasAccuracy());
        assertEquals("x", gpBack.getExtra("name"));

        WayPoint wp = new WayPoint(4L, "wp", 10.0, 20.0, 300.0, 1000L, 2);
        wp.description = "d";
        WayPoint wpBack = roundTrip(wp, WayPoint.CREATOR);
        assertEquals(wp, wpBack);
        assertEquals(300f, wpBack.getAltitude(), 0);
        // The waypoint's name is carried as the "name" extra of its geo point.
        assertEquals("wp", wpBack.getGeoPoint().getExtra("name"));

        Waypoint stored = new Waypoint(7L, "folder", 1.0, 2.0, false, 5L, -1);
        stored.isFolder = true;
        stored.parentId = 3L;
        // Waypoint goes through writeParcelable and readParcelable, which use the class loader to
        // find the creator, rather than through roundTrip.
        Parcel p = Parcel.obtain();
        p.writeParcelable(stored, 0);
        p.setDataPosition(0);
        Waypoint storedBack = p.readParcelable(Waypoint.class.getClassLoader());
        assertEquals(stored, storedBack);
        assertTrue(storedBack.isFolder);
        assertEquals(3L, storedBack.parentId);

        de.miberen.tilemapview.model.WayPoint old = new de.miberen.tilemapview.model.WayPoint("old", 1.0, 2.0, 3.0, 5L);
        de.miberen.tilemapview.model.WayPoint oldBack = roundTrip(old, de.miberen.tilemapview.model.WayPoint.CREATOR);
        // The older WayPoint is compared with isSamePosition, which checks position only.
        assertTrue(old.isSamePosition(oldBack));
        assertEquals(3f, oldBack.getAltitude(), 0);

        RouteInstruction ri = new RouteInstruction();
        ri.setTurnType(RouteInstruction.TurnType.TurnLeft);
        ri.setRoundabout(true);
        RouteInstruction riBack = roundTrip(ri, RouteInstruction.CREATOR);
        assertEquals(RouteInstruction.TurnType.TurnLeft, riBack.getTurnType());
        assertTrue(riBack.getRoundabout());
        // The label is looked up through the application context and reads in English here.
        assertEquals("Turn left", riBack.getTurnType().getLabel(RuntimeEnvironment.getApplication()));

        Altitude alt = roundTrip(new Altitude(12.5, ReferenceSystem.MSL, Altitude.AltitudeSource.GPS), Altitude.CREATOR);
        assertEquals(ReferenceSystem.MSL, alt.getRefSystem());
    }

    @Test
    public void filteredOrientationAveragesAcrossNorth() {
        FilteredOrientation o = new FilteredOrientation();
        o.setAzimuth(350f);
        o.setAzimuth(10f);
        // Averaging 350 and 10 must land on north (0, or 360 after the modulo), not on 180 as a
        // plain mean would.
        assertEquals(0f, o.getAzimuth() % 360f, 1e-3);
        o.setAzimuth(90f);
        // A new reading of 90 moves the smoothed azimuth only part of the way from the previous
        // value.
        assertTrue(o.getAzimuth() > 10f && o.getAzimuth() < 90f);
    }
}
