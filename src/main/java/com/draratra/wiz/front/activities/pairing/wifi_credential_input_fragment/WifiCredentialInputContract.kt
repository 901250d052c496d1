/*
 * Defines the parts of the Wi-Fi credential screen and how they talk to each other. The presenter
 * calls the Interactor, which reports back through InteractorOutput, and the presenter then drives
 * the View or the Router.
 */
package com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment

import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.activities.pairing.PairingDataBundle

interface WifiCredentialInputContract {

    /**
     * Callbacks for results. Only one validation callback is expected for each validation request.
     */
    interface InteractorOutput {
        fun onUnknownWifiSSID()
        fun onWifiSSIDChanged(newName: String)
        fun onWifiConnectionLoss()
        fun onSsidEmpty()
        fun onPasswordEmpty()
        fun onPasswordLessThan8Chars()
        fun onWifiCredentialValidatedOk()
        fun getSavedPasswordSuccess(savedPassword: String)
        fun onNetworkDiagnosticsSuccess()
        /**
         * diagnosticsResults is null when the diagnostics could not be run at all, as opposed to a
         * list with failed checks.
         */
        fun onNetworkDiagnosticsFail(diagnosticsResults: List<Boolean>?)
    }

    interface Interactor {
        fun getCurrentSSID()
        fun validateWifiCredential(ssid: String, password: String)
        fun sendContinueButtonClickedAnalytic()
        fun getSavedPasswordBySSID(ssidName: String)
        fun sendNetworkFAQButtonAnalytic()
        fun startListeningToWifiChange()
        fun stopListeningToWifiChange()
        fun getNetworkDiagnosticsResult()
    }

    /**
     * Leaves the screen. goToInstructions carries the PairingDataBundle on to the next step.
     */
    interface Router {
        fun goToInstructions(bundle: PairingDataBundle)
        fun goToWiZWifiSupport()
        fun goToWifiOff()
    }

    /**
     * Extends InteractorOutput, so the presenter itself is the object that receives the
     * interactor's results.
     */
    interface Presenter : InteractorOutput {
        fun onContinueClicked()
        fun onFragmentPaused()
        fun onFragmentResume()
        fun onSupportNetworkClicked()
    }

    /**
     * wifiPassword and wifiName are read as the user's current input when credentials are
     * validated.
     */
    interface View : IContentFragment {
        val wifiPassword: String
        val wifiName: String
        fun setWifiPassword(password: String)
        fun updateSSIDName(ssidName: String)
        fun dismissUnknownSsidAlertDialog()
        fun hideKeyboard()
        fun showInputSSIDDialog()
        fun changeNetworkTextColor()

        fun dismissLoadingNetworkDiagnosticsDialog()
        fun showNetworkDiagnosticsDialog(diagnosticsResults: List<Boolean>?)
        fun dismissNetworkDiagnosticsDialog()
        fun showLoadingNetworkDiagnosticsDialog()
    }
}
