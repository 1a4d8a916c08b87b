/*
 * Wraps a consent-management presenter for ad consent. A consent request first cleans up stored
 * preferences on the IO dispatcher, then switches to the main thread, finds an activity and asks
 * the presenter to show consent if needed. The presenter comes from the factory on first use and
 * is reused afterwards. A null result from the factory throws CmpDependencyNotFoundException, and
 * reset and setDebugParameters run on the main thread too.
 */
package com.quarilin.ads.base.consentmanagement

import android.app.Activity
import android.content.Context
import com.quarilin.ads.consentmanagement.base.CmpDebugParameters
import com.quarilin.ads.consentmanagement.base.CmpPresentationResult
import com.quarilin.ads.consentmanagement.base.CmpPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import yads.ActivityProvider
import yads.PreferencesProvider

internal class CmpWrapper(
    private val cmpPresenterFactory: CmpPresenterFactory = CmpPresenterFactory(),
    private val cmpCleaner: CmpCleanerImpl = CmpCleanerImpl(),
) {

    private var presenter: CmpPresenter? = null

    /**
     * A presenter is cached only after the factory succeeds, so a failed creation is retried on
     * the next call.
     */
    private fun getPresenter(): CmpPresenter = presenter ?: initializePresenter().also { presenter = it }

    private fun initializePresenter(): CmpPresenter = cmpPresenterFactory.makePresenter() ?: throw CmpDependencyNotFoundException()

    suspend fun requestCmpConsentIfRequired(
        context: Context,
    ): CmpPresentationResult {
        val appContext = context.applicationContext
        // name of the app's default shared preferences file
        val preferencesName = appContext.packageName + DEFAULT_PREFERENCES_POSTFIX
        // The cleanup is awaited before presentation starts, so the presenter never sees
        // preferences that have not been cleaned.
        withContext(Dispatchers.IO) {
            cmpCleaner.cleanUpIfNeeded(PreferencesProvider.getPreferences(appContext, preferencesName))
        }
        return withContext(Dispatchers.Main.immediate) {
            // With no activity, the result is NOT_REQUIRED and the presenter is never created.
            val activity = resolveActivity(context) ?: return@withContext CmpPresentationResult.NOT_REQUIRED
            getPresenter().presentIfRequired(activity)
        }
    }

    suspend fun reset(context: Context) {
        withContext(Dispatchers.Main.immediate) {
            // The presenter is given the application context, not the caller's context.
            getPresenter().reset(context.applicationContext)
        }
    }

    suspend fun setDebugParameters(parameters: CmpDebugParameters) {
        withContext(Dispatchers.Main.immediate) {
            getPresenter().setDebugParameters(parameters)
        }
    }

    /**
     * An Activity context is used directly; any other context, or none, falls back to the
     * provider's current activity.
     */
    private fun resolveActivity(context: Context? = null): Activity? =
        if (context is Activity) context else ActivityProvider.getCurrentActivity()

    private companion object {
        const val DEFAULT_PREFERENCES_POSTFIX = "_preferences"
    }
}
