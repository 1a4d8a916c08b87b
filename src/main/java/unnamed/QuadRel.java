package unnamed;

public class QuadRel {
}
