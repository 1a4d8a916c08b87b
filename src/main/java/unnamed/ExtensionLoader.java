package unnamed;

import java.lang.reflect.Constructor;

/** Loads the constructor of an optional extractor class by name. */
public final class ExtensionLoader {
    public final String className;

    public ExtensionLoader(String className) {
        this.className = className;
    }

    public Constructor loadConstructor() throws Exception {
        // Throws if the class is absent, isn't an Extractor, or lacks a public no-argument
        // constructor.
        return Class.forName(className).asSubclass(Extractor.class).getConstructor();
    }
}
