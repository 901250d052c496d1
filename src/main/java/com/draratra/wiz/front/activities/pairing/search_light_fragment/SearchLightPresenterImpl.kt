/*
 * Drives a light-search pairing screen. On resume it starts the RTP or WiZ Click timer depending
 * on which screen opened it, starts the helper search, and replays lights that are already paired.
 * Found lights reach the view once per MAC address, on the main thread. Timeouts, BLE errors and
 * button clicks stop timers or search and send the user elsewhere through the router. Finishing
 * writes the sorted paired IDs into the data bundle before routing.
 */
package com.draratra.wiz.front.activities.pairing.search_light_fragment

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.ble.states.errors.BlePairingFailReasonType
import com.draratra.wiz.communication.ble.states.specificBleDevicePairingState.SpecificBleDevicePairingState
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.front.activities.IBaseActivity
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.light_grid_view3.BaseLightGridAdapter
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.generics.search_light.SearchLightHelperContract
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes

class SearchLightPresenterImpl(
    private val view: SearchLightContract.View,
    private val router: SearchLightContract.Router,
    private val interactor: SearchLightContract.Interactor,
    private val searchLightHelperInteractor: SearchLightHelperContract.SearchLightHelperInteractor?
) : SearchLightContract.Presenter {

    /**
     * Both values are read from the fragment arguments when the presenter is built, and
     * construction throws if the view is not a Fragment or it has no arguments. Bundle.getInt
     * returns 0 for a missing key, so a missing origin reads as ordinal 0.
     */
    private val dataBundle: PairingDataBundle = (view as? Fragment)?.arguments?.getParcelable<PairingDataBundle>("pairing_info") ?: throw IllegalArgumentException("Data bundle expected")
    private val fromFragment = (view as? Fragment)?.arguments?.getInt("KEY_FROM_FRAGMENT") ?: throw IllegalArgumentException("Info about the fragment which start search light fragment is expected")


    override fun onFragmentDestroy() {
        super.onFragmentDestroy()
    }

    /**
     * MAC addresses already shown in the list. It is replaced by a new list on each addition and
     * is touched only inside main-looper posts.
     */
    var lightFound = listOf<String>()

    override fun onFragmentResume() {
        // Help starts on only for fans. A retroconnector opened from the RTP or smart-plug
        // tutorial also forces it on.
        var shouldShowHelp = PairingActivity.currentPairingItemType == PairingItemTypes.FAN
        // RTP and smart-plug origins start the RTP timer and the helper search. WiZ Click origins
        // only start their own timer, and any other origin starts nothing.
        if (fromFragment == SearchLightFragment.Companion.FromFragment.StartRTPTutorial.ordinal || fromFragment == SearchLightFragment.Companion.FromFragment.SmartPlugPairingTutorial.ordinal) {
            interactor.startRTPTimer()
            searchLightHelperInteractor?.startSearchLight(view, dataBundle, (view as Fragment).activity as IBaseActivity)
            if (Wiz.sSharedPreferences.getBoolean("developer_option_fake_lamps", false)) {
                searchLightHelperInteractor?.startAddFakeLight()
            }

            if (PairingActivity.currentPairingItemType == PairingItemTypes.RETROCONNECTOR) {
                shouldShowHelp = true
                view.setUpSearchLightHelp(true)
            }
        } else if (fromFragment == SearchLightFragment.Companion.FromFragment.StartWizClickTutorial.ordinal || fromFragment == SearchLightFragment.Companion.FromFragment.WizClickTroubleshooting.ordinal) {
            interactor.startWiZClickTimer()
        }

        view.setUpSearchLightHelp(shouldShowHelp)
        // Check already paired lights that were discovered on the network
        searchLightHelperInteractor?.pairedLightIds?.forEach { lightId ->
            val light = Wiz.lightDao.getById(lightId)
            // IDs with no row in the DAO are skipped. Replaying a light seen before adds nothing,
            // because onLightFound checks its MAC.
            if (light != null) {
                onLightFound(light)
            }
        }
    }

    /**
     * Pause stops fake lights and both timers but leaves the helper search running.
     */
    override fun onFragmentPause() {
        searchLightHelperInteractor?.stopAddFakeLight()
        stopTimer()
    }

    override fun onFragmentViewCreated() {
        interactor.sendLandingAnalytic()
    }

    override fun onBleError(error: SpecificBleDevicePairingState.PairingEndState.PairingError) {

        // Errors without a reason are ignored.
        error.reason?.let {
            onBleError(it)
        }
    }

    /**
     * Every reason sends an analytic. Only a wrong password stops timers and search, and its OK
     * button routes to Wi-Fi credentials. NO_AP_FOUND and CONNECTION_FAIL only show a dialog with
     * an empty action, so search and timers go on. Other reasons only send the analytic.
     */
    override fun onBleError(reason: BlePairingFailReasonType) {
        interactor.sendBleError(reason.analyticString)
        when (reason) {
            BlePairingFailReasonType.WRONG_PASSWORD -> {
                stopTimer()
                stopSearching()
                view.show1BtnMessageDialog(R.string.BLE_Pairing_Error_Alert_Title_Wrong_Password, R.string.BLE_Pairing_Error_Alert_Msg_Wrong_Password, R.string.General_Ok) { dialog, which -> router.goToWifiCredential() }
            }
            BlePairingFailReasonType.NO_AP_FOUND -> {
                view.show1BtnMessageDialog(R.string.BLE_Pairing_Wifi_ConnectionError, R.string.BLE_Pairing_Error_Alert_Msg_No_AP, R.string.General_Ok) { dialog, which ->

                }
            }
            BlePairingFailReasonType.CONNECTION_FAIL -> {
                view.show1BtnMessageDialog(R.string.BLE_Pairing_Wifi_ConnectionError, R.string.BLE_Pairing_Error_Alert_Msg_Connection_Fail, R.string.General_Ok) { dialog, which ->

                }
            }
            else -> {}
        }
    }

    /**
     * Timers stop and the cloud analytic is sent on every call, duplicates included. A light with
     * a null MAC never reaches the view.
     */
    override fun onLightFound(lightEntity: WizLightEntity) {
        interactor.stopRTPTimer()
        interactor.stopWiZClickTimer()

        interactor.sendLightCreatedOnCloudAnalytic(lightEntity)

        lightEntity.macAddress?.let { macAddress ->
            Handler(Looper.getMainLooper()).post {
                // For example, two calls with the same MAC add one grid item; the second finds it
                // in lightFound.
                if (!lightFound.contains(macAddress)) {
                    lightFound = lightFound + macAddress
                    view.showLightList()
                    view.addLightToList(BaseLightGridAdapter.GroupLightItem(lightEntity))
                    view.showFinishButton()
                    view.updateTextForFirstDeviceFound()
                }
            }
        }
    }

    override fun onTimerTick(time: Long) {
        view.updateCountdown(time)
    }

    /**
     * Checks run in order: smart-plug origin, then fan, then shortcut item types. Only the last
     * fallback, the WiZ Click tutorial, routes without stopping the search.
     */
    override fun onTimeoutForRTP() {
        interactor.sendRTPTimeoutAnalytic()
        if (fromFragment == SearchLightFragment.Companion.FromFragment.SmartPlugPairingTutorial.ordinal) {
            stopSearching()
            router.goToAPPairingPortal(dataBundle)
        } else if (PairingActivity.currentPairingItemType == PairingItemTypes.FAN) {
            stopSearching()
            router.goToFanPairingTutorial(dataBundle)
        } else if (PairingActivity.currentPairingItemType?.isShortcut == true) {
            stopSearching()
            router.goToBleShortcutFail(dataBundle)
        } else {
            router.goToWizClickTutorial(dataBundle)
        }
    }

    override fun onTimeoutForWiZClick() {
        interactor.sendWiZClickTimeoutAnalytic()
        stopSearching()
        router.goToAPPairingPortal(dataBundle)
    }

    override fun onCancelClicked() {
        stopTimer()
        stopSearching()
        router.close()
    }

    /**
     * Non-fan help runs the RTP timeout handler of interactor.output, if one is set, so the user
     * leaves as on a timeout.
     */
    override fun onSearchLightHelpClicked() {
        interactor.stopRTPTimer()
        if (PairingActivity.currentPairingItemType == PairingItemTypes.FAN) {
            router.goToFanInstruction(dataBundle)
        } else {
            interactor.output?.onTimeoutForRTP()
        }
    }

    override fun onFinishClicked() {
        interactor.sendFinishClickAnalytic()
        stopSearching()
        onPairingFinish()
    }


    /**
     * Yes dismisses, stops timers and search, then runs positiveAction. Cancel only dismisses.
     */
    @Deprecated("No need to show popup anymore")
    private fun showStopPairingPopUp(positiveAction: (() -> Unit)? = null) {
        view.show2BtnMessageDialog(R.string.Stop_Searching, R.string.Are_You_Sure_Stop_Searching, R.string.General_Yes, R.string.General_Cancel, { dialog, which ->
            dialog.dismiss()
            stopTimer()
            stopSearching()
            positiveAction?.invoke()
        }, { dialog, which ->
            dialog.dismiss()
        })
    }


    override fun onPairingFinish() {
        stopTimer()

        // When the helper exists this is the helper's own list, so sort reorders it in place. For
        // example, [7, 3, 5] becomes [3, 5, 7] in both places.
        var pairedLightID: ArrayList<Int> = searchLightHelperInteractor?.pairedLightIds ?: arrayListOf()
        pairedLightID.sort()

        dataBundle.pairedLightsId = pairedLightID

        if (interactor.isAnyLightNeedSetUp(pairedLightID)) {
            // Go to light setup page
            router.goToSetupLight(dataBundle)
        } else {
            router.close()
        }
    }

    override fun isLightFound(): Boolean {
        // Elvis binds tighter than the comparison, so a null helper gives 0 > 0, which is false.
        return searchLightHelperInteractor?.pairedLightIds?.size ?: 0 > 0
    }

    private fun stopSearching() {
        // Requires the view to be a Fragment attached to an IBaseActivity, otherwise the casts
        // throw.
        searchLightHelperInteractor?.stopSearchLight((view as Fragment).activity as IBaseActivity)
    }

    /**
     * Both timers are stopped whichever one was started.
     */
    private fun stopTimer() {
        interactor.stopRTPTimer()
        interactor.stopWiZClickTimer()
    }
}
