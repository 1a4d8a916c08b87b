// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class cb3 {
    public static Object a(cb3 target, com.quarilin.ads.mediation.base.MediatedAdRequestError error) { return kotlin.Unit.INSTANCE; }
}
