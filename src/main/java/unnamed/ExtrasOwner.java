package unnamed;

public class ExtrasOwner {
}
