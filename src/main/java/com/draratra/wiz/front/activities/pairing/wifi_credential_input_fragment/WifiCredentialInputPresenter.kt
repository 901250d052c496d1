/*
 * Runs the Wi-Fi credential step of pairing. The view reports clicks and lifecycle events here,
 * the presenter passes them to an interactor, and the interactor answers through the callback
 * overrides, which show dialogs or route onward. Resume asks for the current SSID and starts Wi-Fi
 * listening, and pause stops it, so the two calls stay paired. A continue click validates the
 * typed name and password. A valid result needs an available SSID, then runs network diagnostics,
 * and only a successful pass builds a pairing bundle and routes to the instructions.
 */
package com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment

import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.connectivity.NetworkUtils
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.managers.WifiHelper
import kotlin.collections.emptyList

class WifiCredentialInputPresenter(val view: WifiCredentialInputContract.View): WifiCredentialInputContract.Presenter {

    /**
     * The view is cast to Router, so any view passed in must also implement Router or construction
     * throws ClassCastException.
     */
    val router = view as WifiCredentialInputContract.Router
    /**
     * The interactor gets this presenter as its output, so its results come back through the
     * overrides below.
     */
    private val interactor = WifiCredentialInputInteractor(this)

    override fun onPasswordEmpty() {
        view.show1BtnMessageDialog(R.string.General_Error, R.string.No_WiFi_Password_Alert) { dialog, _ ->
            dialog.dismiss()
        }
    }

    override fun onSsidEmpty() {
        view.show1BtnMessageDialog(R.string.General_Error, R.string.No_WiFi_SSID_Alert) { dialog, _ ->
            dialog.dismiss()
        }
    }

    override fun onPasswordLessThan8Chars() {
        view.show1BtnMessageDialog(R.string.General_Error, R.string.Wrong_WiFi_Password_Alert) { dialog, _ ->
            dialog.dismiss()
        }
    }

    override fun onWifiConnectionLoss() {
        router.goToWifiOff()
    }

    override fun onWifiSSIDChanged(newName: String) {
        // Empty names are ignored, so a blank SSID neither clears the field nor closes dialogs; a
        // saved password for a non-empty name arrives later through getSavedPasswordSuccess.
        if (newName.isNotEmpty()) {
            view.updateSSIDName(newName)
            view.dismissUnknownSsidAlertDialog()
            view.dismissLoadingNetworkDiagnosticsDialog()
            interactor.getSavedPasswordBySSID(newName)
        }
    }

    override fun getSavedPasswordSuccess(savedPassword: String) {
        view.setWifiPassword(savedPassword)
    }

    override fun onWifiCredentialValidatedOk() {
        // With no current SSID, only a toast is shown and diagnostics never start.
        if (WifiHelper.getCurrentBasicSsid() == null) {
            view.showToastMessage(R.string.Error_NetworkError)
        } else {
            view.showLoadingNetworkDiagnosticsDialog()
            interactor.getNetworkDiagnosticsResult()
        }
    }

    override fun onNetworkDiagnosticsFail(diagnosticsResults: List<Boolean>?) {
        // The results list may be null and is passed unchanged to both the analytic event and the
        // dialog.
        view.dismissLoadingNetworkDiagnosticsDialog()
        NetworkUtils.NetworkDiagnosticsManager.sendAnalyticEvent(
            diagnosticsResults, AnalyticEvents.PAIRING2_NETWORK_DIAGNOSIS_FAILED
        )
        view.showNetworkDiagnosticsDialog(diagnosticsResults)
    }

    override fun onNetworkDiagnosticsSuccess() {
        view.dismissLoadingNetworkDiagnosticsDialog()
        // The SSID is read again after diagnostics, so a loss in between ends with a toast instead
        // of routing. This value becomes the bundle's bssid, while its ssid comes from the typed
        // name.
        val ssid = WifiHelper.getCurrentBasicSsid()
        if (ssid == null) {
            view.showToastMessage(R.string.Error_NetworkError)
        } else {
            // With no current home nothing further happens; the loading dialog has already been
            // dismissed but no route is taken.
            HomeManager.currentHome?.let { home ->
                val sp = Wiz.sSharedPreferences
                // Falls back to the room with the lowest id in the current home
                val firstRoomId = Wiz.roomDao.getAllRoomsInHome(home).sortedBy { it.id }.firstOrNull()?.id
                // A stored "room_to_pair" takes priority over the fallback. Example: room ids 7,
                // 3, 12 give 3. A null id gives -1. A home with no rooms also gives -1.
                val roomId = sp.getInt("room_to_pair", firstRoomId ?: -1)

                router.goToInstructions(PairingDataBundle(
                    roomId = roomId,
                    ssid = view.wifiName,
                    password = view.wifiPassword,
                    bssid = ssid,
                    homeId = HomeManager.currentHomeId,
                    homeRegion = HomeManager.getCurrentHomeRegion(),
                    pairedLightsId = emptyList()
                ))
            }
        }
    }

    override fun onUnknownWifiSSID() {
        view.showInputSSIDDialog()
    }

    override fun onSupportNetworkClicked() {
        interactor.sendNetworkFAQButtonAnalytic()
        router.goToWiZWifiSupport()
    }

    override fun onContinueClicked() {
        // The analytic event is sent before validation, so a click counts even when validation
        // then reports an error.
        interactor.sendContinueButtonClickedAnalytic()
        interactor.validateWifiCredential(view.wifiName, view.wifiPassword)
    }

    override fun onFragmentResume() {
        // Clears any loading dialog left open from before the pause, since diagnostics may not
        // have reported back.
        view.dismissLoadingNetworkDiagnosticsDialog()
        interactor.getCurrentSSID()
        view.changeNetworkTextColor()
        interactor.startListeningToWifiChange()
    }

    override fun onFragmentPaused() {
        // Stops the listening started in onFragmentResume, so Wi-Fi changes stop reaching this
        // presenter while the fragment is paused.
        view.dismissLoadingNetworkDiagnosticsDialog()
        interactor.stopListeningToWifiChange()
        view.hideKeyboard()
    }
}
