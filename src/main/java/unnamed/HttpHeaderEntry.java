package unnamed;

public class HttpHeaderEntry {
}
