/*
 * Connects the fragment to the interactor. Clicks send an analytic and then route with the pairing
 * bundle, and resume reads the band once before listening for changes until pause.
 */
package com.draratra.wiz.front.activities.pairing.pairing_instructions_fragment

import androidx.fragment.app.Fragment
import com.draratra.wiz.front.activities.pairing.PairingDataBundle

class PairingInstructionsPresenter(val view: PairingInstructionsContract.View) : PairingInstructionsContract.Presenter {
    val interactor = PairingInstructionsInteractorImpl(this)
    /**
     * The view must also be a Router, or this cast fails when the presenter is constructed.
     */
    var router: PairingInstructionsContract.Router? = view as PairingInstructionsContract.Router
    /**
     * Read once from the "pairing_info" argument; if it is missing, both click handlers do
     * nothing.
     */
    private val dataBundle: PairingDataBundle? = (view as Fragment).arguments?.getParcelable<PairingDataBundle>("pairing_info")

    override fun onWifiChanged(is24Ghz: Boolean) {
        view.updateInstructionLayout(is24Ghz)
    }

    override fun onWifiConnectionLoss() {
    }

    override fun onSmartPairClicked() {
        dataBundle?.let {
            interactor.sendSmartConfigAnalytic()
            router?.goToStartRTPTutorial(it)
        }
    }

    override fun onManualPairClicked() {
        dataBundle?.let {
            interactor.sendApPairingAnalytic(it)
            router?.goToApPairing(it)
        }
    }

    override fun onFragmentResume() {
        interactor.getWifiType()
        interactor.startListeningToWifiChange()
    }

    override fun onFragmentPaused() {
        interactor.stopListeningToWifiChange()
    }
}
