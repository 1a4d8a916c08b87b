// Stand-in for the Google ads SDK's request builder (the banner ad request behind
// BannerAdProvider.getBannerAd). The SDK is not in the build: each request's future fails.
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.CompletableFuture;

public final class AdRequestBuilder {
    public Context adContext;

    public Request buildRequest(Context context, Object adUnit, String format, Object adSize, Object listener, int flags, Object options, Bundle extras, Object extra) {
        return new Request();
    }

    public static final class Request {
        public final Task task = new Task();
    }

    public static final class Task {
        public Object asFuture() {
            Future future = new Future();
            future.completeExceptionally(new IllegalStateException("no ads SDK in this build"));
            return future;
        }
    }

    static final class Future extends CompletableFuture<Object> implements ResultFuture<Object> {
    }
}
