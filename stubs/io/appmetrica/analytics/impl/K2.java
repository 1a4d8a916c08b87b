// Stand-in for an (obfuscated) AppMetrica (analytics SDK) helper (the SDK is not in the build).
// No analytics are collected, so nothing is read from the usage stats.
package io.appmetrica.analytics.impl;

import android.app.usage.UsageStatsManager;

public final class K2 {
    private K2() {
    }

    public static Object b(s2 owner, UsageStatsManager manager) {
        return null;
    }
}
