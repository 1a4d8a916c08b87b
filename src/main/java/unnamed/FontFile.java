package unnamed;

public class FontFile {
}
