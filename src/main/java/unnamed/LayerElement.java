package unnamed;

public class LayerElement {
}
