package unnamed;

public class ArcRel {
}
