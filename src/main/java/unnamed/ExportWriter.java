/*
 * Writes measurement records to a file as one GeoJSON FeatureCollection. Each record becomes a
 * Feature with its id, its name and desc as title and description, and a geometry built by a
 * LineShape from its points in order. JSON and I/O failures are rethrown unchecked, so write
 * declares no checked exceptions.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Kind 3: writes measurements to a GeoJSON FeatureCollection, one LineString each with name and desc. */
public final class ExportWriter {
    public final byte kind;

    public ExportWriter(byte kind) {
        this.kind = kind;
    }

    public void write(Context context, File file, List measurements, Object options) {
        try {
            JSONArray features = new JSONArray();
            // Each element is cast to MeasurementRecord, so a list holding anything else fails
            // here with a ClassCastException.
            for (Object item : measurements) {
                MeasurementRecord m = (MeasurementRecord) item;
                LineShape line = new LineShape(context, m.id, new GeometryFactory(context, (byte) 1));
                // Points are added in list order, which is the vertex order of the line; for
                // example, three points give a LineString of three positions.
                for (Object point : m.points) {
                    line.addPoint((GeoPoint) point);
                }
                // JSONObject.put drops a key whose value is null, so a record without a name or
                // desc gets no title or description property.
                JSONObject properties = new JSONObject().put("title", m.name).put("description", m.desc);
                features.put(new JSONObject().put("type", "Feature").put("id", m.id)
                        .put("properties", properties).put("geometry", line.toJson()));
            }
            String text = new JSONObject().put("type", "FeatureCollection").put("features", features).toString();
            // Files.write with no options creates the file or truncates an existing one, so an
            // earlier export is replaced, not appended to.
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
