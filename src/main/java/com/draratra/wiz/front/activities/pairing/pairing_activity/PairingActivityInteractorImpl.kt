/*
 * Sends two pairing-cancel analytics events through the app-wide analytic sender, each with a
 * one-entry payload naming the screen or the phase.
 */
package com.draratra.wiz.front.activities.pairing.pairing_activity

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz

class PairingActivityInteractorImpl : PairingActivityContract.Interactor {
    override fun sendPairingCancelClickAnalytic(screen: String) {
        Wiz.analytic.send(AnalyticEvents.PAIRING_CANCEL, mapOf("screen" to screen))
    }

    override fun sendPairingSearchPageCancelClickAnalytic(phase: String) {
        Wiz.analytic.send(AnalyticEvents.PAIRING_SEARCH_CANCEL, mapOf("phase" to phase))
    }
}
