package unnamed;

public class PagerValues {
}
