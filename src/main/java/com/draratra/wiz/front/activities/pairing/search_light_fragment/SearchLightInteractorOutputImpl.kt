/*
 * Adapts the Presenter to the InteractorOutput role; each of the four callbacks passes its
 * argument straight to the Presenter method of the same name.
 */
package com.draratra.wiz.front.activities.pairing.search_light_fragment

class SearchLightInteractorOutputImpl(val presenter: SearchLightContract.Presenter) : SearchLightContract.InteractorOutput {
    override fun onTimerTick(time: Long) {
        presenter.onTimerTick(time)
    }

    override fun onTimeoutForRTP() {
        presenter.onTimeoutForRTP()
    }

    override fun onTimeoutForWiZClick() {
        presenter.onTimeoutForWiZClick()
    }

    override fun onPairingFinish() {
        presenter.onPairingFinish()
    }
}
