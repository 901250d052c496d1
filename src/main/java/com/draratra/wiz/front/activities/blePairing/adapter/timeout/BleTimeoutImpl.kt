/*
 * Runs a one-shot RxJava timer of timeoutSeconds and invokes the caller's callback when it fires,
 * serving as the scan, service-discovery and service-writing timeout alike. Each instance keeps at
 * most one pending timer.
 */
package com.draratra.wiz.front.activities.blePairing.adapter.timeout

import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class BleTimeoutImpl(private val timeoutSeconds: Long) :
    BleServicesDiscoveryTimeout, BleServicesWritingTimeout, BleScanTimeout {

    private var rxTimeoutTimer: Flowable<Long>? = null
    private var rxTimeoutSubscription: Disposable? = null

    override fun startTimeout(onTimeout: () -> Unit) {
        rxTimeoutTimer = null
        rxTimeoutTimer = Flowable.timer(timeoutSeconds, TimeUnit.SECONDS).onBackpressureLatest()
        // Disposing the previous subscription first means a second start restarts the countdown
        // instead of leaving two callbacks pending.
        rxTimeoutSubscription?.dispose()
        rxTimeoutSubscription = rxTimeoutTimer?.subscribeWithErrorHandled {
            onTimeout()
            stopTimeoutIfHasTimeout()
        }
    }

    override fun stopTimeoutIfHasTimeout() {
        rxTimeoutSubscription?.dispose()
        rxTimeoutTimer = null
        rxTimeoutSubscription = null
    }

}
