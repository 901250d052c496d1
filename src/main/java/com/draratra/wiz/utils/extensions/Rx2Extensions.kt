/*
 * Adds RxJava 2 helpers for Flowable and Observable: collecting disposables into a
 * CompositeDisposable, unwrapping Optional streams to their present values, emitting only non-null
 * values, and subscribing with default error handling. The one-shot subscribeAndDispose variants
 * take only the first item and dispose the subscription after handling it. With the errorHandled
 * default, they go through the single-callback subscribeWithErrorHandled, which sends errors to
 * the crash logger.
 */
package com.draratra.wiz.utils.extensions

import com.draratra.wiz.utils.log.logCrashlyticsException
import com.draratra.wiz.utils.rx.Optional

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.FlowableProcessor

infix fun Disposable.disposedBy(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

/**
 * Keeps only Optional.Some items and unwraps them; the cast in map cannot fail because the filter
 * has already passed only Some.
 */
fun <T> Flowable<Optional<T>>.filterHasValue(): Flowable<T> {
    return this
            .filter { it is Optional.Some }
            .map { (it as Optional.Some).value }
}

fun <T> Observable<Optional<T>>.filterHasValue(): Observable<T> {
    return this
        .filter { it is Optional.Some }
        .map { (it as Optional.Some).value }
}

/**
 * A null value emits nothing, so the processor never receives null.
 */
fun <T> io.reactivex.processors.FlowableProcessor<T>.onNextIfNotNull(value: T?) {
    value?.let { this.onNext(it) }
}

// Disposes the subscription after the first received item.
fun <T> Flowable<T>.subscribeAndDispose(errorHandled: Boolean = true, onNext: (T) -> Unit) {
    // Declared before assignment so the callback can reach it; if the item arrives synchronously
    // during subscribe, the variable is still null and dispose is skipped, but take(1) has already
    // ended the stream.
    var disposable: Disposable? = null

    disposable = if (errorHandled) {
        take(1).subscribeWithErrorHandled(
            onNextEvent = {
                onNext(it)
                disposable?.dispose()
            }
        )
    } else {
        // This subscribe has no error callback, so an error surfaces as
        // OnErrorNotImplementedException through RxJavaPlugins.
        this.take(1).subscribe(
            {
                onNext(it)
                disposable?.dispose()
            }
        )
    }
}

fun <T> Flowable<T>.subscribeAndDispose(onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
    var subscription: Disposable? = null

    // Either outcome disposes the subscription; a source that completes empty triggers neither
    // callback.
    subscription = this.take(1).subscribe(
        {
            onNext(it)
            subscription?.dispose()
        },
        {
            onError(it)
            subscription?.dispose()
        }
    )
}

/**
 * Errors are passed to logCrashlyticsException instead of being rethrown; completion is ignored.
 */
fun <T> Flowable<T>.subscribeWithErrorHandled(onNextEvent: (T) -> Unit): Disposable {
    return this.subscribe(
        { onNextEvent(it) },
        { logCrashlyticsException(it) }
    )
}

fun <T> Flowable<T>.subscribeWithErrorHandled(
        onNextEvent: (T) -> Unit,
        onCompletedEvent: (() -> Unit)? = null,
        onErrorEvent: ((Throwable) -> Unit)? = null
): Disposable {
    // A null handler makes its event a no-op, so unlike the single-callback overload, errors are
    // not logged unless onErrorEvent is given.
    return this.subscribe(
            { onNextEvent(it) },
            { onErrorEvent?.invoke(it) },
            { onCompletedEvent?.invoke() }
    )
}

// Disposes the subscription after the first received item.
fun <T> Observable<T>.subscribeAndDispose(errorHandled: Boolean = true, onNext: (T) -> Unit) {
    // Same one-shot flow as the Flowable version above.
    var disposable: Disposable? = null

    disposable = if (errorHandled) {
        take(1).subscribeWithErrorHandled(
            onNextEvent = {
                onNext(it)
                disposable?.dispose()
            }
        )
    } else {
        this.take(1).subscribe(
            {
                onNext(it)
                disposable?.dispose()
            }
        )
    }
}

fun <T> Observable<T>.subscribeAndDispose(onNext: (T) -> Unit, onError: (Throwable) -> Unit) {
    var subscription: Disposable? = null

    subscription = this.take(1).subscribe(
        {
            onNext(it)
            subscription?.dispose()
        },
        {
            onError(it)
            subscription?.dispose()
        }
    )
}

fun <T> Observable<T>.subscribeWithErrorHandled(onNextEvent: (T) -> Unit): Disposable {
    return this.subscribe(
        { onNextEvent(it) },
        { logCrashlyticsException(it) }
    )
}

fun <T> Observable<T>.subscribeWithErrorHandled(
    onNextEvent: (T) -> Unit,
    onCompletedEvent: (() -> Unit)? = null,
    onErrorEvent: ((Throwable) -> Unit)? = null
): Disposable {
    return this.subscribe(
        { onNextEvent(it) },
        { onErrorEvent?.invoke(it) },
        { onCompletedEvent?.invoke() }
    )
}
