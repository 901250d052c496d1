/*
 * Reports whether Wi-Fi is connected and re-checks on every network-state broadcast while its
 * receiver is registered. The Bluetooth check comes from BluetoothInteractorImpl. Start and stop
 * must alternate, because Android's unregisterReceiver throws IllegalArgumentException for a
 * receiver that is not registered.
 */
package com.draratra.wiz.front.activities.pairing.wifi_off_fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.pairing.generics.BluetoothInteractorImpl
import com.draratra.wiz.managers.WifiHelper

class WifiOffInteractor(var output: WifiOffContract.InteractorOutput): BluetoothInteractorImpl(output), WifiOffContract.Interactor {

    override fun getWifiStatus() {
        if (WifiHelper.isWifiConnected()) {
            output.onWifiOk()
        } else {
            output.onWifiNotOk()
        }
    }

    override fun startListeningToWifiChange() {
        Wiz.application.registerReceiver(wifiStateBroadcastReceiver, IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION))
    }

    override fun stopListeningToWifiChange() {
        Wiz.application.unregisterReceiver(wifiStateBroadcastReceiver)
    }

    /**
     * Each broadcast simply re-runs getWifiStatus, so several broadcasts while connected call
     * onWifiOk several times; the presenter has to ignore the repeats.
     */
    private val wifiStateBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            getWifiStatus()
        }
    }
}
