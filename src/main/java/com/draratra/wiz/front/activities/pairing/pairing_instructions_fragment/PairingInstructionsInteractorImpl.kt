/*
 * Watches Wi-Fi network-state broadcasts and reports either the connected band or a lost
 * connection to its output; it also sends the analytic events for the two pairing paths.
 */
package com.draratra.wiz.front.activities.pairing.pairing_instructions_fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.pairing.PairingTrackerImpl
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.wifi.WifiController
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.WifiHelper

class PairingInstructionsInteractorImpl(val output: PairingInstructionsContract.InteractorOutput) : PairingInstructionsContract.Interactor {
    private val wifiController: WifiController = WifiController()
    /**
     * On each broadcast, a connected Wi-Fi yields onWifiChanged with the 2.4GHz check, and
     * anything else yields onWifiConnectionLoss; the intent contents are not read.
     */
    private val wifiStateBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, p1: Intent?) {
            if (WifiHelper.isWifiConnected()) {
                output.onWifiChanged(wifiController.isConnectingTo24Ghz())
            } else {
                output.onWifiConnectionLoss()
            }
        }
    }

    override fun startListeningToWifiChange() {
        // Registered on the application context; each call must be matched by
        // stopListeningToWifiChange, and unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        Wiz.application.registerReceiver(wifiStateBroadcastReceiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
    }

    override fun stopListeningToWifiChange() {
        Wiz.application.unregisterReceiver(wifiStateBroadcastReceiver)
    }

    override fun sendApPairingAnalytic(bundle: PairingDataBundle) {
        val roomId = bundle.roomId
        val pairingTracker = PairingTrackerImpl(HomeManager, Wiz.roomDao.getRoomById(roomId))
        // A pairing UUID is created before the manual-pairing start event is sent from the same
        // tracker.
        pairingTracker.createPairingUuid()
        pairingTracker.sendManualPairingStart()
    }

    override fun sendSmartConfigAnalytic() {
        Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_METHOD_SMARTCONFIG)
    }

    override fun getWifiType() {
        output.onWifiChanged(wifiController.isConnectingTo24Ghz())
    }
}
