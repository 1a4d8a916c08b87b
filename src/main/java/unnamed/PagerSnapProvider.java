package unnamed;

public class PagerSnapProvider {
}
