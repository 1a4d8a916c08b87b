package unnamed;

public class ItemMode {
}
