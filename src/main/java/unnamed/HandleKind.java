package unnamed;

public class HandleKind {
}
