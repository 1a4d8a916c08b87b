package unnamed;

public class MediaParseException {
}
