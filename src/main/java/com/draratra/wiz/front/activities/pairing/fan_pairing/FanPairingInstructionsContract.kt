/*
 * Declares the contract for the fan pairing instructions screen: presenter click and lifecycle
 * hooks, analytics calls for the interactor, and router destinations that each take a
 * PairingDataBundle.
 */
package com.draratra.wiz.front.activities.pairing.fan_pairing

import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.PairingDataBundle

interface FanPairingInstructionsContract {


    interface Interactor {


        fun sendSmartConfigAnalytic()


        /**
         * Unlike the other two analytics calls, this one takes the pairing data bundle.
         */
        fun sendManualPairingAnalytic(data: PairingDataBundle)


        fun sendRepairingAnalytic()
    }


    interface Presenter {


        fun onManualpairClicked()


        fun onSmartPairClicked()


        fun onRepairClicked()


        fun onFragmentResume()


        fun onFragmentPaused()
    }


    interface Router {


        fun goToManualPairing(data: PairingDataBundle)


        fun goToStartRTPTutorial(data: PairingDataBundle)


        fun goToRepairing(data: PairingDataBundle)
    }


    interface View : IContentFragment
}
