// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package com.yandex.mobile.ads.features.debugpanel.ui;

public class IntegrationInspectorActivity extends android.app.Activity {
    public static void i(IntegrationInspectorActivity activity, android.view.View view) { }
}
