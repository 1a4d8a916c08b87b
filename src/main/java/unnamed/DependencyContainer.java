package unnamed;

/** Hands out the components registered under their types. */
public interface DependencyContainer {
    <T> T get(Class<T> type);
}
