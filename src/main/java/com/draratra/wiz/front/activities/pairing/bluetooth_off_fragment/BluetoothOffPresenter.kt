/*
 * Routes the Bluetooth-off screen's events: resume and the turn-on button go to the interactor
 * along with the hosting activity, and the interactor reports back through onCheckBluetoothOn or
 * onCheckBluetoothOff. Either a Bluetooth-on report or a skip moves on to the Wi-Fi credential
 * step through the router.
 */
package com.draratra.wiz.front.activities.pairing.bluetooth_off_fragment

import com.draratra.wiz.front.activities.pairing.generics.BluetoothInteractorImpl

class BluetoothOffPresenter(val view: BluetoothOffContract.View): BluetoothOffContract.Presenter, BluetoothOffContract.InteractorOutput {


    /**
     * ***********************************************************************************************
     *
     *
     * data-members
     *
     *
     * ***********************************************************************************************
     */
    val router = BluetoothOffRouter(view)


    /**
     * The presenter passes itself as the output, so the results of each check come back to this
     * presenter's callbacks.
     */
    val interactor = BluetoothInteractorImpl(this)


    /**
     * ***********************************************************************************************
     *
     *
     * override methods
     *
     *
     * ***********************************************************************************************
     */
    override fun onFragmentResume() {
        interactor.checkBluetooth(view.activity)
    }


    override fun onTurnOnBluetoothClicked() {
        interactor.requestTurnOnBluetooth(view.activity)
    }


    override fun onCheckBluetoothOn() {
        router.goToLightPairing()
    }


    override fun onCheckBluetoothOff() {

    }


    override fun onSkipClicked() {
        // The analytic is sent before the screen is left.
        interactor.sendSkipButtonClickAnalytic()
        router.goToLightPairing()
    }


}
