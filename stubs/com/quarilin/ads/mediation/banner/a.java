// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package com.quarilin.ads.mediation.banner;

public class a {
    public static void a(a target, android.view.View view) { }
}
