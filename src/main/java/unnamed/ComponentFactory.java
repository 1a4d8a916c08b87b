package unnamed;

/**
 * Made the file systems of a class loader's roots (DispatchTask kind 12 pairs it with each root).
 */
public interface ComponentFactory {
}
