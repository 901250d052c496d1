/*
 * Runs the tutorial step. Each user answer or light-search callback becomes an interactor
 * analytics call followed by a router navigation, and the PairingDataBundle from the fragment
 * arguments is passed along. The view and the search helper are held weakly, so calls through them
 * are skipped once either is gone. BLE pairing failures are logged first, then mapped to an error
 * dialog. Only a wrong password also stops the search and leads back to the Wi-Fi credential step.
 * When the developer preference is on, fake-light injection starts and stops with the fragment's
 * resume and pause.
 */
package com.draratra.wiz.front.activities.pairing.start_wiz_click_tutorial_fragment

import androidx.fragment.app.Fragment
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperContract
import java.lang.ref.WeakReference

class StartWizClickTutorialPresenterImpl(
    private val view: WeakReference<StartWizClickTutorialContract.View>,
    private val searchLightHelperInteractor: WeakReference<SearchLightHelperContract.SearchLightHelperInteractor>?
) :
    StartWizClickTutorialContract.Presenter {

    /**
     * The router shares the same weak view reference, so navigation does nothing once the view is
     * collected.
     */
    private val router = StartWizClickTutorialRouterImpl(view)
    private val interactor = StartWizClickTutorialInteractorImpl()
    /**
     * Read once at construction. Construction throws if the view is already gone, is not a
     * Fragment, or has no "pairing_info" parcelable. The fragment's arguments must therefore be
     * set before the presenter is created.
     */
    private val dataBundle: PairingDataBundle =
        ((view.get() as? Fragment)?.arguments?.getParcelable("pairing_info") as PairingDataBundle?)
            ?: throw IllegalArgumentException("Data bundle expected")

    /**
     * A light found by the search is logged as registered, then the flow moves to the search light
     * screen with the same bundle.
     */
    override fun onLightFound(lightEntity: WizLightEntity) {
        interactor.sendLightCreatedOnCloudAnalytic(lightEntity)
        router.goToSearchLight(dataBundle)
    }

    override fun onBleError(error: SpecificBleDevicePairingState.PairingEndState.PairingError) {
        // An error without a reason is ignored: nothing is logged or shown.
        error.reason?.let { onBleError(it) }
    }

    override fun onBleError(reason: BlePairingFailReasonType) {
        // Every reason is logged before the switch, including those that fall into the else branch
        // and show nothing.
        interactor.sendBleError(reason.analyticString)
        when (reason) {
            BlePairingFailReasonType.WRONG_PASSWORD -> {
                (view.get()?.activity as? IBaseActivity)?.let {
                    // The search stops only if the host activity is an IBaseActivity and the
                    // helper is still alive. The dialog below is shown either way.
                    searchLightHelperInteractor?.get()?.stopSearchLight(it)
                }

                // The OK button calls goToWifiCredential, which is a back press, so the user can
                // enter the password again.
                view.get()?.show1BtnMessageDialog(
                    R.string.BLE_Pairing_Error_Alert_Title_Wrong_Password,
                    R.string.BLE_Pairing_Error_Alert_Msg_Wrong_Password,
                    R.string.General_Ok
                ) { _, _ ->
                    router.goToWifiCredential()
                }
            }
            BlePairingFailReasonType.NO_AP_FOUND -> {
                // Dialog only: OK does nothing, and the user stays on this screen.
                view.get()?.show1BtnMessageDialog(
                    R.string.BLE_Pairing_Wifi_ConnectionError,
                    R.string.BLE_Pairing_Error_Alert_Msg_No_AP,
                    R.string.General_Ok
                ) { _, _ ->

                }
            }
            BlePairingFailReasonType.CONNECTION_FAIL -> {
                view.get()?.show1BtnMessageDialog(
                    R.string.BLE_Pairing_Wifi_ConnectionError,
                    R.string.BLE_Pairing_Error_Alert_Msg_Connection_Fail,
                    R.string.General_Ok
                ) { _, _ ->
                }
            }
            else -> {
            }
        }
    }

    override fun onLightsPulsingClicked() {
        interactor.sendLightPulsingButtonAnalytic()
        router.goToSearchLight(dataBundle)
    }

    override fun onLightsNotPulsingClicked() {
        interactor.sendLightNotPulsingButtonAnalytic()
        router.goToWizClickTroubleShooting(dataBundle)
    }

    override fun onFAQClicked() {
        router.goToRetroconnectorFAQ()
    }

    override fun onFragmentResume() {
        // Fake lights are injected only when the developer preference is on. onFragmentPause
        // checks the same flag, so start and stop stay paired unless the flag changes in between.
        if (Wiz.sSharedPreferences.getBoolean(
                "developer_option_fake_lamps",
                false
            )
        ) {
            searchLightHelperInteractor?.get()?.startAddFakeLight()
        }
    }

    override fun onFragmentPause() {
        if (Wiz.sSharedPreferences.getBoolean(
                "developer_option_fake_lamps",
                false
            )
        ) {
            searchLightHelperInteractor?.get()?.stopAddFakeLight()
        }
    }

    override fun onFragmentViewCreated() {
        interactor.sendLandingAnalytic()
    }
}
