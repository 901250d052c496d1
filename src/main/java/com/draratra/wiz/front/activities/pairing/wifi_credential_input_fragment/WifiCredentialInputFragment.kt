/*
 * Lets the user enter the Wi-Fi name and password during device pairing, acting as both the view
 * and the router for a presenter created when the view is built. Resume and pause are forwarded to
 * the presenter, and a throttled Continue button reports to it as well. In return, the presenter
 * fills the fields, opens or closes the manual-SSID dialog, the diagnostics progress dialog and
 * the diagnostics result dialog, and asks for navigation. The next screen is picked from the
 * pairing item type, and the pairing type id comes from the fragment arguments set by newInstance.
 */
package com.draratra.wiz.front.activities.pairing.wifi_credential_input_fragment

import android.app.AlertDialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.analytic.AnalyticEvents
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.connectivity.NetworkUtils
import com.draratra.wiz.front.activities.BackMenuActivity
import com.draratra.wiz.front.activities.BaseActivity
import com.draratra.wiz.front.activities.ContentFragment
import com.draratra.wiz.front.activities.pairing.PairingActivity
import com.draratra.wiz.front.activities.pairing.PairingDataBundle
import com.draratra.wiz.front.activities.pairing.fan_pairing.FanPairingInstructionsFragment
import com.draratra.wiz.front.activities.pairing.pairing_instructions_fragment.PairingInstructionsFragment
import com.draratra.wiz.front.activities.pairing.pairing_type_list_fragment.view.PairingItemTypes
import com.draratra.wiz.front.activities.pairing.search_light_fragment.SearchLightFragment
import com.draratra.wiz.front.activities.pairing.smart_plug_pairing.SmartPlugPairingTutorialFragment
import com.draratra.wiz.front.activities.pairing.start_rtp_tutorial_fragment.StartRTPTutorialFragment
import com.draratra.wiz.front.activities.pairing.wifi_off_fragment.WifiOffFragment
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.constants.NetworkConstants
import com.draratra.wiz.utils.extensions.inflate
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class WifiCredentialInputFragment : ContentFragment(), WifiCredentialInputContract.View, WifiCredentialInputContract.Router {
    private var etWifiName: EditText? = null
    private var tvPairingWifiInstruction: TextView? = null
    private var etWifiPassword: EditText? = null
    private var btnContinue: Button? = null
    private var tvSupportedNetwork: TextView? = null
    /**
     * Limits the manual SSID dialog to one showing per fragment instance, however often the
     * presenter asks for it.
     */
    private var hasAskedUserToEnterSsid = false
    /**
     * Assigned in onViewCreated, so presenter calls made before the view exists are skipped by the
     * safe calls.
     */
    var presenter: WifiCredentialInputContract.Presenter? = null
    private var unknownSsidAlertDialog: AlertDialog? = null
    private var ndLoadingProgressDialog: ProgressDialog? = null

    private var ndResultAlertDialog: AlertDialog? = null

    override fun getLayoutResId(): Int = R.layout.fragment_wifi_credential_input

    override fun setWifiPassword(password: String) {
        etWifiPassword?.setText(password)
    }

    override fun updateSSIDName(ssidName: String) {
        etWifiName?.setText(ssidName)
    }

    /**
     * If the field is not bound yet, the safe call yields null and toString turns it into the text
     * "null", not an empty string.
     */
    override val wifiName: String
        get() = etWifiName?.text.toString()

    override val wifiPassword: String
        get() = etWifiPassword?.text.toString()

    override fun changeNetworkTextColor() {
        val colorBlue = context?.let { ContextCompat.getColor(it, R.color.tao_blue) }
        val text = getString(R.string.Pairing_WiFi_Network_Label)
        // Each "2.4GHz" in the label is wrapped in bold font markup coloured with the resolved
        // colour integer; a label without that literal is shown unchanged.
        val changedText = text.replace("2.4GHz", "<b><font color=$colorBlue>2.4GHz</font></b>")
        tvPairingWifiInstruction?.run {
            this.text = HtmlCompat.fromHtml(changedText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is built before the click listeners are attached, so the first click
        // already has a presenter to call.
        presenter = WifiCredentialInputPresenter(this)
        activity?.title = this.resources.getString(R.string.Title_Wifi)
        (activity as? BaseActivity)?.supportActionBar?.show()
        (activity as? BaseActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        etWifiName = view.findViewById(R.id.et_wifi_name)
        tvPairingWifiInstruction = view.findViewById(R.id.tvPairingWifiInstruction)
        etWifiPassword = view.findViewById(R.id.etWifiPassword)
        btnContinue = view.findViewById(R.id.btnContinue)
        tvSupportedNetwork = view.findViewById(R.id.tvSupportedNetwork)

        // throttleFirst passes the first click and drops any further clicks within
        // BTN_THROTTLE_DELAY milliseconds, so a double tap yields a single onContinueClicked call
        // on the main thread.
        btnContinue?.run {
            RxView.clicks(this).throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorHandled { presenter?.onContinueClicked() }
        }

        tvSupportedNetwork?.setOnClickListener {
            presenter?.onSupportNetworkClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter is told about resume and pause so it can start or stop its work along with
        // the visible lifecycle.
        presenter?.onFragmentResume()
    }


    override fun onPause() {
        super.onPause()
        presenter?.onFragmentPaused()
    }

    override fun hideKeyboard() {
        dismissKeyboard()
    }

    override fun showInputSSIDDialog() {
        if (!hasAskedUserToEnterSsid) {
            // The flag is set before the context check, so if inflation is skipped for lack of a
            // context the dialog is never tried again.
            hasAskedUserToEnterSsid = true
            val customView: View = context?.inflate(R.layout.dialog_pairing_manual_input_ssid, null) ?: return
            val etSsidInput = customView.findViewById<EditText>(R.id.et_pairing_manual_input_ssid_input)
            unknownSsidAlertDialog = AlertDialog.Builder(context)
                .setCancelable(false)
                .setView(customView)
                .setPositiveButton(R.string.Pairing_Continue_Btn, null)
                .setNegativeButton(R.string.General_Cancel, null)
                .create()

            unknownSsidAlertDialog?.setOnShowListener { dialog ->
                unknownSsidAlertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
                    // The typed SSID goes to the presenter as entered, even when it is blank.
                    presenter?.onWifiSSIDChanged(etSsidInput.text.toString())
                }
                unknownSsidAlertDialog?.getButton(AlertDialog.BUTTON_NEGATIVE)?.setOnClickListener {
                    dialog.dismiss()
                    // Cancel leaves the whole pairing activity, not just this dialog.
                    activity?.finish()
                }
            }
            unknownSsidAlertDialog?.show()
        }
    }

    override fun dismissUnknownSsidAlertDialog() {
        if (unknownSsidAlertDialog?.isShowing == true) {
            unknownSsidAlertDialog?.dismiss()
        }
    }

    override fun goToInstructions(bundle: PairingDataBundle) {
        val extraBundle = Bundle()
        // A missing argument falls back to id 0, and the !! throws if no pairing type matches the
        // id.
        val index = arguments?.getInt(PAIRING_TYPE_ID) ?: 0
        val currentPairingItemType = PairingItemTypes.getPairingTypeById(index)!!

        // The PairingDataBundle is changed in place before it is put into the extras under the key
        // "pairing_info".
        bundle.run {
            deviceType = currentPairingItemType.apPairingLightType
            pairingItemTypeId = index
        }

        extraBundle.putParcelable("pairing_info", bundle)
        // The branch is chosen from the activity's current pairing type, not from the argument id.
        // If that type is null, no navigation happens. The checks run in order: instructions
        // first, then the RTP tutorial, then shortcut, with the smart plug tutorial as the
        // fallback.
        PairingActivity.currentPairingItemType?.let { type ->
            when {
                type.isHasPairingInstruction -> {
                    // Within types that have instructions, only FAN gets its own instructions
                    // screen.
                    if (type == PairingItemTypes.FAN) {
                        replaceContentFragment(
                            FanPairingInstructionsFragment::class.java,
                            extraBundle,
                            true,
                            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
                        )
                    } else {
                        replaceContentFragment(
                            PairingInstructionsFragment::class.java,
                            extraBundle,
                            true,
                            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
                        )
                    }

                }
                type.isHasRTPTutorial -> {
                    replaceContentFragment(
                        StartRTPTutorialFragment::class.java,
                        extraBundle,
                        true,
                        BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
                    )
                }
                type.isShortcut -> {
                    // Only this branch passes false as the third argument; the others pass true.
                    replaceContentFragment(
                        SearchLightFragment::class.java,
                        extraBundle,
                        false,
                        BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
                    )
                }
                else -> {
                    replaceContentFragment(
                        SmartPlugPairingTutorialFragment::class.java,
                        extraBundle,
                        true,
                        BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL
                    )
                }
            }
        }

    }

    override fun goToWiZWifiSupport() {
        val helpshiftManager = HelpshiftManager()
        // The help screen opens only when the host is a PairingActivity; otherwise the call does
        // nothing.
        val activity = (activity as? PairingActivity) ?: return
        helpshiftManager.showHelpShift(activity, HelpshiftManager.SupportType.SingleFAQ, HelpshiftManager.FAQArticle.supportedNetwork)
    }

    override fun goToWifiOff() {
        val index = arguments?.getInt(PAIRING_TYPE_ID) ?: 0
        // The pairing type id, or 0 if the argument is missing, is handed on to the Wi-Fi-off
        // screen.
        replaceContentFragment(
            WifiOffFragment.newInstance(index),
            false,
            BackMenuActivity.PageTransitionAnimation.SLIDE_HORIZONTAL,
            null,
            0
        )
    }

    override fun showNetworkDiagnosticsDialog(diagnosticsResults: List<Boolean>?) {
        // A null result list means no dialog and no toast.
        if (diagnosticsResults == null) return
        val context = context
        if (context != null) {
            val alertView = LayoutInflater.from(context).inflate(R.layout.network_diagnostic_result, null)
            val alertBuilder = AlertDialog.Builder(context)
                .setView(alertView).setCancelable(false)
            // The position of each icon must match the position of its result: index 0 is the
            // internet connection and index 5 is broadcast.
            val ndResultIcons = listOf(
                R.id.iv_internet_connection
                , R.id.iv_mqtt
                , R.id.iv_ntp
                , R.id.iv_api
                , R.id.iv_ws
                , R.id.iv_broadcast
            )

            // Each hint is filled with its diagnostic port: TCP wording for MQTT, API and WS, UDP
            // wording for NTP.
            alertView.findViewById<TextView>(R.id.tv_mqtt_hint).text =
                String.format(getString(R.string.Network_Diagnostics_Tcp_Hint), NetworkConstants.WEB.ND_MQTT_PORT)
            alertView.findViewById<TextView>(R.id.tv_ntp_hint).text =
                String.format(getString(R.string.Network_Diagnostics_Udp_Hint), NetworkConstants.WEB.ND_NTP_PORT)
            alertView.findViewById<TextView>(R.id.tv_api_hint).text =
                String.format(getString(R.string.Network_Diagnostics_Tcp_Hint), NetworkConstants.WEB.ND_API_PORT)
            alertView.findViewById<TextView>(R.id.tv_ws_hint).text =
                String.format(getString(R.string.Network_Diagnostics_Tcp_Hint), NetworkConstants.WEB.ND_WS_PORT)

            alertView.findViewById<WizRoundCornerButton>(R.id.button_nd_back).setOnClickListener {
                // Both buttons log the full result list with their own event before acting.
                NetworkUtils.NetworkDiagnosticsManager.sendAnalyticEvent(diagnosticsResults, AnalyticEvents.PAIRING2_NETWORK_DIAGNOSIS_BACK)
                dismissNetworkDiagnosticsDialog()

                (activity as? PairingActivity)?.noAnimation = false
                activity?.finish()
            }

            alertView.findViewById<TextView>(R.id.tv_proceed_anyway).setOnClickListener {
                NetworkUtils.NetworkDiagnosticsManager.sendAnalyticEvent(diagnosticsResults, AnalyticEvents.PAIRING2_NETWORK_DIAGNOSIS_CONTINUE)
                dismissNetworkDiagnosticsDialog()
                // Proceed anyway closes the dialog and lets the presenter continue as if
                // diagnostics had passed.
                presenter?.onNetworkDiagnosticsSuccess()
            }

            // Fail icons are applied only when there is exactly one result per icon. For example,
            // [true, false, true, true, true, false] marks MQTT and broadcast as failed. A list of
            // any other length leaves every icon as the layout draws it.
            if (diagnosticsResults.size == ndResultIcons.size) {
                ndResultIcons.mapIndexedNotNull { index, pairIcon ->
                    if (!diagnosticsResults[index]) {
                        pairIcon
                    } else {
                        null
                    }
                }.forEach {
                    alertView.findViewById<ImageView>(it).setImageResource(R.drawable.ic_nd_fail)
                }
            }

            // Any earlier result dialog is closed first, so the field never loses track of a
            // dialog that is still showing.
            dismissNetworkDiagnosticsDialog()
            ndResultAlertDialog = alertBuilder.show()
        } else {
            // Without a context no dialog can be built, so a generic network error toast is shown
            // instead when the activity can still supply the text.
            activity?.getString(R.string.General_Network_Error)?.let { showToastMessage(it) }
        }

    }

    override fun dismissNetworkDiagnosticsDialog() {
        if (ndResultAlertDialog != null && ndResultAlertDialog?.isShowing == true) {
            ndResultAlertDialog?.dismiss()
        }
    }

    override fun showLoadingNetworkDiagnosticsDialog() {
        // The keyboard and any open progress dialog are closed before a new, non-cancellable one
        // is made and shown with the running-test message.
        dismissKeyboard()
        dismissProgressDialog()
        ndLoadingProgressDialog = createProgressDialog(true)?.apply { setCancelable(false) }
        setMessageProgressDialog(getString(R.string.Network_Diagnostics_Running_Test))
        showProgressDialog()
    }

    override fun dismissLoadingNetworkDiagnosticsDialog() {
        // Both the stored dialog and the base class's progress dialog are closed, so whichever one
        // is showing goes away.
        ndLoadingProgressDialog?.dismiss()
        dismissProgressDialog()
    }

    override fun onBackPressed(): Boolean {
        // The back event is logged before the base class decides whether it handles the back
        // press.
        Wiz.analytic.send(AnalyticEvents.PAIRING2_LIGHT_WIFICRED_BACK)
        return super.onBackPressed()
    }

    companion object {
        private const val PAIRING_TYPE_ID = "pairingTypeId"

        /**
         * The id is stored under PAIRING_TYPE_ID, which goToInstructions and goToWifiOff read
         * back.
         */
        fun newInstance(pairingTypeId: Int): WifiCredentialInputFragment {
            return WifiCredentialInputFragment().apply {
                arguments = Bundle().apply { putInt(PAIRING_TYPE_ID, pairingTypeId) }
            }
        }
    }
}
