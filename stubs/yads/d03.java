// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public interface d03 {
    void a(Object value, s42 context);
}
