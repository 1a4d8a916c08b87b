/*
 * Holds a kind byte that picks among roles sharing one class: a projector whose project copies x
 * to longitude and y to latitude unchanged, a KML exporter that walks a ShapeFile's features, and
 * static helpers for the bounding box of a point list and for its comma-separated text form.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * A companion object (and, built with kind 3, the CRS84 projection; with kind 29, the KML writer of
 * shape files): bounds of point lists and their stored text form ("north,east,south,west").
 */
public class UnusedMarker implements Projector, ShapeExporter {
    public byte kind;

    public UnusedMarker() {
    }

    /** Kind 3: the CRS84 projection, x longitude and y latitude in degrees. */
    public UnusedMarker(byte kind) {
        this.kind = kind;
    }

    /** Kind 29: writes each feature as a KML placemark. */
    @Override
    public File export(Context context, File outFile, ShapeFile shapeFile) {
        // Try-with-resources closes the writer on every path; any IOException, including one from
        // closing, makes the method return null instead of the file.
        try (Writer out = new FileWriter(outFile)) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>\n");
            for (Feature f : shapeFile.features) {
                // Title and description both pass through FormatWriter.xml before being written as
                // element text.
                out.write("<Placemark><name>" + FormatWriter.xml(f.title) + "</name><description>"
                        + FormatWriter.xml(f.description) + "</description>" + kml(f) + "</Placemark>\n");
            }
            out.write("</Document></kml>\n");
            return outFile;
        } catch (IOException e) {
            return null;
        }
    }

    private static String kml(Feature f) {
        // Features that are not a point, multi-polygon or polygon are treated as lines, so the
        // cast at the end throws ClassCastException for any other type.
        if (f instanceof PointShape) {
            GeoPoint2 p = ((PointShape) f).point;
            return "<Point><coordinates>" + p.getLongitude() + "," + p.getLatitude() + "</coordinates></Point>";
        }
        if (f instanceof MultiShape) {
            StringBuilder b = new StringBuilder("<MultiGeometry>");
            for (PolygonShape polygon : ((MultiShape) f).polygons) {
                b.append(kml(polygon));
            }
            return b.append("</MultiGeometry>").toString();
        }
        if (f instanceof PolygonShape) {
            StringBuilder b = new StringBuilder("<Polygon>");
            List<PathData> rings = ((PolygonShape) f).rings;
            for (int i = 0; i < rings.size(); i++) {
                // The first ring is the outer boundary and every later ring a hole, e.g. three
                // rings give one outerBoundaryIs and two innerBoundaryIs.
                String tag = i == 0 ? "outerBoundaryIs" : "innerBoundaryIs";
                b.append('<').append(tag).append("><LinearRing>").append(coordinates(rings.get(i)))
                        .append("</LinearRing></").append(tag).append('>');
            }
            return b.append("</Polygon>").toString();
        }
        return "<LineString>" + coordinates(((LineShape) f).pathData) + "</LineString>";
    }

    private static String coordinates(PathData data) {
        StringBuilder b = new StringBuilder("<coordinates>");
        for (GeoPoint2 p : data.points) {
            // Each tuple is longitude first, then latitude, and tuples are separated by spaces,
            // leaving a trailing space before the closing tag.
            b.append(p.getLongitude()).append(',').append(p.getLatitude()).append(' ');
        }
        return b.append("</coordinates>").toString();
    }

    @Override
    public void project(double x, double y, GeoPoint out) {
        ((GeoPoint2) out).setLatitude(y);
        ((GeoPoint2) out).setLongitude(x);
    }

    public static BoundingBox boundsOf(List points) {
        return BoundingBox.fromPoints(points);
    }

    /**
     * Expects at least four comma-separated numbers, passed to BoundingBox in the order given;
     * fewer parts throw ArrayIndexOutOfBoundsException and non-numbers NumberFormatException.
     */
    public static BoundingBox parseBounds(String text) {
        String[] parts = text.split(",");
        return new BoundingBox(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]),
                Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
    }
}
