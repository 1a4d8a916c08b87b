package unnamed;

public class TtmlCueParser {
}
