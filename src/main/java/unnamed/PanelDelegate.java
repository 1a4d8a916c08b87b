package unnamed;

public class PanelDelegate {
}
