// Stand-in for the Yandex ads SDK's (obfuscated) reflective class loader (the SDK is not in the
// build): makes an instance of the named class; a class that is not there throws
// ClassNotFoundException.
package yads;

public final class PresenterLoader {
    private PresenterLoader() {
    }

    public static Object load(String className) throws ClassNotFoundException, ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
