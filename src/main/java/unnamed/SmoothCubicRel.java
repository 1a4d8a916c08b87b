package unnamed;

public class SmoothCubicRel {
}
