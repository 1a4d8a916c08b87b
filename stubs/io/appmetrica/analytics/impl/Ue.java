// Stand-in for an (obfuscated) AppMetrica (analytics SDK) permission check (the SDK is not in the
// build). No analytics are collected, so no permission is reported as held.
package io.appmetrica.analytics.impl;

public final class Ue {
    private Ue() {
    }

    public static boolean b(String[] permissions) {
        return false;
    }
}
