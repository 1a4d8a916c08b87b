package unnamed;

public class SsaCueParser {
}
