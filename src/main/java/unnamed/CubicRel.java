package unnamed;

public class CubicRel {
}
