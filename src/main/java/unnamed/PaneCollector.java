package unnamed;

public class PaneCollector {
}
