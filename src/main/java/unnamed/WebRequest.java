package unnamed;

public class WebRequest {
}
