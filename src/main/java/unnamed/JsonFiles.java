package unnamed;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/** JSON kept in files. */
public final class JsonFiles {
    private JsonFiles() {
    }

    /** Writes the JSON to the file and returns the file. */
    public static File writeToFile(JSONObject json, File file) throws IOException {
        // Replaces the file's content with the compact JSON text, written in UTF-8.
        kotlin.io.FilesKt.writeText(file, json.toString(), kotlin.text.Charsets.UTF_8);
        return file;
    }
}
