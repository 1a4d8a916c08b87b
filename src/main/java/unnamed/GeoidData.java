package unnamed;

/** State of the geoid grid (WW15MGH.DAC): loaded once the file can be read. */
public final class GeoidData {
    /**
     * GeoidLoadTask creates it with true once the grid file is open.
     */
    public boolean loaded;

    public GeoidData(boolean loaded) {
        this.loaded = loaded;
    }
}
