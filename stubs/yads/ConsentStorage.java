// Stand-in for the Yandex ads SDK's (obfuscated) consent key-value storage type (the SDK is not in
// the build).
package yads;

public interface ConsentStorage {
}
