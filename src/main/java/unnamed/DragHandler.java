package unnamed;

public interface DragHandler {
}
