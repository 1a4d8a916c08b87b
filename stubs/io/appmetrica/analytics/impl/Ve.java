// Stand-in for an (obfuscated) AppMetrica (analytics SDK) condition type (the SDK is not in the
// build).
package io.appmetrica.analytics.impl;

public interface Ve {
    boolean a_4();
}
