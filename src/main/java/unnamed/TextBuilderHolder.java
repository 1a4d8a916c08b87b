package unnamed;

public class TextBuilderHolder {
}
