/*
 * Loads instream ads through a loading controller built from the SDK component registry. The
 * suspending overload waits for the load and returns a success or failure result, while the
 * callback overload reports to a listener. cancelLoading walks every active loading, detaches its
 * listener, cancels its queued network requests by tag and unregisters it, then empties the active
 * list.
 */
package com.yandex.mobile.ads.instream

import android.content.Context
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import yads.AdLoadingStage
import yads.AttributedAdRequest
import yads.CoroutineContextFactory
import yads.InstreamAdLoadListenerAdapter
import yads.InstreamAdLoadResultConverter
import yads.InstreamAdLoadingComponent
import yads.InstreamAdLoadingController
import yads.InstreamAdPayload
import yads.LoadFailure
import yads.LoadSuccess
import yads.LoadedInstreamAd
import yads.SdkAdType
import yads.SdkComponentRegistry
import yads.SdkEnvironmentModule
import yads.TagRequestFilter

class InstreamAdLoader @MainThread constructor(
    context: Context,
) {

    /**
     * Falls back to the given context when applicationContext is null.
     */
    private val applicationContext: Context = context.applicationContext ?: context
    private val sdkEnvironmentModule = SdkEnvironmentModule(context)
    private val adLoadingController: InstreamAdLoadingController =
        InstreamAdLoadingComponent(
            SdkComponentRegistry.container,
            context,
            sdkEnvironmentModule,
        ).createLoadingController()
    private val adLoadResultConverter = InstreamAdLoadResultConverter(applicationContext)

    @MainThread
    fun cancelLoading() {
        for (adLoading in adLoadingController.activeLoadings) {
            val listenerHolder = adLoading.listenerHolder
            listenerHolder.listener = null
            // Publishes the cleared listener on listenerUpdates as well as setting the field.
            listenerHolder.listenerUpdates.emit(arrayOf<Any?>(null))
            val requestExecution = adLoading.requestExecution
            // Cancels only requests tagged with this loading's request tag, leaving other queued
            // requests in place.
            requestExecution.networkClient.networkModule.requestQueue
                .cancelAll(TagRequestFilter(requestExecution.requestTag))
            adLoading.loadingRegistry.unregister(AdLoadingStage.LOAD, adLoading)
        }
        // Cleared after the loop rather than inside it, so the collection is not modified while it
        // is being iterated.
        adLoadingController.activeLoadings.clear()
    }

    @AnyThread
    suspend fun loadAd(adRequestConfiguration: InstreamAdRequest): InstreamAdLoadResult {
        val attributedAdRequest = AttributedAdRequest(
            adRequestConfiguration,
            SdkAdType.INSTREAM_AD,
        )
        // The controller's loadAd runs in a context built from Dispatchers.Main.immediate, which
        // lets this suspending method be called from any thread.
        val loadOutcome = withContext(CoroutineContextFactory.create(Dispatchers.Main.immediate)) {
            adLoadingController.loadAd(attributedAdRequest)
        }
        // A success carries an InstreamAdPayload wrapped with the converter's context, and a
        // failure carries a String message wrapped in InstreamAdRequestError.
        return when (loadOutcome) {
            is LoadSuccess<*> -> InstreamAdLoadResult.Success(
                LoadedInstreamAd(
                    adLoadResultConverter.context,
                    loadOutcome.value as InstreamAdPayload,
                )
            )
            is LoadFailure<*> -> InstreamAdLoadResult.Failure(
                InstreamAdRequestError(loadOutcome.value as String)
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @MainThread
    fun loadAd(
        adRequestConfiguration: InstreamAdRequest,
        listener: InstreamAdLoadListener,
    ) {
        val attributedAdRequest = AttributedAdRequest(
            adRequestConfiguration,
            SdkAdType.INSTREAM_AD,
        )
        // The adapter is given the application context rather than the caller's context, together
        // with the caller's listener.
        val attributedAdLoadingListener = InstreamAdLoadListenerAdapter(
            context = applicationContext,
            listener = listener,
        )
        adLoadingController.startLoading(
            attributedAdRequest,
            attributedAdLoadingListener,
        )
    }
}
