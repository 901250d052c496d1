/*
 * Shows the Alexa app-to-app link screen and sends the user's choices to AlexaAppToAppManager. The
 * link button checks for a connection, disables itself, asks the manager for the Alexa URLs and
 * shows the progress bar. The manual-setup text publishes ToManualSetup, which SettingsActivity
 * handles by opening the Alexa smart-home integration page. A "link_fail" argument switches the
 * screen to its error text. resetLinkBtn and getUrlFailed re-enable the button from outside;
 * SettingsActivity calls resetLinkBtn from onResume.
 */
package com.draratra.wiz.front.activities.settings.alexa_app_to_app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.managers.AlexaAppToAppManager
import com.draratra.wiz.managers.AppToAppSignal
import com.draratra.wiz.utils.network.Network

class AppToAppFragment : ContentFragment() {

    private var btnLink: WizRoundCornerButton? = null
    override fun getLayoutResId(): Int = R.layout.alexa_apptoapp

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mainView = super.onCreateView(inflater, container, savedInstanceState)
        activity?.title = getString(R.string.Integrations_Alexa)

        btnLink = mainView?.findViewById(R.id.btn_apptoapp_link)
        val hint = mainView?.findViewById<TextView>(R.id.tv_apptoapp_hint)
        val image = mainView?.findViewById<ImageView>(R.id.iv_alexabox)
        val manualSetup = mainView?.findViewById<TextView>(R.id.btn_apptoapp_manual_setup)


        // Set only when SettingsActivity rebuilds this page after a LinkFailed signal.
        if (arguments?.getBoolean("link_fail") == true) {
            image?.setImageResource(R.drawable.alexa_error)
            hint?.text = getString(R.string.AlexaAppToAppIntegration_Error_Hint)
            manualSetup?.text = getString(R.string.AlexaAppToAppIntegration_Manual_Hint)
            btnLink?.text = getString(R.string.Accessory_Pairing_Try_Again)
        }

        manualSetup?.setOnClickListener { AlexaAppToAppManager.publishProcessor.onNext(AppToAppSignal.ToManualSetup) }
        btnLink?.setOnClickListener { view ->
            if (Network.hasInternetConnection(Wiz.application.context)) {
                // Disabled to stop repeated requests while one is running; resetLinkBtn enables it
                // again.
                view?.isEnabled = false
                // Passes this fragment itself to the manager along with the request.
                AlexaAppToAppManager.getAlexaUrls(this)
                showActionBarProgressBar()

            } else {
                // No request is made offline, so the button stays enabled.
                showSnackbarMessage(R.string.MyLights_Message_Web_Connection_Error)
            }
        }
        return mainView
    }

    fun resetLinkBtn() {
        btnLink?.isEnabled = true
    }

    /**
     * Undoes the click handler's state: hides the progress bar, shows a network error toast and
     * re-enables the link button.
     */
    fun getUrlFailed() {
        hideActionBarProgressBar()
        showToastMessage(Wiz.getString(R.string.Error_NetworkError))
        resetLinkBtn()

    }
}
