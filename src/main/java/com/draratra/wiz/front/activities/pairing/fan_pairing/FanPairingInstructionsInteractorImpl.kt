/*
 * Records analytics for the fan pairing choices. The two button events go straight to the app's
 * analytic sender. Manual pairing instead builds a pairing tracker for the room named in the
 * bundle, creates a pairing UUID, and only then reports the manual start.
 */
package com.draratra.wiz.front.activities.pairing.fan_pairing

import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.pairing.PairingTrackerImpl
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.managers.HomeManager

class FanPairingInstructionsInteractorImpl : FanPairingInstructionsContract.Interactor {

    override fun sendSmartConfigAnalytic() {
        Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_METHOD_SMARTCONFIG)
    }

    override fun sendRepairingAnalytic() {
        Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_METHOD_SMARTCONFIG)
    }

    override fun sendManualPairingAnalytic(bundle: PairingDataBundle) {
        // A new tracker is made on every call, using the room looked up by the bundle's roomId.
        val pairingTracker = PairingTrackerImpl(HomeManager, Wiz.roomDao.getRoomById(bundle.roomId))
        pairingTracker.createPairingUuid()
        pairingTracker.sendManualPairingStart()
    }

}
