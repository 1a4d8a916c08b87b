package unnamed;

public class PageSizing {
}
