// Stand-in for an (obfuscated) AppMetrica analytics SDK type (the SDK is not in the build); it
// reports nothing.
package io.appmetrica.analytics.impl;

public class M9 {
    public static void a(sg target, Ag value) { }
    public static void a(M9 target, sg value) { }
}
