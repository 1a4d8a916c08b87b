package com.quarilin.ads.consentmanagement.base

/**
 * @param testDeviceIdentifiers Identifiers for devices that will receive debug information.
 * @param geo Type of geographic area to set when receiving debug information for devices in testDeviceIdentifiers.
 */
data class CmpDebugParameters(
    val testDeviceIdentifiers: List<String>,
    val geo: CmpDebugGeo
)
