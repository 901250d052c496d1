/*
 * Shows a light's over-the-air update and cloud-connection problems: a message card, an error
 * panel with a code and detail text, and a contact-us button that opens a support chat with a
 * pre-filled draft. The owner calls initSubscription to start following the light entity and
 * clearSubscription to stop. Each light update decides the card's visibility from the status set
 * and connection flag, then picks an error code and shows or hides the error panel. MqttcdError
 * maps the numeric codes to their display messages.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.enums.status.LightStatus
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.managers.HomeManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class OtaErrorPresenter(parent: View,
                        var iFragment: IContentFragment,
                        var cvMessageCard: CardView?,
                        var tvProgressBar: ProgressBar?,
                        val tvOtaTitle:TextView?,
                        var clOtaError: ConstraintLayout?,
                        var tvError: TaoTextView?,
                        var tvErrorDetail: TaoTextView?,
                        var btnContactUs: WizRoundCornerButton?,
                        var concernObject: WizLightEntity) : Presenter() {

    /**
     * Holds the light-entity subscription from initSubscription, so clearSubscription can dispose
     * of it.
     */
    private var lightSubscription: Disposable? = null

    init {
        initViews(parent)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initEvents() {
        // throttleFirst keeps the first click and drops further clicks until the delay has passed.
        RxView.clicks(btnContactUs as View)
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
                .subscribeWithErrorHandled {

                    val helpshiftManager = HelpshiftManager()
                    // When the light has no code, the fallback depends on UDP: 1001 (UDPBlocked)
                    // if blocked, otherwise 1000 (NoMessage).
                    val mqttcd = concernObject.mqttCd ?: if(HomeManager.isUdpBlocked()) MqttcdError.UDPBlocked.code else MqttcdError.NoMessage.code
                    // The draft holds the code's message, the code and the MAC address; a code not
                    // in MqttcdError yields a null message here.
                    val draftMessage = String.format(Wiz.getString(R.string.MQTTCD_DRAFT_MESSAGE), MqttcdError.getErrorById(mqttcd)?.message, mqttcd, concernObject.macAddress)

                    helpshiftManager.showHelpShift(iFragment.activity, HelpshiftManager.SupportType.CHAT, null, null, draftMessage)
                }
    }

    fun initSubscription() {
        // onBackpressureDrop discards updates the main thread can't keep up with, and throttleLast
        // passes only the latest update of each 250 ms window.
        lightSubscription = concernObject.asObservableOnRealmThread()
            ?.onBackpressureDrop()
            ?.throttleLast(250, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.cast(WizLightEntity::class.java)
            ?.subscribeWithErrorHandled { concernObject ->

                val lightStatusLabels = concernObject.curStatus
                // With NO_FW_VERSION set and OTA not set, the title switches to the
                // connection-failed text and the progress bar is hidden; nothing in this class
                // restores them.
                if(lightStatusLabels.contains(LightStatus.NO_FW_VERSION).and(lightStatusLabels.contains(LightStatus.OTA).not())) {
                    tvOtaTitle?.text = Wiz.getString(R.string.OTA_CONNECTION_FAILED)
                    tvProgressBar?.setGone(true)
                }

                setState(lightStatusLabels)

                val mqttcd = concernObject.mqttCd ?: if(HomeManager.isUdpBlocked()) MqttcdError.UDPBlocked.code else MqttcdError.NoMessage.code

                // Code 0 hides the error panel.
                if (mqttcd == 0) {

                    showError(false)

                } else if (mqttcd == MqttcdError.UnknownError.code || mqttcd == MqttcdError.UDPBlocked.code || mqttcd == MqttcdError.NoMessage.code) {
                    // Code 255 (UnknownError), 1001 and 1000 are shown only while NO_FW_VERSION is
                    // set and OTA is not, as in the title change above.
                    showError(lightStatusLabels.contains(LightStatus.OTA).not().and(lightStatusLabels.contains(LightStatus.NO_FW_VERSION)), mqttcd, concernObject.macAddress, )
                } else {
                    // Any other code, including negative library codes, always shows the panel.
                    showError(true, mqttcd, concernObject.macAddress, )
                }
            }
    }

    fun clearSubscription() {
        lightSubscription?.dispose()
    }

    private fun setState(lightStatusLabels: Set<LightStatus>) {
        // The card shows when the light is not connected (null counts as not connected), has no
        // OTA status and has NO_FW_VERSION, or when OTA is set and UDP is not blocked; e.g. OTA
        // with UDP blocked hides it.
        showCard(
            ((concernObject.isConnected != true).and(!lightStatusLabels.contains(LightStatus.OTA)).and(lightStatusLabels.contains(LightStatus.NO_FW_VERSION)))
                .or(lightStatusLabels.contains(LightStatus.OTA).and(!HomeManager.isUdpBlocked())))
    }

    private fun showCard(show: Boolean) {
        cvMessageCard?.setGone(!show)
    }

    /**
     * With show false the texts keep their last values and only the panel is hidden.
     */
    private fun showError(show :Boolean, mqttcd :Int = MqttcdError.UnknownError.code, macAddress: String? = null) {
        if(show) {
            tvError?.apply {
                // Codes that MqttcdError lacks show the UnknownError message but keep their own
                // number in the detail line.
                text = MqttcdError.getErrorById(mqttcd)?.message ?: MqttcdError.UnknownError.message
            }

            tvErrorDetail?.apply {
                text = String.format(Wiz.getString(R.string.MQTTCD_ERROR_DETAIL), mqttcd, macAddress)
            }
        }

        clOtaError?.setGone(!show)
    }

    override fun initDataBeforeEvents() {

    }

    override fun initViews(view: View) {

    }

    enum class MqttcdError(val code: Int, val message: String) {
        /**
         * Each message is read from resources once, when the enum is first used, and then stays
         * fixed.
         */
        LibraryError(-1, Wiz.getString(R.string.MQTTCD_ERROR_LIBRARY)),
        NetworkError(-2, Wiz.getString(R.string.MQTTCD_ERROR_NETWORK)),
        CertMissing(-3, Wiz.getString(R.string.MQTTCD_ERROR_CERT_MISSING)),
        CertMalformed(-4, Wiz.getString(R.string.MQTTCD_ERROR_CERT_MALFORMED)),
        Handshake(-5, Wiz.getString(R.string.MQTTCD_ERROR_HANDSHAKE)),
        CertMismatch(-6, Wiz.getString(R.string.MQTTCD_ERROR_CERT_MISMATCH)),
        NoCredential(2, Wiz.getString(R.string.MQTTCD_ERROR_NO_CREDENTIAL)),
        ClientFail(3, Wiz.getString(R.string.MQTTCD_ERROR_CLIENT_FAIL)),
        RetrievePassword(4, Wiz.getString(R.string.MQTTCD_ERROR_PASSWORD)),
        WrongCredential(5, Wiz.getString(R.string.MQTTCD_ERROR_WRONG_CREDENTIALS)),
        UnknownError(0xff, Wiz.getString(R.string.MQTTCD_ERROR_UNKNOWN)),
        UDPBlocked(1001, Wiz.getString(R.string.OTA_UDP_BLOCKED)),
        NoMessage(1000, Wiz.getString(R.string.OTA_NO_MESSAGE));

        companion object {
            /**
             * Linear scan over all entries; returns the first entry with that code, or null.
             */
            fun getErrorById(code: Int): MqttcdError? {
                for(value in values()) {
                    if(value.code == code)
                        return value
                }
                return null
            }
        }
    }
}
