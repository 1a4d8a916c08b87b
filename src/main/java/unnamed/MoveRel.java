package unnamed;

public class MoveRel {
}
