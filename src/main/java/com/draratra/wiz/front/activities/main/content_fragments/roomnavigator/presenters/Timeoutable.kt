/*
 * Lets an updatable view hold off refreshes for a fixed delay after a change, then refresh once on
 * the main thread when the delay ends.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view.UpdatableView
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

interface Timeoutable : UpdatableView {

    var timer: Disposable?
    companion object {
        val DELAY_AFTER_REVERTING = 100
        val TIMEOUT = DELAY_AFTER_REVERTING + Constants.TIMEOUTS.TIMEOUT_BEFORE_REVERTING_LIGHT_TO_PREVIOUS_STATE
        // This lives in the companion, so every implementer shares one flag, and one view's
        // pending timeout blocks updates in all of them.
        var allowUpdate = AtomicBoolean(true)
    }

    fun setTimeout() {
        // Cancelling the pending timer restarts the countdown, so repeated calls push the refresh
        // back to TIMEOUT after the last call.
        timer?.dispose()
        // Block updates until the timeout elapses, then refresh the view once
        allowUpdate.set(false)
        timer = Flowable.timer(TIMEOUT, TimeUnit.MILLISECONDS)
            .onBackpressureBuffer()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorHandled{
                allowUpdate.set(true)
                update()
                timer = null
            }
    }
}
