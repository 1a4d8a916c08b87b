package unnamed;

/** A javascript session of an ad. */
public class JsSession {
}
