package unnamed;

public class PageScrollState {
}
