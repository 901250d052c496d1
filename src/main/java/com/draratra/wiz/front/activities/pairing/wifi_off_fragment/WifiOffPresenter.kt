/*
 * Waits on the Wi-Fi-off screen until Wi-Fi connects, then asks the interactor to check Bluetooth.
 * Bluetooth on routes to light pairing. Bluetooth off routes to the Bluetooth-off screen only when
 * willCheckBluetooth is true, and otherwise also to light pairing.
 */
package com.draratra.wiz.front.activities.pairing.wifi_off_fragment

class WifiOffPresenter(val view: WifiOffContract.View, private val willCheckBluetooth: Boolean = true): WifiOffContract.Presenter, WifiOffContract.InteractorOutput {

    private val interactor = WifiOffInteractor(this)
    private val router = view as WifiOffContract.Router
    /**
     * Makes onWifiOk act once per resume, since the first status check and each later broadcast
     * can all report Wi-Fi as ok; onFragmentResume resets it.
     */
    private var wifiOkHandled = false

    override fun onCheckBluetoothOff() {
        if (willCheckBluetooth) {
            router.goToBluetoothOff()
        } else {
            router.goToLightPairing()
        }
    }

    override fun onCheckBluetoothOn() {
        router.goToLightPairing()
    }

    override fun onWifiOk() {
        if (wifiOkHandled) return
        wifiOkHandled = true
        interactor.checkBluetooth(view.getActivity())
    }

    override fun onWifiNotOk() {
        // Don't do anything
    }

    override fun onFragmentResume() {
        wifiOkHandled = false
        interactor.getWifiStatus()
        interactor.startListeningToWifiChange()
    }

    override fun onFragmentPause() {
        interactor.stopListeningToWifiChange()
    }
}
