package unnamed;

public class UrlResponse {
}
