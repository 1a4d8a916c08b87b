package unnamed;

public class PaneDestination {
}
