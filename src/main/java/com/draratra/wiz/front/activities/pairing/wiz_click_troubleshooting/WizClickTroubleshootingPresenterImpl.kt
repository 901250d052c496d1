/*
 * Drives the troubleshooting screen shown during pairing. The fragment reports user actions,
 * lifecycle and Bluetooth results here, and each handler logs an analytic through its own
 * interactor, then moves on through a router that shares the same view reference. The pairing
 * bundle is read once at construction and handed to each search-light navigation. The view and the
 * search helper are held weakly, so each use goes through get() and does nothing once they are
 * gone.
 */
package com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting

import android.content.DialogInterface
import androidx.fragment.app.Fragment

import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperContract
import com.draratra.wiz.front.activities.pairing.wiz_click_troubleshooting.contract.WizClickTroubleshootingContract

import java.lang.ref.WeakReference

class WizClickTroubleshootingPresenterImpl(val view: WeakReference<WizClickTroubleshootingContract.View>, val searchLightHelperInteractor: WeakReference<SearchLightHelperContract.SearchLightHelperInteractor>?) : WizClickTroubleshootingContract.Presenter {

    private val router : WizClickTroubleshootingContract.Router = WizClickTroubleshootingRouterImpl(view)
    private val interactor = WizClickTroubleshootingInteractorImpl()
    /**
     * Throws at construction if the view is gone, is not a Fragment, or its arguments lack
     * "pairing_info", so the fragment must have its arguments before this presenter is built.
     */
    private val dataBundle: PairingDataBundle = (view.get() as? Fragment)?.arguments?.getParcelable<PairingDataBundle>("pairing_info") ?: throw IllegalArgumentException("Data bundle expected")

    override fun onFragmentDestroy() {
        super.onFragmentDestroy()
    }

    override fun onLightsPulsingClicked() {
        interactor.sendLightIsPulsingButtonAnalytic()
        router.goToSearchLight(dataBundle)
    }

    override fun onGetHelp() {
        interactor.sendGetHelpButtonAnalytic()
        router.goToFAQ(dataBundle)
    }

    /**
     * Leads to the same search-light screen as the pulsing button, differing only in the analytic
     * sent.
     */
    override fun onLightFound(lightEntity: WizLightEntity) {
        interactor.sendLightCreatedOnCloudAnalytic(lightEntity)

        router.goToSearchLight(dataBundle)
    }

    override fun onRetroconnectorFaq() {
        router.goToRetroconnectorFaq()
    }

    override fun onBleError(error: SpecificBleDevicePairingState.PairingEndState.PairingError) {
        // A pairing error with no reason is dropped entirely, including its analytic.
        error.reason?.let { onBleError(it) }
    }

    override fun onBleError(reason: BlePairingFailReasonType) {

        // send bluetooth error
        interactor.sendBleError(reason.analyticString)


        // Every reason is logged first; only these three show a dialog, and other reasons stop
        // after the analytic.
        when (reason) {
            // The search is stopped only if the host activity is an IBaseActivity and the helper
            // is still alive; OK then sends the user back through goToWifiCredential.
            BlePairingFailReasonType.WRONG_PASSWORD   -> {
                (this.view.get()?.activity as? IBaseActivity)?.let { this.searchLightHelperInteractor?.get()?.stopSearchLight(it) }
                this.view.get()?.show1BtnMessageDialog(R.string.BLE_Pairing_Error_Alert_Title_Wrong_Password,R.string.BLE_Pairing_Error_Alert_Msg_Wrong_Password,R.string.General_Ok,DialogInterface.OnClickListener{ _, _ -> router.goToWifiCredential() })
            }
            // NO_AP_FOUND and CONNECTION_FAIL share the title and an empty OK listener, so OK
            // triggers no navigation; only the message differs.
            BlePairingFailReasonType.NO_AP_FOUND -> this.view.get()?.show1BtnMessageDialog(R.string.BLE_Pairing_Wifi_ConnectionError,R.string.BLE_Pairing_Error_Alert_Msg_No_AP,R.string.General_Ok,DialogInterface.OnClickListener{ _, _ -> })
            BlePairingFailReasonType.CONNECTION_FAIL -> this.view.get()?.show1BtnMessageDialog(R.string.BLE_Pairing_Wifi_ConnectionError,R.string.BLE_Pairing_Error_Alert_Msg_Connection_Fail,R.string.General_Ok,DialogInterface.OnClickListener{ _, _ -> })
            else -> {}
        }
    }

    override fun onFragmentResume() {
        // The developer flag is read again on each resume and pause, pairing startAddFakeLight
        // here with stopAddFakeLight in onFragmentPause.
        val isStartWithFakeLamp = Wiz.sSharedPreferences.getBoolean("developer_option_fake_lamps", false)
        when {
            isStartWithFakeLamp -> searchLightHelperInteractor?.get()?.startAddFakeLight()
        }
    }

    override fun onFragmentPause() {
        val isStartWithFakeLamp = Wiz.sSharedPreferences.getBoolean("developer_option_fake_lamps", false)
        when {
            isStartWithFakeLamp -> searchLightHelperInteractor?.get()?.stopAddFakeLight()
        }
    }

    override fun onFragmentViewCreated() {
        interactor.sendLandingAnalytic()
    }

}
