package unnamed;

public class LayoutCoords {
}
