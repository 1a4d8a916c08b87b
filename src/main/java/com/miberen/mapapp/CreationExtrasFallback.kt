/*
 * Supplies CreationExtras from the given producer, falling back to the activity's default
 * view-model creation extras when no producer was passed.
 */
package com.miberen.mapapp

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasFallback(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
