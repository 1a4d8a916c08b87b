package unnamed;

public class EditorAction {
}
