package unnamed;

public class PlanarPoint {
}
