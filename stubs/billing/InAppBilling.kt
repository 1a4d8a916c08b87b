// Stand-in for the store's in-app billing service, which cannot be had here: it is ready at once
// and answers unpaid (isPurchased false); only a test sets a purchase.
package billing

import android.content.Context
import com.miberen.mapapp.BillingClientInitCallback

class InAppBilling private constructor() {
    @JvmField
    var isPurchased = false

    fun init(callback: BillingClientInitCallback) = callback.onReady()

    companion object {
        private val instance = InAppBilling()

        @JvmStatic
        fun get(context: Context) = instance
    }
}
