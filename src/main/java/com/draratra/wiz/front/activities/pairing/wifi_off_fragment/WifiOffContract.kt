/*
 * Declares the parts of the Wi-Fi-off pairing screen. The fragment serves as View and Router, and
 * the presenter is both Presenter and InteractorOutput. The interactor reports Wi-Fi status
 * through onWifiOk or onWifiNotOk and inherits its Bluetooth check from the generic Bluetooth
 * interfaces.
 */
package com.draratra.wiz.front.activities.pairing.wifi_off_fragment

import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.generics.BluetoothInteractor
import com.draratra.wiz.front.activities.pairing.generics.BluetoothInteractorOutput

interface WifiOffContract {
    interface View: IContentFragment

    interface InteractorOutput: BluetoothInteractorOutput {
        fun onWifiOk()
        fun onWifiNotOk()
    }

    interface Interactor: BluetoothInteractor {
        fun getWifiStatus()
        fun startListeningToWifiChange()
        fun stopListeningToWifiChange()
    }

    interface Presenter {
        fun onFragmentResume()
        fun onFragmentPause()
    }

    interface Router {
        fun goToLightPairing()
        fun goToBluetoothOff()
    }
}
