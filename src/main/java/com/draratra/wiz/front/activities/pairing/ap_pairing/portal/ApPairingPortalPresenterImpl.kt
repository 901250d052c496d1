/*
 * Drives the AP pairing portal screen by turning fragment lifecycle calls, button taps and
 * access-point scan events into view toggles, analytics and navigation. Analytics go through the
 * interactor, and navigation goes through the router, which is the same object as the view. The
 * view is held weakly, so each update is skipped if the fragment has been collected. Which buttons
 * appear depends on the item type held in PairingActivity.currentPairingItemType. The pairing
 * bundle is read once, at construction, and is passed to every route that needs it.
 */
package com.draratra.wiz.front.activities.pairing.ap_pairing.portal

import androidx.fragment.app.Fragment
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.ap_pairing.contract.ApPairingPortalContract
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import java.lang.ref.WeakReference

class ApPairingPortalPresenterImpl(val view: WeakReference<ApPairingPortalContract.View>) : ApPairingPortalContract.Presenter {

    /**
     * Construction requires the view to still be alive and to also implement Router; otherwise
     * this cast throws.
     */
    private val router = view.get() as ApPairingPortalContract.Router
    private val interactor = ApPairingPortalContract.Interactor.newInstance(this)
    /**
     * The bundle comes from the fragment's "pairing_info" argument. If the view is not a Fragment
     * or the argument is absent, construction throws, so no presenter exists without a bundle.
     */
    private val pairingDataBundle = view.get().let { if (it is Fragment) it.arguments?.getParcelable<PairingDataBundle?>("pairing_info") else null } ?: throw IllegalAccessException("Data bundle expected")

    override fun onTryManualSetup() {
        // Smart plugs, Wi-Fi switches and fans go straight to the manual tutorial with no
        // analytics. Every other type records the click and takes the detected AP SSID before
        // opening the web view route.
        when (PairingActivity.currentPairingItemType) {
            PairingItemTypes.SMART_PLUG,
            PairingItemTypes.WIFI_SWITCH,
            PairingItemTypes.FAN -> {
                router.goToManualPairingTutorial(pairingDataBundle)
            }
            else -> {
                interactor.sendTryManualSetupButtonClickAnalytic()
                // This must run before the router call, because the same bundle object is handed
                // over and the web view flow reads the SSID from it.
                pairingDataBundle.apPairingSSID = interactor.getDetectedAPPairingSSID()
                router.goToManualSetupWebViewAndFinish(pairingDataBundle)
            }
        }
    }

    override fun onFragmentResume() {
        // A null item type hides the manual setup button, as does a type that does not support AP
        // pairing.
        view.get()?.toggleBtnTryManualSetup(PairingActivity.currentPairingItemType?.isSupportAPPairing() == true)

        // Plugs, switches and retroconnectors show the troubleshooting entrance instead of the FAQ
        // button; all other types get the reverse. The loader is hidden in both cases.
        when (PairingActivity.currentPairingItemType) {
            PairingItemTypes.SMART_PLUG,
            PairingItemTypes.WIFI_SWITCH,
            PairingItemTypes.RETROCONNECTOR -> {
                view.get()?.toggleTroubleShootingEntrance(true)
                view.get()?.toggleBtnFaq(false)
            }
            else -> {
                view.get()?.toggleBtnFaq(true)
                view.get()?.toggleTroubleShootingEntrance(false)
            }
        }
        view.get()?.toggleProgressLoader(false)
    }

    override fun onFragmentViewCreated() {
        interactor.sendLandingAnalytic()
    }

    override fun onINeedHelp() {
        interactor.sendFAQAnalytic()
        router.goToFaq(pairingDataBundle)
    }

    override fun onContactSupport() {
        interactor.sendAPConnectSupportButtonAnalytic()
        router.showContactSupport()
    }

    override fun onTroubleShoot() {
        interactor.sendTroubleShootAnalytic()
        router.goToTroubleShoot()
    }

    override fun onRetroconnectorFaq() {
        router.goToRetroconnectorFaq()
    }

    override fun onFanTryAgain() {
        router.goFanPairingTutorial(pairingDataBundle)
    }

    /**
     * The troubleshooting entrance is left as it is here; only onAPPairingAccessPointFirstScan and
     * onFragmentResume set it.
     */
    override fun onApPairingAccessPointAvailable() {
        interactor.sendApDetectedAnalytic()
        view.get()?.let {
            it.toggleBtnFaq(true)
            it.toggleBtnTryManualSetup(true)
            it.toggleProgressLoader(false)
        }
    }

    /**
     * This differs from the available case only in hiding manual setup, so the user keeps FAQ
     * access without an access point.
     */
    override fun onApPairingAccessPointUnavailable() {
        view.get()?.let {
            it.toggleBtnFaq(true)
            it.toggleBtnTryManualSetup(false)
            it.toggleProgressLoader(false)
        }
    }

    /**
     * Hides every action while scanning; the available or unavailable callback is what brings them
     * back.
     */
    override fun onApPairingAccessPointStartScan() {
        view.get()?.let {
            it.toggleBtnTryManualSetup(false)
            it.toggleBtnFaq(false)
            it.toggleTroubleShootingEntrance(false)
            it.toggleProgressLoader(true)
        }
    }

    override fun onAPPairingAccessPointFirstScan(isSSIDFound: Boolean) {
        // The entrance appears only when the first scan did not find the SSID.
        view.get()?.run { this.toggleTroubleShootingEntrance(!isSSIDFound) }
    }

    override fun onFragmentPause() {}
    override fun onFragmentDestroy() {}
}
