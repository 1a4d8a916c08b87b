package unnamed;

public class BoxedIntCollection {
}
