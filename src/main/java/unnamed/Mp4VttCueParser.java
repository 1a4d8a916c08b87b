package unnamed;

public class Mp4VttCueParser {
}
