/*
 * Binds a fan-speed slider to the fan speed of the entities selected in the group adapter. User
 * drags go through a processor and are throttled. Each throttled value is sent as a set-fan-speed
 * command to every selected entity, followed by one user-piloted event. updateFanSpeedCursor goes
 * the other way: it reads the selection to show or hide the slider, set its range and optionally
 * move the thumb. initViews must run before initEvents so the listeners attach to the slider it
 * finds.
 */
package com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.presenters

import android.view.View
import android.widget.RelativeLayout

import com.draratra.wiz.R
import com.draratra.wiz.communication.comcontrollers.NullCommandCallback
import com.draratra.wiz.data.interfaces.Pilotable
import com.draratra.wiz.data.interfaces.curRealFanSpeedForConnectedPilotables
import com.draratra.wiz.data.interfaces.fanNoOfSpeed
import com.draratra.wiz.data.interfaces.getInterestedPilotables
import com.draratra.wiz.event.events.user.UserPilotedLampEvent
import com.draratra.wiz.event.eventservices.EventService
import com.draratra.wiz.front.activities.main.content_fragments.roomnavigator.group_light_view2.GroupLightRVAdapter
import com.draratra.wiz.utils.Constants
import com.draratra.wiz.utils.extensions.setGoneOnUiThread
import com.draratra.wiz.utils.extensions.subscribeWithErrorHandled

import io.apptik.widget.MultiSlider
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

import java.util.concurrent.TimeUnit

import kotlin.math.max

import org.jetbrains.anko.runOnUiThread

/**
 * When present, timeoutPublishProcessor receives Unit once per throttled command batch.
 */
class FanSpeedPresenter(
    var parentView: View,
    var sliderFanSpeed: MultiSlider,
    private var curGroupLightViewAdapter: GroupLightRVAdapter?,
    private val timeoutPublishProcessor: PublishProcessor<Unit>?
) : VariablePresenter(parentView) {

    companion object {
        private const val TAG: String = "FanSpeedPresenter"
        /**
         * Throttle window in milliseconds: while dragging, at most one command batch is sent per
         * window, carrying the latest value.
         */
        private const val UPDATE_DELAY: Long = 350L
    }

    var sliderView: RelativeLayout? = null

    //send update Fan Speed commands if slider changed
    private var rxFanSpeed: PublishProcessor<Int>? = null

    /**
     * Disposed both in initEvents, before a new processor is made, and in clearSubscription.
     */
    private var fanSpeedSubscription: Disposable? = null


    override fun initDataBeforeEvents() {
    }

    override fun setCurGroupLightViewAdapter(groupLightRVAdapter: GroupLightRVAdapter) {
        this.curGroupLightViewAdapter = groupLightRVAdapter
    }

    override fun initViews(view: View) {
        sliderFanSpeed = view.findViewById(R.id.slider_fan_speed)
        sliderView = view.findViewById(R.id.fan_speed_slider_view)
    }

    override fun initEvents() {
        val multiSliderListener = object : MultiSlider.SimpleChangeListener() {
            override fun onStopTrackingTouch(
                multiSlider: MultiSlider,
                thumb: MultiSlider.Thumb,
                value: Int
            ) {
                super.onStopTrackingTouch(multiSlider, thumb, value)
            }

            override fun onValueChanged(
                multiSlider: MultiSlider,
                thumb: MultiSlider.Thumb,
                thumbIndex: Int,
                value: Int,
                fromUser: Boolean
            ) {
                // Programmatic thumb moves from setSliderFanSpeed also reach this callback; the
                // fromUser check keeps them from being sent back as commands.
                if (fromUser) {
                    rxFanSpeed?.onNext(calculatedDisplayValue(value))
                    // The thumb updates at once, while the matching command may go out up to one
                    // window later.
                    setSliderFanSpeed(calculatedDisplayValue(value))
                }
            }
        }

        sliderFanSpeed.setOnThumbValueChangeListener(multiSliderListener)
        sliderFanSpeed.setOnTrackingChangeListener(multiSliderListener)

        // Without this, calling initEvents again would leave the older subscription alive.
        fanSpeedSubscription?.dispose()
        rxFanSpeed = PublishProcessor.create()

        // throttleLast emits only the last value per window, so drag values 1, 2, 3 within 350 ms
        // send only 3. The selection is read at send time, and a null adapter or selection sends
        // nothing and skips the timeout signal.
        fanSpeedSubscription = rxFanSpeed?.throttleLast(UPDATE_DELAY, TimeUnit.MILLISECONDS)?.subscribeWithErrorHandled {
            curGroupLightViewAdapter?.selectedEntities?.let { selectedPilotable ->
                timeoutPublishProcessor?.onNext(Unit)
                 sendFanSpeedCommand(it, selectedPilotable)

            }
        }
    }

    fun clearSubscription() {
        fanSpeedSubscription?.dispose()
    }

    fun updateFanSpeedCursor(updateValue: Boolean) {
        //update seekbars
        val selectedPilotableList = curGroupLightViewAdapter?.selectedEntities
        // A null count makes the slider gone.
        val fanSpeed = selectedPilotableList?.getInterestedPilotables()?.fanNoOfSpeed
        // hide the slider when no fan speed count is known
        val showDimSlider = (fanSpeed != null)
        sliderView?.setGoneOnUiThread(!showDimSlider)
        sliderFanSpeed.context.runOnUiThread {

            // The max is never below 2, so a count of 1 gives a range up to 2.
            sliderFanSpeed.max = max(fanSpeed ?: Constants.Fan.FAN_SPEED_DEFAULT_MAX, 2)
            sliderFanSpeed.min = Constants.Fan.FAN_SPEED_MIN

        }

        // The thumb is moved only when the slider is enabled and the caller asks for it.
        if (sliderFanSpeed.isEnabled && updateValue && selectedPilotableList != null) {
            setSliderFanSpeed(getSelectedCurrentFanSpeed(selectedPilotableList))
        }
    }

    fun setSliderEnabled(isEnabled: Boolean) {
        sliderFanSpeed.setAllEnabled(isEnabled)
    }

    private fun getSelectedCurrentFanSpeed(selectedPilotables: List<Pilotable>): Int {
        return selectedPilotables.curRealFanSpeedForConnectedPilotables
    }

    fun setSliderFanSpeed(value: Int) {
        sliderFanSpeed.context.runOnUiThread {
            val thumb = sliderFanSpeed.parentThumb
            // A disabled thumb is pinned to the slider minimum instead of the given value.
            if (thumb.isEnabled)
                thumb.value = value
            else
                thumb.value = sliderFanSpeed.min
        }
    }

    /**
     * Each entity's result is ignored by the null callback; the event is published once per call,
     * even when the list is null.
     */
    private fun sendFanSpeedCommand(state: Int, pilotable: List<Pilotable>?){
        pilotable?.forEach{
            it.sendSetFanSpeed(state, NullCommandCallback<Any>())
        }
        EventService.getInstance().publish(UserPilotedLampEvent())
    }

    /**
     * Identity mapping, used for both the sent and the displayed value.
     */
    fun calculatedDisplayValue(value: Int): Int {
        return value
    }
}
