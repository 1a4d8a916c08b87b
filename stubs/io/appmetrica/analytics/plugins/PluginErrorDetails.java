// Stand-in for an (obfuscated) AppMetrica analytics SDK type (the SDK is not in the build); it
// reports nothing.
package io.appmetrica.analytics.plugins;

public class PluginErrorDetails {
}
