package unnamed;

public class PaneValue {
}
