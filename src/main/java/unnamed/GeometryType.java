package unnamed;

public class GeometryType {
}
