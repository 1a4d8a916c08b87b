// Stand-in for an (obfuscated) ads SDK type (the SDK is not in the build). There is no ad server,
// so its handlers do nothing.
package yads;

import java.util.List;

public interface al0 {
    List a(int size, a45 type, int[] dispatchReceivers);
}
