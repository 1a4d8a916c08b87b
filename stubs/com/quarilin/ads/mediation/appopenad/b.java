// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package com.quarilin.ads.mediation.appopenad;

public class b {
    public static Object a(b target, yads.ge3 value) { return kotlin.Unit.INSTANCE; }
}
