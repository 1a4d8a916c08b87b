package unnamed;

public class TrueTimeException {
}
