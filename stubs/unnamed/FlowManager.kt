// Stand-in for the app store's purchase flow (the store's library is not in the build). There is
// no store here: every flow fails, so nothing is bought and the app stays unpaid.
package unnamed

import android.app.Activity
import java.util.concurrent.CompletableFuture

class FlowManager(val client: FlowClient) {
    fun requestFlow(): CompletableFuture<Any> = CompletableFuture.failedFuture(IllegalStateException("no app store"))

    fun launchFlow(activity: Activity, flowInfo: Any): CompletableFuture<Any> =
        CompletableFuture.failedFuture(IllegalStateException("no app store"))
}
