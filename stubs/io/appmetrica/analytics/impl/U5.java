// Stand-in for an (obfuscated) AppMetrica (analytics SDK) task run once its activation barrier
// opens (the SDK is not in the build). There is nothing to run.
package io.appmetrica.analytics.impl;

public final class U5 {
    public static void a(U5 task) {
    }
}
