/*
 * Runs the accessory search screen of pairing: it passes the room id and accessory type list from
 * its arguments to the view model, then renders each event the view model emits on its output
 * stream. Output events switch between the searching state (instruction, progress hint, countdown)
 * and the retry or final failure states by fading groups of views in and out. They also navigate
 * to naming, show an error dialog, open support, or move the countdown forward. Retry, contact
 * support and back presses go back to the view model as input events. The lateinit view fields are
 * assigned in onViewCreated, and every output handler that touches a view needs them to be bound
 * first.
 */
package com.draratra.wiz.front.activities.pairing.accessory_pairing

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding2.view.RxView
import com.draratra.wiz.R
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.ContentFragmentMVVM
import com.draratra.wiz.front.activities.pairing.accessory_naming.AccessoryNamingFragment
import com.draratra.wiz.front.customviews.customfont.WizRoundCornerButton
import com.draratra.wiz.helpshift.HelpshiftManager
import com.draratra.wiz.utils.convert.TimeUnitUtils
import com.draratra.wiz.utils.extensions.fadeIn
import com.draratra.wiz.utils.extensions.fadeOut

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class AccessorySearchingFragment : ContentFragmentMVVM<AccessorySearchingViewModel>() {

    companion object {
        /**
         * Argument keys written by newInstance and read back in onViewCreated and goToSupportMenu,
         * so all three places must use the same constants.
         */
        const val PARAM_ROOM_ID = "room_id"
        const val PARAM_ACCESSORY_TYPE_ARRAY = "accessory_type_array"

        /**
         * One duration shared by every fade call, so views that change state together also finish
         * their animation together.
         */
        private const val FADING_DURATION = 300L

        /**
         * Builds the fragment with both arguments set; onViewCreated throws if the type list is
         * missing.
         */
        fun newInstance(roomId: Int, accessoryTypeArray: ArrayList<Int>): AccessorySearchingFragment {
            val fragment = AccessorySearchingFragment()

            val paramBundle = Bundle()
            paramBundle.putInt(PARAM_ROOM_ID, roomId)
            paramBundle.putIntegerArrayList(PARAM_ACCESSORY_TYPE_ARRAY, accessoryTypeArray)
            fragment.arguments = paramBundle

            return fragment
        }
    }


    override var viewModel = AccessorySearchingViewModel()
    override fun getLayoutResId(): Int = R.layout.fragment_accessory_searching


    private lateinit var ivAccessoryIcon: ImageView
    private lateinit var tvInstruction: TextView
    private lateinit var tvRetryInstruction: TextView
    private lateinit var tvProgressHint: TextView
    private lateinit var tvFailed: TextView

    private lateinit var clCountDown: ConstraintLayout
    private lateinit var pbCountDown: ProgressBar
    private lateinit var tvCountDown: TextView

    private lateinit var btnRetry: WizRoundCornerButton
    private lateinit var tvContactSupport: TextView


    override fun subscribeViewModelOutput(viewModel: AccessorySearchingViewModel) {
        // Delivery is posted to the main thread because every branch touches views or fragment
        // transactions.
        val disposable = viewModel.output.observeOn(AndroidSchedulers.mainThread()).subscribe {
            //React to ViewModel output...
            when (it) {
                //Back to searching state
                is AccessorySearchingViewModelOutput.OnResumeToSearchingState -> {
                    // Returns to searching by showing the progress views and hiding the retry
                    // views; the final failure views are not faded out here.
                    fadeInProgress()
                    fadeOutTryAgain()
                }

                //Pairing failed
                is AccessorySearchingViewModelOutput.OnDisplayTryAgainButton -> {
                    fadeOutProgress()
                    fadeInTryAgain()
                }
                is AccessorySearchingViewModelOutput.OnDisplayContactSupport -> {
                    fadeOutProgress()
                    fadeInPairingFailed()
                }

                //Handle commands
                is AccessorySearchingViewModelOutput.OnFinishActivity -> {
                    activity?.finish()
                }
                is AccessorySearchingViewModelOutput.OnGoToNameAccessory -> {
                    // The view model supplies room id, MAC address and type id for the naming
                    // screen; the four animation ids are passed to replaceContentFragment as one
                    // array.
                    replaceContentFragment(AccessoryNamingFragment.newInstance(it.roomId, it.accessoryMacAddress, it.accessoryTypeId),
                            false,
                            intArrayOf(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out),
                            null,
                            0)
                }
                is AccessorySearchingViewModelOutput.OnDisplayStartSearchingFailedDialog -> {
                    // A null message from the view model falls back to the generic network error
                    // string.
                    showStartPairingFailDialog(it.errorMessage ?: Wiz.getString(R.string.General_Network_Error))
                }
                is AccessorySearchingViewModelOutput.OnGoToSupportMenu -> {
                    goToSupportMenu()
                }
                //Update Count Down timer
                is AccessorySearchingViewModelOutput.OnTimerTick -> {
                    // The tick carries elapsed seconds, which updateCountdown turns into both the
                    // label and the bar.
                    updateCountdown(it.second)
                }
            }
        }

        // Kept in compositeDisposable with the click subscriptions below so they can all be
        // disposed together.
        compositeDisposable.add(disposable)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Sent before the views are bound, but output events reach the handlers through observeOn,
        // which posts them to the main thread instead of running them inline. Bundle.getInt
        // returns 0 for a missing key, so the room id check throws only when arguments itself is
        // null.
        viewModel.input.onNext(AccessorySearchingViewModelInput.OnViewCreated(
                arguments?.getInt(PARAM_ROOM_ID) ?: throw IllegalArgumentException("AccessorySearchingFragment: Room ID should not be null!"),
                arguments?.getIntegerArrayList(PARAM_ACCESSORY_TYPE_ARRAY) ?: throw IllegalArgumentException("AccessorySearchingFragment: Accessory type should not be null!")))


        //Bind view
        ivAccessoryIcon = view.findViewById(R.id.iv_accessory_searching_icon)

        tvInstruction = view.findViewById(R.id.tv_accessory_searching_hint)
        tvRetryInstruction = view.findViewById(R.id.tv_accessory_searching_try_again_hint)
        tvProgressHint = view.findViewById(R.id.tv_accessory_searching_progress_hint)
        tvFailed = view.findViewById(R.id.tv_accessory_searching_failed)

        clCountDown = view.findViewById(R.id.cl_countdown_timer)
        pbCountDown = view.findViewById(R.id.pbCountdown)
        tvCountDown = view.findViewById(R.id.tvCountDown)

        btnRetry = view.findViewById(R.id.btn_accessory_pairing_try_again)
        tvContactSupport = view.findViewById(R.id.tv_accessory_pairing_contact_support)


        // Shows the full countdown time with an empty bar before the first tick arrives.
        resetCountdown()


        //Set dynamic texts based on accessory type
        arguments?.getIntegerArrayList(PARAM_ACCESSORY_TYPE_ARRAY)?.let {

            // Checked in order 42, 43, 44, so a list holding several of these gets the first
            // match's texts. A list with none of them keeps the layout's default texts and icon.
            if (it.contains(42)) {  //If one of the accessory is WiFi remote, display wifi remote text instructions

                tvInstruction.text = Wiz.getString(R.string.WiFi_Remote_Pairing_Hint)
                tvProgressHint.text = Wiz.getString(R.string.Bluetooth_Remote_Pairing_Progress_Hint)
                tvRetryInstruction.text = Wiz.getString(R.string.Accessory_Pairing_First_Attempt_Failed_WiFi_Remote)
                tvFailed.text = Wiz.getString(R.string.Accessory_Pairing_Final_Attempt_Failed_Bluetooth_Remote)
                ivAccessoryIcon.setImageResource(R.drawable.wifi_remote_searching)

            } else if (it.contains(43)) {  //Motion sensor

                tvInstruction.text = Wiz.getString(R.string.Bluetooth_Motion_Sensor_Pairing_Hint)
                tvProgressHint.text = Wiz.getString(R.string.Bluetooth_Motion_Sensor_Pairing_Progress_Hint)
                tvRetryInstruction.text = Wiz.getString(R.string.Accessory_Pairing_First_Attempt_Failed_Motion_Sensor)
                tvFailed.text = Wiz.getString(R.string.Accessory_Pairing_Final_Attempt_Failed_Bluetooth_Motion_Sensor)
                ivAccessoryIcon.setImageResource(R.drawable.motion_sensor_searching)

            } else if (it.contains(44)) {  //Wall panel

                tvInstruction.text = Wiz.getString(R.string.Wall_Panel_Pairing_Hint)
                tvProgressHint.text = Wiz.getString(R.string.Wall_Panel_Pairing_Progress_Hint)
                tvRetryInstruction.text = Wiz.getString(R.string.Accessory_Pairing_First_Attempt_Failed_Wall_Panel)
                tvFailed.text = Wiz.getString(R.string.Accessory_Pairing_Final_Attempt_Failed_Wall_Panel)
                ivAccessoryIcon.setImageResource(R.drawable.wall_panel_searching)
            }
        }


        //Bind RxView listener
        val tryAgainButtonDisposable = RxView.clicks(btnRetry).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            // Resets the label and bar before OnTryAgain, so a new attempt starts from a full
            // countdown; throttleFirst drops further taps within 500 ms.
            resetCountdown()
            viewModel.input.onNext(AccessorySearchingViewModelInput.OnTryAgain)
        }
        compositeDisposable.add(tryAgainButtonDisposable)


        // Throttled the same way, so a double tap sends only one support request.
        val contactSupportDisposable = RxView.clicks(tvContactSupport).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            viewModel.input.onNext(AccessorySearchingViewModelInput.OnContactSupport)
        }
        compositeDisposable.add(contactSupportDisposable)
    }

    override fun onBackPressed(): Boolean {
        // Back press is forwarded as a cancel event, and any leaving of the screen comes back
        // through the output stream.
        viewModel.input.onNext(AccessorySearchingViewModelInput.OnCancel)
        return false
    }

    private fun showStartPairingFailDialog(errorMessage: String) {
        // With no context, for example after detaching, no dialog is built.
        context?.let {
            // Not cancelable, so the OK button is the only way to dismiss it, and it always sends
            // OnSearchingFailedDialogOK.
            showDialogOnlyWhenResumed(AlertDialog.Builder(it).setCancelable(false)
                    .setMessage(errorMessage)
                    .setPositiveButton(getString(R.string.General_Ok)) { _, _ ->
                        viewModel.input.onNext(AccessorySearchingViewModelInput.OnSearchingFailedDialogOK)
                    }
                    .create())
        }
    }

    /**
     * Countdown timer
     */
    private fun resetCountdown() {
        // countDownTimeSecond comes from the view model, so this label and the percentage in
        // updateCountdown use the same total.
        tvCountDown.text = TimeUnitUtils.convertSecToMinString(viewModel.countDownTimeSecond)
        pbCountDown.progress = 0
    }

    private fun updateCountdown(timePassedSecond: Long) {
        val timeString = TimeUnitUtils.convertSecToMinString(timePassedSecond)
        val progressNumber = ((viewModel.countDownTimeSecond - timePassedSecond) / viewModel.countDownTimeSecond.toDouble()) * 100

        tvCountDown.text = timeString
        pbCountDown.progress = progressNumber.toInt()
    }


    /**
     * Animation
     */
    private fun fadeOutProgress() {
        // Hides the three searching views as a group; fadeInProgress shows the same group again.
        tvInstruction.fadeOut(FADING_DURATION)
        tvProgressHint.fadeOut(FADING_DURATION)
        clCountDown.fadeOut(FADING_DURATION)
    }

    private fun fadeInTryAgain() {
        tvRetryInstruction.fadeIn(FADING_DURATION)
        btnRetry.fadeIn(FADING_DURATION)
    }


    private fun fadeInProgress() {
        tvInstruction.fadeIn(FADING_DURATION)
        tvProgressHint.fadeIn(FADING_DURATION)
        clCountDown.fadeIn(FADING_DURATION)
    }

    private fun fadeOutTryAgain() {
        tvRetryInstruction.fadeOut(FADING_DURATION)
        btnRetry.fadeOut(FADING_DURATION)
    }


    /**
     * Final failure state; no shown code fades these views out again.
     */
    private fun fadeInPairingFailed() {
        tvFailed.fadeIn(FADING_DURATION)
        tvContactSupport.fadeIn(FADING_DURATION)
    }

    /**
     * Support
     */
    private fun goToSupportMenu() {
        // Without an attached activity the support screen is not opened.
        activity?.let { fragmentActivity ->
            arguments?.getIntegerArrayList(PARAM_ACCESSORY_TYPE_ARRAY)?.let {
                // Types 1 or 42 open the remote FAQ section and any other list opens the general
                // FAQs. The elvis fallback below also opens the general FAQs when the argument
                // list is absent.
                if (it.contains(1) ||
                        it.contains(42)) {

                    HelpshiftManager().showHelpShift(fragmentActivity, HelpshiftManager.SupportType.SECTION, null, HelpshiftManager.FAQSection.remoteSection)
                } else {
                    HelpshiftManager().showHelpShift(fragmentActivity, HelpshiftManager.SupportType.FAQs, null)
                }
            } ?: HelpshiftManager().showHelpShift(fragmentActivity, HelpshiftManager.SupportType.FAQs, null)
        }
    }

}
