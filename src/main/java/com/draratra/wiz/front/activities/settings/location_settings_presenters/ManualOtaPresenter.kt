/*
 * Drives a light's manual firmware-update (OTA) settings card: it mirrors the light's reported
 * update status and lets the user start an update or open a support chat. The constructor binds
 * the views and wires the button, and the host then calls initSubscription to follow the light and
 * clearSubscription to stop. Status changes from the observed entity pick a card state through
 * OTAStatus and OTAStage, while callbacks from the update request pick API error states. Both
 * paths share showContactUs, which decides what the next button press does, and the stored API
 * error fields, which feed the support draft message.
 */
package com.draratra.wiz.front.activities.settings.location_settings_presenters

import android.content.res.ColorStateList
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.communication.dto.factories.LightFactory
import com.draratra.wiz.communication.dto.`in`.ErrorInDto
import com.draratra.wiz.communication.webservicemgmt.api.BaseRestAPI
import com.draratra.wiz.communication.webservicemgmt.api.LightRestAPI
import com.draratra.wiz.data.entities.WizLightEntity
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.front.activities.IContentFragment
import com.draratra.wiz.front.customviews.customfont.TaoTextView
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.front.presenter.Presenter
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.setGone
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ManualOtaPresenter(
    parent: View,
    var iFragment: IContentFragment,
    var concernObject: WizLightEntity
) : Presenter() {
    private lateinit var pbManualOta: ProgressBar
    private lateinit var badgeManualOta: ImageView
    private lateinit var cvMessageCard: CardView
    private lateinit var clManualOtaError: ConstraintLayout
    private lateinit var tvManualOtaTitle: TextView
    private lateinit var btnManualOta: WizRoundCornerButton
    private lateinit var tvManualOtaStatus: TaoTextView

    /**
     * True while the button shows the request-support label, so a click opens the chat instead of
     * calling the update API; showBtnContactSupport sets it, while showBtnTryAgain and
     * showHasUpdate clear it.
     */
    private var showContactUs = false

    /**
     * Filled only by a failed update request and cleared by resetApiStatus; while apiErrorCode is
     * non-null, the support draft describes this API error rather than the light's firmware
     * status.
     */
    private var apiErrorCode: Int? = null
    private var apiErrorDescription: String? = null
    /**
     * Kept so clearSubscription can dispose the status stream.
     */
    private var lightSubscription: Disposable? = null

    /**
     * Mirrors the last value passed to saveOtaTriggeredToDb, so repeated InProgress emissions
     * write the triggered flag only once until it is set back to false.
     */
    private var limitOtaTriggered = false

    /**
     * Views must be bound before initEvents subscribes to the button, because the click stream and
     * every state method use the lateinit fields.
     */
    init {
        initViews(parent)
        initDataBeforeEvents()
        initEvents()
    }

    override fun initViews(view: View) {
        badgeManualOta = view.findViewById(R.id.badge_manual_setting_ota)
        cvMessageCard = view.findViewById(R.id.cv_manual_ota_card)
        clManualOtaError = view.findViewById(R.id.cl_manual_ota_error)
        pbManualOta = view.findViewById(R.id.pb_manual_ota)

        tvManualOtaTitle = view.findViewById(R.id.tv_manual_ota_title)
        tvManualOtaStatus = view.findViewById(R.id.tv_manual_ota_status)

        btnManualOta = view.findViewById(R.id.btn_manual_ota)
    }

    override fun initDataBeforeEvents() {

    }

    override fun initEvents() {
        // throttleFirst lets the first click through and drops further clicks for
        // BTN_THROTTLE_DELAY milliseconds, so a double tap cannot send two update requests.
        RxView.clicks(btnManualOta)
            .observeOn(AndroidSchedulers.mainThread())
            .throttleFirst(Constants.THROTTLE.BTN_THROTTLE_DELAY, TimeUnit.MILLISECONDS)
            .subscribeWithErrorHandled {
                when {
                    // Support path: opens a chat with a prefilled draft and sends nothing to the
                    // update API.
                    showContactUs -> HelpshiftManager().showHelpShift(
                        iFragment.activity,
                        HelpshiftManager.SupportType.CHAT,
                        null,
                        null,
                        when {
                            // An API error wins over the firmware status, and the draft is
                            // formatted with the MAC address, description and code.
                            apiErrorCode != null -> String.format(
                                Wiz.getString(R.string.ManualOta_Draft_Message),
                                concernObject.macAddress, apiErrorDescription, apiErrorCode
                            )

                            else -> {
                                // Otherwise the draft describes the light's stored status; for
                                // example, fwUpdateStatus 14 gives FailDownloadFailed with its
                                // message and code 14. A null or unknown status gives an empty
                                // draft.
                                val statusById = OTAStatus.getStatusById(concernObject.fwUpdateStatus)
                                if (statusById != null) String.format(
                                    Wiz.getString(R.string.ManualOta_Ota_Draft_Message),
                                    concernObject.macAddress, statusById.message, statusById.code
                                ) ?: ""
                                else ""
                            }
                        }
                    )

                    else -> {
                        // Shows the loading state, which also clears any earlier API error, before
                        // the request starts.
                        showApiLoading()
                        LightRestAPI.asyncOTAUpdate(concernObject.id.toString(),
                            concernObject.macAddress,
                            object : BaseRestAPI.CallbackTaoAPI<Boolean> {
                                // The error code is ignored, and the generic timeout state is
                                // shown with a Try Again button, so the next click resends the
                                // request.
                                override fun onError(errorCode: Int) {
                                    showApiRetry()
                                }

                                // Stores the failure details for the support draft. A code of 429
                                // gives the too-frequent retry state; any other code, including
                                // null when errorInDto is null, gives the contact-support state.
                                override fun onFailure(errorInDto: ErrorInDto?) {
                                    apiErrorCode = errorInDto?.code
                                    apiErrorDescription = errorInDto?.error_description
                                    when (apiErrorCode) {
                                        429 -> showApiRetry(true)
                                        else -> showApiContactSupport()
                                    }
                                }

                                // Nothing changes here, so the loading state stays until a status
                                // change from the subscription replaces it.
                                override fun onSuccess(result: Boolean?) {

                                }
                            })
                    }
                }
            }
    }

    /**
     * Groups the numeric statuses into the few branches that initSubscription and the companion
     * checks act on.
     */
    private enum class OTAStage {
        Success,
        Fail,
        Timeout,
        NeedReboot,
        InProgress
    }

    /**
     * Maps the light's numeric fwUpdateStatus to a stage and a localized message; messages are
     * read once, when the enum is first used. No entry uses code 10, so that status maps to null
     * like any unknown code.
     */
    private enum class OTAStatus(val code: Int, val otaStage: OTAStage, val message: String) {
        FWUpToDate(+0, OTAStage.Success, Wiz.getString(R.string.ManualOta_Status_FWUpToDate)),
        FWAvailable(+1, OTAStage.Success, Wiz.getString(R.string.ManualOta_Status_FWAvailable)),
        FWAcknowledged(+2, OTAStage.InProgress, Wiz.getString(R.string.ManualOta_Status_FWAcknowledged)),
        OrderReceived(+3, OTAStage.InProgress, Wiz.getString(R.string.ManualOta_Status_OrderReceived)),
        Started(+4, OTAStage.InProgress, Wiz.getString(R.string.ManualOta_Status_Started)),
        ErasedStarted(+5, OTAStage.InProgress, Wiz.getString(R.string.ManualOta_Status_ErasedStarted)),
        DownloadStarted(+6, OTAStage.InProgress, Wiz.getString(R.string.ManualOta_Status_DownloadStarted)),
        DownloadFinished(+7, OTAStage.InProgress, Wiz.getString(R.string.ManualOta_Status_DownloadFinished)),
        Reboot(+8, OTAStage.NeedReboot, Wiz.getString(R.string.ManualOta_Status_Reboot)),
        Succeed(+9, OTAStage.Success, Wiz.getString(R.string.ManualOta_Status_Succeed)),
        FailTimeout(11, OTAStage.Timeout, Wiz.getString(R.string.ManualOta_Status_FailTimeout)),
        FailFindServer(12, OTAStage.Fail, Wiz.getString(R.string.ManualOta_Status_FailFindServer)),
        FailConnectServer(13, OTAStage.Fail, Wiz.getString(R.string.ManualOta_Status_FailConnectServer)),
        FailDownloadFailed(14, OTAStage.Fail, Wiz.getString(R.string.ManualOta_Status_FailDownloadFailed)),
        FailReadDataError(15, OTAStage.Fail, Wiz.getString(R.string.ManualOta_Status_FailReadDataError)),
        FailWrongSignature(16, OTAStage.Fail, Wiz.getString(R.string.ManualOta_Status_FailWrongSignature)),
        FailWrongPublicKeyCs(17, OTAStage.Fail, Wiz.getString(R.string.ManualOta_Status_FailWrongPublicKeyCs)),
        HttpClientError(18, OTAStage.Fail, Wiz.getString(R.string.ManualOta_Status_HttpClientError)),
        HttpClientReadDataError(19, OTAStage.Fail, Wiz.getString(R.string.ManualOta_Status_HttpClientReadDataError)),
        HttpClientFailFindServer(20, OTAStage.Fail, Wiz.getString(R.string.ManualOta_Status_HttpClientFailFindServer)),
        HttpClientFailConnectServer(21, OTAStage.Fail, Wiz.getString(R.string.ManualOta_Status_HttpClientFailConnectServer));

        companion object {
            /**
             * Linear search over all entries; a null code never matches and returns null.
             */
            fun getStatusById(code: Int?): OTAStatus? {
                OTAStatus.values().forEach {
                    if (code != null && it.code == code) return it
                }
                return null
            }
        }
    }

    fun initSubscription() {
        // Drops backpressure, keeps the latest entity in each 250 ms window, and moves to the main
        // thread. It passes an entity on only when fwUpdateStatus differs from the last one, so
        // statuses 4, 4, 6 reach the handler as 4 then 6, and changes to other fields alone are
        // not seen.
        this.lightSubscription = concernObject.asObservableOnRealmThread()
            ?.onBackpressureDrop()
            ?.throttleLast(250, TimeUnit.MILLISECONDS)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.cast(WizLightEntity::class.java)
            ?.distinctUntilChanged { wizObj -> wizObj.fwUpdateStatus }
            ?.subscribeWithErrorHandled { updatedLightEntity ->
                updatedLightEntity?.fwUpdateStatus?.let {
                    // A code with no OTAStatus entry runs no state method; only the card
                    // visibility below is applied.
                    val otaStatus = OTAStatus.getStatusById(updatedLightEntity.fwUpdateStatus)
                    // The card defaults to visible only while the firmware versions differ; the
                    // Success branches may hide it, or show it after a manual update.
                    var isShowCard = updatedLightEntity.isFwVersionNotEqual()

                    when (otaStatus?.otaStage) {
                        OTAStage.NeedReboot -> showNeedReboot()
                        OTAStage.Success -> {
                            // Versions still differ: with no attempts yet the update offer is
                            // shown, and after any attempt, or a null count, the card is hidden.
                            when (updatedLightEntity.isFwVersionNotEqual()) {
                                true ->
                                    when (updatedLightEntity.fwUpdateAttempts) {
                                        0 -> showHasUpdate()
                                        else -> isShowCard = false
                                    }

                                else ->
                                    when (updatedLightEntity.manualOtaTriggered) {
                                        true -> {
                                            showUpdateSuccess()
                                            // Overrides the default, which is false here because
                                            // the versions match.
                                            isShowCard = true
                                        }
                                        else -> isShowCard = false
                                    }
                            }
                        }

                        OTAStage.InProgress -> {
                            // Records the update as triggered, so that a later Success status with
                            // matching versions shows the success state.
                            if (!limitOtaTriggered) saveOtaTriggeredToDb(true)
                            showUpdateLight(otaStatus.message)
                        }

                        OTAStage.Fail -> showUpdateFailed(otaStatus)
                        // A null attempt count is treated as 0, which offers Try Again rather than
                        // support.
                        OTAStage.Timeout -> showOtaUpdateTimeout(updatedLightEntity.fwUpdateAttempts ?: 0)
                        null -> {}
                    }

                    // Applied after the state method, so this decides visibility even when that
                    // method showed content.
                    cvMessageCard.setGone(!isShowCard)
                }
            }
    }

    /**
     * Without this call, the subscription keeps writing to the views after the host stops using
     * them.
     */
    fun clearSubscription() {
        lightSubscription?.dispose()
    }

    private fun showHasUpdate() { //<-- ota update state
        badgeManualOta.setImageResource(R.drawable.ic_warning)
        ImageViewCompat.setImageTintList(badgeManualOta,
            ColorStateList.valueOf(ContextCompat.getColor(iFragment.activity, R.color.tao_red)))

        clManualOtaError.setGone(false)

        tvManualOtaTitle.text = Wiz.getString(R.string.ManualOta_Title_New_Firmware)
        tvManualOtaStatus.text = Wiz.getString(R.string.ManualOta_Message_New_Firmware_Default)

        // Clearing the flag makes the next click send the update request.
        showContactUs = false
        btnManualOta.text = Wiz.getString(R.string.General_Update)

        btnManualOta.setGone(false)
        pbManualOta.setGone(true)
    }

    private fun showOtaUpdateTimeout(attemptNumber: Int) { //<-- ota timeout
        badgeManualOta.setImageResource(R.drawable.ic_nd_fail)

        tvManualOtaTitle.text = Wiz.getString(R.string.ManualOta_Title_Stopped)
        // Any earlier attempt routes the user to support; for example, 1 attempt gives Request
        // Support, and 0 gives Try Again.
        if (attemptNumber > 0) {
            tvManualOtaStatus.text = Wiz.getString(R.string.ManualOta_Message_Timeout_ContactSupport)
            showBtnContactSupport()
        } else {
            tvManualOtaStatus.text = Wiz.getString(R.string.ManualOta_Message_Timeout_Retry)
            showBtnTryAgain()
        }
        pbManualOta.setGone(true)
    }

    private fun showUpdateFailed(otaStatus: OTAStatus) { //<-- ota error state
        badgeManualOta.setImageResource(R.drawable.ic_nd_fail)

        tvManualOtaTitle.text = Wiz.getString(R.string.ManualOta_Title_Stopped)

        // The status code is formatted before the message; for example, code 16 is shown with the
        // FailWrongSignature text.
        tvManualOtaStatus.text =
            String.format(Wiz.getString(R.string.ManualOta_Message_OtaError), otaStatus.code, otaStatus.message)

        showBtnContactSupport()
        pbManualOta.setGone(true)
    }

    private fun showNeedReboot() {
        badgeManualOta.setImageResource(R.drawable.ic_warning)
        ImageViewCompat.setImageTintList(badgeManualOta,
            ColorStateList.valueOf(ContextCompat.getColor(iFragment.activity, R.color.tao_red)))
        tvManualOtaTitle.text = Wiz.getString(R.string.ManualOta_Title_Reboot)
        tvManualOtaStatus.text = Wiz.getString(R.string.ManualOta_Message_Reboot)
        // No button in this state, so the card offers no action until the status changes.
        btnManualOta.setGone(true)
        pbManualOta.setGone(true)
    }

    private fun showUpdateSuccess() {
        // Clears stale API error details so a later support draft uses the light's status.
        resetApiStatus()
        badgeManualOta.setImageResource(R.drawable.ic_done_primary_32dp)
        ImageViewCompat.setImageTintList(badgeManualOta,
            ColorStateList.valueOf(ContextCompat.getColor(iFragment.activity, R.color.tao_blue)))
        clManualOtaError.setGone(true)
        tvManualOtaTitle.text = Wiz.getString(R.string.ManualOta_Title_Success)

        // Handler() binds to the current thread's Looper, here the main thread, because the
        // subscription observes on it. After 5 seconds it clears the triggered flag and hides the
        // card, even if the subscription was disposed in between.
        Handler().postDelayed({
            saveOtaTriggeredToDb(false)
            cvMessageCard.setGone(true)
        }, 5_000)
    }

    private fun showUpdateLight(inProgressMessage: String?) { //<-- lights upgrading state
        badgeManualOta.setImageResource(R.drawable.ic_warning)
        ImageViewCompat.setImageTintList(badgeManualOta,
            ColorStateList.valueOf(ContextCompat.getColor(iFragment.activity, R.color.tao_red)))

        tvManualOtaTitle.text = Wiz.getString(R.string.ManualOta_Title_Update_Light)

        // The text comes from the current OTAStatus entry, for example DownloadStarted's message.
        tvManualOtaStatus.text = inProgressMessage

        clManualOtaError.setGone(false)
        btnManualOta.setGone(true)
        pbManualOta.setGone(false)
    }

    /**
     * Clears the previous failure so the draft and the contact-support text cannot show it after a
     * new attempt.
     */
    private fun showApiLoading() { //<-- loading state
        resetApiStatus()

        badgeManualOta.setImageResource(R.drawable.ic_warning)
        ImageViewCompat.setImageTintList(badgeManualOta,
            ColorStateList.valueOf(ContextCompat.getColor(iFragment.activity, R.color.tao_red)))
        tvManualOtaTitle.text = Wiz.getString(R.string.ManualOta_Title_New_Firmware)
        tvManualOtaStatus.text = Wiz.getString(R.string.ManualOta_Message_New_Firmware_Updating)
        btnManualOta.setGone(true)
        pbManualOta.setGone(false)
    }

    /**
     * isTooFrequent is true only on the 429 failure path; every other caller gets the timeout
     * text.
     */
    private fun showApiRetry(isTooFrequent: Boolean = false) { //<-- error state
        badgeManualOta.setImageResource(R.drawable.ic_nd_fail)

        when (isTooFrequent) {
            true -> {
                tvManualOtaTitle.text = Wiz.getString(R.string.ManualOta_Title_Api_Error)
                tvManualOtaStatus.text = Wiz.getString(R.string.ManualOta_Api_TooFrequent)
            }
            else -> {
                tvManualOtaTitle.text = Wiz.getString(R.string.General_Timeout)
                tvManualOtaStatus.text = Wiz.getString(R.string.ManualOta_Api_Timeout)
            }
        }

        showBtnTryAgain()
        pbManualOta.setGone(true)
    }

    private fun showApiContactSupport() { //<-- contact us state
        badgeManualOta.setImageResource(R.drawable.ic_nd_fail)

        tvManualOtaTitle.text = Wiz.getString(R.string.ManualOta_Title_Api_Error)

        // Uses the values stored by onFailure; either may be null when the failure carried no
        // details.
        tvManualOtaStatus.text =
            String.format(Wiz.getString(R.string.ManualOta_Api_Error), apiErrorDescription, apiErrorCode)

        showBtnContactSupport()
        pbManualOta.setGone(true)
    }

    private fun showBtnTryAgain() {
        showContactUs = false
        btnManualOta.text = Wiz.getString(R.string.Accessory_Pairing_Try_Again)
        btnManualOta.setGone(false)
    }

    private fun showBtnContactSupport() {
        showContactUs = true
        btnManualOta.text = Wiz.getString(R.string.Joining_RequestSupport)
        btnManualOta.setGone(false)
    }

    /**
     * Once these are null, the support draft falls back to the light's firmware status.
     */
    private fun resetApiStatus() {
        apiErrorCode = null
        apiErrorDescription = null
    }

    /**
     * Builds a DTO from concernObject, sets only otaTriggered on it, and merges it on the Realm
     * thread pool; the local guard is updated first and does not wait for the write.
     */
    private fun saveOtaTriggeredToDb(status: Boolean){
        this.limitOtaTriggered = status
        val lightInDto = LightFactory.createLightInDto(concernObject)
        lightInDto.otaTriggered = status
        LightFactory.mergeAndUpdateOnRealmThreadPool(lightInDto)
    }

    companion object {
        /**
         * True only when the status is one of the InProgress codes (2 to 7) and the firmware
         * versions differ. A null status is read as 0, which is FWUpToDate (Success), so it yields
         * false, as does any non-light Pilotable.
         */
        fun isManualOtaInProgress(pilotable: Pilotable?): Boolean {
            val wizLight = pilotable as? WizLightEntity
            wizLight?.let {
                val otaStatus = OTAStatus.getStatusById(it.fwUpdateStatus ?: 0)
                return (otaStatus?.otaStage == OTAStage.InProgress && it.isFwVersionNotEqual())
            }
            return false
        }

        /**
         * True for any Fail or Timeout status (11 to 21) while the versions still differ; a
         * successful update with matching versions is never reported as an error.
         */
        fun isManualOtaError(pilotable: Pilotable?): Boolean {
            val wizLight = pilotable as? WizLightEntity
            wizLight?.let {
                val otaStatus = OTAStatus.getStatusById(it.fwUpdateStatus ?: 0)
                return (otaStatus?.otaStage in listOf(OTAStage.Fail, OTAStage.Timeout)) &&
                        it.isFwVersionNotEqual()
            }
            return false
        }

        /**
         * Requires a known status, a connected light and differing versions, and excludes
         * InProgress and NeedReboot. A Success-stage status counts only before any attempt: status
         * 1 with 0 attempts gives true, but with 2 attempts gives false, while status 14 gives
         * true regardless of attempts.
         */
        fun shouldShowSettingBadge(pilotable: Pilotable?): Boolean {
            val wizLight = pilotable as? WizLightEntity
            wizLight?.let {
                val otaStatus = OTAStatus.getStatusById(it.fwUpdateStatus ?: 0)
                return otaStatus != null && it.isConnected == true &&
                        it.isFwVersionNotEqual() &&
                        otaStatus.otaStage != OTAStage.InProgress &&
                        otaStatus.otaStage != OTAStage.NeedReboot &&
                        (it.fwUpdateAttempts == 0 || otaStatus.otaStage != OTAStage.Success)
            }
            return false
        }
    }
}
