package com.miberen.mapapp.whatsnew

/**
 * Keys of the extras and arguments that carry a message between the 'What's new?' screens.
 */
object ExtraKeys {
    @JvmStatic
    fun messageKey(): String = "whatsnew.message"
}
