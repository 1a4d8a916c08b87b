/*
 * Yields the producer's CreationExtras when a producer is given, otherwise the activity's default
 * view-model creation extras, evaluated afresh on each call.
 */
package com.miberen.mapapp

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasGetter(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: this.activity.defaultViewModelCreationExtras
    }
}
