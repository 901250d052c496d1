/*
 * Base model exposing input and output processors, with a disposable container that subclasses
 * fill and onDispose clears.
 */
package com.draratra.wiz.front.activities

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

abstract class BaseMVVMModel<I, O> {
    val input = PublishProcessor.create<I>()
    val output = PublishProcessor.create<O>()

    protected val compositeDisposable = CompositeDisposable()
    open fun onDispose() {
        // Calling clear disposes the held subscriptions but keeps the container usable for new
        // ones.
        compositeDisposable.clear()
    }
}
