// Stand-in for an (obfuscated) AppMetrica (analytics SDK) type that reads the app standby
// state (the SDK is not in the build). It holds nothing.
package io.appmetrica.analytics.impl;

public final class s2 {
}
