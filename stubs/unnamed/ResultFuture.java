// Stand-in for the Google ads SDK's future type (what a banner ad request and the consent flow
// hand back); the SDK is not in the build.
package unnamed;

import java.util.concurrent.Future;

public interface ResultFuture<V> extends Future<V> {
}
