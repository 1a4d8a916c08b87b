package unnamed;

public class CsiReporter {
}
