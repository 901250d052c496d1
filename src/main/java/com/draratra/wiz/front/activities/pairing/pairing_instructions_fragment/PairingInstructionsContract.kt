/*
 * Defines the view, presenter, interactor and router roles of the pairing-instructions screen,
 * which lets the user choose smart or manual pairing while the current Wi-Fi band is tracked.
 */
package com.draratra.wiz.front.activities.pairing.pairing_instructions_fragment

import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.PairingDataBundle

interface PairingInstructionsContract {
    interface View : IContentFragment {
        fun updateInstructionLayout(state: Boolean)
    }

    /**
     * Presenter extends InteractorOutput, so the presenter itself receives the interactor's Wi-Fi
     * callbacks.
     */
    interface Presenter: InteractorOutput {
        fun onSmartPairClicked()
        fun onManualPairClicked()
        fun onFragmentResume()
        fun onFragmentPaused()
    }

    interface InteractorOutput {
        fun onWifiChanged(is24Ghz: Boolean)
        fun onWifiConnectionLoss()
    }

    interface Interactor {
        fun startListeningToWifiChange()
        fun stopListeningToWifiChange()
        fun sendApPairingAnalytic(bundle: PairingDataBundle)
        fun sendSmartConfigAnalytic()
        /**
         * Returns nothing; the band is reported through onWifiChanged.
         */
        fun getWifiType()
    }

    interface Router {
        fun goToApPairing(bundle: PairingDataBundle)

        fun goToStartRTPTutorial(bundle: PairingDataBundle)
    }
}
