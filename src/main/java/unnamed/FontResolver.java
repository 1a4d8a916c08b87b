package unnamed;

public interface FontResolver {
}
