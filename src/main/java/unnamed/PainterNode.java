package unnamed;

public class PainterNode {
}
