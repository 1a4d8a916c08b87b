package unnamed;

import java.lang.reflect.Constructor;

/** Supplies the constructor of an optional media extractor. */
public interface ExtractorConstructorSupplier {
    /**
     * Throws when the optional class or its constructor is absent.
     */
    Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException;
}
