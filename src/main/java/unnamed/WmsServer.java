package unnamed;

/** A known WMS server: its title, region (a key of CM's texts) and optional area. */
public final class WmsServer {
    public final String title;
    public final String regionnameResId;
    /**
     * Null when the server has no area.
     */
    public final String area;

    public WmsServer(String title, String regionnameResId, String area) {
        this.title = title;
        this.regionnameResId = regionnameResId;
        this.area = area;
    }
}
