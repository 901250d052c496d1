/*
 * Retry handler for RxJava 2 retryWhen: each failure either passes on as an error, ending the
 * stream, or gets a timer whose tick resubscribes after a fixed delay.
 */
package com.draratra.wiz.utils.rxOperators

import com.draratra.wiz.communication.ExpectedException

import io.reactivex.Flowable
import io.reactivex.functions.Function

import java.util.concurrent.TimeUnit

class RetryWithDelayRx2(
    private val maxRetries: Int,
    private val retryDelayMillis: Int
) : Function<Flowable<out Throwable>, Flowable<Long>> {
    /**
     * Kept for the life of this instance, so reusing one object for several streams shares the
     * retry budget; with maxRetries 3 the fourth failure ends the stream.
     */
    private var retryCount: Int = 0
    override fun apply(attempts: Flowable<out Throwable>): Flowable<Long> {
        // Expected exceptions are never retried; a maxRetries of 0 retries without limit
        return attempts.flatMap<Long> { throwable ->
            if (throwable is ExpectedException)
                Flowable.error(throwable)
            else if (++retryCount > maxRetries && maxRetries != 0)
                Flowable.error(throwable)
            else
                Flowable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)
        }
    }
}
