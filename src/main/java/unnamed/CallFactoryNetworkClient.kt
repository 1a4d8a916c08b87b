/*
 * Turns a callback-based HTTP call into a suspending call. The request is converted, enqueued with
 * a callback built around the coroutine continuation, and the same callback receives cancellation;
 * the block then reads the converted response before it is closed.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

internal data class CallFactoryNetworkClient(
    val callFactory: CallFactory
) {
    companion object {
        @JvmStatic
        suspend fun <T> execute(
            callFactory: CallFactory,
            request: ClientRequest,
            block: suspend (ClientResponse) -> T
        ): T {
            val httpRequest = toHttpRequest(request)
            val call = HttpCall(callFactory, httpRequest)
            val response = suspendCancellableCoroutine<HttpResponse> { continuation ->
                val callback = ContinuationCallback(call, continuation)
                call.enqueue(callback)

                // Registered after enqueue, so cancelling the coroutine hands control to the same
                // callback object that the call reports to.
                continuation.invokeOnCancellation(callback)
            }
            // the response is closed once the block has consumed it
            return response.use { block(toClientResponse(it)) }
        }
    }
}
