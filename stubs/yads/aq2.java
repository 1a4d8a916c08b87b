// Stand-in for an (obfuscated) Yandex ads SDK type whose callback is passed to a static handler
// (the SDK is not in the build). There is no ad server, so the handler does nothing.
package yads;

public final class aq2 {
    public static void a(aq2 target) {
    }
}
