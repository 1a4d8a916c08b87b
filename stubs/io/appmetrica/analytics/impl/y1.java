// Stand-in for an (obfuscated) AppMetrica analytics SDK type (the SDK is not in the build); it
// reports nothing.
package io.appmetrica.analytics.impl;

public class y1 {
    public static void a(Object[] values) { }
    public void e() { }
}
