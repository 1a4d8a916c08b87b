// Stand-ins for the Yandex ads SDK's (obfuscated) instream ad loading machinery that the project's
// InstreamAdLoader drives (the SDK is not in the build). There is no ad server: every load fails
// and no loading ever stays active.
package yads

import android.content.Context
import com.yandex.mobile.ads.instream.InstreamAdLoadListener
import com.yandex.mobile.ads.instream.InstreamAdRequest
import kotlin.coroutines.CoroutineContext

enum class SdkAdType { INSTREAM_AD }

enum class AdLoadingStage { LOAD }

class AttributedAdRequest(val request: InstreamAdRequest, val adType: SdkAdType)

class InstreamAdPayload

class LoadSuccess<T>(val value: T)

class LoadFailure<T>(val value: T)

class LoadedInstreamAd(val context: Context, val payload: InstreamAdPayload)

class InstreamAdLoadResultConverter(val context: Context)

class InstreamAdLoadListenerAdapter(val context: Context, val listener: InstreamAdLoadListener)

object CoroutineContextFactory {
    fun create(context: CoroutineContext): CoroutineContext = context
}

class SdkEnvironmentModule(val context: Context)

object SdkComponentRegistry {
    val container = Any()
}

class TagRequestFilter(val tag: Any?)

class RequestQueue {
    fun cancelAll(filter: TagRequestFilter) {}
}

class NetworkModule(val requestQueue: RequestQueue)

class NetworkClient(val networkModule: NetworkModule)

class RequestExecution(val networkClient: NetworkClient, val requestTag: Any?)

class ListenerUpdates {
    fun emit(values: Array<Any?>) {}
}

class ListenerHolder(var listener: Any?, val listenerUpdates: ListenerUpdates)

class LoadingRegistry {
    fun unregister(stage: AdLoadingStage, loading: AdLoading) {}
}

class AdLoading(
    val listenerHolder: ListenerHolder,
    val requestExecution: RequestExecution,
    val loadingRegistry: LoadingRegistry,
)

class InstreamAdLoadingController {
    val activeLoadings: MutableList<AdLoading> = ArrayList()

    fun loadAd(request: AttributedAdRequest): Any = LoadFailure("no ad server")

    fun startLoading(request: AttributedAdRequest, listener: InstreamAdLoadListenerAdapter) {
        listener.listener.onInstreamAdFailedToLoad("no ad server")
    }
}

class InstreamAdLoadingComponent(val container: Any, val context: Context, val environment: SdkEnvironmentModule) {
    fun createLoadingController() = InstreamAdLoadingController()
}
