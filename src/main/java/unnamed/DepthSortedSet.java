package unnamed;

public class DepthSortedSet {
}
