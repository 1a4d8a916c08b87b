package com.miberen.mapapp

/** Told when the in-app billing a screen ("tag") asked for is ready or failed. */
abstract class BillingClientInitCallback(val tag: String) {
    /**
     * errorCode says why the billing for tag could not start.
     */
    abstract fun onError(errorCode: Int)

    abstract fun onReady()
}
