package com.miberen.mapapp

import android.content.Context

/** Names a cached map after its area. */
class NameFormatter private constructor(context: Context) {

    /**
     * The area text is the name, unchanged.
     */
    fun createName(area: String): String = area

    /**
     * One instance, made from the first context given.
     */
    companion object : SingletonHolder<NameFormatter, Context>(::NameFormatter)
}
