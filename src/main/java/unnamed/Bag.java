package unnamed;

public class Bag {
}
