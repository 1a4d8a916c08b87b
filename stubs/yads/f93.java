// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class f93 {
    public static Object a(f93 target, e93 value) { return kotlin.Unit.INSTANCE; }
}
