package unnamed;

public class SubripCueParser {
}
