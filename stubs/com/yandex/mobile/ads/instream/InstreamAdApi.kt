// Stand-ins for the Yandex ads SDK's instream (video) ad API that the project's InstreamAdLoader
// uses (the SDK is not in the build; no instream ad is ever loaded).
package com.yandex.mobile.ads.instream

import yads.LoadedInstreamAd

class InstreamAdRequest(val pageId: String)

class InstreamAdRequestError(val description: String)

interface InstreamAdLoadListener {
    fun onInstreamAdFailedToLoad(reason: String)
}

sealed class InstreamAdLoadResult {
    class Success(val ad: LoadedInstreamAd) : InstreamAdLoadResult()

    class Failure(val error: InstreamAdRequestError) : InstreamAdLoadResult()
}
