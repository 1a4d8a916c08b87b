/*
 * Checks GeoJsonLoader on several inputs. A FeatureCollection on disk should become typed shapes
 * with their ids, titles, properties and coordinates. A non-numeric id should not drop a feature.
 * A named crs should be projected back to degrees. A polygon stored through ShapeRepository should
 * load back intact.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GeoJsonLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsFeatureCollectionFileIntoShapes() throws Exception {
        File file = new File(context.getCacheDir(), "shapes.geojson");
        // The first feature has a numeric id, title, description, one plain property and one null
        // property; the second has no id; the third is a polygon with an outer ring and a hole.
        Files.write(file.toPath(), ("{\"type\":\"FeatureCollection\",\"features\":["
                + "{\"type\":\"Feature\",\"id\":7,\"properties\":{\"title\":\"Gate\",\"description\":\"North\",\"kind\":\"door\",\"x\":null},"
                + "\"geometry\":{\"type\":\"Point\",\"coordinates\":[13.4,52.5]}},"
                + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"LineString\",\"coordinates\":[[10,50],[11,51]]}},"
                + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":"
                + "[[[0,0],[4,0],[4,4],[0,0]],[[1,1],[2,1],[2,2],[1,1]]]}}]}").getBytes(StandardCharsets.UTF_8));
        ShapeFile shapes = new GeoJsonLoader(context).parse(null, new FileInputStream(file));

        assertEquals(3, shapes.features.size());
        PointShape point = (PointShape) shapes.features.get(0);
        assertEquals(7, point.id);
        assertEquals("Gate", point.title);
        assertEquals("North", point.description);
        // Title and description go into their own fields and the null-valued x is dropped, which
        // leaves only kind in the properties.
        assertEquals(1, point.properties.size());
        assertEquals("door", point.properties.get("kind"));
        // GeoJSON coordinates are lon, lat, so [13.4, 52.5] must come back as latitude 52.5.
        assertEquals(52.5, point.point.getLatitude(), 1e-9);
        assertEquals(13.4, point.point.getLongitude(), 1e-9);
        LineShape line = (LineShape) shapes.features.get(1);
        // A feature without an id is expected to get 1, the same as its position in the list.
        assertEquals(1, line.id);
        assertEquals(51.0, line.pathData.points.get(1).getLatitude(), 1e-9);
        PolygonShape polygon = (PolygonShape) shapes.features.get(2);
        // The hole is kept as a second ring beside the outer one.
        assertEquals(2, polygon.rings.size());
        // The bounds come from the outer ring, whose highest latitude is 4.
        assertEquals(4.0, polygon.bounds.north, 1e-9);
    }

    @Test
    public void aFeatureWithATextIdIsLoadedWithTheOthers() throws Exception {
        ShapeFile shapes = new GeoJsonLoader(context).parse(null, new java.io.ByteArrayInputStream(("{\"type\":\"FeatureCollection\",\"features\":["
                + "{\"type\":\"Feature\",\"id\":\"gate-1\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[13.4,52.5]}},"
                + "{\"type\":\"Feature\",\"id\":7,\"geometry\":{\"type\":\"Point\",\"coordinates\":[10,50]}}]}").getBytes(StandardCharsets.UTF_8)));
        assertEquals(2, shapes.features.size());
        // The text id "gate-1" does not stop the next feature from loading with its numeric id.
        assertEquals(7, ((PointShape) shapes.features.get(1)).id);
    }

    @Test
    public void projectsNamedCrsAndFailsOnUnknownOnes() throws Exception {
        // Each input is a single Point geometry with a crs member in front; String.format inserts
        // the coordinates.
        String point = "\"type\":\"Point\",\"coordinates\":[%s]}";
        ShapeFile mercator = GeoJsonLoader.parseGeoJson(new GeoJsonLoader(context), context, String.format(
                "{\"crs\":{\"properties\":{\"name\":\"urn:ogc:def:crs:EPSG::3857\"}}," + point, "20037508.342789244,0"), 12);
        // 20037508.342789244 m is half the Web Mercator circumference, so x maps to longitude 180.
        assertEquals(180.0, ((PointShape) mercator.features.get(0)).point.getLongitude(), 1e-6);
        // NZTM false origin of the central meridian, 173 E.
        ShapeFile nztm = GeoJsonLoader.parseGeoJson(new GeoJsonLoader(context), context, String.format(
                "{\"crs\":{\"properties\":{\"name\":\"urn:ogc:def:crs:EPSG::2193\"}}," + point, "1600000,5000000"), 12);
        assertEquals(173.0, ((PointShape) nztm.features.get(0)).point.getLongitude(), 1e-9);
        // UTM 32 N (EPSG:25832): 500000 E on 9 E; 0.9996 times the GRS80 meridian arc to 50 N.
        ShapeFile utm = GeoJsonLoader.parseGeoJson(new GeoJsonLoader(context), context, String.format(
                "{\"crs\":{\"properties\":{\"name\":\"urn:ogc:def:crs:EPSG::25832\"}}," + point, "500000,5538630.7"), 12);
        assertEquals(9.0, ((PointShape) utm.features.get(0)).point.getLongitude(), 1e-9);
        // The northing is given only to 0.1 m, so latitude is compared to 1e-5 degrees.
        assertEquals(50.0, ((PointShape) utm.features.get(0)).point.getLatitude(), 1e-5);
        // An unknown crs is logged through IllegalStateLog.error, which throws.
        assertThrows(IllegalStateException.class, () -> GeoJsonLoader.parseGeoJson(new GeoJsonLoader(context), context,
                String.format("{\"crs\":{\"properties\":{\"name\":\"urn:ogc:def:crs:EPSG::9999\"}}," + point, "0,0"), 12));
    }

    @Test
    public void savesShapeFileCompressedAndLoadsItBack() throws Exception {
        // The ring zig-zags: x grows in steps of 0.01 up to 1.0 while y alternates between 0 and
        // 1, giving 101 points before the closing [0,0].
        StringBuilder ring = new StringBuilder("[0,0]");
        for (int i = 1; i <= 100; i++) {
            ring.append(",[").append(i * 0.01).append(",").append(i % 2).append("]");
        }
        ShapeFile shapes = GeoJsonLoader.parseGeoJson(new GeoJsonLoader(context), context,
                "{\"type\":\"Polygon\",\"coordinates\":[[" + ring + ",[0,0]]]}", 12);
        ShapeRepository repo = new ShapeRepository(context);
        long id = repo.saveShape(shapes, "Fields", null);

        ShapeFile loaded = repo.loadGeoJsonShape(context, id);
        assertEquals("Fields", loaded.shapeItem.name);
        PolygonShape polygon = (PolygonShape) loaded.features.get(0);
        // 101 ring points plus the closing one make 102, so the compressed save keeps every
        // vertex.
        assertEquals(102, polygon.pathData.points.size());
        // The hundredth step gives 100 * 0.01 = 1.0 as the easternmost x.
        assertEquals(1.0, polygon.bounds.east, 1e-9);
        // The stored location is 0.5, halfway between the latitude extremes 0 and 1.
        assertEquals(0.5, repo.getShape(id).location.getLatitude(), 1e-9);
    }
}
