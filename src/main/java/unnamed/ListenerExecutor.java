package unnamed;

public class ListenerExecutor {
}
