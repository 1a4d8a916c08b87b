package unnamed;

public class LayerNode {
}
