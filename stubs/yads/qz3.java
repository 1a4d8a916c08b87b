// Stand-in for an (obfuscated) Yandex ads SDK callback type (the SDK is not in the build).
package yads;

public interface qz3 {
    void a_3();
}
