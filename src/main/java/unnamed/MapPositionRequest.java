package unnamed;

/** Passed on to an import; the tracks importers read every point and leave it unused. */
public class MapPositionRequest {
}
