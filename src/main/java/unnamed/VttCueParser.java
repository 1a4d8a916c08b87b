package unnamed;

public class VttCueParser {
}
