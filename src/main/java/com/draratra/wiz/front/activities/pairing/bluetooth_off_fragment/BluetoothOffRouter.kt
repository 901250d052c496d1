/*
 * Leaves the Bluetooth-off screen for the Wi-Fi credential input fragment and carries the pairing
 * type id forward.
 */
package com.draratra.wiz.front.activities.pairing.bluetooth_off_fragment

import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment.WifiCredentialInputFragment

class BluetoothOffRouter(val view: BluetoothOffContract.View): BluetoothOffContract.Router {


    override fun goToLightPairing() {
        // The id is read only when the view is a BluetoothOffFragment; any other view, or missing
        // arguments, yields 0.
        val pairingTypeId = (view as? BluetoothOffFragment)?.arguments?.getInt("pairingTypeId") ?: 0
        view.replaceContentFragment(WifiCredentialInputFragment.newInstance(pairingTypeId),
                false,
                BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
                null,
                0)
    }
}
