package unnamed;

public class ScaffoldPaneValues {
}
