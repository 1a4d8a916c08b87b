package unnamed;

/** Told of each animation frame. */
public class LambdaCallback {
}
