/*
 * Counts running activities in one shared instance and emits app-start and app-stop signals when
 * that count leaves or reaches zero.
 */
package com.draratra.wiz.front.activities

import io.reactivex.processors.PublishProcessor

class ActivityCounter {
    companion object {
        var instance: ActivityCounter = ActivityCounter()
        val rx_appStop: PublishProcessor<Unit> =PublishProcessor.create()
        val rx_appStart: PublishProcessor<Unit> =PublishProcessor.create()

        /**
         * The check runs before incrementing, so only the 0 to 1 step emits on rx_appStart.
         */
        fun increment() {
            if (isStopped()) rx_appStart.onNext(Unit)
            instance.runningActivites++
        }

        /**
         * The check runs after decrementing, so only the 1 to 0 step emits on rx_appStop.
         */
        fun decrement() {
            instance.runningActivites--
            if (isStopped())rx_appStop.onNext(Unit)
        }

        fun isStopped(): Boolean {
            return instance.runningActivites == 0
        }
    }

    var runningActivites: Int = 0
}
