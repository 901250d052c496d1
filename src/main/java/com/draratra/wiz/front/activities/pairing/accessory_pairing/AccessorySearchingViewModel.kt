/*
 * Runs the accessory search screen. View events on input become start and stop requests on the
 * model's input, and model results and timer events go back out as view outputs. A 30-second
 * CountingTimer limits each search round. When it runs out, the search stops and the view is
 * offered try again once, then contact support. Each stop request carries a total searching time
 * worked out from the timer and the retry count.
 */
package com.draratra.wiz.front.activities.pairing.accessory_pairing

import android.os.Handler
import com.draratra.wiz.application.Wiz
import com.draratra.wiz.front.activities.BaseMVVMViewModel
import com.draratra.wiz.utils.extensions.disposedBy
import com.draratra.wiz.utils.timer.CountingTimer

class AccessorySearchingViewModel : BaseMVVMViewModel<AccessorySearchingViewModelInput, AccessorySearchingViewModelOutput>() {
    /**
     * Reason sent with each stop request: the user cancelled, the timer ran out, or the model
     * reported a find.
     */
    enum class CancelSearchingReason {
        USER_CANCEL, TIMED_OUT, ACCESSORY_FOUND
    }

    override val model = AccessorySearchingModel()

    val countDownTimeSecond: Long = 30
    /**
     * Converts the timer's milliseconds to whole seconds by integer division, so 29999 ms is shown
     * as 29.
     */
    private val onTick = {currentTimeMs: Long -> output.onNext(AccessorySearchingViewModelOutput.OnTimerTick(currentTimeMs/1000))}
    private val countDownTimer: CountingTimer
    /**
     * Counts timed-out rounds that were followed by a try-again offer; it feeds both the retry
     * limit and the searching duration.
     */
    private var retriedCount = 0
    private var fakeAccessoryHandler: Handler? = null

    init {
        countDownTimer = CountingTimer()
        // With MAXIMUM_ALLOWED_RETRIES at 1, the first timeout sees retriedCount 0, offers try
        // again and raises it to 1; the second timeout fails the check and offers contact support.
        countDownTimer.onTimesUp = {
            if (retriedCount<MAXIMUM_ALLOWED_RETRIES) {
                model.input.onNext(AccessorySearchingModelInput.StopAccessorySearching(CancelSearchingReason.TIMED_OUT, getSearchingDurationInSeconds()))
                output.onNext(AccessorySearchingViewModelOutput.OnDisplayTryAgainButton)
                // This increments after the duration is reported; the duration just sent counts the
                // earlier rounds plus the round that just timed out.
                retriedCount++
            } else {
                model.input.onNext(AccessorySearchingModelInput.StopAccessorySearching(CancelSearchingReason.TIMED_OUT, getSearchingDurationInSeconds()))
                output.onNext(AccessorySearchingViewModelOutput.OnDisplayContactSupport)
            }
        }

        model.output.subscribe {
            when (it) {
                is AccessorySearchingModelOutput.OnStartAccessorySearchingFailed -> {
                    output.onNext(AccessorySearchingViewModelOutput.OnDisplayStartSearchingFailedDialog(it.errorMessage))
                }

                is AccessorySearchingModelOutput.OnAccessoryFound -> {
                    // A found accessory ends the search and reports the time spent before the view
                    // moves on to naming it.
                    model.input.onNext(AccessorySearchingModelInput.StopAccessorySearching(CancelSearchingReason.ACCESSORY_FOUND, getSearchingDurationInSeconds()))
                    output.onNext(AccessorySearchingViewModelOutput.OnGoToNameAccessory(it.roomId,it.macAddress, it.accessoryTypeId))
                }
                else -> {}
            }
        }.disposedBy(compositeDisposable)

        input.subscribe {
            when (it) {
                is AccessorySearchingViewModelInput.OnViewCreated -> {
                    model.roomId = it.roomId
                    model.accessoryTypeArray = it.accessoryTypeIdArray

                    if(Wiz.sSharedPreferences.getBoolean("developer_options_enable_fake_accessory", false)){
                        outputFakeAccessoryWithDelay()
                    } else {
                        model.input.onNext(AccessorySearchingModelInput.StartAccessorySearching)
                    }
                    countDownTimer.setup(countDownTimeSecond * 1000, onTick = onTick).start()
                }
                is AccessorySearchingViewModelInput.OnSearchingFailedDialogOK -> {
                    output.onNext(AccessorySearchingViewModelOutput.OnFinishActivity)
                }
                is AccessorySearchingViewModelInput.OnCancel -> {
                    // The stop request goes out only while the timer is still running; once it has
                    // stopped, no cancel is reported.
                    if (!countDownTimer.hasStopped) {
                        model.input.onNext(AccessorySearchingModelInput.StopAccessorySearching(CancelSearchingReason.USER_CANCEL, getSearchingDurationInSeconds()))
                    }
                }
                is AccessorySearchingViewModelInput.OnTryAgain -> {
                    // Restarts the search and the timer together; retriedCount is kept, so the
                    // next reported duration includes earlier rounds.
                    model.input.onNext(AccessorySearchingModelInput.StartAccessorySearching)
                    countDownTimer.restart()
                    output.onNext(AccessorySearchingViewModelOutput.OnResumeToSearchingState)
                }
                is AccessorySearchingViewModelInput.OnContactSupport -> {
                    output.onNext(AccessorySearchingViewModelOutput.OnGoToSupportMenu)
                }
            }
        }.disposedBy(compositeDisposable)
    }

    override fun onDispose() {
        // Stops the timer and drops any pending fake result, so neither fires after the view model
        // is disposed.
        countDownTimer.stop()
        fakeAccessoryHandler?.removeCallbacksAndMessages(null)
        super.onDispose()
    }

    private fun getSearchingDurationInSeconds(): Int {
        // Counts each finished round as one full initial time; with 30000 ms, a stop after the
        // timer ends with retriedCount 1 gives 60000/1000 = 60, while a cancel 12000 ms into the
        // second round gives 30000 + 12000, or 42 seconds.
        return ((if (countDownTimer.hasStopped) {
            countDownTimer.getInitialTime() * (retriedCount + 1)
        }
        else {
            countDownTimer.getInitialTime() * retriedCount + countDownTimer.elapsedTime
        }) / 1000).toInt()
    }

    // Developer option: after 3 seconds, reports a fake accessory whose MAC is the last 12 digits of the current time
    private fun outputFakeAccessoryWithDelay() {
        fakeAccessoryHandler = Handler()
        fakeAccessoryHandler?.postDelayed({
            val fakeAccName = (System.currentTimeMillis().toString().
                substring(System.currentTimeMillis().toString().length - 12, System.currentTimeMillis().toString().length))
            // Uses the first entry of the accessory type list, so that list must not be empty when
            // the delayed callback runs.
            output.onNext(AccessorySearchingViewModelOutput.OnGoToNameAccessory(model.roomId, fakeAccName, model.accessoryTypeArray.get(0)))
        }, 3000)
    }

    companion object {
        private const val MAXIMUM_ALLOWED_RETRIES = 1
    }
}
