/*
 * Declares the roles for the pairing screen where the user says whether the lights are pulsing:
 * view, presenter, interactor, interactor output and router. The presenter gets light-search
 * callbacks through SearchLightHelperContract.Presenter and lifecycle calls through
 * FragmentLifeCycle. It sends analytics through the interactor and navigation through the router,
 * which takes the PairingDataBundle into the next pairing step.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment

import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.generics.FragmentLifeCycle
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperContract
import java.lang.ref.WeakReference

interface StartWizClickTutorialContract {
    interface View : IContentFragment {
        fun startAnimationLoop()
    }
    interface Presenter : SearchLightHelperContract.Presenter, FragmentLifeCycle {
        fun onLightsPulsingClicked()
        fun onLightsNotPulsingClicked()
        fun onFAQClicked()
    }
    interface Interactor {
        fun startAPPairingCountdown()
        /**
         * Nullable weak reference, so the interactor does not keep a listener alive.
         * InteractorOutput declares no callbacks.
         */
        val output: WeakReference<InteractorOutput>?
        fun sendLightCreatedOnCloudAnalytic(lightEntity: WizLightEntity)
        fun sendLightPulsingButtonAnalytic()
        fun sendLandingAnalytic()
        fun sendBleError(error: String)
        fun sendLightNotPulsingButtonAnalytic()
    }
    interface InteractorOutput {
    }
    interface Router {
        fun close()
        fun goToWifiCredential()
        fun goToSearchLight(pairingDataBundle: PairingDataBundle)
        fun goToWizClickTroubleShooting(pairingDataBundle: PairingDataBundle)
        fun goToRetroconnectorFAQ()
    }
}
