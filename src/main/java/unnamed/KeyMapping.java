package unnamed;

public class KeyMapping {
}
