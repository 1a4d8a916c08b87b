package unnamed;

public class PaneRole {
}
