package unnamed;

public class PageScrollConnection {
}
