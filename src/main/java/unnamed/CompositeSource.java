package unnamed;

public class CompositeSource {
}
