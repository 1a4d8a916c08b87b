package unnamed;

public class ItemTextHolder {
}
