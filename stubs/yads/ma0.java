// Stand-in for an (obfuscated) Yandex ads SDK type that the merged unnamed/ClickHandler casts to
// (the SDK is not in the build; no ad view exists here).
package yads;

public final class ma0 {
}
