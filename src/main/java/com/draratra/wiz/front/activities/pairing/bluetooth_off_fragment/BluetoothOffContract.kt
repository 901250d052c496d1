/*
 * Declares the parts of the Bluetooth-off pairing screen: the view, a presenter that receives its
 * resume and click events, a router for leaving the screen, and interactor contracts taken from
 * shared Bluetooth interfaces.
 */
package com.draratra.wiz.front.activities.pairing.bluetooth_off_fragment

import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.generics.BluetoothInteractor
import com.draratra.wiz.front.activities.pairing.generics.BluetoothInteractorOutput

interface BluetoothOffContract {

    interface InteractorOutput: BluetoothInteractorOutput


    interface Interactor: BluetoothInteractor


    interface Router {


        fun goToLightPairing()
    }


    interface Presenter {


        fun onFragmentResume()


        fun onSkipClicked()


        fun onTurnOnBluetoothClicked()
    }


    interface View : IContentFragment {

    }
}
