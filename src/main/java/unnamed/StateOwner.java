package unnamed;

/** Something whose state lives in state holders. */
public class StateOwner {
}
