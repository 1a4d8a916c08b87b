package unnamed;

public class Tx3gCueParser {
}
