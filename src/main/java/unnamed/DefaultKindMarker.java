package unnamed;

public class DefaultKindMarker {
}
