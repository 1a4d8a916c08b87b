package com.miberen.mapapp

import android.content.Context
import billing.InAppBilling
import unnamed.AppUtils

/** The program's licence state: its main screen and its in-app billing. */
class LicenseManager private constructor(private val context: Context) {

    val mainActivityClass: Class<*>
        get() = SovietMilitaryMapsActivity::class.java

    fun billing(appContext: Context): InAppBilling = InAppBilling.get(appContext)

    companion object {
        @JvmStatic
        fun get(context: Context) = LicenseManager(context.applicationContext)
    }
}

/** Whether the full version was bought, and the screen that offers it. */
object LicenseCheck {
    @JvmStatic
    fun isLicensed(context: Context): Boolean =
        AppUtils.getSpecifics(context).hasFullVersion(context) || InAppBilling.get(context).isPurchased

    @JvmStatic
    fun showLicense(context: Context) = AppUtils.openStorePage(context)
}
