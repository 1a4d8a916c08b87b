package unnamed;

public class CueParser {
}
