/*
 * Base view model that sits between a fragment and its model through input and output processors.
 * Disposing it clears its own subscriptions and then those of its model.
 */
package com.draratra.wiz.front.activities

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

abstract class BaseMVVMViewModel<I, O> {
    val input = PublishProcessor.create<I>()//emitted by Fragment
    val output = PublishProcessor.create<O>()//emitted by ViewModel
    protected val compositeDisposable = CompositeDisposable()
    abstract val model: BaseMVVMModel<*, *>
    open fun onDispose() {
        compositeDisposable.clear()
        model.onDispose()
    }
}
