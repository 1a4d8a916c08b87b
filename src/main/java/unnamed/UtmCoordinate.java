package unnamed;

public class UtmCoordinate {
}
