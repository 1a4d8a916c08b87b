package unnamed;

public class TextDragState {
}
