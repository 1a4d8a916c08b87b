package unnamed;

public class DvbCueParser {
}
