package unnamed;

public class ParagraphLines {
}
