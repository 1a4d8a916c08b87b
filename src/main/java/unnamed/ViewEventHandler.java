package unnamed;

public interface ViewEventHandler {
}
