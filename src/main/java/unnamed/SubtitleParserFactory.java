package unnamed;

public interface SubtitleParserFactory {
}
