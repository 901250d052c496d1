/*
 * Wraps a nullable value as Some or the shared None, turning null into an explicit case.
 */
package com.draratra.wiz.utils.rx

sealed class Optional<out T> {
    class Some<T>(val value: T) : Optional<T>()
    object None: Optional<Nothing>()
}

fun <T : Any> T?.toOptional(): Optional<T> =
    when (this) {
        null -> Optional.None
        else -> Optional.Some(this)
    }
