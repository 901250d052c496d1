/*
 * Supplies an RxJava observer that sends a pulse to each emitted pilotable, scaled from its
 * current dimming. Errors in the stream are logged through logCrashlyticsException, and completion
 * is ignored. The getter builds a new observer on every access.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3

import com.draratra.wiz.communication.comcontrollers.CommandCallback
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.log.logCrashlyticsException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

interface Pulsable {

    val pulseSubscriber: Observer<Pilotable> get() {
        return object : Observer<Pilotable> {
            override fun onError(e: Throwable) {
                logCrashlyticsException(e)
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(entity: Pilotable) {
                // When curDimming is null, the return inside also leaves onNext, so no pulse is
                // sent. Otherwise the value is converted to an Int.
                val pilotableDimming = entity.curDimming.also { if (it == null) return }!!.toInt()

                // Below DIMMING_THRESHOLD the dimming is divided by DELTA_FACTOR_POSITIVE, and at
                // or above it by DELTA_FACTOR_NEGATIVE. Both are integer divisions. The command's
                // success, failure and error results are all ignored.
                entity.sendPulse(if (pilotableDimming < Constants.LIGHT_PULSE.DIMMING_THRESHOLD) pilotableDimming / Constants.LIGHT_PULSE.DELTA_FACTOR_POSITIVE else pilotableDimming / Constants.LIGHT_PULSE.DELTA_FACTOR_NEGATIVE, Constants.LIGHT_PULSE.DURATION, object : CommandCallback<Any> {
                    override fun onSuccess(dto: Any?) {

                    }

                    override fun onFailure(msg: String?) {

                    }

                    override fun onError(errorCode: Constants.WizStatusCode?) {

                    }

                })
            }

        }
    }

}
