// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class xg5 {
    public static void a(xg5 target) { }
}
