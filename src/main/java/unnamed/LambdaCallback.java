package unnamed;

public class LambdaCallback {
}
