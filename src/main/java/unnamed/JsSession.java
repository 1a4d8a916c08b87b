package unnamed;

public class JsSession {
}
