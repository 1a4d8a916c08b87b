package unnamed;

public class LineRel {
}
