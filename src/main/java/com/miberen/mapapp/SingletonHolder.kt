package com.miberen.mapapp

/**
 * Holds one instance made on first request from an argument (a companion object's base).
 */
open class SingletonHolder<T, A>(creator: (A) -> T) : unnamed.SingletonHolder<T, A>(creator)
