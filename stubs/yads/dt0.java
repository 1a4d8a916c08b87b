// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class dt0 {
    public static Object a(Object target, java.util.List values) { return kotlin.Unit.INSTANCE; }
}
