package com.quarilin.ads.base.consentmanagement

/**
 * The one CmpWrapper that consent managers share, made on first use.
 */
internal object CmpWrapperProvider {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first uses still create one wrapper.
     */
    val wrapper: CmpWrapper by lazy { CmpWrapper() }
}
