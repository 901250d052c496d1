/*
 * Defines the contract for one pairing screen as nested interfaces: the view can start an
 * animation loop, the presenter adds three click handlers on top of the search-light presenter
 * contract and FragmentLifeCycle, the router moves to other screens, and the interactor sends
 * analytics events and BLE errors.
 */
package com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting.contract

import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.generics.FragmentLifeCycle
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperContract
import java.lang.ref.WeakReference

interface WizClickTroubleshootingContract {

    interface View : IContentFragment {
        fun startAnimationLoop()
    }

    interface Presenter : SearchLightHelperContract.Presenter, FragmentLifeCycle {
        fun onGetHelp()
        fun onLightsPulsingClicked()
        fun onRetroconnectorFaq()
    }

    interface Router {
        fun goToSearchLight(pairingDataBundle: PairingDataBundle)
        fun goToWifiCredential()
        fun goToFAQ(pairingDataBundle: PairingDataBundle)
        fun goToRetroconnectorFaq()
        fun close()
    }

    interface Interactor {
        /**
         * Nullable weak reference, so an interactor can exist without an output and never keeps
         * that output from being garbage collected.
         */
        val output: WeakReference<InteractorOutput>?
        fun sendBleError(error: String)
        fun sendLandingAnalytic()
        fun sendGetHelpButtonAnalytic()
        fun sendLightIsPulsingButtonAnalytic()
        fun sendLightCreatedOnCloudAnalytic(light: WizLightEntity)
    }

    interface InteractorOutput {
        fun getOutput(): WeakReference<InteractorOutput>
    }

}
