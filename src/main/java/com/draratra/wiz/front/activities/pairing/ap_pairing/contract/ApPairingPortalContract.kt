/*
 * Declares the contract for the pairing portal screen, which scans for the pairing access point
 * and offers FAQ, troubleshooting, support and manual-setup routes. The Interactor starts and
 * stops the scan and sends analytics, reporting scan results through InteractorOutput. The
 * Presenter extends both InteractorOutput and FragmentLifeCycle, so scan events and fragment
 * lifecycle calls reach the same object. The View exposes only show/hide toggles for its controls
 * and the progress loader.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.contract

import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.portal.ApPairingPortalInteractorImpl
import com.draratra.wiz.front.activities.pairing.ap_pairing.portal.ApPairingPortalPresenterImpl
import com.draratra.wiz.front.activities.pairing.generics.FragmentLifeCycle
import java.lang.ref.WeakReference

interface ApPairingPortalContract {

    interface Interactor {
        fun sendLandingAnalytic()
        fun sendApDetectedAnalytic()
        fun sendTroubleShootAnalytic()
        fun sendFAQAnalytic()
        fun sendAPConnectSupportButtonAnalytic()
        fun sendTryManualSetupButtonClickAnalytic()
        /**
         * Starting and stopping are separate calls, so a started scan keeps reporting through the
         * output until stopScanningForApPairingAccessPoint is called.
         */
        fun startScanningForApPairingAccessPoint()
        fun stopScanningForApPairingAccessPoint()
        /**
         * The return type is nullable, so callers must handle the case where no SSID is given.
         */
        fun getDetectedAPPairingSSID(): String?

        companion object {
            // The interactor factory takes only its output, not the View.
            fun newInstance(interactorOutput: InteractorOutput): Interactor =
                    ApPairingPortalInteractorImpl(interactorOutput)
        }
    }

    interface InteractorOutput {
        /**
         * @param isSSIDFound : true if the pairing access point was found on the first scan
         */
        fun onAPPairingAccessPointFirstScan(isSSIDFound: Boolean)
        fun onApPairingAccessPointAvailable()
        fun onApPairingAccessPointUnavailable()
        fun onApPairingAccessPointStartScan()
    }

    interface Presenter : InteractorOutput, FragmentLifeCycle {
        fun onTryManualSetup()
        fun onFanTryAgain()
        fun onTroubleShoot()
        fun onRetroconnectorFaq()
        fun onINeedHelp()
        fun onContactSupport()

        companion object {
            // Only the presenter factory receives the View, and only through a weak reference.
            fun newInstance(view: WeakReference<View>): Presenter = ApPairingPortalPresenterImpl(view)
        }
    }

    /**
     * Unlike Interactor and Presenter, Router has no factory in this contract.
     */
    interface Router {
        fun goToFaq(pairingDataBundle: PairingDataBundle)
        fun showContactSupport()
        fun goToManualSetupWebViewAndFinish(pairingDataBundle: PairingDataBundle)
        fun goToTroubleShoot()
        fun goFanPairingTutorial(pairingDataBundle: PairingDataBundle)
        fun goToManualPairingTutorial(pairingDataBundle: PairingDataBundle)
        fun goToRetroconnectorFaq()
    }

    /**
     * Each toggle shows its element when given true and hides it when given false.
     */
    interface View : IContentFragment {
        fun toggleBtnTryManualSetup(shouldShow: Boolean)
        fun toggleTroubleShootingEntrance(shouldShow: Boolean)
        fun toggleBtnFaq(shouldShow: Boolean)
        fun toggleProgressLoader(shouldShow: Boolean)
    }
}
