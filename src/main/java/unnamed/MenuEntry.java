package unnamed;

public class MenuEntry {
}
