package unnamed;

public class ExpandedPaneValue {
}
