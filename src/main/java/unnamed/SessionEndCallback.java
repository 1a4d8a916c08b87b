package unnamed;

public interface SessionEndCallback {
}
