package unnamed;

public class VerticalRel {
}
