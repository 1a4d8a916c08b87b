// Stand-ins for the ads SDK's consent-management (CMP) presenter API that the project's CMP
// classes call (the SDK is not in the build; CmpPresenterFactory finds the stand-in
// com.yandex.mobile.ads.consentmanagement.GoogleCmpPresenter).
package com.quarilin.ads.consentmanagement.base

import android.app.Activity
import android.content.Context

interface CmpPresenter {
    fun presentIfRequired(activity: Activity): CmpPresentationResult

    fun reset(context: Context)

    fun setDebugParameters(parameters: CmpDebugParameters)
}

enum class CmpPresentationResult {
    NOT_REQUIRED
}

enum class CmpDebugGeo {
    DISABLED, EEA, NOT_EEA
}
