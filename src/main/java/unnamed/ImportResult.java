package unnamed;

import java.util.ArrayList;

/** The tracks (PreviewSource) read from an imported file. */
public class ImportResult {
    public final ArrayList tracks = new ArrayList();

    public ArrayList collectTracks() {
        return new ArrayList(tracks);
    }
}
