// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

public class nh0 {
    public static void a(ge target, java.util.List value, ie event) { }
    public static void a(ge target, xe3 value, ie event) { }
    public static void a(ge target, ia0 value, ie event) { }
    public static void a(ge target, z14 value, ie event) { }
    public static void a(ge target, c24 value, ie event) { }
    public static void a(ge target, im0 value, ie event) { }
    public static void a(ge target, i55 value, ie event) { }
    public static void a(ge target, j73 value, ie event) { }
    public static void a(ge target, oi5 value, ie event) { }
    public void a(rw1 value, ie event, s42 context) { }
}
