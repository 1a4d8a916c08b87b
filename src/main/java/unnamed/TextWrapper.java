package unnamed;

public class TextWrapper {
}
