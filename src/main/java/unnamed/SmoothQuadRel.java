package unnamed;

public class SmoothQuadRel {
}
