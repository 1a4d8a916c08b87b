// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

import java.util.List;

public class dl0 {
    public static List a(vk0 target, int[] receivers, int size, a45 type, int[] dispatchReceivers) { return new java.util.ArrayList(); }

    public static List a(vk0 target, String receiver, int size, a45 type, int[] dispatchReceivers) { return new java.util.ArrayList(); }
}
